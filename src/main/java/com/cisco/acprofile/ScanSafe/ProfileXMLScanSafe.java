/*
 * Loads and saves a web-security client profile as XML, moving values between the XML and the
 * editor's Swing panels. parseXML builds a DOM, reads the root's SchemaVersion to choose a schema,
 * validates the file, resets the editor and then walks ConfigurationParameters, handing each
 * recognised element to a small parser that fills a panel control or a field of this object.
 * Fields cover settings with no panel control; they are carried from load to save, and most use -1
 * to mean "not set" so the writer leaves them out. writeProfileToFile goes the other way: it
 * writes a temporary file, validates it against the current schema and copies it onto the target
 * only when it is valid. Static helpers supply built-in tower tables and exception lists, and
 * parseNewTowerList and getTowerList read tower lists from a local file or a URL.
 */
package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.ProfileException;
import com.cisco.acprofile.TableModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProfileXMLScanSafe{

    /**
     * Written as SchemaVersion on every save and compared with the version found in a loaded file;
     * any other version makes schemaValidate pick the "websecurity_3_0" schema instead of
     * "websecurity".
     */
    private static final String CURRENT_WEBSECURITY_PE_VERSION = "3.1";

    /**
     * Allowed range, in minutes, for the closest-tower TestInterval; enforceRange replaces a value
     * outside 10..1440 with the default of 60 before it is split into hours and minutes.
     */
    private static final int TESTINTERVAL_MIN = 10;
    private static final int TESTINTERVAL_MAX = 1440;
    private static final int TESTINTERVAL_DEFAULT = 60;

// Constants used for parsing

    // Root element
    private static final String    TAG_SCAN_PROFILE = "WebSecurity";

    /**
     * Matched twice during a load: first among the root's direct children to choose the schema,
     * then again in the dispatch loop, where parseSchemaVersion handles it.
     */
    private static final String    TAG_SCHEMAVERSION = "SchemaVersion";

    // Profile Label
    private static final String    TAG_PROFILELABEL = "ProfileLabel";

    // child of Root element
    private static final String    TAG_CONFIGURATIONPARAMETERS = "ConfigurationParameters";

    // children of configurationParamters
    private static final String    TAG_KDF_LISTEN_PORT = "kdf_listen_port";
    private static final String    TAG_IPC_PORT = "ipc_port";
    private static final String    TAG_KDF_PORT_INCLUDED = "kdf_port_included";
    private static final String    TAG_CONNECT_TIMEOUT = "connect_timeout";
    private static final String    TAG_MAX_CONNECTIONS = "max_connections";
    private static final String    TAG_MIN_CONNECTIONS = "min_connections";
    private static final String    TAG_TUNNEL_TYPE     = "tunnel_type";
    private static final String    TAG_HOST_EXCEPTIONS  = "host_exceptions";
    private static final String    TAG_HOST_INCLUSIONS  = "host_inclusions";
    private static final String    TAG_PROXY_EXCEPTIONS = "proxy_exceptions";
    private static final String    TAG_STATIC_EXCEPTIONS = "static_exceptions";
    private static final String    TAG_ENTERPRISE_DOMAINS = "enterprise_domains";
    // Service reporting
    private static final String    TAG_GROUP_INCLUDE = "GroupInclude";
    private static final String    TAG_GROUP_EXCLUDE = "GroupExclude";
    private static final String    TAG_AUTHENTICATED_USER = "authenticated_user";
    private static final String    TAG_AUTHENTICATED_GROUPS = "authenticated_groups";
    private static final String    TAG_PROXY_AUTH_LIC_KEY = "proxy_auth_lic_key";
    private static final String    TAG_HOSTED_CONFIG = "hosted_config";
    private static final String    TAG_FORCE_GPREFRESH = "ForcedGPRefresh";
    private static final String    TAG_DISABLE_SESSION_REUSE = "disable_session_reuse"; // don't show in UI
    private static final String    TAG_AUTH_USER_FORMAT = "auth_user_format";

    private static final String    TAG_PASSWORD = "password";
    private static final String    TAG_PK_MODULUS = "pk_modulus";
    private static final String    TAG_PK_EXPONENT = "pk_exponent";
    private static final String    TAG_THREADPOOL_ENABLE = "threadpool_enable";
    private static final String    TAG_DNS_FWD_TIMEOUT_MS = "dns_fwd_timeout_ms";
    private static final String    TAG_DNS_FWD_FAIL_TTL_S = "dns_fwd_fail_ttl_s";
    private static final String    TAG_TOWERURL = "TowerUrl";
    private static final String    TAG_TOWERPOLLFREQUENCY = "TowerPollFrequency";
    private static final String    TAG_ACTIVETOWERDISPLAYNAME = "ActiveTowerDisplayName";
    private static final String    TAG_ACTIVETOWERHOSTNAME = "ActiveTowerHostName";
    private static final String    TAG_DEFAULT = "Default";
    private static final String    TAG_DISPLAYTOWERS = "DisplayTowers";
    // Towers and their children
    private static final String    TAG_TOWERS = "Towers";
    private static final String    TAG_TOWER = "Tower";
    private static final String    TAG_DISPLAYNAME = "DisplayName";
    private static final String    TAG_ACTIVE = "Active";
    private static final String    TAG_HOSTNAME = "HostName";
    private static final String    TAG_PLAINPORT = "PlainPort";
    private static final String    TAG_SSLPORT = "SslPort";
    private static final String    TAG_PUBLICKEY = "PublicKey";

    // Trusted Network
    private static final String    TAG_TRUSTEDNETWORKDETECTION = "TrustedNetworkDetection";
    private static final String    TAG_CONNECTIONFAILURE = "ConnectionFailure";
    private static final String    TAG_POLICY = "Policy";
    private static final String    TAG_ONCAPTIVEPORTAL = "OnCaptivePortal";
    private static final String    TAG_ENABLED = "Enabled";
    private static final String    TAG_TRUSTEDSERVERS = "TrustedServers";
    private static final String    TAG_SERVER = "Server";
    private static final String    TAG_ADDRESS= "Address";
    private static final String    TAG_PORT= "Port";
    private static final String    TAG_CERTIFICATEHASH= "CertificateHash";

    private static final String    TAG_DETECTCLOSESTTOWER = "DetectClosestTower";
    private static final String    TAG_DETECTCLOSEST = "DetectClosest";
    private static final String    TAG_GUISETTINGS = "GUISettings";
    private static final String    TAG_MODE = "Mode";
    private static final String    TAG_TESTINTERVAL = "TestInterval";
    private static final String    TAG_NUMBERREADINGS = "NumberReadings";
    private static final String    TAG_DAEMONCHECKINTERVAL = "DaemonCheckInterval";
    private static final String    TAG_INACTIVITYTIMEOUT = "InactivityTimeOut";
    private static final String    TAG_ACTIVETOWERMAXFAILEDCONNECTATTEMPTS = "ActiveTowerMaxFailedConnectAttempts";
    private static final String    TAG_ACTIVETOWERCONNECTFAILURECHECKINTERVAL = "ActiveTowerConnectFailureCheckInterval";
    private static final String    TAG_ACTIVETOWERFAILURESWITCHTIME = "ActiveTowerFailureSwitchTime";
    private static final String    TAG_TOWER_SECURE_CONNECT_TIMEOUT = "tower_secure_connect_timeout";

    private static final String    TAG_LOGGING = "Logging";
    private static final String    TAG_DEBUG_LEVEL = "debug_level";
    private static final String    TAG_LOGFILESIZE = "LogFileSize";
    private static final String    TAG_NUMLOGFILESTORETAIN = "NumLogFilesToRetain";
    private static final String    TAG_LOGFILERETENTIONTIME = "LogFileRetentionTime";
    private static final String    TAG_DAYS = "Days";
    private static final String    TAG_HOURS = "Hours";
    private static final String    TAG_MINUTES = "Minutes";

    private static final String    TAG_ERRORREPORTINGINTERVAL = "ErrorReportingInterval";
    private static final String    TAG_CONNECTION_CLEANUP_INTERVAL_MS = "connection_cleanup_interval_ms";
    private static final String    TAG_MAXNUMSTATICEXCEPTIONS = "MaxNumStaticExceptions";
    private static final String    TAG_ICON_STATE_SEND_INTERVAL = "icon_state_send_interval";
    private static final String    TAG_TOWERPOLLFREQUENCYSHORT = "TowerPollFrequencyShort";
    private static final String    TAG_LASTUPDATETIME = "LastUpdateTime";

    private static final String    TAG_DISABLEBUFFEREDLOGGING = "DisableBufferedLogging";
    private static final String    TAG_BUFFEREDLOGGINGFLUSHINTERVAL_MS = "BufferedLoggingFlushInterval_ms";
    private static final String    TAG_MAXTIMETOFLUSHLOGS_MS = "MaxTimeToFlushLogs_ms"; 

    private static final String    TAG_SERVICE_HEARTBEAT_INTERVAL = "service_heartbeat_interval";
    private static final String    TAG_CLIENT_HEARTBEAT_INTERVAL = "client_heartbeat_interval";
    private static final String    TAG_DISABLE_HTTPS_REV_FWD_LOOKUP = "disable_https_rev_fwd_lookup";

// default value
    String  schemaVersion                   = CURRENT_WEBSECURITY_PE_VERSION;   
    /**
     * Raw text of disable_session_reuse, kept from load to save; an empty value means the element
     * is left out of the written profile.
     */
    String  disable_session_reuse           = ""; 
    /**
     * The connection limits have no panel control; parseMaxMinConnections replaces these defaults
     * and writeProfileToFile always writes them back.
     */
    int     max_connections                 = 750; 
    int     min_connections                 = 10; 
    /**
     * Kept as the exact text of the profile's pk_modulus element and written back unchanged;
     * parsePkModulus replaces it only when the element has content.
     */
    String  pk_modulus = "AA6F80DEF54C1FBBBA17C82269C7E0D2076D6BB7384A4C09A498F9019FC8CAA7FC7CEBF8361EDA2604F9D47EAA52C057CFECBB76361939876470671D20E02245";
    /**
     * Replaced by parseSingleInt, so a non-numeric pk_exponent in a loaded profile becomes -1 and
     * is written back as -1.
     */
    int     pk_exponent = 10001;
    int     threadpool_enable = 1;
    /**
     * Replaced only when the TowerUrl element has text; an empty element gives parseSingleString a
     * null and this default stays. getTowerUrl returns it.
     */
    String  TowerUrl = "http://203.0.113.10/websecurity-config-v2ip.xml";
    long TowerPollFrequency = 60;
    /**
     * Both active-tower values are overwritten by syncActiveTowerInfo at the start of every save,
     * so what a loaded profile held for them lasts only until the next write.
     */
    String  ActiveTowerDisplayName = "US West Coast";
    String  ActiveTowerHostName = "203.0.113.11";
    String  Default = "US West Coast";
    String  DisplayTowers = "";
    long connection_cleanup_interval_ms = 3000;
    String LastUpdateTime = "";
    /**
     * The beacon timing values are written inside DetectOnLANClient only when greater than zero,
     * so the -1 start value keeps them out of the file.
     */
    long    BeaconCheckRandomTime                   = -1;
    long    BeaconCheckSendTimeout                  = -1;
    long    BeaconCheckRecvTimeout                  = -1;
    /**
     * -1 marks "not set": parseSingleLong also returns -1 for an empty or non-numeric element, and
     * the writer emits each of these only when the value is positive, so a bad value in a loaded
     * file disappears on save.
     */
    long ActiveTowerMaxFailedConnectAttempts        = -1;
    long ActiveTowerConnectFailureCheckInterval     = -1;
    long ActiveTowerFailureSwitchTime               = -1;

    long ErrorReportingInterval                     = -1;
    long tower_secure_connect_timeout               = -1;
    int  MaxNumStaticExceptions                     = -1;
    long icon_state_send_interval                   = -1;
    long TowerPollFrequencyShort                    = -1;
    int DisableBufferedLogging                      = -1;      
    long BufferedLoggingFlushInterval_ms            = -1;
    long MaxTimeToFlushLogs_ms                      = -1;
    long service_heartbeat_interval                 = -1; 
    long client_heartbeat_interval                  = -1;
    /**
     * Unlike its neighbours, this one is written when it is zero or more, so an explicit 0
     * survives a round trip; preserveHiddenValues carries it into a new instance.
     */
    int  disable_https_rev_fwd_lookup               = -1;
    
    ScanSafeProfileEditor editor;
    /**
     * Collects error text from the parseXML calls made by the file constructor and by
     * loadDefaultValuesFromFile; parseXML appends the wrapped exception text here when parsing
     * throws.
     */
    StringBuffer errorBuffer = new StringBuffer();
    /**
     * Shared helper for joining and splitting "address:port" strings of trusted servers, both in
     * parseServer and when writing TrustedNetworkDetection.
     */
    private AcProfileUtils      utils = new AcProfileUtils();

    /**
     * Builds a fresh profile for the editor while keeping the hidden settings of an earlier one;
     * preserve must not be null, since preserveHiddenValues reads its fields directly.
     */
    public ProfileXMLScanSafe(ScanSafeProfileEditor editor,
                                     ProfileXMLScanSafe preserve)
    {
       this.editor = editor;
       preserveHiddenValues( preserve );
    }

    /**
     * Parses the file at once; the boolean result of parseXML is dropped, so a caller learns of
     * failure only through the editor's validationError, validationMessage and validationException
     * fields.
     */
    public ProfileXMLScanSafe(File file, ScanSafeProfileEditor editor)
    {
       this.editor = editor;
       parseXML(file, errorBuffer);
    }

    /**
     * Leaves every field at its declared default and parses nothing.
     */
    public ProfileXMLScanSafe(ScanSafeProfileEditor editor)
    {   
        this.editor = editor;
    }

    /**
     * Copies only the three settings that the panels never show; every other field of this object
     * keeps its declared default.
     */
    private void preserveHiddenValues( ProfileXMLScanSafe prev )
    {
       // preserve Hidden settings
       this.disable_https_rev_fwd_lookup = prev.disable_https_rev_fwd_lookup;
       this.TowerPollFrequencyShort      = prev.TowerPollFrequencyShort;
       this.disable_session_reuse        = prev.disable_session_reuse;
    }
    
    /* schemaValidate(): validate against the XML schema selected by the given profile version.
     * Returns: 'true' if validate against the specified version, 'false' otherwise.
     */
    public boolean schemaValidate(File file, StringBuffer buf, String version)
    {
        // Example: a file declaring "3.1" is checked against "websecurity", while "3.0" or any
        // other text, such as "2.5", is checked against "websecurity_3_0".
        String schemaName = null;

        schemaName = "websecurity";

        if (!version.equals(CURRENT_WEBSECURITY_PE_VERSION)) 
            schemaName = "websecurity_3_0";
 
        // The editor returns null when the file matches the named schema, or the validation
        // exception, with details appended to buf.
        Exception exception = editor.validateProfile(schemaName,file,buf);        
        if (null != exception) {
            // On failure the editor's validation fields are filled and the message is shown to the
            // user before false is returned.
            editor.validationError   = true;
            editor.validationException = exception;
            editor.validationMessage = buf.toString();
            editor.errMessageFormatter(buf.toString(),AbstractEditor.ErrorType.SCHEMA_VALIDATION);
            return false;
        }
        // else validation OK
        AcGlobals.debugMsg("ProfileXMLScanSafe.schemaValidate(): profile passes validation.");
        // Reached only when exception is null, so this always returns true.
        return exception == null;
    }

    /* parseXML(): Parse an ScanSafe XML file and store the image in the current Editor object. */
    boolean parseXML(File file, StringBuffer buf)
    {
        // Loading runs in a fixed order: parse, choose the schema version, validate, reset the
        // editor, then dispatch the root's children. Returns false, with the editor's validation
        // fields set, at the first failing step.
        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();

        try {
            // With DOCTYPE declarations disallowed, a file containing one fails in builder.parse
            // and is reported by the inner catch as not well-formed.
            domFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            domFactory.setNamespaceAware(true); // never forget this!
            DocumentBuilder builder;
            Document doc;

            try {
                builder = domFactory.newDocumentBuilder();
                // Any parse error, from an unreadable file to malformed markup, lands in the inner
                // catch below instead of the outer one, so the user sees a fixed message rather
                // than the exception text.
                doc = builder.parse(file);
            }
            catch (Exception e) { // File is not a well-formed XML file.
                AcGlobals.debugMsg("ProfileXMLScanSafe.parseXML() - not well-formed XML file");
                editor.errMessageFormatter("Input is not a well-formed, schema-compliant XML file.",AbstractEditor.ErrorType.SCHEMA_VALIDATION);
                editor.validationError   = true;
                editor.validationException = e;
                editor.validationMessage = "Input is not a well-formed, schema-compliant XML file.";
                return false;
            }
        
            {
               // Defaults to the current version, so a file without a SchemaVersion element is
               // validated against the current schema and no conversion notice is shown.
               String fileVersion = CURRENT_WEBSECURITY_PE_VERSION;
               Node schemaVersion;

               // a. find out what version of the profile editor created this profile
               NodeList children = doc.getDocumentElement().getChildNodes();
               // Only direct children of the root are searched and the first SchemaVersion found
               // wins.
               for (int i = 0, n = children.getLength(); i < n; ++i)  {
                  schemaVersion = children.item(i);
                  if (TAG_SCHEMAVERSION.equals(schemaVersion.getNodeName())) {
                     fileVersion = schemaVersion.getTextContent();
                     break;
                  }
               }

               //Show this message only if the input file version differs
               //from the Profile Editor current version
               if (fileVersion.equals(CURRENT_WEBSECURITY_PE_VERSION) == false)
               {
                  // Informational only: the load continues after the user closes this modal
                  // dialog, and the older file is validated against its own schema below.
                  JOptionPane.showMessageDialog(null, 
                                                "This profile was created with a previous version of profile\n" +
                                                "editor.  It will be converted to the current profile format.",
                                                "Alert", JOptionPane.INFORMATION_MESSAGE);

               }

               //b. validate the profile version
               if (false == schemaValidate(file, buf, fileVersion))
               {
                  AcGlobals.debugMsg("ProfileXMLScanSafe.parseXML() - schema validation failed");
                  // schemaValidate has already stored the validator's message; these lines replace
                  // it with a generic text and a new exception.
                  editor.validationError    = true;
                  editor.validationMessage = "Schema validation failed";
                  editor.validationException = new ProfileException("Schema validation failed");
                  return false;
               }
            }

            AcGlobals.debugMsg("ProfileXMLScanSafe.parseXML <" + file + ">");
            // Clearing the editor comes after validation, so a profile that fails to parse or
            // validate leaves the current panels untouched; the parsers below then add to lists on
            // a clean state.
            editor.reset( );

            NodeList nodes;
            Node child;

            // Root element ScanProfile - the 'WebSecurity' component of the websecurity node
            nodes = doc.getElementsByTagName(TAG_SCAN_PROFILE);
            // Schema validation has passed, so the first WebSecurity element is the document root.
            child = nodes.item(0); 
         
//parse child element of root
            NodeList boundaryConfigs = child.getChildNodes(); 

            int numBounds = boundaryConfigs.getLength();

// Go down the chain of Elements and parse
            for(int i = 0; i < numBounds; i++){
                // Whitespace and comment nodes carry names such as "#text", match no tag and are
                // skipped; the casts to Element only happen for recognised element names.
                Node node = boundaryConfigs.item(i);

            // iterate child nodes and dispatch the recognized ones
            if (TAG_CONFIGURATIONPARAMETERS.equals(node.getNodeName())) {
                parseConfigurationParamters((Element) node);
            }
            else if (TAG_SCHEMAVERSION.equals(node.getNodeName())) {
                parseSchemaVersion((Element) node);
            }
            else if (TAG_PROFILELABEL.equals(node.getNodeName())) {
                parseProfileLabel((Element) node);
            }    
            // else ignore the node
        
            }        // end of for loop

            // Runs after the loop because the Towers element only stores a vector on the tower
            // panel; reloading turns it into the visible table.
            editor.towerPanel.reloadTowers( );

            return true;
        }
        catch (Exception e) {
            // Wraps the exception text into lines of at most 100 characters. Example: a
            // 230-character message with its last space before index 100 at 95 gives a first line
            // of characters 0..94; the next line starts at that space. When no space is found the
            // line is cut at exactly 100.
            e.printStackTrace();
            // wrap the error text into lines of at most 100 characters, breaking at spaces
            String message = e.toString();
            int start = 0;
            int length = message.length();
            int end;
            for (; length - start > 100; start = end) {
                for (end = start + 100; end > start && message.charAt(end) != ' '; end--) {}
                if (end == start)
                    end = start + 100;
                buf.append(message.substring(start, end) + "\n");
            }
            buf.append(message.substring(start, length));
            editor.validationError   = true;
            editor.validationMessage = buf.toString();
            editor.validationException = e;
            return false;
        }
    }

    /* parseConfigurationParamters(): Parse all Configuration elements. */
     private void    parseConfigurationParamters(Element parent ) {
    
    // Every child is tested against every tag with separate if statements, so elements are applied
    // in file order; for example, when both host_exceptions and host_inclusions appear, the later
    // one empties the other's list and selects its own radio button.
    AcGlobals.debugMsg("parseConfigurationParamters...");
        NodeList nodes = parent.getChildNodes( );
        int length = nodes.getLength();
        Node node = null;
        // For each XML element under Configuration parameters
            for(int i = 0; i < length; i++){
                node = nodes.item(i);

                if (TAG_KDF_LISTEN_PORT.equals(node.getNodeName())) {
                      // Text fields receive the element text unchanged; an empty element leaves
                      // the field as reset() left it.
                      parseSingleTextField( (Element) node, editor.advPanel.rfpTextField );
                }
                if (TAG_IPC_PORT.equals(node.getNodeName())) {
                      parseSingleTextField( (Element) node, editor.advPanel.serviceTextField );
                }
                if (TAG_KDF_PORT_INCLUDED.equals(node.getNodeName())) {
                       parseKdfPortIncluded((Element) node);
                }
                if (TAG_CONNECT_TIMEOUT.equals(node.getNodeName())) {
                       parseConnectTimeout((Element) node);
                }
                if (TAG_MAX_CONNECTIONS.equals(node.getNodeName())) {
                       parseMaxMinConnections( (Element) node , true  );
                }
                if (TAG_MIN_CONNECTIONS.equals(node.getNodeName())) {
                       parseMaxMinConnections( (Element) node , false );
                }
                if (TAG_TUNNEL_TYPE.equals(node.getNodeName())) {
                       parseTunnelType( (Element) node );
                }
                if (TAG_HOST_EXCEPTIONS.equals(node.getNodeName())) {
                       // Only the removeAllElements call is governed by the if; the exception
                       // radio button is selected every time this element appears, even when the
                       // inclusion list was already empty.
                       parseHostExceptions((Element) node);
                       //if host exceptions exist, check its radio button and clear hostIncList
                       //we don't want both lists at the same time.
                       if (!editor.exceptionsPanel.hostIncListModel.isEmpty())
                          editor.exceptionsPanel.hostIncListModel.removeAllElements();
                          editor.exceptionsPanel.hostExcRadioButton.setSelected(true);
                }
                if (TAG_HOST_INCLUSIONS.equals(node.getNodeName())) {
                       // Mirror of the host_exceptions case: the exception list is emptied when it
                       // has entries, and the inclusion radio button is always selected.
                       parseHostInclusions((Element) node);
                       //if host inclusions exist, check its radio button and clear hostExcList
                       //we don't want both lists at the same time.
                       if (!editor.exceptionsPanel.hostExcListModel.isEmpty())
                          editor.exceptionsPanel.hostExcListModel.removeAllElements();
                          editor.exceptionsPanel.hostIncRadioButton.setSelected(true);
                }
                if (TAG_PROXY_EXCEPTIONS.equals(node.getNodeName())) {
                       parseProxyExceptions((Element) node);
                }
                if (TAG_STATIC_EXCEPTIONS.equals(node.getNodeName())) {
                        parseStaticExceptions((Element) node);
                }
                if (TAG_ENTERPRISE_DOMAINS.equals(node.getNodeName())) {
                        parseEnterpriseDomains((Element) node);
                }
                //Service and Reporting panel
                if (TAG_AUTHENTICATED_USER.equals(node.getNodeName())) {
                        // A non-empty user name also switches on the custom reporting checkbox,
                        // which writeProfileToFile requires before it writes the name back.
                        parseSingleTextField( (Element) node, editor.authPanel.userTextField );
                        Node child = node.getFirstChild();
                        if ((null != child) && (!child.getTextContent().isEmpty()))
                           editor.authPanel.customCheckBox.setSelected(true);
                }

                if (TAG_AUTHENTICATED_GROUPS.equals(node.getNodeName())) {
                        parseAuthenticatedGroups((Element) node);
                }
                if (TAG_HOSTED_CONFIG.equals(node.getNodeName())) {
                    // Only the exact text "enabled" ticks the box; "disabled", an empty element or
                    // "Enabled" all clear it. ForcedGPRefresh below follows the same rule.
                    if (node.getTextContent().equals("enabled"))
                        editor.preferencesPanel.hostedConfigCheckbox.setSelected(true);
                    else
                        editor.preferencesPanel.hostedConfigCheckbox.setSelected(false);
                }
                if (TAG_FORCE_GPREFRESH.equals(node.getNodeName())) {
                    if (node.getTextContent().equals("enabled"))
                        editor.authPanel.GPRefreshCheckBox.setSelected(true);
                    else
                        editor.authPanel.GPRefreshCheckBox.setSelected(false);
                }
                if (TAG_DISABLE_SESSION_REUSE.equals(node.getNodeName())) {
                    // Kept as raw text with no panel control; writeProfileToFile emits it again
                    // only when non-empty.
                    disable_session_reuse = node.getTextContent();
                }
                if (TAG_AUTH_USER_FORMAT.equals(node.getNodeName())) {
                    parseAuthUserFormat((Element) node);
                }
                if (TAG_PROXY_AUTH_LIC_KEY.equals(node.getNodeName())) {
                        parseSingleTextField( (Element) node, editor.authPanel.proxyKeyTextField );
                }
                if (TAG_PASSWORD.equals(node.getNodeName())) {
                        parseSingleTextField( (Element) node, editor.authPanel.servicePswdTextField );
                }
                if (TAG_PK_MODULUS.equals(node.getNodeName())) {
                    parsePkModulus((Element) node);
                }
                if (TAG_PK_EXPONENT.equals(node.getNodeName())) {
                    // parseSingleInt returns -1 for an empty or non-numeric element, and that -1
                    // replaces the default here.
                    pk_exponent = parseSingleInt((Element) node);
                }
                if (TAG_THREADPOOL_ENABLE.equals(node.getNodeName())) {
                    threadpool_enable = parseSingleInt((Element) node);
                }
                if (TAG_DNS_FWD_TIMEOUT_MS.equals(node.getNodeName())) {
                        parseSingleTextField( (Element) node, editor.advPanel.forwardTextField ) ;
                }
                if (TAG_DNS_FWD_FAIL_TTL_S.equals(node.getNodeName())) {
                        parseSingleTextField ( (Element) node, editor.advPanel.forwardFailTextField );
                }
                if (TAG_TOWERURL.equals(node.getNodeName())) {
                    // An empty element has no child, so parseSingleString returns null and the
                    // default URL is kept.
                    String temp = parseSingleString((Element) node);
                    if (null != temp)       
                        TowerUrl = new String(temp);
                }
                if (TAG_TOWERPOLLFREQUENCY.equals(node.getNodeName())) {
                    // Unlike the string fields, an empty or invalid TowerPollFrequency replaces
                    // the default with -1.
                    TowerPollFrequency = parseSingleLong((Element) node);
                }
                if (TAG_ACTIVETOWERDISPLAYNAME.equals(node.getNodeName())) {
                    String temp = parseSingleString((Element) node);
                    if (null != temp)
                        ActiveTowerDisplayName = new String(temp);
                }
                if (TAG_ACTIVETOWERHOSTNAME.equals(node.getNodeName())) {
                    String temp = parseSingleString((Element) node);
                    if (null != temp)
                        ActiveTowerHostName = new String(temp);
                }
                // Only the default tower's name is recorded on the tower panel here; the table
                // itself comes from the Towers element.
                if (TAG_DEFAULT.equals(node.getNodeName())) {
                    parseDefault((Element) node);
                }
                if (TAG_DISPLAYTOWERS.equals(node.getNodeName())) {
                    parseDisplayTowers((Element) node);
                }
                if (TAG_CONNECTIONFAILURE.equals(node.getNodeName())) {
                    parseConnectionFailure((Element) node);
                }
                if (TAG_TRUSTEDNETWORKDETECTION.equals(node.getNodeName())) {
                    parseTrustedNetworkDetection((Element) node);
                }

                // Its nested children set the closest-tower checkboxes and the test interval and
                // inactivity spinners.
                if (TAG_DETECTCLOSESTTOWER.equals(node.getNodeName())) {
                    parseDetectClosestTower((Element) node);
                }
                if (TAG_ACTIVETOWERMAXFAILEDCONNECTATTEMPTS.equals(node.getNodeName())) {
                    ActiveTowerMaxFailedConnectAttempts = parseSingleLong((Element) node);
                }
                if (TAG_ACTIVETOWERCONNECTFAILURECHECKINTERVAL.equals(node.getNodeName())) {
                    ActiveTowerConnectFailureCheckInterval = parseSingleLong((Element) node);
                }
                if (TAG_ACTIVETOWERFAILURESWITCHTIME.equals(node.getNodeName())) {
                    ActiveTowerFailureSwitchTime = parseSingleLong((Element) node);
                }
                if (TAG_TOWER_SECURE_CONNECT_TIMEOUT.equals(node.getNodeName())) {
                    tower_secure_connect_timeout = parseSingleLong((Element) node);
                }
                if (TAG_LOGGING.equals(node.getNodeName())) {
                    parseLogging((Element) node);
                }
                
                if (TAG_ERRORREPORTINGINTERVAL.equals(node.getNodeName())) {
                    ErrorReportingInterval = parseSingleLong((Element) node);
                }

                if (TAG_CONNECTION_CLEANUP_INTERVAL_MS.equals(node.getNodeName())) {
                    connection_cleanup_interval_ms = parseSingleLong((Element) node);
                }

                // GroupInclude and GroupExclude each select an entry in the group include/exclude
                // list when their model ends up non-empty, so when both have content the later
                // element in the file decides the selection.
                if (TAG_GROUP_INCLUDE.equals(node.getNodeName())) {
                        parseGroupInclude((Element) node);
                }
                if (TAG_GROUP_EXCLUDE.equals(node.getNodeName())) {
                        parseGroupExclude((Element) node);
                }
                if (TAG_MAXNUMSTATICEXCEPTIONS.equals(node.getNodeName())) {
                       MaxNumStaticExceptions  = parseSingleInt((Element) node);
                }
                if (TAG_MAXNUMSTATICEXCEPTIONS.equals(node.getNodeName())) {
                      MaxNumStaticExceptions = parseSingleInt((Element) node);
                }
                if (TAG_ICON_STATE_SEND_INTERVAL.equals(node.getNodeName())) {
                      icon_state_send_interval = parseSingleLong((Element) node);
                }
                if (TAG_TOWERPOLLFREQUENCYSHORT.equals(node.getNodeName())) {
                      TowerPollFrequencyShort = parseSingleLong((Element) node);
                }
                if (TAG_LASTUPDATETIME.equals(node.getNodeName())) {
                    String temp = parseSingleString((Element) node);
                    if (null != temp)       
                        LastUpdateTime = new String(temp);
                }

                if (TAG_DISABLEBUFFEREDLOGGING.equals(node.getNodeName())) {
                     DisableBufferedLogging = parseSingleInt((Element) node);
                }
                if (TAG_BUFFEREDLOGGINGFLUSHINTERVAL_MS.equals(node.getNodeName())) {
                    BufferedLoggingFlushInterval_ms = parseSingleLong((Element) node);
              }
                if (TAG_MAXTIMETOFLUSHLOGS_MS.equals(node.getNodeName())) {
                    MaxTimeToFlushLogs_ms = parseSingleLong((Element) node);
              }

                if (TAG_SERVICE_HEARTBEAT_INTERVAL.equals(node.getNodeName())) {
                    service_heartbeat_interval = parseSingleLong((Element) node);
              }
                if (TAG_CLIENT_HEARTBEAT_INTERVAL.equals(node.getNodeName())) {
                    client_heartbeat_interval = parseSingleLong((Element) node);
               }
                if (TAG_DISABLE_HTTPS_REV_FWD_LOOKUP.equals(node.getNodeName())) {
                    disable_https_rev_fwd_lookup = parseSingleInt((Element) node);
               }

                if (TAG_TOWERS.equals(node.getNodeName())) {
                    // The parsed vector replaces the tower panel's twrVector; parseXML calls
                    // reloadTowers after the loop to show it.
                    editor.towerPanel.twrVector = parseTowers((Element) node);
                }
            }
        }

    /**
     * Maps the element to an entry of the reporting-format combo: "computer_name" gives 0,
     * "local_user" gives 1, an empty element gives 2, and any other text leaves the combo
     * unchanged. Whenever the element has content the custom reporting checkbox is ticked.
     * writeProfileToFile reverses the mapping, writing an empty element for entry 2.
     */
    private void parseAuthUserFormat(Element ele) 
    {
       Node child = ele.getFirstChild();
       int userFormat = -1;

       if (null != child)
       {
          editor.authPanel.customCheckBox.setSelected(true);

          String val = child.getTextContent();
          if (val != null)
          {
             if (val.equals("local_user"))
                userFormat = 1;
             if (val.equals("computer_name"))
                userFormat = 0;
             if (val.isEmpty())
                userFormat = 2;
          }
          else
          {
             userFormat = 2;
          }
       }
       else
       {
          userFormat = 2;
       }

       if (userFormat != -1)
          editor.authPanel.cmbCustomReporting.setSelectedIndex(userFormat);
    }

     /**
      * Logs the version found in the file, then sets the field to the current version in every
      * case.
      */
     private void parseSchemaVersion(Element ele) 
     {
        Node child = ele.getFirstChild();

        if (null != child) 
        {
            schemaVersion = child.getTextContent();
            AcGlobals.debugMsg("Profile schema version: " + schemaVersion);
        }
        // Unconditional, so a loaded profile is always saved with the current SchemaVersion; this
        // is the conversion announced by the dialog in parseXML.
        schemaVersion = CURRENT_WEBSECURITY_PE_VERSION;
     }

     /**
      * The label is unescaped here and escaped again by escapeXml in writeProfileToFile.
      */
     private void parseProfileLabel(Element ele) 
     {
        Node child = ele.getFirstChild();

        if (null != child) 
        {
           String profileLabel = child.getTextContent();
           AcProfileUtils utils = new AcProfileUtils();
           profileLabel = utils.unescapeXml(profileLabel);
           editor.advPanel.txtProfileLabel.setText(profileLabel);
        }
     }

     /**
      * An empty element has no child and leaves the field unchanged; a null textField is
      * tolerated.
      */
     private void parseSingleTextField( Element ele, JTextField textField ) 
     {

        Node child = ele.getFirstChild();
        
        if (null != child && null != textField) {
            textField.setText(child.getTextContent());
        }
     }

     /**
      * Splits the comma-separated port list into portListModel; writeProfileToFile joins the same
      * model with commas into kdf_port_included.
      */
     private void parseKdfPortIncluded(Element ele) 
     {
        Node child = ele.getFirstChild();
        String tempString; 

        if (null != child) {
        tempString = child.getTextContent();

        // rebuild the port list from the tempString
             ListFunctions.listStringToModel( tempString , "," , editor.towerPanel.portListModel );
        }

     }

    /**
     * The Integer constructor throws NumberFormatException on non-numeric text; nothing here
     * catches it, so it reaches parseXML's outer catch and the whole load fails.
     */
    private void parseConnectTimeout(Element ele) 
    {
             Node child = ele.getFirstChild();

        if (null != child) {
                editor.advPanel.timeoutSpinner.setValue( new Integer(child.getTextContent()));
        }
    }

    /**
     * The flag picks which field receives the value. Non-numeric text is swallowed, so "abc" in
     * max_connections keeps the current 750.
     */
    private void parseMaxMinConnections(Element ele, boolean max  ) {
         Node child = ele.getFirstChild( );

        if (null != child) {
            // an invalid number leaves the current value unchanged
            try {
                Integer value = new Integer(child.getTextContent());
                if (true == max)
                    max_connections = value;
                else
                    min_connections = value;
                }
                catch (Exception ex) {
                }
        }
    }

     /**
      * Exactly "ssl" selects entry 0 and any other text selects entry 1; the writer lowercases the
      * selected item, so an "SSL" entry reads back as entry 0.
      */
     private void parseTunnelType(Element ele) 
     {
        Node child = ele.getFirstChild( );

        if (null != child) 
        {
        if (child.getTextContent().equals("ssl")) 
                editor.advPanel.tunnelComboBox.setSelectedIndex(0);
                else
                editor.advPanel.tunnelComboBox.setSelectedIndex(1);
        }
     }

    /**
     * The list string is split on ";" into hostExcListModel; a non-null return from the split is
     * shown in an alert with " from Host Exceptions" appended. An empty element still calls
     * listStringToModel with an empty string.
     */
    private void parseHostExceptions(Element ele )
    {
        Node child = ele.getFirstChild( );
        
        if (null != child) {
            String valid = ListFunctions.listIPorDomainStringToModel( child.getTextContent(), ";", 
                                                             editor.exceptionsPanel.hostExcListModel);
            if (null != valid)
             JOptionPane.showMessageDialog(null, valid + " from Host Exceptions", "Alert", JOptionPane.INFORMATION_MESSAGE); 
        }
                else
                    ListFunctions.listStringToModel("", ";", editor.exceptionsPanel.hostExcListModel);
    }

    /**
     * Same as parseHostExceptions for the inclusion list, except that an empty element leaves the
     * model untouched.
     */
    private void parseHostInclusions(Element ele)
    {
        Node child = ele.getFirstChild( );
        
        if (null != child) {
            String valid = ListFunctions.listIPorDomainStringToModel( child.getTextContent(), ";", 
                                                             editor.exceptionsPanel.hostIncListModel);
            if (null != valid)
                JOptionPane.showMessageDialog(null, valid + " from Host Inclusions", "Alert", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Proxy exceptions are split on ";" with no alert; an empty element passes an empty string to
     * the same helper.
     */
    private void parseProxyExceptions(Element ele)
    {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
            ListFunctions.listStringToModel( child.getTextContent(), ";", 
                                                             editor.exceptionsPanel.proxyExcListModel);
        }
                else
            ListFunctions.listStringToModel( "", ";", 
                                                             editor.exceptionsPanel.proxyExcListModel);
    }

     private void parseStaticExceptions(Element ele) 
     {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
            String valid = ListFunctions.listIPorDomainStringToModel( child.getTextContent(), ";", 
                                                             editor.exceptionsPanel.staticExcListModel);
            if (null != valid)
                JOptionPane.showMessageDialog(null, valid + " from Static Exceptions", "Alert", JOptionPane.INFORMATION_MESSAGE);
        }
        else
            ListFunctions.listStringToModel("", ";", editor.exceptionsPanel.staticExcListModel);
     }

    /**
     * "*" selects entry 0 of the domain combo; anything else is split on "," into domainListModel
     * and selects entry 1. The enterprise checkbox is ticked only for non-empty text. On save,
     * entry 0 writes "*" again and "&" is written as "&amp;".
     */
    private void parseEnterpriseDomains(Element ele)
    {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
                   String sVal = child.getTextContent();
                   if (sVal.equals("*")) 
                            editor.authPanel.cmbEnterpriseDomains.setSelectedIndex(0);
                   else
                   { 
                        ListFunctions.listStringToModel( child.getTextContent(), ",", 
                                                      editor.authPanel.domainListModel);
                      editor.authPanel.cmbEnterpriseDomains.setSelectedIndex(1);
                   }
                   
                   if (!sVal.isEmpty())
                        editor.authPanel.enterpriseCheckBox.setSelected(true);
                   else
                         editor.authPanel.enterpriseCheckBox.setSelected(false);
        }
        else
            editor.authPanel.enterpriseCheckBox.setSelected(false);
    }

    /**
     * Entries are split on ";"; a non-empty model selects index 0 in the include/exclude list,
     * while parseGroupExclude selects index 1.
     */
    private void parseGroupInclude(Element ele)
    {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
            ListFunctions.listStringToModel( child.getTextContent(), ";", 
                                                             editor.authPanel.groupIncludeModel);
            if (!editor.authPanel.groupIncludeModel.isEmpty())
                editor.authPanel.groupIncExcList.setSelectedIndex(0);
        }
    }

    private void parseGroupExclude(Element ele)
    {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
            ListFunctions.listStringToModel( child.getTextContent(), ";", 
                                                             editor.authPanel.groupExcludeModel);
            if (!editor.authPanel.groupExcludeModel.isEmpty())
                editor.authPanel.groupIncExcList.setSelectedIndex(1);
        }
    }

     /**
      * Groups are split on ";"; non-empty text also ticks the custom reporting checkbox, which the
      * writer requires before writing the groups back.
      */
     private void parseAuthenticatedGroups(Element ele) 
     {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
            ListFunctions.listStringToModel( child.getTextContent(), ";", 
                                                             editor.authPanel.groupListModel);

            if (!child.getTextContent().isEmpty())
                editor.authPanel.customCheckBox.setSelected(true);
        }
     }

    /**
     * An empty element leaves the built-in modulus in place.
     */
    private void parsePkModulus(Element ele) {
         Node child = ele.getFirstChild( );
        
        if (null != child) {
                pk_modulus = new String(child.getTextContent());
        }
    }

     /**
      * Example: "25" gives 25, "abc" prints a stack trace and gives -1, and an empty element gives
      * -1 without a trace. A genuine value of -1 cannot be told apart from these failures.
      */
     private int parseSingleInt( Element ele) 
     {
        Node child = ele.getFirstChild( );
        
        if (null != child) {
            // an invalid number yields -1
            try {                                
                return new Integer(child.getTextContent());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return -1;
     }

     /**
      * Same rules as parseSingleInt for long values: an empty or non-numeric element gives -1,
      * which the writer treats as "not set".
      */
     private long parseSingleLong( Element ele) 
     {
        Node child = ele.getFirstChild( );
        
        if (null != child) {
            // an invalid number yields -1
            try {                                
                return new Long(child.getTextContent());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return -1;
     }

     /**
      * Returns null for an empty element, which callers use to keep their current value.
      */
     private String parseSingleString( Element ele) 
     {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
            return child.getTextContent();
        }
        return null;
     }

    private void parseDefault(Element ele )
    {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
           editor.towerPanel.defaultTower = child.getTextContent( );
           AcGlobals.debugMsg("parseDefault: <" + child.getTextContent()+">");
        }
    }

    /**
     * Stored as raw text on the tower panel; writeProfileToFile builds DisplayTowers afresh from
     * the table's Display/Hide column rather than writing this value back.
     */
    private void parseDisplayTowers(Element ele)
    {
        Node child = ele.getFirstChild( );
        
        if (null != child) 
        {
            editor.towerPanel.displayTowers = child.getTextContent( );
        }
    }

     /**
      * Enabled must parse as exactly 1 to tick the trusted-network checkbox; 0, an empty element
      * or non-numeric text all clear it.
      */
     private void parseTrustedNetworkDetection(Element ele)
     {
          NodeList nodes = ele.getChildNodes( );
          int length = nodes.getLength();
          Node node = null;

          for(int i = 0; i < length; i++) {
                
                 node = nodes.item(i);

                if (TAG_ENABLED.equals(node.getNodeName())) 
                {
                    if (1 == parseSingleInt((Element) node))
                    {
                        editor.preferencesPanel.enableTrustedCheckBox.setSelected(true);
                    }
                    else
                    {
                        editor.preferencesPanel.enableTrustedCheckBox.setSelected(false);
                    }
                }

                if (TAG_TRUSTEDSERVERS.equals(node.getNodeName())) 
                    parseTrustedServers((Element)node );

                if (TAG_DNS_FWD_TIMEOUT_MS.equals(node.getNodeName())) {
                } 
                if (TAG_CONNECT_TIMEOUT.equals(node.getNodeName())) {
                    String temp = parseSingleString((Element) node);
                    if (null != temp) {
                    }
                } 

          }    // end of for loop
     }

    /**
     * Each Server child is appended to trustedServerListModel by parseServer; attaching the model
     * to the list after the loop makes the list show it.
     */
    private void parseTrustedServers(Element ele)
    {
          NodeList nodes = ele.getChildNodes( );
          int length = nodes.getLength();
          Node node = null;

          for(int i = 0; i < length; i++) {
             
              node = nodes.item(i);

              if (TAG_SERVER.equals(node.getNodeName()))
                  parseServer((Element)node );

          }    //end of for loop

        editor.preferencesPanel.trustedServerAddressesList.setModel(editor.preferencesPanel.trustedServerListModel);
    }

    /**
     * Children that are missing leave address, port or hash as empty strings. The joined
     * "address:port" string is both the list entry and the key in certHashCache, so the writer can
     * split the entry again and find the hash under the same key. A repeated address and port adds
     * a second list entry and overwrites the cached hash.
     */
    private void parseServer(Element ele)
    {
          NodeList nodes = ele.getChildNodes( );
          int length = nodes.getLength();
          Node node = null;
          String address = "";
          String port = "";
          String certHash = "";

          for(int i = 0; i < length; i++) {
             
              node = nodes.item(i);

              if (TAG_ADDRESS.equals(node.getNodeName()))
                 address = node.getTextContent();

              if (TAG_PORT.equals(node.getNodeName()))
                 port = node.getTextContent();

              if (TAG_CERTIFICATEHASH.equals(node.getNodeName()))
                 certHash = node.getTextContent();
          }    //end of for loop

          String addressPort = utils.wrapServerPort(address, port);
          editor.preferencesPanel.trustedServerListModel.addElement(addressPort);

          //cache key / value = ip:port / cert hash 
          editor.preferencesPanel.certHashCache.put(addressPort, certHash);
    }

     /**
      * "FailClose" selects policy entry 0 and enables the captive-portal combo; any other text
      * selects entry 1 and disables it. OnCaptivePortal is applied on its own, so a value set
      * there survives even while the combo is disabled.
      */
     private void parseConnectionFailure(Element ele)
     {
          NodeList nodes = ele.getChildNodes( );
          int length = nodes.getLength();
          Node node = null;

          for(int i = 0; i < length; i++) {
             
              node = nodes.item(i);

         
          if (TAG_POLICY.equals(node.getNodeName())) 
          {
              if (node.getTextContent().equals("FailClose")) //FailClose, Fail Open'
              {
                 editor.advPanel.cmbConnFailurePolicy.setSelectedIndex(0);
                 editor.advPanel.cmbCaptivePortalPolicy.setEnabled(true);
              }
              else
              {
                 editor.advPanel.cmbConnFailurePolicy.setSelectedIndex(1);
                 editor.advPanel.cmbCaptivePortalPolicy.setEnabled(false);
              }
          }
          if (TAG_ONCAPTIVEPORTAL.equals(node.getNodeName())) 
          {
              if (node.getTextContent().equals("FailClose")) //'FailClose, FailOpen'
              {
                 editor.advPanel.cmbCaptivePortalPolicy.setSelectedIndex(0);
              }
              else
              {
                 editor.advPanel.cmbCaptivePortalPolicy.setSelectedIndex(1);
              }
          }

          }  // end of for loop
     }

       /**
        * Fills the closest-tower part of the preferences panel. Example for TestInterval: 90 gives
        * 1 hour 30 minutes, 45 gives 0 hours 45 minutes, and 5 is outside 10..1440, becomes 60 and
        * shows as 1 hour 0 minutes. On save the two spinners are joined back as hours*60 +
        * minutes.
        */
       private void parseDetectClosestTower(Element ele)
       {
          NodeList nodes = ele.getChildNodes( );
          int length = nodes.getLength();
          Node node = null;

          for(int i = 0; i < length; i++) 
          {
              node = nodes.item(i);

              if (TAG_DETECTCLOSEST.equals(node.getNodeName())) 
              {
                    if (1 == parseSingleInt((Element) node))
                    {
                        editor.preferencesPanel.orderTowersCheckBox.setSelected(true);
                    }
                    else
                    {
                        editor.preferencesPanel.orderTowersCheckBox.setSelected(false);
                    }
              }
              if (TAG_TESTINTERVAL.equals(node.getNodeName())) 
              {
                String temp = node.getTextContent();
                if (null != temp && temp.length() > 0) 
                {
                    // Non-numeric text throws here and fails the whole load through parseXML's
                    // outer catch.
                    int ti = new Integer(temp);

                    ti = enforceRange(ti, TESTINTERVAL_MIN, TESTINTERVAL_MAX, TESTINTERVAL_DEFAULT);

                    int hours = ti / 60;

                    // With hours at 0 the enforced value lies between 10 and 59, so the minutes
                    // spinner never drops below TESTINTERVAL_MIN.
                    int minutes = hours != 0 ? (ti % 60) : Math.max(ti % 60, TESTINTERVAL_MIN);

                    editor.preferencesPanel.testIntervalSpinnerHours.setValue(hours);
                    editor.preferencesPanel.testIntervalSpinnerMinutes.setValue(minutes);

                    editor.preferencesPanel.chbTestInterval.setSelected(true);
                    editor.preferencesPanel.adjustTestIntervalItems(true);
                } 
                else 
                {
                    // An empty TestInterval, as written when the interval box is off, shows 1 hour
                    // 0 minutes and clears the box.
                    editor.preferencesPanel.testIntervalSpinnerHours.setValue( new Integer(1) );
                    editor.preferencesPanel.testIntervalSpinnerMinutes.setValue( new Integer(0) );

                    editor.preferencesPanel.chbTestInterval.setSelected(false);
                    editor.preferencesPanel.adjustTestIntervalItems(false);
                }
              }
              if (TAG_INACTIVITYTIMEOUT.equals(node.getNodeName())) 
              {
                // Empty InactivityTimeOut, as written when closest-tower detection is off, falls
                // back to 5.
                String temp = node.getTextContent();
                if (null != temp && temp.length() > 0) 
                {
                   editor.preferencesPanel.testInactivitySpinner.setValue(  new Integer(temp) );
                } 
                else 
                {
                    editor.preferencesPanel.testInactivitySpinner.setValue(  new Integer(5) );
                }
              }

              if (TAG_GUISETTINGS.equals(node.getNodeName())) 
              {
                    if (1 == parseSingleInt((Element) node))
                    {
                        editor.preferencesPanel.ATS_UC_CheckBox.setSelected(true);
                    }
                    else
                    {
                        editor.preferencesPanel.ATS_UC_CheckBox.setSelected(false);
                    }
              }
              if (TAG_MODE.equals(node.getNodeName())) 
              {
                String temp = parseSingleString((Element) node);
                // "Auto" in any letter case ticks the automatic mode box; any other text or an
                // empty element clears it.
                if (null != temp && (temp.compareToIgnoreCase("Auto") == 0)) 
                {
                        editor.preferencesPanel.ATSCheckBox.setSelected(true);
                }
                else
                {
                        editor.preferencesPanel.ATSCheckBox.setSelected(false);
                }
              }
          }    // end of for loop
      }

      /**
       * Fills the logging fields of the advanced panel from the nested Logging element.
       */
      private void parseLogging(Element ele)
      {
          NodeList nodes = ele.getChildNodes( );
          int length = nodes.getLength();
          Node node = null;

          for(int i = 0; i < length; i++) {
             
              node = nodes.item(i);

              if (TAG_DEBUG_LEVEL.equals(node.getNodeName())) {
                  parseSingleTextField( (Element) node, editor.advPanel.debugTextField );
                  // Must follow the text update so the debug-level selection is rebuilt from the
                  // new text.
                  editor.advPanel.adjustDebugLevelSelection( );
              }
              if (TAG_LOGFILESIZE.equals(node.getNodeName())) {
                      parseSingleTextField( (Element) node, editor.advPanel.logFileSizeTextField );
              }
              if (TAG_NUMLOGFILESTORETAIN.equals(node.getNodeName())) {
                      parseSingleTextField( (Element) node, editor.advPanel.numLogsTextField );
              }

              if (TAG_NUMLOGFILESTORETAIN.equals(node.getNodeName())) {
                  parseSingleTextField( (Element) node, editor.advPanel.numLogsTextField );
              }
              if (TAG_LOGFILERETENTIONTIME.equals(node.getNodeName())) {
                  parseLogFileRetetionTime((Element) node);
              }
          }    // end of for loop
      }



    /**
     * Each child sits in its own try, so a non-numeric Days value is printed and skipped without
     * stopping Hours or Minutes. Empty elements fall back to 7 days, 0 hours and 0 minutes.
     */
    private void parseLogFileRetetionTime(Element ele)
    {
          NodeList nodes = ele.getChildNodes( );
          int length = nodes.getLength();
          Node node = null;

          for(int i = 0; i < length; i++) {
          try {
             
              node = nodes.item(i);

              String temp = node.getTextContent();

              if (TAG_DAYS.equals(node.getNodeName())) {
                if (null != temp && temp.length() > 0) {
                     editor.advPanel.logDaysSpinner.setValue(  new Integer(temp) );
                } 
                else {
                      editor.advPanel.logDaysSpinner.setValue( new Integer(7) );
                }            
              }
              if (TAG_HOURS.equals(node.getNodeName())) {
                if (null != temp && temp.length() > 0) {
                      editor.advPanel.logHoursSpinner.setValue( new Integer(temp) );
                } 
                else {
                    editor.advPanel.logHoursSpinner.setValue( new Integer(0) );
                }
              }
              if (TAG_MINUTES.equals(node.getNodeName())) {
                if (null != temp && temp.length() > 0) {
                   editor.advPanel.logMinutesSpinner.setValue(  new Integer(temp) );
                } 
                else {
                    editor.advPanel.logMinutesSpinner.setValue( new Integer(0) );
                }
              }
          } catch (Exception exp) {
                exp.printStackTrace();
          }
          }    // end of for loop
    }

    /**
     * Collects a Tower for every Tower child in document order; other children are skipped. The
     * result is empty, never null, when there are none.
     */
    private Vector parseTowers ( Element child )
    {
        NodeList nodes = child.getChildNodes();
        int length = nodes.getLength();
        Node node = null;

        Vector twrVector = null;

        twrVector = new Vector<Tower>( );

        for(int i = 0; i < length; i++) {

            node = nodes.item(i);

            if (TAG_TOWER.equals(node.getNodeName())) {
                twrVector.add (parseTower((Element) node));
            }
        }    //end of for loop

       return twrVector; 

    }

    /**
     * Active is read but not stored; an empty or non-numeric port gives -1 through parseSingleInt,
     * and empty names leave the Tower's own defaults.
     */
    private Tower parseTower(Element child)
    {
        NodeList nodes = child.getChildNodes();
        int length = nodes.getLength();
        Node node = null;
        String temp = null;

        Tower twr;

        twr = new Tower( );

        for(int i = 0; i < length; i++) {

            node = nodes.item(i);
        
        if (TAG_DISPLAYNAME.equals(node.getNodeName())) 
        {
                temp = parseSingleString((Element)node);
                if (null != temp)
                            twr.displayName = new String(temp);
        }
        if (TAG_ACTIVE.equals(node.getNodeName())) 
        {
        }
        if (TAG_HOSTNAME.equals(node.getNodeName())) 
        {
                temp = parseSingleString((Element)node);
                if (null != temp)
                        twr.hostName = new String(temp);
        }
        if (TAG_PLAINPORT.equals(node.getNodeName())) 
        {
                twr.plainPort = parseSingleInt((Element)node);
        }
        if (TAG_SSLPORT.equals(node.getNodeName())) 
        {
                twr.sslPort = parseSingleInt((Element)node);
        }
        }
    return twr;
}

   /**
    * Writes the whole profile to a temporary file, validates it against the current schema and
    * copies it onto file only when valid, so an invalid result never reaches the target. Returns
    * the validation result.
    */
   public boolean writeProfileToFile(File file) {
      AcGlobals.debugMsg("writeProfileToFile", 2);
      File tempFile     = null;
      boolean isValid   = false;
      PrintWriter out   = null;

      // Runs first so ActiveTowerDisplayName and ActiveTowerHostName match the default tower
      // chosen in the combo.
      syncActiveTowerInfo();

         try 
      {
            final String tempDirectory=System.getProperty("java.io.tmpdir");	
            // Each save creates its own uniquely named file in the system temporary directory, so
            // saves running at once do not share a file.
            tempFile = File.createTempFile("standout18", ".xml", new File(tempDirectory));
            // The writer encodes UTF-8, matching the declaration printed on the next line.
            out=new PrintWriter(new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8"));
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println("<WebSecurity xsi:noNamespaceSchemaLocation=\"WebSecurity.xsd\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
            out.println("\t<SchemaVersion>" + schemaVersion + "</SchemaVersion>");

            // The label is trimmed, escaped for XML and left out entirely when empty.
            String profileLabel = editor.advPanel.txtProfileLabel.getText().trim();
            if (!profileLabel.isEmpty())
            {
                AcProfileUtils utils = new AcProfileUtils();
                profileLabel = utils.escapeXml(profileLabel);
                out.println("\t<ProfileLabel>" + profileLabel + "</ProfileLabel>");
            }
            // CONFIGURATION PARAMETERS 
            out.println("\t<ConfigurationParameters>");
            // Text field values are written as typed, with no XML escaping.
            out.println("\t\t<kdf_listen_port>" + editor.advPanel.rfpTextField.getText() + "</kdf_listen_port>");
            out.println("\t\t<ipc_port>" + editor.advPanel.serviceTextField.getText() + "</ipc_port>");
        
            out.println("\t\t<connect_timeout>" + editor.advPanel.timeoutSpinner.getValue( ) + "</connect_timeout>");
            String tempTunnel = (String)editor.advPanel.tunnelComboBox.getSelectedItem( );
            // Lowercased so that an entry such as "SSL" is written as "ssl", the exact text
            // parseTunnelType looks for.
            String tunnel = tempTunnel.toLowerCase();
            out.println("\t\t<tunnel_type>" + tunnel + "</tunnel_type>");
        
            // Logging
            out.println("\t\t<Logging>");
            // Uppercased on write; parseLogging copies it back into the field unchanged.
            out.println("\t\t\t<debug_level>" + editor.advPanel.debugTextField.getText().toUpperCase() + "</debug_level>");
            out.println("\t\t\t<LogFileSize>" + editor.advPanel.logFileSizeTextField.getText() + "</LogFileSize>");
            out.println("\t\t\t<NumLogFilesToRetain>" + editor.advPanel.numLogsTextField.getText() + "</NumLogFilesToRetain>");
            out.println("\t\t\t<LogFileRetentionTime>");
            SpinnerNumberModel SNmodel = null;
            Number val = null;
            // Retention time is read from the spinner models as whole numbers, matching the
            // Integer values parseLogFileRetetionTime puts into the same spinners.
            SNmodel = (SpinnerNumberModel)editor.advPanel.logDaysSpinner.getModel();
            if (null != SNmodel) 
            {
                val = SNmodel.getNumber();
                out.println("\t\t\t\t<Days>" + val.intValue() + "</Days>");
            }
            else
                out.println("\t\t\t\t<Days/>");                
            SNmodel = (SpinnerNumberModel)editor.advPanel.logHoursSpinner.getModel();
            if (null != SNmodel) 
            {
                val = SNmodel.getNumber();
                out.println("\t\t\t\t<Hours>" + val.intValue() + "</Hours>");
            }
            else
                out.println("\t\t\t\t<Hours/>");                
            SNmodel = (SpinnerNumberModel)editor.advPanel.logMinutesSpinner.getModel();
            if (null != SNmodel) 
            {
                val = SNmodel.getNumber();
                out.println("\t\t\t\t<Minutes>" + val.intValue() + "</Minutes>");
            }
            else
                out.println("\t\t\t\t<Minutes/>") ;                
            out.println("\t\t\t</LogFileRetentionTime>");
            // Written only when positive, so the -1 start value or a failed parse keeps it out of
            // the file.
            if (ErrorReportingInterval>0) out.println("\t\t\t<ErrorReportingInterval>"+ErrorReportingInterval+"</ErrorReportingInterval>");
            out.println("\t\t</Logging>");
            out.println("\t\t<dns_fwd_timeout_ms>" + editor.advPanel.forwardTextField.getText() + "</dns_fwd_timeout_ms>");
            out.println("\t\t<dns_fwd_fail_ttl_s>" + editor.advPanel.forwardFailTextField.getText() + "</dns_fwd_fail_ttl_s>");
        
                // service and reporting
            out.println("\t\t<proxy_auth_lic_key>" + editor.authPanel.proxyKeyTextField.getText() + "</proxy_auth_lic_key>");

            String temp = null; 
            temp = editor.authPanel.servicePswdTextField.getText();
            if (null != temp) 
                    out.println("\t\t<password>" + temp + "</password>");
                else
                    out.println("\t\t</password>");

            // Unchecked box or an empty domain list writes an empty element, which
            // parseEnterpriseDomains reads back as an unchecked box.
            if (editor.authPanel.enterpriseCheckBox.isSelected())
            {
                if (editor.authPanel.cmbEnterpriseDomains.getSelectedIndex() == 0)  
                    out.println("\t\t<enterprise_domains>*</enterprise_domains>");
                else
                {
                   temp = ListFunctions.listModelToString( editor.authPanel.domainList.getModel( ), "," );
                   if (null != temp && !temp.isEmpty())
                   {
                      // Only "&" is escaped here; parsing returns the unescaped text through
                      // getTextContent.
                      String modifiedString = temp.replaceAll("&", "&amp;");
                      out.println("\t\t<enterprise_domains>" + modifiedString + "</enterprise_domains>"); 
                   }
                   else
                      out.println("\t\t<enterprise_domains/>");               
                }
            }   
            else
               out.println("\t\t<enterprise_domains/>");               
            
            // The user is written only when the custom reporting box is ticked and the name is not
            // empty; otherwise an empty element is written.
            if (!editor.authPanel.userTextField.getText().isEmpty() && 
                    editor.authPanel.customCheckBox.isSelected())
                    out.println("\t\t<authenticated_user>" + editor.authPanel.userTextField.getText() + "</authenticated_user>");
            else
                    out.println("\t\t<authenticated_user/>");

            temp = ListFunctions.listModelToString( editor.authPanel.groupList.getModel( ), ";" );
            if (null != temp && editor.authPanel.customCheckBox.isSelected())
                out.println("\t\t<authenticated_groups>" + temp.toString() + "</authenticated_groups>");
            else
                out.println("\t\t<authenticated_groups/>");

            // Exactly one of the two host lists is written: inclusions only when the exception
            // list is empty and the inclusion list is not, otherwise exceptions, possibly as an
            // empty element. This matches the parser, which keeps only one list filled.
            if(editor.exceptionsPanel.hostExcListModel.isEmpty() && !editor.exceptionsPanel.hostIncListModel.isEmpty() )
            {
                temp = ListFunctions.listModelToString( editor.exceptionsPanel.hostIncListModel, ";" );
                if (null != temp)
                   out.println("\t\t<host_inclusions>" + temp + "</host_inclusions>");          
            }
            else
            {
                temp = ListFunctions.listModelToString( editor.exceptionsPanel.hostExcListModel, ";" );
                if (null != temp)
                   out.println("\t\t<host_exceptions>" + temp + "</host_exceptions>");
                else
                   out.println("\t\t<host_exceptions/>");
            }   
            temp = ListFunctions.listModelToString( editor.exceptionsPanel.proxyExcListModel, ";" );
            if (null != temp)
              out.println("\t\t<proxy_exceptions>" + temp + "</proxy_exceptions>");
            else
              out.println("\t\t<proxy_exceptions/>");

            temp = ListFunctions.listModelToString( editor.exceptionsPanel.staticExcListModel, ";" );
            if (null != temp)
              out.println("\t\t<static_exceptions>" + temp + "</static_exceptions>");
            else
              out.println("\t\t<static_exceptions/>");
          
        
            // Closest tower detection
            if (true == editor.preferencesPanel.orderTowersCheckBox.isSelected()) 
            {
                out.println("\t\t<DetectClosestTower>");
                out.println("\t\t\t<DetectClosest>1</DetectClosest>");

                if (editor.preferencesPanel.chbTestInterval.isSelected()) 
                    {   
                        // Reads the spinners' editor text rather than their models. Example: 1
                        // hour and 30 minutes give 60 + 30 = 90, which parseDetectClosestTower
                        // splits back into the same two values.
                        int hoursSel = java.lang.Integer.parseInt(
                                ((JSpinner.DefaultEditor)editor.preferencesPanel.testIntervalSpinnerHours.getEditor()).getTextField().getText().trim())*60;
                        int minutesSel = java.lang.Integer.parseInt(
                                ((JSpinner.DefaultEditor)editor.preferencesPanel.testIntervalSpinnerMinutes.getEditor()).getTextField().getText().trim());

                        out.println("\t\t\t<TestInterval>" +  (hoursSel+minutesSel) + "</TestInterval>");
                    } 
                    else 
                {
                        out.println("\t\t\t<TestInterval/>");
                }
                int inactivityVal = java.lang.Integer.parseInt(
                          ((JSpinner.DefaultEditor)editor.preferencesPanel.testInactivitySpinner.getEditor()).getTextField().getText().trim());
                out.println("\t\t\t<InactivityTimeOut>" + inactivityVal + "</InactivityTimeOut>");
                
                if (editor.preferencesPanel.ATS_UC_CheckBox.isSelected())
                        out.println("\t\t\t<GUISettings>1</GUISettings>");
                else
                        out.println("\t\t\t<GUISettings>0</GUISettings>");

                if (editor.preferencesPanel.ATSCheckBox.isSelected())
                        out.println("\t\t\t<Mode>Auto</Mode>");
                else
                        out.println("\t\t\t<Mode>Manual</Mode>");

                // The failover tuning values are written only when positive; a value that was
                // never set or failed to parse stays out of the file.
                if (this.ActiveTowerMaxFailedConnectAttempts > 0) {
                out.println("\t\t\t<ActiveTowerMaxFailedConnectAttempts>"+this.ActiveTowerMaxFailedConnectAttempts+"</ActiveTowerMaxFailedConnectAttempts>");
                }
                if (this.ActiveTowerConnectFailureCheckInterval > 0  ) {
                out.println("\t\t\t<ActiveTowerConnectFailureCheckInterval>"+this.ActiveTowerConnectFailureCheckInterval+"</ActiveTowerConnectFailureCheckInterval>");
                }
                if (this.ActiveTowerFailureSwitchTime > 0  ) {
                out.println("\t\t\t<ActiveTowerFailureSwitchTime>"+this.ActiveTowerFailureSwitchTime+"</ActiveTowerFailureSwitchTime>");
                }

                out.println("\t\t</DetectClosestTower>");
            } 
            else 
            {
                // With detection off, TestInterval and InactivityTimeOut are written empty, so the
                // next load shows the defaults of 1 hour 0 minutes with the interval box cleared,
                // and an inactivity value of 5; Mode is always Manual.
                out.println("\t\t<DetectClosestTower>");
                out.println("\t\t\t<DetectClosest>0</DetectClosest>");
                out.println("\t\t\t<TestInterval/>");
                out.println("\t\t\t<InactivityTimeOut/>");

                if (editor.preferencesPanel.ATS_UC_CheckBox.isSelected())
                        out.println("\t\t\t<GUISettings>1</GUISettings>");
                else
                        out.println("\t\t\t<GUISettings>0</GUISettings>");

                out.println("\t\t\t<Mode>Manual</Mode>");

                out.println("\t\t</DetectClosestTower>");
            }
            if (editor.preferencesPanel.beaconCheckCheckBox.isSelected()) {
                out.println("\t\t<DetectOnLANClient>");
                out.println("\t\t\t<BeaconCheck>1</BeaconCheck>");

                // Beacon entries are joined with ";" into one element.
                temp = ListFunctions.listModelToString( editor.preferencesPanel.beaconListModel, ";" );
                if (null != temp)
                        out.println("\t\t\t<Beacons>" + temp + "</Beacons>");
                else
                        out.println("\t\t\t<Beacons/>");

                // "<inline>" stands for a key held only in the editor's cache. A real path is read
                // from disk; when that gives nothing, or the entry is "<inline>", the cached
                // content is used only if the cached file name equals this entry. Nothing is
                // written when no content results.
                String publicKeyFile = editor.preferencesPanel.publicKeyFileText.getText();
                if(!publicKeyFile.isEmpty())
                {
                   String pemContent = "";
                   if (!publicKeyFile.equals("<inline>"))
                   {
                      pemContent = readFile(publicKeyFile);
                   }

                   if ( (publicKeyFile.equals("<inline>") || pemContent.isEmpty())
                         && publicKeyFile.equals(editor.cachedPemFileName))
                   {
                      pemContent = editor.cachedPemFile;
                   }
                   if (!pemContent.isEmpty())
                   {
                      // A key taken from a file keeps its file name in the referencedName
                      // attribute; a cached inline key carries no attribute.
                      if (publicKeyFile.equals("<inline>"))
                         out.println("\t\t\t<PublicKey>"+pemContent+"</PublicKey>");
                      else
                         out.println("\t\t\t<PublicKey referencedName=\""+publicKeyFile+"\">"+pemContent+"</PublicKey>");
                      
                   }
                   
                }

                out.println("\t\t\t<BeaconPort>"+ editor.preferencesPanel.beaconPortTextField.getText() +"</BeaconPort>");
                out.println("\t\t\t<BeaconCheckInterval>"+ editor.preferencesPanel.beaconCheckIntervalTextField.getText() +"</BeaconCheckInterval>");
                out.println("\t\t\t<dns_fwd_timeout_ms>"+ editor.preferencesPanel.dnsTextField.getText()  +"</dns_fwd_timeout_ms>");
                String cleanString = ((JSpinner.DefaultEditor)editor.preferencesPanel.pctSpinner.getEditor()).getTextField().getText();
                // The spinner text is formatted with grouping, so commas are removed; for example
                // "1,500" is written as 1500.
                cleanString = cleanString.replaceAll(",", "");
                if (!cleanString.isEmpty())
                   out.println("\t\t\t<connect_timeout>"+ cleanString + "</connect_timeout>");
                else
                   out.println("\t\t\t<connect_timeout/>");
                if (0 < this.BeaconCheckRandomTime) { 
                    out.println("\t\t\t<BeaconCheckRandomTime>"+ this.BeaconCheckRandomTime +"</BeaconCheckRandomTime>");
                }
                if (0 < this.BeaconCheckSendTimeout ) { 
                    out.println("\t\t\t<BeaconCheckSendTimeout>"+ this.BeaconCheckSendTimeout +"</BeaconCheckSendTimeout>");
                }
                if (0 < this.BeaconCheckRecvTimeout) { 
                    out.println("\t\t\t<BeaconCheckRecvTimeout>"+ this.BeaconCheckRecvTimeout +"</BeaconCheckRecvTimeout>");
                }


                out.println("\t\t</DetectOnLANClient>");
            }

            // TOWERS
            out.println("\t\t<Default>" + (String)editor.towerPanel.defaultComboBox.getSelectedItem() + 
                                                "</Default>");
            // Included ports
            temp = ListFunctions.listModelToString( editor.towerPanel.portListModel, "," );
            // Ports are joined with "," here, matching the split in parseKdfPortIncluded.
            out.println("\t\t<kdf_port_included>" + temp + "</kdf_port_included>");
            out.println("\t\t<Towers>");

            DefaultTableModel tableModel = editor.towerPanel.towerTableModel;

            boolean displayTowers = true;
            StringBuffer displayTowerString = new StringBuffer( );
            // Every table row becomes a Tower marked Active. Column 4 decides DisplayTowers: any
            // "Hide" row, in any letter case, turns the list on, and every row not hidden is
            // appended. Example: rows A Display, B Hide, C Display give "A,C"; with no hidden row
            // the element is written empty. Rows with a null column 4 are left out of the list.
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                    out.println("\t\t\t<Tower>");
                    temp = (String)tableModel.getValueAt(i, 0);
                    out.println("\t\t\t\t<DisplayName>" + temp + "</DisplayName>");
                    out.println("\t\t\t\t<Active>true</Active>");
                    temp = (String)tableModel.getValueAt(i, 1);
                    out.println("\t\t\t\t<HostName>" + temp + "</HostName>");
                    out.println("\t\t\t\t<PlainPort>" + tableModel.getValueAt(i, 2) + "</PlainPort>");
                    out.println("\t\t\t\t<SslPort>" + tableModel.getValueAt(i, 3) + "</SslPort>");
                    if (null != (temp = (String)tableModel.getValueAt(i, 4) )) {
                        if (0 == temp.compareToIgnoreCase("Hide")) {
                        displayTowers = false;
                    } else {
                        if (0 == displayTowerString.length())  
                            displayTowerString.append ((String)tableModel.getValueAt(i, 0));
                        else
                          displayTowerString.append ("," + (String)tableModel.getValueAt(i, 0));
                        }
                    }
                    out.println("\t\t\t</Tower>");
            }
            out.println("\t\t</Towers>");

            out.println("\t\t<ConnectionFailure>");

            // Entry 1 is FailOpen and writes an empty OnCaptivePortal; otherwise FailClose is
            // written with the captive-portal combo's choice, the reverse of
            // parseConnectionFailure.
            if (editor.advPanel.cmbConnFailurePolicy.getSelectedIndex() ==  1)
            {
               out.println("\t\t\t<Policy>FailOpen</Policy>");
               out.println("\t\t\t<OnCaptivePortal></OnCaptivePortal>");
            }
            else
            {
               out.println("\t\t\t<Policy>FailClose</Policy>");
               if (editor.advPanel.cmbCaptivePortalPolicy.getSelectedIndex() ==  1)
                  out.println("\t\t\t<OnCaptivePortal>FailOpen</OnCaptivePortal>");
               else
                  out.println("\t\t\t<OnCaptivePortal>FailClose</OnCaptivePortal>");
            }
            out.println("\t\t</ConnectionFailure>");

            out.println("\t\t<TrustedNetworkDetection>");
            if (editor.preferencesPanel.enableTrustedCheckBox.isSelected())
               {
                out.println("\t\t\t<Enabled>1</Enabled>");
            } 
               else 
            {
                    out.println("\t\t\t<Enabled>0</Enabled>");
            }
            // An empty list writes a self-closing element, and the closing tag after the loop is
            // written only when there were servers.
            ListModel tempList = editor.preferencesPanel.trustedServerListModel;
            if (0 == tempList.getSize())
               out.println("\t\t\t<TrustedServers/>");
            else
               out.println("\t\t\t<TrustedServers>");

            for (int i = 0; i < tempList.getSize(); i++)
            {
               String serverString = (String)tempList.getElementAt(i);
               // Each entry is the "address:port" string built by parseServer or the panel; it is
               // split back into its parts, and the same string is the key for the certificate
               // hash.
               String server = utils.serverOf(serverString);
               String port = utils.portOf(serverString);

               out.println("\t\t\t\t<Server>");
               out.println("\t\t\t\t\t<Address>"+server+"</Address>");
               out.println("\t\t\t\t\t<Port>"+port+"</Port>");

               //CertHash - look up in the cache
               String hash = editor.preferencesPanel.certHashCache.get(serverString);
               // A server with no cached hash is written with an empty CertificateHash.
               if (hash == null) hash = "";
                  out.println("\t\t\t\t\t<CertificateHash>"+hash+"</CertificateHash>");

               out.println("\t\t\t\t</Server>");
            }
            if (0 != tempList.getSize())
               out.println("\t\t\t</TrustedServers>");

            out.println("\t\t</TrustedNetworkDetection>");
            if (!displayTowers)
                out.println("\t\t<DisplayTowers>" + displayTowerString.toString() + "</DisplayTowers>");
            else 
                out.println("\t\t<DisplayTowers></DisplayTowers>");

            // Values with no panel control, taken from the profile loaded earlier or the declared
            // defaults, are written unconditionally.
            out.println("\t\t<max_connections>" + max_connections + "</max_connections>"); 
            out.println("\t\t<min_connections>" + min_connections + "</min_connections>"); 
            out.println("\t\t<pk_modulus>" + pk_modulus + "</pk_modulus>");
            out.println("\t\t<pk_exponent>" + pk_exponent + "</pk_exponent>");
            out.println("\t\t<threadpool_enable>" + threadpool_enable + "</threadpool_enable>"); 
            out.println("\t\t<TowerUrl>" + TowerUrl + "</TowerUrl>");
            out.println("\t\t<TowerPollFrequency>" + TowerPollFrequency + "</TowerPollFrequency>");
            out.println("\t\t<ActiveTowerDisplayName>" + ActiveTowerDisplayName + "</ActiveTowerDisplayName>");
            out.println("\t\t<ActiveTowerHostName>" + ActiveTowerHostName + "</ActiveTowerHostName>");
            out.println("\t\t<connection_cleanup_interval_ms>" + connection_cleanup_interval_ms + "</connection_cleanup_interval_ms>"); 
            //Below are for Service-Reporting panel

            temp = ListFunctions.listModelToString( editor.authPanel.groupIncludeModel, ";" );
            // Only the list chosen in the group include/exclude combo is written; the other is
            // always written as an empty element.
            int selIndex = editor.authPanel.cmbGroupIncExc.getSelectedIndex();

            if (null != temp && selIndex == 0)
              out.println("\t\t<GroupInclude>" + temp + "</GroupInclude>");
            else
              out.println("\t\t<GroupInclude/>");

            temp = ListFunctions.listModelToString( editor.authPanel.groupExcludeModel, ";" );
            if (null != temp && selIndex == 1)
              out.println("\t\t<GroupExclude>" + temp + "</GroupExclude>");
            else
              out.println("\t\t<GroupExclude/>");

            // Entry 0 writes computer_name and entry 1 local_user; entry 2 or an unticked custom
            // box writes an empty element, which parseAuthUserFormat maps back to entry 2.
            String userReportString = "";
            if (editor.authPanel.customCheckBox.isSelected())
            {

               int userFormat = editor.authPanel.cmbCustomReporting.getSelectedIndex();

               if (userFormat == 0)
                  userReportString = "computer_name";
               else if (userFormat == 1)
                  userReportString = "local_user";
            }
            if (userReportString.isEmpty())
            {
               out.println("\t\t<auth_user_format/>");
            }
            else
               out.println("\t\t<auth_user_format>"+userReportString+"</auth_user_format>");

            if (editor.preferencesPanel.hostedConfigCheckbox.isSelected())
               out.println("\t\t<hosted_config>enabled</hosted_config>"); 
            else
               out.println("\t\t<hosted_config>disabled</hosted_config>"); 

            if (editor.authPanel.GPRefreshCheckBox.isSelected())
               out.println("\t\t<ForcedGPRefresh>enabled</ForcedGPRefresh>"); 
            else
               out.println("\t\t<ForcedGPRefresh>disabled</ForcedGPRefresh>"); 

            // Left out entirely when empty, so profiles that never had it stay without it.
            if (disable_session_reuse != null && !disable_session_reuse.isEmpty())
               out.println("\t\t<disable_session_reuse>"+disable_session_reuse+"</disable_session_reuse>");

            // Always written, even as an empty element when the loaded profile had no
            // LastUpdateTime.
            out.println ("\t\t<LastUpdateTime>" + this.LastUpdateTime + "</LastUpdateTime>");

            if (tower_secure_connect_timeout > 0) 
            {
                    out.println ("\t\t<tower_secure_connect_timeout>" + tower_secure_connect_timeout + "</tower_secure_connect_timeout>");
            }   
            if (MaxNumStaticExceptions > 0) 
            {
                    out.println ("\t\t<MaxNumStaticExceptions>" +MaxNumStaticExceptions + "</MaxNumStaticExceptions>");
            }

            if (icon_state_send_interval > 0)
            {
                    out.println ("\t\t<icon_state_send_interval>"+icon_state_send_interval+"</icon_state_send_interval>");
            }
            if (TowerPollFrequencyShort > 0) {
                    out.println ("\t\t<TowerPollFrequencyShort>"+TowerPollFrequencyShort+"</TowerPollFrequencyShort>");
            }
            if (DisableBufferedLogging > 0) {
                    out.println ("\t\t<DisableBufferedLogging>"+DisableBufferedLogging+"</DisableBufferedLogging>");
            }
            if (BufferedLoggingFlushInterval_ms > 0) {
                    out.println ("\t\t<BufferedLoggingFlushInterval_ms>"+BufferedLoggingFlushInterval_ms+"</BufferedLoggingFlushInterval_ms>");
            }
            if (MaxTimeToFlushLogs_ms > 0) {
                out.println ("\t\t<MaxTimeToFlushLogs_ms>"+MaxTimeToFlushLogs_ms+"</MaxTimeToFlushLogs_ms>");
            }

            if (service_heartbeat_interval > 0) {
               out.println ("\t\t<service_heartbeat_interval>"+service_heartbeat_interval+"</service_heartbeat_interval>");
            }
            if (client_heartbeat_interval > 0) {
                out.println ("\t\t<client_heartbeat_interval>"+client_heartbeat_interval+"</client_heartbeat_interval>");
            }
            // A value of 0 is written here, unlike the other hidden settings, which require a
            // positive value.
            if (disable_https_rev_fwd_lookup >= 0) {
               out.println ("\t\t<disable_https_rev_fwd_lookup>"+disable_https_rev_fwd_lookup+"</disable_https_rev_fwd_lookup>");
            }

            out.println("\t</ConfigurationParameters>");
            out.println("</WebSecurity>");
            // The file must be closed before the finally block validates it, so the validator sees
            // the complete content.
            out.close( );
        }
        catch (Exception e){
            e.printStackTrace( );
            }
            finally {
                // Validation runs in the finally block even when writing threw; the target is
                // overwritten only on a valid result, so a failed write leaves the old profile in
                // place.
                isValid = schemaValidate(tempFile, new StringBuffer(), CURRENT_WEBSECURITY_PE_VERSION);
                if ((null != tempFile) && (true == isValid))
                    AcGlobals.copyFile(tempFile, file);
            }
            // The temporary file is removed whether or not it was copied.
            if (null != tempFile)
                tempFile.delete();
            return isValid;
        }

    /**
     * Copies the default combo's selection into ActiveTowerDisplayName and takes the host of the
     * first table row with that display name. When no row matches, ActiveTowerHostName keeps its
     * earlier value, so the two can describe different towers.
     */
    private void syncActiveTowerInfo()
    {
       this.ActiveTowerDisplayName = (String)editor.towerPanel.defaultComboBox.getSelectedItem();
       //it could have changed since.
       //get a model of towers
       javax.swing.table.TableModel model = editor.towerPanel.towerTable.getModel();
       String towerName, towerHost;
       for(int i = 0; i < model.getRowCount(); i++)
       {
          towerName = (String)(model.getValueAt(i, 0));
          towerHost = (String)(model.getValueAt(i, 1));
          if (this.ActiveTowerDisplayName.equals(towerName))
          {
             this.ActiveTowerHostName = towerHost;
             break;
          }
       }
    }

    /**
     * Inclusive range check. Example: enforceRange(5, 10, 1440, 60) gives 60, while 1440 passes
     * unchanged.
     */
    private int enforceRange(int val, int min, int max, int def) {
        if (val >= min && val <= max) {
            return val;
        } else {
            return def;
        }
    }

   /**
    * Reads the whole file into one byte array and decodes it with the platform charset. Any
    * exception is printed and an empty string is returned, which the caller treats as "no content"
    * and answers by trying the cached key.
    */
   private String readFile(String path)
   {
      String content = "";
      File file;
      try 
      {
         file = new File( path );
         FileInputStream fileStream = new FileInputStream(file);
         byte[] temp = new byte[(int)file.length()];
         fileStream.read(temp);
         fileStream.close();
         content = new String(temp);
      }
      catch (Exception e)
      {
            e.printStackTrace( );
      }
      return content;
   }

    /* Tower table returned instead of the built-in one when set.
     */
    static TableModel defaultModel = null;

    /* Host Exceptions returned instead of the built-in ones when set.
     */
    static String[] defaultHostExceptions = null;

    /* Static Exceptions returned instead of the built-in ones when set.
     */
    static String[] defaultStaticExceptions = null;

    /*
     * getDefaultTowers(): Return defaultModel if set, otherwise the built-in tower table.
     */
    public static TableModel getDefaultTowers() {
        
         // The built-in table is built on every call but returned only when no defaultModel has
         // been set. Its columns follow the tower table's order: display name, host, plain port,
         // SSL port, and Display/Hide.
         TableModel model = new TableModel(
                (new Object [][] {
        // Set the default model here
                { "EMEA", "203.0.113.12", "8080", "443", "Display" },
                { "US West Coast", "203.0.113.13", "8080", "443", "Display" },
                { "US East Coast", "203.0.113.14", "8080", "443", "Display" },
                { "Hong Kong", "203.0.113.15", "8080", "443", "Display" },
                { "Singapore", "203.0.113.16", "8080", "443", "Display" },
                { "Australia", "203.0.113.17", "8080", "443", "Display" },
                { "Germany", "203.0.113.18", "8080", "443", "Display" }
                } ), 
        new String [] {
                    "Display Name", "Host Name", "Plain Port", "SSL Port", "Display/Hide"
                } );

        if (null != defaultModel) {
            return defaultModel; 
        }
        else
            return model;
    }

    public void readDefaultTowers() {
    }

    /**
     * Loads the default profile resource through parseXML, whose result is ignored, then lets
     * parseNewTowerList replace the towers when the tower file differs, and reloads the tower
     * table. Returns false only when the resource path cannot be found.
     */
    public boolean loadDefaultValuesFromFile () {
    AcProfileUtils utils;

    if (null != editor)
        utils = new AcProfileUtils(editor.getProfileEditorCtrl( ));
    else        
        utils = new AcProfileUtils(null);

        String path = utils.getResourceFullPath("WebSecurity_Profile_Default");
        if (null == path)
            return false;

    parseXML(new File(path), errorBuffer);
    
    parseNewTowerList();
    editor.towerPanel.reloadTowers();
    
    return true;
    }
  
    /**
     * Returns the override array itself when one has been set; otherwise a new array of the
     * built-in host exceptions.
     */
    public static String[] getDefaultHostExceptions() {
        
    String[] defaultHostExcList =  {"liveupdate.symantecliveupdate.com", 
                  "windowsupdate.microsoft.com", 
                  "*.msg.yahoo.com" };
    
     if (null != defaultHostExceptions)
        return defaultHostExceptions;
     else
        return defaultHostExcList;          
    }
    
    /**
     * Same rule as getDefaultHostExceptions: a set override array is returned as is, otherwise a
     * new array of the built-in static exceptions.
     */
    public static String[] getDefaultStaticExceptions() {
        
    String[] defaultStaticExcList =  {"10.0.0.0/8", 
                  "127.0.0.0/8", 
                  "169.254.0.0/16",
                  "172.16.0.0/12",
                  "192.168.0.0/16",
                  "224.0.0.0/4",
                  "240.0.0.0/4",
                  "203.0.113.10"
                  };
    
     if (null != defaultStaticExceptions)
        return defaultStaticExceptions;
     else
        return defaultStaticExcList;          
    }



    /**
     * Compares the towers in the tower file with the editor's table and returns true when they
     * differ. The vector is always cached on the tower panel, but replaces twrVector only when
     * different. Any exception, a missing path or a missing Towers element gives false.
     */
    boolean parseNewTowerList() {
        AcGlobals.debugMsg("ProfileXMLScanSafe.parseNewTowerList");
        boolean isModified = false;
        try {
            String path = null;
            AcProfileUtils utils;

            if (null != editor)
                utils = new AcProfileUtils(editor.getProfileEditorCtrl( ));
            else        
                utils = new AcProfileUtils(null);

            if (null != utils) {
                path = utils.getTowerXmlPath();
                if (null != path) {
                    // The file name is appended directly, so the directory from getTowerXmlPath
                    // must already end with a separator.
                    path += "WebSecurity_Towers.xml";                    
                    }
            }
                
            if (null == path)
                return false;

            File doc = new File(path);
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder;
            Document document;
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            docBuilderFactory.setNamespaceAware(true);
            docBuilder = docBuilderFactory.newDocumentBuilder();
            document = docBuilder.parse(doc);        

                NodeList nodes = document.getElementsByTagName( TAG_TOWERS );
            
            Node node = null;
             Vector<Tower> twrVector = null;

             if (null != nodes && null != (node = nodes.item(0)))
                 twrVector = parseTowers((Element) node );
            else
                return false;

            // A different count is enough to count as a change. Otherwise every parsed tower's
            // name must occur in column 0, and the row found must have the same host, ignoring
            // case, and the same ports compared as text. Example: seven rows with equal names
            // where one host differs gives true.
            if (twrVector.size() != editor.towerPanel.towerTableModel.getRowCount())
                isModified = true;
            else {
                    Vector<Object> nameVector = new Vector<Object>();
                int size = twrVector.size();

                for (int iter = 0 ; iter < size; iter++) {
                        nameVector.add(editor.towerPanel.towerTableModel.getValueAt(iter, 0));
                    }

                for (int iter = 0 ; iter < size; iter++) {

                    Tower t = twrVector.get(iter);

                    String name = t.displayName;

                    if (!nameVector.contains(name)) {
                        isModified = true;
                        break;
                    } else {
                        // name may exist in another order
                        int index = nameVector.indexOf(name);
                        String hostName = (String)editor.towerPanel.towerTableModel.getValueAt(index, 1);
                        if (hostName.compareToIgnoreCase(t.hostName) != 0) {
                            isModified = true;
                        break;
                    }

                        String afterPort = ((Integer)editor.towerPanel.towerTableModel.getValueAt(index, 2)).toString();
                        if (afterPort.compareToIgnoreCase(""+t.plainPort) != 0) {
                                isModified = true;
                            break;
                        }

                        afterPort = ((Integer)editor.towerPanel.towerTableModel.getValueAt(index, 3)).toString();
                        if (afterPort.compareToIgnoreCase(""+t.sslPort) != 0) {
                            isModified = true;
                            break;
                        }
                    }
                }
            }

            editor.towerPanel.cachedTwrVector = (Vector)twrVector;            

            if (true == isModified)
                editor.towerPanel.twrVector = (Vector)twrVector;
            
        } catch (Exception e) {
                return false;
            }

        return isModified;
    }

    public String getTowerUrl( ) {
        return TowerUrl;
    }
    
    /**
     * Downloads the tower XML from the given URL and returns the host names of the first Towers
     * element in document order. Returns null for a null or empty URL, a missing Towers element or
     * any failure while fetching or parsing.
     */
    public String[] getTowerList( String UrlAddress ) {

        if (null == UrlAddress || UrlAddress.isEmpty() )
            return null;

    try {

            URL url = new URL(UrlAddress);
            URLConnection con = url.openConnection();

            InputStream is = con.getInputStream();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dbBuilder;
            Document document;
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbFactory.setNamespaceAware(true);
            dbBuilder = dbFactory.newDocumentBuilder();
            document = dbBuilder.parse(is);   
            
            NodeList nodes = document.getElementsByTagName( TAG_TOWERS );
            // getElementsByTagName returns a list rather than null, so a missing Towers element is
            // caught by the item(0) check below.
            if (null == nodes)
                return null;
            
            Node node = null;
            Vector<Tower> twrVector = null;

            if (null != (node = nodes.item(0)))
                twrVector = parseTowers((Element) node );
            else
                return null;

            String[] towerArray = new String[twrVector.size()];

            for (int i = 0 ; i < twrVector.size(); ++i){
                towerArray[i] = twrVector.elementAt(i).hostName;
            }

            return towerArray;
        }  catch (Exception e ) {
        return null;    
    }

   }
}
