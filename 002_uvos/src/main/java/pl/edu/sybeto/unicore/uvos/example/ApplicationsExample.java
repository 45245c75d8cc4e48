/*
 * Runs the application workflow once on a single session: configuration, database, identity types,
 * DBApps and MailSender are created in dependency order and the caller is set for this thread. A
 * form is then added, an application filed, accepted and mailed about, a notification entry merged
 * in and the stored forms and applications printed. Each write is committed before the step that
 * reads it.
 */
package pl.edu.sybeto.unicore.uvos.example;

import java.sql.PreparedStatement;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

import pl.edu.sybeto.unicore.uvos.api.ApplicationStatus;
import pl.edu.sybeto.unicore.uvos.api.Group;
import pl.edu.sybeto.unicore.uvos.api.Identity;
import pl.edu.sybeto.unicore.uvos.api.IdentityType;
import pl.edu.sybeto.unicore.uvos.api.VOApplication;
import pl.edu.sybeto.unicore.uvos.api.VOApplicationForm;
import pl.edu.sybeto.unicore.uvos.db.DB;
import pl.edu.sybeto.unicore.uvos.db.DBApps;
import pl.edu.sybeto.unicore.uvos.db.DBEntitiesCache;
import pl.edu.sybeto.unicore.uvos.db.DBGroupResolver;
import pl.edu.sybeto.unicore.uvos.db.DBIdentityTypes;
import pl.edu.sybeto.unicore.uvos.db.DBNotification;
import pl.edu.sybeto.unicore.uvos.mail.MailSender;
import pl.edu.sybeto.unicore.uvos.mail.VariablesMap;
import pl.edu.sybeto.unicore.uvos.server.idresolver.Authenticator;
import pl.edu.sybeto.unicore.uvos.util.UVOSServerProperties;

import xmlbeans.pl.edu.icm.uvos.internal.app.VOApplicationFormConstraintsType;

/**
 * Does the server's part: creates the VO application and mail parts from the configuration file
 * named on the command line and, as one caller, adds a form and an application to it, processes
 * the application, sends a notification and lists the forms and applications.
 */
public class ApplicationsExample
{
	public static void main(String[] args) throws Exception
	{
		UVOSServerProperties conf = new UVOSServerProperties(args[0]);
		DB db = new DB(conf);
		// Must follow DB, which creates the tables; DBApps and DBEntitiesCache share this
		// instance.
		DBIdentityTypes identityTypes = new DBIdentityTypes(db);
		DBApps apps = new DBApps(identityTypes, new DBEntitiesCache(identityTypes), new DBGroupResolver());
		MailSender mail = new MailSender(db, new DBNotification(), conf);
		// Gets the type object via its id; an unknown "x500" throws UnsupportedTypeException here.
		IdentityType x500 = identityTypes.getIdentityType4Id(identityTypes.getIdentityTypeId("x500"));
		// Code on this thread that calls getCaller gets this identity; without it getCaller throws
		// InternalException.
		Authenticator.setCurrentContext(new Authenticator.Context(new Identity(x500, "CN=VO Admin,O=Example")));

		VOApplicationFormConstraintsType constraints = VOApplicationFormConstraintsType.Factory.newInstance();
		// The constraints are stored in the form as their XML text.
		constraints.setNotifyAddress("vo-admin@localhost");
		SqlSession session = db.getSqlSession();
		try
		{
			apps.addAppForm(new VOApplicationForm("Membership", "Membership in the VO", 0, "I agree to the VO's rules.",
					new Group("/"), constraints.xmlText()), session);
			session.commit();
			List<VOApplicationForm> forms = apps.listAppForms(session);
			// Takes the last listed form as the one just added.
			VOApplicationForm form = forms.get(forms.size() - 1);

			apps.addApplication(new VOApplication(0, form.getId(), new Identity(x500, "CN=John Doe,O=Example"), false,
					"jdoe@localhost", "membership", null, ApplicationStatus.PENDING, null), null, session);
			session.commit();
			// The form is new, so its first application is the one filed above.
			VOApplication application = apps.getApplications(form.getId(), null, session).get(0);
			mail.sendNewApplicationNotification(application, form);

			apps.updateApplication(application.getId(), "Welcome to the VO.", ApplicationStatus.ACCEPTED, session);
			session.commit();
			// Read again so the mail carries the new status and notes.
			mail.sendProcessedApplicationNotification(apps.resolveApplication(application.getId(), session), form);

			// MERGE ... KEY is H2 syntax: it updates the row with the same action and recipients
			// or inserts one, so running the example again adds no duplicate.
			PreparedStatement notify = session.getConnection().prepareStatement(
					"MERGE INTO notifications (action, recipients) KEY (action, recipients) VALUES (?, ?)");
			notify.setString(1, "addMember");
			notify.setString(2, "vo-admin@localhost");
			notify.executeUpdate();
			// commit(true) forces the commit: the insert went through the raw JDBC connection,
			// which MyBatis does not count as a change, so a plain commit() would skip it.
			session.commit(true);
			mail.sendNotification(new VariablesMap("addMember").setSubject("CN=John Doe,O=Example").setGroup("/"));

			for (VOApplicationForm f : apps.listAppForms(session))
				System.out.println("Form " + f.getId() + ": " + f.getFriendlyName() + ", group " + f.getBaseGroup());
			for (VOApplication a : apps.getApplications(null, null, session))
				System.out.println("Application " + a.getId() + " to form " + a.getFormId() + " by "
						+ a.getIdentity().prettyString() + ": " + a.getStatus() + ", " + a.getAdminNotes());
		}
		finally
		{
			// In finally, so the connection returns to the pool when a step throws.
			db.releaseSqlSession(session);
		}
	}
}
