/*
 * Loads an NVMProfile XML document into the editor's preference panel widgets and shared data, and
 * writes those widgets back out as a new profile. parseXML first validates the input against the
 * schema, decoding Base64 when the editor's profile type is 1. It then resets the editor, walks
 * the root's children and hands each known element to a parse method that fills text fields, check
 * boxes, the static dcpPolicyList, trusted-server data and the DN list. writeProfileToFile picks
 * the desktop or mobile writer by profile type; each builds the XML in a temporary file, validates
 * it, and copies it over the target only when validation passes. Reading and writing share the tag
 * constants and the tab- and semicolon-separated condition string used for filter rules.
 */
package com.cisco.acprofile.NVM;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.Layer2.Base64;
import com.cisco.acprofile.ProfileException;
import com.cisco.acprofile.TableFunctions;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the editor whose panels are read and written, plus per-instance parse state. The parser
 * and both writers use the tag constants below, so renaming a constant changes both directions at
 * once.
 */
public class ProfileXMLNVM {

	// Strings to identify XML parameters
	private static final String TAG_NVM_PROFILE = "NVMProfile";

	/**
	 * Children of CollectorConfiguration (address, port) and the top-level Anonymize and
	 * CollectionMode elements; Anonymize is read on load but neither writer emits it.
	 */
	private static final String TAG_COLLECTOR_IP = "CollectorIP";
	private static final String TAG_COLLECTOR_PORT = "Port";
	private static final String TAG_ANONYMIZE = "Anonymize";
	private static final String TAG_COLLECTION_MODE = "CollectionMode";
	private static final String TAG_COLLECTOR_CONFIGURATION = "CollectorConfiguration";

	/**
	 * CollectionCriteria flags; the TAG_CONTAINER child is written only by the mobile writer,
	 * while the parser accepts it for either profile type.
	 */
	private static final String TAG_COLLECTION_CRITERIA = "CollectionCriteria";
	private static final String TAG_BROADCAST = "Broadcast";
	private static final String TAG_MULTICAST = "Multicast";
	private static final String TAG_CONTAINER = "KnoxOnly";

	/**
	 * Top-level interval elements; IPFIXInterval is optional, and its presence is what ticks the
	 * IPFIX check box on load.
	 */
	private static final String TAG_IPFIX_INTERVAL = "IPFIXInterval";
	private static final String TAG_AGGREGATION_INTERVAL = "AggInterval";
	private static final String TAG_TEMPLATE_REPORT_INTERVAL = "TemplateReportInterval";

	/**
	 * DataCollectionPolicy holds Policy elements, each carrying a PolicyName and a NetworkType.
	 */
	private static final String TAG_DATA_COLLECTION_POLICY = "DataCollectionPolicy";
	private static final String TAG_POLICY = "Policy";
	private static final String TAG_POLICY_NAME = "PolicyName";
	private static final String TAG_NETWORK_TYPE = "NetworkType";

	/**
	 * Elements of a policy's FlowFilterRules; each Rule has a name, a type and any number of
	 * Equals or NotEquals condition elements.
	 */
	private static final String TAG_FLOW_FILTER_RULES = "FlowFilterRules";
	private static final String TAG_RULE = "Rule";
	private static final String TAG_FILTER_NAME = "FilterName";
	private static final String TAG_FILTER_TYPE = "FilterType";
	private static final String TAG_EQUALS = "Equals";
	private static final String TAG_NOTEQUALS = "NotEquals";

	/**
	 * Condition children. The two IgnoreCase-suffixed names never appear in the XML: they exist
	 * only inside the in-memory condition string, where they stand for Equals or NotEquals plus an
	 * IgnoreCase child.
	 */
	private static final String TAG_FIELD = "Field";
	private static final String TAG_VALUE = "Value";
	private static final String TAG_EQUALSIGNORECASE = "EqualsIgnoreCase";
	private static final String TAG_NOTEQUALSIGNORECASE = "NotEqualsIgnoreCase";
	private static final String TAG_IGNORECASE = "IgnoreCase";

	/**
	 * Include/exclude selection and its field list, plus the anonymized field list, all inside one
	 * Policy.
	 */
	private static final String TAG_TYPE = "Type";
	private static final String TAG_FIELDS = "Fields";
	private static final String TAG_ANON_FIELDS = "AnonFields";

	/**
	 * Throttle rate and the optional cache limits; MaxSize and MaxDuration are each written only
	 * when their own check box is ticked.
	 */
	private static final String TAG_THROTTLE_RATE = "ThrottleRate";
	private static final String TAG_CACHE_CONFIG = "CacheConfig";
	private static final String TAG_MAX_SIZE = "MaxSize";
	private static final String TAG_MAX_DURATION = "MaxDuration";

	private static final String TAG_AUP = "AUP";

	/**
	 * TrustedServerList entries; in memory each server is one "serverPort | hash" string, which
	 * the writers split back into address, port and hash.
	 */
	private static final String TAG_TRUSTED_SERVER_LIST = "TrustedServerList";
	private static final String TAG_TRUSTED_SERVER = "TrustedServer";
	private static final String TAG_SERVER_ADDRESS = "ServerAddress";
	private static final String TAG_SERVER_PORT = "ServerPort";
	private static final String TAG_CERTIFICATE_HASH = "CertificateHash";

	/**
	 * TAG_KNOX marks a policy's scope in mobile profiles; TAG_MOBILE_NETWORK sits inside
	 * MobilePolicy next to the AUP text.
	 */
	private static final String TAG_KNOX = "Knox";
	private static final String TAG_MOBILE_NETWORK = "ExportOnMobileData";

	private static final String TAG_MOBILE_POLICY = "MobilePolicy";

	/**
	 * ProfileVersion is written as NVMProfileDefs.CurrentProfileVersion by both writers, and the
	 * version read back decides which default exclusion fields are appended to older policies.
	 */
	private static final String TAG_PROFILE_VERSION = "ProfileVersion";
	
	private static final String TAG_SECURE = "Secure";

	/**
	 * Browser plugin settings nested in the TAG_OSQUERY_CONFIGURATION element; the section is
	 * written only when plugins are enabled.
	 */
	private static final String TAG_OSQUERY_CONFIGURATION = "OsqueryConfiguration";
	private static final String TAG_BROWSER_PLUGINS_CONFIGURATION = "BrowserPluginsConfiguration";
	private static final String TAG_BROWSER_PLUGINS_ENABLED = "BrowserPluginsEnabled";
	private static final String TAG_BROWSER_PLUGINS_REPORT_INTERVAL = "BrowserPluginsReportInterval";
	
	/**
	 * mTLS flag and the CertificateMatch, DistinguishedName and DistinguishedNameDefinition
	 * nesting that carries the DN list; only the desktop writer emits them, and only when Secure
	 * and mTLS are both ticked.
	 */
	private static final String TAG_MTLS = "mTLS";
	private static final String TAG_CERTIFICATE_MATCH = "CertificateMatch";
	private static final String TAG_DISTINGUISHED_NAME = "DistinguishedName";
	private static final String TAG_DISTINGUISHED_NAME_DEFINITION = "DistinguishedNameDefinition";

	/**
	 * Children of one DistinguishedNameDefinition, followed by the ProcessTreeConfig and
	 * EndpointTag element names.
	 */
	private static final String TAG_NAME = "DNName";
	private static final String TAG_PATTERN = "DNPattern";
	private static final String TAG_WILDCARD = "DNWildcard";
	private static final String TAG_MATCHCASE = "DNMatchCase";
	private static final String TAG_PROCESS_TREE = "ProcessTree";
	private static final String TAG_PROCESS_TREE_CONFIG = "ProcessTreeConfig";
	private static final String TAG_EXCLUDE_PROCESS_FROM_FLOW = "ExcludeProcessFromFlow";
	private static final String TAG_ENDPOINT_TAG = "EndpointTag";

	/**
	 * Editor whose panels and validation fields both parsing and writing go through; every parse
	 * method writes straight into its widgets.
	 */
	NVMEditor editor;
	/**
	 * Collects schema and parse errors for the constructor that parses a file.
	 */
	StringBuffer errorBuffer = new StringBuffer();
	/**
	 * Set once an Anonymize element has been seen, so that a DataCollectionPolicy sibling
	 * processed afterwards raises a warning dialog.
	 */
	private boolean bAnonFlag = false;
	/**
	 * Helper used for server/port wrapping and splitting and for the numeric text written by the
	 * writers.
	 */
	private AcProfileUtils utils = new AcProfileUtils();
	
	/***
	 * ProfileXMLNVM() -	 constructor for ProfileXMLNVM class.
	 * 
	 */
	public ProfileXMLNVM(File xmlFile, NVMEditor editor) {
		// The editor must be set before parseXML runs, because validation and every field update
		// go through it.
		this.editor = editor;
		// The boolean result is dropped; failures are recorded in the editor's validation fields
		// and in errorBuffer.
		parseXML(xmlFile, errorBuffer);
	}

	/***
	 * ProfileXMLNVM() -	 constructor for ProfileXMLNVM class.
	 * 
	 */
	public ProfileXMLNVM(NVMEditor editor) {
		// Creates an instance without reading any file, leaving errorBuffer empty.
		this.editor = editor;
		return;
	}

	/***
	 * schemaValidate() - 	Verify XML file meets schema requirements
	 * 
	 * @param xmlFile - profile data to be saved
	 * @param errBuffer - buffer where errors are appended (passed back to this class)
	 * 
	 * @return true if successful, false if not
	 */
	public boolean schemaValidate( File xmlFile, StringBuffer errBuffer ) {
		Exception e = null;
		
		// validateProfile returns the exception that failed validation, or null when the file
		// conforms to the nvm schema; error text is appended to errBuffer.
		e = editor.validateProfile("nvm", xmlFile, errBuffer);
		
		if (null != e) {
			// A failure is mirrored into the editor's validation fields before the message is
			// formatted for display as a schema validation error.
			editor.validationError = true;
			editor.validationException = e;
			editor.validationMessage = errBuffer.toString();
			
			String s = errBuffer.toString();
			editor.errMessageFormatter(s, AbstractEditor.ErrorType.SCHEMA_VALIDATION);			
		} else
			AcGlobals.debugMsg("ProfileXMLNVM.schemaValidate(): profile passes validation.");

		// A null exception from validateProfile is the only success signal.
		return ( e == null ? true : false);
		
	}  // schemaValidate()
	
