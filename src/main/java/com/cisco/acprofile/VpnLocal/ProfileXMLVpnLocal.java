/*
 * Reads a local policy profile XML file into the editor's preference controls and writes those
 * controls back out as XML. Loading goes from the constructor into parseXML. It schema-validates
 * the file first, then parses it with DOCTYPE declarations rejected, resets the editor and hands
 * each recognised child of the root to a helper that sets one checkbox, the caching combo box or
 * the server list. Saving runs the other way: writeProfileToFile writes every control as an
 * element into a temp file, validates that file and copies it to the target only on success. Both
 * directions report failure through the editor's validationError, validationException and
 * validationMessage fields.
 */
package com.cisco.acprofile.VpnLocal;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *   Class implementing XML parsing and profile serialization to XML for local vpn install profile
 *
 *   CALLING SEQUENCE with method return values
 *
 *   ProfileXMLVpnLocal(xmlFileFromFileSystem, editor)   sets passValidation and/or Exception
 *                                        in the VpnLocalEditor
 *
 *   writeProfileToFile(xmlFile)
 *
 */
public class ProfileXMLVpnLocal {

    // XML tag names
    private static final String TAG_LOCAL_PROFILE                       = "AnyConnectLocalPolicy";
    /**
     * Each TAG_ constant is used both to match parsed node names and to write elements, so
     * renaming one changes reading and writing together. Names are compared with equals, so case
     * and any namespace prefix must match exactly.
     */
    private static final String TAG_FIPS_MODE                           = "FipsMode";
    private static final String TAG_BYPASSDOWNLOADER                    = "BypassDownloader";
    private static final String TAG_RESTRICT_SCRIPT_WEBDEPLOY           = "RestrictScriptWebDeploy";
    private static final String TAG_RESTRICT_HELP_WEBDEPLOY             = "RestrictHelpWebDeploy";
    private static final String TAG_RESTRICT_RESOURCE_WEBDEPLOY         = "RestrictResourceWebDeploy";
    private static final String TAG_RESTRICT_LOCALIZATION_WEBDEPLOY     = "RestrictLocalizationWebDeploy";
    private static final String TAG_RESTRICTWEBLAUNCH                   = "RestrictWebLaunch";
    private static final String TAG_STRICTCERTIFICATETRUST               = "StrictCertificateTrust";
    private static final String TAG_RESTRICTPREFERENCECACHING            = "RestrictPreferenceCaching";
    private static final String TAG_ENABLECRLCHECK                       = "EnableCRLCheck";
    private static final String TAG_EXCLUDEPEMFILECERTSTORE              = "ExcludePemFileCertStore";
    private static final String TAG_EXCLUDEMACNATIVECERTSTORE           = "ExcludeMacNativeCertStore";
    private static final String TAG_EXCLUDEFIREFOXNSSCERTSTORE           = "ExcludeFirefoxNSSCertStore";
    /**
     * UpdatePolicy is a container: the Allow... flags and AuthorizedServerList below are read and
     * written only as its children, never as direct children of the root.
     */
    private static final String TAG_UPDATEPOLICY                        = "UpdatePolicy";
    private static final String TAG_ALLOWSOFTWAREUPDATESFROMANYSERVER    = "AllowSoftwareUpdatesFromAnyServer";
    private static final String TAG_ALLOWVPNPROFILEUPDATESFROMANYSERVER  = "AllowVPNProfileUpdatesFromAnyServer";
    private static final String TAG_ALLOWMGMTVPNPROFILEUPDATESFROMANYSERVER  = "AllowManagementVPNProfileUpdatesFromAnyServer";
    private static final String TAG_ALLOWSERVICEPROFILEUPDATESFROMANYSERVER  = "AllowServiceProfileUpdatesFromAnyServer";
    private static final String TAG_ALLOWISEPOSTUREPROFILEUPDATESFROMANYSERVER  = "AllowISEProfileUpdatesFromAnyServer";
    private static final String TAG_ALLOWHELPUPDATESFROMANYSERVER       = "AllowHelpUpdatesFromAnyServer";
    private static final String TAG_ALLOWRESOURCEUPDATESFROMANYSERVER   = "AllowResourceUpdatesFromAnyServer";
    private static final String TAG_ALLOWLOCALIZATIONUPDATESFROMANYSERVER = "AllowLocalizationUpdatesFromAnyServer";
    private static final String TAG_ALLOWSCRIPTUPDATESFROMANYSERVER     = "AllowScriptUpdatesFromAnyServer";
    private static final String TAG_ALLOWCOMPLIANCEMODULEUPDATSFROMANYSERVER = "AllowComplianceModuleUpdatesFromAnyServer";
    /**
     * Holds zero or more ServerName children; the writer leaves this element out entirely when the
     * server list is empty.
     */
    private static final String TAG_AUTHORIZEDSERVERLIST                = "AuthorizedServerList";
    private static final String TAG_SERVERNAME                          = "ServerName";
    private static final String TAG_ACVERSION                           = "acversion";

    

