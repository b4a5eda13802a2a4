/*
 * Loads a VPN client profile XML file into the editor's panels and writes the panels' state back
 * out as profile XML. Loading validates the file against a schema through the editor, resets the
 * editor, builds a DOM and walks the root's direct children. The client initialization block and
 * the server list each go to a parse method that fans out into smaller ones, and these set check
 * boxes, combo boxes, text fields, tables and the server list panel's per-host maps. Saving reads
 * those same widgets and maps, prints the XML by hand to a temp file, validates it, and copies it
 * to the target only if it passes. Parse and write must agree on the literal text for each value,
 * because many parse branches pick a combo index by comparing against literals while the writer
 * prints the selected item.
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
import java.nio.file.Files;
import java.nio.file.Paths;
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

/**
 * Holds no profile data of its own; every value read or written lives in the editor's panels and
 * maps, so parsing and writing go through the same shared widgets.
 */
public class ProfileXMLVpn {

	
		/**
		 * Element and attribute names are matched against DOM node names when parsing, and most
		 * are concatenated into the output when writing, so renaming one constant changes both
		 * directions at once.
		 */
		private static final String TAG_ANY_CONNECT_PROFILE = "AnyConnectProfile";
		private static final String TAG_CLIENT_INITIALIZATION = "ClientInitialization";
		private static final String TAG_SHOW_PRE_CONNECT_MESSAGE = "ShowPreConnectMessage";
		private static final String TAG_CERTIFICATE_STORE = "CertificateStore";
		private static final String TAG_CERTIFICATE_STORE_MAC = "CertificateStoreMac";
		private static final String TAG_CERTIFICATE_STORE_LINUX = "CertificateStoreLinux";
		private static final String TAG_CERTIFICATE_IMPORT_STORE = "CertificateImportStore";
		private static final String TAG_CERTIFICATE_IMPORT_STORE_LINUX = "CertificateImportStoreLinux";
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
		private static final String TAG_DISABLE_UNTRUSTED_INTERFACES = "DisableUntrustedInterfaces";
		private static final String TAG_CERTIFICATE_PINNING = "CertificatePinning";
		private static final String TAG_CERTIFICATE_PIN_LIST = "CertificatePinList";
		private static final String TAG_PIN = "Pin";
		private static final String TAG_ATTRIBUTE_PIN_CERT_SUBJECT = "Subject";
		private static final String TAG_ATTRIBUTE_PIN_CERT_ISSUER = "Issuer";
		private static final String TAG_HTTPS_ADDRESS = "Address";
		private static final String TAG_HTTPS_PORT = "Port";
		private static final String TAG_CERTIFICATE_HASH = "CertificateHash";
		private static final String TAG_BYPASS_CONNECT_UPON_SESSION_TIMEOUT = "BypassConnectUponSessionTimeout";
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
		private static final String TAG_SUPPRESS_CONNECTION_RETRIES = "SuppressConnectionRetries";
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
		private static final String TAG_TEMPLATE_IDENTIFIER = "TemplateIdentifier";
		private static final String TAG_TEMPLATE_IDENTIFIER_DEFINITION = "TemplateIdentifierDefinition";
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
		private static final String TAG_AUTOMATIC_SCEP_HOST ="AutomaticSCEPHost";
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
		 * The UserControllable attribute name is shared by many elements; the parse helpers that
		 * read it treat an absent attribute as the empty string that DOM getAttribute returns.
		 */
		private static final String TAG_ATRRIBUTE_USER_CONTROLLABLE = "UserControllable";//use for all
		private static final String TAG_ATTRIBUTE_WILDCARD = "Wildcard";//DistingushedName
		private static final String TAG_ATTRIBUTE_OPERATOR = "Operator";//Distinguished name and Template Identifier
		private static final String TAG_ATTRIBUTE_MATCH_CASE = "MatchCase";//Distinguished name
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
		private static final String TAG_ALLOW_VPN_DISCONNECT = "AllowVPNDisconnect";	
		private static final String TAG_PRIMARYPROTOCOL = "PrimaryProtocol"; // Used with ServerList
		private static final String TAG_STANDARDAUTHENTICATIONONLY = "StandardAuthenticationOnly"; // Used with PrimaryProtocol
		private static final String TAG_AUTHMETHODDURINGIKENEGOTIATION = "AuthMethodDuringIKENegotiation"; // Used with StandardAuthentication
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
		private static final String TAG_PUBLIC_PROXY_SERVER_ADDRESS = "PublicProxyServerAddress";
		
		/**
		 * Source and destination of all profile state; its preference, certificate, mobile,
		 * enrollment, pin and server list panels are read and written directly through their
		 * public fields.
		 */
		VpnProfileEditor editor;
		
		/**
		 * Receives the schema validation output when the parsing constructor runs; nothing else in
		 * this class reads it back.
		 */
		StringBuffer errorBuffer = new StringBuffer();
		
		/**
		 * Used to join an address and port into one list entry when trusted HTTPS servers are
		 * loaded, and to split that entry again when writing.
		 */
		private AcProfileUtils utils = new AcProfileUtils();

		/**
		 * Parses right away; success or failure is not returned but is left in the editor's
		 * validationError, validationMessage and validationException fields by parseXML and
		 * schemaValidate.
		 */
		public ProfileXMLVpn(File xmlFile, VpnProfileEditor editor)
		{
			this.editor = editor;
			parseXML(xmlFile, errorBuffer);
		}
		
		/**
		 * Builds an instance without reading any file, for callers that only write the editor's
		 * current state or call parseXML themselves later.
		 */
		public ProfileXMLVpn(VpnProfileEditor editor)
		{
			this.editor = editor;
		}

		/**
		 * Picks the schema tag from the editor's mode, "vpn-mgmt" for a management tunnel editor
		 * and "user" otherwise, and delegates to editor.validateProfile, which returns an
		 * exception on failure or null on success. On failure the editor's validation fields are
		 * set and the text collected in out is shown through the editor's error formatter with the
		 * schema validation type.
		 */
		public boolean schemaValidate(final File file, StringBuffer out) {
			String tagName = "user";
			if (editor.IsMgmtTunnelEditor()) {
				tagName = "vpn-mgmt";
			}

			Exception e = editor.validateProfile(tagName, file, out);

			if (null != e) {
				editor.validationError = true;
				editor.validationException = e;
				editor.validationMessage = out.toString();
				editor.errMessageFormatter(out.toString(),
						AbstractEditor.ErrorType.SCHEMA_VALIDATION);
			} else
				AcGlobals.debugMsg("ProfileXMLVpn.schemaValidate(): profile passes validation.");
			// True exactly when the editor reported no exception.
			return null == e;
		}

		/**
		 * Order matters: schema validation comes first, then editor.reset, then DOM parsing. A
		 * file that fails validation returns false before reset is called. Any exception thrown
		 * after reset, such as a failed cast or a parse error, is caught below, reported, and
		 * turned into false, so the editor may then hold only part of the file.
		 */
		public boolean parseXML(File xmlFile, StringBuffer out) {

			try {

				// On a schema failure the message is kept but validationException is set to null
				// here, replacing the exception schemaValidate stored, so callers see only the
				// message text for this case.
				if (false == schemaValidate(xmlFile, out)) {
					AcGlobals
							.debugMsg("ProfileXMLVpn.parseXML() - schema validation failed");
					editor.validationError = true;
					editor.validationMessage = out.toString();
					editor.validationException = null;
					return false;
				}

				// Reached only after validation passes, so a rejected file never disturbs what the
				// editor currently shows.
				editor.reset();

				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				// With this parser feature set, a document carrying a DOCTYPE declaration makes
				// parse throw, and that lands in the catch block below as a read error.
				dbFactory
						.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				// With namespace awareness on, getNodeName returns the qualified name, so elements
				// written with a prefix would not equal the bare tag constants; the writer uses a
				// default namespace and no prefixes, so its output matches.
				dbFactory.setNamespaceAware(true);

				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

				Document doc = dBuilder.parse(xmlFile);
				// Takes the first element with the root tag name anywhere in the document; the
				// schema check above is what ensures such an element exists.
				Node root = doc.getElementsByTagName(TAG_ANY_CONNECT_PROFILE)
						.item(0);

				NodeList rootChildren = root.getChildNodes();
				int childrenLength = rootChildren.getLength();

				// Only direct children of the root are examined; whitespace text nodes between
				// elements have the name "#text" and match none of the tests.
				for (int i = 0; i < childrenLength; i++) {
					Node node = rootChildren.item(i);

					if (TAG_CLIENT_INITIALIZATION.equals(node.getNodeName())) {
						parseClientInitialization((Element) node);
					}

					if (TAG_SERVER_LIST.equals(node.getNodeName())) {
						parseServerList((Element) node);
					}
				}

			} catch (Exception e) {
				final String errMsg = "Error reading in profile.\n"
						+ e.toString();
				editor.errMessageFormatter(errMsg);

				editor.validationError = true;
				editor.validationMessage = errMsg;
				editor.validationException = e;
				return false;
			}

			return true;
		}

		/**
		 * Each child is compared against every tag in turn with separate if statements rather than
		 * else-if, so the order of tests does not matter and at most one branch fires per node.
		 * Boolean elements mostly set the main check box from the text and then call a helper that
		 * reads the UserControllable attribute. Nested elements are delegated wholesale. Mobile
		 * policy and certificate enrollment are skipped for a management tunnel editor.
		 */
		private void parseClientInitialization(Element clientInitializationNode) {
			NodeList clientInitializationChildren = clientInitializationNode
					.getChildNodes();
			int childrenLength = clientInitializationChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node = clientInitializationChildren.item(i);
				// getTextContent joins the text of all descendants, so for an element that has
				// child elements this value holds the flag plus the children's text, e.g. "true"
				// followed by a nested behavior value; that is why some branches below read only
				// the first child node instead.
				String value = node.getTextContent().trim();

				if (TAG_SHOW_PRE_CONNECT_MESSAGE.equals(node.getNodeName())) {
					if (value.equals("true"))
						editor.preferencesPanel.SPCMCheckBox.setSelected(true);
					else
						editor.preferencesPanel.SPCMCheckBox
								.setSelected(false);
				}

				if (TAG_CERTIFICATE_STORE.equals(node.getNodeName())) {
					// Index mapping relies on the combo's item order: "All" gives 0, "Machine"
					// gives 1, and any other text, including an empty one, gives 2.
					if (value.equals("All"))
						editor.preferencesPanel.CSComboBox.setSelectedIndex(0);
					else if (value.equals("Machine"))
						editor.preferencesPanel.CSComboBox.setSelectedIndex(1);
					else
						editor.preferencesPanel.CSComboBox.setSelectedIndex(2);
				}

				if (TAG_CERTIFICATE_STORE_MAC.equals(node.getNodeName())) {
					// Same mapping as the Windows store except the middle literal is "System"; no
					// branch in this method reads the Linux store element, although the writer
					// emits it from CSComboBox2.
					if (value.equals("All"))
						editor.preferencesPanel.CSComboBox1.setSelectedIndex(0);
					else if (value.equals("System"))
						editor.preferencesPanel.CSComboBox1.setSelectedIndex(1);
					else
						editor.preferencesPanel.CSComboBox1.setSelectedIndex(2);
				}

				// Only the exact text "false" clears the box; anything else, including an empty
				// element, selects it.
				if (TAG_CERTIFICATE_STORE_OVERRIDE.equals(node.getNodeName())) {
					if (value.equals("false"))
						editor.preferencesPanel.CSOCheckBox.setSelected(false);
					else
						editor.preferencesPanel.CSOCheckBox.setSelected(true);
				}

				if (TAG_AUTO_CONNECT_ON_START.equals(node.getNodeName())) {
					if (value.equals("true"))
						editor.preferencesPanel.ACOSCheckBox.setSelected(true);
					else
						editor.preferencesPanel.ACOSCheckBox.setSelected(false);
					// Called with the element so the helper can read its UserControllable
					// attribute independently of the text value handled above.
					parseAutoConnectOnStart((Element) node);
				}

				if (TAG_MINIMIZE_ON_CONNECT.equals(node.getNodeName())) {
					if (value.equals("true"))
						editor.preferencesPanel.MOCCheckBox.setSelected(true);
					else
						editor.preferencesPanel.MOCCheckBox.setSelected(false);
					parseMinimizeOnConnect((Element) node);
				}

				if (TAG_LOCAL_LAN_ACCESS.equals(node.getNodeName())) {
					// Like the store override, only "false" clears the box, so any other text
					// counts as enabled.
					if (value.equals("false"))
						editor.preferencesPanel.LLACheckBox.setSelected(false);
					else
						editor.preferencesPanel.LLACheckBox.setSelected(true);
					parseLocalLanAccess((Element) node);
				}

				if (TAG_DISABLE_CAPTIVE_PORTAL_DETECTION.equals(node
						.getNodeName())) {
					if (value.equals("false"))
						editor.preferencesPanel.DCPDCheckBox
								.setSelected(false);
					else
						editor.preferencesPanel.DCPDCheckBox
								.setSelected(true);
					parseDisableCaptivePortalDetection((Element) node);
				}

				if (TAG_CLEAR_SMART_CARD.equals(node.getNodeName())) {
					if (value.equals("false"))
						editor.preferencesPanel.SCCheckBox.setSelected(false);
					else
						editor.preferencesPanel.SCCheckBox.setSelected(true);
					parseClearSmartCard((Element) node);
				}

				// The text is handed to the combo as an item, so it has to equal one of the
				// combo's items exactly for a match.
				if (TAG_IPPROTOCOLSUPPORT.equals(node.getNodeName()))
				{
					editor.preferencesPanel.IPProtoComboBox
					.setSelectedItem(value);
				}

				if (TAG_AUTO_RECONNECT.equals(node.getNodeName())) {

					// Only the first child node is read because the element's full text content
					// would also include a nested behavior element's text; if the first child is
					// not a text node, textValue stays empty and the invalid branch below is
					// taken.
					NodeList autoReconnectChildren = node.getChildNodes();
					String textValue = "";

					Node temp = autoReconnectChildren.item(0);

					if (temp.getNodeType() == Node.TEXT_NODE)
						textValue = temp.getTextContent().trim();

					if(textValue.equals("true"))
					{
						editor.preferencesPanel.ARCheckBox.setSelected(true);
						// The nested behavior is parsed only when the flag is "true"; with "false"
						// any nested content is ignored.
						parseAutoReconnect((Element) node);
					}
					else if(textValue.equals("false"))
					{
						editor.preferencesPanel.ARCheckBox.setSelected(false);
					}
					else
					{
						// An unrecognised value selects the box and raises a modal error dialog in
						// the middle of loading, after which parsing continues with the next
						// child.
						editor.preferencesPanel.ARCheckBox.setSelected(true);
						JOptionPane.showMessageDialog(editor,"Invalid AutoReconnect value in the XML profile.","Error",JOptionPane.ERROR_MESSAGE);
					}
				}

				if (TAG_SUSPEND_ON_CONNECTED_STANDBY.equals(node.getNodeName())) {
					// Only the exact text "true" selects this box; any other value clears it.
					editor.preferencesPanel.SCSCheckBox
							.setSelected(value.equals("true"));
				}

				if (TAG_AUTO_UPDATE.equals(node.getNodeName())) {
					if (value.equals("true"))
						editor.preferencesPanel.AUCheckBox.setSelected(true);
					else
						editor.preferencesPanel.AUCheckBox.setSelected(false);
					parseAutoUpdate((Element) node);
				}

				if (TAG_RSA_SECURE_ID_INTEGRATION.equals(node.getNodeName())) {
					// "Automatic" gives index 0, "SoftwareToken" gives 1, and anything else gives
					// 2, so the combo must list its items in that order.
					if (value.equals("Automatic"))
						editor.preferencesPanel.RSAComboBox.setSelectedIndex(0);
					else if (value.equals("SoftwareToken"))
						editor.preferencesPanel.RSAComboBox.setSelectedIndex(1);
					else
						editor.preferencesPanel.RSAComboBox.setSelectedIndex(2);
					parseRSASecurIDIntegration((Element) node);
				}

				if (TAG_WINDOWS_LOGON_ENFORCEMENT.equals(node.getNodeName())) {
					// Parsed in both editor modes, although the writer emits the two logon
					// enforcement elements only outside management tunnel mode.
					if (value.equals("SingleLocalLogon"))
						editor.preferencesPanel.WLEComboBox.setSelectedIndex(0);
					else if (value.equals("SingleLogon"))
						editor.preferencesPanel.WLEComboBox.setSelectedIndex(1);
					else
						editor.preferencesPanel.WLEComboBox.setSelectedIndex(2);
				}

				if (TAG_WINDOWS_VPN_ESTABLISHMENT.equals(node.getNodeName())) {
					// "LocalUsersOnly" gives 0 and every other value gives 1.
					if (value.equals("LocalUsersOnly"))
						editor.preferencesPanel.WVEComboBox.setSelectedIndex(0);
					else
						editor.preferencesPanel.WVEComboBox.setSelectedIndex(1);
				}

				if (TAG_LINUX_LOGON_ENFORCEMENT.equals(node.getNodeName())) {
					if (value.equals("SingleLocalLogon"))
						editor.preferencesPanel.LLEComboBox.setSelectedIndex(0);
					else if (value.equals("SingleLogon"))
						editor.preferencesPanel.LLEComboBox.setSelectedIndex(1);
					else
						editor.preferencesPanel.LLEComboBox.setSelectedIndex(2);
				}

				if (TAG_LINUX_VPN_ESTABLISHMENT.equals(node.getNodeName())) {
					if (value.equals("LocalUsersOnly"))
						editor.preferencesPanel.LVEComboBox.setSelectedIndex(0);
					else
						editor.preferencesPanel.LVEComboBox.setSelectedIndex(1);
				}

				if (TAG_AUTOMATIC_CERT_SELECTION.equals(node.getNodeName())) {
					// The check box has the inverse meaning of the element: a profile value of
					// "false" selects it, and the writer prints "false" when it is selected.
					if (value.equals("false"))
						editor.preferences2Panel.DCSCheckBox.setSelected(true);
					else
						editor.preferences2Panel.DCSCheckBox.setSelected(false);
					parseAutomaticCertSelection((Element) node);
				}

				if (TAG_PROXY_SETTINGS.equals(node.getNodeName())) {
					// Proxy settings carry both a mode as leading text and an optional nested
					// address, so the element is handed over whole.
					parsePublicProxySettings((Element) node);
				}
				
				if(TAG_ALLOWLOCALPROXYCONNECTIONS.equals(node.getNodeName()))
				{
					// Only the exact text "true" selects the box.
					if(value.equals("true"))
					{
						editor.preferences2Panel.allowLocalProxyConnectionsCheckBox.setSelected(true);
					}
					else
					{
						editor.preferences2Panel.allowLocalProxyConnectionsCheckBox.setSelected(false);
					}
				}

				if (TAG_AUTOMATIC_VPN_POLICY.equals(node.getNodeName())) {
					// When the policy is on, the writer nests children inside it, so the joined
					// text is not "false" and the else branch runs and parses the children; only a
					// bare "false" element clears the box.
					if (value.equals("false"))
						editor.preferences2Panel.AVPCheckBox.setSelected(false);
					else {
						editor.preferences2Panel.AVPCheckBox.setSelected(true);
						parseAutomaticVPNPolicy((Element) node);
					}
				}

				if (TAG_PPP_EXCLUSION.equals(node.getNodeName())) {

					parsePPPExclusion((Element) node);
				}

				if (TAG_ENABLE_SCRIPTING.equals(node.getNodeName())) {

					parseEnableScripting((Element) node);
				}

				if (TAG_CERTIFICATE_PINNING.equals(node.getNodeName())) {
					parseCertPinPrefAndGlobalPins((Element) node);
				}

				if (TAG_CERTIFICATE_MATCH.equals(node.getNodeName())) {

					parseCertificateMatch((Element) node);
				}

				if (TAG_BACKUP_SERVER_LIST.equals(node.getNodeName())) {
					parseBackupServerList((Element) node);
				}


				// A management tunnel editor ignores these two elements entirely, leaving the
				// related panels as the editor set them.
				if (!editor.IsMgmtTunnelEditor()) {
					if (TAG_MOBILE_POLICY.equals(node.getNodeName())) {
						parseMobilePolicy((Element) node);
					}

					if (TAG_CERTIFICATE_ENROLLMENT.equals(node.getNodeName())) {
						// The presence of the element alone turns enrollment on; its content only
						// fills fields.
						editor.certificateEnrollmentPanel.CECheckBox
								.setSelected(true);
						parseCertificateEnrollment((Element) node);
					}
				}

				if (TAG_ENABLE_AUTOMATIC_SERVER_SELECTION.equals(node
						.getNodeName())) {
					parseEnableAutomaticServerSelection((Element) node);
				}

				if (TAG_RETAIN_VPN_ON_LOGOFF.equals(node.getNodeName())) {
					parseRetainVpnOnLogoff((Element) node);
				}

				if(TAG_AUTHENTICATIONTIMEOUT.equals(node.getNodeName()))
				{
					// The timeout text is copied into the field without any numeric check.
					editor.preferences2Panel.authenticationTimeoutValuesTextField.setText(value);
				}
				if(TAG_SAFEWORD_SOFTOKEN_INTEGRATION.equals(node.getNodeName()))
				{
					// Stored as plain strings on the panel instead of widgets; the writer emits
					// this element only when the stored value is not empty.
					editor.preferences2Panel.strSafeWordSofTokenIntegration = value;
					Element safeWordElement = (Element) node;
					String userControllable = safeWordElement
							.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE)
							.trim();
					// When the attribute is missing, getAttribute yields an empty string, so the
					// previously stored controllable value is kept.
					if(userControllable != null && !userControllable.equals(""))
					{
						editor.preferences2Panel.strSafeWordUserControllable = userControllable;
					}
				}
				
