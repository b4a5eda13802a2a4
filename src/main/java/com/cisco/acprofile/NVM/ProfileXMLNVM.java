/*
 * Loads a network-monitoring profile XML into the editor's preferences panel and writes the
 * panel's state back out as profile XML. parseXML first schema-validates through the editor,
 * decoding Base64 first when profileType is 1. It then parses with DOCTYPE declarations
 * disallowed, calls editor.reset(), and hands each child of the root element to a parse method
 * that fills text fields, checkboxes, the data collection policy list and the trusted server list.
 * writeProfileToFile picks the desktop (type 0) or mobile writer. Both build the XML by hand into
 * a temp file and copy it over the target only when it validates. Failures are reported through
 * the editor's validationError, validationException and validationMessage fields, not thrown.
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
import java.util.Arrays;
import java.util.Collections;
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

public class ProfileXMLNVM 
{
	private static final String TAG_NVM_PROFILE = "NVMProfile";
	private static final String TAG_COLLECTOR_IP = "CollectorIP";
	private static final String TAG_COLLECTOR_PORT = "Port";
	private static final String TAG_ANONYMIZE = "Anonymize";
	private static final String TAG_COLLECTION_MODE = "CollectionMode";
	private static final String TAG_COLLECTOR_CONFIGURATION = "CollectorConfiguration";
	private static final String TAG_COLLECTION_CRITERIA = "CollectionCriteria";
	private static final String TAG_BROADCAST = "Broadcast";
	private static final String TAG_MULTICAST = "Multicast";
	private static final String TAG_CONTAINER = "KnoxOnly";
	private static final String TAG_IPFIX_INTERVAL = "IPFIXInterval";
	private static final String TAG_AGGREGATION_INTERVAL = "AggInterval";
	private static final String TAG_TEMPLATE_REPORT_INTERVAL = "TemplateReportInterval";
	private static final String TAG_DATA_COLLECTION_POLICY = "DataCollectionPolicy";
	private static final String TAG_POLICY = "Policy";
	private static final String TAG_POLICY_NAME = "PolicyName";
	private static final String TAG_NETWORK_TYPE = "NetworkType";
	private static final String TAG_FLOW_FILTER_RULES = "FlowFilterRules";
	private static final String TAG_RULE = "Rule";
	private static final String TAG_FILTER_NAME = "FilterName";
	private static final String TAG_FILTER_TYPE = "FilterType";
	private static final String TAG_EQUALS = "Equals";
	private static final String TAG_NOTEQUALS = "NotEquals";
	private static final String TAG_FIELD = "Field";
	private static final String TAG_VALUE = "Value";
	private static final String TAG_EQUALSIGNORECASE = "EqualsIgnoreCase";
	private static final String TAG_NOTEQUALSIGNORECASE = "NotEqualsIgnoreCase";
	private static final String TAG_IGNORECASE = "IgnoreCase";
	private static final String TAG_TYPE = "Type";
	private static final String TAG_FIELDS = "Fields";
	private static final String TAG_ANON_FIELDS = "AnonFields";
	private static final String TAG_THROTTLE_RATE = "ThrottleRate";
	private static final String TAG_CACHE_CONFIG = "CacheConfig";
	private static final String TAG_MAX_SIZE = "MaxSize";
	private static final String TAG_MAX_DURATION = "MaxDuration";
	private static final String TAG_AUP = "AUP";
	private static final String TAG_TRUSTED_SERVER_LIST = "TrustedServerList";
	private static final String TAG_TRUSTED_SERVER = "TrustedServer";
	private static final String TAG_SERVER_ADDRESS = "ServerAddress";
	private static final String TAG_SERVER_PORT = "ServerPort";
	private static final String TAG_CERTIFICATE_HASH = "CertificateHash";
	private static final String TAG_KNOX = "Knox";
	private static final String TAG_MOBILE_NETWORK = "ExportOnMobileData";
	private static final String TAG_MOBILE_POLICY = "MobilePolicy";
	private static final String TAG_PROFILE_VERSION = "ProfileVersion";
	private static final String TAG_SECURE = "Secure";

	/**
	 * Editor whose preferencesPanel widgets are the destination of every parse method and the
	 * source for both writers; it also receives validation results and performs the schema check
	 * itself.
	 */
	NVMEditor editor;
	/**
	 * Collects error text from the parse run by the file constructor; parseXML appends wrapped
	 * exception text here.
	 */
	StringBuffer errorBuffer;
	/**
	 * Set once an Anonymize element has been parsed, and reset only by the constructors. A
	 * DataCollectionPolicy element that comes after Anonymize in the same file (or in a later
	 * parseXML call on this instance) triggers a warning dialog; one that comes before does not.
	 */
	private boolean bAnonFlag;
	private AcProfileUtils utils;

	/**
	 * Parses the file at once; success or failure shows up only in the editor's validation fields,
	 * since the boolean from parseXML is discarded here.
	 */
	public ProfileXMLNVM(File profileFile, NVMEditor nvmEditor)
	{
		errorBuffer = new StringBuffer();
		bAnonFlag = false;
		utils = new AcProfileUtils();
		editor = nvmEditor;
		parseXML(profileFile, errorBuffer);
	}

	/**
	 * Builds the helper without reading anything, for callers that only write a profile or call
	 * parseXML themselves.
	 */
	public ProfileXMLNVM(NVMEditor en)
	{
		errorBuffer = new StringBuffer();
		bAnonFlag = false;
		utils = new AcProfileUtils();
		editor = en;
	}

	/**
	 * validate XML match the XML schema
	 *
	 * @return true if validation succeeds else false
	 */
	public boolean schemaValidate(File profileFile, StringBuffer errMsg)
	{
		boolean result = false;
		Exception ex = null;

		// validateProfile returns the exception that caused failure, or null on success, so the
		// boolean result is simply whether ex is null. errMsg is filled by that call and copied
		// into the editor below.
		ex = editor.validateProfile("nvm",profileFile,errMsg);
		if(null != ex)
		{
			editor.validationError = true;
			editor.validationException = ex;
			editor.validationMessage = errMsg.toString();
			editor.errMessageFormatter(errMsg.toString(), AbstractEditor.ErrorType.SCHEMA_VALIDATION);
			result = false;
		}

		else
		{
			AcGlobals.debugMsg("ProfileXMLNVM.schemaValidate(): profile passes validation.");
			result = true;
		}

		return null == ex;
	}

	/**
	 * Same contract as the File overload. It is used for the Base64-decoded content of a mobile
	 * profile and for the in-memory XML built by writeMobileProfiletoFile.
	 */
	public boolean schemaValidate(InputStream inputS, StringBuffer errMsg)
	{
		boolean result = false;
		Exception ex = null;

		ex = editor.validateProfile("nvm",inputS, errMsg);

		if(null != ex)
		{
			editor.validationError = true;
			editor.validationException = ex;
			editor.validationMessage = errMsg.toString();
			editor.errMessageFormatter(errMsg.toString(), AbstractEditor.ErrorType.SCHEMA_VALIDATION);
			result = false;
		}
		else
		{
			AcGlobals.debugMsg("ProfileXMLNVM.schemaValidate(): profile passes validation.");
			result = true;
		}

		return null == ex;
	}

	/**
	 * Returns true only when the file validates, parses and all root children are handled.
	 * Otherwise it returns false with the editor's validation fields set, and errMsg holds the
	 * reason.
	 */
	boolean parseXML(File profileFile, StringBuffer errMsg)
	{
		InputStream inputS = null;
		Document doc;
		boolean xmlValidationResult = false;
		// A failed save sets the same flag through schemaValidate; this read starts clear.
		editor.validationError = false;

		// In standalone mode the combo box follows the file name: index 1 for a name ending in
		// .b64 in any case, index 0 otherwise. This happens before validation, so it changes even
		// when the load fails.
		if(AcGlobals.isStandalone())
		{
			if(profileFile.getName().toLowerCase().endsWith(".b64"))
			{
				editor.profileModeComboBox.setSelectedIndex(1);
			}else
			{
				editor.profileModeComboBox.setSelectedIndex(0);
			}
		}

		try
		{
			// Mobile profiles (type 1) are stored Base64-encoded
			if(1 == editor.profileType)
			{
				// The whole file is decoded into memory so the same bytes can be validated first
				// and then parsed; a Base64 decode error lands in the catch below.
				inputS = new ByteArrayInputStream(Base64.decode(AcGlobals.readFile(profileFile)));
				xmlValidationResult = schemaValidate(inputS, errMsg);

			}
			else
			{
				xmlValidationResult = schemaValidate(profileFile, errMsg);
			}

			if(false == xmlValidationResult)
			{
				AcGlobals.debugMsg("ProfileXMLNVM.parseXML() - schema validation failed");
				editor.validationError = true;
				// Replaces the exception that schemaValidate stored with one naming the file's
				// absolute path, while the message text from validation is kept.
				editor.validationException = new ProfileException("Parse failure on:"+profileFile.getAbsolutePath());
				editor.validationMessage = errMsg.toString();
				return false;
			}

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// With this feature on, any DOCTYPE in the input makes parse throw, and the catch
			// below turns that into a failed load.
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbFactory.setNamespaceAware(true);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			if(1 == editor.profileType)
			{
				// Validation consumed the stream; reset rewinds the ByteArrayInputStream to its
				// mark, which is position 0 unless the validator moved it, so the parser sees the
				// full document.
				inputS.reset();
				doc = dBuilder.parse(inputS);
			}

			else
			{
				doc = dBuilder.parse(profileFile);
			}

			AcGlobals.debugMsg("ProfileXMLNVM.parseXML()");

			// The editor is cleared only after the document has validated and parsed, so those
			// failures leave the editor's current contents as they were.
			editor.reset();

			// Children are visited in document order, so handlers run in the order the file lists
			// them. Text and whitespace nodes match none of the tags. The tags are distinct, so at
			// most one branch fires per node.
			Node item = doc.getElementsByTagName(TAG_NVM_PROFILE).item(0);
			NodeList rootChildernNodeList = item.getChildNodes();
			int rootLength = rootChildernNodeList.getLength();
			for(int i = 0; i < rootLength; i++)
			{
				Node node = rootChildernNodeList.item(i);

				if(TAG_PROFILE_VERSION.equals(node.getNodeName()))
				{
					parseProfileVersion((Element)node);
				}

				if(TAG_COLLECTOR_CONFIGURATION.equals(node.getNodeName()))
				{
					parseCollectorConfiguration((Element)node);
				}

				if(TAG_COLLECTION_MODE.equals(node.getNodeName()))
				{
					parseCollectionMode((Element)node);
				}

				if(TAG_COLLECTION_CRITERIA.equals(node.getNodeName()))
				{
					parseCollectionCriteria((Element)node);
				}

				if(TAG_IPFIX_INTERVAL.equals(node.getNodeName()))
				{
					// The presence of IPFIXInterval is what selects its checkbox. setSelected does
					// not fire ActionEvents, so the handler is called directly to bring the
					// dependent widgets in line before the value is filled in.
					editor.preferencesPanel.ipfixCheckBox.setSelected(true);
					editor.preferencesPanel.IPFIXIntervalCheckboxActionPerformed();
					parseSingleTextField((Element)node, editor.preferencesPanel.ipfixIntervalTextField);
				}

				if(TAG_AGGREGATION_INTERVAL.equals(node.getNodeName()))
				{
					parseSingleTextField((Element)node, editor.preferencesPanel.aggIntervalTextField);
				}

				if(TAG_TEMPLATE_REPORT_INTERVAL.equals(node.getNodeName()))
				{
					parseSingleTextField((Element)node, editor.preferencesPanel.templateIntervalTextField);
				}

				if(TAG_DATA_COLLECTION_POLICY.equals(node.getNodeName()))
				{
					// The warning is shown but parsing goes on, so the policies are still loaded
					// along with any compatibility policy the Anonymize element added.
					if(bAnonFlag)
						JOptionPane.showMessageDialog(editor.preferencesPanel,"Invalid profile. Cannot have both <Anonymize> and <DataCollectionPolicy>.","Error",JOptionPane.WARNING_MESSAGE);
					parseDataCollectionPolicy((Element)node);
				}

				if(TAG_THROTTLE_RATE.equals(node.getNodeName()))
				{
					parseSingleTextField((Element)node, editor.preferencesPanel.throttleRateTextField);
				}

				if(TAG_MOBILE_POLICY.equals(node.getNodeName()))
				{
					parseUserProfile((Element)node);
				}

				if(TAG_CACHE_CONFIG.equals(node.getNodeName()))
				{
					parseCacheConfig((Element)node);
				}

				if(TAG_ANONYMIZE.equals(node.getNodeName()))
				{
					// Set before the tag is parsed, so only a DataCollectionPolicy that comes
					// later in the file sees it.
					bAnonFlag = true;
					parseAnonymizeTag((Element)node);
				}

				if(TAG_TRUSTED_SERVER_LIST.equals(node.getNodeName()))
				{
					parseTrustedServerList((Element)node);
				}
			}
			return true;
		}
		catch(Exception ex)
		{
			// Wraps the exception text into lines of at most 100 characters. Each window is walked
			// back to its last space, and the cut falls before that space; with no space in the
			// window it cuts hard at 100. For 250 characters with a space at index 95, the first
			// line is characters 0 to 94 and the next window starts at 95. The last piece is
			// appended without a newline.
			int size = 100, start = 0, end,
			length = ex.toString().length();
			String str="";

			ex.printStackTrace();
			// Wrap the message into lines of at most 100 characters, breaking at spaces
			while(true)
			{
				if(length - start > size)
				{
					end = start + size;
					while(end > start && ex.toString().charAt(end) != ' ')
					{
						end--;
					}
					if(end == start)
					{
						end = start + size;
					}
					str = ex.toString().substring(start, end);
				}
				else
				{
					end = length;
					errMsg.append(ex.toString().substring(start,end));
					break;
				}
				errMsg.append(str+"\n");
				start = end;
			}
			// Unlike a validation failure, this stores the original exception rather than a
			// ProfileException.
			editor.validationError = true;
			editor.validationException = ex;
			editor.validationMessage = errMsg.toString();
			return false;
		}
	}

	/**
	 * Absent children fall back to false and an empty string. savedUserPolicy is replaced as a
	 * whole, so values from a previous load never survive.
	 */
	private void parseUserProfile(Element e)
	{
		NodeList mobilePolicyChildren = e.getChildNodes();
		int length = mobilePolicyChildren.getLength();
		boolean mobileNetworkMode = false;
		String aupSnippet = "";

		for(int i = 0; i < length; i++)
		{
			Node n = mobilePolicyChildren.item(i);

			if(TAG_MOBILE_NETWORK.equals(n.getNodeName()))
			{
				mobileNetworkMode = parseBoolValue((Element)n);
			}

			if(TAG_AUP.equals(n.getNodeName()))
			{
				// DOM returns the text already unescaped, which reverses the &, < and > escaping
				// the mobile writer applies to the AUP text.
				aupSnippet = parseTextValue((Element)n);
			}
		}

		editor.preferencesPanel.savedUserPolicy = new UserPolicyData(mobileNetworkMode, aupSnippet);
	}

	/**
	 * Reads only the first child's text and compares it case-insensitively with "true" without
	 * trimming, so " true" or an empty element gives false.
	 */
	private boolean parseBoolValue(Element e)
	{
		Node n = e.getFirstChild();
		if(null != n)
		{
			if(0 == n.getTextContent().compareToIgnoreCase("true"))
				return true;
		}
		return false;
	}

	/**
	 * Reads only the first child node, trimmed; an element with no children gives "".
	 */
	private String parseTextValue(Element e)
	{
		Node n = e.getFirstChild();
		if(null != n)
		{
			return n.getTextContent().trim();
		}
		return "";
	}

	/**
	 * Fills the collector address, port and Secure checkbox from whichever child elements are
	 * present; text fields whose element is missing keep their current value.
	 */
	private void parseCollectorConfiguration(Element e)
	{
		NodeList collectorConfiguration = e.getChildNodes();
		int length = collectorConfiguration.getLength();

		for(int i = 0; i < length; i++)
		{
			Node n = collectorConfiguration.item(i);

			if(TAG_COLLECTOR_IP.equals(n.getNodeName()))
			{
				parseSingleTextField((Element)n, editor.preferencesPanel.collectorIPTextField);
			}
			if(TAG_COLLECTOR_PORT.equals(n.getNodeName()))
			{
				parseSingleTextField((Element)n, editor.preferencesPanel.portTextField);
			}
			if(TAG_SECURE.equals(n.getNodeName()))
			{
				parseSingleBooleanField((Element)n, editor.preferencesPanel.secureCheckBox);
			}
		}
		// No <Secure> element: clear the checkbox
		if(0 == e.getElementsByTagName(TAG_SECURE).getLength())
			editor.preferencesPanel.secureCheckBox.setSelected(false);
	}

	/**
	 * When the element is empty, setProfileVersion is not called here. check_addNewFields later
	 * treats a null getProfileVersion() as a profile without a version.
	 */
	private void parseProfileVersion(Element e)
	{
		Node n = e.getFirstChild();
		if(null != n)
		{
			editor.setProfileVersion(n.getTextContent().trim());
		}
	}

	/**
	 * The container flag is read here for any profile type, but only the mobile writer emits it
	 * again.
	 */
	private void parseCollectionCriteria(Element e)
	{
		NodeList collectionCriteria = e.getChildNodes();
		int length = collectionCriteria.getLength();

		for(int i = 0; i < length; i++)
		{
			Node n = collectionCriteria.item(i);

			if(TAG_BROADCAST.equals(n.getNodeName()))
			{
				parseSingleBooleanField((Element)n, editor.preferencesPanel.broadcastCheckBox);
			}
			if(TAG_MULTICAST.equals(n.getNodeName()))
			{
				parseSingleBooleanField((Element)n, editor.preferencesPanel.multicastCheckBox);
			}
			if(TAG_CONTAINER.equals(n.getNodeName()))
			{
				parseSingleBooleanField((Element)n, editor.preferencesPanel.containerCheckBox);
			}
		}
	}

	/**
	 * A present MaxSize or MaxDuration selects its checkbox and runs the handler directly, since
	 * setSelected fires no ActionEvent. An absent one leaves its checkbox untouched here, and the
	 * writers emit CacheConfig only when one of these checkboxes is selected.
	 */
	private void parseCacheConfig(Element e)
	{
		NodeList cacheConfigNodeList = e.getChildNodes();
		int length = cacheConfigNodeList.getLength();

		for(int i = 0; i < length; i++)
		{
			Node n = cacheConfigNodeList.item(i);

			if(TAG_MAX_SIZE.equals(n.getNodeName()))
			{
				parseSingleTextField((Element)n, editor.preferencesPanel.dbSizeTextField);
				editor.preferencesPanel.dbSizeCheckBox.setSelected(true);
				editor.preferencesPanel.dbSizeCheckBoxActionPerformed();
			}
			if(TAG_MAX_DURATION.equals(n.getNodeName()))
			{
				parseSingleTextField((Element)n, editor.preferencesPanel.dbDurationTextField);
				editor.preferencesPanel.dbDurationCheckBox.setSelected(true);
				editor.preferencesPanel.dbDurationCheckBoxActionPerformed();
			}
		}
	}

	/**
	 * An empty element or a null field leaves the field unchanged; otherwise the trimmed text
	 * replaces it.
	 */
	private void parseSingleTextField(Element e, JTextField textField)
	{
		Node n = e.getFirstChild();
		if(null != n)
		{
			if(null != textField)
			{
				textField.setText(n.getTextContent().trim());
			}
		}
	}

	/**
	 * Unlike parseSingleTextField, the text is not trimmed. Anything other than a case-insensitive
	 * "true", such as " true", clears the box, while an empty element leaves it as it was.
	 */
	private void parseSingleBooleanField(Element e, JCheckBox checkBox)
	{
		Node n = e.getFirstChild();
		if(null != n)
		{
			if(null != checkBox)
			{
				String value = n.getTextContent();
				if(0 == value.compareToIgnoreCase("true"))
				{
					checkBox.setSelected(true);
				}
				else
				{
					checkBox.setSelected(false);
				}
			}
		}
	}

	/**
	 * Picks the first entry of collectionModeValues that matches the trimmed text
	 * case-insensitively. An unmatched or empty value leaves the combo box selection unchanged.
	 */
	private void parseCollectionMode(Element e)
	{
		NodeList collectionModeList = e.getChildNodes();
		Node n = e.getFirstChild();

		if(null != n)
		{
			String nodeValue = n.getTextContent().trim();

			for(int i = 0; i < editor.preferencesPanel.collectionModeValues.length; i++)
			{
				if(0 == nodeValue.compareToIgnoreCase(editor.preferencesPanel.collectionModeValues[i]))
				{
					editor.preferencesPanel.collectionModeComboBox.setSelectedIndex(i);
					return;
				}
			}
		}
	}

	/**
	 * Replaces all policies. The table rows are deleted from last to first so the indexes still to
	 * be deleted stay valid while rows shift.
	 */
	private void parseDataCollectionPolicy(Element e)
	{
		editor.preferencesPanel.dcpPolicyList.clear();
		for(int i = editor.preferencesPanel.anonProfileTableModel.rowLength - 1 ; i >= 0; i--)
		{
			TableFunctions.deleteRow(i, editor.preferencesPanel.anonProfileTable, editor.preferencesPanel.anonProfileTableModel);
		}
		NodeList dataCollectionPolicyList = e.getChildNodes();
		int length = dataCollectionPolicyList.getLength();

		for(int i = 0; i < length; i++)
		{
			Node n = dataCollectionPolicyList.item(i);

			if(TAG_POLICY.equals(n.getNodeName()))
			{
				parseSingleDataCollectionPolicy((Element)n);
			}
		}
		// The buttons are only enabled here, never disabled, so an empty policy list leaves them
		// in whatever state reset or earlier code set.
		if(editor.preferencesPanel.dcpPolicyList.size() > 0)
		{
			editor.preferencesPanel.anonProfileEditButton.setEnabled(true);
			editor.preferencesPanel.anonProfileDeleteButton.setEnabled(true);
		}
	}

	/**
	 * Builds one AnonProfileData from a Policy element and adds it both to dcpPolicyList and as a
	 * table row holding just the name. temp[0] stays null if the element has no PolicyName.
	 */
	private void parseSingleDataCollectionPolicy(Element e)
	{
		NodeList singleNodeList = e.getChildNodes();
		int length = singleNodeList.getLength();
		String temp[] = new String[1];
		AnonProfileData anonProfileData = new AnonProfileData();
		Node n;

		for(int i = 0; i < length; i++)
		{
			n = singleNodeList.item(i);

			// PolicyName also sets scope to "device". A TAG_KNOX element that comes before
			// PolicyName is therefore overwritten; the mobile writer emits it after the name, so
			// its own output keeps the "knox" scope.
			if(TAG_POLICY_NAME.equals(n.getNodeName()))
			{
				temp[0] = anonProfileData.name =  AcProfileUtils.unescapeXml(n.getTextContent());
				anonProfileData.scope = "device";
			}
			else if(TAG_NETWORK_TYPE.equals(n.getNodeName()))
			{
				anonProfileData.networkType = n.getTextContent();
			}
			else if(TAG_KNOX.equals(n.getNodeName()))
			{
				anonProfileData.scope = "knox";
			}
			else if(TAG_FLOW_FILTER_RULES.equals(n.getNodeName()))
			{
				NodeList flowFilterRulesNodeList = n.getChildNodes();
				int ruleLength = flowFilterRulesNodeList.getLength();
				for(int j = 0; j < ruleLength; j++)
				{
					Node n1 = flowFilterRulesNodeList.item(j);
					if(TAG_RULE.equals(n1.getNodeName()))
					{
						// Each Rule becomes one FilterRuleData; other children of FlowFilterRules
						// are ignored.
						FilterRuleData filterRuleData = parseEachRule((Element)n1);
						anonProfileData.filterRuleDataList.add(filterRuleData);
					}
				}
			}
			else if(TAG_TYPE.equals(n.getNodeName()))
			{
				anonProfileData.incExcTypeSelection = n.getTextContent();
			}
			else if(TAG_FIELDS.equals(n.getNodeName()))
			{
				anonProfileData.incExcFields = n.getTextContent();
			}
			else if(TAG_ANON_FIELDS.equals(n.getNodeName()))
			{
				anonProfileData.anonFields = n.getTextContent();
			}
		}

		// For qualifying exclude policies, the default exclusion IDs are appended to Fields. With
		// Fields "5,7" and defaults 40 and 41 the result is "5,7,40,41"; with empty Fields it is
		// "40,41". The panel is then marked modified.
		List<String> excludeList = this.getDefaultExclusionList();
		if(check_addNewFields(anonProfileData, excludeList))
		{
			if(null == anonProfileData.incExcFields || anonProfileData.incExcFields.equals("") )
				anonProfileData.incExcFields = join(",", excludeList);
			else
				anonProfileData.incExcFields += "," + join(",", excludeList);

			editor.preferencesPanel.setDCPExcludePolicyModified(true);
			AcGlobals.debugMsg("ProfileXMLNVM.parseSingleDataCollectionPolicy(): Added new IPFIX fields to exclude list");
		}
		editor.preferencesPanel.dcpPolicyList.add(anonProfileData);
		editor.preferencesPanel.insertInAnonymizationTable(temp);
	}

	/**
	 * Packs every Equals or NotEquals child into one string of "field TAB operator TAB value"
	 * entries joined by ";". With IgnoreCase present the operator becomes EqualsIgnoreCase or
	 * NotEqualsIgnoreCase. For example, one ignore-case Equals on field X with value 6 gives
	 * "X\tEqualsIgnoreCase\ttcp". The writers split this same format back apart.
	 */
	private FilterRuleData parseEachRule(Element e)
	{
		NodeList ruleNodeList = e.getChildNodes();
		int length = ruleNodeList.getLength();
		Node n;
		FilterRuleData filterRuleData = new FilterRuleData();

		filterRuleData.conditions = "";
		for(int i = 0; i < length; i ++)
		{
			n = ruleNodeList.item(i);

			if(TAG_FILTER_NAME.equals(n.getNodeName()))
			{
				filterRuleData.name = AcProfileUtils.unescapeXml(n.getTextContent());
			}
			else if(TAG_FILTER_TYPE.equals(n.getNodeName()))
			{
				filterRuleData.type = n.getTextContent();
			}
			else if(TAG_EQUALS.equals(n.getNodeName()) || TAG_NOTEQUALS.equals(n.getNodeName()))
			{
				String field = "";
				String value = "";
				int flagIgnoreCase = 0;
				NodeList childList = n.getChildNodes();
				for(int k = 0; k < childList.getLength(); k++)
				{
					Node n2 = childList.item(k);
					if(TAG_FIELD.equals(n2.getNodeName()))
					{
						// The Field text must be an integer, or parseInt throws and the whole load
						// fails through parseXML's catch; the ID is then turned into a name
						// through NVMProfileDefs.
						field = NVMProfileDefs.FieldIDToName.get(Integer.parseInt(n2.getTextContent()));
					}
					if(TAG_VALUE.equals(n2.getNodeName()))
					{
						value = n2.getTextContent();
						// The 6 and 17 to tcp and udp mapping is applied to the Value of every
						// field here; on writing, the reverse mapping is done only for
						// ProtocolIdentifier.
						if(value.equals("6"))
							value = "tcp";
						else if(value.equals("17"))
							value = "udp";
					}
					// Only the presence of an IgnoreCase element counts; its content is not read.
					if(TAG_IGNORECASE.equals(n2.getNodeName()))
					{
						flagIgnoreCase = 1;
					}
				}
				if(flagIgnoreCase !=0 && TAG_EQUALS.equals(n.getNodeName()))
				{
					filterRuleData.conditions += field + "\t" + TAG_EQUALSIGNORECASE + "\t" + value + ";";
				}
				else if(flagIgnoreCase !=0 && TAG_NOTEQUALS.equals(n.getNodeName()))
				{
					filterRuleData.conditions += field + "\t" + TAG_NOTEQUALSIGNORECASE + "\t" + value + ";";
				}
				else
				{
					filterRuleData.conditions += field + "\t" + n.getNodeName() + "\t" + value + ";";
				}
			}

		}
		// Drops the trailing ";" that the last condition added.
		filterRuleData.conditions = filterRuleData.conditions.substring(0,filterRuleData.conditions.length() - 1);

		return filterRuleData;
	}

	/**
	 * A case-insensitive "true" adds the compatibility policy to the panel; any other value, or an
	 * empty element, does nothing.
	 */
	private void parseAnonymizeTag(Element e)
	{
		Node n = e.getFirstChild();
		if(null != n)
		{
			if(0 == n.getTextContent().compareToIgnoreCase("true"))
			{
				editor.preferencesPanel.addCompatibilityPolicy();
			}
		}
	}

	/**
	 * Each TrustedServer child is added to the panel's server list; other child nodes are skipped.
	 */
	private void parseTrustedServerList(Element e)
	{
		NodeList list = e.getChildNodes();
		int length = list.getLength();

		for(int i = 0; i < length; i++)
		{
			Node n = list.item(i);
			if(TAG_TRUSTED_SERVER.equals(n.getNodeName()))
				parseTrustedServer((Element)n);
		}
	}

	/**
	 * Missing children default to "". The address and port are combined by wrapServerPort, and
	 * that combined string is both the list entry and the key for the certificate hash, which the
	 * writers look up with the same string.
	 */
	private void parseTrustedServer(Element e)
	{
		NodeList list = e.getChildNodes();
		int length = list.getLength();
		String address = "";
		String port = "";
		String certHash = "";

		for(int i = 0; i < length; i++)
		{
			Node n = list.item(i);

			if(TAG_SERVER_ADDRESS.equals(n.getNodeName()))
			{
				address = n.getTextContent();
			}
			if(TAG_SERVER_PORT.equals(n.getNodeName()))
			{
				port = n.getTextContent();
			}
			if(TAG_CERTIFICATE_HASH.equals(n.getNodeName()))
			{
				certHash = n.getTextContent();
			}
		}

		String wrappedServerWithPort = utils.wrapServerPort(address, port);
		editor.preferencesPanel.tndProfileData.serverList.add(wrappedServerWithPort);
		editor.preferencesPanel.tndProfileData.serverCertHashCache.put(wrappedServerWithPort, certHash);
		// Sets bIsEdit on the panel after adding each trusted server.
		editor.preferencesPanel.bIsEdit = true;
	}

	/**
	 * Any profileType other than 0 goes to the mobile writer.
	 */
	public boolean writeProfileToFile(File file)
	{
		boolean status = false;

		if(0 == editor.profileType)
		{
			status = writeDesktopProfileToFile(file);
		}
		else
		{
			status = writeMobileProfiletoFile(file);
		}

		return status;
	}

	/**
	 * True only for an "exclude" policy that meets the version or type test and in which none of
	 * the default IDs appears in Fields or AnonFields. Fields are split on "," without trimming,
	 * so "5, 40" holds " 40" and does not match 40. Example: Fields "5,40" with defaults 40 and 41
	 * is not disjoint, so false and nothing is appended.
	 */
	private boolean check_addNewFields(AnonProfileData data, List<String> excludeList)
	{
		List<String> incExcList;
		boolean incExcEmpty = null == data.incExcFields || data.incExcFields.isEmpty();
		boolean anonFieldsEmpty = null == data.anonFields || data.anonFields.isEmpty();

		// New default exclusion fields are added only to "exclude" policies, and only in mobile
		// profiles or profiles read without a ProfileVersion. A null incExcTypeSelection is not
		// an "exclude" policy.
		if(((1 == editor.profileType && "exclude".equals(data.incExcTypeSelection)) || ((null == editor.getProfileVersion()) && "exclude".equals(data.incExcTypeSelection))))
		{
			// A policy with no fields at all always gets the defaults.
			if(incExcEmpty && anonFieldsEmpty)
			{
				return true;
			}
			else if(!incExcEmpty && anonFieldsEmpty)
			{
				incExcList = new ArrayList<String>(Arrays.asList(data.incExcFields.split(",")));
				if(Collections.disjoint(incExcList, excludeList))
					return true;
			}
			else if(incExcEmpty && !anonFieldsEmpty)
			{
				incExcList = new ArrayList<String>(Arrays.asList(data.anonFields.split(",")));
				if(Collections.disjoint(incExcList, excludeList))
					return true;
			}
			else
			{
				incExcList = new ArrayList<String>(Arrays.asList(data.incExcFields.split(",")));
				List<String> anonList = new ArrayList<String>(Arrays.asList(data.anonFields.split(",")));
				if(Collections.disjoint(anonList, excludeList) && Collections.disjoint(incExcList, excludeList))
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns "" for a null or empty list; otherwise elements joined with no trailing separator,
	 * e.g. [a,b,c] gives "a,b,c".
	 */
	private String join(String separator, List<String> excludeList) {
		if (excludeList == null || excludeList.size() <= 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<excludeList.size(); i++) {
			sb.append(excludeList.get(i));
			if (i != excludeList.size()-1) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * Turns the mobile or desktop default exclusion array into strings, so they compare with the
	 * comma-split text fields in check_addNewFields.
	 */
	private List<String> getDefaultExclusionList()
	{
		List<String> excludeList = new ArrayList<String>();
		if(1 == editor.profileType)
		{
			for(Integer x: NVMProfileDefs.DefaultDCPExclusionMobileArray)
			{
				excludeList.add(x.toString());
			}
		}
		else
		{
			for(Integer x: NVMProfileDefs.DefaultDCPExclusionDesktopArray)
			{
				excludeList.add(x.toString());
			}
		}

		return excludeList;
	}

	/**
	 * Writes the desktop profile to a temp file, schema-validates that file, and copies it over
	 * the target only on success. Any exception while writing leaves a partial temp file that
	 * fails validation, so the method returns false and the target is not touched. Text field
	 * contents are written as typed; only policy and rule names pass through escapeXml.
	 */
	protected boolean writeDesktopProfileToFile(File file)
	{
		PrintWriter writer;
		File temp = null;
		boolean result = false;
		String tempDirPath;

		try
		{
			tempDirPath = System.getProperty("java.io.tmpdir");

			temp = File.createTempFile("standout18", null, new File(tempDirPath));
			// The encoding is set explicitly so the bytes match the UTF-8 declaration written on
			// the next line.
			writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(temp),"UTF-8"));

			writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writer.println("<"+TAG_NVM_PROFILE+" xsi:noNamespaceSchemaLocation=\"NVMProfile.xsd\""
					+" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");

			writer.print("\t<"+TAG_PROFILE_VERSION+">");
			writer.print(editor.getCurrentProfileVersion());
			writer.println("</"+TAG_PROFILE_VERSION+">");

			writer.println("\t<"+TAG_COLLECTOR_CONFIGURATION+">");
			writer.print("\t\t<"+TAG_COLLECTOR_IP+">");
			writer.print(editor.preferencesPanel.collectorIPTextField.getText());
			writer.println("</"+TAG_COLLECTOR_IP+">");

			writer.print("\t\t<"+TAG_COLLECTOR_PORT+">");
			writer.print(editor.preferencesPanel.portTextField.getText());
			writer.println("</"+TAG_COLLECTOR_PORT+">");
			// Secure is always emitted as true or false, while parsing clears the checkbox when
			// the element is absent.
			if(editor.preferencesPanel.secureCheckBox.isSelected())
				writer.println("\t\t<"+TAG_SECURE+">true</"+TAG_SECURE+">");
			else
				writer.println("\t\t<"+TAG_SECURE+">false</"+TAG_SECURE+">");
			writer.println("\t</"+TAG_COLLECTOR_CONFIGURATION+">");

			writer.print("\t<"+TAG_TEMPLATE_REPORT_INTERVAL+">");
			writer.print(editor.preferencesPanel.templateIntervalTextField.getText());
			writer.println("</"+TAG_TEMPLATE_REPORT_INTERVAL+">");

			// IPFIXInterval is written only when its checkbox is selected; on reading, its
			// presence is what selects the checkbox.
			if(editor.preferencesPanel.ipfixCheckBox.isSelected())
			{
				writer.print("\t<"+TAG_IPFIX_INTERVAL+">");
				writer.print(editor.preferencesPanel.ipfixIntervalTextField.getText());
				writer.println("</"+TAG_IPFIX_INTERVAL+">");
			}

			writer.print("\t<"+TAG_AGGREGATION_INTERVAL+">");
			writer.print(editor.preferencesPanel.aggIntervalTextField.getText());
			writer.println("</"+TAG_AGGREGATION_INTERVAL+">");

			writer.print("\t<"+TAG_THROTTLE_RATE+">");
			writer.print(editor.preferencesPanel.throttleRateTextField.getText().trim());
			writer.println("</"+TAG_THROTTLE_RATE+">");

			writer.print("\t<"+TAG_COLLECTION_MODE+">");
			// The collection mode text comes from the combo box's selected index; an index of -1
			// throws, and the save then fails validation.
			writer.print(editor.preferencesPanel.collectionModeValues[editor.preferencesPanel.collectionModeComboBox.getSelectedIndex()]);
			writer.println("</"+TAG_COLLECTION_MODE+">");

			writer.println("\t<"+TAG_COLLECTION_CRITERIA+">");
			if(editor.preferencesPanel.broadcastCheckBox.isSelected())
				writer.println("\t\t<"+TAG_BROADCAST+">true</"+TAG_BROADCAST+">");
			else
				writer.println("\t\t<"+TAG_BROADCAST+">false</"+TAG_BROADCAST+">");
			if(editor.preferencesPanel.multicastCheckBox.isSelected())
				writer.println("\t\t<"+TAG_MULTICAST+">true</"+TAG_MULTICAST+">");
			else
				writer.println("\t\t<"+TAG_MULTICAST+">false</"+TAG_MULTICAST+">");
			writer.println("\t</"+TAG_COLLECTION_CRITERIA+">");

			// DataCollectionPolicy is always written, even with no policies.
			writer.println("\t<"+TAG_DATA_COLLECTION_POLICY+">");
			AnonProfileData anonData;

			for(int i = 0; i < editor.preferencesPanel.dcpPolicyList.size(); i++)
			{
				writer.println("\t\t<"+TAG_POLICY+">");
				anonData = editor.preferencesPanel.dcpPolicyList.get(i);
				writer.println("\t\t\t<"+TAG_POLICY_NAME+">" + AcProfileUtils.escapeXml(anonData.name) + "</"+TAG_POLICY_NAME+">");
				writer.println("\t\t\t<"+TAG_NETWORK_TYPE+">"+anonData.networkType+"</"+TAG_NETWORK_TYPE+">");

				if(null != anonData.filterRuleDataList && !anonData.filterRuleDataList.isEmpty())
				{
					writer.append("\t\t\t<"+TAG_FLOW_FILTER_RULES+">"+"\n");
					String conditions[];
					for(FilterRuleData ruleData : anonData.filterRuleDataList)
					{
						writer.append("\t\t\t\t<"+TAG_RULE+">"+"\n");
						writer.append("\t\t\t\t\t<"+TAG_FILTER_NAME+">"+AcProfileUtils.escapeXml(ruleData.name)+"</"+TAG_FILTER_NAME+">"+"\n");
						writer.append("\t\t\t\t\t<"+TAG_FILTER_TYPE+">"+ruleData.type+"</"+TAG_FILTER_TYPE+">"+"\n");

						// Reverses parseEachRule: entries split on ";", fields on TAB. An
						// ignore-case operator is written as Equals or NotEquals plus an
						// IgnoreCase child, so "X\tEqualsIgnoreCase\ttcp" becomes an Equals
						// element holding field X's ID, value tcp or 6, and IgnoreCase true.
						conditions = ruleData.conditions.split(";");
						String eachCondition[];
						for(int c = 0; c < conditions.length; c++)
						{
							eachCondition = conditions[c].split("\t");
							boolean flagIgnoreCase = false;
							if(TAG_EQUALSIGNORECASE.equals(eachCondition[1]))
							{
								flagIgnoreCase = true;
								eachCondition[1] = TAG_EQUALS;
							}
							else if(TAG_NOTEQUALSIGNORECASE.equals(eachCondition[1]))
							{
								flagIgnoreCase = true;
								eachCondition[1] = TAG_NOTEQUALS;
							}
							writer.append("\t\t\t\t\t<" +eachCondition[1]+">"+"\n");
							// Maps the field name back to the numeric ID that parseEachRule turned
							// into a name.
							writer.append("\t\t\t\t\t\t<"+TAG_FIELD+">"+NVMProfileDefs.FieldNameToID.get(eachCondition[0])+"</"+TAG_FIELD+">"+"\n");
							// Only ProtocolIdentifier values are converted, matching tcp or udp in
							// any case, to 6 and 17.
							if(eachCondition[0].equals("ProtocolIdentifier") && eachCondition[2].equalsIgnoreCase("tcp"))
								eachCondition[2] = "6";
							else if(eachCondition[0].equals("ProtocolIdentifier") && eachCondition[2].equalsIgnoreCase("udp"))
								eachCondition[2] = "17";

							writer.append("\t\t\t\t\t\t<"+TAG_VALUE+">"+eachCondition[2]+"</"+TAG_VALUE+">"+"\n");
							if(flagIgnoreCase)
								writer.append("\t\t\t\t\t\t<"+TAG_IGNORECASE+">true</"+TAG_IGNORECASE+">"+"\n");
							writer.append("\t\t\t\t\t</" +eachCondition[1]+">"+"\n");
						}

						writer.append("\t\t\t\t</"+TAG_RULE+">"+"\n");
					}
					writer.append("\t\t\t</"+TAG_FLOW_FILTER_RULES+">"+"\n");
				}

				// Type and Fields are written as a pair only when a type is set, so Fields without
				// a type is dropped.
				if(null != anonData.incExcTypeSelection && !anonData.incExcTypeSelection.isEmpty())
				{
					writer.println("\t\t\t<"+TAG_TYPE+">"+anonData.incExcTypeSelection+"</"+TAG_TYPE+">");
					writer.println("\t\t\t<"+TAG_FIELDS+">"+anonData.incExcFields+"</"+TAG_FIELDS+">");
				}

				if(null != anonData.anonFields && !anonData.anonFields.isEmpty())
					writer.println("\t\t\t<"+TAG_ANON_FIELDS+">"+anonData.anonFields+"</"+TAG_ANON_FIELDS+">");

				writer.println("\t\t</"+TAG_POLICY+">");
			}
			writer.println("\t</"+TAG_DATA_COLLECTION_POLICY+">");

			// The trusted servers are read from the static NVMEditor.preferencesPanelDesktop
			// panel, not from editor.preferencesPanel as the mobile writer does.
			ArrayList<String> serverList = NVMEditor.preferencesPanelDesktop.tndProfileData.serverList;

			if(0 != serverList.size())
			{
				writer.println("\t<"+TAG_TRUSTED_SERVER_LIST+">");
				for(int i = 0; i != serverList.size(); i++)
				{
					String wrappedTS = serverList.get(i);
					String trustedServer = utils.serverOf(wrappedTS);
					String trustedPort = utils.portOf(wrappedTS);
					writer.println("\t\t<"+TAG_TRUSTED_SERVER+">");
					writer.println("\t\t\t<"+TAG_SERVER_ADDRESS+">" + trustedServer + "</"+TAG_SERVER_ADDRESS+">");
					writer.println("\t\t\t<"+TAG_SERVER_PORT +">" +trustedPort +"</"+TAG_SERVER_PORT +">");
					String certHash = NVMEditor.preferencesPanelDesktop.tndProfileData.serverCertHashCache.get(wrappedTS);
					writer.println("\t\t\t<"+TAG_CERTIFICATE_HASH+">" + certHash + "</"+TAG_CERTIFICATE_HASH+">");
					writer.println("\t\t</"+TAG_TRUSTED_SERVER+">");
				}
				writer.println("\t</"+TAG_TRUSTED_SERVER_LIST+">");
			}

			if(editor.preferencesPanel.dbSizeCheckBox.isSelected() || editor.preferencesPanel.dbDurationCheckBox.isSelected())
			{
				writer.println("\t<"+TAG_CACHE_CONFIG+">");

				if(editor.preferencesPanel.dbSizeCheckBox.isSelected())
				{
					writer.print("\t\t<"+TAG_MAX_SIZE+">");
					writer.print(editor.preferencesPanel.dbSizeTextField.getText().trim());
					writer.println("</"+TAG_MAX_SIZE+">");
				}

				if(editor.preferencesPanel.dbDurationCheckBox.isSelected())
				{
					writer.print("\t\t<"+TAG_MAX_DURATION+">");
					writer.print(editor.preferencesPanel.dbDurationTextField.getText().trim());
					writer.println("</"+TAG_MAX_DURATION+">");
				}

				writer.println("\t</"+TAG_CACHE_CONFIG+">");
			}

			writer.println("</"+TAG_NVM_PROFILE+">");
			// Closing flushes the buffered writer, so the file is complete before the finally
			// block validates it.
			writer.close();
		}
		catch (Exception e)
		{
			// the schema validation below decides the result
		}
		finally
		{
			// The profile is written to a temp file in the system temp directory first. It is
			// copied over the target only if the temp file passes schema validation, so a failed
			// save leaves the old profile in place. Each save makes its own temp file.
			result = schemaValidate(temp, new StringBuffer());

			// The target is overwritten only after validation passes, so a failed save keeps the
			// previous profile file.
			if(null != temp && true == result)
				AcGlobals.copyFile(temp, file);
		}

		// Reached after the finally block.
		if (null != temp)
			temp.delete();

		// Reports the validation result; true also means the copy to the target was attempted.
		return result;
	}

	/**
	 * Builds the mobile profile in memory, validates those plain XML bytes, and stores them
	 * Base64-encoded in a temp file copied over the target. The save counts as successful only if
	 * the XML validates and the encoded file was fully written.
	 */
	protected boolean writeMobileProfiletoFile(File file)
	{
		File temp = null;
		boolean result = false;
		BufferedWriter fileWriter;
		String tempDirPath;
		ByteArrayInputStream bais = null;
		boolean written = false;

		try
		{
			tempDirPath = System.getProperty("java.io.tmpdir");
			temp = File.createTempFile("standout18", null, new File(tempDirPath));

			StringBuilder builder = new StringBuilder();

			builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+"\n");
			builder.append("<"+TAG_NVM_PROFILE+" xsi:noNamespaceSchemaLocation=\"NVMProfile.xsd\""
					+" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+"\n");

			builder.append("\t<"+TAG_PROFILE_VERSION+">");
			builder.append(editor.getCurrentProfileVersion());
			builder.append("</"+TAG_PROFILE_VERSION+">"+"\n");

			builder.append("\t<"+TAG_COLLECTOR_CONFIGURATION+">"+"\n");
			builder.append("\t\t<"+TAG_COLLECTOR_IP+">");
			builder.append(editor.preferencesPanel.collectorIPTextField.getText());
			builder.append("</"+TAG_COLLECTOR_IP+">"+"\n");

			builder.append("\t\t<"+TAG_COLLECTOR_PORT+">");
			builder.append(editor.preferencesPanel.portTextField.getText());
			builder.append("</"+TAG_COLLECTOR_PORT+">"+"\n");
			if(editor.preferencesPanel.secureCheckBox.isSelected())
				builder.append("\t\t<"+TAG_SECURE+">true</"+TAG_SECURE+">"+"\n");
			else
				builder.append("\t\t<"+TAG_SECURE+">false</"+TAG_SECURE+">"+"\n");
			builder.append("\t</"+TAG_COLLECTOR_CONFIGURATION+">"+"\n");

			builder.append("\t<"+TAG_TEMPLATE_REPORT_INTERVAL+">");
			builder.append(editor.preferencesPanel.templateIntervalTextField.getText());
			builder.append("</"+TAG_TEMPLATE_REPORT_INTERVAL+">"+"\n");

			if(editor.preferencesPanel.ipfixCheckBox.isSelected())
			{
				builder.append("\t<"+TAG_IPFIX_INTERVAL+">");
				builder.append(editor.preferencesPanel.ipfixIntervalTextField.getText());
				builder.append("</"+TAG_IPFIX_INTERVAL+">"+"\n");
			}

			builder.append("\t<"+TAG_AGGREGATION_INTERVAL+">");
			builder.append(editor.preferencesPanel.aggIntervalTextField.getText());
			builder.append("</"+TAG_AGGREGATION_INTERVAL+">"+"\n");

			builder.append("\t<"+TAG_THROTTLE_RATE+">");
			builder.append(editor.preferencesPanel.throttleRateTextField.getText().trim());
			builder.append("</"+TAG_THROTTLE_RATE+">"+"\n");

			builder.append("\t<"+TAG_COLLECTION_MODE+">");
			builder.append(editor.preferencesPanel.collectionModeValues[editor.preferencesPanel.collectionModeComboBox.getSelectedIndex()]);
			builder.append("</"+TAG_COLLECTION_MODE+">"+"\n");

			builder.append("\t<"+TAG_COLLECTION_CRITERIA+">"+"\n");
			if(editor.preferencesPanel.broadcastCheckBox.isSelected())
				builder.append("\t\t<"+TAG_BROADCAST+">true</"+TAG_BROADCAST+">"+"\n");
			else
				builder.append("\t\t<"+TAG_BROADCAST+">false</"+TAG_BROADCAST+">"+"\n");
			if(editor.preferencesPanel.multicastCheckBox.isSelected())
				builder.append("\t\t<"+TAG_MULTICAST+">true</"+TAG_MULTICAST+">"+"\n");
			else
				builder.append("\t\t<"+TAG_MULTICAST+">false</"+TAG_MULTICAST+">"+"\n");

			// The container flag is written only in mobile profiles.
			if(editor.preferencesPanel.containerCheckBox.isSelected())
				builder.append("\t\t<"+TAG_CONTAINER+">true</"+TAG_CONTAINER+">"+"\n");
			else
				builder.append("\t\t<"+TAG_CONTAINER+">false</"+TAG_CONTAINER+">"+"\n");

			builder.append("\t</"+TAG_COLLECTION_CRITERIA+">"+"\n");

			builder.append("\t<"+TAG_DATA_COLLECTION_POLICY+">"+"\n");

			AnonProfileData anonData;
			for(int i = 0; i < editor.preferencesPanel.dcpPolicyList.size(); i++)
			{
				builder.append("\t\t<"+TAG_POLICY+">"+"\n");

				anonData = editor.preferencesPanel.dcpPolicyList.get(i);
				builder.append("\t\t\t<"+TAG_POLICY_NAME+">" + AcProfileUtils.escapeXml(anonData.name) + "</"+TAG_POLICY_NAME+">"+"\n");
				// A null scope throws here; written then stays false and the save fails. The
				// TAG_KNOX element is placed after the name because parsing resets scope when it
				// meets PolicyName.
				if(anonData.scope.equalsIgnoreCase("knox"))
				{
					builder.append("\t\t\t<"+TAG_KNOX+">true</"+TAG_KNOX+">"+"\n");
				}
				builder.append("\t\t\t<"+TAG_NETWORK_TYPE+">"+anonData.networkType+"</"+TAG_NETWORK_TYPE+">"+"\n");

				if(null != anonData.filterRuleDataList && !anonData.filterRuleDataList.isEmpty())
				{
					builder.append("\t\t\t<"+TAG_FLOW_FILTER_RULES+">"+"\n");
					String[] conditions;
					for(FilterRuleData ruleData : anonData.filterRuleDataList)
					{
						builder.append("\t\t\t\t<"+TAG_RULE+">"+"\n");
						builder.append("\t\t\t\t\t<"+TAG_FILTER_NAME+">"+AcProfileUtils.escapeXml(ruleData.name)+"</"+TAG_FILTER_NAME+">"+"\n");
						builder.append("\t\t\t\t\t<"+TAG_FILTER_TYPE+">"+ruleData.type+"</"+TAG_FILTER_TYPE+">"+"\n");

						conditions = ruleData.conditions.split(";");
						String[] eachCondition;
						for(int c = 0; c < conditions.length; c++)
						{
							eachCondition = conditions[c].split("\t");;
							boolean flagIgnoreCase = false;
							if(TAG_EQUALSIGNORECASE.equals(eachCondition[1]))
							{
								flagIgnoreCase = true;
								eachCondition[1] = TAG_EQUALS;
							}
							else if(TAG_NOTEQUALSIGNORECASE.equals(eachCondition[1]))
							{
								flagIgnoreCase = true;
								eachCondition[1] = TAG_NOTEQUALS;
							}
							builder.append("\t\t\t\t\t<" +eachCondition[1]+">"+"\n");
							builder.append("\t\t\t\t\t\t<"+TAG_FIELD+">"+NVMProfileDefs.FieldNameToID.get(eachCondition[0])+"</"+TAG_FIELD+">"+"\n");
							if(eachCondition[0].equals("ProtocolIdentifier") && eachCondition[2].equalsIgnoreCase("tcp"))
								eachCondition[2] = "6";
							else if(eachCondition[0].equals("ProtocolIdentifier") && eachCondition[2].equalsIgnoreCase("udp"))
								eachCondition[2] = "17";
							builder.append("\t\t\t\t\t\t<"+TAG_VALUE+">"+eachCondition[2]+"</"+TAG_VALUE+">"+"\n");
							if(flagIgnoreCase)
								builder.append("\t\t\t\t\t\t<"+TAG_IGNORECASE+">true</"+TAG_IGNORECASE+">"+"\n");
							builder.append("\t\t\t\t\t</" +eachCondition[1]+">"+"\n");
						}

						builder.append("\t\t\t\t</"+TAG_RULE+">"+"\n");
					}
					builder.append("\t\t\t</"+TAG_FLOW_FILTER_RULES+">"+"\n");
				}

				if(null != anonData.incExcTypeSelection && !anonData.incExcTypeSelection.isEmpty())
				{
					builder.append("\t\t\t<"+TAG_TYPE+">"+anonData.incExcTypeSelection+"</"+TAG_TYPE+">"+"\n");
					builder.append("\t\t\t<"+TAG_FIELDS+">"+anonData.incExcFields+"</"+TAG_FIELDS+">"+"\n");
				}

				if(null != anonData.anonFields && !anonData.anonFields.isEmpty())
					builder.append("\t\t\t<"+TAG_ANON_FIELDS+">"+anonData.anonFields+"</"+TAG_ANON_FIELDS+">"+"\n");

				builder.append("\t\t</"+TAG_POLICY+">"+"\n");
			}
			builder.append("\t</"+TAG_DATA_COLLECTION_POLICY+">"+"\n");

			ArrayList<String> serverList = editor.preferencesPanel.tndProfileData.serverList;

			if(0 != serverList.size())
			{
				builder.append("\t<"+TAG_TRUSTED_SERVER_LIST+">"+"\n");
				for(int i = 0; i != serverList.size(); i++)
				{
					String wrappedTS = serverList.get(i);
					builder.append("\t\t<"+TAG_TRUSTED_SERVER+">"+"\n");
					builder.append("\t\t\t<"+TAG_SERVER_ADDRESS+">");
					builder.append(utils.serverOf(serverList.get(i)));
					builder.append("</"+TAG_SERVER_ADDRESS+">"+"\n");

					builder.append("\t\t\t<"+TAG_SERVER_PORT +">");
					builder.append(utils.portOf(wrappedTS));
					builder.append("</" +TAG_SERVER_PORT +">"+"\n");

					builder.append("\t\t\t<"+TAG_CERTIFICATE_HASH+">");
					builder.append(editor.preferencesPanel.tndProfileData.serverCertHashCache.get(wrappedTS));
					builder.append("</"+TAG_CERTIFICATE_HASH+">"+"\n");

					builder.append("\t\t</"+TAG_TRUSTED_SERVER+">"+"\n");
				}
				builder.append("\t</"+TAG_TRUSTED_SERVER_LIST+">"+"\n");
			}

			if(editor.preferencesPanel.dbSizeCheckBox.isSelected() || editor.preferencesPanel.dbDurationCheckBox.isSelected())
			{
				builder.append("\t<"+TAG_CACHE_CONFIG+">"+"\n");

				if(editor.preferencesPanel.dbSizeCheckBox.isSelected())
				{
					builder.append("\t\t<"+TAG_MAX_SIZE+">");
					builder.append(editor.preferencesPanel.dbSizeTextField.getText().trim());
					builder.append("</"+TAG_MAX_SIZE+">"+"\n");
				}

				if(editor.preferencesPanel.dbDurationCheckBox.isSelected())
				{
					builder.append("\t\t<"+TAG_MAX_DURATION+">");
					builder.append(editor.preferencesPanel.dbDurationTextField.getText().trim());
					builder.append("</"+TAG_MAX_DURATION+">"+"\n");
				}

				builder.append("\t</"+TAG_CACHE_CONFIG+">"+"\n");
			}

			builder.append("\t<"+TAG_MOBILE_POLICY+">"+"\n");

			if(editor.preferencesPanel.savedUserPolicy.mobileNetwork)
				builder.append("\t\t<"+TAG_MOBILE_NETWORK+">true</"+TAG_MOBILE_NETWORK+">"+"\n");
			else
				builder.append("\t\t<"+TAG_MOBILE_NETWORK+">false</"+TAG_MOBILE_NETWORK+">"+"\n");

			builder.append("\t\t<"+TAG_AUP+">");
			// & is escaped first so the &lt; and &gt; produced afterwards are not escaped again;
			// "a<b&c" becomes "a&lt;b&amp;c". These characters have no special meaning in a regex,
			// so replaceAll treats them literally.
			builder.append(editor.preferencesPanel.savedUserPolicy.aupText.replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">", "&gt;"));
			builder.append("</"+TAG_AUP+">"+"\n");

			builder.append("\t</"+TAG_MOBILE_POLICY+">"+"\n");

			builder.append("</"+TAG_NVM_PROFILE+">"+"\n");

			// The same UTF-8 bytes feed both the validation stream and the Base64 encoder, so what
			// is checked is exactly what is stored.
			byte[] bytes = builder.toString().getBytes("UTF-8");
			bais = new ByteArrayInputStream(bytes);
			String encodedXml = Base64.encodeBytes(bytes);

			// FileWriter uses the platform charset, which does not matter here because Base64
			// output is plain ASCII.
			fileWriter = new BufferedWriter(new FileWriter(temp));
			fileWriter.write(encodedXml);

			fileWriter.close();
			// Set only after the encoded text has been written and the file closed, so any earlier
			// exception fails the save even if the XML itself validates.
			written = true;
		}
		catch (Exception e)
		{
			// the schema validation and the completed temp file write below decide the result
		}
		finally
		{
			// validation also should take place for the xml before Base64 encoding
			result = schemaValidate(bais, new StringBuffer()) && written;

			if(null != temp && true == result)
				AcGlobals.copyFile(temp, file);
		}

		if (null != temp)
			temp.delete();

		// True only when the XML validated and the temp file was written, in which case it has
		// also been copied over the target.
		return result;
	}

}
