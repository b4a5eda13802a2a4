/*
 * Coordinates the profile-editing GUI for a host application by holding one type-specific editor
 * at a time and forwarding open, save, panel and help requests to it. A profile type arrives
 * through setProfileType, openProfilePath(path, type), getProfileXMLSkeleton or
 * getWebSecurityTowersFromUrl. The last three rebuild `editor` and `currentPanel` through
 * initializeEditor, so the methods that delegate to `editor` need one of them to have run first.
 * Panel edits reach registered listeners as PANEL_CHANGED events and set the flag that
 * isConfigChanged reports. The class also resolves schema files through asdmHelper, builds
 * skeleton XML for each type, sends CLI commands through a host class loaded by reflection, and
 * writes derived copies of profiles.
 */
package com.cisco.acprofile;

import com.cisco.acprofile.AMPEnabler.AMPEditor;
import com.cisco.acprofile.Layer2.Layer2ProfileEditor;
import com.cisco.acprofile.NVM.NVMEditor;
import com.cisco.acprofile.Nac.NacProfileEditor;
import com.cisco.acprofile.PhoneHome.PhoneHomeEditor;
import com.cisco.acprofile.ScanSafe.Obfuscator;
import com.cisco.acprofile.ScanSafe.ScanSafeProfileEditor;
import com.cisco.acprofile.Vpn.VpnProfileEditor;
import com.cisco.acprofile.VpnLocal.VpnLocalEditor;
import com.cisco.dminterface.HostInterface;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * This class is the Ctrl for the AnyConnect Profile Editor. It is intended to have a
 * simple interface to common Gui functionality from both the standalone and plugin
 * wrappers.
 */
public class ProfileEditorCtrl implements AnyConnectProfileEditorInterface {

	/**
	 * Holds this class's fully qualified name as text.
	 */
	static final String ACPROFILE_CTRL_CLASS = "com.cisco.acprofile.ProfileEditorCtrl";

	// Property change listeners will be notified with this string
	static final String PANEL_CHANGED = "acprofileChanged";

	// Class loader set through setURLClassLoader(); null until then.
	URLClassLoader myClassLoader = null;

	/**
	 * The panel handed to the host by getConfigPanel and getHomePanel and passed to the helper
	 * during schema lookups. It is replaced whenever initializeEditor runs or getPanel finds a
	 * named panel.
	 */
	public JPanel currentPanel;
	/**
	 * Becomes true only through setPanelChange(true) and is cleared when getPanel switches panels
	 * or a profile is opened; isConfigChanged returns it.
	 */
	boolean hasPanelChange = false;
	/**
	 * Stays null until initializeEditor runs. getPanel, save, saveAs, getHelpTag and
	 * openProfilePath(String) all call it without building it.
	 */
	AbstractEditor editor;
	ASDMHelperForACProfile asdmHelper;
	/**
	 * Events fired directly through this support carry the controller itself as their source.
	 */
	private PropertyChangeSupport ppSupport = new PropertyChangeSupport(this);

	/**
	 * The profile path the editor is asked to work on. It is set by setProfilePath, by
	 * getProfileFromFlash, and by skeleton building, which points it at a temporary file.
	 */
	String currentProfilePath;
	String profileName;
	/**
	 * The local file path returned by the helper in getProfileFromFlash, kept next to the path the
	 * profile was fetched under.
	 */
	String tempPath;

	String asdmVersion;
	String acVersion;
	/**
	 * The default "user" type falls through to the plain VPN editor branch of initializeEditor.
	 */
	String editorType = "user";
	HostInterface hostInterface = null;

	/**
	 * Static, so every instance shares it. getSchema overwrites it, and getProfileXMLSkeleton
	 * clears it when the profile type changes.
	 */
	static Schema schema = null;