    /**
     * Every parse step writes into controls reached through editor.preferencesPanel, and every
     * failure is recorded in editor fields, so editor must be set before any other method runs.
     */
    VpnLocalEditor  editor;   // back pointer for editor calls etc...
    /**
     * Collects schema messages and wrapped exception text from the constructor's parse. Nothing in
     * this class clears it, so later text is appended after earlier text.
     */
    StringBuffer    errorBuffer = new StringBuffer();


    /**
     *   Parse and validate the given profile file and load it into the editor
     *   Then call writeProfileToFile(file) to save it
     */
    public ProfileXMLVpnLocal(File profileFile, VpnLocalEditor editorRef) {

        // Assigned before parsing because parseXML and schemaValidate dereference editor at once.
        editor = editorRef;
        // The boolean result is dropped, so callers learn the outcome only from
        // editor.validationError and the related editor fields.
        parseXML(profileFile, errorBuffer);

    }

    /**
     *   Just set the back editor reference..used to load a newly created profile
     */
    public ProfileXMLVpnLocal(VpnLocalEditor editorRef) {

        // No file is read here. The controls keep whatever state the editor gave them until
        // writeProfileToFile serialises them.
        editor = editorRef;

    }

    /*
     *      Validate this newly created profile against it's schema
     */
    public boolean schemaValidate(File profileFile, StringBuffer validationErrors) {

        // validateProfile returns a failure as an exception instead of throwing it. Null means the
        // file passed the "vpnlocal" schema check.
        Exception validationException = null;
        validationException = editor.validateProfile("vpnlocal",
                                                     profileFile,
                                                     validationErrors);

        // set validation error if validationException is not null
        if (null != validationException) {

            // These three fields are the editor's failure record. parseXML overwrites them again
            // after a false return, so the exception stored here stands only for calls coming from
            // writeProfileToFile.
            editor.validationError      = true;
            editor.validationException  = validationException;
            editor.validationMessage    = validationErrors.toString();

            // have popup error box appear messages are wrapped to fit in the box
            editor.errMessageFormatter(validationErrors.toString(),
                                       AbstractEditor.ErrorType.SCHEMA_VALIDATION);

            // By the time false is returned, the wrapped messages have already been passed to
            // errMessageFormatter for display.
            return false;
        }

        else {

            // Success leaves the editor's validation fields untouched, so a flag set by an earlier
            // failure stays set.
            AcGlobals.debugMsg("ProfileXMLVpnLocal.schemaValidate(): profile passes validation.");

            return(true);
        }

    }

