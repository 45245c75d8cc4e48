/*
 * Stores and reads VO application forms and submitted applications through a MyBatis SqlSession
 * supplied by the caller, converting between API objects and database beans. Group references are
 * turned into numeric group ids by the group resolver on insert and back into Group objects on
 * read; identity types and equivalent identities are mapped to numeric ids through the identity
 * types store and the entities cache. Every public method is synchronized on the instance and none
 * commits or closes the session, so transaction handling stays with the caller. Persistence
 * failures are logged and rethrown as InternalException, while a missing form or application
 * becomes a VOApplicationException.
 */
package pl.edu.sybeto.unicore.uvos.db;

import eu.unicore.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.exceptions.PersistenceException;
import org.apache.ibatis.session.SqlSession;
import org.apache.log4j.Logger;

import pl.edu.sybeto.unicore.uvos.api.ApplicationStatus;
import pl.edu.sybeto.unicore.uvos.api.Group;
import pl.edu.sybeto.unicore.uvos.api.Identity;
import pl.edu.sybeto.unicore.uvos.api.VOApplication;
import pl.edu.sybeto.unicore.uvos.api.VOApplicationForm;
import pl.edu.sybeto.unicore.uvos.api.exceptions.AuthenticationException;
import pl.edu.sybeto.unicore.uvos.api.exceptions.GroupNotKnownException;
import pl.edu.sybeto.unicore.uvos.api.exceptions.InternalException;
import pl.edu.sybeto.unicore.uvos.api.exceptions.UnsupportedTypeException;
import pl.edu.sybeto.unicore.uvos.api.exceptions.VOApplicationException;
import pl.edu.sybeto.unicore.uvos.idhelpers.IdentityTypeHelper;
import pl.edu.sybeto.unicore.uvos.model.GroupBean;
import pl.edu.sybeto.unicore.uvos.model.IdentityBean;
import pl.edu.sybeto.unicore.uvos.model.VOApplicationBean;
import pl.edu.sybeto.unicore.uvos.model.VOApplicationFormBean;

/**
 * Implements VO application management part of the UVOS persistent database. Applications include VO-application-forms 
 * and actual-applications (persistent VO applications) records.
 * <p>
 * Note that this class doesn't stand on its own - for the most of the functionality it relies on the
 * identity types, entities cache and group resolver passed to the constructor.  
 * 
 */
public class DBApps 
{
	/**
	 * Converts identity type names to stored numeric ids and back, used when writing and mapping
	 * applications.
	 */
	private DBIdentityTypes identityTypes;
	/**
	 * Looks up identities by value or by numeric id; used only for the optional equivalent
	 * identity of an application.
	 */
	private DBEntitiesCache entitiesCache;
	/**
	 * Converts between group references, stored group ids, GroupBeans and full Group objects.
	 */
	private DBGroupResolver groupResolver;
	
	private static final Logger log = Log.getLogger("unicore.uvos.server", DBApps.class);

	public DBApps(DBIdentityTypes identities, DBEntitiesCache entitiesCache, 
			DBGroupResolver groupResolver)
	{
		this.identityTypes = identities;
		this.entitiesCache = entitiesCache;
		this.groupResolver = groupResolver;
	}

	/**
	 * The form's base group is resolved to its numeric id before the insert, so an unknown group
	 * yields a VOApplicationException and no row is written. The bean's id is not set here.
	 */
	public synchronized void addAppForm(VOApplicationForm toAdd, SqlSession sqlMap) throws InternalException, VOApplicationException
	{
		VOApplicationFormBean b = new VOApplicationFormBean();
		b.setAgreement(toAdd.getAgreement());
		b.setConstraints(toAdd.getConstraints());
		b.setDescription(toAdd.getDescription());
		b.setFriendlyName(toAdd.getFriendlyName());
		try
		{
			int baseGroupId = groupResolver.resolveGroup(toAdd.getBaseGroup(), null, sqlMap).getId();
			b.setBaseGroup(baseGroupId);
			sqlMap.insert("insertAppForm", b);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't add a new application form "+toAdd+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't add a new application form: " + e);
		} catch (GroupNotKnownException e)
		{
			throw new VOApplicationException("Group referenced in application form to be added doesn't exists.");
		}
	}

