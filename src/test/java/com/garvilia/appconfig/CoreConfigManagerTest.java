/*
 * Tests CoreConfigManager's merge and areDifferent on one small agency built by config, whose
 * odaily app holds a database group with a dburl item. The tests vary the group description, the
 * item description and the URL to show which of them merge copies and which areDifferent reports.
 */
package com.garvilia.appconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreConfigManagerTest {

	private final CoreConfigManager cman = new CoreConfigManager();

	/** One agency with app "odaily", group "database" and item "dburl". */
	private static CoreServiceConfig config(String groupDescription, String itemDescription, String dburl) {
		AppConfigItemGroup group = new AppConfigItemGroup("database", groupDescription);
		group.addAppConfigItem("dburl", new AppConfigItem("dburl", itemDescription, dburl));
		CoreAppConfig app = new CoreAppConfig("Officer Daily", "Officer Daily Configuration", null, true, null);
		app.addAppConfigItemGroup("database", group);
		CoreServiceConfig csc = new CoreServiceConfig("config", "agency", "MI2560100", "agency", null);
		csc.addAppConfig("odaily", app);
		return csc;
	}

	private static AppConfigItemGroup database(CoreServiceConfig csc) {
		return csc.getAppConfig("odaily").getAppConfigItemGroup("database");
	}

	@Test
	public void mergeAddsWhatDestLacksKeepsItsValuesAndTakesDescriptions() {
		// Src has an item, a group and an app that dest lacks. After the merge, dest gains all
		// three and keeps its own URL jdbc:dest, but takes src's group and item descriptions.
		CoreServiceConfig src = config("New Database Settings", "New Database", "jdbc:src");
		database(src).addAppConfigItem("dbdriver", new AppConfigItem("dbdriver", "Driver", "Driver"));
		src.getAppConfig("odaily").addAppConfigItemGroup("logging", new AppConfigItemGroup("logging", "Logging"));
		src.addAppConfig("workflow", new CoreAppConfig("Supervisory Review", "Review", null, true, null));
		CoreServiceConfig dest = config("Database Settings", "Database", "jdbc:dest");

		// merge is expected to change dest in place and return that same object.
		assertSame(dest, cman.merge(src, dest));

		assertEquals("Review", dest.getAppConfig("workflow").getDescription());
		assertEquals("Logging", dest.getAppConfig("odaily").getAppConfigItemGroup("logging").getDescription());
		assertEquals("Driver", database(dest).getAppConfigItem("dbdriver").getConfigItem());
		assertEquals("jdbc:dest", database(dest).getAppConfigItem("dburl").getConfigItem());
		assertEquals("New Database Settings", database(dest).getDescription());
		assertEquals("New Database", database(dest).getAppConfigItem("dburl").getDescription());
	}

	@Test
	public void areDifferentFindsEachDifferenceAndLeavesDestAsItWas() {
		CoreServiceConfig dest = config("Database Settings", "Database", "jdbc:dest");

		// Configs that differ only in the dburl value are not different, so areDifferent ignores
		// item values. An extra app key, a changed group description or a changed item description
		// each count as a difference.
		assertFalse(cman.areDifferent(config("Database Settings", "Database", "jdbc:src"), dest));
		CoreServiceConfig missingKey = config("Database Settings", "Database", "jdbc:src");
		missingKey.addAppConfig("workflow", new CoreAppConfig("Supervisory Review", "Review", null, true, null));
		assertTrue(cman.areDifferent(missingKey, dest));
		assertTrue(cman.areDifferent(config("New Database Settings", "Database", "jdbc:src"), dest));
		assertTrue(cman.areDifferent(config("Database Settings", "New Database", "jdbc:src"), dest));

		// Unlike merge, areDifferent must leave dest untouched: no workflow app is added and both
		// descriptions keep their old text.
		assertNull(dest.getAppConfig("workflow"));
		assertEquals("Database Settings", database(dest).getDescription());
		assertEquals("Database", database(dest).getAppConfigItem("dburl").getDescription());
	}
}