    /**
     *  Parses the input file and sets editor controls
     *
     *  returns        boolean
     *  errorBuffer    StringBuffer with error msg if appropriate
     */
    boolean parseXML (File inputFile, StringBuffer errorBuffer) {

        // Every failure inside this block, from an unreadable file to malformed XML or a missing
        // root element, lands in the single catch below and returns false.
        try {
            // check to see if the profile validates against the schema

            boolean doesProfileValidate = this.schemaValidate(inputFile,
                                                              errorBuffer);

            // Validation runs before any parsing, so a file that fails the schema never reaches
            // editor.reset(), and the controls keep their previous values.
            if (false == doesProfileValidate) {

                AcGlobals.debugMsg ("ProfileXMLVpnLocal.parseXML() - schema validation failed");
                editor.validationError = true;
                // Replaces the exception schemaValidate stored with one that names the file's
                // absolute path; the message text still comes from errorBuffer.
                editor.validationException = new ProfileException("Parse failure on:" + inputFile.getAbsolutePath() );
                editor.validationMessage = errorBuffer.toString();
                return false;
            }

            // A new factory is made per call. If the parser does not support the feature set
            // below, setFeature throws ParserConfigurationException, and the catch reports it like
            // any other parse failure.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            // SECURITY - disallow DOCTYPE declarations
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Namespace awareness does not change the name checks below. getNodeName and
            // getElementsByTagName use the qualified name, so the unprefixed root the writer
            // produces matches TAG_LOCAL_PROFILE directly.
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();

            // Throws SAXException on a DOCTYPE or malformed XML and IOException on a read failure;
            // both go to the catch.
            Document doc = db.parse(inputFile);

            AcGlobals.debugMsg("ProfileXMLVpnLocal.parseXML()");
            
            // all ok, reset editor
            editor.reset();

            // Only the first element with the root tag is used, and only its direct children are
            // scanned here. If no such element exists, item(0) is null, and the chained call
            // throws NullPointerException into the catch.
            NodeList nodes = doc.getElementsByTagName(TAG_LOCAL_PROFILE).item(0).getChildNodes();

            Node node=null;
            // The child list also holds whitespace text nodes named "#text". Those never equal a
            // tag constant, so the casts to Element below only happen on element nodes.
            int length = nodes.getLength();

            // Children are matched by name, not position, so elements may come in any order. A
            // repeated element is applied again and the last one wins; unknown elements are
            // ignored.
            for (int i=0; i<length; i++) {

                node = nodes.item(i);

                // Each test is a separate if rather than else-if, but at most one can match a node
                // because all tag names differ.
                if (TAG_FIPS_MODE.equals(node.getNodeName())) {

                    // If the element is empty, parseSingleBooleanField leaves the box as
                    // editor.reset() left it.
                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.fipsModeCheckBox);
                }

                if (TAG_BYPASSDOWNLOADER.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.bypassCheckBox);
                }

                if (TAG_RESTRICTWEBLAUNCH.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.restrictWebLaunchCheckBox);
                }

