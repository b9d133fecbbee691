/*
 * Sends get and put config commands through FipsUtil.doFipsPost to a shared service URL, and turns
 * failures into return values: null for a failed get or an unknown command, false for a failed
 * put.
 */
package com.garvilia.appconfig.client;

import com.garvilia.fipsnss.FipsUtil;

import org.apache.log4j.Logger;

public class ConfigClientCommandHandler {
	private static Logger log = Logger.getLogger(ConfigClientCommandHandler.class);
	/**
	 * Static, so all handlers share one URL, and each new handler overwrites it for the others.
	 */
	static String service = null;
	
	public ConfigClientCommandHandler(String service) {
		setService(service);
	}
	
	public Object processCommand(ConfigCommand c) {
		Object rc = null;
		
		// Commands are matched by exact, case-sensitive name against the two ConfigCommand
		// constants.
		if (ConfigCommand.CONFIG_GET_COMMAND.equals(c.getCommand())) {
			// we're trying to do a Config Get.
			
			try {
				rc = FipsUtil.doFipsPost(getService(), c);
			} catch (Exception e) {
	        	log.error("Can't read configs. " + e.getMessage(), e);
	        	rc = null;
			}
		} else if (ConfigCommand.CONFIG_PUT_COMMAND.equals(c.getCommand())) {
			// we're trying to do a Config Put.
			
			try {
				rc = FipsUtil.doFipsPost(getService(), c);
			} catch (Exception e) {
				// A null message becomes empty, so the endsWith check below cannot throw.
				String message = e.getMessage();
				message = message == null ? "" : message.trim();
				
				// a message ending in 200 means the save went through
				if (message.endsWith("200")) {
					rc = true;
				} else {
		        	log.error("Can't save configs " + e.getMessage(), e);
		        	rc = false;
				}
			
			}
		} else {
			// unsupported command
		   log.error("Unknown command type of " + c.getCommand() + " Please update " + this.getClass().getName());
		}
		
	   return rc;

	}
	
	public static String getService() {
		return service;
	}

	public static void setService(String service) {
		ConfigClientCommandHandler.service = service;
	}
}
