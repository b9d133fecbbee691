package com.garvilia.appconfig.client;

import com.garvilia.appconfig.CoreAppConfig;
import com.garvilia.appconfig.CoreConfigManager;
import com.garvilia.appconfig.CoreServiceConfig;
import com.thoughtworks.xstream.XStream;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ConfigClient {
	public static boolean fipsOn = false;
	
	private static Logger log = Logger.getLogger(ConfigClient.class.getName());	
	
	private static String serviceURL;	
	private static String configKey;
	
	private static String configHost;
	private static int configPort;
	private static String configPath;
	public static final String SCHEME_NAME = "https";
	
	private static CoreServiceConfig coreConfig;
	private static XStream xstream;

	
	public static String getServiceURL() {
		// If the "configservice" property is unset, serviceURL stays null and the property is read
		// again on the next call.
		if (serviceURL == null) {
			setServiceURL(System.getProperty("configservice"));
		}
		return serviceURL;
	}

	public static void setServiceURL(String serviceURL) {
		ConfigClient.serviceURL = serviceURL;
		
		try {
			URL u = new URL(serviceURL);
			configHost = u.getHost();
			configPort = u.getPort();
			configPath = u.getPath();
			
		 } catch (MalformedURLException me) {
			// serviceURL keeps the unparsable string, so the property is not re-read; host, port
			// and path become "", 0 and "".
			log.error("MalformedURLException on " + serviceURL, me);
			configHost = "";
			configPort = 0;
			configPath = "";
		 }
	}
	
	/**
	 * Returns the named app config from the service config, loading the service config on first use.
	 * 
	 * @param appconfig name of the app config
	 * @return the matching CoreAppConfig, or null when no service config could be loaded
	 */
    public static CoreAppConfig getCoreAppConfig(String appconfig) {
		  CoreAppConfig coreApp = null;   	            
	    
		// Loaded once and reused here; calling getCoreServiceConfig() replaces it.
		if (coreConfig == null) {
    		coreConfig = getCoreServiceConfig();
    	}
    	  
    	log.info("config host = " + getConfigHost());
    	log.info("config port = " + getConfigPort());
    		   
    	if (coreConfig != null) {
    		coreApp = coreConfig.getAppConfig(appconfig);
    	}
    
    	return coreApp;
    }


    /**
     * Loads the service config, taking the config key from the "configkey" system property if none is set.
     * 
     * @return the loaded CoreServiceConfig
     */
    public static CoreServiceConfig getCoreServiceConfig() {
       // A key given through setConfigKey takes precedence over the "configkey" property.
       if (configKey == null) { configKey = System.getProperty("configkey");}
       
	   // This overwrites the cached coreConfig, so calling it refreshes what getCoreAppConfig
	   // reads.
	   coreConfig = getCoreServiceConfig(configKey);
	   
	   log.info("config host = " + getConfigHost());
	   log.info("config port = " + getConfigPort());
	   
	   return coreConfig;
   }
   
   public static CoreServiceConfig getCoreServiceConfig(String configKey) {
		
		CoreConfigManager cman = null;
		
		try {
			cman = getCoreServiceManager();
			log.info("Config server set to: " + cman.toString()); 
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error("EXCEPTION IN getCoreServiceConfig() " + ex.getMessage(), ex);
		}
			
		CoreServiceConfig csc = null;			
		if (cman != null) {
			
			cman.getServiceConfigs().values();
			
			// the key picks the service config; with no key, the one config that is held
			csc = configKey == null ? cman.getServiceConfig() : cman.getServiceConfig(configKey);
		}
	    
     return csc;
   }

   public static Boolean putCoreServiceManager(CoreConfigManager ccm) {
	   ConfigClientCommandHandler handler = new ConfigClientCommandHandler(getServiceURL());
	   return (Boolean) handler.processCommand(ConfigCommand.create(ConfigCommand.CONFIG_PUT_COMMAND, ccm));
   }


	/**
	 * Real logic to determine if we are in a war or not: tries the local config file first,
	 * then falls back to the config service.
	 * 
	 * @return the loaded CoreConfigManager
	 */
    private static CoreConfigManager realGetCoreServiceManager() {
		// Relative path, resolved against the process working directory.
		final String CONFIG_FILE = "../conf/coreconfig.xml";
		CoreConfigManager ccm = null;
		
		
		try {
			ccm = LocalConfigClient.getCoreServiceManager(CONFIG_FILE);

			// Sets serviceURL and the parsed host, port and path even when the local file is used,
			// so the log lines show them.
			getServiceURL();
			return ccm;
		} catch (Exception e) {
			// Any failure of the local read, a missing file or bad XML, falls through to the
			// config service.
			log.info("We seem to NOT BE in a WAR file.  Continue looking for ConfigManager...");
		
	     ConfigClientCommandHandler handler = new ConfigClientCommandHandler(getServiceURL());
	         return (CoreConfigManager) handler.processCommand(ConfigCommand.create(ConfigCommand.CONFIG_GET_COMMAND, null));
		}
		
	}

    
	/**
	 * Obtains the CoreConfigManager, from the local config file or else from the config service.
	 * 
	 * @return the loaded CoreConfigManager
	 */
	public static CoreConfigManager getCoreServiceManager() {
		return realGetCoreServiceManager(); 
	}

	
	public static String getConfigHost() {
		return configHost;
	}

	public static void setConfigHost(String configHost) {
		ConfigClient.configHost = configHost;
	}

	public static String getConfigPath() {
		return configPath;
	}

	public static void setConfigPath(String configPath) {
		ConfigClient.configPath = configPath;
	}

	public static int getConfigPort() {
		return configPort;
	}

	public static void setConfigPort(int configPort) {
		ConfigClient.configPort = configPort;
	}

	public static String getConfigKey() {
		return configKey;
	}

	public static void setConfigKey(String conKey) {
		configKey = conKey;
	}
}
