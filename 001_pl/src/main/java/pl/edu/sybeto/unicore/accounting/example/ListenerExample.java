package pl.edu.sybeto.unicore.accounting.example;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.gridforum.x2003.urWg.UsageRecordType;

import pl.edu.sybeto.unicore.accounting.bat.AbstractJMSEventListener;

/**
 * Does the accounting service's part: creates the listener class named first, configures it with
 * the properties file named second, and hands it each usage-record file named after that.
 * <p>
 * Usage: ListenerExample &lt;listener class&gt; &lt;properties file&gt; &lt;usage record file&gt;...
 */
public class ListenerExample {

	public static void main(String[] args) throws Exception {
		AbstractJMSEventListener listener = (AbstractJMSEventListener) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Properties config = new Properties();
		FileInputStream in = new FileInputStream(args[1]);
		try {
			config.load(in);
		} finally {
			in.close();
		}
		listener.setConfig(config);
		for (int i = 2; i < args.length; i++) {
			UsageRecordType ur = UsageRecordType.Factory.parse(new File(args[i]));
			System.out.println(args[i] + ": " + listener.onData(ur));
		}
		listener.close();
	}

}