	/***
	 * schemaValidate() - 	Verify XML stream meets schema requirements
	 * 
	 * @param inputStream - profile data to be saved
	 * @param errBuffer - buffer where errors are appended (passed back to this class)
	 * 
	 * @return true if successful, false if not
	 */
	public boolean schemaValidate( InputStream  inputStream, StringBuffer errBuffer ) {
		Exception e = null;
		
		// Same steps as the File overload, but from a stream; parseXML and the mobile writer pass
		// in-memory XML bytes here because a mobile file on disk holds Base64 text rather than
		// XML.
		e = editor.validateProfile("nvm", inputStream, errBuffer);
		
		if (null != e) {
			editor.validationError = true;
			editor.validationException = e;
			editor.validationMessage = errBuffer.toString();
			
			String s = errBuffer.toString();
			editor.errMessageFormatter(s, AbstractEditor.ErrorType.SCHEMA_VALIDATION);			
		} else
			AcGlobals.debugMsg("ProfileXMLNVM.schemaValidate(): profile passes validation.");
		
		return ( e == null ? true : false);
		
	}  // schemaValidate()
	
	/***
	 * parseXML() - Parse XML file and add elements to internal data structures
	 * @param xmlFile
	 * @param errBuffer - StringBuffer containing any errors detected during parsing
	 */
	boolean parseXML(File xmlFile, StringBuffer errBuffer ){ 
		
		int length;
		String temp;


		// In standalone mode the file extension picks the profile mode: a name ending in ".b64" in
		// any letter case, for example "Profile.B64", selects index 1, and any other name selects
		// index 0.
		if  (AcGlobals.isStandalone() == true)
		{
			temp = xmlFile.getName();
			temp = temp.toLowerCase();

			if (temp.endsWith(".b64") == true)
					editor.profileModeComboBox.setSelectedIndex(1); // Mobile mode
				else
					editor.profileModeComboBox.setSelectedIndex(0); // Desktop mode
		}
		
		try  {
			InputStream  inputStream = null;
			boolean result;
								
			// Profile type 1 files hold Base64 text: the whole file is decoded into memory and
			// validated from that buffer instead of from the file.
			if ( NVMEditor.profileType == 1 ) {
				inputStream = new ByteArrayInputStream(Base64.decode(AcGlobals.readFile(xmlFile)));
			
				result = schemaValidate(inputStream, errBuffer);
			}else {
				result = schemaValidate(xmlFile, errBuffer);
			}
				
		    // On schema failure the editor has not been reset yet, so the widgets keep their
		    // earlier values and the caller just sees false.
		    if (result == false) {
				AcGlobals.debugMsg("ProfileXMLNVM.parseXML() - schema validation failed");

				editor.validationError = true;
				editor.validationException = new ProfileException("Parse failure on:" + xmlFile.getAbsolutePath());
				editor.validationMessage = errBuffer.toString();
				return false;
			}

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Any DOCTYPE declaration makes db.parse throw, which lands in the catch block below
			// as a parse failure.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document d = null;
			
		    if ( NVMEditor.profileType == 1 ) {
		    	// Validation read the stream to its end; reset rewinds a ByteArrayInputStream to
		    	// its start when no mark was set, so the same decoded bytes are parsed again.
		    	inputStream.reset();
		       	d = db.parse(inputStream);
		    }else {
		       	d = db.parse(xmlFile);
		    }        
		    
			NodeList nList;
			
			AcGlobals.debugMsg("ProfileXMLNVM.parseXML()");
			// Clearing happens only after validation and DOM parsing have both succeeded; an
			// exception later in the loop leaves the editor partly filled with the new profile.
			editor.reset();

			// Get list of elements by name
			nList = d.getElementsByTagName(TAG_NVM_PROFILE);
			// Only the first NVMProfile element in the document is used.
			Node profileHeader = nList.item(0);

			// getChildNodes also returns whitespace text nodes; they match no tag name below, and
			// each cast to Element happens only after a name match.
			nList = profileHeader.getChildNodes();

			length = nList.getLength(); // Number of children

			// Loop through list of child nodes
			for(int index = 0; index < length; index++) {
				Node child = nList.item(index);

				if (TAG_PROFILE_VERSION.equals(child.getNodeName()))
					parseProfileVersion((Element)child);

				if (TAG_COLLECTOR_CONFIGURATION.equals(child.getNodeName())) {
					parseCollectorConfiguration((Element)child);
				}

				if (TAG_COLLECTION_MODE.equals(child.getNodeName())) {
					parseCollectionMode((Element)child);
				}
				
				if (TAG_PROCESS_TREE_CONFIG.equals(child.getNodeName())) {
					parseProcessTreeConfig((Element)child);
				}

				if (TAG_COLLECTION_CRITERIA.equals(child.getNodeName())) {
					parseCollectionCriteria((Element)child);
				}

				// The IPFIX box is ticked and its action handler run before the interval text is
				// loaded, so the box state matches what both writers test when deciding whether to
				// emit IPFIXInterval.
				if (TAG_IPFIX_INTERVAL.equals(child.getNodeName())) {
					editor.preferencesPanel.ipfixCheckBox.setSelected(true);
					editor.preferencesPanel.IPFIXIntervalCheckboxActionPerformed();
					
					parseSingleTextField((Element)child, editor.preferencesPanel.ipfixIntervalTextField);
				}
				
				if (TAG_AGGREGATION_INTERVAL.equals(child.getNodeName())) {
					parseSingleTextField((Element)child, editor.preferencesPanel.aggIntervalTextField);
				}
				
				if (TAG_TEMPLATE_REPORT_INTERVAL.equals(child.getNodeName())) {
					parseSingleTextField((Element)child, editor.preferencesPanel.templateIntervalTextField);
				}
				
				if (TAG_DATA_COLLECTION_POLICY.equals(child.getNodeName())) {
					// Order matters: the warning fires only if Anonymize appeared earlier in the
					// document, and either way the policy list is still parsed.
					if (bAnonFlag == true) {
							JOptionPane.showMessageDialog(editor.preferencesPanel,
						    "Invalid profile. Cannot have both <Anonymize> and <DataCollectionPolicy>.",
						    "Error",
						    JOptionPane.WARNING_MESSAGE);
					}
					parseDataCollectionPolicy((Element)child);
				}

				if (TAG_THROTTLE_RATE.equals(child.getNodeName()))
					parseSingleTextField((Element)child, editor.preferencesPanel.throttleRateTextField);
			
				if (TAG_MOBILE_POLICY.equals(child.getNodeName()))
					parseUserProfile((Element)child);
			
				if (TAG_CACHE_CONFIG.equals(child.getNodeName()))
					parseCacheConfig((Element)child);
			
				// A DataCollectionPolicy processed after this element clears dcpPolicyList and the
				// policy table before adding its own entries.
				if (TAG_ANONYMIZE.equals(child.getNodeName())) {
					bAnonFlag = true;
					parseAnonymizeTag((Element)child);
				}
				
				if ( TAG_TRUSTED_SERVER_LIST.equals(child.getNodeName()) ) {
					parseTrustedServerList((Element)child);
				 }
				
				if (TAG_OSQUERY_CONFIGURATION.equals(child.getNodeName())) {					
					parseOsqueryConfiguration((Element)child); 
				}
				
				if (TAG_ENDPOINT_TAG.equals(child.getNodeName())) {
					parseSingleTextField((Element)child, editor.preferencesPanel.endpointTagTextField);
				}
			}  // for all nodes

		} catch(Exception e){
			// Any exception from decoding, parser setup, DOM parsing or a field parser (for
			// example NumberFormatException on a non-numeric Field) ends up here, and its text is
			// wrapped into lines of at most 100 characters.
			int index = 0;
			String split;
			int length2 = e.toString().length();
			
			e.printStackTrace();   
			     
			// Split str into 100 char lines
			while (length2 - index > 100) {
				int index2 = index + 100;
				
				while (index2 > index && e.toString().charAt(index2) != ' ')
					index2--;

				// No space in this chunk: split at 100 chars
				if (index2 == index)
					index2 = index + 100;

				split = e.toString().substring(index, index2);
				split += "\n";
				errBuffer.append(split);
				index = index2;
			}
			
			// The remainder, at most 100 characters, is appended without a trailing newline.
			split = e.toString().substring(index, length2);				
			errBuffer.append(split);

			// The editor's validation fields carry the failure out; the method itself only returns
			// false.
			editor.validationError = true;
			editor.validationException = e;
			editor.validationMessage = errBuffer.toString();

			return false;
		}
		
		return true;
		
	}  // parseXML()

	/**
	 * Builds the saved user policy from MobilePolicy: ExportOnMobileData becomes the boolean and
	 * AUP the trimmed text. Missing children leave false and the empty string, and each call
	 * replaces savedUserPolicy.
	 */
	private void parseUserProfile(Element element) {
		NodeList nList;
		Node child;
		String aup = "";
		boolean isMobileNetwork = false;
		
		nList = element.getChildNodes();
		
		int length = nList.getLength(); // Number of children
		
		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);

			if (TAG_MOBILE_NETWORK.equals(child.getNodeName()))
				isMobileNetwork=parseBoolValue((Element)child);
		
