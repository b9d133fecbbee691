/*
 * Holds one named configuration value with a human-readable description; groups store these items
 * in a map under a separate string key, and the merge code reads and may overwrite only the
 * description. The name is set only by the constructor and read back only by toString.
 */
package com.garvilia.appconfig;

import java.io.Serializable;

public class AppConfigItem implements Serializable
{

  private String name;
  private String description;
  private Object configItem;

  private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(AppConfigItem.class.getName());

  public AppConfigItem(String name, String description, Object configItem)
  {
    this.name = name;
    this.description = description;
    this.configItem = configItem;
  }

  public Object getConfigItem()
  {
    return configItem;
  }

  public void setConfigItem(Object configItem)
  {
    this.configItem = configItem;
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
    return "AppConfigItem{" + "name=" + name + ", description=" + description + ", configItem=" + configItem + '}';
  }
}
