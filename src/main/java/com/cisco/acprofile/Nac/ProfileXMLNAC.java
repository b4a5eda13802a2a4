package com.cisco.acprofile.Nac;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class reads an input XML file and builds the UI for the NAC application
 * In short, it reads the values in the XML document into corresponding GUI
 * elements.
 * 
 */
public class ProfileXMLNAC {

	/** XML Schema instance namespace. */
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** Namespace of the ISE-posture agent profile editor. */
	private static final String NAMESPACE = "http://www.cisco.com/nac/agent/config-1.0";

	/** Schema location written into the profile. **/
	private static final String SCHEMALOCATION = NAMESPACE + " " +
			AcGlobals.SchemaFiles.get("iseposture");
	
	/** The name of the XML profile tag. **/
	private static final String TAG_NAC_PROFILE = "cfg";

	/** The name of the configuration name tag. **/
	private static final String CONFIGNAME = "configName";
	
	/** The name of the Anyconnect Agent tag. **/
	private static final String ANYCONNECTXML = "<NacAnyConnectDrpDown>AnyConnectAgent</NacAnyConnectDrpDown>";
	
	/** The reference to the editor using the xml profile **/
	NacProfileEditor editor;

	/**
	 * Collects parse and validation messages; the editor shows its text after a failed open.
	 */
	StringBuffer errorBuffer = new StringBuffer();
	
	/** Unvalidated XML profile name for schema validation **/
	static final String TEMPPROFILE = "nac_unvalidated_profile.xml";;
	
	/** XML Tags that can contain a mode/values **/
	protected static final  ArrayList<String> nacConfigTags;
	
	static 
	{
		// Only children of the root whose names are in this list are loaded into the panel; all
		// others are skipped.
		nacConfigTags = new ArrayList<String>();
		nacConfigTags.add("SignatureCheck");
		nacConfigTags.add("LogFileSize");
		nacConfigTags.add("RemediationTimer");
		nacConfigTags.add("BackOffTimerLimit");
		nacConfigTags.add("PeriodicProbing");
		nacConfigTags.add("LogTrace");
		nacConfigTags.add("OperateOnNonDot1XWireless");
		nacConfigTags.add("StealthMode");
		nacConfigTags.add("StealthWithNotification");
		nacConfigTags.add("EnableRescanButton");
		nacConfigTags.add("DisableUAC");
		nacConfigTags.add("EnableAgentIpRefresh");
		nacConfigTags.add("VlanDetectInterval");
		nacConfigTags.add("PingArp");
		nacConfigTags.add("PingMaxTimeout");
		nacConfigTags.add("DhcpRenewDelay");
		nacConfigTags.add("DhcpReleaseDelay");
		nacConfigTags.add("NetworkTransitionDelay");
		nacConfigTags.add("DiscoveryHost");
		nacConfigTags.add("ServerNameRules");
		nacConfigTags.add("CallHomeList");
		nacConfigTags.add("PRARetransmissionTime");
		nacConfigTags.add("RetransmissionDelay");
		nacConfigTags.add("RetransmissionLimit");
		nacConfigTags.add("DartCount");
		nacConfigTags.add("ParallelCheckOptimization");
	}
	
	/**
	 * Default constructor no other editor setup.
	 * 
	 */
	public ProfileXMLNAC(NacProfileEditor editor) {
		this.editor = editor;
	}
	
	/**
	 * From the file parse the entire profile and set the NAC GUI components
	 * accordingly.
	 * 
	 * @param file
	 *            the profile to parse
	 */
	public ProfileXMLNAC(File file, NacProfileEditor editor) {
		this.editor = editor;
		parseXML(file, errorBuffer);
	}

	/**
	 * TODO - There doesn't seem to be a need for this constructor but it is
	 *        here for parity with other profile editors.
	 * @param editor
	 * @param oldXml
	 */
	public ProfileXMLNAC(NacProfileEditor editor, ProfileXMLNAC oldXml) {
		AcGlobals.debugMsg("TODO - do we need this overload method ProfileXMLNAC(NacProfileEditor editor, ProfileXMLNAC oldXml)", 3);
		this.editor = editor;
	}


