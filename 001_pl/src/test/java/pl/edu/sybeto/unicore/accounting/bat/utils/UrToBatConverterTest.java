/*
 * Checks UrToBatConverter.convert, which turns a usage record into a BAT site document holding one
 * job. One test converts the full record in conf/usage-record.xml and checks every job value; the
 * other converts a fragment with missing or unparsable values and checks what the converter puts
 * in their place.
 */
package pl.edu.sybeto.unicore.accounting.bat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.gridforum.x2003.urWg.UsageRecordType;
import org.junit.Test;

import pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument;

public class UrToBatConverterTest {

	@Test
	public void convertsEveryValueOfTheRecord() throws Exception {
		SiteDocument bat = UrToBatConverter.convert(UsageRecordType.Factory.parse(new File("conf/usage-record.xml")));
		// the record reads back from its text
		SiteDocument.Site.Job job = SiteDocument.Factory.parse(bat.xmlText()).getSite().getJobArray(0);

		assertEquals("batch.example.org", job.getBatchServer());
		assertEquals("12345.batch", job.getJobId());
		assertEquals("jdoe", job.getUser());
		assertEquals("users", job.getGroup());
		assertEquals("grant01", job.getAccount());
		assertEquals("normal", job.getQueue());
		assertEquals(1318323600, job.getCtime());
		assertEquals(1318323605, job.getQtime());
		assertEquals(1318323610, job.getEtime());
		assertEquals(1318327200, job.getStart());
		assertEquals(1318336200, job.getEnd());
		// Times are in seconds: 26 * 3600 = 93600 s of CPU time, and the wall time 9000 equals end
		// minus start, 1318336200 - 1318327200.
		assertEquals(26 * 3600, job.getCputime());
		assertEquals(9000, job.getWalltime());
		assertEquals(2 * 1024, job.getMem());
		assertEquals(3 * 1024 * 1024, job.getVmem());
		assertEquals(0, job.getEstatus());
		assertEquals("cluster", job.getInfrastructure());
		// The VOs are compared as sets, so the order of the space-separated vo value does not
		// matter.
		assertEquals(new HashSet<String>(Arrays.asList("vo.a", "vo.b")), new HashSet<String>(Arrays.asList(job.getVo().split(" "))));
		assertEquals("https://localhost:8080/SITE/services/JobManagement?res=4f1c3e2a", job.getGridJobId());
		assertEquals("CN=John Doe,O=Example,C=PL", job.getUserDN());

		// SLOTS=2,4 gives two nodes of node1; node2 has no SLOTS
		SiteDocument.Site.Job.ExecHost.Node[] nodes = job.getExecHost().getNodeArray();
		assertEquals(2, nodes.length);
		assertEquals("node1", nodes[0].getNodename());
		assertEquals(2, nodes[0].getCpu());
		assertEquals("node1", nodes[1].getNodename());
		assertEquals(4, nodes[1].getCpu());
	}

	@Test
	public void fallsBackWhereValuesAreMissingOrInvalid() throws Exception {
		// The fragment has no infrastructure, no VO, a non-numeric exit status and a non-numeric
		// slot count.
		UsageRecordType ur = UsageRecordType.Factory.parse("<xml-fragment xmlns:ur='http://www.gridforum.org/2003/ur-wg'>"
				+ "<ur:Host description='SLOTS=x'>node3</ur:Host>"
				+ "<ur:Memory type='physical' ur:storageUnit='GB'>2</ur:Memory>"
				+ "<ur:Memory type='shared' ur:storageUnit='B'>5</ur:Memory>"
				+ "<ur:Resource description='exit_status'>killed</ur:Resource>"
				+ "</xml-fragment>");
		SiteDocument.Site.Job job = UrToBatConverter.convert(ur).getSite().getJobArray(0);

		// With no infrastructure value the converter writes "UNKNOWN".
		assertEquals("UNKNOWN", job.getInfrastructure());
		// The exit status "killed" is not a number, so estatus stays unset and xgetEstatus returns
		// null.
		assertNull(job.xgetEstatus());
		assertFalse(job.isSetVo());
		// Sizes are converted to bytes by storageUnit: 2 GB gives 2 * 1024^3 = 2147483648, 5 in
		// unit B stays 5; the shared memory entry fills vmem.
		assertEquals(2L * 1024 * 1024 * 1024, job.getMem());
		assertEquals(5, job.getVmem());
		// a non-numeric slot count still gives the node, without a cpu
		SiteDocument.Site.Job.ExecHost.Node node = job.getExecHost().getNodeArray(0);
		assertEquals("node3", node.getNodename());
		assertNull(node.xgetCpu());
	}

}
