/*
 * Builds a BAT site document with one job from a usage record. convert first gathers resources by
 * description, time instants by type as epoch seconds, and memory amounts with their units by type
 * into maps, then fills job fields from those maps and directly from the record's first machine
 * name, identities, project, queue, start and end times, hosts, durations and memory. Fields whose
 * source is absent are left unset, except infrastructure, which falls back to UNKNOWN. Private
 * helpers turn the vo resource into VO names, memory amounts into bytes and durations into
 * seconds.
 */
package pl.edu.sybeto.unicore.accounting.bat.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.GDuration;
import org.gridforum.x2003.urWg.HostDocument;
import org.gridforum.x2003.urWg.MachineNameDocument;
import org.gridforum.x2003.urWg.MemoryDocument;
import org.gridforum.x2003.urWg.ResourceType;
import org.gridforum.x2003.urWg.StorageUnitAttribute;
import org.gridforum.x2003.urWg.TimeInstantDocument;
import org.gridforum.x2003.urWg.UsageRecordType;

import pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument;
import pl.edu.sybeto.unicore.accounting.utils.StringUtils;

public class UrToBatConverter {

	private static final Log logger = LogFactory
			.getLog(UrToBatConverter.class);

	/**
	 * Converts a usagerecord (ur) to a batrecord (bat)
	 * 
	 * @param ur
	 *            Usagerecord to be converted
	 * @return SiteDocument containing the bat record
	 */
	public static SiteDocument convert(UsageRecordType ur) {
		// The document holds a single site with a single job, and every field below is set on that
		// job; the site name is left unset here.
		SiteDocument bat = SiteDocument.Factory.newInstance();
		SiteDocument.Site site = bat.addNewSite();
		SiteDocument.Site.Job job = site.addNewJob();

		// prepare helpers
		Map<String, String> resources = new HashMap<String, String>();
		// Values are epoch seconds narrowed to int with intValue.
		Map<String, Integer> timeInstants = new HashMap<String, Integer>();
		Map<String, String> memories = new HashMap<String, String>();
		// Keyed by the same type as memories so each amount can be paired with its unit.
		Map<String, StorageUnitAttribute.StorageUnit.Enum> memoriesStorage = new HashMap<String, StorageUnitAttribute.StorageUnit.Enum>();

		// extract information from the UR to helpers
		if (ur.getResourceArray() != null) {
			// A later resource with the same description replaces an earlier one; resources
			// without a description are skipped.
			for (ResourceType resource : ur.getResourceArray()) {
				String description = resource.getDescription();
				if (description != null) {
					resources.put(description, resource.getStringValue());
				}
			}
		}

		if (ur.getTimeInstantArray() != null) {
			for (TimeInstantDocument.TimeInstant timeInstant : ur.getTimeInstantArray()) {
				String type = timeInstant.getType();
				if (type == null)
					continue;
				// Milliseconds divided by 1000 give whole seconds, e.g. 1500 ms becomes 1.
				long time = timeInstant.getCalendarValue().getTime().getTime() / 1000;
				timeInstants.put(type, Long.valueOf(time).intValue());
			}
		}

		if (ur.getMemoryArray() != null) {
			for (MemoryDocument.Memory memory : ur.getMemoryArray()) {
				String type = memory.getType();
				if (type == null)
					continue;
				memories.put(type, memory.getStringValue());
				// The unit may be null; such entries are then skipped by the memory checks below.
				memoriesStorage.put(type, memory.getStorageUnit());
			}
		}

		// Infrastructure is the one field set even when its source is missing.
		if (resources.containsKey("infrastructure")) {
			job.setInfrastructure(resources.get("infrastructure"));
		} else {
			job.setInfrastructure("UNKNOWN");
		}

		MachineNameDocument.MachineName[] machineNameArray = ur.getMachineNameArray();
		if (machineNameArray != null && machineNameArray.length > 0) {
			// Only the first machine name becomes the batch server; later ones are ignored.
			job.setBatchServer(machineNameArray[0].getStringValue());
		}

		if (ur.getJobIdentity() != null && ur.getJobIdentity().getLocalJobId() != null) {
			job.setJobId(ur.getJobIdentity().getLocalJobId());
		}
		if (ur.getUserIdentityArray() != null && ur.getUserIdentityArray().length > 0 && ur.getUserIdentityArray()[0].getLocalUserId() != null) {
			job.setUser(ur.getUserIdentityArray()[0].getLocalUserId());
		}
		if (resources.containsKey("group")) {
			job.setGroup(resources.get("group"));
		}
		if (ur.getProjectNameArray() != null && ur.getProjectNameArray().length > 0 && ur.getProjectNameArray()[0].getStringValue() != null) {
			job.setAccount(ur.getProjectNameArray()[0].getStringValue());
		}

		if (ur.getQueueArray() != null && ur.getQueueArray().length > 0 && ur.getQueueArray()[0].getStringValue() != null) {
			job.setQueue(ur.getQueueArray()[0].getStringValue());
		}

		if (timeInstants.containsKey("ctime")) {
			Integer ctime = timeInstants.get("ctime");
			try {
				job.setCtime(ctime);
			} catch (NumberFormatException e) {
				logger.error("Unable to convert ctime: " + e.getMessage(), e);
			}
		}

		if (timeInstants.containsKey("qtime")) {
			Integer qtime = timeInstants.get("qtime");
			try {
				job.setQtime(qtime);
			} catch (NumberFormatException e) {
				logger.error("Unable to convert qtime: " + e.getMessage(), e);
			}
		}

		if (timeInstants.containsKey("etime")) {
			Integer etime = timeInstants.get("etime");
			try {
				job.setEtime(etime);
			} catch (NumberFormatException e) {
				logger.error("Unable to convert etime: " + e.getMessage(), e);
			}
		}

		if (ur.getStartTimeArray() != null && ur.getStartTimeArray().length > 0 && ur.getStartTimeArray()[0].getDateValue() != null) {
			// Converted like the time instants: milliseconds to whole seconds, then narrowed to
			// int.
			Long startLong = ur.getStartTimeArray()[0].getDateValue().getTime() / 1000;
			job.setStart(startLong.intValue());
		}

		if (ur.getEndTimeArray() != null && ur.getEndTimeArray().length > 0 && ur.getEndTimeArray()[0].getDateValue() != null) {
			Long endLong = ur.getEndTimeArray()[0].getDateValue().getTime() / 1000;
			job.setEnd(endLong.intValue());
		}

		if (ur.getHostArray() != null) {
			for (HostDocument.Host host : ur.getHostArray()) {
				if (host.getStringValue() == null) continue;
				// One ExecHost is created, on the first host that has a value, and nodes from
				// every later host are appended to it.
				if (job.getExecHost() == null) {
					job.addNewExecHost();
				}
				String cpus = host.getDescription();
				// "SLOTS=4;CPUSPERNODE=2;MPI;PROCS=4;THREADS=1"
				if (cpus != null && cpus.contains("SLOTS=")) {
					String[] cpusTokens = cpus.split(";");
					for (int i = 0; i < cpusTokens.length; i++) {
						if (!cpusTokens[i].startsWith("SLOTS"))
							continue;
						String cpuCountString = cpusTokens[i].substring("SLOTS=".length());
						String[] cpusNum = cpuCountString.split(",");
						for (String cpuNum : cpusNum) {
							SiteDocument.Site.Job.ExecHost.Node node = job.getExecHost().addNewNode();
							node.setNodename(host.getStringValue());
							try {
								// A non-numeric count is logged and the node is kept with its name
								// but no cpu.
								Integer cpuNumInt = Integer.valueOf(cpuNum);
								node.setCpu(cpuNumInt);
							} catch (NumberFormatException e) {
								logger.error("Unable convert cpuNum to interger: " + e.getMessage(), e);
							}
						}
					}
				}
			}
		}

		if (ur.getCpuDurationArray() != null && ur.getCpuDurationArray().length > 0 && ur.getCpuDurationArray()[0].getGDurationValue() != null) {
			GDuration cpuDuration = ur.getCpuDurationArray()[0].getGDurationValue();
			// CPU and wall durations are stored as whole seconds.
			job.setCputime(durationToInt(cpuDuration));
		}

		if (ur.getWallDurationArray() != null && ur.getWallDurationArray().length > 0 && ur.getWallDurationArray()[0].getGDurationValue() != null) {
			GDuration wallDuration = ur.getWallDurationArray()[0].getGDurationValue();
			job.setWalltime(durationToInt(wallDuration));
		}

		// Physical memory goes to mem and shared memory to vmem, both in bytes; an entry needs
		// both an amount and a unit.
		String mem = memories.get("physical");
		if (mem != null && memoriesStorage.get("physical") != null) {
			job.setMem(convertMem(memories.get("physical"), memoriesStorage.get("physical")));
		}

		String vmem = memories.get("shared");
		if (vmem != null && memoriesStorage.get("shared") != null) {
			job.setVmem(convertMem(memories.get("shared"), memoriesStorage.get("shared")));
		}

		if (resources.containsKey("exit_status")) {
			try {
				// The value must be a decimal integer; otherwise it is logged and estatus stays
				// unset.
				Integer estatus = Integer.valueOf(resources.get("exit_status"));
				job.setEstatus(estatus);
			} catch (NumberFormatException e) {
				logger.error("Unable to conver exit_status to int value: " + e.getMessage(), e);
			}
		}

		if (ur.getJobIdentity() != null && ur.getJobIdentity().getGlobalJobId() != null) {
			job.setGridJobId(ur.getJobIdentity().getGlobalJobId());
		}
		if (resources.containsKey("vo")) {
			// The resource holds comma-separated VO paths and the job gets the names taken from
			// them, joined by spaces.
			job.setVo(getUrVOs(resources.get("vo")));
		}

		if (ur.getUserIdentityArray() != null && ur.getUserIdentityArray().length > 0 && ur.getUserIdentityArray()[0].getGlobalUserName() != null) {
			job.setUserDN(ur.getUserIdentityArray()[0].getGlobalUserName());
		}

		return bat;
	}

