package pl.edu.sybeto.unicore.uvos.api.exceptions;

/**
 * A VO group is not known.
 */
public class GroupNotKnownException extends Exception
{
	public GroupNotKnownException(String message)
	{
		super(message);
	}
}
