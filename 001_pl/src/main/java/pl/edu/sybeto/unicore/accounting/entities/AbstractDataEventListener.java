package pl.edu.sybeto.unicore.accounting.entities;

import java.util.Properties;

import org.gridforum.x2003.urWg.UsageRecordType;

/**
 * Baseclass for the listeners that the accounting service loads: it hands each listener its
 * configuration, then every usage record.
 */
public abstract class AbstractDataEventListener {

	protected Properties properties;

	public void setConfig(Properties config) {
		this.properties = config;
	}

	/**
	 * Called for each usage record. Returns whether the record was handled.
	 */
	public abstract boolean onData(UsageRecordType ur);

}