	/**
	 * This method will validate a profile as specified by name.
	 * 
	 * @param fileForValidation
	 *            the profile name to be validated
	 * @return true if profile is schema valid, false otherwise.
	 */
	public boolean schemaValidate(File fileForValidation, StringBuffer errorbuffer) {
		Exception ret = null;
		String appName = "iseposture";

		try {
			FileInputStream fis = new FileInputStream(fileForValidation);
			// The stream is passed on open and is not closed in this method.
			ret = editor.validateProfile(appName, fis, errorbuffer);
		} catch (FileNotFoundException ex) {
			Logger.getLogger(AbstractEditor.class.getName()).log(Level.SEVERE,
					null, ex);
			errorbuffer.append(ex.toString());
			ret = ex;
		}

		// Any failure sets the editor's validation fields and shows the schema error dialog before
		// returning false.
		if (null != ret) {
			editor.validationError = true;
			editor.validationException = ret;
			editor.validationMessage = errorbuffer.toString();
			editor.errMessageFormatter(errorbuffer.toString(),
					AbstractEditor.ErrorType.SCHEMA_VALIDATION);
			return false;
		}
		AcGlobals.debugMsg("ProfileXMLNAC.schemaValidate(): profile \""
				+ fileForValidation.getName() + "\" passes validation.", 2);
		return (ret == null);
	}

