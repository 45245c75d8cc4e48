/*
 * Reads JMS connection settings from the listener's configuration and builds a JMSSender that
 * subclasses send through. setConfig hands the properties to the superclass and then calls init,
 * so init reads configuration only after it has been supplied. A missing or blank broker URL or
 * queue falls back to its default with a warning. Errors raised while building or configuring the
 * sender are logged and not rethrown, so setConfig returns normally even when no usable sender
 * exists.
 */
package pl.edu.sybeto.unicore.accounting.bat;

import java.util.Properties;

import javax.jms.JMSException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.edu.sybeto.unicore.accounting.entities.AbstractDataEventListener;

/**
 * Baseclass for the jms listeners
 */
public abstract class AbstractJMSEventListener extends
		AbstractDataEventListener {

	protected static final Log logger = LogFactory
			.getLog(AbstractJMSEventListener.class);

	public static final String PROP_NAME_JMS_BROKER_URL = "jms.url";
	public static final String PROP_NAME_JMS_QUEUE = "jms.queue";
	public static final String PROP_NAME_JMS_USERNAME = "jms.username";
	public static final String PROP_NAME_JMS_PASSWORD = "jms.password";
	public static final String PROP_NAME_JMS_KEYSTORE = "jms.keystore";
	public static final String PROP_NAME_JMS_KEYSTORE_PASSWORD = "jms.keystore.password";
	public static final String PROP_NAME_JMS_TRUSTSTORE = "jms.truststore";
	public static final String PROP_NAME_JMS_TRUSTSTORE_PASSWORD = "jms.truststore.password";

	public static final String DEFAULT_JMS_BROKER_URL = "tcp://localhost:61616";
	public static final String DEFAULT_JMS_PORT = "61616";
	public static final String DEFAULT_JMS_QUEUE = "jobs";

	/**
	 * Remains null until init builds the sender; subclasses send through this field.
	 */
	protected JMSSender jms = null;

	protected void init() {
		String brokerUrl = properties.getProperty(PROP_NAME_JMS_BROKER_URL);
		String queueName = properties.getProperty(PROP_NAME_JMS_QUEUE);
		String username = properties.getProperty(PROP_NAME_JMS_USERNAME);
		String password = properties.getProperty(PROP_NAME_JMS_PASSWORD);
		String keystore = properties.getProperty(PROP_NAME_JMS_KEYSTORE);
		String keystorePassword = properties.getProperty(PROP_NAME_JMS_KEYSTORE_PASSWORD);
		String truststore = properties.getProperty(PROP_NAME_JMS_TRUSTSTORE);
		String truststorePassword = properties.getProperty(PROP_NAME_JMS_TRUSTSTORE_PASSWORD);
		
		// Blank counts as absent, e.g. "   " trims to "" and selects the default.
		if (brokerUrl == null || brokerUrl.trim().equals("")) {
			logger.warn("Unable to find jms broker url. Using default: "
					+ DEFAULT_JMS_BROKER_URL);
			brokerUrl = DEFAULT_JMS_BROKER_URL;
		}
		if (queueName == null || queueName.trim().equals("")) {
			logger.warn("Unable to find jms queue name. Using default: "
					+ DEFAULT_JMS_QUEUE);
			queueName = DEFAULT_JMS_QUEUE;
		}

		try {
			logger.info("Using JMS server: " + brokerUrl + " queue: "
					+ queueName);
			jms = new JMSSender(brokerUrl, queueName);
			// Credentials need a non-blank username; the password may be empty but not null.
			if (username != null && password != null && !username.trim().equals("")) {
				jms.setCredentials(username, password);
			}
			// Runs even when no store settings are configured; the sender attaches only store
			// files whose paths are non-blank.
			jms.setupSslContext(keystore, keystorePassword, truststore, truststorePassword);
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
		} catch (Exception e) {
			// Covers checked exceptions from setupSslContext; jms keeps the sender created above
			// even when this branch runs.
			logger.error(e.getMessage(), e);
		}
	}

	@Override
	public void setConfig(Properties config) {
		// Runs before init, which reads configuration through the inherited properties field.
		super.setConfig(config);
		init();
	}

	public void close() {
		// Closes the sender's connection; JMS errors are logged, not propagated.
		try {
			jms.close();
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
		}
	}
}
