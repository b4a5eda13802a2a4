/*
 * Moves a VPN client profile between an XML file and the editor's Swing panels, in both
 * directions. parseXML first checks the file against a schema through schemaValidate, then resets
 * the editor and walks the ClientInitialization and ServerList children of the root element. Each
 * recognised element goes to a private parse helper that sets check boxes, combo boxes, text
 * fields, list and table models, and the per-host maps in serverListPanel. writeProfileToFile
 * reads the same widgets and maps, prints the XML to a scratch file, validates it against the same
 * schema and copies it to the destination only if it passes. The editor's management-tunnel mode
 * selects the schema and skips several elements on both sides.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProfileXMLVpn {
	/**
	 * Element and attribute names shared by the reader and the writer. The parse helpers compare
	 * them with getNodeName() or getAttribute() exactly, case included, and writeProfileToFile
	 * splices them into the tags it prints, so changing one constant changes both what is
	 * recognised on load and what is emitted on save.
	 */
	private static final String TAG_ANY_CONNECT_PROFILE = "AnyConnectProfile";
	private static final String TAG_CLIENT_INITIALIZATION = "ClientInitialization";
	private static final String TAG_USE_START_BEFORE_LOGON = "UseStartBeforeLogon";
	private static final String TAG_SHOW_PRE_CONNECT_MESSAGE = "ShowPreConnectMessage";
	private static final String TAG_CERTIFICATE_STORE = "CertificateStore";
	private static final String TAG_CERTIFICATE_STORE_MAC = "CertificateStoreMac";
	private static final String TAG_CERTIFICATE_IMPORT_STORE = "CertificateImportStore";
	private static final String TAG_CERTIFICATE_STORE_OVERRIDE = "CertificateStoreOverride";
	private static final String TAG_AUTO_CONNECT_ON_START = "AutoConnectOnStart";
	private static final String TAG_MINIMIZE_ON_CONNECT = "MinimizeOnConnect";
	private static final String TAG_LOCAL_LAN_ACCESS = "LocalLanAccess";
	private static final String TAG_DISABLE_CAPTIVE_PORTAL_DETECTION = "DisableCaptivePortalDetection";
	private static final String TAG_CLEAR_SMART_CARD = "ClearSmartcardPin";
	private static final String TAG_AUTO_RECONNECT = "AutoReconnect";
	private static final String TAG_AUTO_RECONNECT_BEHAVIOR = "AutoReconnectBehavior";
	private static final String TAG_SUSPEND_ON_CONNECTED_STANDBY = "SuspendOnConnectedStandby";
	private static final String TAG_AUTO_UPDATE = "AutoUpdate";
	private static final String TAG_RSA_SECURE_ID_INTEGRATION = "RSASecurIDIntegration";
	private static final String TAG_WINDOWS_LOGON_ENFORCEMENT = "WindowsLogonEnforcement";
	private static final String TAG_WINDOWS_VPN_ESTABLISHMENT = "WindowsVPNEstablishment";
	private static final String TAG_LINUX_LOGON_ENFORCEMENT = "LinuxLogonEnforcement";
	private static final String TAG_LINUX_VPN_ESTABLISHMENT = "LinuxVPNEstablishment";
	private static final String TAG_AUTOMATIC_CERT_SELECTION = "AutomaticCertSelection";
	private static final String TAG_PROXY_SETTINGS = "ProxySettings";
	private static final String TAG_ALLOWLOCALPROXYCONNECTIONS = "AllowLocalProxyConnections";
	private static final String TAG_AUTOMATIC_VPN_POLICY = "AutomaticVPNPolicy";
	private static final String TAG_TRUSTED_DNS_DOMAINS = "TrustedDNSDomains";
	private static final String TAG_TRUSTED_DNS_SERVERS = "TrustedDNSServers";
	private static final String TAG_TRUSTED_HTTPS_SERVERLIST = "TrustedHttpsServerList";
	private static final String TAG_TRUSTED_HTTPS_SERVER = "TrustedHttpsServer";
	private static final String TAG_CERTIFICATE_PINNING = "CertificatePinning";
	private static final String TAG_CERTIFICATE_PIN_LIST = "CertificatePinList";
	private static final String TAG_PIN = "Pin";
	private static final String TAG_ATTRIBUTE_PIN_CERT_SUBJECT = "Subject";
	private static final String TAG_ATTRIBUTE_PIN_CERT_ISSUER = "Issuer";
	private static final String TAG_HTTPS_ADDRESS = "Address";
	private static final String TAG_HTTPS_PORT = "Port";
	private static final String TAG_CERTIFICATE_HASH = "CertificateHash";
	private static final String TAG_TRUSTED_NETWORK_POLICY = "TrustedNetworkPolicy";
	private static final String TAG_UNTRUSTED_NETWORK_POLICY = "UntrustedNetworkPolicy";
	private static final String TAG_ALWAYS_ON = "AlwaysOn";
	private static final String TAG_CP_Remediation_Browser_Failover = "CaptivePortalRemediationBrowserFailover";
	private static final String TAG_Allow_Manual_Host_Input = "AllowManualHostInput";
	private static final String TAG_CONNECT_FAILURE_POLICY = "ConnectFailurePolicy";
	private static final String TAG_ALLOWED_HOSTS = "AllowedHosts";
	private static final String TAG_ALLOW_CAPTIVE_PORTAL_REMEDIATION = "AllowCaptivePortalRemediation";
	private static final String TAG_CAPTIVE_PORTAL_REMEDIATION_TIMEOUT = "CaptivePortalRemediationTimeout";
	private static final String TAG_APPLY_LAST_VPN_LOCAL_RESOURCERULES = "ApplyLastVPNLocalResourceRules";
	private static final String TAG_PPP_EXCLUSION = "PPPExclusion";
	private static final String TAG_PPP_EXCLUSION_SERVER_IP = "PPPExclusionServerIP";
	private static final String TAG_ENABLE_SCRIPTING = "EnableScripting";
	private static final String TAG_TERMINATE_SCRIPT_ON_NEXT_EVENT = "TerminateScriptOnNextEvent";
	private static final String TAG_ENABLE_POST_SBL_ON_CONNECT_SCRIPT = "EnablePostSBLOnConnectScript";
	private static final String TAG_CERTIFICATE_MATCH = "CertificateMatch";
	private static final String TAG_KEY_USAGE = "KeyUsage";
	private static final String TAG_MATCH_KEY = "MatchKey";
	private static final String TAG_MATCH_ONLY_CERTS_WITH_EKU = "MatchOnlyCertsWithEKU"; 
	private static final String TAG_MATCH_ONLY_CERTS_WITH_KU = "MatchOnlyCertsWithKU"; 
	private static final String TAG_EXTENDED_KEY_USAGE = "ExtendedKeyUsage";
	private static final String TAG_EXTENDED_MATCH_KEY = "ExtendedMatchKey";
	private static final String TAG_CUSTOM_EXTENDED_MATCH_KEY = "CustomExtendedMatchKey";
	private static final String TAG_DISTINGUISHED_NAME = "DistinguishedName";
	private static final String TAG_DISTINGUISHED_NAME_DEFINITION = "DistinguishedNameDefinition";
	private static final String TAG_NAME = "Name";
	private static final String TAG_PATTERN = "Pattern";
	private static final String TAG_BACKUP_SERVER_LIST = "BackupServerList";
	private static final String TAG_HOST_ADDRESS = "HostAddress";
	private static final String TAG_MOBILE_POLICY = "MobilePolicy";
	private static final String TAG_DEVICE_LOCK_REQUIRED = "DeviceLockRequired";
	private static final String TAG_SERVER_LIST = "ServerList";
	private static final String TAG_HOST_ENTRY = "HostEntry";
	private static final String TAG_HOST_NAME = "HostName";
	private static final String TAG_USER_GROUP = "UserGroup";
	private static final String TAG_CERTIFICATE_ENROLLMENT = "CertificateEnrollment";
	private static final String TAG_CERTIFICATE_EXPIRATION_THRESHOLD = "CertificateExpirationThreshold";
	private static final String TAG_AUTOMATIC_SCEP_HOST = "AutomaticSCEPHost";
	private static final String TAG_CA_URL = "CAURL";
	private static final String TAG_CERTIFICATE_SCEP = "CertificateSCEP";
	private static final String TAG_CA_DOMAIN = "CADomain";
	private static final String TAG_NAME_CN = "Name_CN";
	private static final String TAG_DEPARTMENT_OU = "Department_OU";
	private static final String TAG_COMPANY_O = "Company_O";
	private static final String TAG_STATE_ST = "State_ST";
	private static final String TAG_STATE_SP = "State_SP";
	private static final String TAG_COUNTRY_C = "Country_C";	
	private static final String TAG_EMAIL_EA = "Email_EA";
	private static final String TAG_DOMAIN_DC = "Domain_DC";
	private static final String TAG_SURNAME_SN = "SurName_SN";
	private static final String TAG_GIVENNAME_GN = "GivenName_GN";
	private static final String TAG_UNSTRUCTNAME_N = "UnstructName_N";
	private static final String TAG_INITIALS_I = "Initials_I";
	private static final String TAG_QUALIFIER_GEN = "Qualifier_GEN";
	private static final String TAG_QUALIFIER_DN = "Qualifier_DN";
	private static final String TAG_CITY_L = "City_L";
	private static final String TAG_TITLE_T = "Title_T";
	private static final String TAG_KEY_SIZE = "KeySize";
	private static final String TAG_DISPLAY_GET_CERT_BUTTON = "DisplayGetCertButton";
	private static final String TAG_REQUIRE_ACCESS_CONTROL_ON_DEVICE = "CertificateAccessControl";
	/**
	 * Attribute read by most parse helpers and printed by the writer. DOM getAttribute returns an
	 * empty string when the attribute is absent, which is why the helpers test for "" rather than
	 * null.
	 */
	private static final String TAG_ATRRIBUTE_USER_CONTROLLABLE = "UserControllable";
	private static final String TAG_ATTRIBUTE_WILDCARD = "Wildcard";
	private static final String TAG_ATTRIBUTE_OPERATOR = "Operator";
	private static final String TAG_ATTRIBUTE_MATCH_CASE = "MatchCase";
	private static final String TAG_ATTRIBUTE_MAXIMUM_TIMEOUT_MINUTES = "MaximumTimeoutMinutes";
	private static final String TAG_ATTRIBUTE_MINIMUM_PASSWORD_LENGTH = "MinimumPasswordLength";
	private static final String TAG_ATTRIBUTE_PASSWORD_COMPLEXITY = "PasswordComplexity";
	private static final String TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW = "PromptForChallengePW";
	private static final String TAG_ATTRIBUTE_THUMBPRINT = "Thumbprint";
	private static final String TAG_ENABLE_AUTOMATIC_SERVER_SELECTION = "EnableAutomaticServerSelection";
	private static final String TAG_ENABLE_AUTOSERVERSELECTIONIMPROVEMENT = "AutoServerSelectionImprovement";
	private static final String TAG_ENABLE_AUTOSERVERSELECTIONSUSPENDTIME = "AutoServerSelectionSuspendTime";
	private static final String TAG_RETAIN_VPN_ON_LOGOFF = "RetainVpnOnLogoff";
	private static final String TAG_USER_ENFORCEMENT = "UserEnforcement";
	private static final String TAG_LOAD_BAL_SERVER_LIST = "LoadBalancingServerList";


	/**
	 * Child of the AlwaysOn element; parseAlwaysOn reads it, and writeProfileToFile prints it
	 * inside the AlwaysOn block after ConnectFailurePolicy.
	 */
	private static final String TAG_ALLOW_VPN_DISCONNECT = "AllowVPNDisconnect";

	private static final String TAG_PRIMARYPROTOCOL = "PrimaryProtocol";
	private static final String TAG_STANDARDAUTHENTICATIONONLY = "StandardAuthenticationOnly";
	private static final String TAG_AUTHMETHODDURINGIKENEGOTIATION = "AuthMethodDuringIKENegotiation";
	private static final String TAG_IKEIDENTITY = "IKEIdentity";
	private static final String TAG_SERVICEDISABLE = "ServiceDisable";
	private static final String TAG_IPPROTOCOLSUPPORT = "IPProtocolSupport";
	private static final String TAG_AUTHENTICATIONTIMEOUT = "AuthenticationTimeout";
	private static final String TAG_SAFEWORD_SOFTOKEN_INTEGRATION = "SafeWordSofTokenIntegration";
	private static final String TAG_MOBILE_HOST_ENTRY_INFO = "MobileHostEntryInfo";
	private static final String TAG_CERTIFICATE_POLICY = "CertificatePolicy";
	private static final String TAG_CONNECT_ON_DEMAND = "ConnectOnDemand";
	private static final String TAG_ALWAYS_CONNECT_DOMAIN_LIST = "AlwaysConnectDomainList";
	private static final String TAG_NEVER_CONNECT_DOMAIN_LIST = "NeverConnectDomainList";
	private static final String TAG_CONNECT_IF_NEEDED_DOMAIN_LIST = "ConnectIfNeededDomainList";
	private static final String TAG_ON_DEMAND_DNS_MATCH = "OnDemandDNSMatch";
	private static final String TAG_ACTIVATE_ON_IMPORT = "ActivateOnImport";
	

	/**
	 * Child of ProxySettings; parsePublicProxySettings reads it, and the writer prints it only
	 * when the proxy combo is at index 2.
	 */
	private static final String TAG_PUBLIC_PROXY_SERVER_ADDRESS = "PublicProxyServerAddress";

        /**
         * Editor whose panels hold the whole profile state. Every parse helper writes into its
         * widgets and writeProfileToFile reads them back, so this object is the only storage
         * shared between loading and saving.
         */
        VpnProfileEditor editor;
	/**
	 * Receives schema-validation messages when the loading constructor calls parseXML.
	 * writeProfileToFile validates with its own fresh buffer, so this one keeps only the messages
	 * from the load.
	 */
	StringBuffer errorBuffer = new StringBuffer();

	/**
	 * Instance helper used for wrapServerPort on load and for serverOf and portOf on save; those
	 * calls have to stay inverse to each other for a trusted HTTPS server entry to round-trip.
	 */
	private AcProfileUtils utils = new AcProfileUtils();

	/**
	 * Loads lclFile right away. The boolean from parseXML is dropped, so callers learn about a
	 * failed load from editor.validationError, validationMessage and validationException, which
	 * parseXML sets.
	 */
	public ProfileXMLVpn(File lclFile, VpnProfileEditor vpnProfileEditor)
	{
		this.editor = vpnProfileEditor;
		parseXML(lclFile, errorBuffer);
	}

	/*
	 * Creates the handler without loading a profile.
	 */
	public ProfileXMLVpn(VpnProfileEditor vpnProfileEditor)
	{
		// Sets the editor only; errorBuffer stays empty until parseXML or schemaValidate is given
		// it.
		this.editor = vpnProfileEditor;
	}
	
	//Validate profile against schema
	public boolean schemaValidate(File lclFile, StringBuffer errorBuffer)
	{
		// Returns true when validateProfile reports no exception. The usage string chosen below
		// picks the schema, so a management-tunnel editor checks files against a different schema
		// than a user profile editor. On failure the editor's validation fields are filled and
		// errMessageFormatter receives the buffer text as a schema-validation error.
		String profileUsage = "";
		Exception e = null;
		/*
		 * Decide which schema file to use for validation
		 */
		if (editor.IsMgmtTunnelEditor()) {
			profileUsage = "vpn-mgmt";
		} else {
			profileUsage = "user";
		}
		// validateProfile returns null on success, or the exception that ended validation with its
		// messages appended to errorBuffer; the null test below is the only success check.
		e = editor.validateProfile(profileUsage, lclFile, errorBuffer);
		if (null != e) {
			// Failure is recorded on the editor as well as returned, so a file that fails the
			// schema leaves these fields set whether the call came from parseXML or from
			// writeProfileToFile.
			editor.validationError = true;
			editor.validationException = e;
			editor.validationMessage = errorBuffer.toString();
			editor.errMessageFormatter(errorBuffer.toString(), AbstractEditor.ErrorType.SCHEMA_VALIDATION);
			return false;
		}
		// success
		AcGlobals.debugMsg("ProfileXMLVpn.schemaValidate(): profile passes validation.");
		// e is known to be null here, so this always returns true; the false case returned above.
		return (null == e);
	}

	//Parse the xml with a DOM document parser
	/*
	 * Return true if file parses, false otherwise
	 */
	public boolean parseXML(File lclFile, StringBuffer errorBuffer)
	{
		// Returns true after walking the document, and false when schema validation fails or when
		// any exception is raised while parsing or while the helpers fill the panels.
		NodeList nodes = null;
		try	{
			/*
			 * Call schema validation and stop parsing if it fails
			 */
			boolean valReturn = schemaValidate(lclFile, errorBuffer);
			if (false == valReturn) {
				AcGlobals.debugMsg("ProfileXMLVpn.parseXML() - schema validation failed");
				editor.validationError = true;
				editor.validationMessage = errorBuffer.toString();
				editor.validationException = null;
				return false;
			}

			/*
			 * Initialize or re-initialize profile elements of the editor
			 */
			editor.reset();

			//Parse the Document on the local file and extract the nodes of the
			//AnyConnectProfile.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			/*
			 * Reject DOCTYPE declarations so that no external entities are resolved.
			 */
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// With namespace awareness on, getElementsByTagName and getNodeName() still compare
			// qualified names as they appear in the file, so the unprefixed tag constants match a
			// profile using a default namespace, as writeProfileToFile produces, but not one whose
			// elements carry a prefix.
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(lclFile);
			// Takes the first element with the root tag name anywhere in the document. If there is
			// none, item(0) returns null and the next line throws, which lands in the catch block
			// as a failed load.
			Node root = doc.getElementsByTagName(TAG_ANY_CONNECT_PROFILE).item(0);
			nodes = root.getChildNodes();	//List of children of AnyConnectProfile
			int length = nodes.getLength();

			// Only ClientInitialization and ServerList are handled; any other child of the root,
			// and the whitespace text nodes between elements, fall through both tests and are
			// ignored.
			for (int ii = 0; ii < length; ii++) {
				Node node = nodes.item(ii); //Each child of AnyConnectProfile
					
				// Text and comment nodes report names such as #text, so the name comparison also
				// guarantees the node is an Element before the cast.
				if (TAG_CLIENT_INITIALIZATION.equals(node.getNodeName()))
				{
					Element el = (Element) node; //Nodes of <ClientInitialization>
					parseClientInitialization(el);
				}
				
				if (TAG_SERVER_LIST.equals(node.getNodeName())){
					Element el = (Element) node; //Nodes of <ServerList>
					parseServerList(el);
				}
			}
			// Reaching here means every recognised element was handed to its helper without an
			// exception; error dialogs shown by helpers for invalid values do not turn the result
			// into false.
			return true;
		}catch (Exception ex) {
			String errMsg = "Error reading in profile.\n" + ex.toString();
			editor.errMessageFormatter(errMsg);
			editor.validationError = true;
			editor.validationMessage = errMsg;
			editor.validationException = ex;
			return false;
		}
	}

	/**
	 * Each child of ClientInitialization is tested against every tag with independent if
	 * statements, so the order of elements in the file decides the order in which widgets are set.
	 * The simple flags follow one of two rules: a test against "false" makes any other text,
	 * including an empty element, select the box, while a test against "true" makes any other text
	 * clear it. getTextContent() is compared untrimmed, so surrounding whitespace counts as other
	 * text.
	 */
	private void parseClientInitialization(Element el){
		NodeList child1 = el.getChildNodes();
		int length1 = child1.getLength();
		for(int a = 0; a<length1; a++)
		{
			Node temp = child1.item(a);
			if(TAG_USE_START_BEFORE_LOGON.equals(temp.getNodeName()))
			{
				// Only the exact text "false" clears USBLCheckBox; anything else selects it. The
				// helper called next reads the UserControllable attribute into USBL_UC.
				if(temp.getTextContent().equals("false"))
					editor.preferencesPanel.USBLCheckBox.setSelected(false);
				else
					editor.preferencesPanel.USBLCheckBox.setSelected(true);
				parseUseStartBeforeLogon((Element) temp);
			}
			if(TAG_SHOW_PRE_CONNECT_MESSAGE.equals(temp.getNodeName()))
			{
				// Compared against "true", so an empty or misspelled value leaves SPCMCheckBox
				// cleared.
				if(temp.getTextContent().equals("true"))
					editor.preferencesPanel.SPCMCheckBox.setSelected(true);
				else
					editor.preferencesPanel.SPCMCheckBox.setSelected(false);
			}
			if(TAG_CERTIFICATE_STORE.equals(temp.getNodeName()))
			{
				// Maps text to a fixed index: "All" is 0, "Machine" is 1 and any other text is 2.
				// writeProfileToFile prints the selected item's string, so the combo's items have
				// to sit in that same order for a value to survive a load and a save.
				if(temp.getTextContent().equals("All"))
					editor.preferencesPanel.CSComboBox.setSelectedIndex(0);
				else if(temp.getTextContent().equals("Machine"))
					editor.preferencesPanel.CSComboBox.setSelectedIndex(1);
				else 
					editor.preferencesPanel.CSComboBox.setSelectedIndex(2);
			}
			// Same scheme for the second store combo, with "System" rather than "Machine" at index
			// 1; unknown text falls to index 2.
			if(TAG_CERTIFICATE_STORE_MAC.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("All"))
					editor.preferencesPanel.CSComboBox1.setSelectedIndex(0);
				else if(temp.getTextContent().equals("System"))
					editor.preferencesPanel.CSComboBox1.setSelectedIndex(1);
				else 
					editor.preferencesPanel.CSComboBox1.setSelectedIndex(2);
			}
			if(TAG_CERTIFICATE_STORE_OVERRIDE.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("false"))
					editor.preferencesPanel.CSOCheckBox.setSelected(false);
				else
					editor.preferencesPanel.CSOCheckBox.setSelected(true);
			}
			// Compared against "true"; after setting ACOSCheckBox the helper reads the
			// UserControllable attribute into ACOS_UC.
			if(TAG_AUTO_CONNECT_ON_START.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("true"))
					editor.preferencesPanel.ACOSCheckBox.setSelected(true);
				else
					editor.preferencesPanel.ACOSCheckBox.setSelected(false);
				parseAutoConnectOnStart((Element) temp);
			}
			if(TAG_MINIMIZE_ON_CONNECT.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("true"))
					editor.preferencesPanel.MOCCheckBox.setSelected(true);
				else
					editor.preferencesPanel.MOCCheckBox.setSelected(false);
				parseMinimizeOnConnect((Element) temp);
			}
			// Local LAN access defaults to selected: only the exact text "false" clears
			// LLACheckBox.
			if(TAG_LOCAL_LAN_ACCESS.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("false"))
					editor.preferencesPanel.LLACheckBox.setSelected(false);
				else
					editor.preferencesPanel.LLACheckBox.setSelected(true);
				parseLocalLanAccess((Element) temp);
			}
			if(TAG_DISABLE_CAPTIVE_PORTAL_DETECTION.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("false"))
					editor.preferencesPanel.DCPDCheckBox.setSelected(false);
				else
					editor.preferencesPanel.DCPDCheckBox.setSelected(true);
				parseDisableCaptivePortalDetection((Element) temp);
			}
			// Selected for any text other than "false"; parseClearSmartCard then handles SC_UC.
			if(TAG_CLEAR_SMART_CARD.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("false"))
					editor.preferencesPanel.SCCheckBox.setSelected(false);
				else
					editor.preferencesPanel.SCCheckBox.setSelected(true);
				parseClearSmartCard((Element) temp);
			}
			if(TAG_IPPROTOCOLSUPPORT.equals(temp.getNodeName()))
			{
				// The element text goes straight to setSelectedItem. If the combo is not editable,
				// JComboBox keeps its previous selection when the text is not one of its items, so
				// an unknown protocol string does not change the box.
				editor.preferencesPanel.IPProtoComboBox.setSelectedItem(temp.getTextContent());
			}
			if(TAG_AUTO_RECONNECT.equals(temp.getNodeName()))
			{
				//XSD element with attribute
				NodeList ll = temp.getChildNodes();
				String textTemp = "";
				//Element with attribute has Element(s) and/or Text.
				//Here, we want to extract the Text node (not Element nodes).
				Node aNode = ll.item(0);
				// getTextContent() on AutoReconnect would also include the text of its
				// AutoReconnectBehavior child, so only the first child node is read. If the
				// element starts with a child element rather than text, textTemp stays empty and
				// the value is handled as invalid below.
				if (aNode.getNodeType() == Node.TEXT_NODE) {
					textTemp = aNode.getTextContent().trim();
				}
				// Three outcomes: "true" selects ARCheckBox and reads the attribute and behavior
				// child; "false" clears it without reading either, so a UserControllable attribute
				// on a false AutoReconnect is not loaded; any other text selects it and shows an
				// error dialog while loading continues.
				if(textTemp.equals("true")) {
					editor.preferencesPanel.ARCheckBox.setSelected(true);
					parseAutoReconnect((Element) temp);
				} else if (textTemp.equals("false")) {
					editor.preferencesPanel.ARCheckBox.setSelected(false);
				} else {
					editor.preferencesPanel.ARCheckBox.setSelected(true);
					JOptionPane.showMessageDialog(editor, "Invalid AutoReconnect value in the XML profile." , "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			if(TAG_SUSPEND_ON_CONNECTED_STANDBY.equals(temp.getNodeName()))
			{
				// Selected only for the exact text "true"; the writer prints Boolean.toString of
				// the box, so the two sides round-trip as true and false.
				boolean isSuspendEnabled = temp.getTextContent().equals("true");
				editor.preferencesPanel.SCSCheckBox.setSelected(isSuspendEnabled);
			}
			if(TAG_AUTO_UPDATE.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("true"))
					editor.preferencesPanel.AUCheckBox.setSelected(true);
				else
					editor.preferencesPanel.AUCheckBox.setSelected(false);
				parseAutoUpdate((Element) temp);
			}
			if(TAG_RSA_SECURE_ID_INTEGRATION.equals(temp.getNodeName()))
			{
				// "Automatic" is index 0, "SoftwareToken" is 1 and anything else is 2; the helper
				// called next reads the UserControllable attribute into this combo's user-control
				// box.
				if(temp.getTextContent().equals("Automatic"))
					editor.preferencesPanel.RSAComboBox.setSelectedIndex(0);
				else if(temp.getTextContent().equals("SoftwareToken"))
					editor.preferencesPanel.RSAComboBox.setSelectedIndex(1);
				else
					editor.preferencesPanel.RSAComboBox.setSelectedIndex(2);
				parseRSASecurIDIntegration((Element) temp);
			}
			if(TAG_WINDOWS_LOGON_ENFORCEMENT.equals(temp.getNodeName()))
			{
				// "SingleLocalLogon" is 0, "SingleLogon" is 1 and anything else is 2;
				// writeProfileToFile prints this combo only for a non-management-tunnel editor.
				if(temp.getTextContent().equals("SingleLocalLogon"))
					editor.preferencesPanel.WLEComboBox.setSelectedIndex(0);
				else if(temp.getTextContent().equals("SingleLogon"))
					editor.preferencesPanel.WLEComboBox.setSelectedIndex(1);
				else
					editor.preferencesPanel.WLEComboBox.setSelectedIndex(2);
			}
			// Two-way mapping: "LocalUsersOnly" is 0 and any other value is 1.
			if(TAG_WINDOWS_VPN_ESTABLISHMENT.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("LocalUsersOnly"))
					editor.preferencesPanel.WVEComboBox.setSelectedIndex(0);
				else
					editor.preferencesPanel.WVEComboBox.setSelectedIndex(1);
			}
			// Same three-way mapping as the Windows logon combo, applied to LLEComboBox.
			if (TAG_LINUX_LOGON_ENFORCEMENT.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("SingleLocalLogon"))
					editor.preferencesPanel.LLEComboBox.setSelectedIndex(0);
				else if(temp.getTextContent().equals("SingleLogon"))
					editor.preferencesPanel.LLEComboBox.setSelectedIndex(1);
				else
					editor.preferencesPanel.LLEComboBox.setSelectedIndex(2);
			}
			if (TAG_LINUX_VPN_ESTABLISHMENT.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("LocalUsersOnly"))
					editor.preferencesPanel.LVEComboBox.setSelectedIndex(0);
				else
					editor.preferencesPanel.LVEComboBox.setSelectedIndex(1);
			}
			// The sense is inverted: text "false" selects DCSCheckBox and anything else clears it.
			// writeProfileToFile applies the same inversion and prints false when DCSCheckBox is
			// selected, so the box round-trips.
			if(TAG_AUTOMATIC_CERT_SELECTION.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("false"))
					editor.preferences2Panel.DCSCheckBox.setSelected(true);
				else
					editor.preferences2Panel.DCSCheckBox.setSelected(false);
				parseAutomaticCertSelection((Element) temp);
			}
			// The proxy mode and any nested server address are handled by
			// parsePublicProxySettings, which also reports an unknown mode in a dialog.
			if(TAG_PROXY_SETTINGS.equals(temp.getNodeName()))
			{
				parsePublicProxySettings((Element) temp);
			}
			if(TAG_ALLOWLOCALPROXYCONNECTIONS.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("true"))
				{
					editor.preferences2Panel.allowLocalProxyConnectionsCheckBox.setSelected(true);
				}
				else 
				{
					editor.preferences2Panel.allowLocalProxyConnectionsCheckBox.setSelected(false);
				}
			}
			// getTextContent() includes the text of every child, so a policy written with
			// children, as writeProfileToFile does for an enabled policy, never equals "false" and
			// is treated as enabled. Only a childless "false" clears AVPCheckBox, and then the
			// children are not read.
			if(TAG_AUTOMATIC_VPN_POLICY.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("false"))
					editor.preferences2Panel.AVPCheckBox.setSelected(false);
				else {
					editor.preferences2Panel.AVPCheckBox.setSelected(true);
					parseAutomaticVPNPolicy((Element) temp);
				}
			}
			if(TAG_PPP_EXCLUSION.equals(temp.getNodeName()))
			{
				parsePPPExclusion((Element) temp);
			}
			if(TAG_ENABLE_SCRIPTING.equals(temp.getNodeName()))
			{
				parseEnableScripting((Element) temp);
			}
			// The pinning flag and the global pin list are read together by
			// parseCertPinPrefAndGlobalPins.
			if(TAG_CERTIFICATE_PINNING.equals(temp.getNodeName())) {
				parseCertPinPrefAndGlobalPins((Element) temp);
			}
			if(TAG_CERTIFICATE_MATCH.equals(temp.getNodeName()))
			{
				parseCertificateMatch((Element) temp);
			}
			if(TAG_BACKUP_SERVER_LIST.equals(temp.getNodeName()))
			{
				parseBackupServerList((Element) temp);
			}
			if (!editor.IsMgmtTunnelEditor()) {
				// Mobile policy and certificate enrollment are only read
				// for non-Management Tunnel profiles.
				if (TAG_MOBILE_POLICY.equals(temp.getNodeName()))
				{
					parseMobilePolicy((Element) temp);
				}
				if (TAG_CERTIFICATE_ENROLLMENT.equals(temp.getNodeName()))
				{
					// Presence of the element alone selects CECheckBox, whatever it contains;
					// writeProfileToFile writes the element only when that box is selected.
					editor.certificateEnrollmentPanel.CECheckBox.setSelected(true);
					parseCertificateEnrollment((Element) temp);
				}
			}
			if(TAG_ENABLE_AUTOMATIC_SERVER_SELECTION.equals(temp.getNodeName()))
			{
				parseEnableAutomaticServerSelection((Element) temp);
			}
			if(TAG_RETAIN_VPN_ON_LOGOFF.equals(temp.getNodeName()))
			{
				parseRetainVpnOnLogoff((Element) temp);
			}

			if(TAG_AUTHENTICATIONTIMEOUT.equals(temp.getNodeName()))
			{
				// Copied as text without checks; writeProfileToFile prints the field back
				// unchanged.
				editor.preferences2Panel.authenticationTimeoutValuesTextField.setText(temp.getTextContent());
			}
			if(TAG_SAFEWORD_SOFTOKEN_INTEGRATION.equals(temp.getNodeName()))
			{
				// Kept as raw strings rather than widget state. The attribute is copied only when
				// non-empty, so an element without it leaves whatever value the user-controllable
				// string held before; the writer prints this element only when the stored text is
				// non-empty.
				editor.preferences2Panel.strSafeWordSofTokenIntegration =
					temp.getTextContent();
				String userControllable = ((Element)temp).getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
				if ((userControllable != null) && !userControllable.equals(""))
				{
					editor.preferences2Panel.strSafeWordUserControllable = userControllable;
				}
			}
			if(TAG_SERVICEDISABLE.equals(temp.getNodeName()))
			{
				// "true" sets editor.disableVPNService and any other text clears it.
				if(temp.getTextContent().equals("true"))
					editor.disableVPNService = true;
				else					
					editor.disableVPNService = false;
			}
			if(TAG_CP_Remediation_Browser_Failover.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("true"))
					editor.preferences2Panel.CaptivePortalRemediationBrowserFailoverCheckBox.setSelected(true);
				else					
					editor.preferences2Panel.CaptivePortalRemediationBrowserFailoverCheckBox.setSelected(false);
			}
			if(TAG_Allow_Manual_Host_Input.equals(temp.getNodeName()))
			{
				if(temp.getTextContent().equals("true"))
					editor.preferences2Panel.AllowManualHostInputCheckBox.setSelected(true);
				else					
					editor.preferences2Panel.AllowManualHostInputCheckBox.setSelected(false);
			}
		}

		// Runs once after every child has been read, so the management-tunnel adjustments see the
		// final loaded values rather than intermediate ones.
		if (editor.IsMgmtTunnelEditor()) {
			// Take care of cascade effects of loading a profile
			editor.hideUserControlCheckBoxes();
			editor.preferencesPanel.handleMgmtTunnelPrefs();
			editor.preferences2Panel.handleMgmtTunnelPrefs();
		}
	}


	//useStartBeforeLogon
	private void parseUseStartBeforeLogon(Element el)
	{
		// Three-way rule shared by the simple attribute helpers: an absent attribute comes back as
		// "" and leaves USBL_UC untouched, "true" selects it, and any other value clears it.
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {	
			if(temp.equals("true"))
				editor.preferencesPanel.USBL_UC.setSelected(true);
			else
				editor.preferencesPanel.USBL_UC.setSelected(false);
		}
	}


	private void parseAutoConnectOnStart(Element el)
	{
		// Same absent/true/other rule as for USBL_UC, applied to ACOS_UC.
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {	
			if(temp.equals("true"))
				editor.preferencesPanel.ACOS_UC.setSelected(true);
			else
				editor.preferencesPanel.ACOS_UC.setSelected(false);
		}
	}


	private void parseMinimizeOnConnect(Element el)
	{
		// Same absent/true/other rule, applied to MOC_UC.
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {	
			if(temp.equals("true"))
				editor.preferencesPanel.MOC_UC.setSelected(true);
			else
				editor.preferencesPanel.MOC_UC.setSelected(false);
		}
	}


	private void parseLocalLanAccess(Element el)
	{
		// Same absent/true/other rule, applied to LLA_UC.
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {
			if(temp.equals("true"))
				editor.preferencesPanel.LLA_UC.setSelected(true);
			else
				editor.preferencesPanel.LLA_UC.setSelected(false);
		}
	}


	private void parseDisableCaptivePortalDetection(Element el)
	{
		// Same absent/true/other rule, applied to DCPD_UC.
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {
			if(temp.equals("true"))
				editor.preferencesPanel.DCPD_UC.setSelected(true);
			else
				editor.preferencesPanel.DCPD_UC.setSelected(false);
		}
	}


	private void parseClearSmartCard(Element el)
	{
		// Same absent/true/other rule, applied to SC_UC.
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {
			if(temp.equals("true"))
				editor.preferencesPanel.SC_UC.setSelected(true);
			else
				editor.preferencesPanel.SC_UC.setSelected(false);
		}
	}


	//AutoReconnect
	private void parseAutoReconnect(Element el)
	{
		//Set the UserControllable appropriately
		String temp;
		// Reads the attribute into AR_UC with the absent/true/other rule, then walks the children.
		// It is called only after parseClientInitialization has seen the text "true".
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {
			if(temp.equals("true"))
				editor.preferencesPanel.AR_UC.setSelected(true);
			else
				editor.preferencesPanel.AR_UC.setSelected(false);
		}

		//Process the child nodes of <AutoReconnect>
		NodeList nodes = el.getChildNodes();
		int length = nodes.getLength();
		for (int ind = 0; ind < length; ind++) {
			Node node = nodes.item(ind);	//One of AutoReconnect's children

			// Text nodes include the whitespace around the behavior child; after trimming, only
			// non-empty text changes ARCheckBox, which re-applies the value the caller already
			// set.
			if (node.getNodeType() == Node.TEXT_NODE) {
				//This is the TEXT of AutoReconnect, if any
				temp = node.getTextContent().trim();
				if (temp.length() > 0) {
					//Checkbox is selected/not selected, depending on text content
					if(temp.equals("true"))
						editor.preferencesPanel.ARCheckBox.setSelected(true);
					else
						editor.preferencesPanel.ARCheckBox.setSelected(false);
				}
			} else if (TAG_AUTO_RECONNECT_BEHAVIOR.equals(node.getNodeName())) {
				// "DisconnectOnSuspend" is index 0 and any other value is 1. The writer prints the
				// selected item, so the item at index 0 has to be that exact string for the value
				// to round-trip.
				if(node.getTextContent().equals("DisconnectOnSuspend"))
					editor.preferencesPanel.ARBComboBox.setSelectedIndex(0);
				else
					editor.preferencesPanel.ARBComboBox.setSelectedIndex(1);
				parseAutoReconnectBehavior((Element)node);
			}
		}
	}

	/**
	 * Same absent/true/other rule, applied to ARB_UC.
	 */
	private void parseAutoReconnectBehavior(Element el)
	{
		//Set the UserControllable appropriately
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {
			if(temp.equals("true"))
				editor.preferencesPanel.ARB_UC.setSelected(true);
			else
				editor.preferencesPanel.ARB_UC.setSelected(false);
		}
	}

	/**
	 * Same absent/true/other rule, applied to AU_UC.
	 */
	private void parseAutoUpdate(Element el)
	{
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {
			if(temp.equals("true"))
				editor.preferencesPanel.AU_UC.setSelected(true);
			else
				editor.preferencesPanel.AU_UC.setSelected(false);
		}
	}


	/**
	 * Same absent/true/other rule, applied to this combo's user-control box.
	 */
	private void parseRSASecurIDIntegration(Element el)
	{
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {
			if(temp.equals("true"))
				editor.preferencesPanel.RSA_UC.setSelected(true);
			else
				editor.preferencesPanel.RSA_UC.setSelected(false);
		}
	}

	private void parseAutomaticCertSelection(Element el)
	{
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		// Unlike the helpers above, an absent attribute is not skipped: "" is not "false", so
		// DCS_UC ends up selected, and only an explicit "false" clears it.
		if(temp.equals("false"))
			editor.preferences2Panel.DCS_UC.setSelected(false);
		else
			editor.preferences2Panel.DCS_UC.setSelected(true);
	}


	private void parseAutomaticVPNPolicy(Element el)
	{
		NodeList second = el.getChildNodes();
		int length1 = second.getLength();
		// trustedSuffixList records whether DNS domains or servers were given and
		// trustedServerList whether an HTTPS server list was; together they decide below whether
		// the HTTPS server controls are enabled.
		boolean trustedServerList = false, trustedSuffixList = false;
		for(int b = 0; b < length1; b++)
		{
			Node temp = second.item(b);
			if(TAG_TRUSTED_DNS_DOMAINS.equals(temp.getNodeName()))
			{
				trustedSuffixList = true;
				editor.preferences2Panel.TDDTextField.setText(temp.getTextContent());
			}
			if(TAG_TRUSTED_DNS_SERVERS.equals(temp.getNodeName()))
			{
				// DNS servers set the same flag as DNS domains, so either one is enough to enable
				// the HTTPS server controls.
				trustedSuffixList = true;
				editor.preferences2Panel.TDSTextField.setText(temp.getTextContent());
			}
			if(TAG_TRUSTED_HTTPS_SERVERLIST.equals(temp.getNodeName()))
			{
				// parseTrustedHttpsServerList reads TDDTextField and TDSTextField at the moment it
				// runs, so it enables the HTTPS controls only when the DNS elements came earlier
				// in the file; writeProfileToFile prints them in that order.
				trustedServerList = true;
				parseTrustedHttpsServerList((Element) temp);
			}
			if(TAG_TRUSTED_NETWORK_POLICY.equals(temp.getNodeName()))
			{
				// The mapping runs in reverse index order: "DoNothing" is 3, "Disconnect" 2,
				// "Pause" 1, and any other text falls to 0.
				if(temp.getTextContent().equals("DoNothing"))
					editor.preferences2Panel.TNPComboBox.setSelectedIndex(3);
				else if(temp.getTextContent().equals("Disconnect"))
					editor.preferences2Panel.TNPComboBox.setSelectedIndex(2);
				else if(temp.getTextContent().equals("Pause"))
					editor.preferences2Panel.TNPComboBox.setSelectedIndex(1);
				else 
					editor.preferences2Panel.TNPComboBox.setSelectedIndex(0);
			}
			if(TAG_UNTRUSTED_NETWORK_POLICY.equals(temp.getNodeName()))
			{
				// Two-way mapping: "DoNothing" is 1 and anything else is 0.
				if(temp.getTextContent().equals("DoNothing"))
					editor.preferences2Panel.UNPComboBox.setSelectedIndex(1);
				else
					editor.preferences2Panel.UNPComboBox.setSelectedIndex(0);
			}
			if(TAG_ALWAYS_ON.equals(temp.getNodeName()))
			{
				parseAlwaysOn((Element) temp);
			}
		}
		// Covers a policy with DNS settings but no HTTPS server list, where
		// parseTrustedHttpsServerList never ran, so the HTTPS server controls are still enabled.
		if ((trustedServerList == false) && (trustedSuffixList == true))
		{
			editor.preferences2Panel.HttpsTrustedServerLabel.setEnabled(true);
			editor.preferences2Panel.HttpsLabel.setEnabled(true);
			editor.preferences2Panel.HttpsTrustedServerTextField.setEnabled(true);
			editor.preferences2Panel.addHttpsTrustedServerButton.setEnabled(true);
			editor.preferences2Panel.delHttpsTrustedServerButton.setEnabled(true);
			editor.preferences2Panel.HttpsTrustedServerAddressesList.setEnabled(true);
			editor.preferences2Panel.CertHashLabel.setEnabled(true);
			editor.preferences2Panel.CertHashTextField.setEnabled(true);
		}
	}


	/**
	 * Walks AlwaysOn's children: its own non-blank text sets AlwaysOnCheckBox, and the
	 * ConnectFailurePolicy, AllowVPNDisconnect and AllowedHosts children go to their handlers. It
	 * runs only when AVPCheckBox was selected, so AlwaysOn inside a disabled policy is not read.
	 */
	private void parseAlwaysOn(Element el)
	{
		NodeList third = el.getChildNodes();
		int length = third.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = third.item(i);	

			//Element with attribute has Element(s) and/or Text.
			//Is it the text content?
			if (node.getNodeType() == Node.TEXT_NODE) {
				//Text content (AlwaysOn having text content)
				String givenValue = node.getTextContent().trim();
				// Whitespace-only text nodes between child elements trim to empty and are skipped,
				// so only the real value changes the box; any non-blank text other than "true"
				// clears it.
				if (givenValue.length() > 0) {
					editor.preferences2Panel.AlwaysOnCheckBox.setSelected(givenValue.equals("true"));
				}
			} else if (TAG_CONNECT_FAILURE_POLICY.equals(node.getNodeName())) {
				//Not text content. That is, the children of AlwaysOn.
				parseCFPolicy((Element) node);
			} else if (TAG_ALLOW_VPN_DISCONNECT.equals(node.getNodeName())) {
				parseAllowVPNDisconnect((Element) node);
			} else if (TAG_ALLOWED_HOSTS.equals(node.getNodeName())) {
				// Copied verbatim into the text field, including any surrounding whitespace.
				editor.preferences2Panel.AllowedHostsOnVPNDisconnectTextField.setText(node.getTextContent());
			}
		}
	}


	/**
	 * Same text-plus-children walk as parseAlwaysOn, applied to ConnectFailurePolicy.
	 */
	private void parseCFPolicy(Element el)
	{
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	

			//Element with attribute has Element(s) and/or Text.
			//Is it the text content?
			if (node.getNodeType() == Node.TEXT_NODE) {
				//Text content of CFPolicy
				String givenValue = node.getTextContent().trim();
				if (givenValue.length() > 0) {
					// "Closed" is index 0 and any other non-blank text is 1.
					if (givenValue.equals("Closed"))
						editor.preferences2Panel.CFPolicyComboBox.setSelectedIndex(0);
					else
						editor.preferences2Panel.CFPolicyComboBox.setSelectedIndex(1);
				}
			} else if (TAG_ALLOW_CAPTIVE_PORTAL_REMEDIATION.equals(node.getNodeName())) {
				//Not text content. That is, the children of CFPolicy.
				parseAllowCaptivePortal((Element) node);
			} else if (TAG_APPLY_LAST_VPN_LOCAL_RESOURCERULES.equals(node.getNodeName())) {
				parseApplyLastVPNLocalResourceRules((Element) node);
			}
		}
	}


	/**
	 * Only the element's own text is used; child elements are not read.
	 */
	private void parseAllowVPNDisconnect(Element el)
	{
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	

			//Element with attribute has Element(s) and/or Text.
			//Is it the text content?
			if (node.getNodeType() == Node.TEXT_NODE) {
				//Text content of AllowVPNDisconnect
				String givenValue = node.getTextContent().trim();
				if (givenValue.length() > 0) {
					if (givenValue.equals("true")) {
						editor.preferences2Panel.AllowVPNDisconnectCheckBox.setSelected(true);
					} else {
						editor.preferences2Panel.AllowVPNDisconnectCheckBox.setSelected(false);
					}
				}
			}
		}

	}


	private void parseApplyLastVPNLocalResourceRules(Element el)
	{
		//Text content of ApplyLastVPNLocalResourceRules
		boolean applyRules = el.getTextContent().equals("true");
		// The text is compared untrimmed, so the box is selected only when the element holds
		// exactly "true".
		editor.preferences2Panel.ApplyVPNLocalResCheckBox.setSelected(applyRules);
	}


	/**
	 * Reads its own text into AllowCPCheckBox and passes the CaptivePortalRemediationTimeout child
	 * to the timeout helper.
	 */
	private void parseAllowCaptivePortal(Element el)
	{
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	

			//Element with attribute has Element(s) and/or Text.
			//Is it the text content?
			if (node.getNodeType() == Node.TEXT_NODE) {
				String givenValue = node.getTextContent().trim();
				if (givenValue.length() > 0) {
					if (givenValue.equals("true")) {
						editor.preferences2Panel.AllowCPCheckBox.setSelected(true);
					} else {
						editor.preferences2Panel.AllowCPCheckBox.setSelected(false);
					}
				}
			} else if (TAG_CAPTIVE_PORTAL_REMEDIATION_TIMEOUT.equals(node.getNodeName())) {
				//Not text content. That is, the children of AllowCaptivePortalRemediation.
				parseAllowCaptivePortalTimeout((Element) node);
			}
		}
	}


	private void parseAllowCaptivePortalTimeout(Element node)
	{
		// Copies the timeout text as-is into RTimeoutTextField.
		if (TAG_CAPTIVE_PORTAL_REMEDIATION_TIMEOUT.equals(node.getNodeName())) {
			editor.preferences2Panel.RTimeoutTextField.setText(node.getTextContent());
		}
	}

	private void parsePPPExclusion(Element el)
	{
		String temp;
		// The attribute follows the absent/true/other rule for PPPE_UC.
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {
			if (temp.equals("true"))
				editor.preferences2Panel.PPPE_UC.setSelected(true);
			else
				editor.preferences2Panel.PPPE_UC.setSelected(false);
		}

		NodeList second = el.getChildNodes();
		int length = second.getLength();

		//Take care of getting the Text Value 
		//(that which goes between pppexclusion tags)
		//Here, we want to extract the Text node (not Element nodes).
		String textTemp = "";
		// Same first-child rule as AutoReconnect: only a leading text node is taken as the value,
		// so the PPPExclusionServerIP text is not mixed in.
		Node nodeTemp1 = second.item(0);
		if (nodeTemp1.getNodeType() == Node.TEXT_NODE) {
			textTemp = nodeTemp1.getTextContent().trim();
		}

		//For pppexclusion
		if(textTemp.equals(editor.preferences2Panel.PPPEComboBox.getItemAt(2)))
			editor.preferences2Panel.PPPEComboBox.setSelectedIndex(2);
		else if(textTemp.equals(editor.preferences2Panel.PPPEComboBox.getItemAt(1)))
			editor.preferences2Panel.PPPEComboBox.setSelectedIndex(1);
		else if (textTemp.equals(editor.preferences2Panel.PPPEComboBox.getItemAt(0)))
			editor.preferences2Panel.PPPEComboBox.setSelectedIndex(0);
		else {
			// The text is matched against the combo's own items, tried from index 2 down to 0, so
			// the combo's strings define the accepted values. Anything else, including an empty
			// value, selects index 1 and shows an error dialog without stopping the load.
			editor.preferences2Panel.PPPEComboBox.setSelectedIndex(1);
			JOptionPane.showMessageDialog(editor, "Invalid PPPExclusion value in the XML profile." , "Error", JOptionPane.ERROR_MESSAGE);
		}
		// The server IP child is read whichever mode was chosen above.
		for (int a = 0; a < length; a++) {
			Node temp1 = second.item(a);
			if (TAG_PPP_EXCLUSION_SERVER_IP.equals(temp1.getNodeName())) {
				editor.preferences2Panel.PSITextField.setText(temp1.getTextContent());
				parsePPPExclusionServerIP((Element) temp1);
			}
		}
	}


	private void parsePPPExclusionServerIP(Element el)
	{
		String temp;
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		// An absent attribute clears PSI_UC, because "" is not "true"; only the exact text "true"
		// selects it.
		if (temp.equals("true"))
			editor.preferences2Panel.PSI_UC.setSelected(true);
		else
			editor.preferences2Panel.PSI_UC.setSelected(false);
	}


	private void parseEnableScripting(Element el)
	{
		String temp;
		// No absent case here: a missing attribute clears ES_UC.
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		//For EnableScripting
		if(temp.equals("true"))
			editor.preferences2Panel.ES_UC.setSelected(true);
		else
			editor.preferences2Panel.ES_UC.setSelected(false);

		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	
			// The element's own text, trimmed, decides ESCheckBox; blank text nodes between
			// children are skipped.
			if (node.getNodeType() == Node.TEXT_NODE) {
				//Text content
				String givenValue = node.getTextContent().trim();
				if (givenValue.length() > 0) {
					if(givenValue.equals("true"))
						editor.preferences2Panel.ESCheckBox.setSelected(true);
					else
						editor.preferences2Panel.ESCheckBox.setSelected(false);
				}
			} 
			// The two child flags use opposite defaults: TSONECheckBox needs exactly "true", while
			// EPSOCSCheckBox is cleared only by exactly "false".
			if (TAG_TERMINATE_SCRIPT_ON_NEXT_EVENT.equals(node.getNodeName())) {
				if(node.getTextContent().equals("true"))
					editor.preferences2Panel.TSONECheckBox.setSelected(true);
				else
					editor.preferences2Panel.TSONECheckBox.setSelected(false);
			}
			if (TAG_ENABLE_POST_SBL_ON_CONNECT_SCRIPT.equals(node.getNodeName())) {
				if(node.getTextContent().equals("false"))
					editor.preferences2Panel.EPSOCSCheckBox.setSelected(false);
				else
					editor.preferences2Panel.EPSOCSCheckBox.setSelected(true);
			}
		}
	}

	/**
	 * Dispatches each CertificateMatch child by name; unrecognised children are skipped.
	 */
	private void parseCertificateMatch(Element el)
	{
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	
			if(TAG_KEY_USAGE.equals(node.getNodeName()))
			{
				parseKeyUsage((Element) node);
			}
			if(TAG_MATCH_ONLY_CERTS_WITH_EKU.equals(node.getNodeName()))
			{
				parseMatchCertsOnlyWithEKU((Element) node);
			}
			if(TAG_MATCH_ONLY_CERTS_WITH_KU.equals(node.getNodeName()))
			{
				parseMatchCertsOnlyWithKU((Element) node);
			}
			if(TAG_EXTENDED_KEY_USAGE.equals(node.getNodeName()))
			{
				parseExtendedKeyUsage((Element) node);
			}
			if(TAG_DISTINGUISHED_NAME.equals(node.getNodeName()))
			{
				parseDistinguishedName((Element) node);
			}
		}
	}


	private void parseKeyUsage(Element el)
	{
		NodeList third = el.getChildNodes();
		int length = third.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = third.item(i);	
			if(TAG_MATCH_KEY.equals(node.getNodeName())) {
				// doClick toggles the box and fires its listeners as a user click would, instead
				// of setting a fixed state, so the result depends on the box's state before the
				// call; names that match no branch are dropped.
				if(node.getTextContent().equals("Decipher_Only")) {
					editor.certificateMatchPanel.decipherOnlyCHB.doClick();
				}
				if(node.getTextContent().equals("Encipher_Only")) {
					editor.certificateMatchPanel.encipherOnlyCHB.doClick();
				}
				if(node.getTextContent().equals("CRL_Sign")){
					editor.certificateMatchPanel.crlSignCHB.doClick();
				}
				if(node.getTextContent().equals("Key_Cert_Sign")){
					editor.certificateMatchPanel.keyCertSignCHB.doClick();
				}
				if(node.getTextContent().equals("Key_Agreement")){
					editor.certificateMatchPanel.keyAgreementCHB.doClick();
				}
				if(node.getTextContent().equals("Data_Encipherment")){
					editor.certificateMatchPanel.dataEnciphermentCHB.doClick();
				}
				if(node.getTextContent().equals("Key_Encipherment")){
					editor.certificateMatchPanel.keyEnciphermentCHB.doClick();
				}
				if(node.getTextContent().equals("Non_Repudiation")){
					editor.certificateMatchPanel.nonRepudiationCHB.doClick();
				}
				if(node.getTextContent().equals("Digital_Signature")){
					editor.certificateMatchPanel.digitalSignatureCHB.doClick();
				}
			}
		}	
	}


	/**
	 * Selected only for exact "true"; writeProfileToFile prints this element only when the custom
	 * extended key list is non-empty.
	 */
	private void parseMatchCertsOnlyWithEKU(Element node)
	{
		if (node.getTextContent().equals("true")){
			editor.certificateMatchPanel.matchOnlyCertsWithEKUCHB.setSelected(true);
		} else {
			editor.certificateMatchPanel.matchOnlyCertsWithEKUCHB.setSelected(false);
		}
	}


	/**
	 * Any text other than exact "true", including an empty element, clears
	 * matchOnlyCertsWithKUCHB; the writer prints this element whenever it prints CertificateMatch.
	 */
	private void parseMatchCertsOnlyWithKU(Element node)
	{
		String textEntry = node.getTextContent();
		boolean selected = textEntry.equals("true") ? true : false;
		editor.certificateMatchPanel.matchOnlyCertsWithKUCHB.setSelected(selected);
	}


	private void parseExtendedKeyUsage(Element el)
	{

		NodeList third = el.getChildNodes();
		int length = third.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = third.item(i);	
			// Predefined extended key names toggle their boxes through doClick, as in
			// parseKeyUsage; unknown names match no branch and are dropped.
			if(TAG_EXTENDED_MATCH_KEY.equals(node.getNodeName())) {
				if(node.getTextContent().equals("ServerAuth")){
					editor.certificateMatchPanel.serverAuthCHB.doClick();
				}
				if(node.getTextContent().equals("ClientAuth")){
					editor.certificateMatchPanel.clientAuthCHB.doClick();
				}
				if(node.getTextContent().equals("CodeSign")){
					editor.certificateMatchPanel.codeSignCHB.doClick();
				}
				if(node.getTextContent().equals("EmailProtect")){
					editor.certificateMatchPanel.emailProtectCHB.doClick();
				}
				if(node.getTextContent().equals("IPSecEndSystem")){
					editor.certificateMatchPanel.ipSecEndSystemCHB.doClick();
				}
				if(node.getTextContent().equals("IPSecTunnel")){
					editor.certificateMatchPanel.ipSecTunnelCHB.doClick();
				}
				if(node.getTextContent().equals("IPSecUser")){
					editor.certificateMatchPanel.ipSecUserCHB.doClick();
				}
				if(node.getTextContent().equals("TimeStamp")){
					editor.certificateMatchPanel.timeStampCHB.doClick();
				}	
				if(node.getTextContent().equals("OCSPSign")){
					editor.certificateMatchPanel.ocspSignCHB.doClick();
				}
				if(node.getTextContent().equals("DVCS")){
					editor.certificateMatchPanel.dvcsCHB.doClick();
				}
				if(node.getTextContent().equals("IKEIntermediate")){
					editor.certificateMatchPanel.ikeIntermediateCHB.doClick();
				}	
			}

			if(TAG_CUSTOM_EXTENDED_MATCH_KEY.equals(node.getNodeName())) {
				// The value is placed in CEMKTextField, and ListFunctions.add then receives the
				// list, its model and that field, so the field is the source of the new entry and
				// keeps the last key read.
				editor.certificateMatchPanel.CEMKTextField.setText(node.getTextContent());
				ListFunctions.add(
					editor.certificateMatchPanel.CEMKList, 
					editor.certificateMatchPanel.customExtendedMatchKeyListModel, 
					editor.certificateMatchPanel.CEMKTextField);
				// Once at least one custom key is loaded the EKU-only box is enabled; this method
				// only enables it.
				if (editor.certificateMatchPanel.customExtendedMatchKeyListModel.size() > 0) {
					editor.certificateMatchPanel.matchOnlyCertsWithEKUCHB.setEnabled(true);
				}
			}
		}	
	}


	private void parseDistinguishedName(Element el)
	{
		NodeList third = el.getChildNodes();
		int length = third.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = third.item(i);	
			if(TAG_DISTINGUISHED_NAME_DEFINITION.equals(node.getNodeName()))
				parseDistinguishedNameDefinition((Element) node);
		}
	}


	/**
	 * Builds one table row per DistinguishedNameDefinition: column 0 Name, 1 Pattern, 2 Wildcard,
	 * 3 Operator, 4 MatchCase, the same columns writeProfileToFile reads back with getValueAt.
	 */
	private void parseDistinguishedNameDefinition(Element el)
	{
		Object[] rowTemp = new Object[5];
		String temp = el.getAttribute(TAG_ATTRIBUTE_WILDCARD);
		// Absent or "Disabled" gives "Disabled"; any other value, not only "Enabled", becomes
		// "Enabled".
		if (temp.equals("") || temp.equals("Disabled"))
			rowTemp[2] = "Disabled";
		else
			rowTemp[2] = "Enabled";


		temp = el.getAttribute(TAG_ATTRIBUTE_OPERATOR);
		// Absent or "Equal" gives "Equal"; anything else becomes "NotEqual".
		if (temp.equals("") || temp.equals("Equal"))
			rowTemp[3] = "Equal";
		else
			rowTemp[3] = "NotEqual";


		temp = el.getAttribute(TAG_ATTRIBUTE_MATCH_CASE);
		// MatchCase defaults the other way from Wildcard: absent or "Enabled" gives "Enabled", and
		// anything else "Disabled".
		if (temp.equals("") || temp.equals("Enabled"))
			rowTemp[4] = "Enabled";
		else
			rowTemp[4] = "Disabled";


		// Name and Pattern stay null when missing; if either appears twice, the later one replaces
		// the earlier.
		NodeList fourth = el.getChildNodes();
		int length1 = fourth.getLength();
		for(int a = 0; a<length1; a++)
		{
			Node temp1 = fourth.item(a);
			if(TAG_NAME.equals(temp1.getNodeName()))
			{
				rowTemp[0] = temp1.getTextContent();
			}
			if(TAG_PATTERN.equals(temp1.getNodeName()))
			{
				rowTemp[1] = temp1.getTextContent();
			}
		}
		/*
		 * Patterns of the C, DC, ISSUER-C and ISSUER-DC fields are kept as
		 * written; all other patterns are unescaped.
		 */
		if (certDNFieldSupportsXMLSpecialCharacter((String)rowTemp[0])) {
			// Mirror of the escape step in writeProfileToFile: a row named CN has its pattern
			// unescaped here and escaped again on save, while a DC row keeps its pattern exactly
			// as read on both sides.
			rowTemp[1] = AcProfileUtils.unescapeXml((String)rowTemp[1]);
		}

		// The returned array becomes the complete row data of a new TableModel, so it has to
		// include the existing rows as well as rowTemp; on null the current model stays in place.
		Object[][] rowData = TableFunctions.insertRow(
			rowTemp, 
			editor.certificateMatchPanel.DNTable, 
			editor.certificateMatchPanel.distinguishedNameTableModel, 
			editor.certificateMatchPanel.distinguishedNameTableModel.columnNames);
		
		if(rowData!=null)
		{
			editor.certificateMatchPanel.distinguishedNameTableModel = new TableModel(rowData, editor.certificateMatchPanel.distinguishedNameTableModel.columnNames);
			// rowLength is kept equal to the row count because writeProfileToFile loops over
			// rowLength, not getRowCount(), when printing definitions.
			editor.certificateMatchPanel.distinguishedNameTableModel.rowLength = 
					editor.certificateMatchPanel.distinguishedNameTableModel.getRowCount();
			editor.certificateMatchPanel.DNTable.setModel(editor.certificateMatchPanel.distinguishedNameTableModel);
		}
		editor.certificateMatchPanel.DNDelete.setEnabled(true);
		editor.certificateMatchPanel.DNEdit.setEnabled(true);
	}


	private void parseMobilePolicy(Element el)
	{
		NodeList third = el.getChildNodes();
		int length = third.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = third.item(i);	
			if(TAG_DEVICE_LOCK_REQUIRED.equals(node.getNodeName()))
			{
				// Presence of DeviceLockRequired selects DLRCheckBox; its attributes only fill in
				// the details.
				editor.mobilePolicyPanel.DLRCheckBox.setSelected(true);
				parseDeviceLockRequired((Element) node);
			}
		}
	}


	private void parseDeviceLockRequired(Element el)
	{
		// Absent attributes leave the text fields unchanged.
		String temp = el.getAttribute(TAG_ATTRIBUTE_MAXIMUM_TIMEOUT_MINUTES);
		if (!temp.equals(""))
			editor.mobilePolicyPanel.MTMTextField.setText(temp);

		temp = el.getAttribute(TAG_ATTRIBUTE_MINIMUM_PASSWORD_LENGTH);
		if (!temp.equals(""))
			editor.mobilePolicyPanel.MPLTextField.setText(temp);

		temp = el.getAttribute(TAG_ATTRIBUTE_PASSWORD_COMPLEXITY);
		// An absent complexity returns early and keeps the current selection; "alpha" is 0, "pin"
		// is 1 and any other value 2.
		if (temp.equals(""))
			return;
		else if(temp.equals("alpha"))
			editor.mobilePolicyPanel.PCComboBox.setSelectedIndex(0);
		else if(temp.equals("pin"))
			editor.mobilePolicyPanel.PCComboBox.setSelectedIndex(1);
		else
			editor.mobilePolicyPanel.PCComboBox.setSelectedIndex(2);
	}


	private void parseCertificateEnrollment(Element el)
	{
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	
			if(TAG_CERTIFICATE_EXPIRATION_THRESHOLD.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.CETTextField.setText(node.getTextContent());
			}
			if(TAG_CA_URL.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.CAURLTextField.setText(node.getTextContent());
				parseCAURL((Element) node);
			}
			if(TAG_CERTIFICATE_IMPORT_STORE.equals(node.getNodeName()))
			{
				// Same three-way mapping as CertificateStore: "All" 0, "Machine" 1, anything else
				// 2.
				if(node.getTextContent().equals("All"))
					editor.certificateEnrollmentPanel.CISComboBox.setSelectedIndex(0);
				else if(node.getTextContent().equals("Machine"))
					editor.certificateEnrollmentPanel.CISComboBox.setSelectedIndex(1);
				else 
					editor.certificateEnrollmentPanel.CISComboBox.setSelectedIndex(2);
			}
			if(TAG_AUTOMATIC_SCEP_HOST.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.ASCEPHTextField.setText(node.getTextContent());
			}
			if(TAG_CERTIFICATE_SCEP.equals(node.getNodeName()))
			{
				parseCertificateSCEP((Element) node);
			}
		}
	}


	private void parseCAURL(Element el)
	{
		String temp;
		temp = el.getAttribute(TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW);
		String temp1 = el.getAttribute(TAG_ATTRIBUTE_THUMBPRINT);

		// PFCPCheckBox is selected only for "true", so an absent attribute clears it; the
		// thumbprint field changes only when the attribute is non-empty.
		if(temp.equals("true"))
		{
			editor.certificateEnrollmentPanel.PFCPCheckBox.setSelected(true);
		}
		else
		{
			editor.certificateEnrollmentPanel.PFCPCheckBox.setSelected(false);
		}
		if(!temp1.equals(""))
		{
			editor.certificateEnrollmentPanel.ThumbprintTextField.setText(temp1);
		}
	}


	/**
	 * Copies each SCEP field into its text field. Name-like fields pass through unescapeXml,
	 * matching escapeXml on save, while CADomain, KeySize and Domain_DC are copied as read and
	 * written back without escaping.
	 */
	private void parseCertificateSCEP(Element el)
	{
		NodeList third = el.getChildNodes();
		int length = third.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = third.item(i);	
			if(TAG_CA_DOMAIN.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.CADTextField.setText(node.getTextContent());
			}
			if(TAG_NAME_CN.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.NameTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_DEPARTMENT_OU.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.DepartmentTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_COMPANY_O.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.CompanyTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_STATE_ST.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.SSTTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_STATE_SP.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.SSPTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_COUNTRY_C.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.CountryTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_EMAIL_EA.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.EmailTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_DOMAIN_DC.equals(node.getNodeName()))
			{
				// Multiple "DC" elements are concatenated into one comma-separated
				// text field value.
				String currentDcTxt = 
					editor.certificateEnrollmentPanel.DomainTextField.getText();
				// Repeated Domain_DC elements are joined, so elements holding "corp" and "local"
				// end as "corp,local"; writeProfileToFile splits on commas and semicolons to print
				// them as separate elements again. The join appends to whatever the field holds,
				// so text left there before the load is kept in front.
				if (currentDcTxt == null || currentDcTxt.isEmpty()) {
					editor.certificateEnrollmentPanel.DomainTextField.setText(node.getTextContent());
				} else {
					editor.certificateEnrollmentPanel.DomainTextField.setText(
						currentDcTxt + "," + node.getTextContent());
				}
			}
			if(TAG_SURNAME_SN.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.SNTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_GIVENNAME_GN.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.GNTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_UNSTRUCTNAME_N.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.UNTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_INITIALS_I.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.InitialsTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_QUALIFIER_GEN.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.QGENTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_QUALIFIER_DN.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.QDNTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_CITY_L.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.CityTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_TITLE_T.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.TitleTextField.setText(AcProfileUtils.unescapeXml(node.getTextContent()));
			}
			if(TAG_KEY_SIZE.equals(node.getNodeName()))
			{
				editor.certificateEnrollmentPanel.KSTextField.setText(node.getTextContent());
			}
			if(TAG_DISPLAY_GET_CERT_BUTTON.equals(node.getNodeName()))
			{
				// Selected only for exact "true". The writer prints this flag and the next only
				// when selected, so a false value is not written on save.
				if(node.getTextContent().equals("true"))
					editor.certificateEnrollmentPanel.DGCBCheckBox.setSelected(true);
				else
					editor.certificateEnrollmentPanel.DGCBCheckBox.setSelected(false);
			}
			if(TAG_REQUIRE_ACCESS_CONTROL_ON_DEVICE.equals(node.getNodeName()))
			{
				if(node.getTextContent().equals("true"))
					editor.certificateEnrollmentPanel.RACDCheckBox.setSelected(true);
				else
					editor.certificateEnrollmentPanel.RACDCheckBox.setSelected(false);
			}
		}
	}


	/**
	 * Passes each HostEntry child to parseHostEntry; other children are skipped.
	 */
	private void parseServerList(Element el){
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	
			if(TAG_HOST_ENTRY.equals(node.getNodeName()))
			{
				parseHostEntry((Element) node);
			}
		}
	}


	/**
	 * Turns one HostEntry into a server-table row plus entries in the serverListPanel maps keyed
	 * by host name. The row carries only markers such as "See Details", while the details live in
	 * the maps that writeProfileToFile reads back per row.
	 */
	private void parseHostEntry(Element el){
		// Slots 0 to 5 and getCertPinTabIndex() are written below, so this relies on
		// getTableRowCount() returning at least that many. Slot 0 holds the host name and is the
		// key for every per-host map.
		Object[] blankRow = new Object[editor.serverListPanel.getTableRowCount()]; //Row for table
		String backupList = ""; //backup server details
		String loadBalList = ""; //load balancing server details
		String scepHostExt = ""; //automatic SCEP host in <CertificateEnrollment>
		String caUrlExt = ""; //SCEP/CA URL in <CertificateEnrollment>
        PrimaryProtocol serverListPrimProtocol = new PrimaryProtocol(); //primary protocol details
		MobileHostEntryInfo mobileInfo = null;
		List<String[]> certPinList = null; // list of <Pin> (cert pinning)
		
		// Slots from 1 start as empty strings so the writer's equals("") tests work for a missing
		// HostAddress or UserGroup; slot 0 stays null until HostName is seen.
		for(int l = 1; l < blankRow.length; l++)
		{
			blankRow[l] = "";
		}

		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for(int i = 0; i < length; i++)
		{
			Node node = second.item(i);
			if(TAG_HOST_NAME.equals(node.getNodeName()))
			{
				// Host names are unescaped here and escaped again by writeProfileToFile; the
				// address and group are copied as read.
				blankRow[0] = AcProfileUtils.unescapeXml(node.getTextContent());
			}
			if(TAG_HOST_ADDRESS.equals(node.getNodeName()))
			{
				blankRow[1] = node.getTextContent();
			}
			if(TAG_USER_GROUP.equals(node.getNodeName()))
			{
				blankRow[2] = node.getTextContent();
			}
			if(TAG_BACKUP_SERVER_LIST.equals(node.getNodeName()))
			{
				// Column 3 is a marker: "See Details" when a backup list exists, replaced by "--
				// Inherited --" below otherwise; the writer prints BackupServerList only for rows
				// marked "See Details".
				blankRow[3] = "See Details";
				// Accumulated, so several BackupServerList elements in one host entry merge into
				// one string.
				backupList = backupList + parseSLBackupServerList((Element)node);
			}
			if (!editor.IsMgmtTunnelEditor()) {
				// These entries are only read for non-Management Tunnel profiles.
				if(TAG_LOAD_BAL_SERVER_LIST.equals(node.getNodeName()))
				{
					// Load-balancing addresses use the same "address,\n" format as the backup
					// list.
					loadBalList = loadBalList + parseSLLoadBalServerList((Element)node);
				}
				if(TAG_AUTOMATIC_SCEP_HOST.equals(node.getNodeName()))
				{
					// Column 4 is marked when either the SCEP host or the CA URL is present.
					blankRow[4] = "See Details";
					scepHostExt = node.getTextContent();
				}
				if(TAG_CA_URL.equals(node.getNodeName()))
				{
					blankRow[4] = "See Details";
					caUrlExt = node.getTextContent();
					// parseSLCAURL stores the challenge-password flag and thumbprint keyed by the
					// CA URL itself, not by host name, so two hosts with the same URL share those
					// attributes.
					parseSLCAURL((Element) node, caUrlExt);
				}
				if(TAG_MOBILE_HOST_ENTRY_INFO.equals(node.getNodeName()))
				{
					blankRow[5] = "See Details";
					mobileInfo = parseMobileHostEntryInfo((Element) node);
				}
			}
			if(TAG_CERTIFICATE_PIN_LIST.equals(node.getNodeName()))
			{
				// The pin column's index comes from the panel, unlike the fixed indexes of the
				// other markers.
				blankRow[editor.serverListPanel.getCertPinTabIndex()] = "See Details";
				certPinList = parseCertificatePins((Element)node);
			}
			if(TAG_PRIMARYPROTOCOL.equals(node.getNodeName()))
			{
				// Without a PrimaryProtocol element, the default-constructed object made above is
				// kept.
				serverListPrimProtocol = parsePrimaryProtocol((Element)node);
			}
		}
		if(blankRow[3].equals(""))
		{
			blankRow[3] = "-- Inherited --";
		}
		// All maps are keyed by blankRow[0].toString(). Two entries with the same host name add
		// two table rows but share map entries, the later entry's values replacing the earlier
		// ones. Backup and load-balancing strings are stored even when empty.
		editor.serverListPanel.serverListMap.put(blankRow[0].toString(), backupList);
		editor.serverListPanel.loadBalListMap.put(blankRow[0].toString(), loadBalList);
		// SCEP host and CA URL are stored only when present, so the writer's null checks on these
		// maps pick out the hosts that had them.
		if (!scepHostExt.isEmpty()) {
			editor.serverListPanel.automaticSCEPHostMap.put(blankRow[0].toString(), scepHostExt);
		}
		if (!caUrlExt.isEmpty()) {
			editor.serverListPanel.serverListCAURLMap.put(blankRow[0].toString(), caUrlExt);
		}
        // Stored for every loaded host, parsed or default, so writeProfileToFile finds an entry
        // for each row this method added.
        editor.serverListPanel.serverListPrimaryProtocol.put(blankRow[0].toString(), 
        													 serverListPrimProtocol);
        if (null != mobileInfo) {
        	editor.serverListPanel.serverListMobileInfoMap.put(blankRow[0].toString(), 
					   										   mobileInfo);
        }
		// A null list from an empty CertificatePinList, or a list whose pins were all dropped for
		// missing fields, leaves no entry, so that host is saved without a pin list.
		if (null != certPinList && certPinList.size() > 0) {
			editor.serverListPanel.certPinListMap.put(blankRow[0].toString(), 
					   								  certPinList);
		}
		Object[][] rowData = TableFunctions.insertRow(
			blankRow, 
			editor.serverListPanel.serverListTable, 
			editor.serverListPanel.serverListTableModel, 
			editor.serverListPanel.serverListTableModel.columnNames);
		if(rowData != null)
		{
			// The rebuilt model's rowLength is synced for the writer, as for the DN table.
			editor.serverListPanel.serverListTableModel = new TableModel(rowData, editor.serverListPanel.serverListTableModel.columnNames);
			editor.serverListPanel.serverListTableModel.rowLength = 
					editor.serverListPanel.serverListTableModel.getRowCount();
			editor.serverListPanel.serverListTable.setModel(editor.serverListPanel.serverListTableModel);
		}

        editor.serverListPanel.serverListEdit.setEnabled(true);
        editor.serverListPanel.serverListDelete.setEnabled(true);
        editor.serverListPanel.serverListViewBS.setEnabled(false);

        // blankRow.length is fixed by getTableRowCount(), not by the number of hosts, so when that
        // count is positive a management-tunnel editor disables the add button as soon as one host
        // entry is loaded.
        if ((blankRow.length > 0) && (editor.IsMgmtTunnelEditor()))
        {
        	editor.serverListPanel.serverListAdd.setEnabled(false);
        }
	}
	
	/**
	 * Reads the pinning flag and the global pins. With a pin list present the concatenated text
	 * content holds the pin text too, so it cannot equal "false"; only a childless "false" leaves
	 * pinning as it was.
	 */
	private void parseCertPinPrefAndGlobalPins(Element el) {
		/* 
		 * if <CertificatePinning> node has no text content or 
		 * it has a text content which is not "false"
		 */
		if (!el.getTextContent().equals("false")) {
			// Enabling pinning also enables the add-pin button; a "false" element changes neither.
			editor.certificatePinPanel.
				enableCertPinningCheckBox.setSelected(true);
			editor.certificatePinPanel.addCertPinBtn.setEnabled(true);
			// display certificate pins if they exist
			NodeList elChildNodes = el.getChildNodes();
			int length = elChildNodes.getLength();
			for (int i = 0; i < length ; i++) {
				Node pinListNode = elChildNodes.item(i);	
				// Only the first CertificatePinList child is shown; the return skips any later
				// ones.
				if(TAG_CERTIFICATE_PIN_LIST.equals(pinListNode.getNodeName())) {
					List<String[]> certPinsList = 
						parseCertificatePins((Element)pinListNode);
					editor.certificatePinPanel.populateCertPinsTable(certPinsList);	
					return;
				}
			}
		}
	}

	/**
	 * Collects pins as three-string arrays of subject, issuer and pin text, the layout both
	 * writers read as pin[0], pin[1] and pin[2].
	 */
	private List<String[]> parseCertificatePins(Element el) {
		NodeList elChildNodes = el.getChildNodes();
		int length = elChildNodes.getLength();
		// An element with no child nodes at all returns null, while one with only whitespace or
		// unrecognised children returns an empty list, so callers see both cases.
		if (length == 0) {
			return null;
		}
		List<String[]> certPinList = new ArrayList<String[]>();
		for (int i = 0; i < length ; i++) {
			Node pinNode = elChildNodes.item(i);	
			if(TAG_PIN.equals(pinNode.getNodeName())) {
				String pinSubjectName = AcProfileUtils.unescapeXml(((Element)pinNode).getAttribute(TAG_ATTRIBUTE_PIN_CERT_SUBJECT));
				String pinIssuerName = AcProfileUtils.unescapeXml(((Element)pinNode).getAttribute(TAG_ATTRIBUTE_PIN_CERT_ISSUER));
				String pinHexStr = pinNode.getTextContent();
				// A pin is kept only when Subject, Issuer and the pin text are all non-empty; the
				// attributes are unescaped, while the pin text is neither trimmed nor unescaped.
				if (!pinSubjectName.isEmpty() && 
					!pinIssuerName.isEmpty() &&
					!pinHexStr.isEmpty()) {
					certPinList.add(new String[] {pinSubjectName, pinIssuerName, pinHexStr});
				}
			}
		}
		return certPinList;
	}

	/**
	 * Builds a MobileHostEntryInfo from the element's children; fields with no matching child keep
	 * the values the new object starts with.
	 */
	private MobileHostEntryInfo parseMobileHostEntryInfo(Element el) {
		MobileHostEntryInfo mobileInfoObj = new MobileHostEntryInfo();
		
		NodeList children = el.getChildNodes();
		int length = children.getLength();
		for(int i = 0; i < length; i++) {
			Node node = children.item(i);
			if(TAG_CERTIFICATE_POLICY.equals(node.getNodeName())) {
				mobileInfoObj.certPolicy = node.getTextContent();
			}
			if(TAG_CONNECT_ON_DEMAND.equals(node.getNodeName())) {
				// connectOnDemand and activateOnImport are true only for exact "true", and the
				// writer prints them back through boolStr.
				mobileInfoObj.connectOnDemand = node.getTextContent().equals("true");
			}
			if(TAG_NEVER_CONNECT_DOMAIN_LIST.equals(node.getNodeName())) {
				NodeList OnDemandDnsEntryChildNodes = 
					((Element)node).getChildNodes();
				int size = OnDemandDnsEntryChildNodes.getLength();
				for(int j = 0; j < size; j++) {
					Node child = OnDemandDnsEntryChildNodes.item(j);
					if(TAG_ON_DEMAND_DNS_MATCH.equals(child.getNodeName())) {
						mobileInfoObj.neverList.add(child.getTextContent());
					}
				}
			}
			// AlwaysConnectDomainList entries are read into the ConnectIfNeeded list
			if(TAG_ALWAYS_CONNECT_DOMAIN_LIST.equals(node.getNodeName()) ||
			   TAG_CONNECT_IF_NEEDED_DOMAIN_LIST.equals(node.getNodeName())) {
				NodeList OnDemandDnsEntryChildNodes = 
					((Element)node).getChildNodes();
				int size = OnDemandDnsEntryChildNodes.getLength();
				for(int j = 0; j < size; j++) {
					Node child = OnDemandDnsEntryChildNodes.item(j);
					if(TAG_ON_DEMAND_DNS_MATCH.equals(child.getNodeName())) {
						mobileInfoObj.ifNeededList.add(child.getTextContent());
					}
				}
			}
			if(TAG_ACTIVATE_ON_IMPORT.equals(node.getNodeName())) {
				mobileInfoObj.activateOnImport = node.getTextContent().equals("true");
			}
		}
		return mobileInfoObj;
	}

	/**
	 * Fills the global backup list by placing each address in hostAddressTextField and passing
	 * that field to ListFunctions.add with the list and its model; the field is left holding the
	 * last address.
	 */
	private void parseBackupServerList(Element el){
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for(int i = 0; i < length; i++)
		{
			Node node = second.item(i);
			if(TAG_HOST_ADDRESS.equals(node.getNodeName()))
			{
				editor.backupServersPanel.hostAddressTextField.setText(node.getTextContent());
				ListFunctions.add(
					editor.backupServersPanel.BSList, 
					editor.backupServersPanel.backupServerListModel, 
					editor.backupServersPanel.hostAddressTextField);
			}
		}
	}

	/**
	 * Returns every HostAddress followed by ",\n"; for hostA and hostB the result is
	 * "hostA,\nhostB,\n". writeProfileToFile splits this with split(",\n"), which drops the
	 * trailing empty string, to recover the addresses.
	 */
	private String parseSLBackupServerList(Element el){
		String list = "";
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for(int i = 0; i < length; i++)
		{
			Node node = second.item(i);
			if(TAG_HOST_ADDRESS.equals(node.getNodeName()))
			{
				list = list + node.getTextContent() + ",\n";
			}
		}
		return list;
	}

	/**
	 * Same format as parseSLBackupServerList, for the load-balancing list.
	 */
	private String parseSLLoadBalServerList(Element el){
		String list = "";
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for(int i = 0; i < length; i++)
		{
			Node node = second.item(i);
			if(TAG_HOST_ADDRESS.equals(node.getNodeName()))
			{
				list = list + node.getTextContent() + ",\n";
			}
		}
		return list;
	}

	private void parseSLCAURL(Element el, String caURL){
		String pfcp = el.getAttribute(TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW);
		String thumbprint = el.getAttribute(TAG_ATTRIBUTE_THUMBPRINT);
		// PromptForChallengePW is stored as "true" only for exact "true", otherwise "false"; the
		// thumbprint is stored even when absent, as an empty string, and is then printed as an
		// empty Thumbprint attribute on save.
		if(pfcp.equals("true"))
		{
			editor.serverListPanel.serverListPFCPMap.put(caURL, "true");
		}
		else
		{
			editor.serverListPanel.serverListPFCPMap.put(caURL, "false");
		}
		editor.serverListPanel.serverListThumbprintMap.put(caURL, thumbprint);
	}

	
	private void parseEnableAutomaticServerSelection(Element el)
	{
		String temp;
		// Same absent/true/other rule, applied to EnableAutomatic_UC.
		temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		if (temp.equals("")) {
			//Default so do nothing
		} else {	
			if(temp.equals("true"))
				editor.preferences2Panel.EnableAutomatic_UC.setSelected(true);
			else
				editor.preferences2Panel.EnableAutomatic_UC.setSelected(false);
		}

		//Process the child nodes of <EnableAutomaticServerSelection>
		NodeList child = el.getChildNodes();
		final int LEN = child.getLength();
		NodeList second = el.getChildNodes();
		int length1 = second.getLength();
		//Take care of getting the Text Value 
		//(that which goes between EnableAutomaticServerSelection tags)
		//Here, we want to extract the Text node (not Element nodes).
		String textTemp = "";
		// As with PPPExclusion, only a leading text node is the value, so the child elements' text
		// is excluded.
		Node nodeTemp1 = second.item(0);
		if (nodeTemp1.getNodeType() == Node.TEXT_NODE) {
			textTemp = nodeTemp1.getTextContent().trim();
		}
		// Unlike AutoReconnect, invalid text clears EASSelectionCheckBox; an error dialog is shown
		// and loading continues.
		if(textTemp.equals("true"))
			editor.preferences2Panel.EASSelectionCheckBox.setSelected(true);
		else if (textTemp.equals("false"))
			editor.preferences2Panel.EASSelectionCheckBox.setSelected(false);
		else {
			editor.preferences2Panel.EASSelectionCheckBox.setSelected(false);
			JOptionPane.showMessageDialog(editor, "Invalid Enable Automatic Server Selection value in the XML profile." , "Error", JOptionPane.ERROR_MESSAGE);
		}

		// Child text is copied without checks; writeProfileToFile always prints both children,
		// empty or not.
		for (int a = 0; a < length1; a++) {
			Node temp1 = second.item(a);
			if (TAG_ENABLE_AUTOSERVERSELECTIONIMPROVEMENT.equals(temp1.getNodeName())) {
				editor.preferences2Panel.PerformImprovTextField.setText(temp1.getTextContent());
			} else if (TAG_ENABLE_AUTOSERVERSELECTIONSUSPENDTIME.equals(temp1.getNodeName())) {
				editor.preferences2Panel.SuspensionTimeTextField.setText(temp1.getTextContent());
			}
		}
	}
	
	
	private void parseRetainVpnOnLogoff(Element el){
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		
		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	
			
			//Element with attribute has Element(s) and/or Text.
			//Is it the text content?
			if (node.getNodeType() == Node.TEXT_NODE) {
				//Text content of RetainVpnOnLogoff
				String givenValue = node.getTextContent().trim();
				// Blank text nodes are skipped; any non-blank text other than "true" clears
				// RetainVpnOnLogoffCB.
				if (givenValue.length() > 0) {
					if (givenValue.equals("true"))
						editor.preferences2Panel.RetainVpnOnLogoffCB.setSelected(true);
					else
						editor.preferences2Panel.RetainVpnOnLogoffCB.setSelected(false);
				}
			}else if (TAG_USER_ENFORCEMENT.equals(node.getNodeName())) {
				//Text content of UserEnforcement
				String givenValue = node.getTextContent().trim();
				if (givenValue.length() > 0) {
					// The token "SameUserOnly" maps to index 0 and any other value to 1;
					// writeProfileToFile turns the selected display string back into a token.
					if (givenValue.equals("SameUserOnly"))
						editor.preferences2Panel.UserEnforcementComboBox.setSelectedIndex(0);
					else
						editor.preferences2Panel.UserEnforcementComboBox.setSelectedIndex(1);
				}
			}
		}
	}
	
	/**
	 * Returns a new PrimaryProtocol whose primProtocol is set only by non-blank text; when no
	 * StandardAuthenticationOnly child exists its EAP-only flag defaults to true.
	 */
	private PrimaryProtocol parsePrimaryProtocol(Element el){
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		PrimaryProtocol primprotocol = new PrimaryProtocol();

		boolean needdefaultEap = true;

		for (int i = 0; i < length ; i++) {
			Node node = second.item(i);	
			
			//Element with attribute has Element(s) and/or Text.
			//Is it the text content?
			if (node.getNodeType() == Node.TEXT_NODE) {
				//Text content of PrimaryProtocol
				String givenValue = node.getTextContent().trim();
				if (givenValue.length() > 0) {
					// Case-insensitive: "ssl" becomes "SSL", and any other non-blank text, such as
					// "ipsec" or an unknown word, becomes "IPsec".
					if (givenValue.compareToIgnoreCase("SSL") == 0) {
						primprotocol.primProtocol = new String("SSL");
					} else {
						primprotocol.primProtocol = new String("IPsec");
					}
				}
			} else if (TAG_STANDARDAUTHENTICATIONONLY.equals(node.getNodeName())) {
				// Seeing the child at all turns off the default, so the child's own text decides
				// the EAP-only flag.
				needdefaultEap = false;
				//Not text content. That is, the children of PrimaryProtocol.
				parseEAPAnyConnectOnly((Element) node, primprotocol);
			}
		}

		if (needdefaultEap) {
			primprotocol.EAPAnyConnectOnly = true;
		}

		return primprotocol;
	}
	
	private void parseEAPAnyConnectOnly(Element el, PrimaryProtocol primprotocol){
		NodeList second = el.getChildNodes();
		int length = second.getLength();
		for (int i = 0; i < length ; i++){
			Node node = second.item(i);

			//Element with attribute has Element(s) and/or Text.
			//Is it the text content?
			if (node.getNodeType() == Node.TEXT_NODE) {
				String givenValue = node.getTextContent().trim();
				if (givenValue.length() > 0) {
					String statustrue = "true";
					// Inverted: StandardAuthenticationOnly "true" in any case sets the EAP-only
					// flag to false, and any other non-blank text sets it to true;
					// writeProfileToFile reverses this when printing.
					if (0 == givenValue.compareToIgnoreCase(statustrue)) {
						primprotocol.EAPAnyConnectOnly = false;
					} else {
						primprotocol.EAPAnyConnectOnly = true;
					}
				}

			}
			// The method text is trimmed, while the identity below is stored as read, surrounding
			// whitespace included.
			if (TAG_AUTHMETHODDURINGIKENEGOTIATION.equals(node.getNodeName())) {
				String havemethod = node.getTextContent().trim();
				primprotocol.authMethod = new String(havemethod);
			}
			if (TAG_IKEIDENTITY.equals(node.getNodeName())) {
				String haveid = node.getTextContent();
				primprotocol.ikeIdentity = new String(haveid);
			}
		}
	}

	private void parsePublicProxySettings(Element el)
	{
		NodeList second = el.getChildNodes();
		String textTemp = "";
		// Same first-child text rule as PPPExclusion, so the nested address text is not part of
		// the mode.
		Node nodeTemp1 = second.item(0);
		if (nodeTemp1.getNodeType() == Node.TEXT_NODE) {
			textTemp = nodeTemp1.getTextContent().trim();
		}
		// Matched against the combo's own items from index 2 down; unknown text selects index 0
		// and shows an error dialog.
		if (textTemp.equals(editor.preferences2Panel.PSComboBox.getItemAt(2))) {
			editor.preferences2Panel.PSComboBox.setSelectedIndex(2);
		} else if (textTemp.equals(editor.preferences2Panel.PSComboBox.getItemAt(1))) {
			editor.preferences2Panel.PSComboBox.setSelectedIndex(1);
		} else if(textTemp.equals(editor.preferences2Panel.PSComboBox.getItemAt(0))) {
			editor.preferences2Panel.PSComboBox.setSelectedIndex(0);
		} else {
			editor.preferences2Panel.PSComboBox.setSelectedIndex(0);
			JOptionPane.showMessageDialog(editor, "Invalid Public Proxy Settings value in the XML profile." , "Error", JOptionPane.ERROR_MESSAGE);
		}

		NodeList child = el.getChildNodes();
		final int LEN = child.getLength();

		// The server address is read whichever mode was selected, but writeProfileToFile prints it
		// only when index 2 is selected.
		for (int i=0;i<LEN;i++) {
			Node node=child.item(i);
			if (TAG_PUBLIC_PROXY_SERVER_ADDRESS.equals(node.getNodeName())) {
				parsePublicProxyServerAddress((Element)node);
			}
		}
	}

	private void parsePublicProxyServerAddress(Element el)
	{
		editor.preferences2Panel.PublicProxyServerSettingTextField.setText(el.getTextContent());
		String temp = el.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);
		// An absent attribute clears ProxySetting_UC, because only exact "true" selects it.
		if(temp.equals("true"))
			editor.preferences2Panel.ProxySetting_UC.setSelected(true);
		else
			editor.preferences2Panel.ProxySetting_UC.setSelected(false);
	}
	
	/************************************************
	 *
	 * <TrustedHttpsServerList> element in <AutomaticVPNPolicy>
	 *
	 ************************************************/
	/*
	 * <TrustedHttpsServerList>
	 * 		<TrustedHttpsServer>server+port</TrustedHttpsServer>
	 * 		<TrustedHttpsServer>server2+port2</TrustedHttpsServer>
	 * </TrustedHttpsServerList>
	 */
	private void parseTrustedHttpsServerList(Element el) {
		// Enable the <TrustedHttpsServer> elements
		String trustedDNS = editor.preferences2Panel.TDSTextField.getText();
		// Enables the HTTPS server controls only if a trusted DNS domain or server was already
		// loaded into its text field, which depends on those elements preceding the list in the
		// file.
		String trustedDomain = editor.preferences2Panel.TDDTextField.getText();
		if ((trustedDomain != null && trustedDomain.length() > 0) ||
			(trustedDNS != null && trustedDNS.length() > 0)) {
			editor.preferences2Panel.HttpsTrustedServerLabel.setEnabled(true);
			editor.preferences2Panel.HttpsLabel.setEnabled(true);
			editor.preferences2Panel.HttpsTrustedServerTextField.setEnabled(true);
			editor.preferences2Panel.addHttpsTrustedServerButton.setEnabled(true);
			editor.preferences2Panel.delHttpsTrustedServerButton.setEnabled(true);
			editor.preferences2Panel.HttpsTrustedServerAddressesList.setEnabled(true);
			editor.preferences2Panel.CertHashLabel.setEnabled(true);
			editor.preferences2Panel.CertHashTextField.setEnabled(true);
		}
		
		// Populate the trusted server list
		NodeList childNodeList = el.getChildNodes();
		int length = childNodeList.getLength();
		for (int i=0; i < length; i++) {
			Node serverNode = childNodeList.item(i); // get 1st TrustedHttpsServer,
												// 2nd TrustedHttpsServer,
												// etc.
			if (TAG_TRUSTED_HTTPS_SERVER.equals(serverNode.getNodeName())) {
				parseTrustedHttpsServer((Element)serverNode);
			}	
		}
		// The model is attached to the list after the servers have been added to it.
		editor.preferences2Panel.HttpsTrustedServerAddressesList.setModel(
			editor.preferences2Panel.HttpsTrustedServerListModel);
	}
	
	/**
	 * Extract Address, Port and CertificateHash from the <TrustedHttpsServer> child,
	 * combine address and port with wrapServerPort, and populate these info within 
	 * preferences 2 GUI.
	 */
	private void parseTrustedHttpsServer(Element trustedHttpsServer) {
		// Address, port and hash default to empty strings when their children are missing; the
		// combined string from wrapServerPort becomes both the list entry and the key for the
		// hash.
		NodeList childNodeList = trustedHttpsServer.getChildNodes();
		int length = childNodeList.getLength();
		String hToken = "";
		String pToken = "";
		String certHashToken = "";
		for (int i=0; i < length; i++) {
			Node childNode = childNodeList.item(i);
			if (TAG_HTTPS_ADDRESS.equals(childNode.getNodeName())) {
				hToken = childNode.getTextContent();
			}
			if (TAG_HTTPS_PORT.equals(childNode.getNodeName())) {
				pToken = childNode.getTextContent();
			}
			if (TAG_CERTIFICATE_HASH.equals(childNode.getNodeName())) {
				certHashToken = childNode.getTextContent();
			}
		}
		String serverWithPort = utils.wrapServerPort(hToken, pToken);
		editor.preferences2Panel.HttpsTrustedServerListModel.addElement(serverWithPort);
		// A server listed twice adds two list entries but one cache entry, holding the later hash.
		editor.preferences2Panel.certHashCache.put(serverWithPort, certHashToken);
	}

	/*
	 * Write out the elements about the profile into the destination file
	 * Return value: True if output file is a valid profile, False otherwise 
	 */
	public boolean writeProfileToFile(File destination) {
		
		// Returns whether the written profile passes the schema; the destination is written only
		// in that case, so a failing save leaves an existing destination file as it was.
		File standOut = null;
		boolean isValid;
		try {	
			//Standout file to hold all the profile information
			String osRoot = System.getProperty("java.io.tmpdir");
			// Everything is written to a new, uniquely named scratch file in the system temp
			// directory first, and copied to the destination only after it passes schema
			// validation. The scratch file is deleted afterwards whether or not validation passed.
			standOut = File.createTempFile("standout18", null, new File(osRoot));
		
			//Write the profile to the standout file
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(standOut), "UTF-8"));
			
			// The writer encodes as UTF-8 to match the encoding declared in this header.
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			// Root element with a default namespace and a schema location; the reader compares
			// unprefixed names, which this default-namespace form keeps.
			out.println("<AnyConnectProfile xmlns=\"http://schemas.xmlsoap.org/encoding/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://schemas.xmlsoap.org/encoding/ AnyConnectProfile.xsd\">");
			out.println("	<ClientInitialization>");
			
			//UseStartBeforeLogon
			if(editor.preferencesPanel.USBLCheckBox.isSelected())
			{
				// All four combinations of value and user control are spelled out, so this element
				// is written with an explicit UserControllable attribute whichever state the boxes
				// are in.
				if(editor.preferencesPanel.USBL_UC.isSelected())
					out.println("		<"+TAG_USE_START_BEFORE_LOGON+" UserControllable=\"true\">true</"+TAG_USE_START_BEFORE_LOGON+">");
				else {
					out.println("		<"+TAG_USE_START_BEFORE_LOGON+" UserControllable=\"false\">true</"+TAG_USE_START_BEFORE_LOGON+">");
				}
			} else {
				if(editor.preferencesPanel.USBL_UC.isSelected())
					out.println("		<"+TAG_USE_START_BEFORE_LOGON+" UserControllable=\"true\">false</"+TAG_USE_START_BEFORE_LOGON+">");
				else {
					out.println("		<"+TAG_USE_START_BEFORE_LOGON+" UserControllable=\"false\">false</"+TAG_USE_START_BEFORE_LOGON+">");
				}
			}
			
			//AutomaticCertSelection
			if(editor.preferences2Panel.DCSCheckBox.isSelected())
			{
				// Inverted: a selected DCSCheckBox is written as false, matching the inversion in
				// parseClientInitialization.
				if(editor.preferences2Panel.DCS_UC.isSelected())
					out.println("		<"+TAG_AUTOMATIC_CERT_SELECTION+" UserControllable=\"true\">false</"+TAG_AUTOMATIC_CERT_SELECTION+">");
				else
					out.println("		<"+TAG_AUTOMATIC_CERT_SELECTION+" UserControllable=\"false\">false</"+TAG_AUTOMATIC_CERT_SELECTION+">");
			} else {
				if(editor.preferences2Panel.DCS_UC.isSelected())
					out.println("		<"+TAG_AUTOMATIC_CERT_SELECTION+" UserControllable=\"true\">true</"+TAG_AUTOMATIC_CERT_SELECTION+">");
				else {
					out.println("		<"+TAG_AUTOMATIC_CERT_SELECTION+" UserControllable=\"false\">true</"+TAG_AUTOMATIC_CERT_SELECTION+">");
				}
			}
			
			//ShowPreConnectMessage
			if(editor.preferencesPanel.SPCMCheckBox.isSelected())
				out.println("		<"+TAG_SHOW_PRE_CONNECT_MESSAGE+">true</"+TAG_SHOW_PRE_CONNECT_MESSAGE+">");
			else
				out.println("		<"+TAG_SHOW_PRE_CONNECT_MESSAGE+">false</"+TAG_SHOW_PRE_CONNECT_MESSAGE+">");
			
			//CertificateStore
			String temp = (String) editor.preferencesPanel.CSComboBox.getSelectedItem();
			// The selected item's string becomes the element text, so the combo's items are what
			// the schema checks.
			out.println("		<"+TAG_CERTIFICATE_STORE+">"+temp+"</"+TAG_CERTIFICATE_STORE+">");
			
			//CertificateStoreMac
			temp = (String) editor.preferencesPanel.CSComboBox1.getSelectedItem();
			out.println("		<"+TAG_CERTIFICATE_STORE_MAC+">"+temp+"</"+TAG_CERTIFICATE_STORE_MAC+">");
			
			//CertificateStoreOverride
			if(editor.preferencesPanel.CSOCheckBox.isSelected())
				out.println("		<"+TAG_CERTIFICATE_STORE_OVERRIDE+">true</"+TAG_CERTIFICATE_STORE_OVERRIDE+">");
			else
				out.println("		<"+TAG_CERTIFICATE_STORE_OVERRIDE+">false</"+TAG_CERTIFICATE_STORE_OVERRIDE+">");
			
			//ProxySettings
			if (2 == editor.preferences2Panel.PSComboBox.getSelectedIndex()) 
			{
				// Index 2 is the only mode that nests PublicProxyServerAddress; the element is
				// left open to enclose it, and the address text is printed as typed.
				out.println("		<"+TAG_PROXY_SETTINGS+">" + editor.preferences2Panel.PSComboBox.getSelectedItem());
				temp=editor.preferences2Panel.PublicProxyServerSettingTextField.getText();
				String tempUC;
				if(editor.preferences2Panel.ProxySetting_UC.isSelected())
				{
					tempUC="<"+TAG_PUBLIC_PROXY_SERVER_ADDRESS+" UserControllable=\"true\">";
				}
				else 
				{
					tempUC="<"+TAG_PUBLIC_PROXY_SERVER_ADDRESS+" UserControllable=\"false\">";
				}
				out.println("			"+tempUC+temp+"</"+TAG_PUBLIC_PROXY_SERVER_ADDRESS+">");
				out.println("		</"+TAG_PROXY_SETTINGS+">");
			}
			else {
				out.println("		<"+TAG_PROXY_SETTINGS+">" + editor.preferences2Panel.PSComboBox.getSelectedItem() + "</"+TAG_PROXY_SETTINGS+">");
			}

			//AllowLocalProxyConnections
			if(editor.preferences2Panel.allowLocalProxyConnectionsCheckBox.isSelected())
			{
					out.println("		<"+TAG_ALLOWLOCALPROXYCONNECTIONS+">true"+"</"+TAG_ALLOWLOCALPROXYCONNECTIONS+">");
			}
			else 
			{
					out.println("		<"+TAG_ALLOWLOCALPROXYCONNECTIONS+">false"+"</"+TAG_ALLOWLOCALPROXYCONNECTIONS+">");
			}
			
			//AuthenticationTimeout
			out.println("		<"+TAG_AUTHENTICATIONTIMEOUT+">" +
						editor.preferences2Panel.authenticationTimeoutValuesTextField.getText() +
						"</"+TAG_AUTHENTICATIONTIMEOUT+">");
				
			//SafeWordSofTokenIntegration
			String strSWSTI = editor.preferences2Panel.strSafeWordSofTokenIntegration;
			// Written only when the stored text is non-empty; the stored UserControllable string
			// is printed as it is, empty or not.
			if (false == strSWSTI.isEmpty()) {
				String strUC = editor.preferences2Panel.strSafeWordUserControllable;
				out.println("		<"+TAG_SAFEWORD_SOFTOKEN_INTEGRATION+" UserControllable=\"" + 
						strUC + '\"' + ">" +
						strSWSTI +
						"</"+TAG_SAFEWORD_SOFTOKEN_INTEGRATION+">");
			}
			
			//AutoConnectOnStart
			if(editor.preferencesPanel.ACOSCheckBox.isSelected())
			{
				if(editor.preferencesPanel.ACOS_UC.isSelected())
					out.println("		<"+TAG_AUTO_CONNECT_ON_START+" UserControllable=\"true\">true</"+TAG_AUTO_CONNECT_ON_START+">");
				else {
					out.println("		<"+TAG_AUTO_CONNECT_ON_START+" UserControllable=\"false\">true</"+TAG_AUTO_CONNECT_ON_START+">");
				}
			} else {
				if(editor.preferencesPanel.ACOS_UC.isSelected())
					out.println("		<"+TAG_AUTO_CONNECT_ON_START+" UserControllable=\"true\">false</"+TAG_AUTO_CONNECT_ON_START+">");
				else {
					out.println("		<"+TAG_AUTO_CONNECT_ON_START+" UserControllable=\"false\">false</"+TAG_AUTO_CONNECT_ON_START+">");
				}
			}
			
			//MinimizeOnConnect
			if(editor.preferencesPanel.MOCCheckBox.isSelected())
			{
				if(editor.preferencesPanel.MOC_UC.isSelected())
					out.println("		<"+TAG_MINIMIZE_ON_CONNECT+" UserControllable=\"true\">true</"+TAG_MINIMIZE_ON_CONNECT+">");
				else {
					out.println("		<"+TAG_MINIMIZE_ON_CONNECT+" UserControllable=\"false\">true</"+TAG_MINIMIZE_ON_CONNECT+">");
				}
			} else {
				if(editor.preferencesPanel.MOC_UC.isSelected())
					out.println("		<"+TAG_MINIMIZE_ON_CONNECT+" UserControllable=\"true\">false</"+TAG_MINIMIZE_ON_CONNECT+">");
				else {
					out.println("		<"+TAG_MINIMIZE_ON_CONNECT+" UserControllable=\"false\">false</"+TAG_MINIMIZE_ON_CONNECT+">");
				}
			}
			
			//LocalLanAccess
			if(editor.preferencesPanel.LLACheckBox.isSelected())
			{
				if(editor.preferencesPanel.LLA_UC.isSelected())
					out.println("		<"+TAG_LOCAL_LAN_ACCESS+" UserControllable=\"true\">true</"+TAG_LOCAL_LAN_ACCESS+">");
				else {
					out.println("		<"+TAG_LOCAL_LAN_ACCESS+" UserControllable=\"false\">true</"+TAG_LOCAL_LAN_ACCESS+">");
				}
			} else {
				if(editor.preferencesPanel.LLA_UC.isSelected())
					out.println("		<"+TAG_LOCAL_LAN_ACCESS+" UserControllable=\"true\">false</"+TAG_LOCAL_LAN_ACCESS+">");
				else {
					out.println("		<"+TAG_LOCAL_LAN_ACCESS+" UserControllable=\"false\">false</"+TAG_LOCAL_LAN_ACCESS+">");
				}
			}
			
			//DisableCaptivePortalDetection
			if(editor.preferencesPanel.DCPDCheckBox.isSelected())
			{
				if(editor.preferencesPanel.DCPD_UC.isSelected())
					out.println("		<"+TAG_DISABLE_CAPTIVE_PORTAL_DETECTION+" UserControllable=\"true\">true</"+TAG_DISABLE_CAPTIVE_PORTAL_DETECTION+">");
				else {
					out.println("		<"+TAG_DISABLE_CAPTIVE_PORTAL_DETECTION+" UserControllable=\"false\">true</"+TAG_DISABLE_CAPTIVE_PORTAL_DETECTION+">");
				}
			} else {
				if(editor.preferencesPanel.DCPD_UC.isSelected())
					out.println("		<"+TAG_DISABLE_CAPTIVE_PORTAL_DETECTION+" UserControllable=\"true\">false</"+TAG_DISABLE_CAPTIVE_PORTAL_DETECTION+">");
				else {
					out.println("		<"+TAG_DISABLE_CAPTIVE_PORTAL_DETECTION+" UserControllable=\"false\">false</"+TAG_DISABLE_CAPTIVE_PORTAL_DETECTION+">");
				}
			}
			
			//ClearSmartcardPin
			if(editor.preferencesPanel.SCCheckBox.isSelected())
			{
				if(editor.preferencesPanel.SC_UC.isSelected())
					out.println("		<"+TAG_CLEAR_SMART_CARD+" UserControllable=\"true\">true</"+TAG_CLEAR_SMART_CARD+">");
				else {
					out.println("		<"+TAG_CLEAR_SMART_CARD+" UserControllable=\"false\">true</"+TAG_CLEAR_SMART_CARD+">");
				}
			} else {
				if(editor.preferencesPanel.SC_UC.isSelected())
					out.println("		<"+TAG_CLEAR_SMART_CARD+" UserControllable=\"true\">false</"+TAG_CLEAR_SMART_CARD+">");
				else {
					out.println("		<"+TAG_CLEAR_SMART_CARD+" UserControllable=\"false\">false</"+TAG_CLEAR_SMART_CARD+">");
				}
			}
			
			//IPProtocolSupport
			String strIPProto = (String) editor.preferencesPanel.IPProtoComboBox.getSelectedItem();
			out.println("		<" + TAG_IPPROTOCOLSUPPORT + ">" + strIPProto + "</" + TAG_IPPROTOCOLSUPPORT + ">");

			//AutoReconnect
			if(editor.preferencesPanel.ARCheckBox.isSelected())
			{
				// A true AutoReconnect nests AutoReconnectBehavior with its own UserControllable;
				// a false one is closed at once with no behavior child, matching the reader, which
				// skips children when the value is false.
				if(editor.preferencesPanel.AR_UC.isSelected())
					out.println("		<"+TAG_AUTO_RECONNECT+" UserControllable=\"true\">true");
				else {
					out.println("		<"+TAG_AUTO_RECONNECT+" UserControllable=\"false\">true");
				}
				
				if(editor.preferencesPanel.ARB_UC.isSelected()) {
					out.println("			<"+TAG_AUTO_RECONNECT_BEHAVIOR+" UserControllable=\"true\">"+editor.preferencesPanel.ARBComboBox.getSelectedItem()+"</"+TAG_AUTO_RECONNECT_BEHAVIOR+">");
				} else {
					out.println("			<"+TAG_AUTO_RECONNECT_BEHAVIOR+" UserControllable=\"false\">"+editor.preferencesPanel.ARBComboBox.getSelectedItem()+"</"+TAG_AUTO_RECONNECT_BEHAVIOR+">");
				}
				out.println("		</"+TAG_AUTO_RECONNECT+">");
			} else {
				if(editor.preferencesPanel.AR_UC.isSelected())
					out.println("		<"+TAG_AUTO_RECONNECT+" UserControllable=\"true\">false</"+TAG_AUTO_RECONNECT+">");
				else {
					out.println("		<"+TAG_AUTO_RECONNECT+" UserControllable=\"false\">false</"+TAG_AUTO_RECONNECT+">");
				}
			}

			//SuspendOnConnectedStandby
			out.println("		<"+TAG_SUSPEND_ON_CONNECTED_STANDBY+">"+Boolean.toString(editor.preferencesPanel.SCSCheckBox.isSelected())+"</"+TAG_SUSPEND_ON_CONNECTED_STANDBY+">");
			
			//AutoUpdate
			if(editor.preferencesPanel.AUCheckBox.isSelected())
			{
				if(editor.preferencesPanel.AU_UC.isSelected())
					out.println("		<"+TAG_AUTO_UPDATE+" UserControllable=\"true\">true</"+TAG_AUTO_UPDATE+">");
				else {
					out.println("		<"+TAG_AUTO_UPDATE+" UserControllable=\"false\">true</"+TAG_AUTO_UPDATE+">");
				}
			} else {
				if(editor.preferencesPanel.AU_UC.isSelected())
					out.println("		<"+TAG_AUTO_UPDATE+" UserControllable=\"true\">false</"+TAG_AUTO_UPDATE+">");
				else {
					out.println("		<"+TAG_AUTO_UPDATE+" UserControllable=\"false\">false</"+TAG_AUTO_UPDATE+">");
				}
			}
			
			//RSASecurIDIntegration
			if(editor.preferencesPanel.RSA_UC.isSelected())
				out.println("		<"+TAG_RSA_SECURE_ID_INTEGRATION+" UserControllable=\"true\">"+editor.preferencesPanel.RSAComboBox.getSelectedItem()+"</"+TAG_RSA_SECURE_ID_INTEGRATION+">");
			else
				out.println("		<"+TAG_RSA_SECURE_ID_INTEGRATION+" UserControllable=\"false\">"+editor.preferencesPanel.RSAComboBox.getSelectedItem()+"</"+TAG_RSA_SECURE_ID_INTEGRATION+">");
			
			//WindowsLogonEnforcement and LinuxLogonEnforcement
			if (false == editor.IsMgmtTunnelEditor()) {
				// Omitted for a management-tunnel editor, while the two VPN-establishment elements
				// below are written in both modes.
				out.println("		<"+TAG_WINDOWS_LOGON_ENFORCEMENT+">"+editor.preferencesPanel.WLEComboBox.getSelectedItem()+"</"+TAG_WINDOWS_LOGON_ENFORCEMENT+">");
				out.println("		<"+TAG_LINUX_LOGON_ENFORCEMENT+">"+editor.preferencesPanel.LLEComboBox.getSelectedItem()+"</"+TAG_LINUX_LOGON_ENFORCEMENT+">");
			}
			
			//WindowsVPNEstablishment
			out.println("		<"+TAG_WINDOWS_VPN_ESTABLISHMENT+">"+editor.preferencesPanel.WVEComboBox.getSelectedItem()+"</"+TAG_WINDOWS_VPN_ESTABLISHMENT+">");

			//LinuxVPNEstablishment
			out.println("		<"+TAG_LINUX_VPN_ESTABLISHMENT+">"+editor.preferencesPanel.LVEComboBox.getSelectedItem()+"</"+TAG_LINUX_VPN_ESTABLISHMENT+">");

			//AutomaticVPNPolicy
			if(editor.preferences2Panel.AVPCheckBox.isSelected())
			{
				// The open element carries "true" followed by children; the reader treats any text
				// other than exact "false" as enabled.
				out.println("		<"+TAG_AUTOMATIC_VPN_POLICY+">true");
				// DNS domains and servers are printed before the HTTPS server list, which
				// parseTrustedHttpsServerList relies on when enabling its controls on the next
				// load.
				if(!editor.preferences2Panel.TDDTextField.getText().equals(""))
					out.println("			<"+TAG_TRUSTED_DNS_DOMAINS+">"+editor.preferences2Panel.TDDTextField.getText()+"</"+TAG_TRUSTED_DNS_DOMAINS+">");
				if(!editor.preferences2Panel.TDSTextField.getText().equals(""))
					out.println("			<"+TAG_TRUSTED_DNS_SERVERS+">"+editor.preferences2Panel.TDSTextField.getText()+"</"+TAG_TRUSTED_DNS_SERVERS+">");

				/******************************************************************
				 * <TrustedHttpsServerList>
				 *       <TrustedHttpsServer>
				 *               <Address>hostAddr1</Address>
				 *               <Port>portNumber1</Port>
				 *               <CertificateHash>hash1</CertificateHash>
				 *       </TrustedHttpsServer>
				 * </TrustedHttpsServerList>
				 ******************************************************************/
				ListModel trustedServerList = editor.preferences2Panel.HttpsTrustedServerListModel;
				// The whole server list element is skipped when the list is empty.
				if (0 != trustedServerList.getSize()) {
					out.println("			<" + TAG_TRUSTED_HTTPS_SERVERLIST + ">");
					for (int i = 0; i < trustedServerList.getSize(); i++) {
						// Each list entry is the combined server-and-port string; serverOf and
						// portOf split it back into the two elements that wrapServerPort joined on
						// load.
						String server = (String)trustedServerList.getElementAt(i);
						String serverAddressToken = utils.serverOf(server);
						String serverPortToken = utils.portOf(server);
						
						out.println("				<" + TAG_TRUSTED_HTTPS_SERVER + ">");
						out.println("					<" + TAG_HTTPS_ADDRESS + ">" + serverAddressToken 
									+ "</" + TAG_HTTPS_ADDRESS + ">");
						out.println("					<" + TAG_HTTPS_PORT + ">" + serverPortToken 
									+ "</" + TAG_HTTPS_PORT + ">");
						String certHash = editor.preferences2Panel.certHashCache.get(server);
						// A server without a cached hash still gets an empty CertificateHash
						// element.
						if (null == certHash) {
							certHash = "";
						}
						out.println("					<" + TAG_CERTIFICATE_HASH + ">" 
								+ certHash 
								+ "</" + TAG_CERTIFICATE_HASH + ">");
						
						out.println("				</" + TAG_TRUSTED_HTTPS_SERVER + ">");
					}
					out.println("			</" + TAG_TRUSTED_HTTPS_SERVERLIST + ">");
				}
				out.println("			<"+TAG_TRUSTED_NETWORK_POLICY+">"+editor.preferences2Panel.TNPComboBox.getSelectedItem()+"</"+TAG_TRUSTED_NETWORK_POLICY+">");
				out.println("			<"+TAG_UNTRUSTED_NETWORK_POLICY+">"+editor.preferences2Panel.UNPComboBox.getSelectedItem()+"</"+TAG_UNTRUSTED_NETWORK_POLICY+">");
				if(editor.preferences2Panel.AlwaysOnCheckBox.isSelected() )
				{
					// AlwaysOn nests ConnectFailurePolicy, which itself nests
					// AllowCaptivePortalRemediation with its timeout and
					// ApplyLastVPNLocalResourceRules; AllowVPNDisconnect follows, and AllowedHosts
					// only when its field is non-empty.
					out.println("			<"+TAG_ALWAYS_ON+">true");
					out.println("				<"+TAG_CONNECT_FAILURE_POLICY+">"+editor.preferences2Panel.CFPolicyComboBox.getSelectedItem());
					if(editor.preferences2Panel.AllowCPCheckBox.isSelected()) {
						out.println("					<"+TAG_ALLOW_CAPTIVE_PORTAL_REMEDIATION+">true");
					} else {
						out.println("					<"+TAG_ALLOW_CAPTIVE_PORTAL_REMEDIATION+">false");
					}

					// The timeout text is printed as typed, even when empty.
					out.println("						<"+TAG_CAPTIVE_PORTAL_REMEDIATION_TIMEOUT+">"+editor.preferences2Panel.RTimeoutTextField.getText()+"</"+TAG_CAPTIVE_PORTAL_REMEDIATION_TIMEOUT+">");
					out.println("					</"+TAG_ALLOW_CAPTIVE_PORTAL_REMEDIATION+">");

					if(editor.preferences2Panel.ApplyVPNLocalResCheckBox.isSelected()) {
						out.println("					<"+TAG_APPLY_LAST_VPN_LOCAL_RESOURCERULES+">true</"+TAG_APPLY_LAST_VPN_LOCAL_RESOURCERULES+">");
					} else {
						out.println("					<"+TAG_APPLY_LAST_VPN_LOCAL_RESOURCERULES+">false</"+TAG_APPLY_LAST_VPN_LOCAL_RESOURCERULES+">");
					}
					out.println("				</"+TAG_CONNECT_FAILURE_POLICY+">");

					if(editor.preferences2Panel.AllowVPNDisconnectCheckBox.isSelected() )
					{
						out.println("				<"+TAG_ALLOW_VPN_DISCONNECT+">true</"+TAG_ALLOW_VPN_DISCONNECT+">");
					} else {
						out.println("				<"+TAG_ALLOW_VPN_DISCONNECT+">false</"+TAG_ALLOW_VPN_DISCONNECT+">");
					}

					if(!editor.preferences2Panel.AllowedHostsOnVPNDisconnectTextField.getText().isEmpty())
					{
						out.println("				<"+TAG_ALLOWED_HOSTS+">"+editor.preferences2Panel.AllowedHostsOnVPNDisconnectTextField.getText()+"</"+TAG_ALLOWED_HOSTS+">");
					}
				} else {
					// The false branch leaves AlwaysOn open so the closing tag after the if/else
					// serves both branches.
					out.println("			<"+TAG_ALWAYS_ON+">false");
				}
				out.println("			</"+TAG_ALWAYS_ON+">");
				out.println("		</"+TAG_AUTOMATIC_VPN_POLICY+">");
			} else {
				// A disabled policy is written without children, so its DNS, HTTPS server and
				// AlwaysOn settings are not saved.
				out.println("		<"+TAG_AUTOMATIC_VPN_POLICY+">false</"+TAG_AUTOMATIC_VPN_POLICY+">");
			}

			// PPPExclusion is written in every profile, with the mode as text and a nested
			// PPPExclusionServerIP that carries its own UserControllable.
			if(editor.preferences2Panel.PPPE_UC.isSelected()) {
				out.println("		<"+TAG_PPP_EXCLUSION+" UserControllable=\"true\">" + editor.preferences2Panel.PPPEComboBox.getSelectedItem());
			} else {
				out.println("		<"+TAG_PPP_EXCLUSION+" UserControllable=\"false\">" + editor.preferences2Panel.PPPEComboBox.getSelectedItem());
			}
			if(editor.preferences2Panel.PSI_UC.isSelected())
				out.println("			<"+TAG_PPP_EXCLUSION_SERVER_IP+" UserControllable=\"true\">"+editor.preferences2Panel.PSITextField.getText()+"</"+TAG_PPP_EXCLUSION_SERVER_IP+">");
			else
				out.println("			<"+TAG_PPP_EXCLUSION_SERVER_IP+" UserControllable=\"false\">"+editor.preferences2Panel.PSITextField.getText()+"</"+TAG_PPP_EXCLUSION_SERVER_IP+">");
			out.println("		</"+TAG_PPP_EXCLUSION+">");
	
			//EnableScripting
			if(editor.preferences2Panel.ESCheckBox.isSelected())
			{
				// Enabled scripting nests both child flags; disabled scripting is written as a
				// closed element, so the child flags are not saved in that case.
				if(editor.preferences2Panel.ES_UC.isSelected())
					out.println("		<"+TAG_ENABLE_SCRIPTING+" UserControllable=\"true\">true");
				else
					out.println("		<"+TAG_ENABLE_SCRIPTING+" UserControllable=\"false\">true");
				
				if(editor.preferences2Panel.TSONECheckBox.isSelected())
					out.println("			<"+TAG_TERMINATE_SCRIPT_ON_NEXT_EVENT+">true</"+TAG_TERMINATE_SCRIPT_ON_NEXT_EVENT+">");
				else
					out.println("			<"+TAG_TERMINATE_SCRIPT_ON_NEXT_EVENT+">false</"+TAG_TERMINATE_SCRIPT_ON_NEXT_EVENT+">");
				
				if (editor.preferences2Panel.EPSOCSCheckBox.isSelected()) {
					out.println("			<"+TAG_ENABLE_POST_SBL_ON_CONNECT_SCRIPT+">true</"+TAG_ENABLE_POST_SBL_ON_CONNECT_SCRIPT+">");
				} else {
					out.println("			<"+TAG_ENABLE_POST_SBL_ON_CONNECT_SCRIPT+">false</"+TAG_ENABLE_POST_SBL_ON_CONNECT_SCRIPT+">");
				}
				out.println("		</"+TAG_ENABLE_SCRIPTING+">");
			} else {
				if(editor.preferences2Panel.ES_UC.isSelected())
					out.println("		<"+TAG_ENABLE_SCRIPTING+" UserControllable=\"true\">false</"+TAG_ENABLE_SCRIPTING+">");
				else
					out.println("		<"+TAG_ENABLE_SCRIPTING+" UserControllable=\"false\">false</"+TAG_ENABLE_SCRIPTING+">");
			}

			//<CertificatePinning>
			if (editor.certificatePinPanel.
					enableCertPinningCheckBox.isSelected()) {
				// Written only when pinning is enabled; with no global pins the element holds just
				// "true". Subject and Issuer are escaped, matching unescapeXml on load, while the
				// pin text is printed as stored.
				out.println("		<" + TAG_CERTIFICATE_PINNING + ">true");
				if (!editor.certificatePinPanel.certPinsList.isEmpty()) {
					out.println("			<" + TAG_CERTIFICATE_PIN_LIST + ">");
					for(String[] pin : editor.certificatePinPanel.certPinsList) {
						out.println("				<" + TAG_PIN +
								" Subject=" + '\"' + AcProfileUtils.escapeXml(pin[0]) + '\"' + 
								" Issuer=" + '\"' + AcProfileUtils.escapeXml(pin[1]) + '\"' + ">" 
								+ pin[2] 
								+ "</" + TAG_PIN + ">");
					}
					out.println("			</" + TAG_CERTIFICATE_PIN_LIST + ">");
				}
				out.println("		</" + TAG_CERTIFICATE_PINNING + ">");
			}	
			
			//CertificateMatch
			if (editor.certificateMatchPanel.decipherOnlyCHB.isSelected()
					|| editor.certificateMatchPanel.encipherOnlyCHB.isSelected()
					|| editor.certificateMatchPanel.crlSignCHB.isSelected()
					|| editor.certificateMatchPanel.keyCertSignCHB.isSelected()
					|| editor.certificateMatchPanel.keyAgreementCHB.isSelected()
					|| editor.certificateMatchPanel.dataEnciphermentCHB.isSelected()
					|| editor.certificateMatchPanel.keyEnciphermentCHB.isSelected()
					|| editor.certificateMatchPanel.nonRepudiationCHB.isSelected()
					|| editor.certificateMatchPanel.digitalSignatureCHB.isSelected()
					|| editor.certificateMatchPanel.serverAuthCHB.isSelected()
					|| editor.certificateMatchPanel.clientAuthCHB.isSelected()  
					|| editor.certificateMatchPanel.codeSignCHB.isSelected()
					|| editor.certificateMatchPanel.emailProtectCHB.isSelected()
					|| editor.certificateMatchPanel.ipSecEndSystemCHB.isSelected()
					|| editor.certificateMatchPanel.ipSecTunnelCHB.isSelected()
					|| editor.certificateMatchPanel.ipSecUserCHB.isSelected()
					|| editor.certificateMatchPanel.timeStampCHB.isSelected()	
					|| editor.certificateMatchPanel.ocspSignCHB.isSelected()	
					|| editor.certificateMatchPanel.dvcsCHB.isSelected()
					|| editor.certificateMatchPanel.ikeIntermediateCHB.isSelected()
					|| editor.certificateMatchPanel.customExtendedMatchKeyListModel.getSize() > 0
					|| editor.certificateMatchPanel.distinguishedNameTableModel.rowLength > 0)
			{
				// CertificateMatch is written when at least one key box is selected, a custom key
				// exists or the DN table has rows; otherwise the whole element is left out.
				out.println("		<"+TAG_CERTIFICATE_MATCH+">");
				// MatchOnlyCertsWithEKU is printed only when custom extended keys exist, whereas
				// MatchOnlyCertsWithKU is printed whenever CertificateMatch is.
				if (editor.certificateMatchPanel.customExtendedMatchKeyListModel.getSize() > 0) {
					if (editor.certificateMatchPanel.matchOnlyCertsWithEKUCHB.isSelected()) {
						out.println("			<"+TAG_MATCH_ONLY_CERTS_WITH_EKU+">true</"+TAG_MATCH_ONLY_CERTS_WITH_EKU+">");
					} else {
						out.println("			<"+TAG_MATCH_ONLY_CERTS_WITH_EKU+">false</"+TAG_MATCH_ONLY_CERTS_WITH_EKU+">");
					}
				}
				
				out.println("			<"+TAG_MATCH_ONLY_CERTS_WITH_KU+">"+
						(editor.certificateMatchPanel.matchOnlyCertsWithKUCHB.isSelected() ? "true" : "false")+
						"</"+TAG_MATCH_ONLY_CERTS_WITH_KU+">");
					

				//KeyUsage
				if (editor.certificateMatchPanel.decipherOnlyCHB.isSelected()
						|| editor.certificateMatchPanel.encipherOnlyCHB.isSelected()
						|| editor.certificateMatchPanel.crlSignCHB.isSelected()
						|| editor.certificateMatchPanel.keyCertSignCHB.isSelected()
						|| editor.certificateMatchPanel.keyAgreementCHB.isSelected()
						|| editor.certificateMatchPanel.dataEnciphermentCHB.isSelected()
						|| editor.certificateMatchPanel.keyEnciphermentCHB.isSelected()
						|| editor.certificateMatchPanel.nonRepudiationCHB.isSelected()
						|| editor.certificateMatchPanel.digitalSignatureCHB.isSelected()) {
					// One MatchKey per selected box, in a fixed order; the reader accepts them in
					// any order.
					out.println("			<" + TAG_KEY_USAGE + ">");
					if (editor.certificateMatchPanel.decipherOnlyCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">Decipher_Only</"+TAG_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.encipherOnlyCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">Encipher_Only</"+TAG_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.crlSignCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">CRL_Sign</"+TAG_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.keyCertSignCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">Key_Cert_Sign</"+TAG_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.keyAgreementCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">Key_Agreement</"+TAG_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.dataEnciphermentCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">Data_Encipherment</"+TAG_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.keyEnciphermentCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">Key_Encipherment</"+TAG_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.nonRepudiationCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">Non_Repudiation</"+TAG_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.digitalSignatureCHB.isSelected()) {
						out.println("				<"+TAG_MATCH_KEY+">Digital_Signature</"+TAG_MATCH_KEY+">");
					}
					out.println("			</"+TAG_KEY_USAGE+">");
				}
	
				//ExtendedKeyUsage	
				if (editor.certificateMatchPanel.serverAuthCHB.isSelected() 
						|| editor.certificateMatchPanel.clientAuthCHB.isSelected()  
						|| editor.certificateMatchPanel.codeSignCHB.isSelected()
						|| editor.certificateMatchPanel.emailProtectCHB.isSelected()
						|| editor.certificateMatchPanel.ipSecEndSystemCHB.isSelected()
						|| editor.certificateMatchPanel.ipSecTunnelCHB.isSelected()
						|| editor.certificateMatchPanel.ipSecUserCHB.isSelected()
						|| editor.certificateMatchPanel.timeStampCHB.isSelected()	
						|| editor.certificateMatchPanel.ocspSignCHB.isSelected()	
						|| editor.certificateMatchPanel.dvcsCHB.isSelected()
						|| editor.certificateMatchPanel.ikeIntermediateCHB.isSelected()
						|| editor.certificateMatchPanel.customExtendedMatchKeyListModel.getSize() > 0) {
					out.println("			<"+TAG_EXTENDED_KEY_USAGE+">");
					if (editor.certificateMatchPanel.serverAuthCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">ServerAuth</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.clientAuthCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">ClientAuth</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.codeSignCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">CodeSign</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.emailProtectCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">EmailProtect</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.ipSecEndSystemCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">IPSecEndSystem</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.ipSecTunnelCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">IPSecTunnel</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.ipSecUserCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">IPSecUser</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.timeStampCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">TimeStamp</"+TAG_EXTENDED_MATCH_KEY+">");
					}	
					if (editor.certificateMatchPanel.ocspSignCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">OCSPSign</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.dvcsCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">DVCS</"+TAG_EXTENDED_MATCH_KEY+">");
					}
					if (editor.certificateMatchPanel.ikeIntermediateCHB.isSelected()) {
						out.println("				<"+TAG_EXTENDED_MATCH_KEY+">IKEIntermediate</"+TAG_EXTENDED_MATCH_KEY+">");
					}

					//
					// CustomExtendedMatchKeyList
					//
					if (editor.certificateMatchPanel.customExtendedMatchKeyListModel.getSize() > 0) {
						// Custom keys follow the predefined ones and are printed as stored,
						// without escaping.
						for (int i=0; i < editor.certificateMatchPanel.customExtendedMatchKeyListModel.getSize(); i++) {
							out.println("				<"+TAG_CUSTOM_EXTENDED_MATCH_KEY+">" + 
									editor.certificateMatchPanel.customExtendedMatchKeyListModel.get(i) + 
									"</"+TAG_CUSTOM_EXTENDED_MATCH_KEY+">");
						}
					}
					out.println("			</"+TAG_EXTENDED_KEY_USAGE+">");
				}
				
				//DistinguishedName	
				if (editor.certificateMatchPanel.distinguishedNameTableModel.rowLength > 0) {
					out.println("			<"+TAG_DISTINGUISHED_NAME+">");
					//Write out all the distinguished names
					for(int ii = 0; ii < editor.certificateMatchPanel.distinguishedNameTableModel.rowLength; ii++)
					{
						// The attributes come from columns 3, 2 and 4, the slots
						// parseDistinguishedNameDefinition filled for Operator, Wildcard and
						// MatchCase.
						out.println("				<"+TAG_DISTINGUISHED_NAME_DEFINITION
								+ " "+ TAG_ATTRIBUTE_OPERATOR + "=\"" + 
								editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(ii, 3)+
								"\" "+ TAG_ATTRIBUTE_WILDCARD + "=\"" +
								editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(ii, 2)+
								"\" "+ TAG_ATTRIBUTE_MATCH_CASE + "=\"" +
								editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(ii, 4)+
								"\">");
						/*
						 * Patterns of the C, DC, ISSUER-C and ISSUER-DC fields are
						 * written as they are; all other patterns are escaped.
						 */
						String matchCase =
							(String) editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(
								ii, 0);
						String patternForXmlWriting;
						// matchCase holds the Name from column 0. A name outside C, DC, ISSUER-C
						// and ISSUER-DC has its pattern escaped, so under CN a pattern containing
						// & is written as an entity, while under DC the raw text is printed.
						if (certDNFieldSupportsXMLSpecialCharacter(matchCase))
							patternForXmlWriting = 
								AcProfileUtils.escapeXml((String)editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(ii, 1));
						else {
							patternForXmlWriting =
								(String)editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(ii, 1);
						}
						// The Name itself is printed without escaping.
						out.println("					<"+TAG_NAME+">"+matchCase+"</"+TAG_NAME+">");
						out.println("					<"+TAG_PATTERN+">"+patternForXmlWriting+"</"+TAG_PATTERN+">");
						out.println("				</"+TAG_DISTINGUISHED_NAME_DEFINITION+">");
					}
					out.println("			</"+TAG_DISTINGUISHED_NAME+">");
				}
				out.println("		</"+TAG_CERTIFICATE_MATCH+">");
			}
		
			//BackupServerList
			if(editor.backupServersPanel.backupServerListModel.getSize()>0)
			{
				// Global backup list; per-host backup lists are written later inside each
				// HostEntry.
				out.println("		<"+TAG_BACKUP_SERVER_LIST+">");
				for(int b=0; b<editor.backupServersPanel.backupServerListModel.getSize(); b++)
				{
					out.println("			<"+TAG_HOST_ADDRESS+">"+editor.backupServersPanel.backupServerListModel.get(b)+"</"+TAG_HOST_ADDRESS+">");
				}
				out.println("		</"+TAG_BACKUP_SERVER_LIST+">");
			}

			//MobilePolicy
			if(editor.mobilePolicyPanel.DLRCheckBox.isSelected())
			{
				out.println("		<"+TAG_MOBILE_POLICY+">");
				// DeviceLockRequired is spread over several lines as one self-closing element; the
				// timeout and password-length attributes are omitted when their fields are empty,
				// while PasswordComplexity is printed from the combo every time.
				out.println("			<"+TAG_DEVICE_LOCK_REQUIRED);
				if(!editor.mobilePolicyPanel.MTMTextField.getText().equals(""))
					out.println("				"+TAG_ATTRIBUTE_MAXIMUM_TIMEOUT_MINUTES+"=\""+editor.mobilePolicyPanel.MTMTextField.getText()+"\"");
				if(!editor.mobilePolicyPanel.MPLTextField.getText().equals(""))
					out.println("				"+TAG_ATTRIBUTE_MINIMUM_PASSWORD_LENGTH+"=\""+editor.mobilePolicyPanel.MPLTextField.getText()+"\"");
				out.println("				"+TAG_ATTRIBUTE_PASSWORD_COMPLEXITY+"=\""+editor.mobilePolicyPanel.PCComboBox.getSelectedItem()+"\"/>");
				out.println("		</"+TAG_MOBILE_POLICY+">");
			}

			//CertificateEnrollment
			if(editor.certificateEnrollmentPanel.CECheckBox.isSelected())
			{
				out.println("		<"+TAG_CERTIFICATE_ENROLLMENT+">");
				if(!editor.certificateEnrollmentPanel.CETTextField.getText().equals(""))
					out.println("			<"+TAG_CERTIFICATE_EXPIRATION_THRESHOLD+">"+editor.certificateEnrollmentPanel.CETTextField.getText()+"</"+TAG_CERTIFICATE_EXPIRATION_THRESHOLD+">");
				if(!editor.certificateEnrollmentPanel.ASCEPHTextField.getText().equals(""))
					out.println("			<"+TAG_AUTOMATIC_SCEP_HOST+">"+editor.certificateEnrollmentPanel.ASCEPHTextField.getText()+"</"+TAG_AUTOMATIC_SCEP_HOST+">");
				if(!editor.certificateEnrollmentPanel.CAURLTextField.getText().equals(""))
				{
					// PromptForChallengePW is always written; Thumbprint is added only when its
					// field is non-empty, and the start tag is closed in either branch before the
					// URL text.
					StringBuffer stb = new StringBuffer("			<"+TAG_CA_URL+" "+TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW+"=");
					if(editor.certificateEnrollmentPanel.PFCPCheckBox.isSelected())
					{
						stb.append("\"true\" ");
					}
					else {
						stb.append("\"false\" ");
					}
					if (!editor.certificateEnrollmentPanel.ThumbprintTextField.getText().equals(""))
				             stb.append(TAG_ATTRIBUTE_THUMBPRINT+"=\""+
									editor.certificateEnrollmentPanel.ThumbprintTextField.getText()+"\">");
					else
						stb.append(">");
					stb.append(editor.certificateEnrollmentPanel.CAURLTextField.getText()+"</"+TAG_CA_URL+">");
					out.println(stb.toString());
				}
				out.println("			<"+TAG_CERTIFICATE_IMPORT_STORE+">"+editor.certificateEnrollmentPanel.CISComboBox.getSelectedItem()+"</"+TAG_CERTIFICATE_IMPORT_STORE+">");
				// CertificateSCEP is written when at least one SCEP field is non-empty or either
				// SCEP check box is selected.
				boolean scepField = false;
				if(!editor.certificateEnrollmentPanel.CADTextField.getText().equals("") || !editor.certificateEnrollmentPanel.NameTextField.getText().equals("") ||
						!editor.certificateEnrollmentPanel.DepartmentTextField.getText().equals("") || !editor.certificateEnrollmentPanel.CompanyTextField.getText().equals("") ||
						!editor.certificateEnrollmentPanel.SSTTextField.getText().equals("") || !editor.certificateEnrollmentPanel.SSPTextField.getText().equals("") ||
						!editor.certificateEnrollmentPanel.CountryTextField.getText().equals("") || !editor.certificateEnrollmentPanel.EmailTextField.getText().equals("") ||
						!editor.certificateEnrollmentPanel.DomainTextField.getText().equals("") || !editor.certificateEnrollmentPanel.SNTextField.getText().equals("") ||
						!editor.certificateEnrollmentPanel.GNTextField.getText().equals("") || !editor.certificateEnrollmentPanel.UNTextField.getText().equals("") ||
						!editor.certificateEnrollmentPanel.InitialsTextField.getText().equals("") || !editor.certificateEnrollmentPanel.QGENTextField.getText().equals("") ||
						!editor.certificateEnrollmentPanel.QDNTextField.getText().equals("") || !editor.certificateEnrollmentPanel.CityTextField.getText().equals("") ||
						!editor.certificateEnrollmentPanel.TitleTextField.getText().equals("") || !editor.certificateEnrollmentPanel.KSTextField.getText().equals("") ||
						editor.certificateEnrollmentPanel.DGCBCheckBox.isSelected() || editor.certificateEnrollmentPanel.RACDCheckBox.isSelected())
					scepField = true;
				if(scepField)
				{
					out.println("			<"+TAG_CERTIFICATE_SCEP+">");
					if(!editor.certificateEnrollmentPanel.CADTextField.getText().equals(""))
						out.println("				<"+TAG_CA_DOMAIN+">"+editor.certificateEnrollmentPanel.CADTextField.getText()+"</"+TAG_CA_DOMAIN+">");
					if(!editor.certificateEnrollmentPanel.NameTextField.getText().equals(""))
						out.println("				<"+TAG_NAME_CN+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.NameTextField.getText())+
								"</"+TAG_NAME_CN+">");
					if(!editor.certificateEnrollmentPanel.DepartmentTextField.getText().equals(""))
						out.println("				<"+TAG_DEPARTMENT_OU+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.DepartmentTextField.getText())+
								"</"+TAG_DEPARTMENT_OU+">");
					if(!editor.certificateEnrollmentPanel.CompanyTextField.getText().equals(""))
						out.println("				<"+TAG_COMPANY_O+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.CompanyTextField.getText())+
								"</"+TAG_COMPANY_O+">");
					if(!editor.certificateEnrollmentPanel.SSTTextField.getText().equals(""))
						out.println("				<"+TAG_STATE_ST+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.SSTTextField.getText())+
								"</"+TAG_STATE_ST+">");
					if(!editor.certificateEnrollmentPanel.SSPTextField.getText().equals(""))
						out.println("				<"+TAG_STATE_SP+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.SSPTextField.getText())+
								"</"+TAG_STATE_SP+">");
					if(!editor.certificateEnrollmentPanel.CountryTextField.getText().equals(""))
						out.println("				<"+TAG_COUNTRY_C+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.CountryTextField.getText())+
								"</"+TAG_COUNTRY_C+">");
					if(!editor.certificateEnrollmentPanel.EmailTextField.getText().equals(""))
						out.println("				<"+TAG_EMAIL_EA+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.EmailTextField.getText())+
								"</"+TAG_EMAIL_EA+">");
					if(!editor.certificateEnrollmentPanel.DomainTextField.getText().equals(""))
					{
						String catoken = editor.certificateEnrollmentPanel.DomainTextField.getText();
						// Splits the joined DC text on commas and semicolons and trims each piece,
						// so "corp; local" becomes two Domain_DC elements, corp and local;
						// StringTokenizer yields no empty piece between adjacent separators.
						StringTokenizer st = new StringTokenizer(catoken, ",;");
						while(st.hasMoreTokens()){
							String tok = st.nextToken().trim();
							out.println("				<"+TAG_DOMAIN_DC+">"+tok+"</"+TAG_DOMAIN_DC+">");
						}					
					}
					if(!editor.certificateEnrollmentPanel.SNTextField.getText().equals(""))
						out.println("				<"+TAG_SURNAME_SN+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.SNTextField.getText())+
								"</"+TAG_SURNAME_SN+">");
					if(!editor.certificateEnrollmentPanel.GNTextField.getText().equals(""))
						out.println("				<"+TAG_GIVENNAME_GN+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.GNTextField.getText())+
								"</"+TAG_GIVENNAME_GN+">");
					if(!editor.certificateEnrollmentPanel.UNTextField.getText().equals(""))
						out.println("				<"+TAG_UNSTRUCTNAME_N+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.UNTextField.getText())+
								"</"+TAG_UNSTRUCTNAME_N+">");
					if(!editor.certificateEnrollmentPanel.InitialsTextField.getText().equals(""))
						out.println("				<"+TAG_INITIALS_I+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.InitialsTextField.getText())+
								"</"+TAG_INITIALS_I+">");
					if(!editor.certificateEnrollmentPanel.QGENTextField.getText().equals(""))
						out.println("				<"+TAG_QUALIFIER_GEN+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.QGENTextField.getText())+
								"</"+TAG_QUALIFIER_GEN+">");
					if(!editor.certificateEnrollmentPanel.QDNTextField.getText().equals(""))
						out.println("				<"+TAG_QUALIFIER_DN+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.QDNTextField.getText())+
								"</"+TAG_QUALIFIER_DN+">");
					if(!editor.certificateEnrollmentPanel.CityTextField.getText().equals(""))
						out.println("				<"+TAG_CITY_L+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.CityTextField.getText())+
								"</"+TAG_CITY_L+">");
					if(!editor.certificateEnrollmentPanel.TitleTextField.getText().equals(""))
						out.println("				<"+TAG_TITLE_T+">"+
								AcProfileUtils.escapeXml(editor.certificateEnrollmentPanel.TitleTextField.getText())+
								"</"+TAG_TITLE_T+">");
					if(!editor.certificateEnrollmentPanel.KSTextField.getText().equals(""))
						out.println("				<"+TAG_KEY_SIZE+">"+editor.certificateEnrollmentPanel.KSTextField.getText()+"</"+TAG_KEY_SIZE+">");
					// Both flags are printed only as true; a cleared box produces no element, and
					// on the next load the reader then leaves that box untouched.
					if(editor.certificateEnrollmentPanel.DGCBCheckBox.isSelected())
						out.println("				<"+TAG_DISPLAY_GET_CERT_BUTTON+">true</"+TAG_DISPLAY_GET_CERT_BUTTON+">");
					if(editor.certificateEnrollmentPanel.RACDCheckBox.isSelected())
						out.println("				<"+TAG_REQUIRE_ACCESS_CONTROL_ON_DEVICE+">true</"+TAG_REQUIRE_ACCESS_CONTROL_ON_DEVICE+">");
					out.println("			</"+TAG_CERTIFICATE_SCEP+">");
				}
				out.println("		</"+TAG_CERTIFICATE_ENROLLMENT+">");
			}
			
			//<EnableAutomaticServerSelection>
			StringBuffer certTmp = new StringBuffer("		<"+TAG_ENABLE_AUTOMATIC_SERVER_SELECTION+" "+TAG_ATRRIBUTE_USER_CONTROLLABLE+"=");
			// EnableAutomaticServerSelection is written in every profile, with its
			// UserControllable attribute and both child values, even when their text fields are
			// empty.
			if (editor.preferences2Panel.EnableAutomatic_UC.isSelected())
			{
				certTmp.append("\"true\">");
			} else {
				certTmp.append("\"false\">");
			}
			if(editor.preferences2Panel.EASSelectionCheckBox.isSelected())
			{
				certTmp.append("true");
			} else {
				certTmp.append("false");
			}
			out.println(certTmp.toString());
			
			out.println("			<"+TAG_ENABLE_AUTOSERVERSELECTIONIMPROVEMENT+">"+
			editor.preferences2Panel.PerformImprovTextField.getText()+
			"</"+TAG_ENABLE_AUTOSERVERSELECTIONIMPROVEMENT+">");
			
			
			out.println("			<"+TAG_ENABLE_AUTOSERVERSELECTIONSUSPENDTIME+">"+
			editor.preferences2Panel.SuspensionTimeTextField.getText()+
			"</"+TAG_ENABLE_AUTOSERVERSELECTIONSUSPENDTIME+">");
			
			out.println("		</"+TAG_ENABLE_AUTOMATIC_SERVER_SELECTION+">");
	

			//<RetainVpnOnLogoff>
			if (editor.preferences2Panel.RetainVpnOnLogoffCB.isSelected()) {
				out.println("		<" + TAG_RETAIN_VPN_ON_LOGOFF + ">true");
				String strUES = 
					(String) editor.preferences2Panel.UserEnforcementComboBox.getSelectedItem();
				// The combo shows a display string, which is mapped back to a token here: "Same
				// User Only" becomes SameUserOnly and any other selection AnyUser. UserEnforcement
				// is written only when RetainVpnOnLogoff is true.
				if (strUES.equals("Same User Only")) {
					out.println("			<"+ TAG_USER_ENFORCEMENT + ">SameUserOnly</"+ TAG_USER_ENFORCEMENT + ">");
				} else {
					out.println("			<"+ TAG_USER_ENFORCEMENT + ">AnyUser</"+ TAG_USER_ENFORCEMENT + ">");
				}
				
			} else {
				// Left open so the shared closing tag below works for both branches.
				out.println("		<" + TAG_RETAIN_VPN_ON_LOGOFF + ">false");
			}
			out.println("		</"+TAG_RETAIN_VPN_ON_LOGOFF+">");
			
			
			//CaptivePortalRemediationBrowserFailover
			if(editor.preferences2Panel.CaptivePortalRemediationBrowserFailoverCheckBox.isSelected())
			{
				out.println("		<"+TAG_CP_Remediation_Browser_Failover+">true</"+TAG_CP_Remediation_Browser_Failover+">");
			}
			else
			{
				out.println("		<"+TAG_CP_Remediation_Browser_Failover+">false</"+TAG_CP_Remediation_Browser_Failover+">");
			}
			
			//AllowManualHostInput
			if(editor.preferences2Panel.AllowManualHostInputCheckBox.isSelected())
			{
				out.println("		<"+TAG_Allow_Manual_Host_Input+">true</"+TAG_Allow_Manual_Host_Input+">");
			}
			else
			{
				out.println("		<"+TAG_Allow_Manual_Host_Input+">false</"+TAG_Allow_Manual_Host_Input+">");
			}

			//End ClientInitialization
			out.println("	</ClientInitialization>");

			//<ServerList>
			if(editor.serverListPanel.serverListTableModel.rowLength > 0)
			{
				// ServerList is written only when the table has rows, looping over rowLength,
				// which the reader kept equal to the row count.
				out.println("	<"+TAG_SERVER_LIST+">");
				for(int dd = 0; dd < editor.serverListPanel.serverListTableModel.rowLength; dd++)
				{
					out.println("		<"+TAG_HOST_ENTRY+">");
					// Column 0 is escaped here and is also the key for every per-host map lookup
					// below.
					out.println("			<"+TAG_HOST_NAME+">" +
							AcProfileUtils.escapeXml((String)editor.serverListPanel.serverListTableModel.getValueAt(dd, 0)) +
							"</"+TAG_HOST_NAME+">");
					if(!editor.serverListPanel.serverListTableModel.getValueAt(dd, 1).equals(""))
						out.println("			<"+TAG_HOST_ADDRESS+">"+editor.serverListPanel.serverListTableModel.getValueAt(dd, 1)+"</"+TAG_HOST_ADDRESS+">");
					if(!editor.serverListPanel.serverListTableModel.getValueAt(dd, 2).equals(""))
						out.println("			<"+TAG_USER_GROUP+">"+editor.serverListPanel.serverListTableModel.getValueAt(dd, 2)+"</"+TAG_USER_GROUP+">");
					// Rows marked "-- Inherited --", or with anything other than "See Details" in
					// column 3, get no BackupServerList.
					if(editor.serverListPanel.serverListTableModel.getValueAt(dd, 3).equals("See Details"))
					{
						out.println("			<"+TAG_BACKUP_SERVER_LIST+">");
						// The stored string is split on ",\n": "hostA,\nhostB,\n" gives hostA and
						// hostB, because String.split drops trailing empty strings.
						String[] backupServers = ((String)editor.serverListPanel.serverListMap.get(editor.
						serverListPanel.serverListTableModel.getValueAt(dd, 0))).split(",\n");
						for(int i = 0; i < backupServers.length; i++)
						{
							// The last piece can carry a stray newline when the string does not
							// end with ",\n"; it is flattened and trimmed, and empty pieces are
							// skipped.
							if(i+1 == backupServers.length)
							{
								backupServers[i] = backupServers[i].replace("\n", " ");
								backupServers[i] = backupServers[i].trim();
							}
							if(!backupServers[i].equals(""))
							{
								out.println("				<"+TAG_HOST_ADDRESS+">"+backupServers[i]+"</"+TAG_HOST_ADDRESS+">");
							}
						}
						out.println("			</"+TAG_BACKUP_SERVER_LIST+">");						
					}
					//Write Load Balance Server List to Profile
					if(editor.preferences2Panel.AlwaysOnCheckBox.isSelected())
					{
						// Load-balancing lists are written only while AlwaysOnCheckBox is
						// selected, so with AlwaysOn off they are not saved even though they were
						// loaded.
						String loadbalTemp = (String)editor.serverListPanel.loadBalListMap.get(editor.
						serverListPanel.serverListTableModel.getValueAt(dd, 0));
						if(loadbalTemp!=null && loadbalTemp.length()>0)
						{
							out.println("			<"+TAG_LOAD_BAL_SERVER_LIST+">");
							String[] loadBalServers = loadbalTemp.split(",\n");
							for(int k = 0; k<loadBalServers.length; k++)
							{
								if(k+1 == loadBalServers.length)
								{
									loadBalServers[k] = loadBalServers[k].replace("\n", " ");
									loadBalServers[k] = loadBalServers[k].trim();
								}
								// Unlike the backup list, empty pieces are not filtered out here.
								out.println("				<"+TAG_HOST_ADDRESS+">"+loadBalServers[k]+"</"+TAG_HOST_ADDRESS+">");
							}
							out.println("			</"+TAG_LOAD_BAL_SERVER_LIST+">");
						}
					}
					// This test is on this host's entry, so the element is written only for
					// hosts that have a SCEP host.
					if (editor.serverListPanel.automaticSCEPHostMap.get(editor.serverListPanel.serverListTableModel.getValueAt(dd, 0)) != null)
					{
						out.println("			<"+TAG_AUTOMATIC_SCEP_HOST+">"+editor.serverListPanel.automaticSCEPHostMap.get(editor.serverListPanel.serverListTableModel.getValueAt(dd, 0))+"</"+TAG_AUTOMATIC_SCEP_HOST+">");
					}
					if(editor.serverListPanel.serverListCAURLMap.get(editor.serverListPanel.serverListTableModel.getValueAt(dd, 0)) != null)
					{
						// The attribute values are looked up by the host's CA URL, the key
						// parseSLCAURL used, so they follow the URL rather than the host.
						out.println("			<"+TAG_CA_URL+" "+TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW+"=\""+editor.serverListPanel.
						serverListPFCPMap.get(editor.serverListPanel.serverListCAURLMap.get(editor.
						serverListPanel.serverListTableModel.getValueAt(dd, 0)))+"\""+" "+TAG_ATTRIBUTE_THUMBPRINT+"=\""+
						editor.serverListPanel.serverListThumbprintMap.get(editor.serverListPanel.
						serverListCAURLMap.get(editor.serverListPanel.serverListTableModel.getValueAt(dd, 0)))+"\">"+editor.serverListPanel.serverListCAURLMap.get(editor.serverListPanel.serverListTableModel.getValueAt(dd, 0))+"</"+TAG_CA_URL+">");

					}
					MobileHostEntryInfo entry = 
						editor.serverListPanel.
						serverListMobileInfoMap.get(editor.serverListPanel.
						serverListTableModel.getValueAt(dd, 0));
					// Written only for hosts that have an entry in serverListMobileInfoMap; the
					// booleans go through boolStr.
					if(null != entry){
						out.println("			<"+TAG_MOBILE_HOST_ENTRY_INFO+">");
						out.println("				<"+TAG_CERTIFICATE_POLICY+">"+entry.certPolicy+"</"+TAG_CERTIFICATE_POLICY+">");
						out.println("				<"+TAG_CONNECT_ON_DEMAND+">"+boolStr(entry.connectOnDemand)+"</"+TAG_CONNECT_ON_DEMAND+">");
						if(entry.neverList.size()>0)
						{
							out.println("				<"+TAG_NEVER_CONNECT_DOMAIN_LIST+">");
							for(int i = 0; i<entry.neverList.size(); i++)
								out.println("					<"+TAG_ON_DEMAND_DNS_MATCH+">"+entry.neverList.get(i)+"</"+TAG_ON_DEMAND_DNS_MATCH+">");
							out.println("				</"+TAG_NEVER_CONNECT_DOMAIN_LIST+">");
						}
						// AlwaysConnect entries were read into ifNeededList, so they
						// are written out as ConnectIfNeeded.
						if(entry.ifNeededList.size()>0)
						{
							out.println("				<"+TAG_CONNECT_IF_NEEDED_DOMAIN_LIST+">");
							for(int i = 0; i<entry.ifNeededList.size(); i++)
								out.println("					<"+TAG_ON_DEMAND_DNS_MATCH+">"+entry.ifNeededList.get(i)+"</"+TAG_ON_DEMAND_DNS_MATCH+">");
							out.println("				</"+TAG_CONNECT_IF_NEEDED_DOMAIN_LIST+">");
						}
						out.println("				<"+TAG_ACTIVATE_ON_IMPORT+">"+boolStr(entry.activateOnImport)+"</"+TAG_ACTIVATE_ON_IMPORT+">");
						out.println("			</"+TAG_MOBILE_HOST_ENTRY_INFO+">");
					}
					// Hosts whose protocol is SSL in any case get no PrimaryProtocol element;
					// every other host is written as IPsec.
					PrimaryProtocol pn = editor.serverListPanel.serverListPrimaryProtocol.get(editor.serverListPanel.serverListTableModel.getValueAt(dd, 0));
					if (pn.primProtocol.compareToIgnoreCase(new String("SSL")) != 0)
					{
						// A false EAP-only flag means StandardAuthenticationOnly true, the inverse
						// of the reading in the StandardAuthenticationOnly helper.
						if (!pn.EAPAnyConnectOnly) {
							out.println("			<" + TAG_PRIMARYPROTOCOL + ">" + 
									"IPsec");
							out.println("				<" + TAG_STANDARDAUTHENTICATIONONLY + ">" +
									"true");
							String haveMethod = pn.authMethod;
							// IKE-RSA and IKE-ECDSA are printed in canonical case and without
							// IKEIdentity; any other method is printed as stored and followed by
							// IKEIdentity when one is set.
							if(haveMethod.compareToIgnoreCase(new String("IKE-RSA")) == 0){
								out.println("					<" + TAG_AUTHMETHODDURINGIKENEGOTIATION + ">" + "IKE-RSA" + "</" + TAG_AUTHMETHODDURINGIKENEGOTIATION + ">");
							}
							else if(haveMethod.compareToIgnoreCase(new String("IKE-ECDSA")) == 0) {
								out.println("					<" + TAG_AUTHMETHODDURINGIKENEGOTIATION + ">" + "IKE-ECDSA" + "</" + TAG_AUTHMETHODDURINGIKENEGOTIATION + ">");
							}
							else {
								out.println("					<" + TAG_AUTHMETHODDURINGIKENEGOTIATION + ">" + haveMethod + "</" + TAG_AUTHMETHODDURINGIKENEGOTIATION + ">");
								String haveId = pn.ikeIdentity;
								if ((null != haveId) && (!haveId.isEmpty())) {
									out.println("					<" + TAG_IKEIDENTITY + ">" + haveId + "</" + TAG_IKEIDENTITY + ">");
								}
							}
							out.println("				</" + TAG_STANDARDAUTHENTICATIONONLY + ">");
							out.println("			</" + TAG_PRIMARYPROTOCOL + ">");
						} else {
							out.println("			<" + TAG_PRIMARYPROTOCOL + ">" + 
									"IPsec");
							out.println("				<" + TAG_STANDARDAUTHENTICATIONONLY + ">" +
									"false" + "</" + TAG_STANDARDAUTHENTICATIONONLY + ">");
							out.println("			</" + TAG_PRIMARYPROTOCOL + ">");
						}
					}
					
					//<CertificatePinList />
					if (editor.certificatePinPanel.enableCertPinningCheckBox.isSelected() && 
						!editor.serverListPanel.certPinListMap.isEmpty()) {
						// Per-host pins are written only while pinning is enabled; hosts with no
						// entry in certPinListMap get no pin list.
						List<String[]> certPinTmpList = (List)editor.serverListPanel.certPinListMap.get(
							(String)editor.serverListPanel.serverListTableModel.getValueAt(dd, 0));
						if (null != certPinTmpList) {
							out.println("			<" + TAG_CERTIFICATE_PIN_LIST + ">");
							for(String[] pin : certPinTmpList) {
								out.println("				<" + TAG_PIN +
										" Subject=" + '\"' + AcProfileUtils.escapeXml(pin[0]) + '\"' + 
										" Issuer=" + '\"' + AcProfileUtils.escapeXml(pin[1]) + '\"' + ">" 
										+ pin[2] 
										+ "</" + TAG_PIN + ">");
							}
							out.println("			</" + TAG_CERTIFICATE_PIN_LIST + ">");
						}
					}
					out.println("		</"+TAG_HOST_ENTRY+">");
				}
				out.println("	</"+TAG_SERVER_LIST+">");
			}
			
			//End AnyConnectProfile
			out.println("</"+TAG_ANY_CONNECT_PROFILE+">");
			
			//All done
			out.close();
		} catch (Exception e) {
 			// Write errors are only printed; the result is decided by the validation in the
 			// finally block.
 			e.printStackTrace();
		}finally{
			// Validation runs here even when the try block threw, so copying depends only on
			// whether the scratch file passes the schema; a failure also goes through
			// schemaValidate's error reporting on the editor.
			isValid = schemaValidate(standOut, new StringBuffer());
			// Copies over the destination only when the scratch file exists and passed validation.
			if( (null != standOut) && (true==isValid) ) {
				AcGlobals.copyFile(standOut, destination);
			}

		}
		if (standOut != null) {
			standOut.delete();
		}
		// Returns the validation result set in the finally block.
		return isValid;
	}

	// Return true if this DN field supports XML special 
	// characters, and false if not.
	private boolean certDNFieldSupportsXMLSpecialCharacter(String matchCase) 
	{
		// Exact, case-sensitive membership test: "DC" returns false, while "dc", "CN" or a null
		// name return true.
		String[] notSupportedMatchCases = {"C", "DC", "ISSUER-C", "ISSUER-DC"};
		List<String> matchCases = Arrays.asList(notSupportedMatchCases);
		return (matchCases.contains(matchCase) == false);
	}
	
	/**
	 * Return string of "true" or "false".
	 */
	private String boolStr(boolean flag) {
		// Used for MobileHostEntryInfo booleans so they print as the lowercase words the reader
		// compares against.
		return flag ? "true" : "false";
	}
}
