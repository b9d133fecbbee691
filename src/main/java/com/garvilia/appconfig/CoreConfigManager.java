package com.garvilia.appconfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Holds a collection of service configs.
 */
public class CoreConfigManager implements Serializable
{
  
  /**
   * Keyed by the caller's chosen key (ConfigHelper uses the ori). HashMap gives no iteration
   * order.
   */
  private HashMap<String, CoreServiceConfig> serviceConfigs;
  
  private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(CoreConfigManager.class.getName());

  /**
   * Static, so every instance in the class loader shares it, and Java serialization does not write
   * it.
   */
  private static String configServerProxy = null;

  public HashMap<String, CoreServiceConfig> getServiceConfigs()
  {
    return serviceConfigs;
  }

  public void setServiceConfigs(HashMap<String, CoreServiceConfig> serviceConfigs)
  {
    this.serviceConfigs = serviceConfigs;
  }

  public void addServiceConfig(String configKey, CoreServiceConfig serviceConfig)
  {
    if (serviceConfigs == null)
    {
      serviceConfigs = new HashMap<String, CoreServiceConfig>();
    }
    serviceConfigs.put(configKey, serviceConfig);
  }

  public CoreServiceConfig getServiceConfig(String key)
  {
    if (serviceConfigs == null)
    {
      // The error is logged only when no map exists; an unknown key returns null without logging.
      log.error("No Service Configuration for key : " + key);
      return null;
    }
    return serviceConfigs.get(key);
  }

  public CoreServiceConfig getServiceConfig()
  {
    // Guards the empty case, where next() would otherwise throw NoSuchElementException.
    if (serviceConfigs == null || serviceConfigs.size() <= 0) {
      return null;
    }

    // HashMap order is unspecified, so which config comes back is predictable only when exactly
    // one is held.
    return serviceConfigs.values().iterator().next();
  }

  public static String getConfigServerProxy() {
    return configServerProxy;
  }

  public static void setConfigServerProxy(String configServerProxy) {
    CoreConfigManager.configServerProxy = configServerProxy;
  }

  public void loadServiceConfigs()
  {
    setServiceConfigs(serviceConfigs);
  }

  //Check if there's a difference in configuration
  public boolean areDifferent(CoreServiceConfig src, CoreServiceConfig dest) {

    //check dest against src (drill down into AppConfigs and down)
    // Runs merge in check-only mode, which leaves dest as it is. A non-null result means src has
    // an app, group or item key that dest lacks, or a group or item description that differs.
    return merge(src, dest, false) != null;

  }

  //merges two CoreServiceConfigs.
  //note: does not compare the service config's description/name/ori.
  public CoreServiceConfig merge(CoreServiceConfig src, CoreServiceConfig dest) {
    // In merge mode the result is always dest, changed in place. Objects from src are added by
    // reference, not copied, so later changes to them show in dest.
    return merge(src, dest, true);
  }

