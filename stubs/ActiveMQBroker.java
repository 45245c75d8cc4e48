/*
 * Stand-in for an ActiveMQ installation: activemq-core 5.5.1 has no main of its own, so this starts
 * its embedded broker with a connector for each URL given. Run by stubs/broker.sh.
 */
import org.apache.activemq.broker.BrokerService;

public class ActiveMQBroker {

	public static void main(String[] args) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		for (String url : args) {
			broker.addConnector(url);
		}
		broker.start();
		broker.waitUntilStopped();
	}

}
