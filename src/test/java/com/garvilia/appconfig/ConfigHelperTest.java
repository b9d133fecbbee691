/*
 * Checks that ConfigHelper's main prints a sample config that LocalConfigClient can parse back. It
 * captures standard output into a buffer, then expects two agencies, each with the same database
 * URL in both its odaily and workflow apps.
 */
package com.garvilia.appconfig;

import static org.junit.Assert.assertEquals;

import com.garvilia.appconfig.client.LocalConfigClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConfigHelperTest {

	/**
	 * Runs ConfigHelper's main and returns what it prints.
	 */
	public static byte[] sampleXml() throws Exception {
		// System.out is replaced for the whole JVM, so the saved stream must be restored in
		// finally even when main throws; otherwise later output would land in this buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			ConfigHelper.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return buf.toByteArray();
	}

	@Test
	public void printsBothAgenciesAsReadableXml() throws Exception {
		CoreConfigManager cman = LocalConfigClient.getCoreServiceManager(new ByteArrayInputStream(sampleXml()));

		assertEquals(2, cman.getServiceConfigs().size());
		String[][] agencies = { { "MI2560100", "jdbc:derby://127.0.0.1:1527/CID_TIMS_ALDERBROOK" },
				{ "MI1187700", "jdbc:derby://192.168.1.102:1527/CID_TIMS_BIRCHVALE" } };
		for (String[] agency : agencies) {
			CoreServiceConfig csc = cman.getServiceConfig(agency[0]);
			assertEquals(agency[0], csc.getOri());
			for (String app : new String[] { "odaily", "workflow" }) {
				AppConfigItemGroup db = csc.getAppConfig(app).getAppConfigItemGroup("database");
				assertEquals(agency[1], db.getAppConfigItem("dburl").getConfigItem());
			}
		}
	}
}
