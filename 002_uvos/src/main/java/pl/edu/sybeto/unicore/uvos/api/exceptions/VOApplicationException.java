package pl.edu.sybeto.unicore.uvos.api.exceptions;

/**
 * A VO application or form request can't be carried out.
 */
public class VOApplicationException extends Exception
{
	public VOApplicationException(String message)
	{
		super(message);
	}
}
