/*
 * Builds and sends notification e-mails through JavaMail, configured from a mail settings file and
 * a templates file merged into one Properties object. Three public entry points decide whether to
 * send and to whom. Generic actions look up recipients in the notification table via getAddressFor
 * and pick templates via getTemplate. New and processed applications use built-in texts with the
 * form's notify address or the applicant's own address. Every entry point returns at once while
 * enable is false, fills ${...} placeholders by plain string replacement, and hands the result to
 * sendMessageBg, which sends on a new thread.
 */
package pl.edu.sybeto.unicore.uvos.mail;

import eu.emi.security.authn.x509.impl.SocketFactoryCreator;
import eu.unicore.security.canl.IAuthnAndTrustConfiguration;
import eu.unicore.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.SSLSocketFactory;

import org.apache.ibatis.session.SqlSession;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;

import pl.edu.sybeto.unicore.uvos.api.VOApplication;
import pl.edu.sybeto.unicore.uvos.api.VOApplicationForm;
import pl.edu.sybeto.unicore.uvos.api.exceptions.InternalException;
import pl.edu.sybeto.unicore.uvos.api.exceptions.VOApplicationException;
import pl.edu.sybeto.unicore.uvos.db.DB;
import pl.edu.sybeto.unicore.uvos.db.DBNotification;
import pl.edu.sybeto.unicore.uvos.model.NotifyBean;
import pl.edu.sybeto.unicore.uvos.util.UVOSServerProperties;

import xmlbeans.pl.edu.icm.uvos.internal.app.VOApplicationFormConstraintsType;

public class MailSender
{
	/**
	 * Holds the mail settings, the templates and the SSL socket factory, and is passed whole to
	 * each JavaMail session; it stays null when no server configuration is given.
	 */
	private Properties props;
	private static final Logger log=Log.getLogger("unicore.uvos.server", MailSender.class);
	
	private static final String CFG_ENABLE = "mailx.enable";
	private static final String CFG_USER = "mailx.smtp.auth.username";
	private static final String CFG_PASSWD = "mailx.smtp.auth.password";
	private static final String CFG_TESTADDR = "mailx.sendTestMessageTo";
	
	private static final String MAIL_TEMPLATE_PRE="mailtemplate.";
	
	/* internal keys used below */
	private static final String ACT_NA="newApplication";
	private static final String ACT_PR="applicationProcessed";
	
	/* internal templates */

	private static final String NEW_APPLICATION_SUBJECT="A new application was received";
	private static final String APPLICATION_PROCESSED_SUBJECT="VO application was processed";

	private static final String NEW_APPLICATION_BODY=
			"A new application for the form ${FORM_NAME} "+
			"(id ${FORM_ID}) was received.\n"+
			"It is for the VO/group: ${FORM_GROUP}.";
	private static final String APPLICATION_PROCESSED_BODY=
			"Your VO application has been just processed by the VO service staff.\n\n"+
			"The status is: ${APP_STATUS}\n"+
			"Additional information: ${APP_ADMIN_NOTES}";
	
	private static final String DEFAULT_TEMPLATE_SUBJECT="A VO event occured: ${ACTION}";
	private static final String DEFAULT_TEMPLATE_BODY="Action ${ACTION} was performed by ${CALLER}.\n"+
			"Action parameters are:\n"+
			"Subject: ${SUBJECT}\n"+
			"Group: ${GROUP}\n";

	private DBNotification dbN;
	private DB db;
	
	/**
	 * Set only in the constructor: true when mailx.enable is exactly "true", and turned back off
	 * if the startup test message fails.
	 */
	boolean enable = false;
	

