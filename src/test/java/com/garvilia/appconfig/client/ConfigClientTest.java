/*
 * Runs ConfigClient end to end against ConfigServiceStub on a free loopback port. The stub serves
 * a temporary file written from ConfigHelper's sample output. Before each test, the static service
 * URL is pointed at that server. Afterwards the config key is reset to null, because ConfigClient
 * holds it in static state shared by all tests.
 */
package com.garvilia.appconfig.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvilia.appconfig.ConfigHelperTest;
import com.garvilia.appconfig.CoreConfigManager;
import com.garvilia.configservice.ConfigServiceStub;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs ConfigClient against the config service stand-in, serving ConfigHelper's sample.
 */
public class ConfigClientTest {

	private static final String ALDERBROOK = "jdbc:derby://127.0.0.1:1527/CID_TIMS_ALDERBROOK";
	private static final String BIRCHVALE = "jdbc:derby://192.168.1.102:1527/CID_TIMS_BIRCHVALE";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer service;
	private String fileName;

	@Before
	public void startService() throws Exception {
		File file = tmp.newFile("coreconfig.xml");
		Files.write(file.toPath(), ConfigHelperTest.sampleXml());
		fileName = file.getPath();
		service = ConfigServiceStub.start(0, fileName);
		// The stub's context is "/", which matches every path, so this path reaches the same
		// handler.
		ConfigClient.setServiceURL("http://localhost:" + service.getAddress().getPort() + "/DailyServer/RequestHandler");
	}

	@After
	public void stopService() {
		service.stop(0);
		ConfigClient.setConfigKey(null);
	}

	/** Loads the service config afresh and returns the dburl of its app "odaily". */
	private static Object dburl(String configKey) {
		ConfigClient.setConfigKey(configKey);
		// getCoreServiceConfig runs after setConfigKey, so that getCoreAppConfig answers for the
		// new key; loadPicksTheAgencyOfTheKey checks this by switching from MI1187700 to
		// MI2560100.
		ConfigClient.getCoreServiceConfig();
		return ConfigClient.getCoreAppConfig("odaily").getAppConfigItemGroup("database").getAppConfigItem("dburl").getConfigItem();
	}

	private static void setDburl(CoreConfigManager cman, String configKey, String dburl) {
		cman.getServiceConfig(configKey).getAppConfig("odaily").getAppConfigItemGroup("database").getAppConfigItem("dburl").setConfigItem(dburl);
	}

	@Test
	public void loadPicksTheAgencyOfTheKey() {
		assertEquals(BIRCHVALE, dburl("MI1187700"));
		assertEquals(ALDERBROOK, dburl("MI2560100"));
	}

	@Test
	public void saveChangesWhatTheNextLoadSees() {
		CoreConfigManager cman = ConfigClient.getCoreServiceManager();
		setDburl(cman, "MI2560100", "jdbc:derby://localhost:1527/CHANGED");

		// The stub writes the file before it replies TRUE, so the next load reads the changed URL
		// back.
		assertEquals(Boolean.TRUE, ConfigClient.putCoreServiceManager(cman));
		assertEquals("jdbc:derby://localhost:1527/CHANGED", dburl("MI2560100"));
	}

	@Test
	public void localConfigFileComesBeforeTheService() throws Exception {
		// This path is relative to the working directory and lies outside the temporary folder, so
		// it is deleted in finally to keep it from changing later loads.
		File local = new File("../conf/coreconfig.xml");
		local.getParentFile().mkdirs();
		CoreConfigManager cman = LocalConfigClient.getCoreServiceManager(fileName);
		setDburl(cman, "MI2560100", "jdbc:derby://localhost:1527/LOCAL");
		LocalConfigClient.putCoreServiceManager(local.getPath(), cman);
		try {
			assertEquals("jdbc:derby://localhost:1527/LOCAL", dburl("MI2560100"));
		} finally {
			local.delete();
		}
	}

	@Test
	public void failedLoadIsNullFailedSaveIsFalseAndUnknownCommandIsNull() {
		// deleteconfigs is neither the get nor the put command, so the stub replies 400;
		// processCommand is expected to return null for that.
		assertNull(new ConfigClientCommandHandler(ConfigClient.getServiceURL()).processCommand(ConfigCommand.create("deleteconfigs")));

		// With the server stopped, the load gives no odaily app and the put returns FALSE, and
		// neither one throws.
		service.stop(0);
		ConfigClient.getCoreServiceConfig();
		assertNull(ConfigClient.getCoreAppConfig("odaily"));
		assertEquals(Boolean.FALSE, ConfigClient.putCoreServiceManager(new CoreConfigManager()));
	}
}
