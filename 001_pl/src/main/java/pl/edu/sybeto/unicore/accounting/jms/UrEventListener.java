/*
 * Serializes a usage record to pretty-printed XML text and sends it through the inherited jms
 * sender, returning whatever send reports.
 */
package pl.edu.sybeto.unicore.accounting.jms;

import org.apache.xmlbeans.XmlOptions;
import org.gridforum.x2003.urWg.UsageRecordType;

import pl.edu.sybeto.unicore.accounting.bat.AbstractJMSEventListener;

public class UrEventListener extends AbstractJMSEventListener {

	public boolean onData(UsageRecordType obj) {
		XmlOptions opts = new XmlOptions();
		opts.put(XmlOptions.SAVE_PRETTY_PRINT);
		return jms.send(obj.xmlText(opts));
	}

}