	public MailSender(DB db, DBNotification dbN, UVOSServerProperties conf) throws FileNotFoundException, IOException {
		this.db = db;
		this.dbN = dbN;
		
		// With no configuration, props stays null and enable stays false, so every send method
		// returns before touching props.
		if (conf == null)
			return;

		String configFile = conf.getValue("mailConfig");
		props = new Properties();
		BufferedInputStream configBis = new BufferedInputStream(new FileInputStream(configFile));

		try
		{
			props.load(configBis);
		}
		finally
		{
			configBis.close();
		}

		String templatesFile = conf.getValue("mailTemplates");
		BufferedInputStream templatesBis = new BufferedInputStream(new FileInputStream(templatesFile));

		try
		{
			// Loading the templates into the same Properties means a key present in both files
			// takes the value from the templates file, which is read last.
			props.load(templatesBis);
		}
		finally
		{
			templatesBis.close();
		}


		String enableS = props.getProperty(CFG_ENABLE);
		if (enableS != null && enableS.equals("true"))
		{
			enable=true;

			/*
			 * The mail subsystem (JavaMail) uses an SSL socket factory built from
			 * the server's own credential and trust validator.
			 */
			IAuthnAndTrustConfiguration sec = conf.getAuthAndTrust();
			SSLSocketFactory sf = SocketFactoryCreator.getSocketFactory(sec.getCredential(), sec.getValidator());
			// JavaMail reads this property as an object, not a string, so the SMTP SSL connection
			// presents the server's credential and validates the mail server with the server's
			// trust settings.
			props.put("mail.smtp.ssl.socketFactory", sf);
			
			String testAddress = props.getProperty(CFG_TESTADDR);
			if (testAddress != null)
			{
				try
				{
					// Sent synchronously, unlike notifications, so a bad setting is caught here
					// and disables mail while the server still starts.
					sendMessage("VO service test message", "This message was sent upon VO service startup to verify mail settings.\n\n"+
							"You can disable this behaviour by commenting out the " + CFG_TESTADDR + " property in the mail settings.", 
							testAddress);
				}
				catch (Exception e)
				{
					log.error("Sending a test message failed. Please verify mail settings. " +
							"Please note that the server" +
							"will anyway start up, but mail notification will be DISABLED!", e);
					enable = false;
				}
			}
		}
	}

	private class SimpleAuthenticator extends Authenticator 
	{
		protected PasswordAuthentication getPasswordAuthentication() 
		{
			// Credentials are read from props each time a session asks, so they come from the
			// loaded mail settings file.
			return new PasswordAuthentication(props.getProperty(CFG_USER), props.getProperty(CFG_PASSWD));
		}
	}

	/** 
	 * Sending a mail on a certain action, based on DB settings.
	 * @param vars
	 * @throws InternalException 
	 */
	public void sendNotification(VariablesMap vars) throws InternalException
	{
		if (!enable) return; 

		// With no matching notification rows there is nobody to tell and nothing is sent.
		String addr = getAddressFor(vars.getAction(), vars.getGroup());
		if (addr == null) return; 
			
		String subject = getMsgText(vars.getMap(), vars.getAction(), true);
		String body = getMsgText(vars.getMap(), vars.getAction(), false);
		
		sendMessageBg(subject, body, addr);
	}
	
	/** 
	 * Sending a mail after a new application.
	 * Configured separately in the constraints.
	 * @param application
	 * @param form
	 * @throws VOApplicationException
	 */
	public void sendNewApplicationNotification(VOApplication application, VOApplicationForm form) throws VOApplicationException 
	{
		if (!enable) return;
		
		String subject = substituteNewApp(NEW_APPLICATION_SUBJECT, application, form);
		String body = substituteNewApp(NEW_APPLICATION_BODY, application, form);

		try 
		{
			// The notify address lives in the form's constraints XML; a form whose constraints
			// cannot be parsed raises VOApplicationException instead of silently skipping the
			// mail.
			VOApplicationFormConstraintsType info= VOApplicationFormConstraintsType.
					Factory.parse(form.getConstraints());
			String addr=info.getNotifyAddress();
			// An absent or empty notify address means the form owner asked for no mail.
			if (addr == null || addr.equals("")) return;
					
			sendMessageBg(subject, body, addr);
		} catch (XmlException e)
		{
			log.error("BUG! Application form can't be parsed: "+e);
			throw new VOApplicationException("BUG! Application form can't be parsed: "+e);
		}
	}
	
	
	/** 
	 * Sending a mail to the VO user, notifying about application processing.
	 * @param application
	 * @param form
	 */
	public void sendProcessedApplicationNotification(VOApplication application, VOApplicationForm form) 
	{
		if (!enable) return;
		
		String subject = substituteProcessedApp(APPLICATION_PROCESSED_SUBJECT, application, form);
		String body = substituteProcessedApp(APPLICATION_PROCESSED_BODY, application, form);
		// The processed-application mail goes to the applicant, so it is skipped when the
		// application carries no e-mail address.
		String addr=application.getEmailAddress();
		if (addr == null || addr.equals("")) return;
		
		sendMessageBg(subject, body, addr);
	}

