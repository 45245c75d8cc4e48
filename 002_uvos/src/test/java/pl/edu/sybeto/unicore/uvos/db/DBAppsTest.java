/*
 * Tests DBApps against the database built from the test properties: createDatabase seeds a "/vo"
 * group and an x500 identity "CN=Equivalent" through plain committed SQL, and every test then
 * works through one session opened in openSession and released in rollBack. The tests cover forms
 * (add, resolve, update, remove, list), applications (add, filter, update, CSR handling, remove)
 * and refusal of unknown groups, forms, identities and identity types. Because nothing a test
 * writes is committed, later tests see only the seeded rows plus their own.
 */
package pl.edu.sybeto.unicore.uvos.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.edu.sybeto.unicore.uvos.api.ApplicationStatus;
import pl.edu.sybeto.unicore.uvos.api.Group;
import pl.edu.sybeto.unicore.uvos.api.Identity;
import pl.edu.sybeto.unicore.uvos.api.IdentityType;
import pl.edu.sybeto.unicore.uvos.api.VOApplication;
import pl.edu.sybeto.unicore.uvos.api.VOApplicationForm;
import pl.edu.sybeto.unicore.uvos.api.exceptions.UnsupportedTypeException;
import pl.edu.sybeto.unicore.uvos.api.exceptions.VOApplicationException;
import pl.edu.sybeto.unicore.uvos.model.VOApplicationBean;
import pl.edu.sybeto.unicore.uvos.util.UVOSServerProperties;

/**
 * DBApps on an in-memory database; each test's session is rolled back.
 */
public class DBAppsTest
{
	private static DB db;
	private static DBApps apps;
	private static IdentityType x500;
	private SqlSession session;

	@BeforeClass
	public static void createDatabase() throws Exception
	{
		// The database and DBApps are static and built once for the class, so every test shares
		// them.
		db = new DB(new UVOSServerProperties("src/test/resources/uvos-test.properties"));
		DBIdentityTypes types = new DBIdentityTypes(db);
		apps = new DBApps(types, new DBEntitiesCache(types), new DBGroupResolver());
		// The x500 type is looked up through its database id rather than constructed by hand, so
		// the applications below carry the type as DBIdentityTypes knows it.
		x500 = types.getIdentityType4Id(types.getIdentityTypeId("x500"));
		// MERGE with KEY upserts on the key column, so re-seeding a database that already holds
		// these rows does not fail on duplicates.
		execute(db, "MERGE INTO vo_groups (path) KEY (path) VALUES (?)", "/vo");
		// This identity exists only so an application can name it as an equivalent identity;
		// refusesUnknownIdentities relies on "CN=Unknown" not being seeded.
		execute(db, "MERGE INTO identities (typeId, identityValue) KEY (typeId, identityValue) VALUES (?, ?)",
				types.getIdentityTypeId("x500"), "CN=Equivalent");
	}

	/**
	 * Runs plain SQL, as the parts of the server that are not here write groups, identities and
	 * notification entries.
	 */
	public static void execute(DB db, String sql, Object... values) throws Exception
	{
		SqlSession session = db.getSqlSession();
		try
		{
			PreparedStatement statement = session.getConnection().prepareStatement(sql);
			// JDBC parameters are numbered from 1, hence i + 1.
			for (int i = 0; i < values.length; i++)
				statement.setObject(i + 1, values[i]);
			statement.executeUpdate();
			// The statement bypassed MyBatis, so the session does not see itself as dirty;
			// commit(true) forces the commit anyway.
			session.commit(true);
		}
		finally
		{
			// Released in finally so a failing statement still returns the session.
			db.releaseSqlSession(session);
		}
	}

	@Before
	public void openSession()
	{
		session = db.getSqlSession();
	}

	@After
	public void rollBack()
	{
		// Released without a commit, so this test's writes are discarded.
		db.releaseSqlSession(session);
	}

	@Test
	public void keepsForms() throws Exception
	{
		int id = addForm("/vo");
		VOApplicationForm form = apps.resolveAppForm(id, session);
		assertEquals("Form", form.getFriendlyName());
		assertEquals("Description", form.getDescription());
		assertEquals("Agreement", form.getAgreement());
		assertEquals("<xml-fragment/>", form.getConstraints());
		assertEquals("/vo", form.getBaseGroup().toString());

		// A second form in "/" exists only to learn the root group's id, which updateAppForm takes
		// separately from the form.
		int root = apps.getAppFormGroup(addForm("/"), session).getId();
		// The form object carries a null base group, yet the assertions expect "/", so the group
		// id argument decides the new base group.
		apps.updateAppForm(new VOApplicationForm("Renamed", "Other", id, "New", null, "<c/>"), root, session);
		form = apps.resolveAppForm(id, session);
		assertEquals("Renamed", form.getFriendlyName());
		assertEquals("/", form.getBaseGroup().toString());
		assertEquals("/", apps.getAppFormGroup(id, session).getPath());

		// Another "/vo" form yields the "/vo" group id; removing by group then deletes every "/vo"
		// form of this session, while the first form has already moved to "/".
		int vo = apps.getAppFormGroup(addForm("/vo"), session).getId();
		apps.removeAppFormsByGroup(vo, session);
		apps.removeAppForm(id, session);
		List<String> left = new ArrayList<String>();
		for (VOApplicationForm f : apps.listAppForms(session))
			left.add(f.getId() == id ? "removed" : f.getBaseGroup().toString());
		// Only the root form from above should remain; this holds because forms from other tests
		// were never committed.
		assertEquals(Arrays.asList("/"), left);
	}

