/*
 * Tests two listeners that send usage records to JMS queues by running them against an embedded
 * ActiveMQ broker and reading the sent message back with a plain consumer. A test picks a free
 * port, starts the broker there, configures a listener from key/value pairs, calls onData on the
 * record in conf/usage-record.xml, then receives the queue's text to parse and check it. The
 * broker field is shared by startBroker, the tests and stopBroker; a test that sets it to null has
 * already stopped that broker itself.
 */
package pl.edu.sybeto.unicore.accounting.bat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.security.AuthenticationUser;
import org.apache.activemq.security.SimpleAuthenticationPlugin;
import org.apache.activemq.spring.SpringSslContext;
import org.gridforum.x2003.urWg.UsageRecordType;
import org.junit.After;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

import pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument;
import pl.edu.sybeto.unicore.accounting.jms.UrEventListener;

/**
 * Drives the listeners as the accounting service does (setConfig, then onData) against an
 * embedded broker.
 */
public class JMSEventListenerTest {

	/**
	 * The current test's broker; startBroker reuses it when already created, so a test can set SSL
	 * and plugins on it before the connector is added, and stopBroker stops it after the test.
	 */
	private BrokerService broker;

	@After
	public void stopBroker() throws Exception {
		if (broker != null) {
			broker.stop();
		}
	}

	@Test
	public void batListenerSendsTheBatRecordWithTheSiteName() throws Exception {
		String url = startBroker(freeUrl("tcp"));
		AbstractJMSEventListener listener = configure(new BATEventListener(), "jms.url", url, "jms.queue", "bat", "bat.site.name", "test-site");
		assertTrue(listener.onData(record()));
		SiteDocument bat = SiteDocument.Factory.parse(receive(url, "bat"));
		assertEquals("test-site", bat.getSite().getName());
		assertEquals("12345.batch", bat.getSite().getJobArray(0).getJobId());
		listener.close();

		// Without jms.queue and bat.site.name the listener sends to the "jobs" queue and names the
		// site DEFAULT_SITE_NAME.
		listener = configure(new BATEventListener(), "jms.url", url);
		assertTrue(listener.onData(record()));
		assertEquals(BATEventListener.DEFAULT_SITE_NAME, SiteDocument.Factory.parse(receive(url, "jobs")).getSite().getName());
		listener.close();
	}

	@Test
	public void urListenerSendsTheRecordAsXml() throws Exception {
		String url = startBroker(freeUrl("tcp"));
		AbstractJMSEventListener listener = configure(new UrEventListener(), "jms.url", url);
		assertTrue(listener.onData(record()));
		UsageRecordType sent = UsageRecordType.Factory.parse(receive(url, "jobs"));
		assertEquals("12345.batch", sent.getJobIdentity().getLocalJobId());
		listener.close();
	}

	@Test
	public void sendsOnceTheBrokerIsThereAgain() throws Exception {
		String url = freeUrl("tcp");
		AbstractJMSEventListener listener = configure(new UrEventListener(), "jms.url", url);
		// Nothing listens on the port yet, so the send fails and onData returns false instead of
		// throwing.
		assertFalse(listener.onData(record()));
		startBroker(url);
		// The same listener instance sends once the broker runs on that URL, so it connects again
		// by itself.
		assertTrue(listener.onData(record()));

		// a send error schedules a reconnect
		broker.stop();
		// Waits for a full stop before the next send; broker is then nulled so startBroker creates
		// a new service.
		broker.waitUntilStopped();
		broker = null;
		assertFalse(listener.onData(record()));
		startBroker(url);
		assertTrue(listener.onData(record()));
		listener.close();
	}

	@Test
	public void sendsOverSslWithCredentials() throws Exception {
		SpringSslContext ssl = new SpringSslContext();
		ssl.setKeyStore(new ClassPathResource("broker.jks"));
		ssl.setKeyStorePassword("changeit");
		ssl.afterPropertiesSet();
		// Created here rather than in startBroker so the SSL context and the authentication plugin
		// are set before the ssl connector is added and started.
		broker = new BrokerService();
		broker.setSslContext(ssl);
		SimpleAuthenticationPlugin auth = new SimpleAuthenticationPlugin(Arrays.asList(new AuthenticationUser("acct", "secret", "users")));
		broker.setPlugins(new BrokerPlugin[] { auth });
		String url = startBroker(freeUrl("ssl"));

		String trust = new File("src/test/resources/client-trust.jks").getPath();
		AbstractJMSEventListener listener = configure(new UrEventListener(), "jms.url", url, "jms.truststore", trust,
				"jms.truststore.password", "changeit", "jms.username", "acct", "jms.password", "secret");
		assertTrue(listener.onData(record()));
		listener.close();

		// Without jms.username and jms.password the authentication plugin refuses the connection,
		// so onData returns false.
		listener = configure(new UrEventListener(), "jms.url", url, "jms.truststore", trust, "jms.truststore.password", "changeit");
		assertFalse(listener.onData(record()));
		listener.close();
	}

	private static String freeUrl(String scheme) throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return scheme + "://localhost:" + socket.getLocalPort();
	}

	private String startBroker(String url) throws Exception {
		if (broker == null) {
			broker = new BrokerService();
		}
		// No message store and no JMX, so a broker keeps nothing between starts.
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(url);
		broker.start();
		return url;
	}

	/**
	 * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on the
	 * last key.
	 */
	private static AbstractJMSEventListener configure(AbstractJMSEventListener listener, String... keysAndValues) {
		Properties config = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			config.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		listener.setConfig(config);
		return listener;
	}

	private static UsageRecordType record() throws Exception {
		return UsageRecordType.Factory.parse(new File("conf/usage-record.xml"));
	}

	private static String receive(String url, String queue) throws Exception {
		Connection connection = new ActiveMQConnectionFactory(url).createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// Waits at most 5000 ms; on timeout receive returns null and getText throws
			// NullPointerException, failing the test. The connection is closed in any case.
			return ((TextMessage) session.createConsumer(session.createQueue(queue)).receive(5000)).getText();
		} finally {
			connection.close();
		}
	}

}
