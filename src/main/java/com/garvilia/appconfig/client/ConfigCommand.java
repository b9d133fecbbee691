/*
 * Holds a command name and an untyped payload; the create factories build instances, create()
 * giving a get command with no data, and ConfigClientCommandHandler compares the name against the
 * two constants.
 */
package com.garvilia.appconfig.client;

/**
 * Command sent to the config service, holding a command name and its data.
 */
public class ConfigCommand {
   /**
    * Defaults to empty, which matches neither constant, so a command built with new and never
    * named is logged as unknown by the handler.
    */
   private String command = "";
   private Object commandData = null;   
   
   public final static String CONFIG_GET_COMMAND = "getconfigs";
   public final static String CONFIG_PUT_COMMAND = "putconfigs";   
  
   public static ConfigCommand create(String commandName) {
   	return create(commandName, null);
   }

  /**
   * Creates a get-configs command without data.
   */
   public static ConfigCommand create() {
   	return create(CONFIG_GET_COMMAND, null);
   }

  
   public static ConfigCommand create(String commandName, Object commandData) {
   	ConfigCommand cc = new ConfigCommand();
   	cc.setCommand(commandName);
   	cc.setCommandData(commandData);
   
   	return cc;
   }
  
  public String getCommand() {
  	return command;
  }
  
  public void setCommand(String command) {
  	this.command = command;
  }
  
  public Object getCommandData() {
  	return commandData;
  }
  
  public void setCommandData(Object commandData) {
  	this.commandData = commandData;
  }
}
