/*
 * Gathers related configuration items under a group name and description, keyed by strings in a
 * lazily created map. Groups are stored inside an application config, and the merge walk adds
 * missing items to a group or overwrites item descriptions through the add and get methods here.
 */
package com.garvilia.appconfig;

import java.io.Serializable;
import java.util.HashMap;

public class AppConfigItemGroup implements Serializable
{

  private String name;
  private String description;
  /**
   * Stays null after the two-argument constructor until the first add; HashMap gives no iteration
   * order.
   */
  private HashMap<String, AppConfigItem> appConfigItems;

  private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(AppConfigItemGroup.class.getName());

  public AppConfigItemGroup(String name, String description)
  {
    this.name = name;
    this.description = description;
  }

  public AppConfigItemGroup(String name, String description, HashMap<String, AppConfigItem> appConfigItems)
  {
    this.name = name;
    this.description = description;
    this.appConfigItems = appConfigItems;
  }

  public HashMap<String, AppConfigItem> getAppConfigItems()
  {
    return appConfigItems;
  }

  public void setAppConfigItems(HashMap<String, AppConfigItem> appConfigItems)
  {
    this.appConfigItems = appConfigItems;
  }

  /**
   * An item already stored under the key is replaced.
   */
  public void addAppConfigItem(String key, AppConfigItem configItem)
  {
    if (appConfigItems == null)
    {
      appConfigItems = new HashMap<String, AppConfigItem>();
    }
    appConfigItems.put(key, configItem);
  }

  /**
   * Returns null both when no item was ever added and when the key is absent.
   */
  public AppConfigItem getAppConfigItem(String key)
  {
    if (appConfigItems == null)
    {
      return null;
    }
    return appConfigItems.get(key);
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  @Override
  public String toString()
  {
    return "AppConfigItemGroup{" + "name=" + name + ", description=" + description + ", appConfigItems=" + appConfigItems + '}';
  }

}