	/**
	 * Unlike addAppForm, the base group comes in as an already resolved id and the form's own base
	 * group is ignored; the row to change is picked by toUpdate.getId(). The number of updated
	 * rows is not checked, so an unknown id passes silently.
	 */
	public synchronized void updateAppForm(VOApplicationForm toUpdate, int baseGroup, SqlSession sqlMap) throws InternalException
	{
		VOApplicationFormBean b = new VOApplicationFormBean();
		b.setAgreement(toUpdate.getAgreement());
		b.setConstraints(toUpdate.getConstraints());
		b.setDescription(toUpdate.getDescription());
		b.setFriendlyName(toUpdate.getFriendlyName());
		b.setBaseGroup(baseGroup);
		b.setId(toUpdate.getId());
		try
		{
			sqlMap.update("updateAppForm", b);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't update an application form with id " + toUpdate.getId()+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't update an  application form with id " + toUpdate.getId() + ": " + e);
		}
	}

	/**
	 * Reads the form row, then resolves its stored base group id to a GroupBean and that to a full
	 * Group. A base group id that no longer resolves is reported as an InternalException rather
	 * than as an unknown form.
	 */
	public synchronized VOApplicationForm resolveAppForm(int id, SqlSession sqlMap) throws InternalException, VOApplicationException
	{
		try
		{
			VOApplicationFormBean b = (VOApplicationFormBean) sqlMap.selectOne("resolveAppForm", id);
			// This VOApplicationException is thrown inside the try but is not caught by either
			// handler, so it reaches the caller unchanged.
			if (b == null)
				throw new VOApplicationException("Application form with id " + id + " isn't known.");
			Group g = groupResolver.resolveGroupBean(groupResolver.resolveGroup4Id(b.getBaseGroup(), sqlMap), sqlMap);
			VOApplicationForm af = new VOApplicationForm(b.getFriendlyName(), b.getDescription(), b.getId(), b.getAgreement(), 
						g, b.getConstraints());
			return af;
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't get application form with id " + id+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't get application form with id " + id + ": " + e);
		} catch (GroupNotKnownException e)
		{
			log.error("DB error: can't resolve base group of application. SQL exception is: "+e);
			throw new InternalException("DB error: can't resolve base group of application"+ e);
		}
	}
	
	/**
	 * Returns only the GroupBean of the form's base group, skipping the full Group conversion done
	 * by resolveAppForm. The two try blocks keep an unknown form (VOApplicationException) apart
	 * from a dangling group id (InternalException).
	 */
	public synchronized GroupBean getAppFormGroup(int id, SqlSession sqlMap) throws InternalException, VOApplicationException
	{
		int gid;
		try
		{
			VOApplicationFormBean b = (VOApplicationFormBean) sqlMap.selectOne("resolveAppForm", id);
			if (b == null)
				throw new VOApplicationException("Application form with id " + id + " isn't known.");
			gid = b.getBaseGroup();
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't get application form with id " + id+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't get application form with id " + id + ": " + e);
		}
		
		try
		{
			return groupResolver.resolveGroup4Id(gid, sqlMap);
		} catch (GroupNotKnownException e)
		{
			throw new InternalException("BUG: Can't resolve group with id "+gid+ " which is referenced in app form.");
		}
	}

	/**
	 * The delete's row count is ignored, so removing an id that does not exist is not an error.
	 */
	public synchronized void removeAppForm(int toRemove, SqlSession sqlMap) throws InternalException
	{
		try
		{
			sqlMap.delete("deleteAppForm", toRemove);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't remove an application form with id " + toRemove+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't remove an  application form with id " + toRemove + ": " + e);
		}
	}

	/**
	 * Deletes every form whose base group has the given id; as with removeAppForm, zero matches is
	 * not an error.
	 */
	public synchronized void removeAppFormsByGroup(int group, SqlSession sqlMap) throws InternalException
	{
		try
		{
			sqlMap.delete("deleteAppFormsByGroup", group);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't remove application forms with group id " + group+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't remove application forms with group id " + group + ": " + e);
		}
	}

