/*
 * Sends text messages to one ActiveMQ queue, opening the connection lazily on the first send and
 * again after a send fails. setCredentials and setupSslContext only store settings; connect reads
 * them, so changes take effect at the next connect. The reconnect flag starts true, is cleared by
 * a successful connect and set again when sending throws, so the next send rebuilds the
 * connection, session and producer. The stored SSL context is installed as ActiveMQ's current
 * context only while connecting, then cleared.
 */
package pl.edu.sybeto.unicore.accounting.bat;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.SslContext;
import org.apache.activemq.spring.SpringSslContext;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.FileSystemResource;

public class JMSSender {
	
	private static final Log logger = LogFactory.getLog(JMSSender.class);
	
	private final String destinationUrl;
	private final String queue;
	
	private boolean useCredentials = false;
	private String username;
	private String password;
	/**
	 * Null until setupSslContext runs; connect installs it even when it is null.
	 */
	private SpringSslContext sslContext = null;

	private Connection connection;
	private Session session;
	private Destination destination;
	private MessageProducer producer;
	
	/**
	 * True means the next send must call connect first; starting true makes the first send open
	 * the connection.
	 */
	private boolean reconnect = true;
	
	public JMSSender(String destinationUrl, String queue) throws JMSException {
		this.destinationUrl = destinationUrl;
		this.queue = queue;
	}
	
	public void setCredentials(String username, String password) {
		logger.debug("Using credentials: username[" + username + "], password[******]");
		this.useCredentials = true;
		this.username = username;
		this.password = password;
	}
	
	public void setupSslContext(String keyStore, String keyStorePassword, String truststore, String truststorePassword) throws Exception {
		sslContext = new SpringSslContext();
		sslContext.setKeyStorePassword(keyStorePassword);
		sslContext.setTrustStorePassword(truststorePassword);
		// The passwords are set regardless, but a store is attached only for a non-blank path.
		if (keyStore != null && !keyStore.trim().equals("")) {
			sslContext.setKeyStore(new FileSystemResource(keyStore));
		}
		if (truststore != null && !truststore.trim().equals("")) {
			sslContext.setTrustStore(new FileSystemResource(truststore));
		}
		// Builds the Spring-managed context from the properties set above; its exceptions reach
		// the caller.
		sslContext.afterPropertiesSet();
	}
	
	private boolean connect() {
		try {
			logger.info("Connecting to jms: " + destinationUrl + ", queue name = " + queue);
			// The connection factory takes the current SslContext when it creates SSL transports,
			// so it is set before createConnection.
			SslContext.setCurrentSslContext(sslContext);
			ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory(destinationUrl);
			
			// Drops any earlier connection before opening a new one, so a reconnect does not leave
			// the old connection open.
			closePreviousConnectionIfNeeded();
			
			if (useCredentials) {
				connection = connectionFactory.createConnection(username, password);
			} else {
				connection = connectionFactory.createConnection();
			}
			connection.start();
			// Non-transacted session with automatic acknowledgement, so each send needs no commit.
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

			destination = session.createQueue(queue);
			producer = session.createProducer(destination);
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			// reconnect stays true, so the next send tries to connect again.
			return false;
		} finally {
			// Cleared on every exit so the context does not stay installed after connect returns.
			SslContext.setCurrentSslContext(null);
		}
		reconnect = false;
		return true;
	}
	
	private void closePreviousConnectionIfNeeded() {
		if (connection != null) {
			try {
				logger.info("JMS: Closing unused connection...");
				connection.close();
			} catch (JMSException e) {
				// Ignored
			}
		}
		// Only the connection reference is reset; session and producer keep their old values.
		connection = null;
	}
	
	public boolean send(String message) {
		
		// connect runs only when a reconnect is pending; if it fails, send returns false without
		// trying to send.
		if (reconnect && !connect()) {
			return false;
		}
		
		try {
			TextMessage jmsMessage = session.createTextMessage(message);
			producer.send(jmsMessage);
			return true;
		} catch (javax.jms.IllegalStateException e) {
			// Both failure branches schedule a reconnect and fall through to return false; this
			// kind is logged at info level without a stack trace.
			logger.info("JMS: " + e.getMessage() + " Scheduling reconnect.");
			reconnect = true;
		} catch (JMSException e) {
			reconnect = true;
			logger.error(e.getMessage());
		}
		return false;
	}

	public void close() throws JMSException {
		// Uses the same helper as connect, which ignores errors from closing.
		closePreviousConnectionIfNeeded();
	}

}
