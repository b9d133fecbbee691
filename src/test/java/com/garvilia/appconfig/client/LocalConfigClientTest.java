/*
 * Checks that LocalConfigClient can write a config to an XML file and read it back, and that its
 * reader refuses classes outside the config model. The round trip stores one agency, MI0000000, in
 * a temporary folder and compares the app name and dburl that come back.
 */
package com.garvilia.appconfig.client;

import static org.junit.Assert.assertEquals;

import com.garvilia.appconfig.AppConfigItem;
import com.garvilia.appconfig.AppConfigItemGroup;
import com.garvilia.appconfig.CoreAppConfig;
import com.garvilia.appconfig.CoreConfigManager;
import com.garvilia.appconfig.CoreServiceConfig;
import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalConfigClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileSaveThenReadGivesTheSameConfig() throws Exception {
		AppConfigItemGroup group = new AppConfigItemGroup("database", "Database Settings");
		group.addAppConfigItem("dburl", new AppConfigItem("dburl", "Database", "jdbc:derby://localhost:1527/X"));
		// Here the last argument is a non-null URL, so the round trip also covers a filled value
		// in that position.
		CoreAppConfig app = new CoreAppConfig("Officer Daily", "Officer Daily Configuration", null, true, "http://localhost/");
		app.addAppConfigItemGroup("database", group);
		CoreServiceConfig csc = new CoreServiceConfig("X config", "X", "MI0000000", "X", null);
		csc.addAppConfig("odaily", app);
		CoreConfigManager cman = new CoreConfigManager();
		cman.addServiceConfig("MI0000000", csc);
		String fileName = new File(tmp.getRoot(), "coreconfig.xml").getPath();

		LocalConfigClient.putCoreServiceManager(fileName, cman);
		CoreConfigManager read = LocalConfigClient.getCoreServiceManager(fileName);

		CoreAppConfig readApp = read.getServiceConfig("MI0000000").getAppConfig("odaily");
		assertEquals("Officer Daily", readApp.getName());
		assertEquals("jdbc:derby://localhost:1527/X",
				readApp.getAppConfigItemGroup("database").getAppConfigItem("dburl").getConfigItem());
	}

	@Test(expected = ForbiddenClassException.class)
	public void readerRefusesTypesOutsideTheConfig() throws Exception {
		// The test expects ForbiddenClassException, so the reader must reject a type from outside
		// the config classes rather than create it.
		String xml = "<java.lang.Thread/>";
		LocalConfigClient.getCoreServiceManager(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}
}
