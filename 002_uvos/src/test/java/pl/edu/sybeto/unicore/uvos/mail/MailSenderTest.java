/*
 * Tests MailSender against a GreenMail SMTP server, checking which addresses receive each mail and
 * what the subject and body contain. The configuration and database are loaded once per class;
 * notification rules go into the database through DBAppsTest.execute and are committed before the
 * MailSender that reads them is built. Mails leave in the background, so each check polls the
 * server through received instead of reading it right after sending.
 */
package pl.edu.sybeto.unicore.uvos.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import javax.mail.Address;
import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import pl.edu.sybeto.unicore.uvos.api.ApplicationStatus;
import pl.edu.sybeto.unicore.uvos.api.Group;
import pl.edu.sybeto.unicore.uvos.api.Identity;
import pl.edu.sybeto.unicore.uvos.api.IdentityType;
import pl.edu.sybeto.unicore.uvos.api.VOApplication;
import pl.edu.sybeto.unicore.uvos.api.VOApplicationForm;
import pl.edu.sybeto.unicore.uvos.db.DB;
import pl.edu.sybeto.unicore.uvos.db.DBAppsTest;
import pl.edu.sybeto.unicore.uvos.db.DBNotification;
import pl.edu.sybeto.unicore.uvos.server.idresolver.Authenticator;
import pl.edu.sybeto.unicore.uvos.util.UVOSServerProperties;
import xmlbeans.pl.edu.icm.uvos.internal.app.VOApplicationFormConstraintsType;

/**
 * MailSender with the shipped mail files, sending to GreenMail on localhost:3025.
 */
public class MailSenderTest
{
	/**
	 * The rule starts a fresh server for each test and stops it afterwards, so mails from one test
	 * never satisfy another.
	 */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

	private static UVOSServerProperties conf;
	private static DB db;

	/**
	 * Form id 7, status REJECTED and notes "Incomplete" are the values sendsApplicationMails looks
	 * for in the mail bodies.
	 */
	private final VOApplication application = new VOApplication(3, 7, new Identity(new IdentityType("x500"), "CN=John Doe"),
			false, "applicant@localhost", "membership", null, ApplicationStatus.REJECTED, "Incomplete");

	@BeforeClass
	public static void createDatabase() throws Exception
	{
		conf = new UVOSServerProperties("src/test/resources/uvos-test.properties");
		db = new DB(conf);
	}

	@Test
	public void sendsTheTestMessageAtStart() throws Exception
	{
		// Building the sender is enough to produce the test message.
		new MailSender(db, new DBNotification(), conf);
		assertEquals("VO service test message", received("admin@localhost").getSubject());
	}

	@Test
	public void sendsNotificationsToTheActionsRecipients() throws Exception
	{
		// Of the three addMember rules, the null filter matches every group, "/vo" matches the
		// event and "/other" does not, so only all@localhost and vo@localhost should be addressed.
		DBAppsTest.execute(db, "INSERT INTO notifications (action, groupFilter, recipients) VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?)",
				"addMember", null, "all@localhost", "addMember", "/vo", "vo@localhost", "addMember", "/other", "other@localhost");
		DBAppsTest.execute(db, "INSERT INTO notifications (action, recipients) VALUES (?, ?)", "removeMember", "admins@localhost");
		MailSender sender = new MailSender(db, new DBNotification(), conf);

		// The current context supplies the actor, which the body renders as "CN=Admin [x500]".
		Authenticator.setCurrentContext(new Authenticator.Context(new Identity(new IdentityType("x500"), "CN=Admin")));
		sender.sendNotification(new VariablesMap("addMember").setSubject("CN=John Doe").setGroup("/vo"));
		MimeMessage added = received("vo@localhost");
		// Both matching rules end up as recipients of a single message, not of separate ones.
		assertEquals(new HashSet<String>(Arrays.asList("all@localhost", "vo@localhost")), recipients(added));
		assertEquals("CN=John Doe joined /vo", added.getSubject());
		assertEquals("CN=Admin [x500] added CN=John Doe to the group /vo.", GreenMailUtil.getBody(added));

		// With no identity in the context, the actor appears as UNKNOWN.
		Authenticator.setCurrentContext(new Authenticator.Context(null));
		sender.sendNotification(new VariablesMap("removeMember").setSubject("CN=John Doe"));
		MimeMessage removed = received("admins@localhost");
		// removeMember gets the generic subject naming the action.
		assertEquals("A VO event occured: removeMember", removed.getSubject());
		assertTrue(GreenMailUtil.getBody(removed).startsWith("Action removeMember was performed by UNKNOWN."));
	}

	@Test
	public void sendsApplicationMails() throws Exception
	{
		MailSender sender = new MailSender(db, new DBNotification(), conf);
		VOApplicationFormConstraintsType constraints = VOApplicationFormConstraintsType.Factory.newInstance();
		// Sent before any notify address is set, so it cannot reach notify@localhost; the mail
		// checked below comes from the second call.
		sender.sendNewApplicationNotification(application, form(constraints));
		constraints.setNotifyAddress("notify@localhost");
		sender.sendNewApplicationNotification(application, form(constraints));
		// The processed-application mail goes to the applicant's own email address.
		sender.sendProcessedApplicationNotification(application, form(constraints));

		MimeMessage added = received("notify@localhost");
		assertEquals("A new application was received", added.getSubject());
		assertTrue(GreenMailUtil.getBody(added).contains("Membership (id 7) was received"));
		assertTrue(GreenMailUtil.getBody(added).contains("VO/group: /vo"));
		String processed = GreenMailUtil.getBody(received("applicant@localhost"));
		assertTrue(processed.contains("The status is: REJECTED"));
		assertTrue(processed.contains("Additional information: Incomplete"));
	}

	@Test
	public void sendsNothingWithMailOff() throws Exception
	{
		// With the mail-off settings neither the start-up test message nor the application mails
		// should go out.
		MailSender sender = new MailSender(db, new DBNotification(), new UVOSServerProperties("src/test/resources/uvos-mail-off.properties"));
		VOApplicationFormConstraintsType constraints = VOApplicationFormConstraintsType.Factory.newInstance();
		constraints.setNotifyAddress("notify@localhost");
		sender.sendNewApplicationNotification(application, form(constraints));
		sender.sendProcessedApplicationNotification(application, form(constraints));
		// Waits one second and expects no mail at all.
		assertFalse(greenMail.waitForIncomingEmail(1000, 1));
	}

	private static VOApplicationForm form(VOApplicationFormConstraintsType constraints)
	{
		// The constraints travel as XML text in the form, which is where MailSender finds the
		// notify address.
		return new VOApplicationForm("Membership", "", 7, "", new Group("/vo"), constraints.xmlText());
	}

	/**
	 * Waits up to five seconds for a mail to the address; the mails go out in the background.
	 */
	private MimeMessage received(String address) throws Exception
	{
		// Polls 50 times, 100 ms apart, returning the first received message whose recipients
		// include the address; failing with AssertionError fails the test instead of returning
		// null.
		for (int i = 0; i < 50; i++)
		{
			for (MimeMessage m : greenMail.getReceivedMessages())
				if (recipients(m).contains(address))
					return m;
			Thread.sleep(100);
		}
		throw new AssertionError("No mail reached " + address);
	}

	private static HashSet<String> recipients(MimeMessage m) throws Exception
	{
		HashSet<String> ret = new HashSet<String>();
		// Addresses are compared as strings, so the expected values must match toString output
		// exactly.
		for (Address a : m.getAllRecipients())
			ret.add(a.toString());
		return ret;
	}
}
