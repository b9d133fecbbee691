/*
 * Holds one agency's configuration: identifying name, description, ori and agency name, plus its
 * application configs in a sorted map keyed by application key. ConfigHelper registers these in
 * the manager under their ori, and the merge walk reads and adds application configs through
 * getAppConfig and addAppConfig.
 */
package com.garvilia.appconfig;

import java.io.Serializable;
import java.util.TreeMap;

public class CoreServiceConfig implements Serializable
{

  private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(CoreServiceConfig.class.getName());
  private String name;
  private String description;
  private String ori;
  private String agencyName;
  private TreeMap<String, CoreAppConfig> appConfigs;

  public CoreServiceConfig(String name, String description, String ori, String agencyName,
          TreeMap<String, CoreAppConfig> appConfigs)
  {
    this.name = name;
    this.description = description;
    this.ori = ori;
    this.agencyName = agencyName;
    this.appConfigs = appConfigs;
  }

  public TreeMap<String, CoreAppConfig> getAppConfigs()
  {
    return appConfigs;
  }

  public void setAppConfigs(TreeMap<String, CoreAppConfig> appConfigs)
  {
    this.appConfigs = appConfigs;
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

  /**
   * Logs an error and returns null when no application was ever added; an absent key in an
   * existing map returns null without logging.
   */
  public CoreAppConfig getAppConfig(String key)
  {
    if (appConfigs == null)
    {
      log.error("Core App Configs is null!");
      return null;
    }
    return appConfigs.get(key);
  }

  /**
   * Creates the map on first use; a put under an existing key replaces the earlier application
   * config.
   */
  public void addAppConfig(String key, CoreAppConfig appConfig)
  {
    if (appConfigs == null)
    {
      appConfigs = new TreeMap<String, CoreAppConfig>();
    }
    appConfigs.put(key, appConfig);
  }

  public String getOri()
  {
    return ori;
  }

  public void setOri(String ori)
  {
    this.ori = ori;
  }

  public String getAgencyName()
  {
    return agencyName;
  }

  public void setAgencyName(String agencyName)
  {
    this.agencyName = agencyName;
  }

}
