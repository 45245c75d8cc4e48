/*
 * Flat, mutable form of an application row with a getter and setter per column, so MyBatis can
 * fill and read it by property name. The identity, the flag and the status that VOApplication
 * holds as objects are kept here as ids, an int and a string.
 */
package pl.edu.sybeto.unicore.uvos.model;

/**
 * A row of the applications table: the identity type is the type's id, isCSR is 1 or 0, the status is
 * the ApplicationStatus name and equivalentIdentityId is -1 for none.
 */
public class VOApplicationBean
{
	private int id;
	private int formId;
	/**
	 * The applicant's authentication token, as IdentityTypeHelper.generateAuthNToken describes it.
	 */
	private String authnData;
	private int identityType;
	private String identityValue;
	private int isCSR;
	private String emailAddress;
	private String requests;
	/**
	 * ApplicationStatus.valueOf turns it back into the enum, e.g. "ACCEPTED"; any other text makes
	 * valueOf throw IllegalArgumentException.
	 */
	private String status;
	private String adminNotes;
	/**
	 * An int cannot be null, so -1 marks no equivalent identity; check for it before
	 * getIdentity4Id, which throws InternalException for an id without a row.
	 */
	private int equivalentIdentityId;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getFormId()
	{
		return formId;
	}

	public void setFormId(int formId)
	{
		this.formId = formId;
	}

	public String getAuthnData()
	{
		return authnData;
	}

	public void setAuthnData(String authnData)
	{
		this.authnData = authnData;
	}

	public int getIdentityType()
	{
		return identityType;
	}

	public void setIdentityType(int identityType)
	{
		this.identityType = identityType;
	}

	public String getIdentityValue()
	{
		return identityValue;
	}

	public void setIdentityValue(String identityValue)
	{
		this.identityValue = identityValue;
	}

	public int getIsCSR()
	{
		return isCSR;
	}

	public void setIsCSR(int isCSR)
	{
		this.isCSR = isCSR;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress)
	{
		this.emailAddress = emailAddress;
	}

	public String getRequests()
	{
		return requests;
	}

	public void setRequests(String requests)
	{
		this.requests = requests;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getAdminNotes()
	{
		return adminNotes;
	}

	public void setAdminNotes(String adminNotes)
	{
		this.adminNotes = adminNotes;
	}

	public int getEquivalentIdentityId()
	{
		return equivalentIdentityId;
	}

	public void setEquivalentIdentityId(int equivalentIdentityId)
	{
		this.equivalentIdentityId = equivalentIdentityId;
	}
}
