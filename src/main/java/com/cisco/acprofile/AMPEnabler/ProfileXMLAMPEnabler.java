package com.cisco.acprofile.AMPEnabler;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ProfileXMLAMPEnabler performs schema validation of the AMP Enabler profile.
 * It also reads & writes AMP configured values to the AMP GUI on open profile and save profile.
 * parseXML() converts XML doc AMP configured data to AMP Enabler GUI
 * writeProfileToFile() converts particular fields of AMP Enabler GUI to XML doc 
 */
public class ProfileXMLAMPEnabler {

	// XML tags for AMP Enabler
	private static final String TAG_FIREAMP_PROFILE = "FAProfile";
	/**
	 * Child tags of Install. parseXML reads them from the first Install or Uninstall element, and
	 * writeProfileToFile writes them in this order.
	 */
	private static final String TAG_FA_INSTALLER = "Install";
	private static final String TAG_FA_UNINSTALLER = "Uninstall";
	private static final String TAG_WINDOWS_INSTALLER = "WindowsConnectorLocation";
	private static final String TAG_MAC_INSTALLER = "MacConnectorLocation";
	private static final String TAG_START_MENU = "StartMenu";
	private static final String TAG_DESKTOP = "DesktopIcon";
	private static final String TAG_CONTEXT_MENU = "ContextIcon";
	/**
	 * Not referenced in this class.
	 */
	private static final String TAG_ACVERSION = "acversion";

	AMPEditor editor = null;

	//buffer for errors
	StringBuffer errorBuffer = new StringBuffer();

	// constructor
	public ProfileXMLAMPEnabler(File profileFile, AMPEditor editor) {
		this.editor = editor;
		// perform schema validation on AMP's profile and wire xml data to GUI
		parseXML(profileFile, errorBuffer);
	}

	/**
	 * Unlike the other constructor, this one does no parsing. It suits saving a profile built in
	 * the GUI.
	 */
	public ProfileXMLAMPEnabler(AMPEditor editor) {
		this.editor = editor;
	}

	 /**
     * Validates the profile against the AMP Enabler schema.
     * 
     * @param file	File to validate
     * @return		true, if the profile file is valid.
     */
	public boolean schemaValidate(File file, StringBuffer errorBuffer) 
	{
		// On failure the editor's validation fields are set and the message is formatted as a
		// schema error. Callers only see false.
		Exception ex = editor.validateProfile("ampenabler", file, errorBuffer);
		if (null != ex)
		{
			editor.validationError = true;
			editor.validationException = ex;
		    editor.validationMessage = errorBuffer.toString();
			editor.errMessageFormatter(errorBuffer.toString(), AbstractEditor.ErrorType.SCHEMA_VALIDATION);
			return false;
		}
		AcGlobals.debugMsg("ProfileXMLAMPEnabler.schemaValidate(): profile passes validation.");
		return (ex == null) ? true : false;
	}

