package pl.edu.sybeto.unicore.uvos.api.exceptions;

/**
 * The caller's authentication data can't be had.
 */
public class AuthenticationException extends Exception
{
	public AuthenticationException(String message)
	{
		super(message);
	}
}
