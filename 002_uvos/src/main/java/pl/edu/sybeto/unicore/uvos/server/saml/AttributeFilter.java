/*
 * Declares one operation that takes a list of attributes and returns a list of attributes.
 */
package pl.edu.sybeto.unicore.uvos.server.saml;

import java.util.List;

import pl.edu.sybeto.unicore.uvos.api.Attribute;

public interface AttributeFilter {
	
	public List<Attribute> filter(List<Attribute> attrs);

}