	/**
	 * Validates the profile file and loads its install/uninstall settings into the GUI.
	 * Returns false and records the error on the editor if validation or parsing fails.
	 */
	boolean parseXML(File fName, StringBuffer errorBuffer) {
		try {
			// If validation fails, the validation exception set by schemaValidate is replaced with
			// a ProfileException naming the file, and the buffered message is kept.
			if (false == schemaValidate(fName, errorBuffer))
			{
				AcGlobals.debugMsg("ProfileXMLAMPEnabler.parseXML() - schema validation failed");
				editor.validationError = true;
				editor.validationException = new ProfileException("Parse failure on:" + fName.getAbsolutePath());
			    editor.validationMessage = errorBuffer.toString();
				return false;
			}
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Any DOCTYPE makes parse throw, and that ends up in the catch block below as a parse
			// failure.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(fName);

			AcGlobals.debugMsg("ProfileXMLAMPEnabler.parseXML()");
			// Reset comes after a successful parse, so a file that fails validation or parsing
			// leaves the GUI as it was.
			this.editor.reset();  // resets the editor before loading

			NodeList installerNodes = null;

			//set radio button true when install node or uninstall node is present in the file
			if(doc.getElementsByTagName(TAG_FA_INSTALLER).item(0) != null) {
				// Install takes precedence. Uninstall is read only when no Install element exists.
				// If neither exists, installerNodes.item(0) is null and the exception lands in the catch
				// block.
				installerNodes = doc.getElementsByTagName(TAG_FA_INSTALLER);
				editor.preferencesPanel.fireAMPInstallerRadioButton.setSelected(true);
			}else {
				installerNodes = doc.getElementsByTagName(TAG_FA_UNINSTALLER);
				editor.preferencesPanel.fireAMPUninstallerRadioButton.setSelected(true);
			}
			// Called after the radio buttons are set so the panel can match the chosen mode.
			editor.preferencesPanel.checkMode();

			// XML is valid - saving to GUI
			NodeList installerChildren = installerNodes.item(0).getChildNodes();
			int len = installerChildren.getLength();

			for (int i = 0; i < len; i++) {
				// Child nodes include whitespace text nodes. Only elements whose names match are
				// cast to Element.
				Node n = installerChildren.item(i);

				//set profile settings read from XML to fields on GUI

				//grab connector install location for windows users
				if (TAG_WINDOWS_INSTALLER.equals(n.getNodeName()))
				{
					parseSingleTextField((Element) n, editor.preferencesPanel.windowsInstallerTextField);
				}

				//grab connector install location for mac users
				if (TAG_MAC_INSTALLER.equals(n.getNodeName()))
				{
					parseSingleTextField((Element) n, editor.preferencesPanel.macInstallerTextField);
				}

				//add or remove start menu icon
				if (TAG_START_MENU.equals(n.getNodeName()))
				{
					parseSingleBooleanField((Element) n, editor.preferencesPanel.startMenuCheckBox);
				}

				//add or remove desktop icon
				if (TAG_DESKTOP.equals(n.getNodeName()))
				{
					parseSingleBooleanField((Element) n, editor.preferencesPanel.desktopCheckBox);
				}

				//add or remove context menu icon
				if (TAG_CONTEXT_MENU.equals(n.getNodeName()))
				{
					parseSingleBooleanField((Element) n, editor.preferencesPanel.contextMenuCheckBox);
				}
				
				// install or uninstall
				if (TAG_FA_UNINSTALLER.equals(n.getNodeName()))
				{
					// Only reached when reading an Uninstall element's children. It sets the
					// uninstaller button from a nested Uninstall value.
					parseSingleBooleanField((Element) n, editor.preferencesPanel.fireAMPUninstallerRadioButton);
				}
			}
			
		} catch (Exception ex) {

			int st = 0;
			int end = ex.toString().length();
			String mesg = "";
			ex.printStackTrace();
			// wrap the message at a space roughly every 100 characters
			while ((end - st) > 100) {
				int s;
				for (s = st+100; s > st && ex.toString().charAt(s) != ' '; s--);
				if (s == st) s = st + 100;
				errorBuffer.append(ex.toString().substring(st, s) + "\n");
				st = s;
			}
			// The remaining text, at most 100 characters.
			errorBuffer.append(ex.toString().substring(st, end));
			editor.validationError = true;
			editor.validationException = ex;
			editor.validationMessage = errorBuffer.toString();
			return false;
		}
		return true;
	}

	/**
	 * Reads the value at current XML location and fills the text field
	 * with the value described by the node.
	 */
	private void parseSingleTextField(Element elm, JTextField textField) {
		
		Node child = elm.getFirstChild();
		
		String text = "";
		
		if (null != child && null != textField)
		{
			// Only the first child is read, so text split by a comment or CDATA is cut off.
			text = child.getTextContent();
			
			//remove https:// if currently exist
			if (text.startsWith("https://"))
			{
				text = child.getTextContent().substring(8);
			}
			
			System.out.println(text);
			// Trimmed before unescaping, so only whitespace around the text is dropped.
			textField.setText(unescapeAmpersand(text.trim()));
		}
	}

	/**
	 * Reads the boolean value at current XML location and sets the radio button
	 * property as described by the node (true/false).
	 */
	private void parseSingleBooleanField(Element elm, JRadioButton checkBox) {
		
		Node child = elm.getFirstChild();
		
		if (null != child && null != checkBox)
		{
			// Any value other than "true" in any letter case clears the selection, and so does
			// "1".
			if (0 == child.getTextContent().compareToIgnoreCase("true")) {
				checkBox.setSelected(true);
			} else {
				checkBox.setSelected(false);
			}
		}
	}

	/**
	 * Reads the boolean value at current XML location and sets the checkbox
	 * property as described by the node (true/false).
	 */
	private void parseSingleBooleanField(Element elm, JCheckBox checkBox) {

		Node child = elm.getFirstChild();
		
		if (null != child && null != checkBox)
		{
			if (0 == child.getTextContent().compareToIgnoreCase("true")) {
				checkBox.setSelected(true);
			} else {
				checkBox.setSelected(false);
			}
		}
	}

