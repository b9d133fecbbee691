/*
 * Builds a sample configuration tree for two agencies and prints it as XML to standard output.
 * Each agency gets a service config holding two application configs, each made of named groups of
 * items, and both service configs are registered in one manager under their ori keys. The tree is
 * built bottom-up: items into groups, groups into app configs, app configs into the service
 * config, then the service config into the manager, before the whole manager is serialized with
 * XStream.
 */
package com.garvilia.appconfig;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class ConfigHelper
{

  public static void createOfficerDailyConfig()
  {
    CoreConfigManager cman = new CoreConfigManager();
    CoreServiceConfig coreCustomer = new CoreServiceConfig("Alderbrook config", "Alderbrook Police", "MI2560100", "Alderbrook Police", null);
    // Passing null for the group map lets the first addAppConfigItemGroup call create it; this
    // constructor leaves logLevel null.
    CoreAppConfig odconfig = new CoreAppConfig("Officer Daily", "Officer Daily Configuration", null, true, "http://localhost:8080/DailyServer/RequestHandler");
    // This group never gets an item, so its item map stays null and it serializes without entries.
    AppConfigItemGroup odgeneral = new AppConfigItemGroup("general", "General Application Settings");
    AppConfigItemGroup oddb = new AppConfigItemGroup("database", "Database Settings");
    AppConfigItem dburl = new AppConfigItem("dburl", "Database", "jdbc:derby://127.0.0.1:1527/CID_TIMS_ALDERBROOK");
    AppConfigItem dbdriver = new AppConfigItem("dbdriver", "Database Driver class", "org.apache.derby.jdbc.ClientDriver");
    oddb.addAppConfigItem("dburl", dburl);
    oddb.addAppConfigItem("dbdriver", dbdriver);
    AppConfigItemGroup odlog = new AppConfigItemGroup("logging", "Logging");
    AppConfigItem clientlogdir = new AppConfigItem("clientlogdir", "Client Log location on clients", "/garvilia/logs/officerdaily");
    odlog.addAppConfigItem("clientlogdir", clientlogdir);

    // Each group is keyed by its own name, so a lookup by "database" or "logging" finds it.
    odconfig.addAppConfigItemGroup(odgeneral.getName(), odgeneral);
    odconfig.addAppConfigItemGroup(oddb.getName(), oddb);
    odconfig.addAppConfigItemGroup(odlog.getName(), odlog);

    CoreAppConfig wfconfig = new CoreAppConfig("Supervisory Review", "Supervisory Review Configuration", null, true, "http://localhost:8080/DailyServer/WFRequestHandler");
    AppConfigItemGroup wfdb = new AppConfigItemGroup("database", "Database Settings");
    // The same item objects go into both applications' database groups, so a change made to one
    // through its setters shows in the other.
    wfdb.addAppConfigItem("dburl", dburl);
    wfdb.addAppConfigItem("dbdriver", dbdriver);
    AppConfigItemGroup wflog = new AppConfigItemGroup("logging", "Logging");
    AppConfigItem wfclientlogdir = new AppConfigItem("clientlogdir", "Client Log location on clients", "/garvilia/logs/workflow");
    wflog.addAppConfigItem("clientlogdir", wfclientlogdir);

    wfconfig.addAppConfigItemGroup(wfdb.getName(), wfdb);
    wfconfig.addAppConfigItemGroup(wflog.getName(), wflog);

    coreCustomer.addAppConfig("odaily", odconfig);
    coreCustomer.addAppConfig("workflow", wfconfig);

    //second agency
    cman.addServiceConfig("MI2560100", coreCustomer);
    // The second agency repeats the same shape with its own database location and items.
    CoreServiceConfig coreCustomer2 = new CoreServiceConfig("Birchvale config", "Birchvale", "MI1187700", "Birchvale", null);
    CoreAppConfig odconfig2 = new CoreAppConfig("Officer Daily", "Officer Daily Configuration", null, true, "http://localhost:8080/DailyServer/RequestHandler");
    AppConfigItemGroup odgeneral2 = new AppConfigItemGroup("general", "General Application Settings");
    AppConfigItemGroup oddb2 = new AppConfigItemGroup("database", "Database Settings");
    AppConfigItem dburl2 = new AppConfigItem("dburl", "Database", "jdbc:derby://192.168.1.102:1527/CID_TIMS_BIRCHVALE");
    AppConfigItem dbdriver2 = new AppConfigItem("dbdriver", "Database Driver class", "org.apache.derby.jdbc.ClientDriver");
    oddb2.addAppConfigItem("dburl", dburl2);
    oddb2.addAppConfigItem("dbdriver", dbdriver2);
    AppConfigItemGroup odlog2 = new AppConfigItemGroup("logging", "Logging");
    AppConfigItem clientlogdir2 = new AppConfigItem("clientlogdir", "Client Log location on clients", "/garvilia/logs/officerdaily");
    odlog2.addAppConfigItem("clientlogdir", clientlogdir2);

    odconfig2.addAppConfigItemGroup(odgeneral2.getName(), odgeneral2);
    odconfig2.addAppConfigItemGroup(oddb2.getName(), oddb2);
    odconfig2.addAppConfigItemGroup(odlog2.getName(), odlog2);

    CoreAppConfig wfconfig2 = new CoreAppConfig("Supervisory Review", "Supervisory Review Configuration", null, true, "http://localhost:8080/DailyServer/WFRequestHandler");
    AppConfigItemGroup wfdb2 = new AppConfigItemGroup("database", "Database Settings");
    wfdb2.addAppConfigItem("dburl", dburl2);
    wfdb2.addAppConfigItem("dbdriver", dbdriver2);
    AppConfigItemGroup wflog2 = new AppConfigItemGroup("logging", "Logging");
    AppConfigItem wfclientlogdir2 = new AppConfigItem("clientlogdir", "Client Log location on clients", "/garvilia/logs/workflow");
    wflog2.addAppConfigItem("clientlogdir", wfclientlogdir2);

    wfconfig2.addAppConfigItemGroup(wfdb2.getName(), wfdb2);
    wfconfig2.addAppConfigItemGroup(wflog2.getName(), wflog2);

    // Adding the same keys and objects again leaves the maps as they were, since put replaces the
    // entry under an existing key with the same object.
    coreCustomer.addAppConfig("odaily", odconfig);
    coreCustomer.addAppConfig("workflow", wfconfig);
    coreCustomer2.addAppConfig("odaily", odconfig2);
    coreCustomer2.addAppConfig("workflow", wfconfig2);

    cman.addServiceConfig("MI2560100", coreCustomer);
    cman.addServiceConfig("MI1187700", coreCustomer2);

    XStream xstream = new XStream(new DomDriver());
    // With NO_REFERENCES, XStream writes a shared object in full at each place it appears instead
    // of as a reference, so the shared database items appear under both applications.
    xstream.setMode(XStream.NO_REFERENCES);

    System.out.println(xstream.toXML(cman));

  }

  /**
   * Runs the sample build, so the XML can be captured from standard output.
   */
  public static void main(String[] args)
  {
    createOfficerDailyConfig();
  }

}