                if (TAG_RESTRICT_SCRIPT_WEBDEPLOY.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.restrictScriptUpdateCheckBox);
                }

                if (TAG_RESTRICT_HELP_WEBDEPLOY.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.restrictHelpUpdatesCheckBox);
                }

                if (TAG_RESTRICT_RESOURCE_WEBDEPLOY.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.restrictResourceUpdatesCheckBox);
                }

                if (TAG_RESTRICT_LOCALIZATION_WEBDEPLOY.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.restrictL10NUpdatesCheckBox);
                }

                if (TAG_STRICTCERTIFICATETRUST.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.strictCertificateTrustCheckBox);
                }
                
                if (TAG_RESTRICTPREFERENCECACHING.equals(node.getNodeName())) {

                    // This setting maps a word to a combo box index instead of a checkbox.
                    this.parseRestrictPreferenceCaching((Element)node);
                }

                
                if (TAG_ENABLECRLCHECK.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.enablecrlcheckCheckBox);
                }
                
                if (TAG_EXCLUDEPEMFILECERTSTORE.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.excludePemFileCertStroreCheckBox1);
                }
                
                if (TAG_EXCLUDEMACNATIVECERTSTORE.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.excludeMacCertStroreCheckBox1);
                }
                
                   if (TAG_EXCLUDEFIREFOXNSSCERTSTORE.equals(node.getNodeName())) {

                    this.parseSingleBooleanField((Element)node, editor.preferencesPanel.excludeFirefoxNssCertStroreCheckBox);
                }
                
                   if (TAG_UPDATEPOLICY.equals(node.getNodeName())) {

                    // The nested flags and server list are walked by parseUpdatePolicy, not by
                    // this loop.
                    this.parseUpdatePolicy((Element)node);
                }
                
           }

        } // end TRY

        catch (Exception e) {

            // Wrapping works on e.toString(), which is the exception class name followed by its
            // message, so the wrapped text starts with the exception type.
            int startCount = 0;
            int endCount = e.toString().length();
            String newString = "";

            e.printStackTrace();

            // wrap the message into lines of at most 100 characters, breaking at spaces
            while ((endCount - startCount) > 100) {

                // Starts at the farthest allowed break. The loop condition keeps offset below
                // endCount, so charAt never runs past the end.
                int offset = startCount + 100;

                // Scans back for a space but stops before startCount itself. A line that begins
                // with the space left by the previous break therefore still makes progress.
                while ((offset > startCount) && !(e.toString().charAt(offset) == ' ')) {

                    offset--;
                }

                // no space to break at, cut the line hard
                if (offset == startCount) {

                    // Example: a 130-character message with no spaces scans back to startCount and
                    // is cut hard into 100 and 30 characters.
                    offset = startCount + 100;
                }

                newString = newString + e.toString().substring(startCount, offset) + "\n";
                // The space used as a break is not dropped; it becomes the first character of the
                // next line.
                startCount = offset;
            }

            // The remainder is at most 100 characters and gets no trailing newline.
            newString = newString + e.toString().substring(startCount, endCount);
            // Appended after whatever the buffer already holds, so validationMessage below carries
            // both.
            errorBuffer.append(newString);

            editor.validationError = true;
            // The original exception is kept here, unlike the schema-failure path, which stores a
            // new ProfileException.
            editor.validationException = e;
            editor.validationMessage = errorBuffer.toString();

            return false;
         }

        return true;

    }


    /**
     *        Set a single text field value based on
     *        the element's child node value
     */
    private void parseSingleTextField(Element element, JTextField textField)  {

        // Only the first child node's text is used. An empty element has no child, and it leaves
        // the field unchanged, as does a null field.
        Node node = element.getFirstChild();

        if ((null != node) && (null != textField)) {

            String value = node.getTextContent();
            textField.setText(value);
        }

    }

    /*
     *          parse a single boolean field
     */
    private void parseSingleBooleanField(Element element, JCheckBox box)  {

        // Same first-child rule: an empty element or a null box changes nothing, so the box keeps
        // its prior state.
        Node node = element.getFirstChild();

        if ((null != node) && (null != box)) {

            String value = node.getTextContent();

            // The match is case-insensitive but otherwise exact. "TRUE" selects the box, while
            // "false", "1" or " true" with surrounding whitespace clear it.
            if (value.compareToIgnoreCase( "true" ) == 0) {

                box.setSelected(true);
            }
            else {
                box.setSelected(false);
            }
        }

    }

    /*
     *          parse the restrict preference caching field
     */
    private void parseRestrictPreferenceCaching(Element element)  {

        NodeList nodeList = element.getChildNodes();

        // The value is compared case-insensitively against four words in turn; for example,
        // "credentials" selects index 1.
        Node node = element.getFirstChild();

        if (null != node) {

            String value = node.getTextContent();
            
            if (value.compareToIgnoreCase("false") == 0) {

                // writeProfileToFile writes the combo's selected item text, not this index.
                // Loading and saving agree only as long as the item at each index reads like the
                // word matched here.
                editor.preferencesPanel.restrictPreferenceCachingComboBox.setSelectedIndex(0);
            }
            else if (value.compareToIgnoreCase("Credentials") == 0) {
                
                editor.preferencesPanel.restrictPreferenceCachingComboBox.setSelectedIndex(1);
                
            }
            else if (value.compareToIgnoreCase("Thumbprints") == 0) {

                editor.preferencesPanel.restrictPreferenceCachingComboBox.setSelectedIndex(2);
            }
            else if (value.compareToIgnoreCase("CredentialsAndThumbprints") == 0) {

                editor.preferencesPanel.restrictPreferenceCachingComboBox.setSelectedIndex(3);
            }
            else {

                // Any other text, including a padded or misspelled value, selects index 4. An
                // empty element selects nothing and leaves the current index.
                editor.preferencesPanel.restrictPreferenceCachingComboBox.setSelectedIndex(4);

            }
        }

    }

    /*
     *          parse the Software/Profile update polcies
     */
    private void parseUpdatePolicy(Element element)  {

        // Uses the same dispatch as the root loop: direct children are matched by name in any
        // order, and text nodes are skipped because no tag equals "#text".
        NodeList nodes = element.getChildNodes();

        Node node=null;
        int length = nodes.getLength();

        for (int i=0; i<length; i++) {

            node = nodes.item(i);

            // All flags follow the first-child boolean rule, so a missing flag element leaves its
            // box at the value it had before parsing.
            if (TAG_ALLOWSOFTWAREUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowSoftwareUpdatesCheckBox);
            }

            if (TAG_ALLOWVPNPROFILEUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowProfileUpdatesCheckBox);
            }

            if (TAG_ALLOWMGMTVPNPROFILEUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowMgmtProfileUpdatesCheckBox);
            }

            if (TAG_ALLOWSERVICEPROFILEUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowServiceProfileUpdatesCheckBox);
            }

            if (TAG_ALLOWISEPOSTUREPROFILEUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowISEPostureProfileUpdatesCheckBox);
            }

            if (TAG_ALLOWHELPUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowHelpUpdatesCheckBox);
            }

            if (TAG_ALLOWRESOURCEUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowResourceUpdatesCheckBox);
            }

            if (TAG_ALLOWLOCALIZATIONUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowLocalizationUpdatesCheckBox);
            }

            if (TAG_ALLOWSCRIPTUPDATESFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowScriptUpdatesCheckBox);
            }

            if (TAG_ALLOWCOMPLIANCEMODULEUPDATSFROMANYSERVER.equals(node.getNodeName())) {

                this.parseSingleBooleanField((Element)node, editor.preferencesPanel.allowComplianceModuleUpdatesCheckBox);
            }

            if (TAG_AUTHORIZEDSERVERLIST.equals(node.getNodeName())) {

                // Server names live one level deeper, inside AuthorizedServerList.
                this.parseAuthorizedsServerList((Element)node);
            }

        }

    }

    private void parseAuthorizedsServerList(Element element)  {

        // Only ServerName children count; other nodes inside the list are skipped.
        NodeList nodes = element.getChildNodes();

        Node node=null;

        int length = nodes.getLength();

        for (int i=0; i<length; i++) {

            node = nodes.item(i);

            if (TAG_SERVERNAME.equals(node.getNodeName())) {

                // getTextContent returns all descendant text, so any whitespace inside the element
                // is kept as part of the name.
                String value = node.getTextContent();
                String str = new String(value);

                // Names are appended in document order. Nothing here removes duplicates or entries
                // already in the model.
                editor.preferencesPanel.serverNameListModel.addElement(str);
            }

        }

    }

    /*
     *              Write the profile as UTF-8 to a temp file, validate it,
     *              and copy it to the given file if it passes validation.
     */
    public boolean writeProfileToFile(File profileFile) {
        // Stays null if createTempFile fails; the copy and delete steps below check for that.
        File tempFile = null;
        // Read once from the list model; zero means no AuthorizedServerList element is written at
        // all.
        int authorizedServerCount = 0;
        // Only a successful validation in the finally block sets this to true, so any path that
        // skips it returns false.
        boolean fileIsValid = false;

        try {

            // first write out the tempFile
            // later we copy its contents to the desired output file

            String directory  = System.getProperty("java.io.tmpdir");
            // A new, uniquely named file is created in the system temp directory on every save.
            tempFile = File.createTempFile("standout18", null, new File(directory));
            // The stream chain is closed only through profileWriter.close() at the end of the try.
            FileOutputStream outFile = new FileOutputStream(tempFile);
            // The encoding is fixed to UTF-8, whatever the platform default, to match the
            // declaration written next.
            OutputStreamWriter outWriter = new OutputStreamWriter(outFile, "UTF-8");
            PrintWriter profileWriter = new PrintWriter(outWriter);

            // After this declaration comes the root, which carries a default namespace and a
            // schemaLocation naming the policy schema file.
            profileWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");


            // root element
            profileWriter.println("<" + TAG_LOCAL_PROFILE +
                                  " xmlns=\"http://schemas.xmlsoap.org/encoding/\"" +
                                  " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
                                  " xsi:schemaLocation=\"http://schemas.xmlsoap.org/encoding/ AnyConnectLocalPolicy.xsd\"" +
                                  " acversion=\"3.0.0592\">");

            // FIPS mode
            if (editor.preferencesPanel.fipsModeCheckBox.isSelected()) {

                // Every boolean is written unconditionally as true or false, so the output always
                // has the same set of flag elements, whichever of them were present when loaded.
                profileWriter.println("\t<" + TAG_FIPS_MODE + ">true</" + TAG_FIPS_MODE + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_FIPS_MODE + ">false</" + TAG_FIPS_MODE + ">");
            }

            // bypass download mode
            if (editor.preferencesPanel.bypassCheckBox.isSelected()) {

                profileWriter.println("\t<" + TAG_BYPASSDOWNLOADER + ">true</" + TAG_BYPASSDOWNLOADER + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_BYPASSDOWNLOADER + ">false</" + TAG_BYPASSDOWNLOADER + ">");
            }

            // restrict web deploy script update
            if (editor.preferencesPanel.restrictScriptUpdateCheckBox.isSelected()) {

                profileWriter.println("\t<" + TAG_RESTRICT_SCRIPT_WEBDEPLOY + ">true</" + TAG_RESTRICT_SCRIPT_WEBDEPLOY + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_RESTRICT_SCRIPT_WEBDEPLOY + ">false</" + TAG_RESTRICT_SCRIPT_WEBDEPLOY + ">");
            }

            // restrict web deploy help update
            if (editor.preferencesPanel.restrictHelpUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t<" + TAG_RESTRICT_HELP_WEBDEPLOY + ">true</" + TAG_RESTRICT_HELP_WEBDEPLOY + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_RESTRICT_HELP_WEBDEPLOY + ">false</" + TAG_RESTRICT_HELP_WEBDEPLOY + ">");
            }

            // restrict web deploy resource update
            if (editor.preferencesPanel.restrictResourceUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t<" + TAG_RESTRICT_RESOURCE_WEBDEPLOY + ">true</" + TAG_RESTRICT_RESOURCE_WEBDEPLOY + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_RESTRICT_RESOURCE_WEBDEPLOY + ">false</" + TAG_RESTRICT_RESOURCE_WEBDEPLOY + ">");
            }

            // restrict web deploy localization update
            if (editor.preferencesPanel.restrictL10NUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t<" + TAG_RESTRICT_LOCALIZATION_WEBDEPLOY + ">true</" + TAG_RESTRICT_LOCALIZATION_WEBDEPLOY + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_RESTRICT_LOCALIZATION_WEBDEPLOY + ">false</" + TAG_RESTRICT_LOCALIZATION_WEBDEPLOY + ">");
            }

            // web launch mode
            if (editor.preferencesPanel.restrictWebLaunchCheckBox.isSelected()) {

                // RestrictWebLaunch is written after the web-deploy flags, in a different order
                // than parseXML tests them. The parser matches by name, so it accepts either
                // order.
                profileWriter.println("\t<" + TAG_RESTRICTWEBLAUNCH + ">true</" + TAG_RESTRICTWEBLAUNCH + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_RESTRICTWEBLAUNCH + ">false</" + TAG_RESTRICTWEBLAUNCH + ">");
            }

            // strict certificate trust
            if (editor.preferencesPanel.strictCertificateTrustCheckBox.isSelected()) {

                profileWriter.println("\t<" + TAG_STRICTCERTIFICATETRUST + ">true</" + TAG_STRICTCERTIFICATETRUST + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_STRICTCERTIFICATETRUST + ">false</" + TAG_STRICTCERTIFICATETRUST + ">");
            }
            
            // enable CRL check
            if (editor.preferencesPanel.enablecrlcheckCheckBox.isSelected()) {

                profileWriter.println("\t<" + TAG_ENABLECRLCHECK + ">true</" + TAG_ENABLECRLCHECK + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_ENABLECRLCHECK + ">false</" + TAG_ENABLECRLCHECK + ">");
            }
            
            // restrict preference caching
            profileWriter.println( "\t<" + TAG_RESTRICTPREFERENCECACHING + ">" +
                                            (String)editor.preferencesPanel.restrictPreferenceCachingComboBox.getSelectedItem() + 
                                            "</" + TAG_RESTRICTPREFERENCECACHING + ">");
            
            // ExcludePemFileCertStore
            if (editor.preferencesPanel.excludePemFileCertStroreCheckBox1.isSelected()) {

                profileWriter.println("\t<" + TAG_EXCLUDEPEMFILECERTSTORE + ">true</" + TAG_EXCLUDEPEMFILECERTSTORE + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_EXCLUDEPEMFILECERTSTORE + ">false</" + TAG_EXCLUDEPEMFILECERTSTORE + ">");
            }
            
            // ExcludeMacNativeCertStore
            if (editor.preferencesPanel.excludeMacCertStroreCheckBox1.isSelected()) {

                profileWriter.println("\t<" + TAG_EXCLUDEMACNATIVECERTSTORE + ">true</" + TAG_EXCLUDEMACNATIVECERTSTORE + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_EXCLUDEMACNATIVECERTSTORE + ">false</" + TAG_EXCLUDEMACNATIVECERTSTORE + ">");
            }
            
            // ExcludeFirefoxNSSCertStore
            if (editor.preferencesPanel.excludeFirefoxNssCertStroreCheckBox.isSelected()) {

                profileWriter.println("\t<" + TAG_EXCLUDEFIREFOXNSSCERTSTORE + ">true</" + TAG_EXCLUDEFIREFOXNSSCERTSTORE + ">");
            }
            else {
                profileWriter.println("\t<" + TAG_EXCLUDEFIREFOXNSSCERTSTORE + ">false</" + TAG_EXCLUDEFIREFOXNSSCERTSTORE + ">");
            }

            // update policy
            authorizedServerCount = editor.preferencesPanel.serverNameListModel.getSize();

            // The update flags below are nested one level deeper, with two tabs, inside this
            // element.
            profileWriter.println( "\t<" + TAG_UPDATEPOLICY + ">" );

            // Same true-or-false rule as the top-level flags.
            if (editor.preferencesPanel.allowSoftwareUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWSOFTWAREUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWSOFTWAREUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWSOFTWAREUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWSOFTWAREUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowProfileUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWVPNPROFILEUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWVPNPROFILEUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWVPNPROFILEUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWVPNPROFILEUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowMgmtProfileUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWMGMTVPNPROFILEUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWMGMTVPNPROFILEUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWMGMTVPNPROFILEUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWMGMTVPNPROFILEUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowServiceProfileUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWSERVICEPROFILEUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWSERVICEPROFILEUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWSERVICEPROFILEUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWSERVICEPROFILEUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowISEPostureProfileUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWISEPOSTUREPROFILEUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWISEPOSTUREPROFILEUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWISEPOSTUREPROFILEUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWISEPOSTUREPROFILEUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowHelpUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWHELPUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWHELPUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWHELPUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWHELPUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowResourceUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWRESOURCEUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWRESOURCEUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWRESOURCEUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWRESOURCEUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowLocalizationUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWLOCALIZATIONUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWLOCALIZATIONUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWLOCALIZATIONUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWLOCALIZATIONUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowScriptUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWSCRIPTUPDATESFROMANYSERVER + ">true</" + TAG_ALLOWSCRIPTUPDATESFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWSCRIPTUPDATESFROMANYSERVER + ">false</" + TAG_ALLOWSCRIPTUPDATESFROMANYSERVER + ">");
            }

            if (editor.preferencesPanel.allowComplianceModuleUpdatesCheckBox.isSelected()) {

                profileWriter.println("\t\t<" + TAG_ALLOWCOMPLIANCEMODULEUPDATSFROMANYSERVER + ">true</" + TAG_ALLOWCOMPLIANCEMODULEUPDATSFROMANYSERVER + ">");
            }
            else {
                profileWriter.println("\t\t<" + TAG_ALLOWCOMPLIANCEMODULEUPDATSFROMANYSERVER + ">false</" + TAG_ALLOWCOMPLIANCEMODULEUPDATSFROMANYSERVER + ">");
            }

            // Example: with two names in the model, two ServerName lines are written inside the
            // list. With zero names, UpdatePolicy holds only the flags.
            if (authorizedServerCount > 0) {

                profileWriter.println("\t\t<" + TAG_AUTHORIZEDSERVERLIST + ">" );

                for (int i=0; i < authorizedServerCount; i++) {

                    // Written in list-model order, which is the order parseAuthorizedsServerList
                    // appended them on load.
                    profileWriter.println( "\t\t\t<" + TAG_SERVERNAME + ">" +
                            (String)editor.preferencesPanel.serverNameListModel.get(i) +
                            "</" + TAG_SERVERNAME + ">");
                }

                profileWriter.println("\t\t</" + TAG_AUTHORIZEDSERVERLIST + ">");
            }

            // end update policy tag
            profileWriter.println("\t</" + TAG_UPDATEPOLICY + ">" );

            // Closing the root ends the document; close() below flushes it to disk before
            // validation reads it.
            profileWriter.println("</" + TAG_LOCAL_PROFILE + ">");

            // done, close and write file
            profileWriter.close();
        }

        catch (Exception e) {

            // A write failure is only printed. The finally block still validates whatever the temp
            // file holds, and profileFile is replaced only if that content passes.
            e.printStackTrace();
        }

        finally {

            // validate the temp istance of the profile to keep us honest
            fileIsValid = this.schemaValidate(tempFile, new StringBuffer());
            // copy the temp file to the name & place the user specified if validation was ok
            if ((null != tempFile) && (true == fileIsValid)) {

                // If validation failed, schemaValidate has already recorded and shown the error,
                // and the target file keeps its old contents.
                AcGlobals.copyFile(tempFile, profileFile);
            }
        }

        // The temp file is removed after success and failure alike, once any copy has been made.
        if (null != tempFile) tempFile.delete();

        // True only when the written temp file passed the schema and the copy to profileFile was
        // attempted.
        return fileIsValid;
    }

}