	/**
	 * Each row's base group is resolved on its own, so a single form whose group cannot be
	 * resolved makes the whole call fail with InternalException instead of skipping that form. An
	 * empty table gives an empty list.
	 */
	public synchronized List<VOApplicationForm> listAppForms(SqlSession sqlMap) throws InternalException
	{
		try
		{
			List raw = sqlMap.selectList("getAppForms");
			ArrayList<VOApplicationForm> ret = new ArrayList<VOApplicationForm>();
			for (int i=0; i<raw.size(); i++)
			{
				VOApplicationFormBean b = (VOApplicationFormBean) raw.get(i);
				Group g = groupResolver.resolveGroupBean(groupResolver.resolveGroup4Id(b.getBaseGroup(), sqlMap), sqlMap);
				VOApplicationForm af = new VOApplicationForm(b.getFriendlyName(), b.getDescription(), b.getId(), b.getAgreement(), g, b.getConstraints());
				ret.add(af);
			}
			return ret;
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't list application forms. SQL exception is: "+e);
			throw new InternalException("DB error: Can't list  application forms: " + e);
		} catch (GroupNotKnownException e)
		{
			log.error("DB error: can't resolve base group of application. SQL exception is: "+e);
			throw new InternalException("DB error: can't resolve base group of application"+ e);
		}
	}

	/**
	 * Stores a new application with status PENDING and no admin notes. A non-null helper supplies
	 * a generated authentication token; with a null helper the authn data stays unset.
	 */
	public synchronized void addApplication(VOApplication toAdd, IdentityTypeHelper helper, SqlSession sqlMap) throws InternalException, UnsupportedTypeException, VOApplicationException
	{
		VOApplicationBean b = new VOApplicationBean();
		Identity idToAdd = toAdd.getIdentity();
		if (helper != null)
		{
			try
			{
				b.setAuthnData(helper.generateAuthNToken());
			} catch (AuthenticationException e1)
			{
				throw new InternalException("Can't encode authentication token of application");
			}
		}
		b.setFormId(toAdd.getFormId());
		// The identity's type name is stored as the numeric id known to identityTypes.
		b.setIdentityType(identityTypes.getIdentityTypeId(idToAdd.getType().getName()));
		b.setIdentityValue(idToAdd.getValue());
		// The CSR flag is stored as 1 or 0; mapApplicationBean reads any nonzero value as true.
		b.setIsCSR(toAdd.isCSR() ? 1 : 0);
		b.setEmailAddress(toAdd.getEmailAddress());
		b.setRequests(toAdd.getRequests());
		b.setStatus(ApplicationStatus.PENDING.toString());
		b.setAdminNotes(null);
		// Any exception while resolving the equivalent identity, not only an unknown one, is
		// reported as an unknown equivalent identity.
		if (toAdd.getEquivalentIdentity() != null)
		{
			try
			{
				int id = entitiesCache.resolveIdentity(toAdd.getEquivalentIdentity(), null, sqlMap).getId();
				b.setEquivalentIdentityId(id);
			} catch (Exception e)
			{
				throw new VOApplicationException("Requested equivalent identity is not known.");
			}
		} else
			b.setEquivalentIdentityId(-1);
		
		try
		{
			sqlMap.insert("insertApp", b);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't add a new application "+toAdd+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't add a new application: " + e);
		}
	}

	/**
	 * Changes only status and admin notes of the row with the given id. status must not be null,
	 * since its toString is called before the update.
	 */
	public synchronized void updateApplication(int id, String adminNotes, ApplicationStatus status, SqlSession sqlMap) throws InternalException
	{
		VOApplicationBean b = new VOApplicationBean();
		b.setId(id);
		b.setStatus(status.toString());
		b.setAdminNotes(adminNotes);
		try
		{
			sqlMap.update("updateApp", b);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't update an application "+id+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't update an application: " + e);
		}
	}

	/**
	 * As with form removal, the delete's row count is ignored, so an unknown id does not raise
	 * VOApplicationException here.
	 */
	public synchronized void removeApplication(int id, SqlSession sqlMap) throws InternalException,
	VOApplicationException
	{
		try
		{
			sqlMap.delete("deleteApp", id);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't remove application with id "+id+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't remove application: " + e);
		}
	}
	
	/**
	 * The row is converted by mapApplicationBean, so an equivalent identity that has since been
	 * deleted is dropped rather than failing the lookup.
	 */
	public synchronized VOApplication resolveApplication(int id, SqlSession sqlMap) throws InternalException,
			VOApplicationException
	{
		try
		{
			VOApplicationBean bean = (VOApplicationBean) sqlMap.selectOne("getAppById", id);
			if (bean == null)
				throw new VOApplicationException("Application with id " + id + " doesn't exist");
			return mapApplicationBean(bean, sqlMap);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't get application with id "+id+". SQL exception is: "+e);
			throw new InternalException("DB error: Can't get application: " + e);
		}
	}
	
