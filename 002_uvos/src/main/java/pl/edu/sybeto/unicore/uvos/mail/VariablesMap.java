/*
 * Collects the action name and the ${...} placeholder values that MailSender substitutes into
 * templates, filled in by chained setters that each return this.
 */
package pl.edu.sybeto.unicore.uvos.mail;

import java.util.HashMap;
import java.util.Map;

import pl.edu.sybeto.unicore.uvos.api.exceptions.InternalException;
import pl.edu.sybeto.unicore.uvos.server.idresolver.Authenticator;

/**
 * A class providing a defined interface to provide values to the MailSender.
 */
public class VariablesMap
{
	private Map<String, String> map;
	private String action;
	
	public static final String VAR_ACTION = "${ACTION}";
	public static final String VAR_CALLER = "${CALLER}";
	public static final String VAR_SUBJECT = "${SUBJECT}";
	public static final String VAR_GROUP = "${GROUP}";
	public static final String VAR_TARGET = "${TARGET}";
	public static final String VAR_MOVED = "${MOVED}";
	public static final String VAR_EQUIVALENT = "${EQUIVALENT}";
	public static final String VAR_ATTRIBUTE = "${ATTRIBUTE}";
	public static final String VAR_STATUS = "${STATUS}"; 
	public static final String VAR_DATE = "${DATE}"; 

	//additional variables for applications
	public static final String VAR_APP_ID = "${APP_ID}";
	public static final String VAR_FORM_NAME = "${FORM_NAME}";
	public static final String VAR_FORM_ID = "${FORM_ID}";
	public static final String VAR_FORM_GROUP = "${FORM_GROUP}";

	public static final String VAR_APP_ADMIN_NOTES = "${APP_ADMIN_NOTES}";
	public static final String VAR_APP_STATUS = "${APP_STATUS}";
	
	public VariablesMap(String action)
	{
		String caller;
		try
		{
			// The caller is resolved once, when the map is built, so it names whoever is current
			// on this thread at that moment.
			caller = Authenticator.getCurrentContext().getCaller().prettyString(); // this can also be called when there is no user (initialization) 
		}
		catch (InternalException e)
		{
			// When no caller can be resolved, the text becomes "UNKNOWN" rather than failing the
			// action.
			caller = "UNKNOWN";
		}

		map = new HashMap<String, String>();
		map.put(VAR_ACTION, action);
		map.put(VAR_CALLER, caller);
		// Defaults of "-" make the default template show a dash instead of a raw ${SUBJECT},
		// ${GROUP} or ${ATTRIBUTE}.
		map.put(VAR_SUBJECT, "-");
		map.put(VAR_GROUP, "-");
		map.put(VAR_ATTRIBUTE, "-");
		this.action = action;
	}

	public VariablesMap setSubject(String value)
	{
		map.put(VAR_SUBJECT, value);
		return this;
	}
	
	public VariablesMap setGroup(String value)
	{
		map.put(VAR_GROUP, value);
		return this;
	}
	
	public VariablesMap setAttriubute(String value)
	{
		map.put(VAR_ATTRIBUTE, value);
		return this;
	}
	
	public VariablesMap set(String key, String value)
	{
		// The key must be the whole placeholder, braces included, since MailSender replaces keys
		// literally.
		map.put(key, value);
		return this;
	}
	
	Map<String, String>getMap()
	{
		return map;
	}
	
	String getGroup()
	{
		// Because the constructor seeds "-", this returns "-" rather than null unless a null group
		// was set, so MailSender's group filter drops rows whose filter differs from "-".
		return map.get(VAR_GROUP);
	}
	
	String getAction()
	{
		return action;
	}
}