				if(TAG_SERVICEDISABLE.equals(node.getNodeName()))
				{
					// Sets a flag on the editor itself rather than a widget; only the exact text
					// "true" sets it.
					if(value.equals("true"))
					{
						editor.disableVPNService = true;
					}
					else
					{
						editor.disableVPNService = false;
					}
				}
				if(TAG_CP_Remediation_Browser_Failover.equals(node.getNodeName())) {
					// Only the exact text "true" selects the box; the writer always emits this
					// element with "true" or "false".
					if(value.equals("true"))
					{
						editor.preferences2Panel.CaptivePortalRemediationBrowserFailoverCheckBox.setSelected(true);
					}
					else
					{
						editor.preferences2Panel.CaptivePortalRemediationBrowserFailoverCheckBox.setSelected(false);
					}
				}
				
				if(TAG_Allow_Manual_Host_Input.equals(node.getNodeName())) {
					if(value.equals("true"))
					{
						editor.preferences2Panel.AllowManualHostInputCheckBox.setSelected(true);
					}
					else
					{
						editor.preferences2Panel.AllowManualHostInputCheckBox.setSelected(false);
					}
				}
			}

			// Runs once after the whole block has been read, so the management tunnel adjustments
			// are applied after every value has been loaded.
			if (editor.IsMgmtTunnelEditor()) {
				editor.hideUserControlCheckBoxes();
				editor.preferencesPanel.handleMgmtTunnelPrefs();
				editor.preferences2Panel.handleMgmtTunnelPrefs();
			}
		}

		/**
		 * An absent or blank UserControllable attribute returns early and leaves the box
		 * unchanged; "true" selects it and any other value clears it. The next several helpers
		 * follow the same rule for their own boxes.
		 */
		private void parseAutoConnectOnStart(Element node) {
			Element autoConnectElement = node;

			String value = autoConnectElement.getAttribute(
					TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();

			// Without this early return a missing attribute would clear the box, since the
			// comparison below treats every non-"true" value as false.
			if (value.equals(""))
				return;

			if (value.equals("true"))
				editor.preferencesPanel.ACOS_UC.setSelected(true);
			else
				editor.preferencesPanel.ACOS_UC.setSelected(false);

		}
		
		private void parseMinimizeOnConnect(Element node) {
			Element minConnectElement = node;

			String value = minConnectElement.getAttribute(
					TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();

			if (value.equals(""))
				return;

			if (value.equals("true"))
				editor.preferencesPanel.MOC_UC.setSelected(true);
			else
				editor.preferencesPanel.MOC_UC.setSelected(false);

		}

		private void parseLocalLanAccess(Element node) {
			Element LocalLanAccessElement = node;

			String value = LocalLanAccessElement.getAttribute(
					TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();

			if (value.equals(""))
				return;

			if (value.equals("true"))
				editor.preferencesPanel.LLA_UC.setSelected(true);
			else
				editor.preferencesPanel.LLA_UC.setSelected(false);

		}

		private void parseDisableCaptivePortalDetection(Element node) {
			Element disableCPDElement = node;

			String value = disableCPDElement.getAttribute(
					TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();

			if (value.equals(""))
				return;

			if (value.equals("true"))
				editor.preferencesPanel.DCPD_UC.setSelected(true);
			else
				editor.preferencesPanel.DCPD_UC.setSelected(false);
		}

		/**
		 * Same rule as the other attribute helpers, written as a guarded block instead of an early
		 * return.
		 */
		private void parseClearSmartCard(Element node) {
			Element clearSmartCardElement = node;

			String value = clearSmartCardElement.getAttribute(
					TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();

			if (!value.equals("")) {
				if (value.equals("true"))
					editor.preferencesPanel.SC_UC.setSelected(true);
				else
					editor.preferencesPanel.SC_UC.setSelected(false);
			}
		}

		/**
		 * Runs only when the flag text was "true". After applying the attribute it walks every
		 * child: non-blank text nodes set the main box again, and a behavior element picks the
		 * combo index and reads its own attribute. Whitespace-only text nodes between elements are
		 * skipped by the length check.
		 */
		private void parseAutoReconnect(Element node) {
			Element autoReconnectElement = node;

			String value = autoReconnectElement.getAttribute(
					TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();

			if (!value.equals("")) {
				if (value.equals("true"))
					editor.preferencesPanel.AR_UC.setSelected(true);
				else
					editor.preferencesPanel.AR_UC.setSelected(false);
			}

			NodeList autoReconnectChildren = autoReconnectElement
					.getChildNodes();
			int childrenLength = autoReconnectChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = autoReconnectChildren.item(i);
				String value2 = node2.getTextContent().trim();

				if (node2.getNodeType() == Node.TEXT_NODE) {
					if (value2.length() > 0) {
						if(value2.equals("true"))
							editor.preferencesPanel.ARCheckBox.setSelected(true);
						else
							editor.preferencesPanel.ARCheckBox.setSelected(false);
					}
				} else {

					if (TAG_AUTO_RECONNECT_BEHAVIOR.equals(node2.getNodeName())) {

						// "DisconnectOnSuspend" gives index 0 and every other value gives 1.
						if (value2.equals("DisconnectOnSuspend"))
							editor.preferencesPanel.ARBComboBox
									.setSelectedIndex(0);
						else
							editor.preferencesPanel.ARBComboBox
									.setSelectedIndex(1);
						parseAutoReconnectBehavior((Element) node2);
					}
				}
			}
		}

		private void parseAutoReconnectBehavior(Element node) {
			Element autoReconnectBehaviorElement = node;

			// This attribute value is compared without trimming, unlike most of the other helpers.
			String value = autoReconnectBehaviorElement
					.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);

			if (!value.equals("")) {
				if (value.equals("true"))
					editor.preferencesPanel.ARB_UC.setSelected(true);
				else
					editor.preferencesPanel.ARB_UC.setSelected(false);
			}
		}

		/**
		 * Absent attribute leaves the box unchanged; "true" selects it and anything else clears
		 * it.
		 */
		private void parseAutoUpdate(Element node) {
			Element autoUpdateElement = node;

			String value = autoUpdateElement
					.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);

			if (value.equals(""))
				return;

			if (value.equals("true"))
				editor.preferencesPanel.AU_UC.setSelected(true);
			else
				editor.preferencesPanel.AU_UC.setSelected(false);

		}

		private void parseRSASecurIDIntegration(Element node) {
			Element RSASecurIDElement = node;

			String value = RSASecurIDElement
					.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);

			if (value.equals(""))
				return;

			if (value.equals("true"))
				editor.preferencesPanel.RSA_UC.setSelected(true);
			else
				editor.preferencesPanel.RSA_UC.setSelected(false);

		}

		/**
		 * Here a missing attribute is not skipped: its empty value is not "false", so the box is
		 * selected. Only an explicit "false" clears it.
		 */
		private void parseAutomaticCertSelection(Element node) {
			Element autoCertSelElement = node;

			String value = autoCertSelElement
					.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);

			if (value.equals("false"))
				editor.preferences2Panel.DCS_UC.setSelected(false);
			else
				editor.preferences2Panel.DCS_UC.setSelected(true);
		}

		/**
		 * Walks the policy's children, copying DNS domain and server text, trusted HTTPS servers,
		 * the untrusted interface flag, both network policies, always-on settings and the session
		 * timeout bypass. Two flags record whether DNS values and an HTTPS server list were seen
		 * so the HTTPS controls can be enabled afterwards. Text here is used untrimmed, so the
		 * network policy literals must match exactly.
		 */
		private void parseAutomaticVPNPolicy(Element node) {
			Element automaticVPNPolicyElement = node;

			NodeList automaticVPNPolicyChildren = automaticVPNPolicyElement
					.getChildNodes();
			int childrenLength = automaticVPNPolicyChildren.getLength();
			boolean trustedDNSDomainOrServer = false;
			boolean trustedHttpsServerListPresent = false;

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = automaticVPNPolicyChildren.item(i);

				if (TAG_TRUSTED_DNS_DOMAINS.equals(node2.getNodeName())) {
					trustedDNSDomainOrServer = true;
					// The field receives the raw text content, including any surrounding
					// whitespace.
					editor.preferences2Panel.TDDTextField.setText(node2
							.getTextContent());
				}

				if (TAG_TRUSTED_DNS_SERVERS.equals(node2.getNodeName())) {
					trustedDNSDomainOrServer = true;
					editor.preferences2Panel.TDSTextField.setText(node2
							.getTextContent());
				}

				if (TAG_TRUSTED_HTTPS_SERVERLIST.equals(node2.getNodeName())) {
					trustedHttpsServerListPresent = true;
					// The list parser reads the DNS text fields to decide whether to enable the
					// HTTPS controls, so it sees the DNS values only if those elements come before
					// the list; the writer prints them in that order.
					parseTrustedHttpsServerList((Element) node2);
				}

				if (TAG_DISABLE_UNTRUSTED_INTERFACES.equals(node2.getNodeName())) {

					// The box is selected only when the untrimmed text is exactly "true".
					editor.preferences2Panel.DisableUntrustedInterfacesCheckBox
							.setSelected(node2.getTextContent().equals("true"));
				}

				if (TAG_TRUSTED_NETWORK_POLICY.equals(node2.getNodeName())) {
					// "DoNothing" gives 3, "Disconnect" 2, "Pause" 1, and anything else 0, so the
					// combo's item order has to follow that layout.
					if (node2.getTextContent().equals("DoNothing"))
						editor.preferences2Panel.TNPComboBox
								.setSelectedIndex(3);
					else if (node2.getTextContent().equals("Disconnect"))
						editor.preferences2Panel.TNPComboBox
								.setSelectedIndex(2);
					else if (node2.getTextContent().equals("Pause"))
						editor.preferences2Panel.TNPComboBox
								.setSelectedIndex(1);
					else
						editor.preferences2Panel.TNPComboBox
								.setSelectedIndex(0);
				}

				if (TAG_UNTRUSTED_NETWORK_POLICY.equals(node2.getNodeName())) {
					// "DoNothing" gives 1 and every other value gives 0.
					if (node2.getTextContent().equals("DoNothing"))
						editor.preferences2Panel.UNPComboBox
								.setSelectedIndex(1);
					else
						editor.preferences2Panel.UNPComboBox
								.setSelectedIndex(0);
				}

				if (TAG_ALWAYS_ON.equals(node2.getNodeName())) {
					parseAlwaysOn((Element) node2);
				}
				
				if(TAG_BYPASS_CONNECT_UPON_SESSION_TIMEOUT.equals(node2.getNodeName()))
				{
					// Compared untrimmed; only exactly "true" selects the box.
					if (node2.getTextContent().equals("true")) {
						editor.preferences2Panel.BypassConnectUponSessionTimeoutCheckBox
						.setSelected(true);
					}
				     else {
						editor.preferences2Panel.BypassConnectUponSessionTimeoutCheckBox
						.setSelected(false);
					}
				}

			}

			// Without a Https server list, the Https server list components
			// are still enabled when trusted DNS domains or servers are set.
			if (!trustedHttpsServerListPresent) {
				// The same eight controls are enabled by the HTTPS list parser when a list is
				// present, so either path leaves them enabled whenever DNS values exist.
				if (trustedDNSDomainOrServer) {
					editor.preferences2Panel.HttpsTrustedServerLabel
							.setEnabled(true);
					editor.preferences2Panel.HttpsLabel.setEnabled(true);
					editor.preferences2Panel.HttpsTrustedServerTextField
							.setEnabled(true);
					editor.preferences2Panel.addHttpsTrustedServerButton
							.setEnabled(true);
					editor.preferences2Panel.delHttpsTrustedServerButton
							.setEnabled(true);
					editor.preferences2Panel.HttpsTrustedServerAddressesList
							.setEnabled(true);
					editor.preferences2Panel.CertHashLabel.setEnabled(true);
					editor.preferences2Panel.CertHashTextField.setEnabled(true);
				}
			}
				
		}

		/**
		 * The element mixes a flag given as text with child elements. Non-blank text nodes set the
		 * always-on box; child elements are dispatched by name to the failure policy parser, the
		 * disconnect parser, a retry flag and the allowed host list. When several non-blank text
		 * nodes occur, the last one decides.
		 */
		private void parseAlwaysOn(Element node) 
		{
			Element alwaysOnElement = node;
			NodeList alwaysOnChildren = alwaysOnElement.getChildNodes();
			int childrenLength = alwaysOnChildren.getLength();

			for (int i = 0; i < childrenLength; i++)
			{
				Node node2 = alwaysOnChildren.item(i);
				
				if (node2.getNodeType() == Node.TEXT_NODE) 
				{
					String value = node2.getTextContent().trim();
					if (value.length() > 0) 
					{
						if(value.equals("true"))
							editor.preferences2Panel.AlwaysOnCheckBox.setSelected(true);
						else
							editor.preferences2Panel.AlwaysOnCheckBox.setSelected(false);							
					}
				} 
				else 
				{
					if (TAG_CONNECT_FAILURE_POLICY.equals(node2.getNodeName())) 
					{
						parseCFPolicy((Element) node2);
					}
					else if(TAG_ALLOW_VPN_DISCONNECT.equals(node2.getNodeName()))
					{
						 parseAllowVPNDisconnect((Element)node2);
					}
					else if(TAG_SUPPRESS_CONNECTION_RETRIES.equals(node2.getNodeName()))
					{
						String value = node2.getTextContent().trim();
						if (value.length() > 0) 
						{
							if(value.equals("true"))
								editor.preferences2Panel.SuppressConnectionRetriesCheckBox.setSelected(true);
							else
								editor.preferences2Panel.SuppressConnectionRetriesCheckBox.setSelected(false);							
						}
					}
					else if(TAG_ALLOWED_HOSTS.equals(node2.getNodeName()))
					{
						// Allowed hosts are copied as raw text content into the field without
						// trimming.
						editor.preferences2Panel.AllowedHostsOnVPNDisconnectTextField.setText(node2
								.getTextContent());
					}
				}
			}					
		}
		
		/**
		 * Same mixed-content walk: non-blank text picks the failure policy, "Closed" giving 0 and
		 * anything else 1, and the two known child elements go to their own parsers.
		 */
		private void parseCFPolicy(Element node) {
			
			Element cfPolicyElement = node;
			NodeList cfPolicyChildren = cfPolicyElement.getChildNodes();
			int childrenLength = cfPolicyChildren.getLength();

			for (int i = 0; i < childrenLength; i++)
			{
				Node node2 = cfPolicyChildren.item(i);

				if (node2.getNodeType() == Node.TEXT_NODE) 
				{
					String value = node2.getTextContent().trim();
					if (value.length() > 0) 
					{
						if(value.equals("Closed"))
							editor.preferences2Panel.CFPolicyComboBox
									.setSelectedIndex(0);
						else
							editor.preferences2Panel.CFPolicyComboBox
									.setSelectedIndex(1);
					}
				}
				else
				{
					if (TAG_ALLOW_CAPTIVE_PORTAL_REMEDIATION.equals(node2.getNodeName()))
					{
						parseAllowCaptivePortal((Element) node2);						
					}
					else if(TAG_APPLY_LAST_VPN_LOCAL_RESOURCERULES.equals(node2.getNodeName()))
					{
						parseApplyLastVPNLocalResourceRules((Element) node2);
					}
				}				
			}												
		}
		
		/**
		 * Only text nodes are considered; a non-blank text equal to "true" selects the box, any
		 * other non-blank text clears it, and child elements are ignored.
		 */
		private void parseAllowVPNDisconnect(Element node) {
			
			Element AllowVPNDisconnectElement = node;
			NodeList AllowVPNDisconnectChildren = AllowVPNDisconnectElement
					.getChildNodes();
			int childrenLength = AllowVPNDisconnectChildren.getLength();

			for (int i = 0; i < childrenLength; i++)
			{
				Node node2 = AllowVPNDisconnectChildren.item(i);

				if (node2.getNodeType() == Node.TEXT_NODE) 
				{
					String value = node2.getTextContent().trim();
					if (value.length() > 0) 
					{
						if(value.equals("true"))
							editor.preferences2Panel.AllowVPNDisconnectCheckBox.setSelected(true);
						else
							editor.preferences2Panel.AllowVPNDisconnectCheckBox.setSelected(false);
					}							
				}				
			}
		}
		
		private void parseApplyLastVPNLocalResourceRules(Element node) {

			Element ApplyLastVPNLocalRes = node;				
			// The full text is used without trimming, so surrounding whitespace makes the value
			// count as false.
			String value = ApplyLastVPNLocalRes.getTextContent();
			if(value.equals("true"))
			{
				editor.preferences2Panel.ApplyVPNLocalResCheckBox.setSelected(true);
			}
			else
			{
				editor.preferences2Panel.ApplyVPNLocalResCheckBox.setSelected(false);
			}
		}
		
		/**
		 * Text sets the remediation box and the nested timeout element is handed on; other child
		 * elements are ignored.
		 */
		private void parseAllowCaptivePortal(Element node) {
			
			Element allowCaptivePortalRemediationElement = node;
			NodeList allowCaptivePortalChildren = allowCaptivePortalRemediationElement
					.getChildNodes();
			int childrenLength = allowCaptivePortalChildren.getLength();

			for (int i = 0; i < childrenLength; i++)
			{
				Node node2 = allowCaptivePortalChildren.item(i);

				if (node2.getNodeType() == Node.TEXT_NODE) 
				{
					String value = node2.getTextContent().trim();
					if (value.length() > 0) 
					{
						if(value.equals("true"))
							editor.preferences2Panel.AllowCPCheckBox.setSelected(true);
						else
							editor.preferences2Panel.AllowCPCheckBox.setSelected(false);
					}							
				}
				else
				{
					if(TAG_CAPTIVE_PORTAL_REMEDIATION_TIMEOUT.equals(node2.getNodeName()))
					{
						parseAllowCaptivePortalTimeout((Element)node2);
					}
				}
			}
		}
	
		private void parseAllowCaptivePortalTimeout(Element node) {
			
			Element captivePortalRemediationTimeoutElement = node;	
			// Repeats the name check the caller already made, so calling it with a different
			// element has no effect.
			if (TAG_CAPTIVE_PORTAL_REMEDIATION_TIMEOUT.equals(captivePortalRemediationTimeoutElement
					.getNodeName())) {
				editor.preferences2Panel.RTimeoutTextField.setText(captivePortalRemediationTimeoutElement
						.getTextContent());
			}			
		}

		/**
		 * Applies the attribute first, then matches the first child's trimmed text against the
		 * combo's own items at indices 2, 1 and 0 in that order. Matching against getItemAt means
		 * the profile literals are whatever the combo displays. An unmatched or missing value
		 * selects index 1 and shows an error dialog. Finally any server IP child fills the text
		 * field and its own attribute.
		 */
		private void parsePPPExclusion(Element node) {
			Element pppExElement = node;

			String value = pppExElement.getAttribute(
					TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();

			if (!value.equals("")) {
				if (value.equals("true"))
					editor.preferences2Panel.PPPE_UC.setSelected(true);
				else
					editor.preferences2Panel.PPPE_UC.setSelected(false);
			}

			NodeList pppExChildren = pppExElement.getChildNodes();
			int childrenLength = pppExChildren.getLength();

			String stringVal = "";
			// The value must be the first child node; the writer prints it directly after the
			// opening tag, before the nested server IP element.
			Node temp = pppExChildren.item(0);

			if (temp.getNodeType() == Node.TEXT_NODE)
				stringVal = temp.getTextContent().trim();

			if (stringVal.equals(editor.preferences2Panel.PPPEComboBox.getItemAt(2)))
				editor.preferences2Panel.PPPEComboBox.setSelectedIndex(2);
			else if (stringVal
					.equals(editor.preferences2Panel.PPPEComboBox.getItemAt(1)))
				editor.preferences2Panel.PPPEComboBox.setSelectedIndex(1);
			else if (stringVal
					.equals(editor.preferences2Panel.PPPEComboBox.getItemAt(0)))
				editor.preferences2Panel.PPPEComboBox.setSelectedIndex(0);
			else {
				editor.preferences2Panel.PPPEComboBox.setSelectedIndex(1);
				JOptionPane.showMessageDialog(editor,
								"Invalid PPPExclusion value in the XML profile.",
								"Error", JOptionPane.ERROR_MESSAGE);
			}			

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = pppExChildren.item(i);

				if (TAG_PPP_EXCLUSION_SERVER_IP.equals(node2.getNodeName())) {
					editor.preferences2Panel.PSITextField.setText(node2
							.getTextContent());					
					parsePPPExclusionServerIP((Element) node2);
				}
			}
		}

		private void parsePPPExclusionServerIP(Element node) {
			Element pppESIElement = node;

			String value = pppESIElement
					.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);

			// Unlike the other helpers there is no blank check, so a missing attribute clears the
			// box.
			if (value.equals("true"))
				editor.preferences2Panel.PSI_UC.setSelected(true);
			else
				editor.preferences2Panel.PSI_UC.setSelected(false);

		}

		/**
		 * A missing attribute clears the controllable box. The children are then walked: non-blank
		 * text sets the scripting box, the terminate flag is on only for exactly "true", and the
		 * post-logon script flag is off only for exactly "false", so an empty element leaves it
		 * selected.
		 */
		private void parseEnableScripting(Element node) {
			Element enableScriptingElement = node;

			String value2 = enableScriptingElement
					.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE);

			if (value2.equals("true"))
				editor.preferences2Panel.ES_UC.setSelected(true);
			else
				editor.preferences2Panel.ES_UC.setSelected(false);

			NodeList enableScriptingChildren = enableScriptingElement
					.getChildNodes();
			int childrenLength = enableScriptingChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = enableScriptingChildren.item(i);

				if (node2.getNodeType() == Node.TEXT_NODE) {
					String value = node2.getTextContent().trim();
					if (value.length() > 0) {
						if(value.equals("true"))
							editor.preferences2Panel.ESCheckBox
									.setSelected(true);
						else
							editor.preferences2Panel.ESCheckBox
									.setSelected(false);							
					}
				} else {

					if (TAG_TERMINATE_SCRIPT_ON_NEXT_EVENT
							.equals(node2.getNodeName())) 
					{
						if (node2.getTextContent().equals("true"))
							editor.preferences2Panel.TSONECheckBox
									.setSelected(true);
						else
							editor.preferences2Panel.TSONECheckBox
									.setSelected(false);
					}
					
					if (TAG_ENABLE_POST_SBL_ON_CONNECT_SCRIPT
							.equals(node2.getNodeName())) 
					{
						if (node2.getTextContent().equals("false"))
							editor.preferences2Panel.EPSOCSCheckBox
									.setSelected(false);
						else
							editor.preferences2Panel.EPSOCSCheckBox
									.setSelected(true);
					}
				}
			}
		}

		/**
		 * Dispatches each known child to its parser; unknown children and whitespace nodes fall
		 * through, and repeated elements are each parsed in document order.
		 */
		private void parseCertificateMatch(Element node) {
			Element certMatchElement = node;

			NodeList certMatchChildren = certMatchElement.getChildNodes();
			int childrenLength = certMatchChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = certMatchChildren.item(i);

				if (TAG_KEY_USAGE.equals(node2.getNodeName())) {
					parseKeyUsage((Element) node2);
				}

				if (TAG_MATCH_ONLY_CERTS_WITH_EKU.equals(node2.getNodeName())) {
					parseMatchCertsOnlyWithEKU((Element) node2);
				}
				
				if (TAG_MATCH_ONLY_CERTS_WITH_KU.equals(node2.getNodeName())) {
					parseMatchCertsOnlyWithKU((Element) node2);
				}

				if (TAG_EXTENDED_KEY_USAGE.equals(node2.getNodeName())) {
					parseExtendedKeyUsage((Element) node2);
				}

				if (TAG_DISTINGUISHED_NAME.equals(node2.getNodeName())) {
					parseDistinguishedName((Element) node2);
				}

				if (TAG_TEMPLATE_IDENTIFIER.equals(node2.getNodeName())) {
					parseTemplateIdentifier((Element) node2);
				}
			}
		}

		/**
		 * Uses doClick instead of setSelected, which toggles each box and runs its action
		 * listeners as a user click would. Because it toggles, a MatchKey value listed twice ends
		 * up unchecked, and the result depends on the box's state before loading. Values matching
		 * none of the nine literals are ignored.
		 */
		private void parseKeyUsage(Element node) {
			Element keyUsageElement = node;

			NodeList keyUsageChildren = keyUsageElement.getChildNodes();
			int childrenLength = keyUsageChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = keyUsageChildren.item(i);

				if (TAG_MATCH_KEY.equals(node2.getNodeName())) {
					String value = node2.getTextContent().trim();

					if (value.equals("Decipher_Only"))
						editor.certificateMatchPanel.decipherOnlyCHB
								.doClick();
					if (value.equals("Encipher_Only"))
						editor.certificateMatchPanel.encipherOnlyCHB.doClick();
					if (value.equals("CRL_Sign"))
						editor.certificateMatchPanel.crlSignCHB.doClick();
					if (value.equals("Key_Cert_Sign"))
						editor.certificateMatchPanel.keyCertSignCHB
								.doClick();
					if (value.equals("Key_Agreement"))
						editor.certificateMatchPanel.keyAgreementCHB
								.doClick();
					if (value.equals("Data_Encipherment"))
						editor.certificateMatchPanel.dataEnciphermentCHB
								.doClick();
					if (value.equals("Key_Encipherment"))
						editor.certificateMatchPanel.keyEnciphermentCHB
								.doClick();
					if (value.equals("Non_Repudiation"))
						editor.certificateMatchPanel.nonRepudiationCHB
								.doClick();
					if (value.equals("Digital_Signature"))
						editor.certificateMatchPanel.digitalSignatureCHB
								.doClick();
				}
			}
		}

		/**
		 * Trimmed text equal to "true" selects the box; anything else clears it.
		 */
		private void parseMatchCertsOnlyWithEKU(Element node) {
			Element keyUsageElement = node;

			String value = keyUsageElement.getTextContent().trim();
			if(value.equals("true"))
			{
				editor.certificateMatchPanel.matchOnlyCertsWithEKUCHB.setSelected(true);
			}
			else
			{
				editor.certificateMatchPanel.matchOnlyCertsWithEKUCHB.setSelected(false);
			}
			
		}
		
		/**
		 * Same rule as the EKU flag; the trim happens in the comparison instead.
		 */
		private void parseMatchCertsOnlyWithKU(Element node) {
			Element keyUsageElement = node;

			String value = keyUsageElement.getTextContent();
			if(value.trim().equals("true"))
			{
				editor.certificateMatchPanel.matchOnlyCertsWithKUCHB.setSelected(true);
			}
			else
			{
				editor.certificateMatchPanel.matchOnlyCertsWithKUCHB.setSelected(false);
			}			
		}

		/**
		 * Standard extended usages are toggled with doClick, with the same toggle behaviour as key
		 * usage. Each custom key is staged in the text field, which is then passed with the list
		 * and its model to ListFunctions.add. Once the custom model holds at least one entry the
		 * EKU-only box is enabled, matching the writer, which emits that flag only when custom
		 * keys exist.
		 */
		private void parseExtendedKeyUsage(Element node) {
			Element extendedKeyUsageElement = node;

			NodeList extendedKeyUsageChildren = extendedKeyUsageElement
					.getChildNodes();
			int childrenLength = extendedKeyUsageChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = extendedKeyUsageChildren.item(i);

				String value = node2.getTextContent().trim();

				if (TAG_EXTENDED_MATCH_KEY.equals(node2.getNodeName())) {

					if (value.equals("ServerAuth"))
						editor.certificateMatchPanel.serverAuthCHB.doClick();
					if (value.equals("ClientAuth"))
						editor.certificateMatchPanel.clientAuthCHB.doClick();
					if (value.equals("CodeSign"))
						editor.certificateMatchPanel.codeSignCHB.doClick();
					if (value.equals("EmailProtect"))
						editor.certificateMatchPanel.emailProtectCHB
								.doClick();
					if (value.equals("IPSecEndSystem"))
						editor.certificateMatchPanel.ipSecEndSystemCHB
								.doClick();
					if (value.equals("IPSecTunnel"))
						editor.certificateMatchPanel.ipSecTunnelCHB
								.doClick();
					if (value.equals("IPSecUser"))
						editor.certificateMatchPanel.ipSecUserCHB.doClick();
					if (value.equals("TimeStamp"))
						editor.certificateMatchPanel.timeStampCHB.doClick();
					if (value.equals("OCSPSign"))
						editor.certificateMatchPanel.ocspSignCHB.doClick();
					if (value.equals("DVCS"))
						editor.certificateMatchPanel.dvcsCHB.doClick();
					if (value.equals("IKEIntermediate"))
						editor.certificateMatchPanel.ikeIntermediateCHB
								.doClick();
				}

				if (TAG_CUSTOM_EXTENDED_MATCH_KEY.equals(node2.getNodeName())) {

					editor.certificateMatchPanel.CEMKTextField.setText(value);
					ListFunctions.add(
							editor.certificateMatchPanel.CEMKList,
							editor.certificateMatchPanel.customExtendedMatchKeyListModel,
							editor.certificateMatchPanel.CEMKTextField);
					if (editor.certificateMatchPanel.customExtendedMatchKeyListModel
							.size() > 0)
						editor.certificateMatchPanel.matchOnlyCertsWithEKUCHB.setEnabled(true);
				}
			}
		}

		/**
		 * Only definition elements are parsed; each adds one table row.
		 */
		private void parseDistinguishedName(Element node) {
			Element distinguishedNameElement = node;

			NodeList distinguishedNameChildren = distinguishedNameElement
					.getChildNodes();
			int childrenLength = distinguishedNameChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = distinguishedNameChildren.item(i);
				String nodeName = node2.getNodeName().trim();
				
				if (TAG_DISTINGUISHED_NAME_DEFINITION.equals(nodeName)) {
					parseDistinguishedNameDefinition((Element) node2);
				}

			}
		}

		/**
		 * Builds one table row with columns 0 name, 1 pattern, 2 wildcard, 3 operator and 4 match
		 * case, the same positions the writer reads back. Defaults differ per attribute: a missing
		 * Wildcard means "Disabled", a missing Operator means "Equal", and a missing MatchCase
		 * means "Enabled". Any other value maps to the opposite choice, so Operator="Foo" becomes
		 * "NotEqual".
		 */
		private void parseDistinguishedNameDefinition(Element node) {
			Element distinguishedNameDefinitionElement = node;

			Object[] rowData = new Object[5];

			String value = null;			

			value = distinguishedNameDefinitionElement.getAttribute(
					TAG_ATTRIBUTE_WILDCARD).trim();

			// The wildcard attribute is trimmed but the operator and match case attributes are
			// not.
			if (value.equals("") || value.equals("Disabled"))
				rowData[2] = "Disabled";
			else
				rowData[2] = "Enabled";
			

			value = distinguishedNameDefinitionElement
					.getAttribute(TAG_ATTRIBUTE_OPERATOR);

			if (value.equals("") || value.equals("Equal"))
				rowData[3] = "Equal";
			else
				rowData[3] = "NotEqual";

			value = distinguishedNameDefinitionElement.getAttribute(
					TAG_ATTRIBUTE_MATCH_CASE);

			if (value.equals("") || value.equals("Enabled"))
				rowData[4] = "Enabled";
			else
				rowData[4] = "Disabled";


			NodeList distinguishedNameDefinitionChildren = distinguishedNameDefinitionElement
					.getChildNodes();
			int childrenLength = distinguishedNameDefinitionChildren
					.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = distinguishedNameDefinitionChildren.item(i);
				value = node2.getTextContent().trim();				

				if (TAG_NAME.equals(node2.getNodeName())) {
					rowData[0] = value;
				}

				if (TAG_PATTERN.equals(node2.getNodeName())) {
					rowData[1] = value;
				}
			}

			// Undoes the escaping the writer applies to the pattern, skipping the same four name
			// fields the writer leaves unescaped; for example a pattern under "CN" is unescaped,
			// one under "DC" is kept as read.
			if(certDNFieldSupportsXMLSpecialCharacter((String)rowData[0]))
				rowData[1] = AcProfileUtils.unescapeXml((String)rowData[1]);
				
			// insertRow returns the table's new data or null; on non-null a fresh TableModel is
			// built and rowLength is set from its row count, and the writer depends on rowLength
			// to know how many rows to emit.
			Object[][] data = TableFunctions.insertRow(rowData,
					editor.certificateMatchPanel.DNTable,
					editor.certificateMatchPanel.distinguishedNameTableModel,
					editor.certificateMatchPanel.distinguishedNameTableModel.columnNames);

			if (data != null) {
				editor.certificateMatchPanel.distinguishedNameTableModel = new TableModel(
						data,
						editor.certificateMatchPanel.distinguishedNameTableModel.columnNames);
				editor.certificateMatchPanel.distinguishedNameTableModel.rowLength = editor.certificateMatchPanel.distinguishedNameTableModel
						.getRowCount();

				editor.certificateMatchPanel.DNTable
						.setModel(editor.certificateMatchPanel.distinguishedNameTableModel);
			}

			// Edit and delete are enabled after every definition, even when insertRow returned
			// null.
			editor.certificateMatchPanel.DNDelete.setEnabled(true);
			editor.certificateMatchPanel.DNEdit.setEnabled(true);
		}

		/**
		 * An exception from one definition is printed and that definition skipped, so the
		 * remaining ones still load.
		 */
		private void parseTemplateIdentifier(Element node) {
			Element templateIdentifierElement = node;
			NodeList templateIdentifierChildren = templateIdentifierElement
					.getChildNodes();
			int childrenLength = templateIdentifierChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = templateIdentifierChildren.item(i);
				if (TAG_TEMPLATE_IDENTIFIER_DEFINITION.equals(node2.getNodeName())) {
					try {
						parseTemplateIdentifierDefinition((Element) node2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}

		/**
		 * Builds a two-column row of identifier and operator. Empty text throws, which the caller
		 * catches. A missing or "Equal" operator gives "Equal", "NotEqual" gives "NotEqual", and
		 * any other value, such as "Include" or an unknown word, gives "Include". The row is then
		 * added and the table model rebuilt in the same way as for distinguished names.
		 */
		private void parseTemplateIdentifierDefinition(Element node)
				throws Exception {
			Element keyIdentifierDefinition = node;

			Object[] rowData = new Object[2];

			String value = keyIdentifierDefinition.getTextContent().trim();

			if (null == value || value.isEmpty()) {
				throw new Exception("Error: Template Identifier Value Unknown");
			}

			rowData[0] = value;
			value = keyIdentifierDefinition
					.getAttribute(TAG_ATTRIBUTE_OPERATOR).trim();

			if (value.equals("") || value.equals("Equal"))
				rowData[1] = "Equal";
			else if (value.equals("NotEqual"))
				rowData[1] = "NotEqual";
			else
				rowData[1] = "Include";

			Object[][] data = TableFunctions
					.insertRow(
							rowData,
							editor.certificateMatchPanel.templateIdentifierMatchingTable,
							editor.certificateMatchPanel.templateIdentifierMatchTableModel,
							editor.certificateMatchPanel.templateIdentifierMatchTableModel.columnNames);

			if (data != null) {
				editor.certificateMatchPanel.templateIdentifierMatchTableModel = new TableModel(
						data,
						editor.certificateMatchPanel.templateIdentifierMatchTableModel.columnNames);
				editor.certificateMatchPanel.templateIdentifierMatchTableModel.rowLength = editor.certificateMatchPanel.templateIdentifierMatchTableModel
						.getRowCount();

				editor.certificateMatchPanel.templateIdentifierMatchingTable
						.setModel(editor.certificateMatchPanel.templateIdentifierMatchTableModel);
			}

			editor.certificateMatchPanel.templateIdentifierMatchDeleteButton
					.setEnabled(true);
			editor.certificateMatchPanel.templateIdentifierMatchEditButton
					.setEnabled(true);

		}

		/**
		 * The presence of a device lock element selects its box, and its attributes fill the
		 * remaining controls.
		 */
		private void parseMobilePolicy(Element node) {
			Element mobilePolicyElement = node;

			NodeList mobPolChildren = mobilePolicyElement.getChildNodes();
			int childrenLength = mobPolChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = mobPolChildren.item(i);

				if (TAG_DEVICE_LOCK_REQUIRED.equals(node2.getNodeName())) {
					editor.mobilePolicyPanel.DLRCheckBox.setSelected(true);
					parseDeviceLockRequired((Element) node2);
				}
			}
		}

		/**
		 * Each attribute is copied only when non-blank, so missing ones leave the fields as they
		 * were. Password complexity "alpha" gives 0, "pin" gives 1, anything else 2; a missing
		 * complexity returns without changing the combo.
		 */
		private void parseDeviceLockRequired(Element node) {
			Element deviceLockReqElement = node;

			String value = deviceLockReqElement.getAttribute(
					TAG_ATTRIBUTE_MAXIMUM_TIMEOUT_MINUTES).trim();

			if (!value.equals(""))
				editor.mobilePolicyPanel.MTMTextField.setText(value);

			value = deviceLockReqElement.getAttribute(
					TAG_ATTRIBUTE_MINIMUM_PASSWORD_LENGTH).trim();

			if (!value.equals(""))
				editor.mobilePolicyPanel.MPLTextField.setText(value);

			value = deviceLockReqElement.getAttribute(
					TAG_ATTRIBUTE_PASSWORD_COMPLEXITY).trim();

			if (value.equals(""))
				return;

			if (value.equals("alpha"))
				editor.mobilePolicyPanel.PCComboBox.setSelectedIndex(0);
			else if (value.equals("pin"))
				editor.mobilePolicyPanel.PCComboBox.setSelectedIndex(1);
			else
				editor.mobilePolicyPanel.PCComboBox.setSelectedIndex(2);
		}

		/**
		 * Copies threshold, CA URL, import stores, automatic SCEP host and the SCEP block into the
		 * enrollment panel. The Windows import store maps "All" to 0, "Machine" to 1, anything
		 * else to 2; the Linux store maps "All" to 0, its second literal to 1, anything else to 2.
		 */
		private void parseCertificateEnrollment(Element node) {
			Element certEnrollmentElement = node;

			NodeList certEnrollmentChildren = certEnrollmentElement
					.getChildNodes();
			int childrenLength = certEnrollmentChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = certEnrollmentChildren.item(i);
				String value = node2.getTextContent().trim();

				if (TAG_CERTIFICATE_EXPIRATION_THRESHOLD.equals(node2
						.getNodeName())) {
					editor.certificateEnrollmentPanel.CETTextField
							.setText(value);
				}

				if (TAG_CA_URL.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.CAURLTextField
							.setText(value);
					// The text field gets the trimmed URL, and the helper then reads the challenge
					// prompt and thumbprint attributes from the same element.
					parseCAURL((Element) node2);
				}

				if (TAG_CERTIFICATE_IMPORT_STORE.equals(node2.getNodeName())) {
					if (value.equals("All"))
						editor.certificateEnrollmentPanel.CISComboBox
								.setSelectedIndex(0);
					else if (value.equals("Machine"))
						editor.certificateEnrollmentPanel.CISComboBox
								.setSelectedIndex(1);
					else
						editor.certificateEnrollmentPanel.CISComboBox
								.setSelectedIndex(2);
				}
				
				if (TAG_CERTIFICATE_IMPORT_STORE_LINUX.equals(node2.getNodeName())) {
					if (value.equals("All"))
						editor.certificateEnrollmentPanel.CISLinuxComboBox
								.setSelectedIndex(0);
					else if (value.equals("UserFirefoxNSS"))
						editor.certificateEnrollmentPanel.CISLinuxComboBox
								.setSelectedIndex(1);
					else
						editor.certificateEnrollmentPanel.CISLinuxComboBox
								.setSelectedIndex(2);
				}

				if (TAG_AUTOMATIC_SCEP_HOST.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.ASCEPHTextField
							.setText(value);
				}

				if (TAG_CERTIFICATE_SCEP.equals(node2.getNodeName())) {
					parseCertificateSCEP((Element) node2);
				}
			}


		}

		/**
		 * The prompt box is selected only for "true", so a missing attribute clears it; the
		 * thumbprint field is written only when the attribute is non-blank.
		 */
		private void parseCAURL(Element node) {
			Element caURLElement = node;

			String value = caURLElement.getAttribute(
					TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW).trim();

			String value2 = caURLElement.getAttribute(
					TAG_ATTRIBUTE_THUMBPRINT).trim();

			if (value.equals("true"))
				editor.certificateEnrollmentPanel.PFCPCheckBox.setSelected(true);
			else
				editor.certificateEnrollmentPanel.PFCPCheckBox.setSelected(false);

			if (!value2.equals(""))
				editor.certificateEnrollmentPanel.ThumbprintTextField
						.setText(value2);
		}

		/**
		 * Copies each SCEP child into its field. Subject name parts are unescaped, which reverses
		 * the escaping the writer applies; the CA domain and key size are copied as read. The two
		 * check boxes are on only for the exact text "true".
		 */
		private void parseCertificateSCEP(Element node) {
			Element certificateSCEPElement = node;

			NodeList certificateSCEPChildren = certificateSCEPElement
					.getChildNodes();
			int childrenLength = certificateSCEPChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = certificateSCEPChildren.item(i);
				String value = node2.getTextContent().trim();

				if (TAG_CA_DOMAIN.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.CADTextField
							.setText(value);
				}

				if (TAG_NAME_CN.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.NameTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_DEPARTMENT_OU.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.DepartmentTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_COMPANY_O.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.CompanyTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_STATE_ST.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.SSTTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_STATE_SP.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.SSPTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_COUNTRY_C.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.CountryTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_EMAIL_EA.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.EmailTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				// allows for multiple domain entries, comma separated
				if (TAG_DOMAIN_DC.equals(node2.getNodeName())) {
					// Several domain elements are joined with commas, e.g. "a" then "b" gives
					// "a,b"; the writer splits on commas and semicolons to print one element per
					// domain again. This relies on the field being empty before loading, otherwise
					// new values are appended to old text.
					String prevTxt = editor.certificateEnrollmentPanel.DomainTextField.getText();
					if(prevTxt != null && !prevTxt.isEmpty()){
						editor.certificateEnrollmentPanel.DomainTextField.setText(prevTxt + "," + value);
					}
					else{
						editor.certificateEnrollmentPanel.DomainTextField.setText(value);
					}
				}

				if (TAG_SURNAME_SN.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.SNTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_GIVENNAME_GN.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.GNTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_UNSTRUCTNAME_N.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.UNTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_INITIALS_I.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.InitialsTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_QUALIFIER_GEN.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.QGENTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_QUALIFIER_DN.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.QDNTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_CITY_L.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.CityTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_TITLE_T.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.TitleTextField
							.setText(AcProfileUtils.unescapeXml(value));
				}

				if (TAG_KEY_SIZE.equals(node2.getNodeName())) {
					editor.certificateEnrollmentPanel.KSTextField
							.setText(value);
				}

				if (TAG_DISPLAY_GET_CERT_BUTTON.equals(node2.getNodeName())) 
				{
					if(value.equals("true"))
					{
						editor.certificateEnrollmentPanel.DGCBCheckBox
						.setSelected(true);
					}
					else
					{
						editor.certificateEnrollmentPanel.DGCBCheckBox
						.setSelected(false);
					}
				}

				if (TAG_REQUIRE_ACCESS_CONTROL_ON_DEVICE.equals(node2
						.getNodeName())) {
					if(value.equals("true"))
					{
						editor.certificateEnrollmentPanel.RACDCheckBox
								.setSelected(true);
					}
					else
					{
						editor.certificateEnrollmentPanel.RACDCheckBox
						.setSelected(false);
					}
				}
			}

		}

		/**
		 * Each host entry becomes one table row plus entries in the server list panel's per-host
		 * maps; other children are ignored.
		 */
		private void parseServerList(Element node) {
			Element serverListElement = node;

			NodeList serverListChildren = serverListElement.getChildNodes();
			int childrenLength = serverListChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = serverListChildren.item(i);

				if (TAG_HOST_ENTRY.equals(node2.getNodeName())) {
					parseHostEntry((Element) node2);
				}
			}


		}

		/**
		 * Builds one server table row whose length comes from serverListPanel.getTableRowCount().
		 * Column 0 is the unescaped host name, 1 the address, 2 the user group, 3 the backup list
		 * marker, 4 the SCEP or CA marker, 5 the mobile info marker, and the pin column comes from
		 * getCertPinTabIndex. Details too large for a cell go into maps keyed by the host name, so
		 * a second entry with the same name replaces the first one's map values.
		 */
		private void parseHostEntry(Element node) {
			Element HostEntryElement = node;

			Object[] rowData = new Object[editor.serverListPanel
					.getTableRowCount()];

			String serverList = "";
			String serverListLB = "";
			String AutomaticSCEPHost = "";
			String CAURL = "";
			PrimaryProtocol primProtocol = new PrimaryProtocol();
			MobileHostEntryInfo mbHostEntryInfo = null;
			List<String[]> certPinListItems = null;
			
			// Every column except the host name starts as an empty string, so a missing element
			// shows as blank rather than null.
			for (int i = 1; i < rowData.length; i++)
				rowData[i] = "";

			NodeList hostEntryChildren = HostEntryElement.getChildNodes();
			int childrenLength = hostEntryChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = hostEntryChildren.item(i);
				String value = node2.getTextContent().trim();

				if (TAG_HOST_NAME.equals(node2.getNodeName())) {
					rowData[0] = AcProfileUtils.unescapeXml(value);
				}

				if (TAG_HOST_ADDRESS.equals(node2.getNodeName())) {
					rowData[1] = value;
				}

				if (TAG_USER_GROUP.equals(node2.getNodeName())) {
					rowData[2] = value;
				}

				if (TAG_BACKUP_SERVER_LIST.equals(node2.getNodeName())) {					
					rowData[3] = "See Details";
					// The addresses are kept as one string in the form "addr,\n" per host; the
					// writer splits it again on that separator.
					serverList = serverList
							+ parseSLBackupServerList((Element) node2);
				}

				// Load balancing servers, the SCEP host, the CA URL and mobile info are read only
				// outside management tunnel mode.
				if (!editor.IsMgmtTunnelEditor()) {
					if(TAG_LOAD_BAL_SERVER_LIST.equals(node2.getNodeName())) {
						serverListLB = serverListLB
								+ parseSLLoadBalServerList((Element) node2);
					}
					if (TAG_AUTOMATIC_SCEP_HOST.equals(node2.getNodeName())) {
						rowData[4] = "See Details";
						AutomaticSCEPHost = value;
					}
					if (TAG_CA_URL.equals(node2.getNodeName())) {
						rowData[4] = "See Details";
						CAURL = value;
						// The prompt and thumbprint maps are keyed by the CA URL itself rather
						// than the host name, so two hosts sharing a CA URL share those two
						// settings.
						parseSLCAURL((Element) node2, CAURL);
					}
					if (TAG_MOBILE_HOST_ENTRY_INFO.equals(node2.getNodeName())) {
						rowData[5] = "See Details";
						mbHostEntryInfo = parseMobileHostEntryInfo((Element) node2);
					}
				}

				if (TAG_CERTIFICATE_PIN_LIST.equals(node2.getNodeName())) {

					// Only the pin list's presence is shown in the table; the pins themselves go
					// into certPinListMap below.
					rowData[editor.serverListPanel.getCertPinTabIndex()] = "See Details";
					certPinListItems = parseCertificatePins((Element) node2);
				}

				if (TAG_PRIMARYPROTOCOL.equals(node2.getNodeName()))
				{
					primProtocol = parsePrimaryProtocol((Element)node2);
				}
			}

			// A host without its own backup list is marked "-- Inherited --"; the writer emits a
			// per-host backup list only for "See Details".
			if (rowData[3].equals("")) {
				rowData[3] = "-- Inherited --";
			}

			// The backup and load balancing strings are stored even when empty, so each parsed
			// host has an entry in both maps.
			editor.serverListPanel.serverListMap.put(rowData[0].toString(),
					serverList);
			editor.serverListPanel.loadBalListMap.put(rowData[0].toString(),
					serverListLB);

			if (!AutomaticSCEPHost.isEmpty())
				editor.serverListPanel.automaticSCEPHostMap.put(
						rowData[0].toString(), AutomaticSCEPHost);

			if (!CAURL.isEmpty()) {
				editor.serverListPanel.serverListCAURLMap.put(rowData[0]
						.toString(), CAURL);
			}

			// Stored for every host, using the default object when the entry has no primary
			// protocol element, so the writer always finds an entry for hosts loaded here.
			editor.serverListPanel.serverListPrimaryProtocol.put(rowData[0].toString(), primProtocol);
			
			if (mbHostEntryInfo != null) {
				editor.serverListPanel.serverListMobileInfoMap.put(
						rowData[0].toString(), mbHostEntryInfo);
			}

			// A pin list that came back null or with no usable pins leaves no map entry for this
			// host.
			if (null != certPinListItems && certPinListItems.size() > 0) {
				editor.serverListPanel.certPinListMap.put(rowData[0].toString(),
						certPinListItems);
			}

			// The table model is rebuilt in the same way as for the distinguished name table, and
			// rowLength is what the writer uses to count hosts.
			Object[][] data = TableFunctions.insertRow(rowData,
					editor.serverListPanel.serverListTable,
					editor.serverListPanel.serverListTableModel,
					editor.serverListPanel.serverListTableModel.columnNames);
			if (data != null) {
				editor.serverListPanel.serverListTableModel = new TableModel(
						data,
						editor.serverListPanel.serverListTableModel.columnNames);
				editor.serverListPanel.serverListTableModel.rowLength = editor.serverListPanel.serverListTableModel
						.getRowCount();

				editor.serverListPanel.serverListTable
						.setModel(editor.serverListPanel.serverListTableModel);
			}

			editor.serverListPanel.serverListEdit.setEnabled(true);
			editor.serverListPanel.serverListDelete.setEnabled(true);
			editor.serverListPanel.serverListViewBS.setEnabled(false);

			// In management tunnel mode the add button is disabled once a host entry has been
			// loaded.
			if (rowData.length > 0 && editor.IsMgmtTunnelEditor())
				editor.serverListPanel.serverListAdd.setEnabled(false);
		}

		/**
		 * An element whose text is exactly "false" is skipped and leaves pinning as it was; any
		 * other content turns pinning on and enables the add button. Only the first nested pin
		 * list is loaded into the panel's table, because the loop stops there.
		 */
		private void parseCertPinPrefAndGlobalPins(Element node) {
			if (node.getTextContent().equals("false")) {
				return;
			} else {
				editor.certificatePinPanel.enableCertPinningCheckBox.setSelected(true);
				editor.certificatePinPanel.addCertPinBtn.setEnabled(true);
			}

			NodeList certPinNodeList = node.getChildNodes();
			int length = certPinNodeList.getLength();

			for (int i = 0; i < length; i++) {
				Node cPinNode = certPinNodeList.item(i);
				
				if (TAG_CERTIFICATE_PIN_LIST.equals(cPinNode.getNodeName())) {
					List<String[]> certPins = parseCertificatePins((Element) cPinNode	);
					editor.certificatePinPanel.populateCertPinsTable(certPins);
					break;
				}
			}
		}
		
		/**
		 * Returns null when the list element has no child nodes at all, and otherwise a list that
		 * may be empty. Each Pin contributes a {subject, issuer, pin} triple; the subject and
		 * issuer attributes are unescaped because the writer escapes them. Whitespace nodes
		 * between Pin elements are skipped by the name check.
		 */
		private List<String[]> parseCertificatePins(Element cPinListElt) {
			NodeList pinNodeList = cPinListElt.getChildNodes();
			int length = pinNodeList.getLength();

			// No pins listed. Ignoring it.
			if (0 == length) {
				return null;
			}

			String subject, issuer, pin;

			List<String[]> certPinsList = new ArrayList<String[]>();

			for (int i = 0; i < length; i++) {
				Node curNode = pinNodeList.item(i);

				pin = curNode.getTextContent().trim();

				if (TAG_PIN.equals(curNode.getNodeName())) {
					subject = AcProfileUtils.unescapeXml(((Element) curNode).getAttribute(TAG_ATTRIBUTE_PIN_CERT_SUBJECT));
					issuer =  AcProfileUtils.unescapeXml(((Element) curNode).getAttribute(TAG_ATTRIBUTE_PIN_CERT_ISSUER));
	
					/*
					 * The data is valid only if each subject, issuer and pin
					 * is not empty/null. If any value is missing, ignoring the 
					 * complete data
					 */
					if (false == (subject.isEmpty() || issuer.isEmpty() || pin.isEmpty()) ) {
						certPinsList.add(new String[] { subject, issuer, pin });
					}
				}
			}

			return certPinsList;
		}
		
		/**
		 * Builds a fresh info object from the element's children: certificate policy text, two
		 * booleans that are true only for exactly "true", and DNS match lists. Both the
		 * always-connect list and the connect-if-needed list go into ifNeededList, and the writer
		 * prints that list under ConnectIfNeededDomainList, so always-connect entries are saved
		 * back under the if-needed element.
		 */
		private MobileHostEntryInfo parseMobileHostEntryInfo(Element node) {
			String nodeName;

			MobileHostEntryInfo mbHostEntryInfo = new MobileHostEntryInfo();
			Element hostEntryInfoElt = node;
			NodeList hostEntryInfoChildren = hostEntryInfoElt.getChildNodes();
			int childrenLength = hostEntryInfoChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node currNode = hostEntryInfoChildren.item(i);
				String nodeText = currNode.getTextContent().trim();
				nodeName = currNode.getNodeName();

				if (TAG_CERTIFICATE_POLICY.equals(nodeName)) {
					mbHostEntryInfo.certPolicy = nodeText;
				}
				if (TAG_CONNECT_ON_DEMAND.equals(nodeName)) {
					mbHostEntryInfo.connectOnDemand = nodeText.equals("true");
				}
				if (TAG_NEVER_CONNECT_DOMAIN_LIST.equals(nodeName)) {

					NodeList domainListChildren = currNode.getChildNodes();
					int domainListLen = domainListChildren.getLength();
					for (int nc = 0; nc < domainListLen; nc++) {
						Node chldNode = domainListChildren.item(nc);
						String dnsMatch = chldNode.getTextContent().trim();
						if (TAG_ON_DEMAND_DNS_MATCH.equals(chldNode.getNodeName())) {
							mbHostEntryInfo.neverList.add(dnsMatch);
						}
					}
				}

				if (TAG_ALWAYS_CONNECT_DOMAIN_LIST.equals(nodeName)
						|| TAG_CONNECT_IF_NEEDED_DOMAIN_LIST.equals(nodeName)) {

					NodeList domainListChildren = currNode.getChildNodes();
					int domainListLen = domainListChildren.getLength();
					for (int nc = 0; nc < domainListLen; nc++) {
						Node chldNode = domainListChildren.item(nc);
						String dnsMatch = chldNode.getTextContent().trim();
						if (TAG_ON_DEMAND_DNS_MATCH.equals(chldNode.getNodeName())) {
							mbHostEntryInfo.ifNeededList.add(dnsMatch);
						}
					}
				}

				if (TAG_ACTIVATE_ON_IMPORT.equals(nodeName)) {
					mbHostEntryInfo.activateOnImport = nodeText.equals("true");
				}
			}
			return mbHostEntryInfo;
		}

		/**
		 * The global backup server list: each address is staged in the text field and passed with
		 * the list and its model to ListFunctions.add.
		 */
		private void parseBackupServerList(Element node) {
			Element backupServerListElement = node;

			NodeList bslChildren = backupServerListElement.getChildNodes();
			int childrenLength = bslChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = bslChildren.item(i);
				String value = node2.getTextContent().trim();

				if (TAG_HOST_ADDRESS.equals(node2.getNodeName())) {
					editor.backupServersPanel.hostAddressTextField
							.setText(value);
					ListFunctions.add(
							editor.backupServersPanel.BSList,
							editor.backupServersPanel.backupServerListModel,
							editor.backupServersPanel.hostAddressTextField);

				}
			}

		}

		/**
		 * Flattens the host addresses into one string, each followed by ",\n"; for "a" and "b" the
		 * result is "a,\nb,\n", which the writer splits back into "a" and "b". Returns an empty
		 * string when there are no addresses.
		 */
		private String parseSLBackupServerList(Element node) {

			String output = "";

			Element backupServerListElement = node;

			NodeList bslChildren = backupServerListElement.getChildNodes();
			int childrenLength = bslChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = bslChildren.item(i);
				String value = node2.getTextContent().trim();

				if (TAG_HOST_ADDRESS.equals(node2.getNodeName())) {
					output = output + value + ",\n";
				}
			}

			return output;
		}
		
		/**
		 * Same flattening as the backup list, for the load balancing list; the result goes into a
		 * separate map.
		 */
		private String parseSLLoadBalServerList(Element node) {

			String output = "";

			Element backupServerListElement = node;

			NodeList bslChildren = backupServerListElement.getChildNodes();
			int childrenLength = bslChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = bslChildren.item(i);
				String value = node2.getTextContent().trim();

				if (TAG_HOST_ADDRESS.equals(node2.getNodeName())) {
					output = output + value + ",\n";
				}
			}

			return output;
		}

		/**
		 * Records the prompt flag as the string "true" or "false" and the thumbprint, possibly
		 * empty, under the CA URL key; the writer looks both up through the host's CA URL.
		 */
		private void parseSLCAURL(Element node, String CAURL) {
			Element caURLElement = node;

			String value = caURLElement.getAttribute(
					TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW).trim();

			String value2 = caURLElement.getAttribute(
					TAG_ATTRIBUTE_THUMBPRINT).trim();

			if (value.equals("true"))
				editor.serverListPanel.serverListPFCPMap.put(CAURL, "true");
			else
				editor.serverListPanel.serverListPFCPMap.put(CAURL, "false");

			editor.serverListPanel.serverListThumbprintMap.put(CAURL, value2);

		}

		/**
		 * Applies the attribute, then reads the flag from the first child node: "true" or "false"
		 * set the box, and anything else, including a leading element instead of text, clears it
		 * and shows an error dialog. The nested improvement and suspend time elements fill their
		 * text fields as read.
		 */
		private void parseEnableAutomaticServerSelection(Element node) {
			Element enabAUtoServerElement = node;

			String value = enabAUtoServerElement.getAttribute(
					TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();

			if (!value.equals("")) {
				if (value.equals("true"))
					editor.preferences2Panel.EnableAutomatic_UC.setSelected(true);
				else
					editor.preferences2Panel.EnableAutomatic_UC.setSelected(false);
			}

			NodeList enableAutomaticChildren =
					enabAUtoServerElement.getChildNodes();
			int childrenLength = enableAutomaticChildren.getLength();

			String stringVal = "";
			Node temp = enableAutomaticChildren.item(0);

			if (temp.getNodeType() == Node.TEXT_NODE)
				stringVal = temp.getTextContent().trim();
			if (stringVal.equals("true"))
				editor.preferences2Panel.EASSelectionCheckBox
						.setSelected(true);
			else if (stringVal.equals("false"))
				editor.preferences2Panel.EASSelectionCheckBox
						.setSelected(false);
			else {
				editor.preferences2Panel.EASSelectionCheckBox
						.setSelected(false);
				JOptionPane
						.showMessageDialog(
								editor,
								"Invalid Enable Automatic Server Selection value in the XML profile.",
								"Error", JOptionPane.ERROR_MESSAGE);
			}

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = enableAutomaticChildren.item(i);
				String value2 = node2.getTextContent().trim();

				if (TAG_ENABLE_AUTOSERVERSELECTIONIMPROVEMENT.equals(node2
						.getNodeName()))
					editor.preferences2Panel.PerformImprovTextField
							.setText(value2);
				else if (TAG_ENABLE_AUTOSERVERSELECTIONSUSPENDTIME
						.equals(node2.getNodeName()))
					editor.preferences2Panel.SuspensionTimeTextField
							.setText(value2);
			}
		}

		/**
		 * Non-blank text sets the retain box; a user enforcement child of "SameUserOnly" gives
		 * index 0 and any other non-blank value gives 1. The writer turns the selected item back
		 * into "SameUserOnly" or "AnyUser".
		 */
		private void parseRetainVpnOnLogoff(Element node) {
			Element retainVpnOnLogoffElement = node;

			NodeList reVpnOnChildren = retainVpnOnLogoffElement
					.getChildNodes();
			int childrenLength = reVpnOnChildren.getLength();

			for (int i = 0; i < childrenLength; i++) {
				Node node2 = reVpnOnChildren.item(i);

				if (node2.getNodeType() == Node.TEXT_NODE) {
					String value = node2.getTextContent().trim();

					if (value.length() > 0) {
						if(value.equals("true"))
							editor.preferences2Panel.RetainVpnOnLogoffCB
									.setSelected(true);
						else
							editor.preferences2Panel.RetainVpnOnLogoffCB
									.setSelected(false);
					}
				} else {
					if (TAG_USER_ENFORCEMENT.equals(node2.getNodeName())) {
						String value = node2.getTextContent().trim();

						if (value.length() > 0) {
							if (value.equals("SameUserOnly"))
								editor.preferences2Panel.UserEnforcementComboBox
										.setSelectedIndex(0);
							else
								editor.preferences2Panel.UserEnforcementComboBox
										.setSelectedIndex(1);
						}
					}
				}

			}
		}

		/**
		 * Non-blank text chooses the protocol: "SSL" in any letter case gives "SSL", any other
		 * text gives "IPsec". The EAP-only flag is set true at the end unless a
		 * StandardAuthenticationOnly child was seen, in which case that child's parser decides it.
		 * For example, IPsec with StandardAuthenticationOnly true and method "IKE-RSA" yields
		 * protocol "IPsec", the flag false and that method.
		 */
		private PrimaryProtocol parsePrimaryProtocol(Element node)
		{
			Element primaryProtocolElement = node;

			NodeList primaryProtocolChildren = primaryProtocolElement.getChildNodes();
			int childrenLength = primaryProtocolChildren.getLength();
			boolean EAPAnyConnectOnlyOK = true;
			
			PrimaryProtocol protocolObj = new PrimaryProtocol();
			
			for (int i = 0; i < childrenLength; i++)
			{
				Node protocolSubTree = primaryProtocolChildren.item(i);

				if(protocolSubTree.getNodeType() == Node.TEXT_NODE)
				{
					String value = protocolSubTree.getTextContent().trim();
					if(value.length()>0)
					{						
						if(value.compareToIgnoreCase("SSL")==0)
						{
							protocolObj.primProtocol = new String("SSL");
						}
						else
						{
							protocolObj.primProtocol = new String("IPsec");
						}
					}
				}


				if (TAG_STANDARDAUTHENTICATIONONLY.equals(protocolSubTree.getNodeName())) 
				{
					EAPAnyConnectOnlyOK = false;
					parseEAPAnyConnectOnly((Element)protocolSubTree, protocolObj);
				}
			}
			
			if (EAPAnyConnectOnlyOK) {
				protocolObj.EAPAnyConnectOnly = true;
			}
			
			return protocolObj;
		}
		
		/**
		 * Non-blank text sets the EAP-only flag to false for "true" in any case and to true for
		 * anything else. Child elements supply the IKE authentication method and the IKE identity,
		 * both trimmed.
		 */
		private void parseEAPAnyConnectOnly(Element node, PrimaryProtocol protocolObj)
		{
			NodeList standardAuthChildren = node.getChildNodes();
			int childrenLength = standardAuthChildren.getLength();
			
			String value;
									
			for(int i = 0; i<childrenLength; i++)
			{
				Node standardAuth = standardAuthChildren.item(i);
								
				if(standardAuth.getNodeType()==Node.TEXT_NODE)
				{
					value = standardAuth.getTextContent().trim();
					if(value.length()>0)
					{
						if(value.compareToIgnoreCase("true")== 0)
						{
							protocolObj.EAPAnyConnectOnly = false;
						}
						else
						{
							protocolObj.EAPAnyConnectOnly = true;
						}
					}
				}
				else
				{
					if(TAG_AUTHMETHODDURINGIKENEGOTIATION.equals(standardAuth.getNodeName()))
					{
						value = standardAuth.getTextContent().trim();
						protocolObj.authMethod = new String(value);
					}		
					if(TAG_IKEIDENTITY.equals(standardAuth.getNodeName()))
					{
						protocolObj.ikeIdentity = new String(standardAuth.getTextContent().trim());
					}
				}
			}
		}

		/**
		 * The mode comes from the first child node and is matched against the combo's items at 2,
		 * 1 and 0; an unmatched value selects 0 and shows an error dialog. Any nested address
		 * element is parsed afterwards, whatever the mode.
		 */
		private void parsePublicProxySettings(Element node)
		{			
			NodeList psChildren = node.getChildNodes();
			
			String stringVal = "";
			Node temp = psChildren.item(0);

			if(temp.getNodeType() == Node.TEXT_NODE)
				stringVal = temp.getTextContent().trim();

			if (stringVal.equals(editor.preferences2Panel.PSComboBox.getItemAt(2)))
				editor.preferences2Panel.PSComboBox.setSelectedIndex(2);
			else if (stringVal.equals(editor.preferences2Panel.PSComboBox.getItemAt(1)))
				editor.preferences2Panel.PSComboBox.setSelectedIndex(1);
			else if (stringVal.equals(editor.preferences2Panel.PSComboBox.getItemAt(0)))
				editor.preferences2Panel.PSComboBox.setSelectedIndex(0);
			else 
			{
				editor.preferences2Panel.PSComboBox.setSelectedIndex(0);
				JOptionPane.showMessageDialog(editor,"Invalid Public Proxy Settings value in the XML profile.","Error",JOptionPane.ERROR_MESSAGE);
			}

			int childrenLength = psChildren.getLength();
			
			for (int i = 0; i < childrenLength; i++)
			{
				Node psNode = psChildren.item(i);

				if (TAG_PUBLIC_PROXY_SERVER_ADDRESS.equals(psNode.getNodeName()))
				{
					parsePublicProxyServerAddress((Element)psNode);
				}
			}
		}

		/**
		 * Copies the trimmed address and sets the controllable box only for exactly "true", so a
		 * missing attribute clears it.
		 */
		private void parsePublicProxyServerAddress(Element node)
		{
			editor.preferences2Panel.PublicProxyServerSettingTextField.setText((node.getTextContent().trim()));			
			
			String uc = node.getAttribute(TAG_ATRRIBUTE_USER_CONTROLLABLE).trim();
			if (uc.equals("true"))
				editor.preferences2Panel.ProxySetting_UC.setSelected(true);
			else
				editor.preferences2Panel.ProxySetting_UC.setSelected(false);
		}

		/**
		 * Enables the HTTPS server controls when either DNS field already holds text, which
		 * depends on those elements appearing earlier in the policy. Each server element is added
		 * to the list model, and the untrusted interface box is enabled only if at least one
		 * server was found. The list is then pointed at the panel's model so it shows the added
		 * entries.
		 */
		private void parseTrustedHttpsServerList(Element tHSListElt) {

			final String server = editor.preferences2Panel.TDSTextField.getText().trim();
			final String domain = editor.preferences2Panel.TDDTextField.getText().trim();

			if ((null != domain && domain.length() > 0)
					|| (null != server && server.length() > 0)) {

				editor.preferences2Panel.HttpsTrustedServerLabel.setEnabled(true);
				editor.preferences2Panel.HttpsLabel.setEnabled(true);
				editor.preferences2Panel.HttpsTrustedServerTextField.setEnabled(true);
				editor.preferences2Panel.addHttpsTrustedServerButton.setEnabled(true);
				editor.preferences2Panel.delHttpsTrustedServerButton.setEnabled(true);
				editor.preferences2Panel.HttpsTrustedServerAddressesList.setEnabled(true);
				editor.preferences2Panel.CertHashLabel.setEnabled(true);
				editor.preferences2Panel.CertHashTextField.setEnabled(true);
			}

			boolean disableUntrustedCB = false;
			NodeList tHSListTags = tHSListElt.getChildNodes();
			int length = tHSListTags.getLength();

			for (int i = 0; i < length; i++) {
				Node tempNode = tHSListTags.item(i);

				if (TAG_TRUSTED_HTTPS_SERVER.equals(tempNode.getNodeName())) {
					parseTrustedHttpsServer((Element) tempNode);
					disableUntrustedCB = true;
				}
			}

			editor.preferences2Panel.DisableUntrustedInterfacesCheckBox
					.setEnabled(disableUntrustedCB);

			editor.preferences2Panel.HttpsTrustedServerAddressesList
					.setModel(editor.preferences2Panel.HttpsTrustedServerListModel);
		}

		/**
		 * Collects address, port and certificate hash, any of which may stay empty, joins address
		 * and port through utils.wrapServerPort, and adds that string to the list. The hash is
		 * cached under the same string, which the writer uses as the lookup key.
		 */
		private void parseTrustedHttpsServer(Element tHNodeElt) {			

			NodeList serverNodes = tHNodeElt.getChildNodes();
			int length = serverNodes.getLength();

			String hostAddress = "";
			String hostPort = "";
			String hostHash = "";

			for (int i = 0; i < length; i++) {
				Node serverNode = serverNodes.item(i);
				String nodeText = serverNode.getTextContent().trim();

				if (TAG_HTTPS_ADDRESS.equals(serverNode.getNodeName())) {
					hostAddress = nodeText;
				}
				if (TAG_HTTPS_PORT.equals(serverNode.getNodeName())) {
					hostPort = nodeText;
				}
				if (TAG_CERTIFICATE_HASH.equals(serverNode.getNodeName())) {
					hostHash = nodeText;
				}
			}

			final String hostServerPort = utils.wrapServerPort(hostAddress, hostPort);
			editor.preferences2Panel.HttpsTrustedServerListModel.addElement(hostServerPort);
			editor.preferences2Panel.certHashCache.put(hostServerPort, hostHash);
		}
		
		/**
		 * Prints every section by hand, in a fixed order, to a fresh temp file, then validates
		 * that file in the finally block and copies it over the target only when validation
		 * passes. An exception while writing is printed but still leads to validation of whatever
		 * reached the temp file. The temp file is deleted in every case where it was created, and
		 * the validation result is returned.
		 */
		public boolean writeProfileToFile(File out) 
		{
			PrintWriter pw;

			File temp = null;
			boolean validated = false;
			
			try {

				final String tmpPath = System.getProperty("java.io.tmpdir");
			  	// Every save writes to a new, uniquely named file in the system temp directory.
			  	// It is then validated and copied to the target as a whole.
			  	temp = Files.createTempFile(Paths.get(tmpPath), "standout18", null).toFile();
			  	
				// UTF-8 is used for the writer to match the encoding named in the XML declaration
				// on the next line.
				pw = new PrintWriter(new OutputStreamWriter(
						new FileOutputStream(temp), "UTF-8"));

				pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				// The root uses a default namespace and no prefixes, so element names read back by
				// the namespace-aware parser equal the bare tag constants.
				pw.println("<AnyConnectProfile xmlns=\"http://schemas.xmlsoap.org/encoding/\" " +
						"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://schemas.xmlsoap.org/encoding/ AnyConnectProfile.xsd\">");
				pw.println("\t<ClientInitialization>");
				
				//Automatic certificate selection
				if (editor.preferences2Panel.DCSCheckBox.isSelected()) {
					if (editor.preferences2Panel.DCS_UC.isSelected())
						pw.println("\t\t<AutomaticCertSelection UserControllable=\"true\">false"
										+ "</AutomaticCertSelection>");
					else
						pw.println("\t\t<AutomaticCertSelection UserControllable=\"false\">false"
										+ "</AutomaticCertSelection>");
				} else {
					if (editor.preferences2Panel.DCS_UC.isSelected())
						pw.println("\t\t<AutomaticCertSelection UserControllable=\"true\">true"
								+ "</AutomaticCertSelection>");
					else
						pw.println("\t\t<AutomaticCertSelection UserControllable=\"false\">true"
								+ "</AutomaticCertSelection>");
				}

				// Show Pre-Connect Message
				if (editor.preferencesPanel.SPCMCheckBox.isSelected())
					pw.println("\t\t<ShowPreConnectMessage>true"
							+ "</ShowPreConnectMessage>");
				else
					pw.println("\t\t<ShowPreConnectMessage>false"
							+ "</ShowPreConnectMessage>");

				// Certificate Store
				pw.println("\t\t<" + TAG_CERTIFICATE_STORE
						+ ">"
						+ editor.preferencesPanel.CSComboBox.getSelectedItem()
						+ "</" + TAG_CERTIFICATE_STORE + ">");

				// Certificate Store (Mac)
				pw.println("\t\t<" + TAG_CERTIFICATE_STORE_MAC
						+ ">"
						+ editor.preferencesPanel.CSComboBox1.getSelectedItem()
						+ "</" + TAG_CERTIFICATE_STORE_MAC
						+ ">");

				// Certificate Store (Linux)
				pw.println("\t\t<" + TAG_CERTIFICATE_STORE_LINUX
						+ ">"
						+ editor.preferencesPanel.CSComboBox2.getSelectedItem()
						+ "</" + TAG_CERTIFICATE_STORE_LINUX
						+ ">");

				// Certificate Store Override
				if (editor.preferencesPanel.CSOCheckBox.isSelected())
					pw.println("\t\t<CertificateStoreOverride>true"
							+ "</CertificateStoreOverride>");
				else
					pw.println("\t\t<CertificateStoreOverride>false"
							+ "</CertificateStoreOverride>");

				// Public Proxy Settings
					if (2 == editor.preferences2Panel.PSComboBox.getSelectedIndex()) {
						pw.println("\t\t<ProxySettings>" + editor.preferences2Panel.PSComboBox.getSelectedItem());
						
						if (editor.preferences2Panel.ProxySetting_UC.isSelected())
							pw.println("\t\t\t<PublicProxyServerAddress UserControllable=\"true\">"
								+ editor.preferences2Panel.PublicProxyServerSettingTextField.getText()
								+ "</PublicProxyServerAddress>");
						else
							pw.println("\t\t\t<PublicProxyServerAddress UserControllable=\"false\">"
								+ editor.preferences2Panel.PublicProxyServerSettingTextField.getText()
								+ "</PublicProxyServerAddress>");
						
						pw.println("\t\t</ProxySettings>");
					} else {
						pw.println("\t\t<ProxySettings>" 
								+ editor.preferences2Panel.PSComboBox.getSelectedItem()
								+ "</ProxySettings>");
					}

				// Allow local proxy connections
				if(editor.preferences2Panel.allowLocalProxyConnectionsCheckBox.isSelected())
				{
					pw.println("\t\t<AllowLocalProxyConnections>true</AllowLocalProxyConnections>");
				}
				else
				{
					pw.println("\t\t<AllowLocalProxyConnections>false</AllowLocalProxyConnections>");
				}

				// Authentication Timeout
				pw.println("\t\t<AuthenticationTimeout>"
						+ editor.preferences2Panel.authenticationTimeoutValuesTextField.getText()
						+ "</AuthenticationTimeout>");

				//SafeWord SofToken Integration
				final String value = editor.preferences2Panel.strSafeWordSofTokenIntegration;
				// The stored value must be non-null here since isEmpty is called on it; an empty
				// value omits the element entirely.
				if(!value.isEmpty())
				{
					final String userControllable = editor.preferences2Panel.strSafeWordUserControllable;
					pw.println("\t\t<SafeWordSofTokenIntegration UserControllable=\""+userControllable+'"'+">"+value+"</SafeWordSofTokenIntegration>");
				}				
				
				// Auto Connect On Start
				if (editor.preferencesPanel.ACOSCheckBox.isSelected()) {
					if (editor.preferencesPanel.ACOS_UC.isSelected())
						pw.println("\t\t<AutoConnectOnStart UserControllable=\"true\">true"
								+ "</AutoConnectOnStart>");
					else
						pw.println("\t\t<AutoConnectOnStart UserControllable=\"false\">true"
								+ "</AutoConnectOnStart>");
				} else {
					if (editor.preferencesPanel.ACOS_UC.isSelected())
						pw.println("\t\t<AutoConnectOnStart UserControllable=\"true\">false"
								+ "</AutoConnectOnStart>");
					else
						pw.println("\t\t<AutoConnectOnStart UserControllable=\"false\">false"
								+ "</AutoConnectOnStart>");
				}
				
				// Minimize On Connect
				if (editor.preferencesPanel.MOCCheckBox.isSelected()) {
					if (editor.preferencesPanel.MOC_UC.isSelected())
						pw.println("\t\t<MinimizeOnConnect UserControllable=\"true\">true"
								+ "</MinimizeOnConnect>");
					else
						pw.println("\t\t<MinimizeOnConnect UserControllable=\"false\">true"
								+ "</MinimizeOnConnect>");
				} else {
					if (editor.preferencesPanel.MOC_UC.isSelected())
						pw.println("\t\t<MinimizeOnConnect UserControllable=\"true\">false"
								+ "</MinimizeOnConnect>");
					else
						pw.println("\t\t<MinimizeOnConnect UserControllable=\"false\">false"
								+ "</MinimizeOnConnect>");
				}

				// Local Lan Access
				if (editor.preferencesPanel.LLACheckBox.isSelected()) {
					if (editor.preferencesPanel.LLA_UC.isSelected())
						pw.println("\t\t<LocalLanAccess UserControllable=\"true\">true"
								+ "</LocalLanAccess>");
					else
						pw.println("\t\t<LocalLanAccess UserControllable=\"false\">true"
								+ "</LocalLanAccess>");
				} else {
					if (editor.preferencesPanel.LLA_UC.isSelected())
						pw.println("\t\t<LocalLanAccess UserControllable=\"true\">false"
								+ "</LocalLanAccess>");
					else
						pw.println("\t\t<LocalLanAccess UserControllable=\"false\">false"
								+ "</LocalLanAccess>");
				}

				// Disable Captive Portal Detection
				if (editor.preferencesPanel.DCPDCheckBox.isSelected()) {
					if (editor.preferencesPanel.DCPD_UC.isSelected())
						pw.println("\t\t<DisableCaptivePortalDetection UserControllable=\"true\">true</DisableCaptivePortalDetection>");
					else
						pw.println("\t\t<DisableCaptivePortalDetection UserControllable=\"false\">true</DisableCaptivePortalDetection>");
				} else {
					if (editor.preferencesPanel.DCPD_UC.isSelected())
						pw.println("\t\t<DisableCaptivePortalDetection UserControllable=\"true\">false</DisableCaptivePortalDetection>");
					else
						pw.println("\t\t<DisableCaptivePortalDetection UserControllable=\"false\">false</DisableCaptivePortalDetection>");
				}

				// Auto Clear Smart Card
				if (editor.preferencesPanel.SCCheckBox.isSelected()) {
					if (editor.preferencesPanel.SC_UC.isSelected())
						pw.println("\t\t<ClearSmartcardPin UserControllable=\"true\">true</ClearSmartcardPin>");
					else
						pw.println("\t\t<ClearSmartcardPin UserControllable=\"false\">true</ClearSmartcardPin>");
				} else {
					if (editor.preferencesPanel.SC_UC.isSelected())
						pw.println("\t\t<ClearSmartcardPin UserControllable=\"true\">false</ClearSmartcardPin>");
					else
						pw.println("\t\t<ClearSmartcardPin UserControllable=\"false\">false</ClearSmartcardPin>");
				}
				
				//IP Protocol Support
				String IPprotocol = (String) editor.preferencesPanel.IPProtoComboBox.getSelectedItem();
				pw.println("\t\t<IPProtocolSupport>" + IPprotocol + "</IPProtocolSupport>");

				// Auto Reconnect
				if (editor.preferencesPanel.ARCheckBox.isSelected()) {
					if (editor.preferencesPanel.AR_UC.isSelected())
						pw.println("\t\t<AutoReconnect UserControllable=\"true\">true");
					else
						pw.println("\t\t<AutoReconnect UserControllable=\"false\">true");

					if (editor.preferencesPanel.ARB_UC.isSelected())
						pw.println("\t\t\t<AutoReconnectBehavior UserControllable=\"true\">"
								+ editor.preferencesPanel.ARBComboBox
										.getSelectedItem()
								+ "</AutoReconnectBehavior>");
					else
						pw.println("\t\t\t<AutoReconnectBehavior UserControllable=\"false\">"
								+ editor.preferencesPanel.ARBComboBox
										.getSelectedItem()
								+ "</AutoReconnectBehavior>");
					pw.println("\t\t</AutoReconnect>");
				} else {

					if (editor.preferencesPanel.AR_UC.isSelected())
						pw.println("\t\t<AutoReconnect UserControllable=\"true\">false</AutoReconnect>");
					else
						pw.println("\t\t<AutoReconnect UserControllable=\"false\">false</AutoReconnect>");
				}

				// Boolean.toString gives exactly "true" or "false", the only form the parser
				// accepts as true.
				pw.println("\t\t<SuspendOnConnectedStandby>"
						+ Boolean
								.toString(editor.preferencesPanel.SCSCheckBox
										.isSelected())
						+ "</SuspendOnConnectedStandby>");

				// Auto Update
				if (editor.preferencesPanel.AUCheckBox.isSelected()) {
					if (editor.preferencesPanel.AU_UC.isSelected())
						pw.println("\t\t<AutoUpdate UserControllable=\"true\">true"
								+ "</AutoUpdate>");
					else
						pw.println("\t\t<AutoUpdate UserControllable=\"false\">true"
								+ "</AutoUpdate>");
				} else {
					if (editor.preferencesPanel.AU_UC.isSelected())
						pw.println("\t\t<AutoUpdate UserControllable=\"true\">false"
								+ "</AutoUpdate>");
					else
						pw.println("\t\t<AutoUpdate UserControllable=\"false\">false"
								+ "</AutoUpdate>");
				}

				// RSA Secure ID Integration
				if (editor.preferencesPanel.RSA_UC.isSelected())
					pw.println("\t\t<RSASecurIDIntegration UserControllable=\"true\">"
							+ editor.preferencesPanel.RSAComboBox
									.getSelectedItem() + "</RSASecurIDIntegration>");
				else
					pw.println("\t\t<RSASecurIDIntegration UserControllable=\"false\">"
							+ editor.preferencesPanel.RSAComboBox
									.getSelectedItem() + "</RSASecurIDIntegration>");

				// A management tunnel profile omits both logon enforcement elements.
				if (!editor.IsMgmtTunnelEditor()) {
					// Windows Logon Enforcement
					pw.println("\t\t<WindowsLogonEnforcement>"
							+ editor.preferencesPanel.WLEComboBox
									.getSelectedItem() + "</WindowsLogonEnforcement>");

					// Linux Logon Enforcement
					pw.println("\t\t<LinuxLogonEnforcement>"
							+ editor.preferencesPanel.LLEComboBox
									.getSelectedItem() + "</LinuxLogonEnforcement>");
				}

				// Windows VPN Establishment
				pw.println("\t\t<WindowsVPNEstablishment>"
						+ editor.preferencesPanel.WVEComboBox.getSelectedItem()
						+ "</WindowsVPNEstablishment>");

				// Linux VPN Establishment
				pw.println("\t\t<LinuxVPNEstablishment>"
						+ editor.preferencesPanel.LVEComboBox.getSelectedItem()
						+ "</LinuxVPNEstablishment>");

				// Automatic VPN Policy
				if (editor.preferences2Panel.AVPCheckBox.isSelected()) {
					// Children are printed in the order DNS domains, DNS servers, then the HTTPS
					// server list, so a re-parse sees the DNS fields filled before the list parser
					// checks them.
					pw.println("\t\t<AutomaticVPNPolicy>true");

					if (!editor.preferences2Panel.TDDTextField.getText()
							.equals(""))
						pw.println("\t\t\t<TrustedDNSDomains>"
								+ editor.preferences2Panel.TDDTextField
										.getText() + "</TrustedDNSDomains>");

					if (!editor.preferences2Panel.TDSTextField.getText().equals(""))
						pw.println("\t\t\t<TrustedDNSServers>" + editor.preferences2Panel.TDSTextField.getText() + "</TrustedDNSServers>");

					ListModel httpsTrustedServerListModel = editor.preferences2Panel.HttpsTrustedServerListModel;
					final int totalHost = httpsTrustedServerListModel.getSize();

					// With no trusted HTTPS servers the list element is omitted completely rather
					// than written empty.
					if (0 != totalHost) {
						pw.println("\t\t\t<TrustedHttpsServerList>");

						for (int jj = 0; jj < httpsTrustedServerListModel.getSize(); jj++) {

							// Each entry is the joined address and port made at load time, split
							// again by utils; its hash comes from the cache under that same
							// string, and a missing hash is written as an empty element.
							String hostPort = (String) httpsTrustedServerListModel.getElementAt(jj);
							String host = utils.serverOf(hostPort);
							String port = utils.portOf(hostPort);

							pw.println("\t\t\t\t<TrustedHttpsServer>");
							pw.println("\t\t\t\t\t<Address>" + host + "</Address>");
							pw.println("\t\t\t\t\t<Port>" + port + "</Port>");

							String hostHash = editor.preferences2Panel.certHashCache.get(hostPort);
							if (null == hostHash) {
								hostHash = "";
							}

							pw.println("\t\t\t\t\t<CertificateHash>" + hostHash + "</CertificateHash>");
							pw.println("\t\t\t\t</TrustedHttpsServer>");
						}

						pw.println("\t\t\t</TrustedHttpsServerList>");
					}

					// Only a selected box is written; when cleared, the element is left out and
					// the parser leaves the box as it was.
					if (editor.preferences2Panel.DisableUntrustedInterfacesCheckBox.isSelected()) {
						pw.println("\t\t\t<DisableUntrustedInterfaces>true</DisableUntrustedInterfaces>");
					}

					pw.println("\t\t\t<TrustedNetworkPolicy>"
							+ editor.preferences2Panel.TNPComboBox
									.getSelectedItem() + "</TrustedNetworkPolicy>");
					pw.println("\t\t\t<UntrustedNetworkPolicy>"
							+ editor.preferences2Panel.UNPComboBox
									.getSelectedItem() + "</UntrustedNetworkPolicy>");

					if (editor.preferences2Panel.BypassConnectUponSessionTimeoutCheckBox.isSelected()) {
						pw.println("\t\t\t<BypassConnectUponSessionTimeout>true</BypassConnectUponSessionTimeout>");
					} else {
						pw.println("\t\t\t<BypassConnectUponSessionTimeout>false</BypassConnectUponSessionTimeout>");
					}

					if (editor.preferences2Panel.AlwaysOnCheckBox.isSelected()) {
						// The failure policy value is printed as text on the same line, with its
						// children nested after it, which is the mixed layout parseAlwaysOn and
						// parseCFPolicy read back. The remediation timeout is always written
						// inside the remediation element, whatever the remediation flag.
						pw.println("\t\t\t<AlwaysOn>true");
						pw.println("\t\t\t\t<ConnectFailurePolicy>"
								+ editor.preferences2Panel.CFPolicyComboBox.getSelectedItem());
						
						if (editor.preferences2Panel.AllowCPCheckBox.isSelected())
							pw.println("\t\t\t\t\t<AllowCaptivePortalRemediation>true");
						else
							pw.println("\t\t\t\t\t<AllowCaptivePortalRemediation>false");
						
						pw.println("\t\t\t\t\t\t<CaptivePortalRemediationTimeout>"
								+ editor.preferences2Panel.RTimeoutTextField
								.getText()
								+ "</CaptivePortalRemediationTimeout>");
						pw.println("\t\t\t\t\t</AllowCaptivePortalRemediation>");
						
						if (editor.preferences2Panel.ApplyVPNLocalResCheckBox.isSelected())
						{
							pw.println("\t\t\t\t\t<ApplyLastVPNLocalResourceRules>true</ApplyLastVPNLocalResourceRules>");
						}
						else
						{
							pw.println("\t\t\t\t\t<ApplyLastVPNLocalResourceRules>false</ApplyLastVPNLocalResourceRules>");
						}
						
						pw.println("\t\t\t\t</ConnectFailurePolicy>");
						
						if(editor.preferences2Panel.AllowVPNDisconnectCheckBox.isSelected())
						{
							pw.println("\t\t\t\t<AllowVPNDisconnect>true</AllowVPNDisconnect>");							
						}
						else
						{
							pw.println("\t\t\t\t<AllowVPNDisconnect>false</AllowVPNDisconnect>");	
						}
						
						if(!(editor.preferences2Panel.AllowedHostsOnVPNDisconnectTextField.getText().isEmpty()))
						{
							pw.println("\t\t\t\t<AllowedHosts>"
									+ editor.preferences2Panel.AllowedHostsOnVPNDisconnectTextField
											.getText() + "</AllowedHosts>");							
						}
						
						if(editor.preferences2Panel.SuppressConnectionRetriesCheckBox.isSelected())
						{
							pw.println("\t\t\t\t<SuppressConnectionRetries>true</SuppressConnectionRetries>");
						}
						else
						{
							pw.println("\t\t\t\t<SuppressConnectionRetries>false</SuppressConnectionRetries>");
						}
					}
					else
					{
						pw.println("\t\t\t<AlwaysOn>false");
					}

					// The closing tag is shared by the on and off branches, so the off case
					// produces an element whose only content is "false".
					pw.println("\t\t\t</AlwaysOn>");
					pw.println("\t\t</AutomaticVPNPolicy>");

				} else
					pw.println("\t\t<AutomaticVPNPolicy>false"
							+ "</AutomaticVPNPolicy>");

				// PPP Exclusion
				if (editor.preferences2Panel.PPPE_UC.isSelected())
					pw.println("\t\t<PPPExclusion UserControllable=\"true\">"
							+ editor.preferences2Panel.PPPEComboBox
									.getSelectedItem());
				else
					pw.println("\t\t<PPPExclusion UserControllable=\"false\">"
							+ editor.preferences2Panel.PPPEComboBox
									.getSelectedItem());

				if (editor.preferences2Panel.PSI_UC.isSelected())
					pw.println("\t\t\t<PPPExclusionServerIP UserControllable=\"true\">"
							+ editor.preferences2Panel.PSITextField.getText()
							+ "</PPPExclusionServerIP>");
				else
					pw.println("\t\t\t<PPPExclusionServerIP UserControllable=\"false\">"
							+ editor.preferences2Panel.PSITextField.getText()
							+ "</PPPExclusionServerIP>");

				pw.println("\t\t</PPPExclusion>");

				// Enable Scripting
				if (editor.preferences2Panel.ESCheckBox.isSelected()) {
					if (editor.preferences2Panel.ES_UC.isSelected())
						pw.println("\t\t<EnableScripting UserControllable=\"true\">true");
					else
						pw.println("\t\t<EnableScripting UserControllable=\"false\">true");

					if (editor.preferences2Panel.TSONECheckBox.isSelected())
						pw.println("\t\t\t<TerminateScriptOnNextEvent>true</TerminateScriptOnNextEvent>");
					else
						pw.println("\t\t\t<TerminateScriptOnNextEvent>false</TerminateScriptOnNextEvent>");
					
					if (editor.preferences2Panel.EPSOCSCheckBox.isSelected())
						pw.println("\t\t\t<EnablePostSBLOnConnectScript>true</EnablePostSBLOnConnectScript>");
					else
						pw.println("\t\t\t<EnablePostSBLOnConnectScript>false</EnablePostSBLOnConnectScript>");

					pw.println("\t\t</EnableScripting>");
				} else {
					if (editor.preferences2Panel.ES_UC.isSelected())
						pw.println("\t\t<EnableScripting UserControllable=\"true\">false</EnableScripting>");
					else
						pw.println("\t\t<EnableScripting UserControllable=\"false\">false</EnableScripting>");
				}

				// Certificate Pinning
				if (editor.certificatePinPanel.enableCertPinningCheckBox.isSelected()){
					// Pinning is written only when enabled; when disabled the element is omitted,
					// and the per-host pin lists further down are also skipped.
					pw.println("\t\t<CertificatePinning>true");
						if (false == editor.certificatePinPanel.certPinsList.isEmpty()) {
						pw.println("\t\t\t<CertificatePinList>");
						for (String[] cp : editor.certificatePinPanel.certPinsList) {
							pw.println("\t\t\t\t<Pin Subject=\""
									+ AcProfileUtils.escapeXml(cp[0]) + "\" Issuer=\""
									+ AcProfileUtils.escapeXml(cp[1]) + "\">" + cp[2] + "</Pin>");
						}
						pw.println("\t\t\t</CertificatePinList>");
					}
					pw.println("\t\t</CertificatePinning>");
				}

				// Certificate Match
				if (editor.certificateMatchPanel.decipherOnlyCHB.isSelected()
						|| editor.certificateMatchPanel.encipherOnlyCHB
								.isSelected()
						|| editor.certificateMatchPanel.crlSignCHB
								.isSelected()
						|| editor.certificateMatchPanel.keyCertSignCHB
								.isSelected()
						|| editor.certificateMatchPanel.keyAgreementCHB
								.isSelected()
						|| editor.certificateMatchPanel.dataEnciphermentCHB
								.isSelected()
						|| editor.certificateMatchPanel.keyEnciphermentCHB
								.isSelected()
						|| editor.certificateMatchPanel.nonRepudiationCHB
								.isSelected()
						|| editor.certificateMatchPanel.digitalSignatureCHB
								.isSelected()
						|| editor.certificateMatchPanel.serverAuthCHB
								.isSelected()
						|| editor.certificateMatchPanel.clientAuthCHB
								.isSelected()
						|| editor.certificateMatchPanel.codeSignCHB
								.isSelected()
						|| editor.certificateMatchPanel.emailProtectCHB
								.isSelected()
						|| editor.certificateMatchPanel.ipSecEndSystemCHB
								.isSelected()
						|| editor.certificateMatchPanel.ipSecTunnelCHB
								.isSelected()
						|| editor.certificateMatchPanel.ipSecUserCHB
								.isSelected()
						|| editor.certificateMatchPanel.timeStampCHB
								.isSelected()
						|| editor.certificateMatchPanel.ocspSignCHB
								.isSelected()
						|| editor.certificateMatchPanel.dvcsCHB.isSelected()
						|| editor.certificateMatchPanel.ikeIntermediateCHB
								.isSelected()
						|| editor.certificateMatchPanel.customExtendedMatchKeyListModel
								.getSize() > 0
						|| editor.certificateMatchPanel.distinguishedNameTableModel.rowLength > 0
						|| editor.certificateMatchPanel.templateIdentifierMatchTableModel.rowLength > 0) {

					pw.println("\t\t<CertificateMatch>");
					
					
					// The EKU-only flag is written only when custom extended keys exist, which
					// matches the parser enabling that box only in that case; the KU-only flag
					// below is always written inside the block.
					if (editor.certificateMatchPanel.customExtendedMatchKeyListModel
							.getSize() > 0)
					{
						if(editor.certificateMatchPanel.matchOnlyCertsWithEKUCHB.isSelected())
						{
							pw.println("\t\t\t<MatchOnlyCertsWithEKU>true</MatchOnlyCertsWithEKU>");
						}
						else
						{
							pw.println("\t\t\t<MatchOnlyCertsWithEKU>false</MatchOnlyCertsWithEKU>");
						}
					}
					
					if(editor.certificateMatchPanel.matchOnlyCertsWithKUCHB.isSelected())
					{
						pw.println("\t\t\t<MatchOnlyCertsWithKU>true</MatchOnlyCertsWithKU>");
					}
					else
					{
						pw.println("\t\t\t<MatchOnlyCertsWithKU>false</MatchOnlyCertsWithKU>");
					}

					if (editor.certificateMatchPanel.decipherOnlyCHB.isSelected()
							|| editor.certificateMatchPanel.encipherOnlyCHB.isSelected()
							|| editor.certificateMatchPanel.crlSignCHB.isSelected()
							|| editor.certificateMatchPanel.keyCertSignCHB.isSelected()
							|| editor.certificateMatchPanel.keyAgreementCHB.isSelected()
							|| editor.certificateMatchPanel.dataEnciphermentCHB.isSelected()
							|| editor.certificateMatchPanel.keyEnciphermentCHB.isSelected()
							|| editor.certificateMatchPanel.nonRepudiationCHB.isSelected()
							|| editor.certificateMatchPanel.digitalSignatureCHB.isSelected()) 
					{
						pw.println("\t\t\t<KeyUsage>");

						if (editor.certificateMatchPanel.decipherOnlyCHB.isSelected())
							pw.println("\t\t\t\t<MatchKey>Decipher_Only</MatchKey>");
						if (editor.certificateMatchPanel.encipherOnlyCHB
								.isSelected())
							pw.println("\t\t\t\t<MatchKey>Encipher_Only</MatchKey>");
						if (editor.certificateMatchPanel.crlSignCHB
								.isSelected())
							pw.println("\t\t\t\t<MatchKey>CRL_Sign</MatchKey>");
						if (editor.certificateMatchPanel.keyCertSignCHB
								.isSelected())
							pw.println("\t\t\t\t<MatchKey>Key_Cert_Sign</MatchKey>");
						if (editor.certificateMatchPanel.keyAgreementCHB
								.isSelected())
							pw.println("\t\t\t\t<MatchKey>Key_Agreement</MatchKey>");
						if (editor.certificateMatchPanel.dataEnciphermentCHB
								.isSelected())
							pw.println("\t\t\t\t<MatchKey>Data_Encipherment</MatchKey>");
						if (editor.certificateMatchPanel.keyEnciphermentCHB
								.isSelected())
							pw.println("\t\t\t\t<MatchKey>Key_Encipherment</MatchKey>");
						if (editor.certificateMatchPanel.nonRepudiationCHB
								.isSelected())
							pw.println("\t\t\t\t<MatchKey>Non_Repudiation</MatchKey>");
						if (editor.certificateMatchPanel.digitalSignatureCHB
								.isSelected())
							pw.println("\t\t\t\t<MatchKey>Digital_Signature</MatchKey>");

						pw.println("\t\t\t</KeyUsage>");
					}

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
							|| editor.certificateMatchPanel.customExtendedMatchKeyListModel.getSize() > 0) 
					{
						pw.println("\t\t\t<ExtendedKeyUsage>");

						if (editor.certificateMatchPanel.serverAuthCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>ServerAuth</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.clientAuthCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>ClientAuth</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.codeSignCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>CodeSign</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.emailProtectCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>EmailProtect</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.ipSecEndSystemCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>IPSecEndSystem</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.ipSecTunnelCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>IPSecTunnel</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.ipSecUserCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>IPSecUser</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.timeStampCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>TimeStamp</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.ocspSignCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>OCSPSign</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.dvcsCHB.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>DVCS</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.ikeIntermediateCHB
								.isSelected())
							pw.println("\t\t\t\t<ExtendedMatchKey>IKEIntermediate</ExtendedMatchKey>");
						if (editor.certificateMatchPanel.customExtendedMatchKeyListModel
								.getSize() > 0) 
						{
							// Custom keys are written in list model order, so a save and reload
							// keeps their order.
							for (int i = 0; i < editor.certificateMatchPanel.customExtendedMatchKeyListModel
									.getSize(); i++) 
							{
								pw.println("\t\t\t\t<CustomExtendedMatchKey>"
										+ editor.certificateMatchPanel.customExtendedMatchKeyListModel
												.get(i)
										+ "</CustomExtendedMatchKey>");
							}
						}
						pw.println("\t\t\t</ExtendedKeyUsage>");
					}

					if (editor.certificateMatchPanel.distinguishedNameTableModel.rowLength > 0) 
					{
						pw.println("\t\t\t<DistinguishedName>");
						// Attributes come from the row's columns 3, 2 and 4 for operator, wildcard
						// and match case, the positions parseDistinguishedNameDefinition filled.
						for (int i = 0; i < editor.certificateMatchPanel.distinguishedNameTableModel.rowLength; i++) 
						{
							pw.println("\t\t\t\t<DistinguishedNameDefinition Operator=\""
									+ editor.certificateMatchPanel.distinguishedNameTableModel
											.getValueAt(i, 3)
									+ "\" Wildcard=\""
									+ editor.certificateMatchPanel.distinguishedNameTableModel
											.getValueAt(i, 2)
									+ "\" MatchCase=\""
									+ editor.certificateMatchPanel.distinguishedNameTableModel
											.getValueAt(i, 4) + "\">");

							final String name = (String)editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(i, 0);
							final String pattern;
							// The pattern is escaped unless the name is one of the four
							// unsupported fields, mirroring the unescape applied on load.
							if(certDNFieldSupportsXMLSpecialCharacter(name)) {
								pattern = AcProfileUtils.escapeXml((String)editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(i, 1));
							} else {
								pattern = (String)editor.certificateMatchPanel.distinguishedNameTableModel.getValueAt(i, 1);								
							}

							pw.println("\t\t\t\t\t<Name>" + name + "</Name>");
							pw.println("\t\t\t\t\t<Pattern>" + pattern + "</Pattern>");
							
							pw.println("\t\t\t\t</DistinguishedNameDefinition>");
						}
						pw.println("\t\t\t</DistinguishedName>");
					}

					if (editor.certificateMatchPanel.templateIdentifierMatchTableModel.rowLength  > 0) 
					{
						pw.println("\t\t\t<TemplateIdentifier>");
						for (int i = 0; i < editor.certificateMatchPanel.templateIdentifierMatchTableModel.rowLength ; i++) 
						{
							pw.println("\t\t\t\t<TemplateIdentifierDefinition Operator=\""
									+ editor.certificateMatchPanel.templateIdentifierMatchTableModel
											.getValueAt(i, 1) + "\">");

							final String ti = (String)editor.certificateMatchPanel.templateIdentifierMatchTableModel.getValueAt(i, 0);
							// The identifier is written as indented text on its own line; the
							// parser trims the text, so the extra whitespace does not change the
							// value.
							pw.println("\t\t\t\t\t" + ti);
							
							pw.println("\t\t\t\t</TemplateIdentifierDefinition>");
						}
						pw.println("\t\t\t</TemplateIdentifier>");
					}

					pw.println("\t\t</CertificateMatch>");
				}

				// Backup Server List
				if (editor.backupServersPanel.backupServerListModel.getSize() > 0) {
					pw.println("\t\t<BackupServerList>");
					for (int i = 0; i < editor.backupServersPanel.backupServerListModel
							.getSize(); i++) {
						pw.println("\t\t\t<" + TAG_HOST_ADDRESS
								+ ">"
								+ editor.backupServersPanel.backupServerListModel
										.get(i) + "</" + TAG_HOST_ADDRESS + ">");
					}
					pw.println("\t\t</BackupServerList>");
				}

				// Device Lock Required
				if (editor.mobilePolicyPanel.DLRCheckBox.isSelected()) {
					pw.println("\t\t<MobilePolicy>");
					// Written as a self-closing element with attributes on separate lines; blank
					// timeout and password length fields are left out, and complexity is always
					// included.
					pw.println("\t\t\t<DeviceLockRequired");
					if (!editor.mobilePolicyPanel.MTMTextField.getText().equals(
							""))
						pw.println("\t\t\t\t"
								+ TAG_ATTRIBUTE_MAXIMUM_TIMEOUT_MINUTES
								+ "=\"" + editor.mobilePolicyPanel.MTMTextField
										.getText() + "\"");
					if (!editor.mobilePolicyPanel.MPLTextField.getText().equals(
							""))
						pw.println("\t\t\t\t"
								+ TAG_ATTRIBUTE_MINIMUM_PASSWORD_LENGTH
								+ "=\"" + editor.mobilePolicyPanel.MPLTextField
										.getText() + "\"");
					pw.println("\t\t\t\t"
							+ TAG_ATTRIBUTE_PASSWORD_COMPLEXITY
							+ "=\"" + editor.mobilePolicyPanel.PCComboBox
									.getSelectedItem() + "\"/>");
					pw.println("\t\t</MobilePolicy>");
				}

				// Certificate Enrollment
				if (editor.certificateEnrollmentPanel.CECheckBox.isSelected()) {
					pw.println("\t\t<CertificateEnrollment>");
					if (!editor.certificateEnrollmentPanel.CETTextField
							.getText().equals(""))
						pw.println("\t\t\t<"
								+ TAG_CERTIFICATE_EXPIRATION_THRESHOLD
								+ ">"
								+ editor.certificateEnrollmentPanel.CETTextField
										.getText()
								+ "</"
								+ TAG_CERTIFICATE_EXPIRATION_THRESHOLD + ">");

					if (!editor.certificateEnrollmentPanel.ASCEPHTextField
							.getText().equals(""))
						pw.println("\t\t\t<"
								+ TAG_AUTOMATIC_SCEP_HOST
								+ ">"
								+ editor.certificateEnrollmentPanel.ASCEPHTextField
										.getText() + "</"
								+ TAG_AUTOMATIC_SCEP_HOST + ">");

					if (!editor.certificateEnrollmentPanel.CAURLTextField
							.getText().equals("")) {
						// The prompt attribute is always written, while the thumbprint attribute
						// appears only when its field is non-blank.
						StringBuffer caURLTagBuffer = new StringBuffer("\t\t\t<"
								+ TAG_CA_URL + " "
								+ TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW + "=");

						if (editor.certificateEnrollmentPanel.PFCPCheckBox
								.isSelected())
							caURLTagBuffer.append("\"true\" ");
						else
							caURLTagBuffer.append("\"false\" ");

						if (!editor.certificateEnrollmentPanel.ThumbprintTextField
								.getText().equals(""))
							caURLTagBuffer.append(TAG_ATTRIBUTE_THUMBPRINT
									+ "="
									+ "\""
									+ editor.certificateEnrollmentPanel.ThumbprintTextField
											.getText() + "\">");
						else
							caURLTagBuffer.append(">");

						caURLTagBuffer
								.append(editor.certificateEnrollmentPanel.CAURLTextField
										.getText() + "</" + TAG_CA_URL + ">");
						pw.println(caURLTagBuffer.toString());
					}

					pw.println("\t\t\t<"
							+ TAG_CERTIFICATE_IMPORT_STORE
							+ ">"
							+ editor.certificateEnrollmentPanel.CISComboBox
									.getSelectedItem() + "</"
							+ TAG_CERTIFICATE_IMPORT_STORE + ">");

					pw.println("\t\t\t<"
							+ TAG_CERTIFICATE_IMPORT_STORE_LINUX
							+ ">"
							+ editor.certificateEnrollmentPanel.CISLinuxComboBox
							.getSelectedItem() + "</"
							+ TAG_CERTIFICATE_IMPORT_STORE_LINUX + ">");

					boolean _CERTIFICATE_SCEP_ = false;

					// The SCEP block is written only when at least one of its fields holds text or
					// one of its two boxes is selected; otherwise it is left out entirely.
					if (!editor.certificateEnrollmentPanel.CADTextField
							.getText().equals("")
							|| !editor.certificateEnrollmentPanel.NameTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.DepartmentTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.CompanyTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.SSTTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.SSPTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.CountryTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.EmailTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.DomainTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.SNTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.GNTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.UNTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.InitialsTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.QGENTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.QDNTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.CityTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.TitleTextField
									.getText().equals("")
							|| !editor.certificateEnrollmentPanel.KSTextField
									.getText().equals("")
							|| editor.certificateEnrollmentPanel.DGCBCheckBox
									.isSelected()
							|| editor.certificateEnrollmentPanel.RACDCheckBox
									.isSelected())

					{
						_CERTIFICATE_SCEP_ = true;
					}

					if (_CERTIFICATE_SCEP_) {
						pw.println("\t\t\t<CertificateSCEP>");
						if (!editor.certificateEnrollmentPanel.CADTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_CA_DOMAIN
									+ ">"
									+ editor.certificateEnrollmentPanel.CADTextField
											.getText() + "</" + TAG_CA_DOMAIN
									+ ">");
						if (!editor.certificateEnrollmentPanel.NameTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_NAME_CN
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.NameTextField
													.getText())
									+ "</"
									+ TAG_NAME_CN
									+ ">");
						if (!editor.certificateEnrollmentPanel.DepartmentTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_DEPARTMENT_OU
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.DepartmentTextField
													.getText())
									+ "</"
									+ TAG_DEPARTMENT_OU + ">");
						if (!editor.certificateEnrollmentPanel.CompanyTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_COMPANY_O
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.CompanyTextField
													.getText()) + "</"
									+ TAG_COMPANY_O + ">");
						if (!editor.certificateEnrollmentPanel.SSTTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_STATE_ST
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.SSTTextField
													.getText()) + "</"
									+ TAG_STATE_ST + ">");
						if (!editor.certificateEnrollmentPanel.SSPTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_STATE_SP
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.SSPTextField
													.getText()) + "</"
									+ TAG_STATE_SP + ">");
						if (!editor.certificateEnrollmentPanel.CountryTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_COUNTRY_C
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.CountryTextField
													.getText()) + "</"
									+ TAG_COUNTRY_C + ">");
						if (!editor.certificateEnrollmentPanel.EmailTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_EMAIL_EA
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.EmailTextField
													.getText()) + "</"
									+ TAG_EMAIL_EA + ">");
						// allows for multiple domain entries. comma delimited.
						if (!editor.certificateEnrollmentPanel.DomainTextField
								.getText().equals(""))
						{
							final String domains = editor.certificateEnrollmentPanel.DomainTextField.getText();
							// Splits on commas or semicolons and trims each piece, so "a.com;
							// b.com" becomes two domain elements, "a.com" and "b.com".
							final StringTokenizer tokenizer = new StringTokenizer(domains,",;");
							while(tokenizer.hasMoreTokens()) {
								final String domain = tokenizer.nextToken().trim();
								pw.println("\t\t\t\t<"
										+ TAG_DOMAIN_DC
										+ ">"
										+ domain
										+ "</"
										+ TAG_DOMAIN_DC + ">");
							}
						}
						if (!editor.certificateEnrollmentPanel.SNTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_SURNAME_SN
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.SNTextField
													.getText()) + "</"
									+ TAG_SURNAME_SN + ">");
						if (!editor.certificateEnrollmentPanel.GNTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_GIVENNAME_GN
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.GNTextField
													.getText()) + "</"
									+ TAG_GIVENNAME_GN + ">");
						if (!editor.certificateEnrollmentPanel.UNTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_UNSTRUCTNAME_N
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.UNTextField
													.getText()) + "</"
									+ TAG_UNSTRUCTNAME_N + ">");
						if (!editor.certificateEnrollmentPanel.InitialsTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_INITIALS_I
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.InitialsTextField
													.getText()) + "</"
									+ TAG_INITIALS_I + ">");
						if (!editor.certificateEnrollmentPanel.QGENTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_QUALIFIER_GEN
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.QGENTextField
													.getText()) + "</"
									+ TAG_QUALIFIER_GEN + ">");
						if (!editor.certificateEnrollmentPanel.QDNTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_QUALIFIER_DN
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.QDNTextField
													.getText()) + "</"
									+ TAG_QUALIFIER_DN + ">");
						if (!editor.certificateEnrollmentPanel.CityTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_CITY_L
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.CityTextField
													.getText()) + "</"
									+ TAG_CITY_L + ">");
						if (!editor.certificateEnrollmentPanel.TitleTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_TITLE_T
									+ ">"
									+ AcProfileUtils
											.escapeXml(editor.certificateEnrollmentPanel.TitleTextField
													.getText()) + "</"
									+ TAG_TITLE_T + ">");
						if (!editor.certificateEnrollmentPanel.KSTextField
								.getText().equals(""))
							pw.println("\t\t\t\t<"
									+ TAG_KEY_SIZE
									+ ">"
									+ editor.certificateEnrollmentPanel.KSTextField
											.getText() + "</"
									+ TAG_KEY_SIZE + ">");
						if (editor.certificateEnrollmentPanel.DGCBCheckBox
								.isSelected())
							pw.println("\t\t\t\t<"
									+ TAG_DISPLAY_GET_CERT_BUTTON
									+ ">true</"
									+ TAG_DISPLAY_GET_CERT_BUTTON + ">");

						if (editor.certificateEnrollmentPanel.RACDCheckBox
								.isSelected())
							pw.println("\t\t\t\t<"
									+ TAG_REQUIRE_ACCESS_CONTROL_ON_DEVICE
									+ ">true</"
									+ TAG_REQUIRE_ACCESS_CONTROL_ON_DEVICE
									+ ">");
						pw.println("\t\t\t</CertificateSCEP>");
					}

					pw.println("\t\t</CertificateEnrollment>");
				}
				// Always written: the controllable attribute and the flag, followed by the
				// improvement and suspend time values, which are printed even when their fields
				// are empty.
				StringBuffer AutomaticServerSelectionBuffer = new StringBuffer(
						"\t\t" + "<" + TAG_ENABLE_AUTOMATIC_SERVER_SELECTION
								+ " " + TAG_ATRRIBUTE_USER_CONTROLLABLE + "=");
				if (editor.preferences2Panel.EnableAutomatic_UC.isSelected()) {
					AutomaticServerSelectionBuffer.append("\"true\"" + ">");
				} else {
					AutomaticServerSelectionBuffer.append("\"false\"" + ">");
				}

				if (editor.preferences2Panel.EASSelectionCheckBox.isSelected()) {
					AutomaticServerSelectionBuffer.append("true");
				} else {
					AutomaticServerSelectionBuffer.append("false");
				}

				pw.println(AutomaticServerSelectionBuffer.toString());

				pw.println("\t\t\t<"
						+ TAG_ENABLE_AUTOSERVERSELECTIONIMPROVEMENT
						+ ">"
						+ editor.preferences2Panel.PerformImprovTextField
								.getText() + "</"
						+ TAG_ENABLE_AUTOSERVERSELECTIONIMPROVEMENT + ">");
				pw.println("\t\t\t<"
						+ TAG_ENABLE_AUTOSERVERSELECTIONSUSPENDTIME
						+ ">"
						+ editor.preferences2Panel.SuspensionTimeTextField
								.getText() + "</"
						+ TAG_ENABLE_AUTOSERVERSELECTIONSUSPENDTIME + ">");
				pw.println("\t\t</" + TAG_ENABLE_AUTOMATIC_SERVER_SELECTION
						+ ">");

				if (editor.preferences2Panel.RetainVpnOnLogoffCB.isSelected()) {
					pw.println("\t\t<" + TAG_RETAIN_VPN_ON_LOGOFF + ">true");
					final String enforcement = (String) editor.preferences2Panel.UserEnforcementComboBox.getSelectedItem();
					// The combo's display text "Same User Only" is written as "SameUserOnly", and
					// any other selection as "AnyUser".
					if (enforcement.equals("Same User Only"))
						pw.println("\t\t\t<" + TAG_USER_ENFORCEMENT
								+ ">SameUserOnly</" + TAG_USER_ENFORCEMENT
								+ ">");
					else
						pw.println("\t\t\t<" + TAG_USER_ENFORCEMENT
								+ ">AnyUser</" + TAG_USER_ENFORCEMENT + ">");
				} else {
					pw.println("\t\t<" + TAG_RETAIN_VPN_ON_LOGOFF + ">false");
				}

				pw.println("\t\t</" + TAG_RETAIN_VPN_ON_LOGOFF + ">");
				
				if (editor.preferences2Panel.CaptivePortalRemediationBrowserFailoverCheckBox.isSelected())
				{
					pw.println("\t\t<"+TAG_CP_Remediation_Browser_Failover+">true</"+TAG_CP_Remediation_Browser_Failover+">");
				}
				else
				{
					pw.println("\t\t<"+TAG_CP_Remediation_Browser_Failover+">false</"+TAG_CP_Remediation_Browser_Failover+">");
				}
				
				if(editor.preferences2Panel.AllowManualHostInputCheckBox.isSelected())
				{
					pw.println("\t\t<"+TAG_Allow_Manual_Host_Input+">true</"+TAG_Allow_Manual_Host_Input+">");
				}
				else
				{
					pw.println("\t\t<"+TAG_Allow_Manual_Host_Input+">false</"+TAG_Allow_Manual_Host_Input+">");
				}	
				
				pw.println("\t</ClientInitialization>");

				// The server list is written only when the table has rows, and each row is matched
				// to its map entries by the host name in column 0.
				if (editor.serverListPanel.serverListTableModel.rowLength > 0) {
					pw.println("\t<ServerList>");
					for (int i = 0; i < editor.serverListPanel.serverListTableModel.rowLength; i++) {
						pw.println("\t\t<HostEntry>");
						pw.println("\t\t\t<HostName>"
								+ AcProfileUtils
										.escapeXml((String) editor.serverListPanel.serverListTableModel.getValueAt(i, 0))
								+ "</HostName>");

						if (!editor.serverListPanel.serverListTableModel.getValueAt(i, 1).equals(""))
							pw.println("\t\t\t<"
									+ TAG_HOST_ADDRESS
									+ ">"
									+ editor.serverListPanel.serverListTableModel
											.getValueAt(i, 1) + "</"
									+ TAG_HOST_ADDRESS + ">");
						if (!editor.serverListPanel.serverListTableModel.getValueAt(i, 2).equals(""))
							pw.println("\t\t\t<"
									+ TAG_USER_GROUP
									+ ">"
									+ editor.serverListPanel.serverListTableModel
											.getValueAt(i, 2) + "</"
									+ TAG_USER_GROUP + ">");

						// Backup servers are written only for rows marked "See Details". The
						// stored string is split on ",\n"; the last piece has any remaining
						// newlines turned into spaces and is trimmed, and empty pieces are
						// skipped.
						if (editor.serverListPanel.serverListTableModel
								.getValueAt(i, 3).equals("See Details")) {
							pw.println("\t\t\t<" + TAG_BACKUP_SERVER_LIST + ">");
							String serverList = (String) editor.serverListPanel.serverListMap
									.get(editor.serverListPanel.serverListTableModel.getValueAt(i, 0));

							String serverListArray[] = serverList.split(",\n");
							for (int j = 0; j < serverListArray.length; j++) 
							{
								if(j+1==serverListArray.length)
								{
								serverListArray[j]=serverListArray[j].replace("\n", " ");
								serverListArray[j]=serverListArray[j].trim();
								}
								if (serverListArray[j].equals(""))
									continue;

								pw.println("\t\t\t\t<" + TAG_HOST_ADDRESS + ">"
										+ serverListArray[j] + "</"
										+ TAG_HOST_ADDRESS + ">");
							}
							pw.println("\t\t\t</" + TAG_BACKUP_SERVER_LIST + ">");
						}

						// Per-host load balancing lists are written only while always-on is
						// selected and the host has a non-empty stored list.
						if(editor.preferences2Panel.AlwaysOnCheckBox.isSelected()){
							String serverList = (String) editor.serverListPanel.loadBalListMap
									.get(editor.serverListPanel.serverListTableModel.getValueAt(i, 0));

							if (null != serverList && serverList.length() > 0) {
								pw.println("\t\t\t<" + TAG_LOAD_BAL_SERVER_LIST + ">");

								String serverListArray[] = serverList.split(",\n");
								for (int j = 0; j < serverListArray.length; j++) 
								{
									if(j+1==serverListArray.length)
									{
									serverListArray[j]=serverListArray[j].replace("\n", " ");
									serverListArray[j]=serverListArray[j].trim();
									}

									pw.println("\t\t\t\t<" + TAG_HOST_ADDRESS + ">"
											+ serverListArray[j] + "</"
											+ TAG_HOST_ADDRESS + ">");
								}

								pw.println("\t\t\t</" + TAG_LOAD_BAL_SERVER_LIST + ">");
							}
						}

						if (editor.serverListPanel.automaticSCEPHostMap
								.containsKey(editor.serverListPanel.serverListTableModel.getValueAt(i, 0))) {
							pw.println("\t\t\t<"
									+ TAG_AUTOMATIC_SCEP_HOST
									+ ">"
									+ editor.serverListPanel.automaticSCEPHostMap
											.get(editor.serverListPanel.serverListTableModel
													.getValueAt(i, 0))
									+ "</" + TAG_AUTOMATIC_SCEP_HOST + ">");
						}

						// The CA URL is found by host name, and that URL is then the key for its
						// prompt flag and thumbprint, the same two-step lookup parseSLCAURL set
						// up.
						if (editor.serverListPanel.serverListCAURLMap.containsKey(editor.serverListPanel.serverListTableModel.getValueAt(i, 0))) {

							pw.println("\t\t\t<"
									+ TAG_CA_URL
									+ " "
									+ TAG_ATTRIBUTE_PROMPT_FOR_CHALLENGE_PW
									+ "="
									+ "\""
									+ editor.serverListPanel.serverListPFCPMap
											.get(editor.serverListPanel.serverListCAURLMap
													.get(editor.serverListPanel.serverListTableModel
															.getValueAt(i, 0)))
									+ "\""
									+ " "
									+ TAG_ATTRIBUTE_THUMBPRINT
									+ "="
									+ "\""
									+ editor.serverListPanel.serverListThumbprintMap
											.get(editor.serverListPanel.serverListCAURLMap
													.get(editor.serverListPanel.serverListTableModel
															.getValueAt(i, 0)))
									+ "\">"
									+ editor.serverListPanel.serverListCAURLMap
											.get(editor.serverListPanel.serverListTableModel
													.getValueAt(i, 0))
									+ "</"
									+ TAG_CA_URL
									+ ">");

						}

						// Mobile info is written only for hosts that have an entry; the two
						// booleans go through boolStr, and each domain list is written only when
						// it has entries.
						MobileHostEntryInfo hostEntryInfo = editor.serverListPanel.serverListMobileInfoMap
								.get(editor.serverListPanel.serverListTableModel.getValueAt(i, 0));
						if (hostEntryInfo != null) {

							pw.println("\t\t\t<" + TAG_MOBILE_HOST_ENTRY_INFO + ">");
							pw.println("\t\t\t\t<" + TAG_CERTIFICATE_POLICY + ">"
									+ hostEntryInfo.certPolicy + "</"
									+ TAG_CERTIFICATE_POLICY + ">");
							pw.println("\t\t\t\t<" + TAG_CONNECT_ON_DEMAND + ">"
									+ boolStr(hostEntryInfo.connectOnDemand)
									+ "</" + TAG_CONNECT_ON_DEMAND + ">");

							if (hostEntryInfo.neverList.size() > 0) {
								pw.println("\t\t\t\t<"
										+ TAG_NEVER_CONNECT_DOMAIN_LIST + ">");
								for (int n = 0; n < hostEntryInfo.neverList.size(); n++) {
									pw.println("\t\t\t\t\t<"
											+ TAG_ON_DEMAND_DNS_MATCH + ">"
											+ hostEntryInfo.neverList.get(n)
											+ "</" + TAG_ON_DEMAND_DNS_MATCH
											+ ">");
								}
								pw.println("\t\t\t\t</"
										+ TAG_NEVER_CONNECT_DOMAIN_LIST + ">");
							}

							if (hostEntryInfo.ifNeededList.size() > 0) {
								pw.println("\t\t\t\t<"
										+ TAG_CONNECT_IF_NEEDED_DOMAIN_LIST
										+ ">");
								for (int c = 0; c < hostEntryInfo.ifNeededList
										.size(); c++) {
									pw.println("\t\t\t\t\t<"
											+ TAG_ON_DEMAND_DNS_MATCH + ">"
											+ hostEntryInfo.ifNeededList.get(c)
											+ "</" + TAG_ON_DEMAND_DNS_MATCH
											+ ">");
								}
								pw.println("\t\t\t\t</"
										+ TAG_CONNECT_IF_NEEDED_DOMAIN_LIST
										+ ">");
							}

							pw.println("\t\t\t\t<" + TAG_ACTIVATE_ON_IMPORT + ">"
									+ boolStr(hostEntryInfo.activateOnImport)
									+ "</" + TAG_ACTIVATE_ON_IMPORT + ">");
							pw.println("\t\t\t</" + TAG_MOBILE_HOST_ENTRY_INFO + ">");
						}
						
						// Nothing is written for SSL. For IPsec with the EAP-only flag false, the
						// method is printed, and an identity is added only for methods other than
						// the two named IKE methods and only when non-empty; with the flag true,
						// IPsec is written with standard authentication set to false. The map must
						// hold an entry for every row.
						PrimaryProtocol primObj = editor.serverListPanel.serverListPrimaryProtocol.get(editor.serverListPanel.serverListTableModel.getValueAt(i, 0));						
						if( primObj.primProtocol.compareToIgnoreCase("SSL")!=0)
						{							
							if(primObj.EAPAnyConnectOnly !=true)
							{
								pw.println("\t\t\t<PrimaryProtocol>IPsec");
								pw.println("\t\t\t\t<StandardAuthenticationOnly>true");
								
								String auth = primObj.authMethod;
								if(auth.compareToIgnoreCase("IKE-RSA")==0)
								{
									pw.println("\t\t\t\t\t<AuthMethodDuringIKENegotiation>IKE-RSA</AuthMethodDuringIKENegotiation>");
								}
								else if(auth.compareToIgnoreCase("IKE-ECDSA")==0)
								{
									pw.println("\t\t\t\t\t<AuthMethodDuringIKENegotiation>IKE-ECDSA</AuthMethodDuringIKENegotiation>");
								}
								else
								{
									pw.println("\t\t\t\t\t<AuthMethodDuringIKENegotiation>"+auth+"</AuthMethodDuringIKENegotiation>");
									final String ikeID = primObj.ikeIdentity;
									if(null != ikeID && !ikeID.isEmpty())
										pw.println("\t\t\t\t\t<IKEIdentity>"+ikeID+"</IKEIdentity>");
								}
								
								pw.println("\t\t\t\t</StandardAuthenticationOnly>");
								pw.println("\t\t\t</PrimaryProtocol>");
							}
							else
							{
								pw.println("\t\t\t<PrimaryProtocol>IPsec");
								pw.println("\t\t\t\t<StandardAuthenticationOnly>false</StandardAuthenticationOnly>");					
								pw.println("\t\t\t</PrimaryProtocol>");
							}							
						}


						// Per-host pins are written only when pinning is enabled and at least one
						// host has pins; hosts without an entry get no pin list.
						if(editor.certificatePinPanel.enableCertPinningCheckBox.isSelected() && false == editor.serverListPanel.certPinListMap.isEmpty())
						{
							List<String[]> certPinList = editor.serverListPanel.certPinListMap.get((String) editor.serverListPanel.serverListTableModel.getValueAt(i, 0));
							if(null != certPinList) {
								pw.println("\t\t\t<CertificatePinList>");
								for(String[] curCertPin : certPinList) {
									pw.println("\t\t\t\t<Pin Subject=\""+ AcProfileUtils.escapeXml(curCertPin[0]) + 
											"\" Issuer=\"" + AcProfileUtils.escapeXml(curCertPin[1]) +
											"\">" + curCertPin[2] + "</Pin>");
								}
								pw.println("\t\t\t</CertificatePinList>");
							}
						}

						pw.println("\t\t</HostEntry>");

					}
					pw.println("\t</ServerList>");
				}

				pw.println("</AnyConnectProfile>");
				pw.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			finally
			{
				// Validation runs through schemaValidate, so a failure here also sets the editor's
				// validation fields and shows the formatted error, and the target file is written
				// only after the temp file passes.
				validated =	schemaValidate(temp, new StringBuffer());
				if(null != temp && true == validated)
					AcGlobals.copyFile(temp, out);
			}
			if (null != temp)
				temp.delete();
			return validated;
		}

	/**
	 * Returns false only for the exact, case-sensitive names "C", "DC", "ISSUER-C" and
	 * "ISSUER-DC", whose patterns are neither escaped on write nor unescaped on load; for example
	 * "CN" gives true and "DC" gives false.
	 */
	private boolean certDNFieldSupportsXMLSpecialCharacter(final String nameField)
	{
		final String[] fieldsNotSupported = {"C","DC","ISSUER-C","ISSUER-DC"};
		final boolean supported = !Arrays.asList(fieldsNotSupported).contains(nameField);
		return supported;
	}
	
	/**
	 * Gives the two literals the parser compares against, "true" or "false".
	 */
	private String boolStr(final boolean b)
	{
		return b ? "true" : "false";
	}

}