	/**
	 * Send a message in the background, in a non-blocking way.
	 * @param subject
	 * @param body
	 * @param to
	 */
	private void sendMessageBg(final String subject, final String body, final String to)
	{
		// One thread per message keeps the caller from waiting on SMTP; failures are only logged
		// at warn level and never reach the caller.
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					sendMessage(subject, body, to);
				}
				catch (Exception e)
				{
					log.warn("Can't send email with notification: "+e);
				}
			}
		}.start();
	}

	private void sendMessage(String subject, String body, String to) throws AddressException, MessagingException
	{
		// getInstance builds a fresh session from the current props each time, so the socket
		// factory and credentials set up in the constructor are always used.
		Session session = Session.getInstance(props, new SimpleAuthenticator());
		MimeMessage msg = new MimeMessage(session);
		// With no argument the sender is taken from the session properties, such as mail.from, in
		// the mail settings file.
		msg.setFrom();
		// The String form parses a comma-separated list, which is why getAddressFor joins
		// recipients with commas.
		msg.setRecipients(Message.RecipientType.TO, to);
		msg.setSubject(subject);
		msg.setSentDate(new Date());
		msg.setText(body);

		Transport.send(msg);
	}

	
	private String substituteNewApp(String text, VOApplication application, VOApplicationForm form) 
	{
		text=text.replace("${FORM_ID}", form.getId()+"");
		text=text.replace("${FORM_GROUP}", form.getBaseGroup().toString());
		text=text.replace("${FORM_NAME}", form.getFriendlyName());
		
		return text;
	}
	
	private String substituteProcessedApp(String text, VOApplication application, VOApplicationForm form) 
	{
		text=text.replace("${APP_ID}", application.getId()+"");
		text=text.replace("${FORM_GROUP}", form.getBaseGroup().toString());
		text=text.replace("${FORM_NAME}", form.getFriendlyName());
		text=text.replace("${APP_STATUS}", application.getStatus().toString());
		String val=application.getAdminNotes();
		// String.replace rejects a null replacement, so missing admin notes are shown as "-".
		if (val == null) val="-"; 
		text=text.replace("${APP_ADMIN_NOTES}", val);
		
		return text;
	}

	private String getAddressFor(String action, String group) throws InternalException
	{
		SqlSession session = db.getSqlSession();
		
		List<NotifyBean> notifications;
		try
		{
			notifications = dbN.getNotifications(action, session);
		}
		finally
		{
			db.releaseSqlSession(session);
		}
		// Rows with no group filter always match; a row with a filter is kept only when it equals
		// the given group exactly.
		if (group != null) // otherwise no group
		{
			// Walking backwards keeps the indices of unvisited elements valid while removing by
			// index.
			for (int i=notifications.size()-1; i>=0; i--) 
			{
				NotifyBean nb = notifications.get(i);
				if (nb.getGroupFilter() != null && !group.equals(nb.getGroupFilter())) 
					notifications.remove(i);
			}
		}
		
		// Returning null tells sendNotification to skip sending.
		if (notifications.size() == 0) return null;
		
		StringBuffer ret = new StringBuffer();
		
		for (NotifyBean nb: notifications)
		{ 
			ret.append(nb.getRecipients());
			ret.append(",");
		}
		
		// Drops the trailing comma; the list is non-empty here, so at least one comma was
		// appended. Example: recipients "a@x" and "b@y" give "a@x,b@y,", then "a@x,b@y".
		ret.setLength(ret.length()-1);
		return ret.toString();
		
	}
	
	/**
	 * Lookup order: mailtemplate.<action>.subject or .body, then the built-in text for the two
	 * application actions, then the generic mailtemplate.subject or .body, then the default template.
	 */
	private String getTemplate(String operationKey, boolean subject)
	{
		String suffix = subject ? ".subject" : ".body";
		String key = MAIL_TEMPLATE_PRE + operationKey + suffix;
		String template = props.getProperty(key);

		if (template == null)
		{
			if (operationKey.equals(ACT_NA))
				template = subject ? NEW_APPLICATION_SUBJECT : NEW_APPLICATION_BODY;
			else if (operationKey.equals(ACT_PR))
				template = subject ? APPLICATION_PROCESSED_SUBJECT : APPLICATION_PROCESSED_BODY;
			else
				template = props.getProperty(MAIL_TEMPLATE_PRE + suffix.substring(1));
		}
		
		if (template == null)
			template = subject ? DEFAULT_TEMPLATE_SUBJECT : DEFAULT_TEMPLATE_BODY;
		
		return template;
	}
	
	private String getMsgText(Map<String, String> varsMap, String operationKey, boolean subject)
	{
		String template = getTemplate(operationKey, subject);
		for (Iterator<Map.Entry<String, String>> vars = varsMap.entrySet().iterator(); vars.hasNext();)
		{
			Map.Entry<String, String> var = vars.next();
			// Keys are full placeholders such as ${GROUP}, replaced literally wherever they
			// appear; placeholders with no entry in the map are left in the text unchanged.
			template = template.replace(var.getKey(), var.getValue()); 
		}

		return template;
	}
	
}