	/**
	 * Writes the GUI state as XML to a scratch file and validates it. Only if it validates is it
	 * copied over profileFile. Returns whether validation passed.
	 */
	public boolean writeProfileToFile(File profileFile) {
		boolean isValid = false;
		File tmpFile = null;

		// 1) open or create temp file
		// 2) write to temp file
		// 3) validate temp file (schemaValidate)
		// 4) if valid, copy temp file to desired location(file)
		// 5) remove temp file

		try {

			String tmp = System.getProperty("java.io.tmpdir");
			// A new, uniquely named scratch file in the temp directory for each save.
			tmpFile = File.createTempFile("standout18", null, new File(tmp));
			PrintWriter prof = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
				tmpFile), "UTF-8"));

			// Begin writing FireAMP settings to the profile
			prof.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			prof.println("<"+TAG_FIREAMP_PROFILE+" xsi:noNamespaceSchemaLocation=\"FAProfile.xsd\" " +
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
			prof.println("\t<FAConfiguration>");

			//add fields if InstallerRadioButton is selected;
			//else print only the uninstall tags
			if (editor.preferencesPanel.fireAMPInstallerRadioButton.isSelected()) {
				prof.println("\t<"+TAG_FA_INSTALLER+">");
				
				//write windows installer location if profile field is not empty
				if(editor.preferencesPanel.windowsInstallerTextField.getText().isEmpty() == false) {

					// write windows
					prof.print("\t<"+TAG_WINDOWS_INSTALLER+">");
					prof.print("https://" + escapeAmpersand(editor.preferencesPanel.windowsInstallerTextField.getText()));
					prof.println("</"+TAG_WINDOWS_INSTALLER+">");
				}
				else {
					// An empty field still writes an empty element rather than leaving the tag
					// out.
					prof.println("\t<"+TAG_WINDOWS_INSTALLER+"></"+TAG_WINDOWS_INSTALLER+">");
				}
				
				//write mac installer information if profile field is not empty
				if(editor.preferencesPanel.macInstallerTextField.getText().isEmpty() == false) {

					// write Mac
					prof.print("\t<"+TAG_MAC_INSTALLER+">");
					prof.print("https://" + escapeAmpersand(editor.preferencesPanel.macInstallerTextField.getText()));
					prof.println("</"+TAG_MAC_INSTALLER+">");
				}
				else {
					prof.println("\t<"+TAG_MAC_INSTALLER+"></"+TAG_MAC_INSTALLER+">");
				}
				
				//write whether start menu icon checkbox is checked or not 
				if (true == editor.preferencesPanel.startMenuCheckBox.isSelected()) {
					prof.println("\t<"+TAG_START_MENU+">true</"+TAG_START_MENU+">");
				} else {
					prof.println("\t<"+TAG_START_MENU+">false</"+TAG_START_MENU+">");
				}
				
				//write whether desktop icon checkbox is checked or not 
				if (true == editor.preferencesPanel.desktopCheckBox.isSelected()) {
					prof.println("\t<"+TAG_DESKTOP+">true</"+TAG_DESKTOP+">");
				} else {
					prof.println("\t<"+TAG_DESKTOP+">false</"+TAG_DESKTOP+">");
				}
				
				//write whether context menu icon checkbox is checked or not 
				if (true == editor.preferencesPanel.contextMenuCheckBox.isSelected()) {
					prof.println("\t<"+TAG_CONTEXT_MENU+">true</"+TAG_CONTEXT_MENU+">");
				} else {
					prof.println("\t<"+TAG_CONTEXT_MENU+">false</"+TAG_CONTEXT_MENU+">");
				}
				prof.println("\t</"+TAG_FA_INSTALLER+">");
			} else {
				// Uninstall is written with no children, so installer fields are dropped when
				// uninstall is chosen.
				prof.println("\t<"+TAG_FA_UNINSTALLER+">");
				prof.println("\t</"+TAG_FA_UNINSTALLER+">");
			}
			
			//ending tags
			prof.println("\t</FAConfiguration>");
			prof.println("</FAProfile>");
			prof.close();
		} catch (Exception e) {
			isValid = false;
			e.printStackTrace();
		} finally {
			// only a profile that passes schema validation is saved
			isValid = schemaValidate(tmpFile,new StringBuffer());
		
			// If validFile was true, copy the newly named tmpFile to the user selected File
			if (null != tmpFile && true == isValid) {

				AcGlobals.copyFile(tmpFile, profileFile);

			}

		}

		// remove temp-scratch file
		if (null != tmpFile)
			tmpFile.delete();

		return isValid;
	}
	
	/**
	 * Escapes ampersands for XML output.
	 */
	private String escapeAmpersand(String str) {
		// Only "&" is escaped. Other XML-special characters pass through unchanged.
		str = str.replaceAll("&", "&amp;");
		return str;
	}
	
	/**
	 * Replaces all &amp; with &.
	 */
	private String unescapeAmpersand(String str) {
		// Reverses escapeAmpersand. A literal "&amp;" typed by the user becomes "&" after a save
		// and load.
		str = str.replaceAll("&amp;", "&");
		return str;
	}
	
}