	/**
	 * Picks one of four queries by which filters are null: both null lists all applications, e.g.
	 * formId 5 with a null status runs getAppByFormId with 5, and both set passes a bean carrying
	 * form id and status to getApps.
	 */
	public synchronized List<VOApplication> getApplications(Integer formId, String status, SqlSession sqlMap) throws InternalException
	{
		List rawRet;
		try
		{
			if (formId == null && status == null)
				rawRet = sqlMap.selectList("getAllApps");
			else if (formId == null)
				rawRet = sqlMap.selectList("getAppByStatus", status);
			else if (status == null)
				rawRet = sqlMap.selectList("getAppByFormId", formId);
			else
			{
				VOApplicationBean b = new VOApplicationBean();
				b.setFormId(formId);
				b.setStatus(status);
				rawRet = sqlMap.selectList("getApps", b);
			}
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't get applications list. SQL exception is: "+e);
			throw new InternalException("DB error: Can't get applications list: " + e);
		}
		// Conversion runs outside the try, so only the query itself is covered by the
		// PersistenceException handler.
		List<VOApplication> voApps = new ArrayList<VOApplication>();
		for (int i=0; i<rawRet.size(); i++)
		{
			VOApplicationBean b = (VOApplicationBean) rawRet.get(i);
			voApps.add(mapApplicationBean(b, sqlMap));
		}
		return voApps;
	}
	
	/**
	 * Not synchronized itself; it is reached only from the synchronized resolveApplication and
	 * getApplications. Builds the main identity from its stored type id and value, carrying over
	 * the stored authn data.
	 */
	private VOApplication mapApplicationBean(VOApplicationBean b, SqlSession sqlMap)
	{
		Identity id = new Identity(identityTypes.getIdentityType4Id(b.getIdentityType()), b.getIdentityValue());
		id.setAuthnData(b.getAuthnData());
		Identity equivalent = null;
		// If the equivalent identity can't be loaded, the failure is only logged and the
		// application is returned with a null equivalent, as a normal application.
		if (b.getEquivalentIdentityId() != -1)
		{
			try
			{
				IdentityBean ib = entitiesCache.getIdentity4Id(b.getEquivalentIdentityId(), sqlMap);
				equivalent = new Identity(identityTypes.getIdentityType4Id(ib.getTypeId()), ib.getValue());
			} catch (Exception e)
			{
				log.warn("Got VO application with request for equivalent" +
						"identity but the equivalent seems to be deleted."+
						" Will treat it as normal application. Requested identity is: "+id);
			}
		}
		
		// The stored status string is parsed with valueOf, so a value that names no
		// ApplicationStatus constant throws IllegalArgumentException.
		VOApplication ap = new VOApplication(b.getId(), b.getFormId(), id, 
				b.getIsCSR()!=0, b.getEmailAddress(), b.getRequests(), equivalent,
						ApplicationStatus.valueOf(b.getStatus()), b.getAdminNotes());
		return ap;
	}
	
	/**
	 * Returns the getCSRApps query result as it is, without the mapping that getApplications
	 * applies.
	 */
	public synchronized List getCSRApplications(SqlSession sqlMap) throws InternalException
	{
		try
		{
			return sqlMap.selectList("getCSRApps");
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't get applications list. SQL exception is: "+e);
			throw new InternalException("DB error: Can't get applications list: " + e);
		}
	}

	/**
	 * Overwrites status, identity value and CSR flag of the row with the given id; status must not
	 * be null because its toString is called.
	 */
	public synchronized void updateCSRApplication(int id, ApplicationStatus status, boolean isCSR, String identityValue, SqlSession sqlMap) throws InternalException
	{
		VOApplicationBean b = new VOApplicationBean();
		b.setId(id);
		b.setStatus(status.toString());
		b.setIdentityValue(identityValue);
		b.setIsCSR(isCSR?1:0);
		try
		{
			sqlMap.update("updateCSRApp", b);
		} catch (PersistenceException e)
		{
			log.error("DB error: Can't update a CSR application " + id +". SQL exception is: "+e);
			throw new InternalException("DB error: Can't update a CSR application: " + e);
		}
	}
}
