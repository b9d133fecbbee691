/*
 * Describes one application's settings: its groups of configuration items kept in a sorted map, an
 * optional log4j log level, an enabled flag and the URL of its service endpoint. Groups go in
 * through addAppConfigItemGroup, which creates the map on first use, and are read back by key,
 * which is how the merge walk finds or adds groups in a destination application.
 */
package com.garvilia.appconfig;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

import org.apache.log4j.lf5.LogLevel;

/**
 * This class represents a single application that uses CoreConfig. For
 * example, each of the different applications that use CoreConfig will have
 * one instance of CoreAppConfig with appropriate appName, description and
 * configuration items.
 */
public class CoreAppConfig implements Serializable
{

  private String name;
  private String description;
  /**
   * A TreeMap keeps group keys sorted, so any walk over them, such as the merge or XML output,
   * goes in key order, for example database, general, logging.
   */
  private TreeMap<String, AppConfigItemGroup> appConfigItemGroups;
  private LogLevel logLevel;
  private boolean enabled;
  private String serviceURL;
  
  private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(CoreAppConfig.class.getName());

  public CoreAppConfig(String name, String description, TreeMap<String, AppConfigItemGroup> appConfigItemGroups,
          LogLevel logLevel, boolean enabled, String srvURL)
  {
    this.name = name;
    this.description = description;
    this.appConfigItemGroups = appConfigItemGroups;
    this.logLevel = logLevel;
    this.enabled = enabled;
    this.serviceURL = srvURL;
  }

  /**
   * Leaves logLevel null; callers that read getLogLevel must allow for that.
   */
  public CoreAppConfig(String name, String description, TreeMap<String, AppConfigItemGroup> appConfigItemGroups,
          boolean enabled, String srvURL)
  {
    this.name = name;
    this.description = description;
    this.appConfigItemGroups = appConfigItemGroups;
    this.enabled = enabled;
    this.serviceURL = srvURL;
  }

  /**
   * Returns the log4j level list provided by the lf5 LogLevel class as a raw List.
   */
  public static List getLogLevelList()
  {
    return LogLevel.getLog4JLevels();
  }

  public TreeMap<String, AppConfigItemGroup> getAppConfigItemGroups()
  {
    return appConfigItemGroups;
  }

  public void setAppConfigItemGroups(TreeMap<String, AppConfigItemGroup> appConfigItemGrps)
  {
    this.appConfigItemGroups = appConfigItemGrps;
  }

  public LogLevel getLogLevel()
  {
    return logLevel;
  }

  public void setLogLevel(LogLevel logLevel)
  {
    this.logLevel = logLevel;
  }

  /**
   * Replaces any group already stored under the key.
   */
  public void addAppConfigItemGroup(String key, AppConfigItemGroup configItemGroup)
  {
    if (appConfigItemGroups == null)
    {
      appConfigItemGroups = new TreeMap<String, AppConfigItemGroup>();
    }
    appConfigItemGroups.put(key, configItemGroup);
  }

  /**
   * Returns null both when no group was ever added and when the key is absent.
   */
  public AppConfigItemGroup getAppConfigItemGroup(String key)
  {
    if (appConfigItemGroups == null)
    {
      return null;
    }
    return appConfigItemGroups.get(key);
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean appEnabled)
  {
    this.enabled = appEnabled;
  }

  public String getServiceURL()
  {
    return serviceURL;
  }

  public void setServiceURL(String srvURL)
  {
    this.serviceURL = srvURL;
  }
  
}