  //merges two CoreServiceConfigs, or only checks for differences if mergeThem is false.
  //note: does not compare the service config's description/name/ori.
  private CoreServiceConfig merge(CoreServiceConfig src, CoreServiceConfig dest, boolean mergeThem) {
    // Merging only adds: keys present in dest but absent from src are kept, and existing item
    // values are never overwritten. Both src and dest must be non-null.
    boolean areDifferent = false;
    //walk down the tree, looking for differences. When merging, this will
    //add new data from the source (src) into the working config (dest)
    TreeMap<String, CoreAppConfig> srcAppConfigs = src.getAppConfigs();
    // A null map at any level of src means there is nothing to add from it.
    if(srcAppConfigs != null) {
      for(String srcAppConfigKey : srcAppConfigs.keySet()) {
        
        log.debug("Src AppConfig key " + srcAppConfigKey);
        //get app configs
        CoreAppConfig srcAppConfig = src.getAppConfig(srcAppConfigKey);
        // If dest has no app map at all, this logs an error and returns null, which is handled as
        // a missing key; addAppConfig then creates the map.
        CoreAppConfig destAppConfig = dest.getAppConfig(srcAppConfigKey);

        //add record if not found in dest
        if(destAppConfig == null) {
          log.debug("Src AppConfig key " + srcAppConfigKey + " NOT in dest, adding");
          //add the whole thing
          if (mergeThem)
            dest.addAppConfig(srcAppConfigKey, srcAppConfigs.get(srcAppConfigKey));
          areDifferent = true;
          // The whole src subtree was taken, so there is nothing below to compare.
          continue; //next source key
        }

        //if found, drill down and compare next levels
        log.debug("Src AppConfig key " + srcAppConfigKey + " IS in dest, drill down");

        TreeMap<String, AppConfigItemGroup> srcAppConfigItemGroups = srcAppConfig.getAppConfigItemGroups();
        if(srcAppConfigItemGroups != null) {
          for(String srcAppConfigItemGroupKey : srcAppConfigItemGroups.keySet()) {
            log.debug("Src AppConfigItemGroup key " + srcAppConfigItemGroupKey);
            //get group
            AppConfigItemGroup srcAppConfigItemGroup = srcAppConfigItemGroups.get(srcAppConfigItemGroupKey);
            AppConfigItemGroup destAppConfigItemGroup = destAppConfig.getAppConfigItemGroup(srcAppConfigItemGroupKey);

            //add record if not found in dest
            if(destAppConfigItemGroup == null) {
              log.debug("Src group " + srcAppConfigItemGroupKey + " NOT in dest, adding");
              //add the whole thing
              if (mergeThem)
                destAppConfig.addAppConfigItemGroup(srcAppConfigItemGroupKey, srcAppConfigItemGroup);
              areDifferent = true;
              continue; //next source key
            }

            //if found, drill down and compare next levels
            log.debug("Src group " + srcAppConfigItemGroupKey + " is in dest, drill down");

            //first, check if there's a description change and overwrite when merging
            String srcD = srcAppConfigItemGroup.getDescription();
            String destD = destAppConfigItemGroup.getDescription();
            // A null src description never clears dest's. A null dest with a non-null src counts
            // as a difference.
            if(srcD != null && !srcD.equals(destD)) {
              if (mergeThem)
                destAppConfigItemGroup.setDescription(srcD);
              log.debug("Update destination description to: " + srcD);
              areDifferent = true;
            }

            //lowest level: the individual config items of the group
            HashMap<String, AppConfigItem> srcAppConfigItems = srcAppConfigItemGroup.getAppConfigItems();
            if(srcAppConfigItems != null) {
              for(String srcAppConfigItemKey : srcAppConfigItems.keySet()) {
                log.debug("Src AppConfigItem key " + srcAppConfigItemKey);
                //get ACI
                AppConfigItem srcAppConfigItem = srcAppConfigItems.get(srcAppConfigItemKey);
                AppConfigItem destAppConfigItem = destAppConfigItemGroup.getAppConfigItem(srcAppConfigItemKey);

                //add record if not found in dest
                if(destAppConfigItem == null) {
                  log.debug("Src Item " + srcAppConfigItemKey + " NOT in dest, adding");
                  //add the whole thing
                  if (mergeThem)
                    destAppConfigItemGroup.addAppConfigItem(srcAppConfigItemKey, srcAppConfigItem);
                  areDifferent = true;
                  continue; //next source key
                }

                //if found, check the description
                log.debug("Src Item " + srcAppConfigItemKey + " IS in dest, check description");
                srcD = srcAppConfigItem.getDescription();
                destD = destAppConfigItem.getDescription();
                if(srcD != null && !srcD.equals(destD)) {
                  if (mergeThem)
                    destAppConfigItem.setDescription(srcD);
                  log.debug("Update destination description to: " + srcD);
                  areDifferent = true;
                }
              } //for each src ACI
            } //if srcAppConfigItems != null
          } //for each src group
        } //if srcAppConfigItemGroups != null
      } //for each src AppConfig
    } //if srcAppConfigs != null

    // In check mode dest is returned only as a difference flag; null means no difference was
    // found.
    if (mergeThem)
      return dest;
    else
      return areDifferent ? dest : null;

  }

}