	@Test
	public void refusesUnknownGroupsAndForms() throws Exception
	{
		try
		{
			// "/unknown" was never seeded, so the form cannot be attached to a group.
			apps.addAppForm(new VOApplicationForm("Form", "", 0, "", new Group("/unknown"), ""), session);
			fail();
		} catch (VOApplicationException e)
		{
		}
		try
		{
			apps.resolveAppForm(-1, session);
			fail();
		} catch (VOApplicationException e)
		{
		}
		try
		{
			apps.getAppFormGroup(-1, session);
			fail();
		} catch (VOApplicationException e)
		{
		}
	}

	@Test
	public void keepsApplications() throws Exception
	{
		int formId = addForm("/");
		// Given as ACCEPTED with notes "ignored", yet read back as PENDING with null notes, so
		// addApplication sets both itself; a null supplier is passed as no authentication data is
		// needed.
		apps.addApplication(new VOApplication(0, formId, new Identity(x500, "CN=Plain"), false, "plain@localhost",
				"membership", null, ApplicationStatus.ACCEPTED, "ignored"), null, session);
		// The supplier's "token" surfaces later as the CSR bean's authentication data.
		apps.addApplication(new VOApplication(0, formId, new Identity(x500, "CN=Csr"), true, "csr@localhost",
				"certificate", new Identity(x500, "CN=Equivalent"), null, null), () -> "token", session);
		List<VOApplication> added = apps.getApplications(formId, null, session);
		assertEquals(2, added.size());
		// Assumes getApplications returns applications in insertion order.
		VOApplication plain = added.get(0);
		VOApplication csr = added.get(1);
		assertEquals("CN=Plain", plain.getIdentity().getValue());
		assertEquals("x500", plain.getIdentity().getType().getName());
		assertFalse(plain.isCSR());
		assertEquals("plain@localhost", plain.getEmailAddress());
		assertEquals("membership", plain.getRequests());
		assertEquals(ApplicationStatus.PENDING, plain.getStatus());
		assertNull(plain.getAdminNotes());
		assertNull(plain.getEquivalentIdentity());
		assertTrue(csr.isCSR());
		assertEquals("CN=Equivalent", csr.getEquivalentIdentity().getValue());

		apps.updateApplication(plain.getId(), "Welcome", ApplicationStatus.ACCEPTED, session);
		plain = apps.resolveApplication(plain.getId(), session);
		assertEquals(ApplicationStatus.ACCEPTED, plain.getStatus());
		assertEquals("Welcome", plain.getAdminNotes());

		assertEquals(Arrays.asList(plain.getId()), ids(apps.getApplications(formId, "ACCEPTED", session)));
		// A null form id searches across all forms, so other forms' applications may also appear;
		// only membership is checked.
		assertTrue(ids(apps.getApplications(null, "ACCEPTED", session)).contains(plain.getId()));
		assertFalse(ids(apps.getApplications(null, "ACCEPTED", session)).contains(csr.getId()));
		assertTrue(ids(apps.getApplications(null, null, session)).containsAll(ids(added)));

		List<Integer> csrIds = new ArrayList<Integer>();
		for (Object o : apps.getCSRApplications(session))
		{
			// getCSRApplications yields plain objects that are VOApplicationBean instances.
			VOApplicationBean b = (VOApplicationBean) o;
			csrIds.add(b.getId());
			if (b.getId() == csr.getId())
				assertEquals("token", b.getAuthnData());
		}
		assertTrue(csrIds.contains(csr.getId()));
		assertFalse(csrIds.contains(plain.getId()));
		// Clearing the CSR flag and giving the issued DN replaces the application's identity, as
		// the next assertions show.
		apps.updateCSRApplication(csr.getId(), ApplicationStatus.ACCEPTED, false, "CN=Issued", session);
		csr = apps.resolveApplication(csr.getId(), session);
		assertFalse(csr.isCSR());
		assertEquals("CN=Issued", csr.getIdentity().getValue());
		assertEquals(ApplicationStatus.ACCEPTED, csr.getStatus());

		apps.removeApplication(plain.getId(), session);
		assertEquals(Arrays.asList(csr.getId()), ids(apps.getApplications(formId, null, session)));
		try
		{
			apps.resolveApplication(plain.getId(), session);
			fail();
		} catch (VOApplicationException e)
		{
		}
	}

	@Test
	public void refusesUnknownIdentities() throws Exception
	{
		int formId = addForm("/");
		try
		{
			// The equivalent identity is not in the identities table, so the application is
			// refused.
			apps.addApplication(new VOApplication(0, formId, new Identity(x500, "CN=Plain"), false, null, null,
					new Identity(x500, "CN=Unknown"), null, null), null, session);
			fail();
		} catch (VOApplicationException e)
		{
		}
		try
		{
			// "kerberos" is not a type the database knows, which gives a different exception from
			// an unknown identity.
			apps.addApplication(new VOApplication(0, formId, new Identity(new IdentityType("kerberos"), "jdoe"), false,
					null, null, null, null, null), null, session);
			fail();
		} catch (UnsupportedTypeException e)
		{
		}
		// Neither failed attempt may leave a partial application behind.
		assertEquals(0, apps.getApplications(formId, null, session).size());
	}

	private int addForm(String group) throws Exception
	{
		apps.addAppForm(new VOApplicationForm("Form", "Description", 0, "Agreement", new Group(group), "<xml-fragment/>"), session);
		List<VOApplicationForm> forms = apps.listAppForms(session);
		// Relies on listAppForms listing the newest form last.
		return forms.get(forms.size() - 1).getId();
	}

	private static List<Integer> ids(List<VOApplication> list)
	{
		List<Integer> ret = new ArrayList<Integer>();
		for (VOApplication a : list)
			ret.add(a.getId());
		return ret;
	}
}
