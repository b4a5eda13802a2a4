/*
 * Declares what a hosted app exposes to its host: lifecycle hooks (setHostInterface, initApp,
 * refreshApp, exit), the Swing components for its home, configuration, monitoring and other views,
 * calls to apply, discard or save configuration changes, and queries for its name, serial number,
 * help and printing.
 */
package com.cisco.dminterface;

import java.awt.Component;

/**
 * This interface will be implemented by the hosted apps.
 *
 */
public interface AppInterface {
	
	void refreshApp() throws Exception;
	// UI interfaces
	Component getConfigPanel();
	Component getMonitorPanel();
	Component getHomePanel();
	boolean isConfigChanged();

	// Events from the host
	public void applyConfig(); 
	public void discardChanges();
	public void show(String view);	
	public void hide(String view);
	
	public String getCurrentPath(String pathSep);
	
	/**
	 * The host arrives as a plain Object, so each implementation must cast it to the host type it
	 * expects.
	 */
	void setHostInterface(Object app);
	
	void initApp() throws Exception;
	
	public void exit();
	
	public Component getOtherPanel(Object other);

	public void setIPParams(String ip, Integer port, Boolean useSSL);

	public String getSerialNumber();
	public String getHelp(String itemName);

	public Object getData(Object objectType);
	public boolean isSaveConfigNeeded();
	public void saveConfig();
	public void printContent(String title);
	
	public String getAppName();
	public String getAppShortName();

    void showHelp(String helpTag);

}