			if (TAG_AUP.equals(child.getNodeName())) {
				aup=parseTextValue((Element)child);
			}
		
		}   // for all children
		
		editor.preferencesPanel.savedUserPolicy = new UserPolicyData(isMobileNetwork, aup);

	}

	
	/**
	 * True only when the first child node's text equals "true" ignoring case; the text is not
	 * trimmed, so " true" or an element with no content gives false.
	 */
	private boolean parseBoolValue(Element child) {
		Node temp;
		boolean result = false;
		
		temp = child.getFirstChild();
		
		if ((null != temp) && (0 == temp.getTextContent().compareToIgnoreCase("true")))
			result = true;
		
		return(result);
	}
	
	/**
	 * Returns the trimmed text of the first child node, or the empty string when the element has
	 * no children.
	 */
	private String parseTextValue(Element child) {
		Node temp;
		String result = "";
		
		temp = child.getFirstChild();
		
		if (null != temp) {
			result = temp.getTextContent().trim();
		}
		
		return(result);
	}

	/**
	 * Parse CollectorConfiguration section
	 *  
	 * @param element - represents the element
	 */
	private void parseCollectorConfiguration(Element element) {
		// Fills collector address and port, the Secure and mTLS boxes and the DN list from
		// CollectorConfiguration children, then aligns dependent controls.
		NodeList nList;
		Node child;

		nList = element.getChildNodes();

		int length = nList.getLength(); // Number of children

		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);

			if (TAG_COLLECTOR_IP.equals(child.getNodeName()))
				parseSingleTextField((Element)child, editor.preferencesPanel.collectorIPTextField);

			if (TAG_COLLECTOR_PORT.equals(child.getNodeName()))
				parseSingleTextField((Element)child, editor.preferencesPanel.portTextField);
			
			if (TAG_SECURE.equals(child.getNodeName())) {
				parseSingleBooleanField((Element)child, editor.preferencesPanel.secureCheckBox);
			}

			if (TAG_MTLS.equals(child.getNodeName())) {
				parseSingleBooleanField((Element)child, editor.preferencesPanel.mtlsCheckBox);
			}

			if (TAG_CERTIFICATE_MATCH.equals(child.getNodeName())) {
				parseMTLSConfiguration((Element)child);
			}

			
		}  // for all children

		// The mTLS configuration button follows the mTLS box after all children are read, whether
		// or not an mTLS element was present.
		editor.preferencesPanel.mtlsConfigButton.setEnabled(editor.preferencesPanel.mtlsCheckBox.isSelected());

		// getElementsByTagName counts Secure elements at any depth under this element; when there
		// are none, the Secure box is explicitly cleared instead of keeping its earlier state.
		if (0 == element.getElementsByTagName(TAG_SECURE).getLength()) {
			editor.preferencesPanel.secureCheckBox.setSelected(false);
		}

	}  // parseCollectorConfiguration()

	/**
	 * Stores the trimmed ProfileVersion text in the editor; checkAndGetDefaultDCPExclusionList
	 * later parses it as an integer, so its position before DataCollectionPolicy in the document
	 * decides which version the policy parser sees.
	 */
	private void parseProfileVersion(Element element) {
		Node child;
		
		child = element.getFirstChild();
		
		if (null != child) {
			editor.setProfileVersion(child.getTextContent().trim());
		}
		
		return;
	};
	
	/**
	 * Sets the broadcast, multicast and container boxes from CollectionCriteria; a child that is
	 * absent leaves its box unchanged.
	 */
	private void parseCollectionCriteria(Element element) {
		NodeList nList;
		Node child;
		
		nList = element.getChildNodes();
		
		int length = nList.getLength(); // Number of children
		
		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);
			
			if (TAG_BROADCAST.equals(child.getNodeName())) {
				parseSingleBooleanField((Element)child, editor.preferencesPanel.broadcastCheckBox);
			}
			
			if (TAG_MULTICAST.equals(child.getNodeName())) {
				parseSingleBooleanField((Element)child, editor.preferencesPanel.multicastCheckBox);
			}

			if (TAG_CONTAINER.equals(child.getNodeName())) {
				parseSingleBooleanField((Element)child, editor.preferencesPanel.containerCheckBox);
			}
		}  // for all nodes
		
		return;
	}
	
	/**
	 * Each cache limit present in the profile fills its text field and ticks its box, then runs
	 * the box's action handler as a click would; the writers emit a limit only when its box is
	 * ticked, so loading and saving round-trip.
	 */
	private void parseCacheConfig(Element element) {
		NodeList nList;
		Node child;
			
		nList = element.getChildNodes();
			
		int length = nList.getLength(); // Number of children
			
		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);
				
			if (TAG_MAX_SIZE.equals(child.getNodeName())) {
				parseSingleTextField((Element)child, editor.preferencesPanel.dbSizeTextField);
				
				editor.preferencesPanel.dbSizeCheckBox.setSelected(true);
				editor.preferencesPanel.dbSizeCheckBoxActionPerformed();
			}
				
			if (TAG_MAX_DURATION.equals(child.getNodeName())) {
				parseSingleTextField((Element)child, editor.preferencesPanel.dbDurationTextField);
				
				editor.preferencesPanel.dbDurationCheckBox.setSelected(true);
				editor.preferencesPanel.dbDurationCheckBoxActionPerformed();
			}
			
		}   // for all children
		return;
	}
	
	/**
	 * Sets the field to the trimmed text of the first child; an empty element or a null field
	 * leaves the field unchanged.
	 */
	private void parseSingleTextField(Element element, JTextField textField) {
		Node child = element.getFirstChild();
		
		if ((null != child) && (null != textField))
			textField.setText(child.getTextContent().trim());
		
		return;
	}
	
	/**
	 * Untrimmed, case-insensitive comparison with "true": any other text, such as "yes" or "
	 * true", clears the box, while an empty element leaves it as it was.
	 */
	private void parseSingleBooleanField(Element element, JCheckBox checkbox) {
		Node child = element.getFirstChild();
		
		if ((null != child) && (null != checkbox)) {
			if (child.getTextContent().compareToIgnoreCase("true") == 0 )
				checkbox.setSelected(true);
			else
				checkbox.setSelected(false);
		}
		
		return;
	}
	
	
	/**
	 * Parse CollectionMode section
	 *  
	 * @param element - represents the element
	 */
	private void parseCollectionMode(Element element) {
		NodeList n;
		Node child;
		String mode;
		
		n = element.getChildNodes();

		// Only the first child's trimmed text is matched, ignoring case, against
		// collectionModeValues; with no match the combo keeps its selection. Both writers read
		// collectionModeValues at the selected index back out.
		child = element.getFirstChild();

		if (null != child) {
			mode = (child.getTextContent().trim());
			
			for (int index = 0; index < editor.preferencesPanel.collectionModeValues.length; index++) {
				if (mode.compareToIgnoreCase(editor.preferencesPanel.collectionModeValues[index] ) == 0) { 
					editor.preferencesPanel.collectionModeComboBox.setSelectedIndex(index);
					break;
				}
			}
			
		}
	}

	/**
	 * Parse ProcessTreeConfig section
	 *  
	 * @param element - represents the element
	 */
	private void parseProcessTreeConfig(Element element) {
		// Reads ProcessTree into the hierarchy box; other children of ProcessTreeConfig have no
		// effect on the panel.
		NodeList nList;
		Node child;

		nList = element.getChildNodes();

		int length = nList.getLength(); // Number of children

		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);

			if (TAG_PROCESS_TREE.equals(child.getNodeName()))
				parseSingleBooleanField((Element)child, editor.preferencesPanel.processTreeHierarchyCheckBox);
			
			if (TAG_EXCLUDE_PROCESS_FROM_FLOW.equals(child.getNodeName())) {
				// not read back into the panel
			}
		}
	}
	
	/***
	 * parseDataCollectionPolicy() - parse DataCollectionPolicy section
	 * 
	 * @param element
	 */
	private void parseDataCollectionPolicy(Element element) {
		// dcpPolicyList is static on NVMPreferencesPanel, so it is emptied before the new policies
		// are added; table rows are deleted from the last index down so the rows still to be
		// deleted keep their indices while the loop runs.
		NVMPreferencesPanel.dcpPolicyList.clear();

		// Clears table showing anonymization policies
		for (int rowIndex = editor.preferencesPanel.anonProfileTableModel.rowLength -1 ; rowIndex >= 0; rowIndex--)
			TableFunctions.deleteRow(rowIndex, editor.preferencesPanel.anonProfileTable, editor.preferencesPanel.anonProfileTableModel);
		
		NodeList nList = element.getChildNodes();
		int length = nList.getLength(); // Number of children
		Node child;

		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);

			if (TAG_POLICY.equals(child.getNodeName()))
				parseSingleDataCollectionPolicy((Element)child);
		}  // for all children

		// Edit and delete buttons are enabled only when at least one policy was loaded; with none
		// they are left as they were.
		if (NVMPreferencesPanel.dcpPolicyList.size() > 0) {
			editor.preferencesPanel.anonProfileEditButton.setEnabled(true);
			editor.preferencesPanel.anonProfileDeleteButton.setEnabled(true);
		}
	}  // parseDataCollectionPolicy()
	
	/***
	 * parseSingleDataCollectionPolicy() - 	parse one Policy section in DataCollectionPolicy
	 * 										Create an AnonProfileData object with data in this node. 
	 * 										And add it to dcpPolicyList. 
	 * 										Add policy name to anonymization policy table.
	 * 
	 * @param element
	 */
	private void parseSingleDataCollectionPolicy(Element element) {
  		 // One-element array because the table insert takes a row of cell values; it stays null if
  		 // the policy has no PolicyName.
  		 String [] name = new String[1];
		NodeList nList = element.getChildNodes();
		int length = nList.getLength(); // Number of children
		Node child;
		
		// Fields of the new policy that no child sets keep AnonProfileData's defaults.
		AnonProfileData anonPolicy = new AnonProfileData();

		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);

			// Each PolicyName resets scope to "device", so a TAG_KNOX element changes the scope
			// only if it comes after PolicyName; the mobile writer emits them in that order.
			if (TAG_POLICY_NAME.equals(child.getNodeName())) {
				anonPolicy.name = AcProfileUtils.unescapeXml(child.getTextContent());
 				name[0] = anonPolicy.name;
 				anonPolicy.scope = "device";
			 } else
			if (TAG_NETWORK_TYPE.equals(child.getNodeName())) {
				anonPolicy.networkType = (child.getTextContent());
			} else
			if (TAG_KNOX.equals(child.getNodeName())) {
				anonPolicy.scope = "knox"; 
			} else
			if (TAG_FLOW_FILTER_RULES.equals(child.getNodeName())) {
				NodeList nList2;
				Node child2;

				nList2 = child.getChildNodes();
				
				int length2 = nList2.getLength(); // Number of children

				// Loop through list of child nodes
				for(int index2 = 0; index2 < length2; index2++) {
					child2 = nList2.item(index2);

					// Rules are appended in document order, and both writers emit them back in the
					// same list order.
					if (TAG_RULE.equals(child2.getNodeName())) {
						FilterRuleData rule = parseEachRule((Element)child2);
						anonPolicy.filterRuleDataList.add(rule);
					}
				}  // for all rules
			} else
			if (TAG_TYPE.equals(child.getNodeName())) {
				anonPolicy.incExcTypeSelection = child.getTextContent();
			} else
			if (TAG_FIELDS.equals(child.getNodeName())) {
				anonPolicy.incExcFields = child.getTextContent();
			} else
		 	if ( TAG_ANON_FIELDS.equals(child.getNodeName() ) ) {
				anonPolicy.anonFields = child.getTextContent();
			}
		}  // for all children
		
		// If the profile is imported from an old version, we need to add the new IPFIX fields in the exclude list based on the profile version number. 
		List<String> defaultExcludeList = checkAndGetDefaultDCPExclusionList(anonPolicy);
		
		// Example: Fields "1,2" and new default IDs [7, 8] give "1,2,7,8", while an empty or null
		// Fields becomes "7,8"; the panel's DCP-exclude-modified flag is then set.
		if(null != defaultExcludeList && !defaultExcludeList.isEmpty()) {
			if(null != anonPolicy.incExcFields && !anonPolicy.incExcFields.equals("")) anonPolicy.incExcFields = anonPolicy.incExcFields + "," + String.join(",", defaultExcludeList);
			else anonPolicy.incExcFields = String.join(",", defaultExcludeList);
			editor.preferencesPanel.setDCPExcludePolicyModified(true);
			AcGlobals.debugMsg("ProfileXMLNVM.parseSingleDataCollectionPolicy(): Added new IPFIX fields to exclude list");
		}
		
		// Each parsed policy is added to the static list and its name shown as a row in the
		// anonymization table.
		NVMPreferencesPanel.dcpPolicyList.add(anonPolicy);
		editor.preferencesPanel.insertInAnonymizationTable(name);
	}
	
	/**
	 * Parse each rule from FlowFilterRules
	 *  
	 * @param element - <Rule> element in the filter rules
	 */
	private FilterRuleData parseEachRule(Element element) {
		// Rebuilds a rule's condition string from its Equals and NotEquals children: each becomes
		// field name, TAB, operator, TAB, value, then a semicolon, where the operator is Equals,
		// NotEquals, or the IgnoreCase variant when an IgnoreCase child is present.
		NodeList nList;
		Node child ;

		nList = element.getChildNodes();

		int length = nList.getLength(); // Number of children
		
		FilterRuleData rule = new FilterRuleData();
		rule.conditions = "";

		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);

			if (TAG_FILTER_NAME.equals(child.getNodeName())) {
				rule.name = AcProfileUtils.unescapeXml(child.getTextContent());
			} else
			if (TAG_FILTER_TYPE.equals(child.getNodeName())) {
				rule.type = (child.getTextContent());
			} else
			if (TAG_EQUALS.equals(child.getNodeName()) || TAG_NOTEQUALS.equals(child.getNodeName())) {
				String fieldName = "";
				String value = "";
				
				int ignorecase = 0;

				NodeList nList2 = child.getChildNodes();

				// Loop through list of child nodes
				for(int index2 = 0; index2 < nList2.getLength(); index2++) {
					Node child2 = nList2.item(index2);

					if (TAG_FIELD.equals(child2.getNodeName())) {
						// Field holds a numeric ID that FieldIDToName turns into a display name;
						// text that is not an integer throws NumberFormatException, which parseXML
						// reports as a parse failure.
						fieldName = NVMProfileDefs.FieldIDToName.get(Integer.parseInt(child2.getTextContent()));
					}

					if (TAG_VALUE.equals(child2.getNodeName())) {
						
						value = child2.getTextContent();
						// Values "6" and "17" are shown as "tcp" and "udp" for any field; the
						// writers convert them back to numbers only for ProtocolIdentifier.
						if (value.equals("6"))
							value = "tcp";
						else if (value.equals("17"))
							value = "udp";
					}

					// Presence of the IgnoreCase element alone sets the flag; its text is not
					// examined.
					if (TAG_IGNORECASE.equals(child2.getNodeName())) {
						ignorecase = 1;
					}

				}	// for all children
				
				// Example: an Equals whose Field maps to ProtocolIdentifier, with Value "17" and
				// an IgnoreCase child, appends ProtocolIdentifier, TAB, EqualsIgnoreCase, TAB, udp
				// and a semicolon.
				if (ignorecase != 0  && TAG_EQUALS.equals(child.getNodeName())) {
					rule.conditions += fieldName + "\t" + TAG_EQUALSIGNORECASE + "\t" + value + ";";
				} else if (ignorecase != 0  && TAG_NOTEQUALS.equals(child.getNodeName())) {
					rule.conditions += fieldName + "\t" + TAG_NOTEQUALSIGNORECASE + "\t" + value + ";";
				} else {
					rule.conditions += fieldName + "\t" + child.getNodeName() + "\t" + value + ";";
				}


			}	// if Equals or NotEquals

		}  // for all children
		
		// trim off the final ";"
		rule.conditions = rule.conditions.substring(0, rule.conditions.length() - 1);
		return rule;
	}
	
	/**
	 * parseAnonymizeTag() - 	Parse the 'Anonymize' flag
	 *  
	 * @param element - point to Anonymize element
	 */
	private void parseAnonymizeTag(Element element) {
		// Only a first child whose untrimmed text is "true" in any case adds the policy; "false"
		// or an empty element does nothing.
		Node temp;

		temp = element.getFirstChild();

		// If set to True, add the compatibility policy
		if ((null != temp) && (0 == temp.getTextContent().compareToIgnoreCase("true"))) {
			editor.preferencesPanel.addCompatibilityPolicy();
		}
	}

    /**
     * Parses the List of Trusted Servers
     * @param childElement
     */
	private void parseTrustedServerList(Element childElement) {

		// Passes each TrustedServer child to parseTrustedServer, which appends to the server data
		// the panel already holds; nothing here clears it first.
		Node child;
		NodeList nList = childElement.getChildNodes();
		int length = nList.getLength(); // Number of children
		
		for(int index = 0; index < length; index++) {
			child = nList.item(index);
			 if ( TAG_TRUSTED_SERVER.equals(child.getNodeName())) {
				 parseTrustedServer((Element)child);
			 }
		}
	}
	
	/**
	 * Parses a single trusted server and adds it to the List of Trusted servers and
	 * to the server-certificate map
	 * 
	 * @param childElement
	 */
	private void parseTrustedServer(Element childElement ) {
	
		// Missing children leave server, port or hash as empty strings, which still produce an
		// entry.
		Node child;
		NodeList nList = childElement.getChildNodes();
		int length = nList.getLength(); // Number of children
		String server = "";
		String port = "";
		String hash = "";
		
		for(int index = 0; index < length; index++) {
			child = nList.item(index);
			 if ( TAG_SERVER_ADDRESS.equals(child.getNodeName())) {
				 server = child.getTextContent();
			 }
			 if ( TAG_SERVER_PORT.equals(child.getNodeName())) {
				 port = child.getTextContent();
			 }
			 if ( TAG_CERTIFICATE_HASH.equals(child.getNodeName())) {
				 hash = child.getTextContent();
			 }
		}  // for() all children
		
		// The list entry has the form "serverPort | hash"; the writers split it at the first "|"
		// and drop the space before it.
		String serverPort = utils.wrapServerPort(server, port);
		String s = serverPort; 
		s += " | ";
		s += hash;

		editor.preferencesPanel.tndProfileData.serverList.add(s);
		
		// Add to the Server-Certificate Map
		
		if ( false == editor.preferencesPanel.tndProfileData.serverCertHashMap.containsKey(serverPort) ) {
			HashSet<String> hashset = new HashSet<String>();
			editor.preferencesPanel.tndProfileData.serverCertHashMap.put(serverPort, hashset);
		}
		editor.preferencesPanel.tndProfileData.serverCertHashMap.get(serverPort).add(hash);
		
		editor.preferencesPanel.bIsEdit = true;
	}
	
	/**
	 * Parses OsqueryConfiguration
	 * 
	 * @param childElement
	 */
	private void parseOsqueryConfiguration(Element childElement) {

		// Only BrowserPluginsConfiguration children are passed on; other children are ignored.
		Node child;
		NodeList nList = childElement.getChildNodes();
		int length = nList.getLength(); // Number of children
		
		for(int index = 0; index < length; index++) {
			child = nList.item(index);
			if (TAG_BROWSER_PLUGINS_CONFIGURATION.equals(child.getNodeName())) {
				parseBrowserPluginsConfiguration((Element)child);
			 }
		}
	}
	
	/**
	 * parseBrowserPluginsConfiguration
	 * 
	 * @param childElement
	 */
	private void parseBrowserPluginsConfiguration(Element childElement) {

		Node child;
		NodeList nList = childElement.getChildNodes();
		int length = nList.getLength(); // Number of children
		
		for(int index = 0; index < length; index++) {
			child = nList.item(index);
			 if ( TAG_BROWSER_PLUGINS_ENABLED.equals(child.getNodeName())) {
			   // The enabled flag uses the untrimmed "true" comparison in parseBoolValue.
			   editor.preferencesPanel.osqueryData.isBrowserPluginsEnabled = parseBoolValue((Element)child);
			 }
			 if ( TAG_BROWSER_PLUGINS_REPORT_INTERVAL.equals(child.getNodeName())) {
				 
				 // The trimmed text must be an integer; otherwise NumberFormatException reaches
				 // parseXML's catch block and the load fails.
				 editor.preferencesPanel.osqueryData.browserPluginsReportInterval = Integer.parseInt(parseTextValue((Element)child));
			 }
		}
		
		editor.preferencesPanel.bIsEdit = true;
	}

	/**
	 * Hands each DistinguishedName child to parseDNList, which clears the DN list first, so each
	 * such child rebuilds the list.
	 */
	private void parseMTLSConfiguration(Element element) {
		NodeList nList;
		Node child;

		nList = element.getChildNodes();

		int length = nList.getLength(); // Number of children

		// Loop through list of child nodes
		for(int index = 0; index < length; index++) {
			child = nList.item(index);

			if (TAG_DISTINGUISHED_NAME.equals(child.getNodeName())) {
				parseDNList((Element)child);
			}
		}

	}

	private void parseDNList(Element element) {
		// The DN list is rebuilt from scratch for each DistinguishedName element.
		editor.preferencesPanel.mtlsData.dnList.clear();

		NodeList nList;
		Node child;
		nList = element.getChildNodes();

		int length = nList.getLength(); // Number of children

		for (int index = 0; index < length; index++) {
			// Checked before every child node, whitespace text included: once more than four
			// definitions are held, a warning is shown and the remaining children are skipped.
			if (editor.preferencesPanel.mtlsData.dnList.size() > 4) {
				JOptionPane.showMessageDialog(editor.preferencesPanel,
					"Number of entries in the DN List is more than 4",
					"Error",
					JOptionPane.WARNING_MESSAGE);
				return;
			}
			child = nList.item(index);

			if (TAG_DISTINGUISHED_NAME_DEFINITION.equals(child.getNodeName())) {
				String name = "";
				String pattern = "";
				boolean wildcard = false;
				boolean matchCase = false;
				
				// Name and pattern are taken as raw, untrimmed text; wildcard and match case go
				// through parseBoolValue and default to false.
				if (child instanceof Element) { 
					NodeList dndefList = ((Element) child).getChildNodes();

					for (int i=0; i<dndefList.getLength(); i++) {
						Node rr = dndefList.item(i);

						if (TAG_NAME.equals(rr.getNodeName())) {
							name = rr.getTextContent();
						} else if (TAG_PATTERN.equals(rr.getNodeName())) {
							pattern = rr.getTextContent();
						} else if (TAG_WILDCARD.equals(rr.getNodeName())) {
							wildcard = parseBoolValue((Element)rr);
						} else if (TAG_MATCHCASE.equals(rr.getNodeName())) {
							matchCase = parseBoolValue((Element)rr);
						} 
					}
				}

				// Definitions missing a name or pattern, or repeating a name already loaded, are
				// skipped with a warning dialog instead of failing the load.
				if (name.isEmpty() || pattern.isEmpty()) {
					JOptionPane.showMessageDialog(editor.preferencesPanel,
						"Name or Pattern is empty",
						"Error",
						JOptionPane.WARNING_MESSAGE);
				} else {
					if (isNameUnique(name)) {
						DNDefinition dn = new DNDefinition(name, pattern, wildcard, matchCase);
						editor.preferencesPanel.mtlsData.dnList.add(dn);
					} else {
						JOptionPane.showMessageDialog(editor.preferencesPanel,
							"An entry with same Name already present.",
							"Error",
							JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		}
	}

	/**
	 * Exact, case-sensitive comparison against the names of the definitions already in the DN
	 * list.
	 */
	private boolean isNameUnique(String name) {
		for (DNDefinition dn : editor.preferencesPanel.mtlsData.dnList) {
			if (dn.getName().equals(name)) {
				return false;
			}
		}

		return true;
	}

	
	/**
	 * Write the profile to an xml file
	 * @param xmlFile - profile data to be saved
	 */
	public boolean writeProfileToFile(File xmlFile){
		// Profile type 0 selects the plain XML desktop writer and any other value the Base64
		// mobile writer; both return true only when the generated profile passed schema
		// validation.
		boolean result;
		
		if (NVMEditor.profileType == 0 )
			result = writeDesktopProfileToFile(xmlFile);
		else
		    result = writeMobileProfiletoFile(xmlFile);
			
		return(result);
	}

	
	/**
	 * Check if the profile version is the latest and returns back any new fields that needs to added in the exclude list based on differential profile version.
	 * @param anonPolicy - profile data to be saved
	 */
	private List<String> checkAndGetDefaultDCPExclusionList(AnonProfileData anonPolicy) {
		
		// Collects the default exclusion field IDs introduced after the profile's stored version.
		// Example: stored version 3, current 5 and an exclude policy: versions 4 and 5 are looked
		// up in the table for the current profile type and their IDs collected as strings, while
		// versions missing from the table are logged and skipped.
		int currentProfileVersion = NVMProfileDefs.CurrentProfileVersion;
		// A missing ProfileVersion counts as 0, so every version from 1 up to the current one
		// contributes; non-numeric text throws and fails the parse.
		int existingProfileVersion = (null != this.editor.getProfileVersion()) ? Integer.parseInt(this.editor.getProfileVersion()) : 0;
		List<String> defaultExclusionList = new ArrayList<String>();

		// An include policy, a version equal to the current one, a stored version newer than the
		// current one, or any selection other than "exclude" returns null, which the caller treats
		// as nothing to add.
		if(anonPolicy.incExcTypeSelection.equals("include")) {
			return null;
		}
		
		if(currentProfileVersion == existingProfileVersion) {
			return null;
		}
		
		if( (currentProfileVersion > existingProfileVersion) && (anonPolicy.incExcTypeSelection.equals("exclude")) ) {
		
			for(int i = existingProfileVersion+1; i <= currentProfileVersion;i++) {

				// Mobile and desktop profiles keep separate per-version field tables.
				if(NVMEditor.profileType == 1) { 
					if(NVMProfileDefs.DCPExclusionListByVersion_Mobile.containsKey(i)) {
						for(Integer field : NVMProfileDefs.DCPExclusionListByVersion_Mobile.get(i)) {	
							defaultExclusionList.add(Integer.toString(field));
						}

					} else AcGlobals.debugMsg("ProfileXMLNVM.checkAndGetDefaultDCPExclusionList: version " + i + " doesn't exist in DCPExclusionListByVersion_Mobile");
				} else {
						if(NVMProfileDefs.DCPExclusionListByVersion_Desktop.containsKey(i)) {
							for(Integer field : NVMProfileDefs.DCPExclusionListByVersion_Desktop.get(i)) {
								defaultExclusionList.add(Integer.toString(field));
							}

						} else AcGlobals.debugMsg("ProfileXMLNVM.checkAndGetDefaultDCPExclusionList: version " + i + " doesn't exist in DCPExclusionListByVersion_Desktop");
					
					}
							
				}
		} else return null;
		
		return defaultExclusionList;
	}
	
	
	
	/***
	 * writeDesktopProfileToFile()	 -	 Write profile data to a file; note that the schemaValidate()
	 * 				function needs a file to parse, so it's running on a temporary file we open in this function, then 
	 * 				copy only if schemaValidate() returns true
	 * 
	 * @param xmlFile - profile data to be saved
	 *  @return
	 *  	true - file was written successfully
	 *  	false - file wasn't written 
	 */
	protected boolean writeDesktopProfileToFile(File xmlFile){
		// The desktop profile is written in a fixed order: version, collector settings, intervals,
		// throttle rate, collection mode, optional process tree, criteria, policies, optional
		// trusted servers, optional cache and plugin sections, and finally the endpoint tag.
		File tempFile = null;
		boolean result;
		
		try {
			String tempDir = System.getProperty("java.io.tmpdir");
			// Each save writes a new temp file first, and only a version that validates
			// replaces the target file.
			tempFile = File.createTempFile("standout18", null, new File(tempDir));
			
			// The stream encodes as UTF-8 to match the declaration printed next; PrintWriter does
			// not throw on I/O errors, so a failed write surfaces only as a validation failure.
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8"));
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println("<NVMProfile xsi:noNamespaceSchemaLocation=\"NVMProfile.xsd\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
			
			// ProfileVersion
			out.print("\t<" + TAG_PROFILE_VERSION + ">");
			// The current version is written regardless of the version loaded, so an older profile
			// is upgraded on save and a later reload adds no further default exclusions for it.
			out.print(Integer.toString(NVMProfileDefs.CurrentProfileVersion));
			out.println("</" + TAG_PROFILE_VERSION + ">");
			
			
			// CollectorConfiguration
			out.println("\t<" + TAG_COLLECTOR_CONFIGURATION + ">");
			
			// CollectorIP
			out.print("\t\t<" + TAG_COLLECTOR_IP + ">");
			// Field text is written as typed, without escaping; only policy and rule names go
			// through escapeXml below.
			out.print(editor.preferencesPanel.collectorIPTextField.getText().trim());
			out.println("</" + TAG_COLLECTOR_IP + ">");
			
			// Port
			out.print("\t\t<" + TAG_COLLECTOR_PORT + ">");
			out.print(utils.trimPrecedingZeroes(editor.preferencesPanel.portTextField.getText().trim()));
			out.println("</" + TAG_COLLECTOR_PORT + ">");
			
			// Secure
			if (editor.preferencesPanel.secureCheckBox.isSelected() == true) {
				out.println("\t\t<" + TAG_SECURE + ">true</" + TAG_SECURE + ">" );  // true
				if ( editor.preferencesPanel.mtlsCheckBox.isSelected() == true ) {
					out.println("\t\t<" + TAG_MTLS + ">true</" + TAG_MTLS + ">" );  // mTLS: true

					out.println("\t\t<" + TAG_CERTIFICATE_MATCH + ">");

					out.println("\t\t\t<" + TAG_DISTINGUISHED_NAME + ">");

					for (DNDefinition dndef : editor.preferencesPanel.mtlsData.dnList) {
						out.println("\t\t\t\t<" + TAG_DISTINGUISHED_NAME_DEFINITION + ">");
						out.println("\t\t\t\t\t<" + TAG_NAME + ">" + dndef.getName() + "</" + TAG_NAME + ">");
						out.println("\t\t\t\t\t<" + TAG_PATTERN + ">" + dndef.getPattern() + "</" + TAG_PATTERN + ">");
						out.println("\t\t\t\t\t<" + TAG_WILDCARD + ">" + dndef.isWildcard() + "</" + TAG_WILDCARD + ">");
						out.println("\t\t\t\t\t<" + TAG_MATCHCASE + ">" + dndef.isMatchCase() + "</" + TAG_MATCHCASE + ">");
						out.println("\t\t\t\t</" + TAG_DISTINGUISHED_NAME_DEFINITION + ">");

					}

					out.println("\t\t\t</" + TAG_DISTINGUISHED_NAME + ">");

					out.println("\t\t</" + TAG_CERTIFICATE_MATCH + ">");
				}
			} else 
				out.println("\t\t<" + TAG_SECURE + ">false</" + TAG_SECURE + ">" );  // false
			
			out.println("\t</" + TAG_COLLECTOR_CONFIGURATION + ">");
			
			// TemplateReportInterval
			out.print("\t<" + TAG_TEMPLATE_REPORT_INTERVAL + ">");
			out.print(utils.trimPrecedingZeroes(editor.preferencesPanel.templateIntervalTextField.getText()));
			out.println("</" + TAG_TEMPLATE_REPORT_INTERVAL + ">");
			
			// IPFIX Interval
			if (editor.preferencesPanel.ipfixCheckBox.isSelected() == true) {
				out.print("\t<" + TAG_IPFIX_INTERVAL + ">");
				out.print(utils.trimPrecedingZeroes(editor.preferencesPanel.ipfixIntervalTextField.getText()));
				out.println("</" + TAG_IPFIX_INTERVAL + ">");
			}
			
			// Aggregation Interval
			out.print("\t<" + TAG_AGGREGATION_INTERVAL + ">");
			out.print(utils.trimPrecedingZeroes(editor.preferencesPanel.aggIntervalTextField.getText()));
			out.println("</" + TAG_AGGREGATION_INTERVAL + ">");
			
			// Throttle Rate
			out.print("\t<" + TAG_THROTTLE_RATE + ">");
			out.print(utils.trimPrecedingZeroes(editor.preferencesPanel.throttleRateTextField.getText().trim()));
			out.println("</" + TAG_THROTTLE_RATE + ">");
			
			// Collection mode
			out.print("\t<" + TAG_COLLECTION_MODE + ">");
			// A selected index of -1 would throw here, leaving an incomplete temp file that then
			// fails validation in the finally block.
			int index = editor.preferencesPanel.collectionModeComboBox.getSelectedIndex();
			out.print(editor.preferencesPanel.collectionModeValues[index]);
			out.println("</" + TAG_COLLECTION_MODE + ">");
			
			// Process tree
			if (editor.preferencesPanel.processTreeHierarchyCheckBox.isSelected() == true) {
				out.println("\t<" + TAG_PROCESS_TREE_CONFIG + ">");
				out.append("\t\t<"+TAG_PROCESS_TREE + ">true</" + TAG_PROCESS_TREE + ">\n");
				if (editor.preferencesPanel.excludeProcessFromFlowCheckBox.isSelected() == true)
					out.append("\t\t<"+TAG_EXCLUDE_PROCESS_FROM_FLOW + ">true</" + TAG_EXCLUDE_PROCESS_FROM_FLOW + ">\n");
				else
					out.append("\t\t<"+TAG_EXCLUDE_PROCESS_FROM_FLOW + ">false</" + TAG_EXCLUDE_PROCESS_FROM_FLOW + ">\n");
				out.println("\t</" + TAG_PROCESS_TREE_CONFIG + ">");
			}
			
			// CollectionCriteria
			out.println("\t<" + TAG_COLLECTION_CRITERIA + ">");
			if (editor.preferencesPanel.broadcastCheckBox.isSelected() == true)
				out.println("\t\t<" + TAG_BROADCAST + ">true</" + TAG_BROADCAST + ">");
			else
				out.println("\t\t<" + TAG_BROADCAST + ">false</" + TAG_BROADCAST + ">");
		
			if (editor.preferencesPanel.multicastCheckBox.isSelected() == true)
				out.println("\t\t<" + TAG_MULTICAST + ">true</" + TAG_MULTICAST + ">");
			else
				out.println("\t\t<" + TAG_MULTICAST + ">false</" + TAG_MULTICAST + ">");
			out.println("\t</" + TAG_COLLECTION_CRITERIA + ">");
			
			// DataCollectionPolicy
			out.println("\t<" + TAG_DATA_COLLECTION_POLICY + ">");
			AnonProfileData anonPolicy;
			// Write each policy
			for (index = 0; index < NVMPreferencesPanel.dcpPolicyList.size(); index++) {
				out.println("\t\t<" + TAG_POLICY + ">" );
				anonPolicy = NVMPreferencesPanel.dcpPolicyList.get(index);
				out.println("\t\t\t<" + TAG_POLICY_NAME + ">" + AcProfileUtils.escapeXml(anonPolicy.name) + "</" +TAG_POLICY_NAME +  ">");
				out.println("\t\t\t<" + TAG_NETWORK_TYPE + ">" + anonPolicy.networkType + "</" + TAG_NETWORK_TYPE + ">");
				// FlowFilterRules is omitted entirely when a policy has no rules.
				if (null != anonPolicy.filterRuleDataList && false == anonPolicy.filterRuleDataList.isEmpty()) {
					out.append("\t\t\t<" + TAG_FLOW_FILTER_RULES + ">\n");
					// Write each rule
					for(FilterRuleData filterRuleData : anonPolicy.filterRuleDataList) {
						String name = filterRuleData.name;
						name = AcProfileUtils.escapeXml(name);
						
						out.append("\t\t\t\t<" + TAG_RULE + ">\n");
						out.append("\t\t\t\t\t<" + TAG_FILTER_NAME + ">" + name + "</" + TAG_FILTER_NAME + ">\n");
						out.append("\t\t\t\t\t<" + TAG_FILTER_TYPE + ">" + filterRuleData.type + "</" + TAG_FILTER_TYPE + ">\n");

						// Turns the in-memory condition string back into XML. Example:
						// ProtocolIdentifier, TAB, EqualsIgnoreCase, TAB, udp becomes an Equals
						// element with the field's numeric ID, Value 17 and an IgnoreCase child.
						String[] conditions = filterRuleData.conditions.split(";");
						for (int i = 0; i<conditions.length; i++) {
							String[] eachCondition = conditions[i].split("\t");
							boolean ignoreCase = false;
							if (TAG_EQUALSIGNORECASE.equals(eachCondition[1])) {
								eachCondition[1] = TAG_EQUALS;
								ignoreCase = true;
							} else if (TAG_NOTEQUALSIGNORECASE.equals(eachCondition[1])) {
								eachCondition[1] = TAG_NOTEQUALS;
								ignoreCase = true;
							}

							out.append("\t\t\t\t\t<" + eachCondition[1] + ">\n");
							// FieldNameToID gives the numeric ID that parseEachRule maps back to
							// the display name on load.
							out.append("\t\t\t\t\t\t<" + TAG_FIELD +">" + NVMProfileDefs.FieldNameToID.get(eachCondition[0]) + "</" + TAG_FIELD + ">\n");
							if(eachCondition[0].equals("ProtocolIdentifier") && eachCondition[2].equalsIgnoreCase("tcp"))
								eachCondition[2] = "6";
							else if(eachCondition[0].equals("ProtocolIdentifier") && eachCondition[2].equalsIgnoreCase("udp"))
								eachCondition[2] = "17";
							out.append("\t\t\t\t\t\t<" + TAG_VALUE + ">" + eachCondition[2] +"</" + TAG_VALUE + ">\n");
							if (ignoreCase) {
								out.append("\t\t\t\t\t\t<" + TAG_IGNORECASE + ">true</" + TAG_IGNORECASE + ">\n");								
							}
							out.append("\t\t\t\t\t</" + eachCondition[1] + ">\n");								
							
						}
						out.append("\t\t\t\t</" + TAG_RULE + ">\n");
					}
					out.append("\t\t\t</" + TAG_FLOW_FILTER_RULES + ">\n");
				}
				
				// Type and Fields are written together, and only when an include/exclude selection
				// exists.
				if (null != anonPolicy.incExcTypeSelection && false == anonPolicy.incExcTypeSelection.isEmpty() ) {
					out.println("\t\t\t<" + TAG_TYPE + ">" + anonPolicy.incExcTypeSelection + "</" + TAG_TYPE + ">");
					out.println("\t\t\t<" + TAG_FIELDS + ">" + anonPolicy.incExcFields + "</" + TAG_FIELDS + ">");
				}
				
				if (null != anonPolicy.anonFields && false == anonPolicy.anonFields.isEmpty() )
				 	out.println("\t\t\t<" + TAG_ANON_FIELDS + ">" + anonPolicy.anonFields + "</" + TAG_ANON_FIELDS + ">");
				
				out.println("\t\t</" + TAG_POLICY + ">" );
			}  // for policies
			out.println("\t</" + TAG_DATA_COLLECTION_POLICY + ">");
			
			
			// if the servers and certificates were specified in the Preferences, write them into the profile
			String serverEntry;
			List servList = editor.preferencesPanelDesktop.tndProfileData.serverList;

			// TrustedServerList is omitted when no servers are configured.
			if ( 0 != servList.size() ) {
				out.println("\t<" + TAG_TRUSTED_SERVER_LIST + ">" );
				for ( int itr=0; itr < servList.size(); itr++ ) {
					serverEntry = (String) servList.get(itr);
					// Entries have the "serverPort | hash" form built by parseTrustedServer;
					// indexOf("|") - 1 cuts off the space before the bar and both halves are
					// trimmed, so "S | H" gives server "S" and hash "H".
					String server = serverEntry.substring(0, serverEntry.indexOf("|")-1);
					server = server.trim();
					String hash = serverEntry.substring(serverEntry.indexOf("|") + 1);
					hash = hash.trim();

					// serverOf and portOf split the combined server string back into separate
					// address and port elements.
					String host = utils.serverOf(server);
					String port = utils.portOf(server);

					out.println("\t\t<" + TAG_TRUSTED_SERVER + ">" );

					out.println("\t\t\t<" + TAG_SERVER_ADDRESS + ">" + host + "</" +TAG_SERVER_ADDRESS +  ">");
					out.println("\t\t\t<" + TAG_SERVER_PORT + ">" + port + "</" +TAG_SERVER_PORT +  ">");
					out.println("\t\t\t<" + TAG_CERTIFICATE_HASH + ">" + hash + "</" +TAG_CERTIFICATE_HASH +  ">");

					out.println("\t\t</" + TAG_TRUSTED_SERVER + ">" );
				}
				out.println("\t</" + TAG_TRUSTED_SERVER_LIST + ">");
			}			

			// CacheConfig
			if ((editor.preferencesPanel.dbSizeCheckBox.isSelected() == true) || (editor.preferencesPanel.dbDurationCheckBox.isSelected())) {
					out.println("\t<" + TAG_CACHE_CONFIG + ">");
					
					// Cache Max Size
					if (editor.preferencesPanel.dbSizeCheckBox.isSelected() == true) {
						out.print("\t\t<" + TAG_MAX_SIZE + ">");
						out.print(utils.trimPrecedingZeroes(editor.preferencesPanel.dbSizeTextField.getText().trim()));

						out.println("</" + TAG_MAX_SIZE + ">");
					}
					
					// Cache Max Duration
					if (editor.preferencesPanel.dbDurationCheckBox.isSelected() == true) {
						out.print("\t\t<" + TAG_MAX_DURATION + ">");
						out.print(utils.trimPrecedingZeroes(editor.preferencesPanel.dbDurationTextField.getText().trim()));
						out.println("</" + TAG_MAX_DURATION + ">");
					}
					
					out.println("\t</" + TAG_CACHE_CONFIG + ">");
			}			
			
			// OsqueryConfiguration
			if (NVMEditor.preferencesPanelDesktop.osqueryData.isBrowserPluginsEnabled) {
				boolean isBrowserPluginsEnabled = NVMEditor.preferencesPanelDesktop.osqueryData.isBrowserPluginsEnabled;
				int browserPluginsReportInterval = NVMEditor.preferencesPanelDesktop.osqueryData.browserPluginsReportInterval;
				out.println("\t<" + TAG_OSQUERY_CONFIGURATION + ">");
				out.println("\t\t<" + TAG_BROWSER_PLUGINS_CONFIGURATION + ">");
				
				out.print("\t\t\t<" + TAG_BROWSER_PLUGINS_ENABLED + ">");
				out.print(isBrowserPluginsEnabled? "true":"false");
				out.print("</" + TAG_BROWSER_PLUGINS_ENABLED + ">\n");
				
				out.print("\t\t\t<" + TAG_BROWSER_PLUGINS_REPORT_INTERVAL + ">");
				out.print(Integer.toString(browserPluginsReportInterval));
				out.print("</" + TAG_BROWSER_PLUGINS_REPORT_INTERVAL + ">\n");

				out.println("\t\t</" + TAG_BROWSER_PLUGINS_CONFIGURATION + ">");
				out.println("\t</" + TAG_OSQUERY_CONFIGURATION + ">");
			}
			
			// Endpoint Tag
			out.print("\t<" + TAG_ENDPOINT_TAG + ">");
			// EndpointTag is written in every desktop profile, as an empty element when the field
			// is blank.
			out.print(editor.preferencesPanel.endpointTagTextField.getText().trim());
			out.println("</" + TAG_ENDPOINT_TAG + ">");			

			out.println("</NVMProfile>");
			// Closing flushes the writer; the file must be complete before validation in the
			// finally block reads it.
			out.close();
			
		} catch (Exception e) {
			// Whatever was written is still validated below
		} finally {
			// Validate temp file and copy it to the final destination if valid
			StringBuffer buf = new StringBuffer();
			// Runs even after an exception, validating whatever reached the temp file; if
			// createTempFile failed, tempFile is null and the result is false.
			result = (null != tempFile) && schemaValidate(tempFile, buf);
			
			// The target is overwritten only by a profile that passed validation, so a failed save
			// leaves the previous file in place.
			if ((null != tempFile) && ( true == result))
				AcGlobals.copyFile(tempFile, xmlFile);
		}		
		
		// The temp file is deleted after every save, whether or not it was valid.
		if (null != tempFile)
			tempFile.delete();			// Delete temp file
		
		return(result);
	}  // writeDesktopProfileToFile()

	/***
	 * writeMobileProfiletoFile()	 -	 Write profile data to a file
	 * 
	 * @param xmlFile - profile data to be saved
	 *  @return
	 *  	true - file was written successfully
	 *  	false - file wasn't written 
	 */
	protected boolean writeMobileProfiletoFile(File xmlFile){
		// Follows the desktop sequence with mobile differences: the text is built in memory,
		// Secure carries no mTLS or DN list, criteria add the container flag, policies may carry
		// the TAG_KNOX element, MobilePolicy is always written, and process tree, plugin and
		// endpoint-tag sections are left out. The file stores the Base64 form of the UTF-8 XML.
		File tempFile = null;
		InputStream inputStream = null;
		boolean result;
		
		try {
			String tempDir = System.getProperty("java.io.tmpdir");
			tempFile = File.createTempFile("standout18", null, new File(tempDir));
			
			// Create XML document
			StringBuilder sb = new StringBuilder();
			
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			sb.append("<NVMProfile xsi:noNamespaceSchemaLocation=\"NVMProfile.xsd\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
			
			// ProfileVersion
			sb.append("\t<" + TAG_PROFILE_VERSION + ">");
			sb.append(Integer.toString(NVMProfileDefs.CurrentProfileVersion));
			sb.append("</" + TAG_PROFILE_VERSION + ">\n");

			// CollectorConfiguration
			sb.append("\t<" + TAG_COLLECTOR_CONFIGURATION + ">\n");
			
			// CollectorIP
			sb.append("\t\t<" + TAG_COLLECTOR_IP + ">");
			sb.append(editor.preferencesPanel.collectorIPTextField.getText());
			sb.append("</" + TAG_COLLECTOR_IP + ">\n");
			
			// Port
			sb.append("\t\t<" + TAG_COLLECTOR_PORT + ">");
			sb.append(utils.trimPrecedingZeroes(editor.preferencesPanel.portTextField.getText()));
			sb.append("</" + TAG_COLLECTOR_PORT + ">\n");

			// Secure
			if (editor.preferencesPanel.secureCheckBox.isSelected() == true) {
				sb.append("\t\t<" + TAG_SECURE + ">true</" + TAG_SECURE + ">\n" );  // true
			} else {
				sb.append("\t\t<" + TAG_SECURE + ">false</" + TAG_SECURE + ">\n" );  // false
			}			
			
			sb.append("\t</" + TAG_COLLECTOR_CONFIGURATION + ">\n");

			// TemplateReportInterval
			sb.append("\t<" + TAG_TEMPLATE_REPORT_INTERVAL + ">");
			sb.append(utils.trimPrecedingZeroes(editor.preferencesPanel.templateIntervalTextField.getText()));
			sb.append("</" + TAG_TEMPLATE_REPORT_INTERVAL + ">\n");

			// IPFIX Interval
			if (editor.preferencesPanel.ipfixCheckBox.isSelected() == true) {
				sb.append("\t<" + TAG_IPFIX_INTERVAL + ">");
				sb.append(utils.trimPrecedingZeroes(editor.preferencesPanel.ipfixIntervalTextField.getText()));
				sb.append("</" + TAG_IPFIX_INTERVAL + ">\n");
			}
			
			// Aggregation Interval
			sb.append("\t<" + TAG_AGGREGATION_INTERVAL + ">");
			sb.append(utils.trimPrecedingZeroes(editor.preferencesPanel.aggIntervalTextField.getText()));
			sb.append("</" + TAG_AGGREGATION_INTERVAL + ">\n");
			
			// Throttle Rate
			sb.append("\t<" + TAG_THROTTLE_RATE + ">");
			sb.append(utils.trimPrecedingZeroes(editor.preferencesPanel.throttleRateTextField.getText().trim()));
			sb.append("</" + TAG_THROTTLE_RATE + ">\n");
			
			// Collection mode
			sb.append("\t<" + TAG_COLLECTION_MODE + ">");
			int index = editor.preferencesPanel.collectionModeComboBox.getSelectedIndex();
			sb.append(editor.preferencesPanel.collectionModeValues[index]);
			sb.append("</" + TAG_COLLECTION_MODE + ">\n");
			
		    // CollectionCriteria
			sb.append("\t<" + TAG_COLLECTION_CRITERIA + ">\n");
			if (editor.preferencesPanel.broadcastCheckBox.isSelected() == true)
				sb.append("\t\t<" + TAG_BROADCAST + ">true</" + TAG_BROADCAST + ">\n");
			else
				sb.append("\t\t<" + TAG_BROADCAST + ">false</" + TAG_BROADCAST + ">\n");
		
			if (editor.preferencesPanel.multicastCheckBox.isSelected() == true)
				sb.append("\t\t<" + TAG_MULTICAST + ">true</" + TAG_MULTICAST + ">\n");
			else
				sb.append("\t\t<" + TAG_MULTICAST + ">false</" + TAG_MULTICAST + ">\n");
			
 			// The container flag is written in every mobile profile, true or false.
 			if (editor.preferencesPanel.containerCheckBox.isSelected() == true)
				sb.append("\t\t<" + TAG_CONTAINER + ">true</" + TAG_CONTAINER + ">\n");
			else
				sb.append("\t\t<" + TAG_CONTAINER + ">false</" + TAG_CONTAINER + ">\n");
			sb.append("\t</" + TAG_COLLECTION_CRITERIA + ">\n");
			
 			// DataCollectionPolicy
			sb.append("\t<" + TAG_DATA_COLLECTION_POLICY + ">\n");
			AnonProfileData anonPolicy;
			// Write each policy
			for (index = 0; index < NVMPreferencesPanel.dcpPolicyList.size(); index++) {
				sb.append("\t\t<" + TAG_POLICY + ">\n" );
				anonPolicy = NVMPreferencesPanel.dcpPolicyList.get(index);
				sb.append("\t\t\t<" + TAG_POLICY_NAME + ">" + AcProfileUtils.escapeXml(anonPolicy.name) + "</" + TAG_POLICY_NAME + ">\n");
				// Writing TAG_KNOX after PolicyName lets parseSingleDataCollectionPolicy set the
				// scope back on reload, since PolicyName resets the scope to "device".
				if ( anonPolicy.scope.equalsIgnoreCase("knox") ) 
					sb.append("\t\t\t<" + TAG_KNOX + ">true</" + TAG_KNOX + ">\n");
				sb.append("\t\t\t<" + TAG_NETWORK_TYPE + ">" + anonPolicy.networkType + "</" + TAG_NETWORK_TYPE + ">\n");
				if ((null != anonPolicy.filterRuleDataList) && (false == anonPolicy.filterRuleDataList.isEmpty())) {
					sb.append("\t\t\t<" + TAG_FLOW_FILTER_RULES + ">\n");
					// Write each rule
					for(FilterRuleData filterRuleData : anonPolicy.filterRuleDataList) {
						String name = filterRuleData.name;
						name = AcProfileUtils.escapeXml(name);
						
						sb.append("\t\t\t\t<" + TAG_RULE + ">\n");
						sb.append("\t\t\t\t\t<" + TAG_FILTER_NAME + ">" + name + "</" + TAG_FILTER_NAME +  ">\n");
						sb.append("\t\t\t\t\t<" + TAG_FILTER_TYPE + ">" + filterRuleData.type + "</" + TAG_FILTER_TYPE + ">\n");

						String[] conditions = filterRuleData.conditions.split(";");
						for (int i = 0; i<conditions.length; i++) {
							String[] eachCondition = conditions[i].split("\t");
							boolean ignoreCase = false;
							if (TAG_EQUALSIGNORECASE.equals(eachCondition[1])) {
								eachCondition[1] = TAG_EQUALS;
								ignoreCase = true;
							} else if (TAG_NOTEQUALSIGNORECASE.equals(eachCondition[1])) {
								eachCondition[1] = TAG_NOTEQUALS;
								ignoreCase = true;
							}
							sb.append("\t\t\t\t\t<" + eachCondition[1] + ">\n");
							sb.append("\t\t\t\t\t\t<" + TAG_FIELD +">" + NVMProfileDefs.FieldNameToID.get(eachCondition[0]) + "</" + TAG_FIELD + ">\n");
							if(eachCondition[0].equals("ProtocolIdentifier") && eachCondition[2].equalsIgnoreCase("tcp"))
								eachCondition[2] = "6";
							else if(eachCondition[0].equals("ProtocolIdentifier") && eachCondition[2].equalsIgnoreCase("udp"))
								eachCondition[2] = "17";
							sb.append("\t\t\t\t\t\t<" + TAG_VALUE + ">" + eachCondition[2] +"</" + TAG_VALUE + ">\n");
							if (ignoreCase) {
								sb.append("\t\t\t\t\t\t<" + TAG_IGNORECASE + ">true</" + TAG_IGNORECASE + ">\n");								
							}
							sb.append("\t\t\t\t\t</" + eachCondition[1] + ">\n");								
							
						}  // for each condition
						sb.append("\t\t\t\t</" + TAG_RULE + ">\n");
					}
					sb.append("\t\t\t</" + TAG_FLOW_FILTER_RULES + ">\n");
					
				}
				
				if (null != anonPolicy.incExcTypeSelection && false == anonPolicy.incExcTypeSelection.isEmpty() ) {
					sb.append("\t\t\t<" + TAG_TYPE + ">" + anonPolicy.incExcTypeSelection + "</" + TAG_TYPE + ">\n");
					sb.append("\t\t\t<" + TAG_FIELDS + ">" + anonPolicy.incExcFields + "</" + TAG_FIELDS + ">\n");
				}
				
				if (null != anonPolicy.anonFields && false == anonPolicy.anonFields.isEmpty() )
				 	sb.append("\t\t\t<" + TAG_ANON_FIELDS + ">" + anonPolicy.anonFields + "</" + TAG_ANON_FIELDS + ">\n");
				
				sb.append("\t\t</" + TAG_POLICY + ">\n" );
			}  // for policies
			sb.append("\t</" + TAG_DATA_COLLECTION_POLICY + ">\n");

    		// if the servers and certificates were specified in the Preferences, otherwise omit TrustedServerList
			ArrayList serverList = editor.preferencesPanel.tndProfileData.serverList;
			if ( 0 != serverList.size() ) {
				sb.append("\t<" + TAG_TRUSTED_SERVER_LIST + ">\n" );
				for ( int itr=0; itr < serverList.size(); itr++ ) {

					String serverEntry = (String) serverList.get(itr);
					// Same "serverPort | hash" split as in the desktop writer.
					String server = serverEntry.substring(0, serverEntry.indexOf("|")-1);
					server = server.trim();
					String hash = serverEntry.substring(serverEntry.indexOf("|") + 1);
					hash = hash.trim();

					String host = utils.serverOf(server);
					String port = utils.portOf(server);

					sb.append("\t\t<" + TAG_TRUSTED_SERVER + ">\n" );

					sb.append("\t\t\t<" + TAG_SERVER_ADDRESS + ">");
					sb.append(host);
					sb.append("</" +TAG_SERVER_ADDRESS +  ">\n");

					sb.append("\t\t\t<" + TAG_SERVER_PORT + ">");
					sb.append(port);
					sb.append("</" +TAG_SERVER_PORT +  ">\n");

					sb.append("\t\t\t<" + TAG_CERTIFICATE_HASH + ">");
					sb.append(hash);
					sb.append("</" +TAG_CERTIFICATE_HASH +  ">\n");

					sb.append("\t\t</" + TAG_TRUSTED_SERVER + ">\n" );
				}
				sb.append("\t</" + TAG_TRUSTED_SERVER_LIST + ">\n");
			}			
			
			// CacheConfig
			if ((editor.preferencesPanel.dbSizeCheckBox.isSelected() == true) || (editor.preferencesPanel.dbDurationCheckBox.isSelected())) {
				sb.append("\t<" + TAG_CACHE_CONFIG + ">\n");
				
				// Cache Max Size
				if (editor.preferencesPanel.dbSizeCheckBox.isSelected() == true) {
					sb.append("\t\t<" + TAG_MAX_SIZE + ">");
					sb.append(utils.trimPrecedingZeroes(editor.preferencesPanel.dbSizeTextField.getText().trim()));
					sb.append("</" + TAG_MAX_SIZE + ">\n");
				}
				
				// Cache Max Duration
				if (editor.preferencesPanel.dbDurationCheckBox.isSelected() == true) {
					sb.append("\t\t<" + TAG_MAX_DURATION + ">");
					sb.append(utils.trimPrecedingZeroes(editor.preferencesPanel.dbDurationTextField.getText().trim()));
					sb.append("</" + TAG_MAX_DURATION + ">\n");
				}
				
				sb.append("\t</" + TAG_CACHE_CONFIG + ">\n");
			}			
			
			// MobilePolicy
			sb.append("\t<" + TAG_MOBILE_POLICY + ">\n");
				// If savedUserPolicy is null, the exception leaves inputStream null and the save
				// fails; otherwise its flag and AUP text fill MobilePolicy.
				if (editor.preferencesPanel.savedUserPolicy.mobileNetwork)
					sb.append("\t\t<" +TAG_MOBILE_NETWORK + ">true</" + TAG_MOBILE_NETWORK + ">\n");
				else
					sb.append("\t\t<" +TAG_MOBILE_NETWORK + ">false</" + TAG_MOBILE_NETWORK + ">\n");
			    sb.append("\t\t<" + TAG_AUP + ">");
			    // Only '&', '<' and '>' are escaped in the AUP text; other characters are written as
			    // they are.
			    sb.append(editor.preferencesPanel.savedUserPolicy.aupText.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
			    sb.append("</" + TAG_AUP + ">\n");
 			sb.append("\t</" + TAG_MOBILE_POLICY + ">\n");

		    sb.append("</NVMProfile>\n");
			
		    // Need to convert from string to bytestream for schema validation
		    byte[] bytes = sb.toString().getBytes("UTF-8");
			String xmlbase64 = Base64.encodeBytes(bytes);

			// FileWriter uses the platform default charset, which is enough here because Base64
			// output is plain ASCII.
			BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
			writer.write(xmlbase64);
			writer.close();
			// The stream is created only after the temp file has been written and closed, so a
			// null stream in the finally block means an earlier step failed.
			inputStream = new ByteArrayInputStream(bytes);

		} catch (Exception e) {
			// The profile is validated below only if the temp file was written
		} finally {
			// Validate the generated profile and copy the temp file to the final destination if valid
			StringBuffer buf = new StringBuffer();
			// Validates the in-memory XML bytes rather than the Base64 file; on success the Base64
			// temp file is copied to the target.
			result = (null != inputStream) && schemaValidate(inputStream, buf);
			
			if ((null != tempFile) && ( true == result))
				AcGlobals.copyFile(tempFile, xmlFile);
		}		
		
		// The temp file is removed whether or not the copy happened.
		if (null != tempFile)
			tempFile.delete();			// Delete temp file
		
		return(result);
		
	}
	
}  // class ProfileXMLNVM
