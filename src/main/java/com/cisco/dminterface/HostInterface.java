package com.cisco.dminterface;

import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuBar;

/**
 * This interface provides the methods that are to be called by the child apps to launch other apps
 * It also provides commonly used host methods
 *
 */
public interface HostInterface {

	public void setContextHelp(String helpId);
	public  Window getFrame();
	public String getDeviceVersion();
	public String getDeviceModel();
	public String getDMVersion();
    public String getURLCodeBase();
	public String getCommandURL();
	public String getConfigURL();
	public  Object getData(String key);
    
    /** 
     * Registers itself to the host so that it will be searchable from the search bar.
     * Entries is a Vector of combinations collected from the Configuration and Monitoring panels.
     * Child object should pass the objectsList which is a Vector object and can have one of the following combination:
     * - PANEL1/PANEL2/...../PANELN/objectName
     * - PANEL1/PANEL2/...../PANELN/objectName/DISPLAY_HELP/help
     * - PANEL1/PANEL2/...../PANELN/objectName/DISPLAY_URL/url/title
     */
    
    public  void registerToSearchDB(Object sender, Vector entries);
    
    /** 
     * Removes itself from Host's search list
     */
    public  void removeFromSearchDB(Object sender, Vector entries);
    
	/** 
	 * Displays the given URL.
	 * @param pageURL     The url string to be displayed
	 */
	public  void displayURL(String pageURL, String helpId);

	/** 
	 * Exit the application
	 */
	public void exitApp(Object sender, String reason);
	
    /**
     * Paths here use PATH_SEPARATOR between parts.
     */
    public  void navigationChanged(Object sender, String path);
    
    public JMenuBar getMenuBar();
	
    public void setStatusPanelMsg(String statusString);
    
	public void show(String name);
	
	public boolean isStandaloneAppMode();
	
	
	/**
	 * Marker words inside search entry paths: the part after DISPLAY_HELP is help text, and after
	 * DISPLAY_URL come a url and a title.
	 */
	public static final String DISPLAY_HELP = "DISPLAY_HELP";
	public static final String DISPLAY_URL = "DISPLAY_URL";
	public static final String CONFIGURATION = "Configuration";
	public static final String MONITORING = "Monitoring";
	/**
	 * Joins the parts of navigation paths.
	 */
	public static final String PATH_SEPARATOR = "!";
	public static final String HOME = "Home";

	public Object getObject(String forUID);
	/**
	 * Returns whether the changes were applied.
	 */
	public boolean applyChanges();
	public void discardChanges();
	public boolean isChanged();
	
	public boolean isSingleFWMode();
	public boolean isSystemMode();
	public boolean isTransparentMode();

	public String getActiveContextName();
	public List getSecurityContexts();
	public SecurityContext getCurrentContext();
	/**
	 * Upper limit of licensed security contexts.
	 */
	public int getMaxContextsLicensed();

	public String getHostName();
	public boolean isCliPreview();
	public void setDefaultSelection(String contextName);
}