	/**
	 * Returns all VOs defined in the usage record as a single sting separated
	 * by " " (space) characters.
	 * 
	 * @param vos
	 *            comma separated list of VO paths
	 * @return space separated names of the top level VOs
	 */
	private static String getUrVOs(String vos) {
		Set<String> voSet = new HashSet<String>();
		// Limit -1 keeps trailing empty tokens; they do not start with a slash, so they are
		// dropped.
		String[] tokens = vos.split(",", -1);
		for (String token : tokens) {
			// Tokens without a leading slash are ignored; the set keeps each name once, and its
			// order on joining follows HashSet iteration.
			if (token.startsWith("/")) {
				token = token.substring(1);
				String substringBefore = StringUtils.substringBefore(token, "/");
				voSet.add(substringBefore);
			}
		}
		return StringUtils.join(voSet.toArray(), " ");
	}

	private static long convertMem(String amountStr, StorageUnitAttribute.StorageUnit.Enum unit) {
		try {
			Long amount = Long.valueOf(amountStr);
			// Units are powers of 1024, e.g. 3 KB gives 3072 and 2 MB gives 2097152; any other
			// unit or a non-numeric amount returns 0.
			if ( StorageUnitAttribute.StorageUnit.B.equals(unit)) return amount ;
			if (StorageUnitAttribute.StorageUnit.KB.equals(unit)) return amount * 1024;
			if (StorageUnitAttribute.StorageUnit.MB.equals(unit)) return amount * 1024 * 1024;
			if (StorageUnitAttribute.StorageUnit.GB.equals(unit)) return amount * 1024 * 1024 * 1024;
		} catch(NumberFormatException e) {
			logger.error(e.getMessage(), e);
		}
		return   0;
	}

	/**
	 * Sums days, hours, minutes and seconds, e.g. 1h 2m 3s gives 3723 and 1 day 2h gives 93600.
	 */
	private static int durationToInt(GDuration duration) {
		// Years, months and fractional seconds are not counted, e.g. 1.5 seconds contributes 1.
		return duration.getDay() * 86400 + duration.getHour() * 3600 + duration.getMinute() * 60 + duration.getSecond();
	}
}
