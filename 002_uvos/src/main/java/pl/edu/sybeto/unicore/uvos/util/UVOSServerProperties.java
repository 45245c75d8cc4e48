package pl.edu.sybeto.unicore.uvos.util;

import eu.unicore.security.canl.AuthnAndTrustProperties;
import eu.unicore.security.canl.IAuthnAndTrustConfiguration;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The server's configuration, loaded from a properties file.
 */
public class UVOSServerProperties
{
	private Properties props = new Properties();

	public UVOSServerProperties(String file) throws IOException
	{
		FileInputStream in = new FileInputStream(file);
		try
		{
			props.load(in);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Returns the setting, or null where it is not set.
	 */
	public String getValue(String key)
	{
		return props.getProperty(key);
	}

	/**
	 * The server's credential and trust settings, from the credential.* and truststore.* properties.
	 */
	public IAuthnAndTrustConfiguration getAuthAndTrust()
	{
		return new AuthnAndTrustProperties(props);
	}
}
