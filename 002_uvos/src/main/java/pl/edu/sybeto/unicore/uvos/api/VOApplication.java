/*
 * Holds one application as the API shows it: the form it was made with, the applying identity,
 * contact address, request text, an optional equivalent identity, its status and the
 * administrator's notes. Every field is set once by the constructor and only read afterwards.
 */
package pl.edu.sybeto.unicore.uvos.api;

/**
 * An application made with a VO application form.
 */
public class VOApplication
{
	private int id;
	private int formId;
	private Identity identity;
	private boolean isCSR;
	private String emailAddress;
	private String requests;
	/**
	 * May be null; ApplicationsExample files an application without one.
	 */
	private Identity equivalentIdentity;
	private ApplicationStatus status;
	private String adminNotes;

	public VOApplication(int id, int formId, Identity identity, boolean isCSR, String emailAddress,
			String requests, Identity equivalentIdentity, ApplicationStatus status, String adminNotes)
	{
		this.id = id;
		this.formId = formId;
		this.identity = identity;
		this.isCSR = isCSR;
		this.emailAddress = emailAddress;
		this.requests = requests;
		this.equivalentIdentity = equivalentIdentity;
		this.status = status;
		this.adminNotes = adminNotes;
	}

	public int getId()
	{
		return id;
	}

	public int getFormId()
	{
		return formId;
	}

	public Identity getIdentity()
	{
		return identity;
	}

	public boolean isCSR()
	{
		return isCSR;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public String getRequests()
	{
		return requests;
	}

	public Identity getEquivalentIdentity()
	{
		return equivalentIdentity;
	}

	public ApplicationStatus getStatus()
	{
		return status;
	}

	public String getAdminNotes()
	{
		return adminNotes;
	}
}
