package pl.edu.sybeto.unicore.uvos.model;

/**
 * A notification entry: the recipients of mail about an action, for one group or, without a
 * group filter, for every group.
 */
public class NotifyBean
{
	private String groupFilter;
	private String recipients;

	public String getGroupFilter()
	{
		return groupFilter;
	}

	public String getRecipients()
	{
		return recipients;
	}
}