	/**
	 * Picks the editor class by matching editorType case-insensitively against known types. For
	 * example, "NAM" builds a Layer2ProfileEditor and "vpn-mgmt" builds a VpnProfileEditor with
	 * true. Any other value, including "user" or an unrecognised string, builds a VpnProfileEditor
	 * with false.
	 */
	private void initializeEditor() 
	{
		// Exceptions from building the editor are printed and swallowed, so after a failure
		// `editor` and `currentPanel` still hold whatever they held before.
		try {
			if (editorType.compareToIgnoreCase("nam") == 0) {
				AcGlobals.debugMsg("... initializeEditor: creating Layer2");
				editor = new Layer2ProfileEditor(this);
			} else if (editorType.compareToIgnoreCase("feedback") == 0) {
				AcGlobals.debugMsg("... initializeEditor: creating Feedback");
				editor = new PhoneHomeEditor(this);
			} else if (editorType.compareToIgnoreCase("websecurity") == 0) {
				AcGlobals.debugMsg("... initializeEditor: creating Scan");
				editor = new ScanSafeProfileEditor(this);
			} else if (editorType.compareToIgnoreCase("iseposture") == 0) {
				AcGlobals.debugMsg("... initializeEditor: creating ISE Posture");
				editor = new NacProfileEditor(this);
			} else if (editorType.compareToIgnoreCase("vpnlocal") == 0) {
				AcGlobals.debugMsg("... initializeEditor: creating VPN Local");
				editor = new VpnLocalEditor(this);
			} else if (editorType.compareToIgnoreCase("ampenabler") == 0) {
				AcGlobals.debugMsg("... initializeEditor: creating AMP Enabler");
				editor = new AMPEditor(this);
			} else if (editorType.compareToIgnoreCase("nvm") == 0) {
				AcGlobals.debugMsg("... initializeEditor: creating Network Visibility");
				editor = new NVMEditor(this);
			} else if (editorType.compareToIgnoreCase("vpn-mgmt") == 0) {
				AcGlobals.debugMsg("... initializeEditor: creating VPN - Management Tunnel");
				editor = new VpnProfileEditor(this, true);
			} else {
				AcGlobals.debugMsg("... initializeEditor: creating VPN");
				editor = new VpnProfileEditor(this, false);
			}

			// The editor receives the controller both through its constructor and through this
			// setter.
			editor.setProfileEditorCtrl(this);

			// Refreshes the host-visible panel so it belongs to the newly built editor.
			currentPanel = editor.getCurrentPanel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AcGlobals.debugMsg(" InitializeEditor finished");

		return;
	}

	/**
	 * Constructor for a instance of this class.
	 */
	public ProfileEditorCtrl() {
		AcGlobals.debugMsg("ProfileEditorCtrl()");
	}

	/**
	 * Records the two version strings after the no-argument constructor has logged its own entry.
	 */
	public ProfileEditorCtrl(String asdmVersion, String acVersion) {
		this();

		AcGlobals.debugMsg("ProfileEditorCtrl " + " asdmVersion=" + asdmVersion + ", acVersion=" + acVersion);

		this.asdmVersion = asdmVersion;
		this.acVersion = acVersion;
	}

	/**
	 * Only records the type. The editor is not rebuilt until a later call runs initializeEditor,
	 * and no legacy names are mapped here: "layer2" would later select the VPN branch, unlike in
	 * openProfilePath(path, type).
	 */
	public void setProfileType(String profileType) 
	{
		AcGlobals.debugMsg("setProfileType(): " + profileType);
		editorType = profileType;
	}

	/**
	 * Pairs each internal type with a display name. "websecurity" appears in two rows, so both
	 * display names resolve to that one type, and "vpnlocal" has no row at all.
	 */
	static final String ProfileTypeInternalToDisplayMap[][] = {
					{ "user", "VPN" }, 
					{ "vpn-mgmt", "VPN - Management Tunnel"},
					{ "nam", "Network Access Manager" }, 
					{ "websecurity", "Scan Safe" },
					{ "websecurity", "WebSecurity" }, 
					{ "feedback", "Customer Experience Feedback" },
					{ "ampenabler", "AMP Enabler" }, 
					{ "iseposture", "ISE Posture" },
					{ "nvm", "NVM" }};

	/**
	 * Returns the shared static array itself, not a copy, so any caller that modifies it changes
	 * the table for everyone.
	 */
	public String[][] getTypeMap() {
		AcGlobals.debugMsg("getTypeMap()");
		return ProfileTypeInternalToDisplayMap;
	}

	/**
	 * Exposes the global map from AcGlobals directly; callers share it with the rest of the
	 * program.
	 */
	public HashMap getSchemaElementToTypeMap() {
		AcGlobals.debugMsg("getSchemaElementToTypeMap()");
		return AcGlobals.SchemaElementToTypeMap;
	}

	/**
	 * Returns the same AcGlobals.SchemaFiles map that getSchemaFile and getSchemaPath read.
	 */
	public HashMap getTypeToSchemaMap() {
		AcGlobals.debugMsg("getTypeToSchemaMap()");
		return AcGlobals.SchemaFiles;
	}

	/**
	 * Externally visible method to return schema name for profile type
	 */
	public String getSchemaFile(String profileType) {
		// A null or empty type is treated as "user", and a type with no entry also falls back to
		// the "user" schema name, so a non-null result is returned whenever the "user" entry
		// exists.
		String file_name = null;

		AcGlobals.debugMsg("getSchemaFile(): <" + profileType + ">");

		if (null == profileType || profileType.length() == 0)
			profileType = "user";

		file_name = (String) (AcGlobals.SchemaFiles.get(profileType));

		if (null != file_name)
			return file_name;

		// the default will be the vpn schema
		return (String) (AcGlobals.SchemaFiles.get("user"));
	}

	/**
	 * Provide the AC Profile Editor a pointer to its environment.
	 */
	public void setASDMHelper(ASDMHelperForACProfile acsHelper)
	{
		AcGlobals.debugMsg("ProfileEditorCtrl.setASDMHelper");
		asdmHelper = acsHelper;
	}

	/**
	 * Return the environmental interface pointer 
	 */
	public ASDMHelperForACProfile getASDMHelper()
	{
		AcGlobals.debugMsg("ProfileEditorCtrl.getASDMHelper");
		return asdmHelper;
	}
  
	/**
	 * return the currently selected file
	 */
	public String getSelectedFile()
	{
		AcGlobals.debugMsg("ProfileEditorCtrl.getSelectedFile()");
		
		// Without a helper there is no selection to report, so null is returned.
		if (null != asdmHelper)
			return asdmHelper.getSelectedProfile();
		else
			return null;
	}

	/**
	 * Return the named panel, or the current panel if the editor has none by that name.
	 */
	public JPanel getPanel(String name) {
		// When the editor has no panel by that name, the previous currentPanel is returned
		// unchanged and the change flag is left as it was. When a panel is found, it becomes
		// current, takes the requested name, and the flag is cleared.
		JPanel panel = null;

		AcGlobals.debugMsg("ProfileEditorCtrl.getPanel(): <" + name + ">");

		panel = editor.getPanel(name);
		if (panel != null) {
			currentPanel = panel;
			currentPanel.setName(name);
			hasPanelChange = false;
		}

		return currentPanel;
	}

	/**
	 * Notify the listeners when the panel has been changed.
	 * 
	 * @param hasValueChanged
	 *          boolean value
	 */
	public void setPanelChange(boolean hasValueChanged) {
		// A false argument does nothing, so the flag is never cleared here. A true argument fires
		// two events: first with this controller as source, then with currentPanel as source. Both
		// carry currentPanel as the old value and "" as the new one; because those differ,
		// PropertyChangeSupport does not suppress either event, and each listener hears the change
		// twice.
		if (hasValueChanged) {
			ppSupport.firePropertyChange(PANEL_CHANGED, currentPanel, "");
			PropertyChangeEvent evt = new PropertyChangeEvent(currentPanel, PANEL_CHANGED, currentPanel, "");
			ppSupport.firePropertyChange(evt);
			hasPanelChange = hasValueChanged;
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		ppSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		ppSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Only stores the loader; nothing in this class loads through it.
	 */
	public void setURLClassLoader(URLClassLoader ucl) {
		myClassLoader = ucl;
	}

	public URLClassLoader getURLClassLoader() {
		return myClassLoader;
	}

	/**
	 * Save the data under a new name.
	 */
	public boolean saveAs() 
	{
		// Delegates entirely to the current editor, so an editor must already exist.
		AcGlobals.debugMsg("ProfileEditorCtrl.saveAs()");
		boolean value = editor.saveAs();
		AcGlobals.debugMsg("ProfileEditorCtrl.saveAs() - returns <" + value + ">");
		return value;
	}

	/**
	 * Save the data under the original name.
	 */
	public boolean save() 
	{
		AcGlobals.debugMsg("ProfileEditorCtrl.save()");
		// Same as save(true): the editor is asked to show its warning.
		boolean retVal = editor.save(true);
		AcGlobals.debugMsg("ProfileEditorCtrl.save() - returns <" + retVal + ">");
		return retVal;
	}

	public boolean save(boolean showWarning)
	{
		AcGlobals.debugMsg("ProfileEditorCtrl.save()");
		boolean retVal = editor.save(showWarning);
		AcGlobals.debugMsg("ProfileEditorCtrl.save() - returns <" + retVal + ">");
		return retVal;
	}

	/**
	 * Return the plugin version
	 */
	public String getPluginVersion()
	{
		// Logs and returns a fixed version string compiled into the class.
		AcGlobals.debugMsg("Anyconnect Profile Plugin version 4.10.00093");
		return "4.10.00093";
	}

	/**
	 * Only records the path; openProfilePath and skeleton building set it before asking the editor
	 * to open.
	 */
	public void setProfilePath(String ncPath) {
		currentProfilePath = ncPath;
	}

	public String getProfilePath() 
	{
		return currentProfilePath;
	}

	/**
	 * Get the profile from flash.
	 * 
	 * @param selectedFile
	 *          String
	 */
	public File getProfileFromFlash(String selectedFile) {
		AcGlobals.debugMsg("ProfileEditorCtrl.getProfileFromFlash() <" + selectedFile + ">");

		// Requires asdmHelper to be set. When the helper returns null, both stored paths keep
		// their earlier values.
		File file = asdmHelper.getProfileFromFlash(selectedFile);
		if (null != file) {
			// remember the flash path and the local copy
			currentProfilePath = selectedFile;
			// The absolute path of the local copy, returned later by getTempProfilePath.
			tempPath = file.getAbsolutePath();
		}

		return file;
	}

	/**
	 * Set the desired name for the profile.
	 * 
	 * @param selectedFile
	 *          String
	 */
	public void setProfileName(String selectedFile) {
		AcGlobals.debugMsg("ProfileEditorCtrl.setProfileName() <" + selectedFile + ">");
		profileName = selectedFile;
	}

	public String getProfileName() {
		return profileName;
	}

	public String getTempProfilePath() 
	{
		return tempPath;
	}

	/**
	 * Reuses the existing editor without rebuilding it, so a type-setting call must have built one
	 * earlier. The change flag is cleared and the path recorded before opening, and panels are
	 * registered only after the open returns.
	 */
	public String openProfilePath(String selectedFile) {
		String retVal = null;
		AcGlobals.debugMsg("ProfileEditorCtrl.openProfilePath(): <" + selectedFile + ">");

		
		hasPanelChange = false;

		setProfilePath(selectedFile);
		retVal = editor.openProfilePath();
		editor.registerPanels();

		AcGlobals.debugMsg("ProfileEditorCtrl.openProfilePath() end: " + retVal);

		return retVal;
	}

	/**
	 * Open a profile with the given type, mapping the legacy type names first.
	 * 
	 * @param selectedFile
	 *          String
	 * @param profileType
	 *          String
	 */
	public String openProfilePath(String selectedFile, String profileType) {
		String retVal = null;
		AcGlobals.debugMsg("ProfileEditorCtrl.openProfilePath() pPath: <" + selectedFile + ">"
										+ " pType: <" + profileType + ">");

		// Maps the two legacy names case-insensitively: "Layer2" becomes "nam" and "ScanSafe"
		// becomes "websecurity"; every other value passes through unchanged. profileType must be
		// non-null because it is compared before any check.
		String pType = profileType;

		if (profileType.compareToIgnoreCase("layer2") == 0) {
			pType = "nam";
		} 
		else if (profileType.compareToIgnoreCase("scansafe") == 0) 
		{
			pType = "websecurity";
		}

		editorType = pType;

		// Builds a new editor on every call, discarding the previous editor and its panel before
		// the file is opened.
		initializeEditor();
		
		hasPanelChange = false;

		setProfilePath(selectedFile);
		retVal = editor.openProfilePath();
		editor.registerPanels();

		AcGlobals.debugMsg("ProfileEditorCtrl.openProfilePath() end: " + retVal);

		return retVal;
	}


	/**
	 * Each skeleton is a minimal document of its type. getProfileXMLSkeleton writes it to a
	 * temporary file and has the editor open and save it.
	 */
	static final String SkeletonUserXml = "<AnyConnectProfile xmlns=\"http://schemas.xmlsoap.org/encoding/\""
					+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
					+ " xsi:schemaLocation=\"http://schemas.xmlsoap.org/encoding/AnyConnectProfile.xsd\">\n"
					+ "<ClientInitialization>\n" 
					+ "   <CertificateMatch/>\n"
					+ "   <MobilePolicy/>\n" 
					+ "</ClientInitialization>\n"
					+ "</AnyConnectProfile>";
  
	static final String SkeletonVpnMgmtXml = "<AnyConnectProfile xmlns=\"http://schemas.xmlsoap.org/encoding/\""
		+" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
		+" xsi:schemaLocation=\"http://schemas.xmlsoap.org/encoding/AnyConnectProfile.xsd\">\n"
		+"<ClientInitialization>\n" 
		+"   <CertificateMatch/>\n"
		+"    <ProxySettings>IgnoreProxy</ProxySettings>\n"
		+"</ClientInitialization>\n"
		+"</AnyConnectProfile>";

	/**
	 * getProfileXMLSkeleton lets the Layer2 editor write its own default for "nam", so this text
	 * is returned only from that method's exception path.
	 */
	static final String SkeletonL2Xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<configuration xmlns:xs=\"http://www.w3.org/2001/XMLSchema configuration.xsd\" major_version=\"5\" minor_version=\"2\" development_version=\"7\" >\n"
					+ "    <networkPolicy>"
					+ "        <allowedAssociationModes/>"
					+ "        <allowedEapMethods/>"
					+ "    </networkPolicy>"
					+ "    <networks>"
					+ "        <group>"
					+ "            <groupName>Default</groupName>"
					+ "            <allowUserToSeeScanlist>true</allowUserToSeeScanlist>"
					+ "        </group>"
					+ "    </networks>"
					+ "    <connectionSettings>"
					+ "        <connectionBehaviorAtLogon>"
					+ "            <attemptConnectionBeforeUserLogon>"
					+ "                <secondsToWaitForConnection>40</secondsToWaitForConnection>"
					+ "            </attemptConnectionBeforeUserLogon>"
					+ "        </connectionBehaviorAtLogon>"
					+ "        <validateWpaHandshake>true</validateWpaHandshake>"
					+ "    </connectionSettings>"
					+ "    <userControlPolicy>"
					+ "        <allowedMedia/>"
					+ "    </userControlPolicy>"
					+ "</configuration>";

	  /**
	   * As with the Layer2 skeleton, the "websecurity" branch of getProfileXMLSkeleton saves
	   * through its editor, so this string is used only as the exception fallback.
	   */
	  static final String SkeletonScanSafeXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+"\n"+
	  "<WebSecurity xsi:noNamespaceSchemaLocation=\"WebSecurity.xsd\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+"\n"+
	  " <ConfigurationParameters>"+"\n"+
	  "     <kdf_listen_port/>"+"\n"+
	  "     <ipc_port/>"+"\n"+
	  "     <kdf_port_included/>"+"\n"+
	  "     <connect_timeout/>"+"\n"+
	  "     <max_connections/>"+"\n"+
	  "     <min_connections/>"+"\n"+
	  "     <tunnel_type/>"+"\n"+
	  "     <host_exceptions/>"+"\n"+
	  "     <proxy_exceptions/>"+"\n"+
	  "     <static_exceptions/>"+"\n"+
	  "     <enterprise_domains/>"+"\n"+
	  "     <authenticated_user/>"+"\n"+
	  "     <authenticated_groups/>"+"\n"+
	  "     <proxy_auth_lic_key/>"+"\n"+
	  "     <password/>"+"\n"+
	  "     <pk_modulus/>"+"\n"+
	  "     <pk_exponent/>"+"\n"+
	  "     <threadpool_enable/>"+"\n"+
	  "     <dns_fwd_timeout_ms/>"+"\n"+
	  "     <dns_fwd_fail_ttl_s/>"+"\n"+
	  "     <dns_rev_timeout_ms/>"+"\n"+
	  "     <dns_rev_fail_ttl_s/>"+"\n"+
	  "     <TowerUrl/>"+"\n"+
	  "     <TowerPollFrequency/>"+"\n"+
	  "     <ActiveTowerDisplayName/>"+"\n"+
	  "     <ActiveTowerHostName/>"+"\n"+
	  "     <Default/>"+"\n"+
	  "     <DisplayTowers/>"+"\n"+
	  "     <Towers>"+"\n"+
	  "         <Tower>"+"\n"+
	  "             <DisplayName>EMEA</DisplayName>"+"\n"+
	  "             <Active>true</Active>"+"\n"+
	  "             <HostName>203.0.113.1</HostName>"+"\n"+
	  "             <PlainPort>8080</PlainPort>"+"\n"+
	  "             <SslPort>443</SslPort>"+"\n"+
	  "         </Tower>"+"\n"+
	  "         <Tower>"+"\n"+
	  "             <DisplayName>US West Coast</DisplayName>"+"\n"+
	  "             <Active>true</Active>"+"\n"+
	  "             <HostName>203.0.113.2</HostName>"+"\n"+
	  "             <PlainPort>8080</PlainPort>"+"\n"+
	  "             <SslPort>443</SslPort>"+"\n"+
	  "         </Tower>"+"\n"+
	  "         <Tower>"+"\n"+
	  "             <DisplayName>US East Coast</DisplayName>"+"\n"+
	  "             <Active>true</Active>"+"\n"+
	  "             <HostName>203.0.113.3</HostName>"+"\n"+
	  "             <PlainPort>8080</PlainPort>"+"\n"+
	  "             <SslPort>443</SslPort>"+"\n"+
	  "         </Tower>"+"\n"+
	  "         <Tower>"+"\n"+
	  "             <DisplayName>Hong Kong</DisplayName>"+"\n"+
	  "             <Active>true</Active>"+"\n"+
	  "             <HostName>203.0.113.4</HostName>"+"\n"+
	  "             <PlainPort>8080</PlainPort>"+"\n"+
	  "             <SslPort>443</SslPort>"+"\n"+
	  "         </Tower>"+"\n"+
	  "         <Tower>"+"\n"+
	  "             <DisplayName>Singapore</DisplayName>"+"\n"+
	  "             <Active>true</Active>"+"\n"+
	  "             <HostName>203.0.113.5</HostName>"+"\n"+
	  "             <PlainPort>8080</PlainPort>"+"\n"+
	  "             <SslPort>443</SslPort>"+"\n"+
	  "         </Tower>"+"\n"+
	  "         <Tower>"+"\n"+
	  "             <DisplayName>Australia</DisplayName>"+"\n"+
	  "             <Active>true</Active>"+"\n"+
	  "             <HostName>203.0.113.6</HostName>"+"\n"+
	  "             <PlainPort>8080</PlainPort>"+"\n"+
	  "             <SslPort>443</SslPort>"+"\n"+
	  "         </Tower>"+"\n"+
	  "         <Tower>"+"\n"+
	  "             <DisplayName>Germany</DisplayName>"+"\n"+
	  "             <Active>true</Active>"+"\n"+
	  "             <HostName>203.0.113.7</HostName>"+"\n"+
	  "             <PlainPort>8080</PlainPort>"+"\n"+
	  "             <SslPort>443</SslPort>"+"\n"+
	  "         </Tower>"+"\n"+
	  "     </Towers>"+"\n"+
	  "     <DetectOnLANClient>"+"\n"+
	  "         <BeaconCheck/>"+"\n"+
	  "         <Beacons/>"+"\n"+
	  "         <BeaconPort/>"+"\n"+
	  "         <BeaconCheckInterval/>"+"\n"+
	  "         <dns_fwd_timeout_ms/>"+"\n"+
	  "         <connect_timeout/>"+"\n"+
	  "     </DetectOnLANClient>"+"\n"+
	  "     <DetectClosestTower>"+"\n"+
	  "         <DetectClosest/>"+"\n"+
	  "         <GUISettings/>"+"\n"+
	  "         <Mode/>"+"\n"+
	  "         <TestInterval/>"+"\n"+
	  "         <NumberReadings/>"+"\n"+
	  "         <PercentDiffPerf/>"+"\n"+
	  "         <DaemonCheckInterval/>"+"\n"+
	  "         <InactivityTimeOut/>"+"\n"+
	  "     </DetectClosestTower>"+"\n"+
	  "     <Logging>"+"\n"+
	  "         <debug_level/>"+"\n"+
	  "         <LogFileSize/>"+"\n"+
	  "         <NumLogFilesToRetain/>"+"\n"+
	  "         <LogFileRetentionTime>"+"\n"+
	  "             <Days/>"+"\n"+
	  "             <Hours/>"+"\n"+
	  "             <Minutes/>"+"\n"+
	  "         </LogFileRetentionTime>"+"\n"+
	  "     </Logging>"+"\n"+
	  "     <connection_cleanup_interval_ms/>"+"\n"+
	  "     <GroupInclude/>"+"\n"+
	  "     <GroupExclude/>"+"\n"+
	  "     <LastUpdateTime/>"+"\n"+
	  " </ConfigurationParameters>"+"\n"+
	  " <SchemaVersion/>"+"\n"+
	  "</WebSecurity>";

	static final String SkeletonFeedbackXml = "<Feedback xsi:noNamespaceSchemaLocation=\"feedback.xsd\""
					+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
					+ "    <ServiceDisable>false</ServiceDisable>"
					+ "    <IncludeCrashReport>true</IncludeCrashReport>"
					+ "    <CustomerID>YOUR NAME HERE</CustomerID>" + "</Feedback>";

	static final String SkeletonISEPostureXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n"
					+ "<cfg" + "    xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
					+ "    xmlns='http://www.cisco.com/nac/agent/config-1.0'"
					+ "    xsi:schemaLocation='http://www.cisco.com/nac/agent/config-1.0 ISEPostureCFG.xsd'"
					+ ">" + "\n" + "    <SignatureCheck>0</SignatureCheck>" + "\n"
					+ "    <LogFileSize>5</LogFileSize>" + "\n"
					+ "    <RemediationTimer>4</RemediationTimer>" + "\n" + "    <LogTrace>0</LogTrace>" + "\n"
					+ "    <OperateOnNonDot1XWireless>0</OperateOnNonDot1XWireless>" + "\n"
					+ "    <StealthMode>0</StealthMode>" + "\n"
					+ "    <StealthWithNotification>0</StealthWithNotification>" + "\n"
					+ "    <EnableRescanButton>0</EnableRescanButton>" + "\n"
					+ "    <DisableUAC>0</DisableUAC>" + "\n"
					+ "    <VlanDetectInterval>0</VlanDetectInterval>" + "\n"
					+ "    <PingArp>0</PingArp>" + "\n" + "    <PingMaxTimeout>1</PingMaxTimeout>" + "\n"
					+ "    <EnableAgentIpRefresh>1</EnableAgentIpRefresh>"
					+ "    <DhcpRenewDelay>1</DhcpRenewDelay>" + "\n"
					+ "    <DhcpReleaseDelay>4</DhcpReleaseDelay>" + "\n"
					+ "    <NetworkTransitionDelay>3</NetworkTransitionDelay>" + "\n"
					+ "    <DiscoveryHost></DiscoveryHost>" + "\n"
					+ "    <ServerNameRules>*</ServerNameRules>" + "\n"
					+ "    <PRARetransmissionTime>120</PRARetransmissionTime>" + "\n"
					+ "    <CallHomeList></CallHomeList>" + "\n"
					+ "    <BackOffTimerLimit>30</BackOffTimerLimit>" + "\n"
					+ "    <PeriodicProbing>3</PeriodicProbing>" + "\n"
					+ "    <DartCount>3</DartCount>" + "\n"
					+ "    <RetransmissionDelay>60</RetransmissionDelay>" + "\n"
					+ "    <RetransmissionLimit>4</RetransmissionLimit>" + "\n"
					+ "    <ParallelCheckOptimization>1</ParallelCheckOptimization>" + "\n" + "</cfg>" + "\n";

	// Skeleton xml file for:Vpnlocal
	static final String SkeletonVpnlocalXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "\n"
					+ "<AnyConnectLocalPolicy xmlns=\"http://schemas.xmlsoap.org/encoding/\" "
					+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
					+ "xsi:schemaLocation=\"http://schemas.xmlsoap.org/encoding/ AnyConnectLocalPolicy.xsd\"> "
					+ "<FipsMode>false</FipsMode>\n"
					+ " <BypassDownloader>false</BypassDownloader>\n"
					+ " <RestrictScriptWebDeploy>false</RestrictScriptWebDeploy>\n"
					+ " <RestrictHelpWebDeploy>false</RestrictHelpWebDeploy>\n"
					+ " <RestrictResourceWebDeploy>false</RestrictResourceWebDeploy>\n"
					+ " <RestrictLocalizationWebDeploy>false</RestrictLocalizationWebDeploy>\n"
					+ " <RestrictWebLaunch>false</RestrictWebLaunch>\n"
					+ " <StrictCertificateTrust>false</StrictCertificateTrust>\n"
					+ " <RestrictPreferenceCaching>false</RestrictPreferenceCaching>\n"
					+ " <ExcludePemFileCertStore>false</ExcludePemFileCertStore>\n"
					+ " <ExcludeMacNativeCertStore>false</ExcludeMacNativeCertStore>\n"
					+ " <ExcludeFirefoxNSSCertStore>false</ExcludeFirefoxNSSCertStore>\n"
					+ " <UpdatePolicy>\n"
					+ "     <AllowSoftwareUpdatesFromAnyServer>true</AllowSoftwareUpdatesFromAnyServer>\n"
					+ "     <AllowVPNProfileUpdatesFromAnyServer>true</AllowVPNProfileUpdatesFromAnyServer>\n"
					+ "     <AllowManagementVPNProfileUpdatesFromAnyServer>true</AllowManagementVPNProfileUpdatesFromAnyServer>\n"
					+ "     <AllowServiceProfileUpdatesFromAnyServer>true</AllowServiceProfileUpdatesFromAnyServer>\n"
					+ "     <AllowISEProfileUpdatesFromAnyServer>true</AllowISEProfileUpdatesFromAnyServer>\n"
					+ "     <AllowHelpUpdatesFromAnyServer>true</AllowHelpUpdatesFromAnyServer>\n"
					+ "     <AllowResourceUpdatesFromAnyServer>true</AllowResourceUpdatesFromAnyServer>\n"
					+ "     <AllowLocalizationUpdatesFromAnyServer>true</AllowLocalizationUpdatesFromAnyServer>\n"
					+ "     <AllowScriptUpdatesFromAnyServer>true</AllowScriptUpdatesFromAnyServer>\n"
					+ "     <AllowComplianceModuleUpdatesFromAnyServer>true</AllowComplianceModuleUpdatesFromAnyServer>\n"
					+ " </UpdatePolicy>\n" + "</AnyConnectLocalPolicy>";

	// Skeleton xml file for:FAProfile
	static final String SkeletonAMPXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<FAProfile xsi:noNamespaceSchemaLocation=\"FAProfile.xsd\" "
					+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"
					+ " <FAConfiguration>\n" + " <Uninstall>\n" + " </Uninstall>\n" + " </FAConfiguration>"
					+ "</FAProfile>";

	// Skeleton xml file for:NVM
	static final String SkeletonNVMXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<NVMProfile xsi:noNamespaceSchemaLocation=\"NVMProfile.xsd\" "
					+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"
					+ " <CollectorConfiguration>\n"
					+ " <CollectorIP>CollectorHostName</CollectorIP>\n" + " <Port>4739</Port>\n"
					+ " </CollectorConfiguration>\n"
					+ " <TemplateReportInterval>1440</TemplateReportInterval>\n"
					+ " <AggInterval>5</AggInterval>\n" + " <ThrottleRate>500</ThrottleRate>\n"
					+ " <CollectionMode>all</CollectionMode>\n" + " <CollectionCriteria>\n"
					+ " <Broadcast>false</Broadcast>\n" + " <Multicast>false</Multicast>\n"
					+ " <KnoxOnly>false</KnoxOnly>" + " </CollectionCriteria>\n"
					+ " <DataCollectionPolicy>" + " </DataCollectionPolicy>\n" + "</NVMProfile>";

	// Skeleton profile xml keyed by profile type
	static final HashMap<String, String> TypeSkeletonXmlMap = new HashMap<String, String>();

	static {
		// Keys are the lower-case internal types and are looked up exactly as given. "vpnlocal"
		// has a skeleton here even though the display table has no row for it.
		TypeSkeletonXmlMap.put("user", SkeletonUserXml);
		TypeSkeletonXmlMap.put("vpn-mgmt", SkeletonVpnMgmtXml);
		TypeSkeletonXmlMap.put("nam", SkeletonL2Xml);
		TypeSkeletonXmlMap.put("websecurity", SkeletonScanSafeXml);
		TypeSkeletonXmlMap.put("feedback", SkeletonFeedbackXml);
		TypeSkeletonXmlMap.put("iseposture", SkeletonISEPostureXml);
		TypeSkeletonXmlMap.put("vpnlocal", SkeletonVpnlocalXml);
		TypeSkeletonXmlMap.put("ampenabler", SkeletonAMPXml);
		TypeSkeletonXmlMap.put("nvm", SkeletonNVMXml);
	}

	/**
	 * Resolves the image on the classpath under the images directory. A missing resource, or an
	 * IOException while reading it, is reported as IllegalArgumentException rather than returning
	 * null.
	 */
	public static Image loadImageFromFile(String imageName) {
		final String IMAGES_DIR = "/com/cisco/acprofile/images/";

		InputStream is = ProfileEditorCtrl.class.getResourceAsStream(IMAGES_DIR + imageName);
		int x = 0;

		try {
			if (is == null)
				throw new IllegalArgumentException("Image " + imageName + " not found");

			// The buffer size comes from available(), and the loop below keeps reading until that
			// many bytes have been filled.
			byte[] buffer = new byte[is.available()];
			// The read() of class InputStream may not read all of the requested number of bytes.
			// The return value indicates how many bytes were actually read.
			while (x < buffer.length)
				x += is.read(buffer, x, buffer.length - x);
			// The stream is closed only on the success path, before the bytes are turned into an
			// image.
			is.close();
			return Toolkit.getDefaultToolkit().createImage(buffer);
		} catch (IOException ioe) {
			throw new IllegalArgumentException("Image " + imageName + " not found");
		}
	}

	/**
	 * Host-interface methods such as this return fixed empty values.
	 */
	public String getAppName() {
		return "";
	}

	public String getAppShortName() {
		return "";
	}

	public Object getData(Object key) {
		return null;
	}

	public String getHelp(String key) {
		return "";
	}

	/**
	 * Build a skeleton profile of the given type and return its xml.
	 * 
	 * @param profileType
	 *          String
	 * @return String
	 */
	public String getProfileXMLSkeleton(String profileType) {
		// A null or empty type becomes "user". The static schema is cleared when the new type
		// differs from the current one, so a later getSchema reloads it. The editor is then
		// rebuilt for the type, a default profile is produced in a temp file, and the file's text
		// is returned.
		File temp;
		
		AcGlobals.debugMsg("ProfileEditorCtrl.getProfileXMLSkeleton:type: <" + profileType + ">");
		
		if (null == profileType || profileType.length() == 0) 
					profileType = "user";
		
		if (editorType.compareToIgnoreCase(profileType) != 0) 
			schema = null;
		
		// Save the profile type, then parse the skeleton xml
		editorType = profileType;    
		initializeEditor();

		try {
	    // The temporary file is also left as the current profile path, and deleteOnExit removes it
	    // only when the JVM stops.
	    temp = File.createTempFile("tempACprofile", ".xml");
	    // Delete temp file when program exits.
	    temp.deleteOnExit();
	    
	    // web security and nam editors write their own default profile
	    if (profileType.compareToIgnoreCase("websecurity") == 0) {
					// The path is set before saving, and the cast depends on initializeEditor
					// having just built a ScanSafeProfileEditor for this type.
					this.setProfilePath(temp.getAbsolutePath());
					ScanSafeProfileEditor scanProfile = (ScanSafeProfileEditor)editor;
					scanProfile.save(temp);
				} else if (profileType.compareToIgnoreCase("nam") == 0) {
					this.setProfilePath(temp.getAbsolutePath());
					Layer2ProfileEditor l2Profile = (Layer2ProfileEditor)editor;
					// The Layer2 editor writes its own default configuration straight to the temp
					// file.
					l2Profile.save(temp, true);
				} else {
					// Add the skeleton xml to the temp file.
					FileWriter out = new FileWriter(temp);
					// The type is looked up exactly as passed. A type that is not a key gives
					// null, the write then throws, and the catch block returns the same null
					// lookup.
					String myStr = TypeSkeletonXmlMap.get(profileType);
					out.write(myStr);
					out.close();
					setProfilePath(temp.getAbsolutePath());
					AcGlobals.debugMsg("ProfileEditorCtrl.getProfileXMLSkeleton: file: <" + temp.getAbsolutePath() + ">");
					// Order matters: the skeleton is written and the path recorded first, then the
					// editor opens it, then save() writes the editor's version back to the same
					// file before it is read.
					editor.openProfilePath();
					save();
				}
	    
	    // Read the xml from the temp file and return the xml string.
	    FileReader fr = new FileReader(temp);
	    BufferedReader br = new BufferedReader(fr);
	    String line = br.readLine();
	    StringBuffer xml = new StringBuffer();
	    while (line != null) {
	      xml.append(line);
	      xml.append("\n");
	      line = br.readLine();
	    }
	    return xml.toString();
	
	  } catch (Exception e) {
	    e.printStackTrace();
	    // On any failure, the raw skeleton text for the type is returned instead of what the
	    // editor would have written.
	    return  TypeSkeletonXmlMap.get(profileType);
	  }
	}

	public String getProfileXMLSkeleton() {
		AcGlobals.debugMsg("ProfileEditorCtrl.getProfileXMLSkeleton no type ");
		// Equivalent to asking for the "user" type, which also rebuilds the editor as a VPN
		// editor.
		return getProfileXMLSkeleton("user");
	}

	/**
	 * Get the path of the latest schema file for a profile type from the helper.
	 * 
	 * @param profileType
	 *          String
	 * @return the schema file path, or null if it is not available
	 */
	public String getSchemaPath(String profileType) {
		// Asks the helper to fill a map from schema file names to paths. The type is mapped to its
		// file name through AcGlobals.SchemaFiles, and that name is then looked up in the map. For
		// example, if the type maps to name N and the helper supplied N with path P, P is
		// returned. Null is returned when there is no helper, no name for the type, or no path for
		// the name.
		AcGlobals.debugMsg("ProfileEditorCtrl.getSchemaPath(): type <" + profileType + ">");

		String path = null;

		if (null != asdmHelper) 
		{
			HashMap<String, String> schemas = new HashMap<String, String>();
			asdmHelper.getAllLatestSchemaFiles(currentPanel, schemas);

			AcGlobals.debugMsg("ProfileEditorCtrl.getSchemaPath(): schemas: <" + schemas + ">");

			String file_name = (String) (AcGlobals.SchemaFiles.get(profileType));
			if (null == file_name || file_name.length() == 0) 
			{
				AcGlobals.debugMsg("ProfileEditorCtrl.getSchemaPath - invalid schema type <" + profileType
								+ ">");
				return null;
			}

			AcGlobals.debugMsg("ProfileEditorCtrl.getSchemaPath(): name: <" + file_name + ">");

			path = schemas.get(file_name);

			AcGlobals.debugMsg("ProfileEditorCtrl.getSchemaPath(): File Path: <" + path + ">");
		}

		return path;
	}

	/**
	 * Load the schema for a profile type, from the schema file if possible,
	 * otherwise from the stream supplied by the helper.
	 * 
	 * @return Schema
	 */
	public Schema getSchema(String profileType) {
		// With a helper, a null path returns null at once, while a file that fails to parse falls
		// through to the stream route. Any exception on the stream route, including one from a
		// missing helper, is printed and gives null. A successful result is also stored in the
		// static field.
		AcGlobals.debugMsg("ProfileEditorCtrl.getSchema(): type <" + profileType + ">");

		// If the provided helper can be used to supply a path then direct the schema creator method to prefer paths.
		if (null != asdmHelper) {
			String path = getSchemaPath(profileType);
			
			if (null == path) return null;
			
			// try from file
			try {
				ClassLoader cl = this.getClass().getClassLoader();
				File f = new File(path);
				SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
				// Stores into the static field, so the schema is visible to every instance.
				this.schema = factory.newSchema(f);
				return this.schema;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Fall back to asking the helper for an input stream
		try {
			// Create the schema object
			SchemaFactory factory = SchemaFactory
							.newInstance("http://www.w3.org/2001/XMLSchema");
			InputStream is = null;
			is = asdmHelper.getSchema(currentPanel);
			// The stream comes from the helper, keyed by the current panel rather than by
			// profileType.
			this.schema = factory.newSchema(new StreamSource(is));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return this.schema;
	}

	/**
	 * Requires a built editor; the tag comes entirely from it.
	 */
	public String getHelpTag() {
		return editor.getHelpTag();
	}

	/**
	 * Select the help module in the host's context help, if it is available.
	 * 
	 * @param module
	 *          String
	 */
	public void setHelpModule(String module) {
		// A null module returns without doing anything. Otherwise a static setHelpModule(String)
		// is found by reflection and invoked. If the class or method is absent, the exception is
		// printed and ignored.
		if (null == module)
				return;

		try {
			
			Class Cls = Class.forName("com.cisco.dmcommon.gui.DMCommonCtxHelp");

			Method method = Cls.getMethod("setHelpModule", new Class[] { String.class });
      method.invoke(null, new Object[] { module });
    } catch (Exception e) {
      e.printStackTrace();
    }
	}

	/**
	 * Builds the request URL from the host application's code base and command URL, both obtained
	 * by reflection, then appends the command URL-encoded as UTF-8, so "show run" becomes
	 * "show+run". Each response line becomes one array element, and an empty response gives an
	 * empty array. A null command, or any failure along the way, gives null with nothing logged.
	 */
	public static String[] cliCommand(String command) {
    if (command == null) {
      return null;
    }

    BufferedReader reader = null;
    try {

      // Get the base URL from the host application.
      Class ldr = Class.forName("com.cisco.pdm.gui.HostApplication");
      // Instantiation through newInstance needs the host class to have an accessible no-argument
      // constructor.
      java.lang.Object obj = ldr.newInstance();
      Method method_getCommandURL = obj.getClass().getMethod("getCommandURL", (Class[])null);
      
      Method method_getURLCodeBase = obj.getClass().getMethod("getURLCodeBase", (Class[])null);
      String codeBase = (String)method_getURLCodeBase.invoke(obj, (Object[])null);
      // Append the command to the URL which will be used to issue CLI commands.
      String strUrl = codeBase + (String)method_getCommandURL.invoke(obj, (Object[])null);

      strUrl += URLEncoder.encode(command, "UTF-8");
      URL targetUrl = new URL(strUrl);
      URLConnection uc = targetUrl.openConnection();
      ArrayList outputVector = new ArrayList();
      reader = new BufferedReader(new InputStreamReader(uc.getInputStream()));
      String output;
      while ((output = reader.readLine()) != null) {
        outputVector.add(output);
      }
      reader.close();

      // Converts the collected lines to a String array in the order they were received.
      return (String[]) outputVector.toArray(new String[0]);
    } catch (Exception e) {
    } finally {
      // Closes the reader again on every path; an exception from this second close is ignored.
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
        }
      }
    }

    return null;
  }
	
	public void initApp() {
	};

	public void refreshApp() {
	};

	public void printContent(String tag) {
	}

	public void setIPParams(String host, Integer port, Boolean useSSL) {
	}

	/**
	 * A null argument or any object that is not a HostInterface raises IllegalArgumentException,
	 * since instanceof is false for null.
	 */
	public void setHostInterface(Object hostInterface) {
		if (hostInterface instanceof HostInterface) {
			this.hostInterface = (HostInterface) hostInterface;
		} else {
			throw new IllegalArgumentException("setHostInterface incorrect argument type "
							+ hostInterface);
		}
	}

	/**
	 * Reports only the flag maintained by setPanelChange, getPanel and openProfilePath.
	 */
	public boolean isConfigChanged() {
		return hasPanelChange;
	}

	public void applyConfig() {
	};

	/**
	 * The config and home getters both return the same current panel, and their setters ignore
	 * their argument.
	 */
	public Component getConfigPanel() {
		return currentPanel;
	}

	public void setConfigPanel(Component configPanel) {
	}

	public Component getMonitorPanel() {
		return null;
	}

	public void setMonitorPanel(Component monitorPanel) {
	}

	public Component getHomePanel() {
		return currentPanel;
	}

	public void setHomePanel(Component homePanel) {
	}

	public String getSerialNumber() {
		return "";
	}

	public boolean isSaveConfigNeeded() {
		return false;
	}

	public void show(String helpId) {
	};

	public void hide(String helpId) {
	};

	public Component getOtherPanel(Object other) {
		return null;
	};

	public void saveConfig() {
	};

	public void exit() {
	};

	public void discardChanges() {
	};

	public String getCurrentPath(String pathSep) {
		return "";
	};

	public void showHelp(String helpTag) {
	};

  /**
   * @return String[] array of service types
   */
  public String[] getAvailableServiceTypes() 
  {
    // This and the following service-type queries delegate to the AcSchemaManifest instance
    // obtained for this controller.
    AcGlobals.debugMsg("ProfileEditorCtrl.getAvailableServiceTypes");
    return AcSchemaManifest.getInstance(this).getAvailableServiceTypes();
  }
  
  /**
   * @param serviceType identifies a specific service type
   * @return Human readable string describing the profile
   * given serviceType
   */
  public String getServiceTypeDescription( String serviceType )
  {
    AcGlobals.debugMsg("ProfileEditorCtrl.getServiceTypeDescription");
    return AcSchemaManifest.getInstance(this).getServiceTypeDescription(serviceType);
  }
  
  public String[][] getServiceTypeDescriptions()
  {
    AcGlobals.debugMsg("ProfileEditorCtrl.getServiceTypeDescriptions");
    return AcSchemaManifest.getInstance(this).getServiceTypeDescriptions();
  }  
  
  /**
   * @param serviceType identifies a specific service type
   * @return the file extension for the service type
   */
  public String getServiceTypeExtension( String serviceType )
  {
    AcGlobals.debugMsg("ProfileEditorCtrl.getServiceTypeExtension");
    return AcSchemaManifest.getInstance(this).getServiceTypeExtension(serviceType);
  }
  
  /**
   * @param serviceType identifies a specific service type
   * @return extension, with a "protected" extension applied.
   */
  public String getServiceTypeDerivedExtension( String serviceType )
  {
    AcGlobals.debugMsg("ProfileEditorCtrl.getServiceTypeDerivedExtension");
    return AcSchemaManifest.getInstance(this).getServiceTypeDerivedExtension(serviceType);
  }

  /**
   * 
   * @return array mapping of extension to service type's string
   */
  public String[][] getServiceTypeExtensions()
  {
    AcGlobals.debugMsg("ProfileEditorCtrl.getServiceTypeExtensions");
    return AcSchemaManifest.getInstance(this).getServiceTypeExtensions();
  }
  
  /**
   * @param filePath
   * @return true if the profile is valid
   */
  public boolean validateProfile( String filePath )
  {
    AcGlobals.debugMsg("ProfileEditorCtrl.validateProfile <" + filePath + ">");

    // validateProfile returns null if validation is successful, otherwise the exception;
    // the error details go to the buffer.
    
    StringBuffer dialogText = new StringBuffer();
    // AcProfileUtils returns null on success or the exception otherwise. The details it writes
    // into dialogText are discarded here, so callers receive only the boolean.
    AcProfileUtils au = new AcProfileUtils( this );
    
    Exception results = au.validateProfile( filePath, dialogText );
    
    if ( null == results )
    {
      // success 
      return true;                
    }
    
    return false;
  }

  /**
   * Return the profile type of the given file.
   */
  public String getProfileType( String filePath )
  {
    AcGlobals.debugMsg("ProfileEditorCtrl.getProfileType");
    // The utility is created with a null controller, so determining the type does not depend on
    // this instance's state.
    return new AcProfileUtils( null ).getProfileType( filePath );
  }

  /**
   * Returns 0 when the type is "unknown" or either extension is missing or empty, 1 when the
   * derived file is written, and -1 when writing fails. A null type passes the "unknown" check and
   * goes on to the extension lookups.
   */
  public int deriveProfile(String inputPath)
  {
    String profileType, outfilename;

    AcGlobals.debugMsg("ProfileEditorCtrl.deriveProfile input <" + inputPath + ">");

    // Get the profile type first and make sure you don't try to derive "Unknown" files.
    profileType = getProfileType(inputPath);
    if((null != profileType) && (profileType.compareToIgnoreCase("unknown") == 0))
      return 0;
    
    String derivedExt = getServiceTypeDerivedExtension(profileType);
    String ext = getServiceTypeExtension(profileType);
    if( (null != derivedExt) && (derivedExt.length() > 0) &&
        (null != ext) && (ext.length() > 0 ))
       
    {
      // String.replace swaps every literal occurrence, not just the suffix: with extension ".ext"
      // and derived ".dxt", "/a.ext/b.ext" becomes "/a.dxt/b.dxt".
      outfilename = new String(inputPath).replace(ext, derivedExt);
      Obfuscator obfuscator = new Obfuscator();
      AcGlobals.debugMsg("ProfileEditorCtrl.deriveProfile input <" + inputPath + ">");
      AcGlobals.debugMsg("ProfileEditorCtrl.deriveProfile output<" + outfilename + ">");
      // The input file is passed to transcryptFile with the output name derived above; its boolean
      // result selects 1 or -1.
      boolean result = obfuscator.transcryptFile(inputPath, outfilename, true);
      AcGlobals.debugMsg("ProfileEditorCtrl.deriveProfile return <" + result + ">");
      return (result == true) ? 1 : -1;
    }
    return 0;
    
  }

  /**
   * Updating the profile version is not supported; always returns -1.
   * @param filePath
   * @return -1
   */
  public int updateVersionForProfile( String filePath )
  {
    // Always returns -1 regardless of the file.
    AcGlobals.debugMsg("ProfileEditorCtrl.updateVersionForProfile");
    return( -1 );
  }
  
  /**
   * Get the web security tower list through the web security editor.
   * @param fullServerUrl
   * @return the tower list
   */
  public String[] getWebSecurityTowersFromUrl(String fullServerUrl) {
  	// Leaves the controller switched to the web-security type and replaces the current editor and
  	// panel, so later saves and panel requests go to this new editor.
  	editorType = "websecurity";
		initializeEditor();
 
  	ScanSafeProfileEditor ssEditor = (ScanSafeProfileEditor)editor;
  	return ssEditor.theSSXml.getTowerList(fullServerUrl);
  }
  
}
