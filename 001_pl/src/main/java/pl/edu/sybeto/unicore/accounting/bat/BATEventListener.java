package pl.edu.sybeto.unicore.accounting.bat;

import org.apache.xmlbeans.XmlOptions;
import org.gridforum.x2003.urWg.UsageRecordType;

import pl.edu.sybeto.unicore.accounting.bat.utils.UrToBatConverter;
import pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument;

/**
 * IEventListener dumping all data it receives to a configured JMS queue.
 */
public class BATEventListener extends AbstractJMSEventListener {

	public static final String PROP_NAME_SITE_NAME = "bat.site.name";

	public static final String DEFAULT_SITE_NAME = "icm-unicore-testbed";

	private String siteName = null;

	/**
	 * Converts usagerecords to batrecord format and sends them to a configured
	 * activemq server The converted record is logged
	 */
	public boolean onData(UsageRecordType ur) {

		SiteDocument batUr = UrToBatConverter.convert(ur);
		
		// Overwrites any site name in the converted record with the configured one.
		setSiteName(batUr);
		logger.debug("new record in bat format: " + batUr.xmlText());
		XmlOptions opts = new XmlOptions();
		// The debug log gets compact XML; the queue gets the pretty-printed form.
		opts.put(XmlOptions.SAVE_PRETTY_PRINT);

		return jms.send(batUr.xmlText(opts));
	}

	private void setSiteName(SiteDocument ur) {
		if (ur != null) {
			SiteDocument.Site site = ur.getSite();
			if (site != null) {
				site.setName(siteName);
			}
		}
	}

	@Override
	public void init() {
		// super.init runs first so the sender exists before the site name is resolved.
		super.init();
		siteName = properties.getProperty(PROP_NAME_SITE_NAME);
		if (siteName == null || siteName.trim().equals("")) {
			logger.warn("Unable to find site name. Using default: "
					+ DEFAULT_SITE_NAME);
			siteName = DEFAULT_SITE_NAME;
		}
	}

}