	/**
	 * Parses an input XML file, retrieves a list of all of its elements, and
	 * then delegates to additional parsing methods to parse specific elements
	 */
	private boolean parseXML(File file, StringBuffer errorbuffer) {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Rejecting DOCTYPE declarations blocks external entity expansion while parsing the
			// profile.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setNamespaceAware(true);
			DocumentBuilder builder;
			Document doc = null;
			try {
				builder = factory.newDocumentBuilder();
				doc = builder.parse(file);
			} catch (Exception ex) {
				AcGlobals.debugMsg("ProfileXMLNAC.parseXML() - not well-formed XML file");
				editor.errMessageFormatter("Input is not a well-formed, schema-compliant XML file.\n" + ex.getMessage(), AbstractEditor.ErrorType.SCHEMA_VALIDATION);
				editor.validationError = true;
				editor.validationException = ex;
				editor.validationMessage = "Input is not a well-formed, schema-compliant XML file.";
				return false;
			}
			
			// The file is schema-checked only after it parses as XML, and the panel is reset only
			// after both checks pass, so a bad file leaves the current values in place.
			if (false == schemaValidate(file, errorbuffer)) {
				AcGlobals.debugMsg("ProfileXMLNAC.parseXML() - schema validation failed");
				editor.validationError = true;
				editor.validationMessage = "Schema validation failed";
				editor.validationException = new ProfileException(
						"Schema validation failed");
				return false;
			}

			AcGlobals.debugMsg("ProfileXMLNAC.parseXML <" + file + ">");
			editor.reset();
			// Only the first cfg element is read; if none exists this is null and the outer catch
			// reports the failure.
			Element profileNode = (Element) doc.getElementsByTagName(
					TAG_NAC_PROFILE).item(0);
			parseConfigurationParamters(profileNode);
			return true;
		} catch (Exception ex) {
			int lastSplit = 0;
			int stringSize = ex.toString().length();
			String lastLine = "";
			ex.printStackTrace();
			// Wrap the message into lines of at most 100 characters, breaking at spaces
			while (stringSize - lastSplit > 100) {
				int len = 100;
				while (len > 0 && ex.toString().charAt(lastSplit + len) != ' ')
					len--;
				if (len == 0)
					len = 100;
				errorbuffer.append(ex.toString().substring(lastSplit,
						lastSplit + len)
						+ "\n");
				lastSplit = lastSplit + len;
			}
			errorbuffer.append(ex.toString().substring(lastSplit, stringSize));
			editor.validationError = true;
			editor.validationMessage = errorbuffer.toString();
			editor.validationException = ex;
			return false;
		}
	}

	/**
	 * Parses the configuration parameter tags and sets the fields for the rest
	 * of the UI.
	 * 
	 * @param profileNode
	 *            - The profile node
	 */
	private void parseConfigurationParamters(Element profileNode) {
		AcGlobals.debugMsg(
				getClass().getSimpleName() + ":parseConfigurationParameters...\n", 2);
		NodeList nl = profileNode.getChildNodes();
		int len = nl.getLength();

		// Iterate over whole list and send the nodes to the correct parse
		// method
		for (int i = 0; i < len; i++) {
			Node node = nl.item(i);
			AcGlobals.debugMsg("parseConfigurationParameter "
					+ node.getNodeName() + ":" + node.getTextContent(), 3);

			if (nacConfigTags.contains(node.getNodeName())) {
				if (editor.preferencesPanel
						.containsElement(node.getNodeName())) {
					if (editor.preferencesPanel
							.updateUIField((Element) node)) {
					
						// Set the tag to present
						editor.preferencesPanel
								.markPresent(node.getNodeName());
						
						// Update the drop downs for any mode 
						if (this.detectAttribute(node, "mode")) {
							editor.preferencesPanel
									.markModePresent(node.getNodeName());
						}
					}
				}
			} else {
				// TODO - implement
				int level = AcGlobals.getDebugLevel();
				// The debug level is forced to 1 for this message and then restored.
				AcGlobals.setDebugLevel(1);
				AcGlobals.debugMsg("TODO Add specific parse method for node"
						+ node.getNodeName(), 3);
				AcGlobals.setDebugLevel(level);
			}
		}
	}

	/**
	 * Create a new profile XML from the panel data, serialize it into a temp
	 * profile file, validate it, copy it to the given file if valid and delete
	 * the temp file.
	 * 
	 * @param file
	 *            output file that will be written with contents of the panel
	 *            UI fields
	 * 
	 */
	public boolean writeProfileToFile(File file) {
		AcGlobals.debugMsg(
				getClass().getSimpleName() + ":writeProfileToFile", 2);
		boolean ret = false;

		PrintWriter ps = null;
		String fileroot = System.getProperty("java.io.tmpdir");
		// Each save makes its own temp file, so two editors saving at once don't share one.
		File aFile = null;

		try {
			// The profile is written first to the temp file and then validated, so the target file
			// is never left half-written or invalid.
			aFile = File.createTempFile(TEMPPROFILE, null, new File(fileroot));
			ps = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
					aFile), "UTF-8"));

			// write the first 3 lines of the file \n
			ps.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

			ps.print("<" + TAG_NAC_PROFILE
					+ "\n\txmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'\n\txmlns='http://www.cisco.com/nac/agent/config-1.0'\n\txsi:schemaLocation='"
					+ SCHEMALOCATION + "'>");
			// The configuration name is the output file name, not the profile's former name.
			ps.print("\n\t<" + CONFIGNAME + ">" + file.getName() + "</" + CONFIGNAME + ">");
			ps.print("\n\t" + ANYCONNECTXML);
			
			ps.print(editor.preferencesPanel
					.scrapePanel());
		
			ps.print("\n</" + TAG_NAC_PROFILE + ">");
			ps.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			StringBuffer errorbuffer = new StringBuffer();
			AcGlobals.debugMsg("Validating against the schema", 3);

			// Validation runs even if writing failed, so a partly written temp file is simply
			// rejected.
			ret = schemaValidate(aFile, errorbuffer);

			if ((null != aFile) && (true == ret)) {
				AcGlobals.copyFile(aFile, file);
			}
		}
		// Delete the temp file
		if (null != aFile)
			aFile.delete();

		return ret;
	}

	/**
	 * Checks whether the given node has a non-empty value for an attribute.
	 * 
	 * @param node
	 *            the node to check. Only elements are checked.
	 * @param attribute
	 *            the name of the attribute that is being detected.
	 * 
	 * @return true if the attribute is found, false otherwise.
	 */
	private boolean detectAttribute(Node node, String attribute) {
		boolean ret = false;

		if (node instanceof Element) {
			Element aNode = (Element) node;
			// getAttribute returns an empty string for a missing attribute, so empty and absent
			// are treated alike.
			String attribValue = aNode.getAttribute(attribute);

			if (!attribValue.isEmpty()) {
				AcGlobals.debugMsg("Discovered [" + attribute
						+ "] attribute in \"" + node.getNodeName()
						+ "\" in the panel \"" + this.getClass().getSimpleName()
						+ "\" with value:\"" + attribValue + "\"", 3);
				ret = true;
			}
		}
		// TO DO Not implemented for other node types.

		return ret;
	}
}
