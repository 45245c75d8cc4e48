package pl.edu.sybeto.unicore.uvos.idhelpers;

import pl.edu.sybeto.unicore.uvos.api.exceptions.AuthenticationException;

/**
 * Helper for an identity type, handed in by the request-handling code.
 */
public interface IdentityTypeHelper
{
	/**
	 * Returns the authentication token of the caller, stored with the caller's application.
	 */
	public String generateAuthNToken() throws AuthenticationException;
}
