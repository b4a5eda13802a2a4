package com.cisco.acprofile.Nac;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base for panels that map XML elements to Swing fields by element name; subclasses supply the
 * field lookups and the PanelElement map.
 */
public abstract class AbstractPanel extends JPanel {

    // Subclasses overrid this to map the field name to the local UI label field.
    protected abstract Object getUILabelField(String fieldName);

    // get the local UI field for the specified field name - this should be
    // overriden to return the local UI field for the specified fieldName, so
    // that the base class can implement most of this
    public Object getUIField(String fieldName) {
        // The default returns null, so every element counts as having no UI field until a subclass
        // overrides this.
        return null;
    }

    // get the local UI Mode field for the specified panel element field name 
    // - this should be overriden to return the local UI field for the specified
    // fieldName, so  that the base class can implement most of this
    public Object getUIModeField(String fieldName) {
        return null;
    }

    public Object getUIErrorLabel(String fieldName) {
        return null;
    }
    
    private boolean updateJCheckBoxField(JCheckBox targetField, Element el) throws DOMException {
        boolean fieldUpdated = false;
        // Assumes the element has a text child; an empty element gives a null node and a
        // NullPointerException here.
        Node node = el.getFirstChild();

        AcGlobals.debugMsg("Updating PE field \"" + targetField.getText()+"\" in the "
                + "panel \"" + this.getClass().getSimpleName()
                + "\" with value:\"" + node.getTextContent() + "\"", 3);

        // Accepts true/yes and false/no in any case, and only the exact strings 1 and 0; anything
        // else throws.
        if ((node.getTextContent().equalsIgnoreCase("true")) || (node.getTextContent().equalsIgnoreCase("yes"))) {
            targetField.setSelected(true);
            fieldUpdated = true;

        } else if ((node.getTextContent().equalsIgnoreCase("false")) || (node.getTextContent().equalsIgnoreCase("no"))) {

            targetField.setSelected(false);
            fieldUpdated = true;

        } else if (node.getTextContent().equals("1")) {
            targetField.setSelected(true);
            fieldUpdated = true;
        } else if (node.getTextContent().equals("0")) {
            targetField.setSelected(false);
            fieldUpdated = true;
        } else {

            AcGlobals.debugMsg("Could not interpret input value \""
                    + node.getTextContent() + "\" for field type JCheckBox", 1);

            throw new UnsupportedOperationException("Could not interpret input "
                    + "value \"" + node.getTextContent() + "\" for field type JCheckBox");
        }

        return fieldUpdated;
    }

    private boolean updateJComboBoxField(JComboBox targetField, Element el) {
        boolean fieldUpdated = false;
        Node node = el.getFirstChild();

        AcGlobals.debugMsg("Updating PE field \"" + targetField + "\" in the "
                + "panel \"" + this.getClass().getSimpleName() + "\" with value:"
                + "\"" + node.getTextContent() + "\"", 3);

        // If the value is not in the combo box model, a non-editable combo box keeps its current
        // selection, yet this still reports success. PingArp is saved as its index (see
        // getUIFieldValue), so it is read back as one.
        if (el.getNodeName().equals("PingArp")) {
            targetField.setSelectedIndex(Integer.parseInt(node.getTextContent()));
        } else {
            targetField.setSelectedItem(node.getTextContent());
        }

        fieldUpdated = true;

        return fieldUpdated;
    }

    private boolean updateJComboBoxModeField(JComboBox targetField, Element el) {
        boolean fieldUpdated = false;

        // getAttribute returns an empty string, not null, for a missing attribute, so this branch
        // runs anyway and selects "".
        String mode = el.getAttribute("mode");

        if (null != mode) {

            AcGlobals.debugMsg("Updating PE mode field for \"" + el.getTagName() + "\" in the "
                    + "panel \"" + this.getClass().getSimpleName() + "\" with value:"
                    + "\"" + mode + "\"", 3);

            targetField.setSelectedItem(mode);

            fieldUpdated = true;
        } else {
            AcGlobals.debugMsg("Mode field \"" + targetField.toString() + "\" in the "
                    + "panel \"" + this.getClass().getSimpleName() + "\" not updated - "
                    + "there is no \"mode\" attribute", 3);

        }

        return fieldUpdated;

    }

    private boolean updateJTextField(JTextComponent targetField, Element el) throws DOMException {
        boolean fieldUpdated = false;
        Node node = el.getFirstChild();
        // An element with no child node clears the field instead of leaving it unchanged.
        StringBuilder value = new StringBuilder("");

        if (null != node) {
            value.setLength(0);
            // unescape xml
            value.append(AcProfileUtils.unescapeXml(node.getTextContent()));
        }

        AcGlobals.debugMsg("Updating PE field \"" + targetField.getText() + "\" in the "
                + "panel \"" + this.getClass().getSimpleName() + "\" with value:"
                + "\"" + value.toString() + "\"", 3);

        targetField.setText(value.toString());

        fieldUpdated = true;

        return fieldUpdated;
    }

    /**
     * Updates the local UI field that corresponds to the specified XML
     * element with the element's value (and its mode attribute, if the field
     * has a mode field), then validates the matching panel element.
     *
     * @param el
     * @return True if successful.
     */
    public boolean updateUIField(Element el) {
        boolean fieldUpdated = false;

        AcGlobals.debugMsg("updateUIField", 3);

        Object targetField = null;

        // Get the local UI fields
        targetField = this.getUIField(el.getNodeName());

        try {
            // Now check if the field was found and do something with it
            if (null != targetField) {

                // Looked up before the value is written so the mode is applied only after the
                // value update succeeds.
                Object uiFieldMode = this.getUIModeField(el.getNodeName());

                if (targetField instanceof JTextComponent) {

                    fieldUpdated = this.updateJTextField((JTextComponent) targetField, el);

                } else if (targetField instanceof JCheckBox) {

                    fieldUpdated = this.updateJCheckBoxField((JCheckBox) targetField, el);

                    // Enable/Disable some field depending upon the value of the checkbox
                    if ((el.getNodeName().equalsIgnoreCase("StealthMode"))
                            && ((el.getFirstChild().getTextContent()).equalsIgnoreCase("1"))) {

                        // Assumes this panel maps StealthWithNotification to a checkbox; otherwise
                        // the cast or null dereference fails into the catch below.
                        JCheckBox tmp = (JCheckBox) this.getUIField("StealthWithNotification");
                        tmp.setEnabled(true);

                    }


                    // Turning agent IP refresh off clears and disables both DHCP delay fields;
                    // turning it on here does not re-enable them.
                    if ((el.getNodeName().equalsIgnoreCase("EnableAgentIpRefresh"))
                            && ((el.getFirstChild().getTextContent()).equalsIgnoreCase("0"))) {

                        JTextComponent tmp1 = (JTextComponent) this.getUIField("DhcpReleaseDelay");
                        JTextComponent tmp2 = (JTextComponent) this.getUIField("DhcpRenewDelay");

                        tmp1.setText("");
                        tmp2.setText("");

                        tmp1.setEnabled(false);
                        tmp2.setEnabled(false);
                    }

                } else if (targetField instanceof JComboBox) {

                    fieldUpdated = this.updateJComboBoxField((JComboBox) targetField, el);

                } else {
                    AcGlobals.debugMsg("TODO do not know hwo to handle field \"" + targetField.getClass() + "\"", 2);
                    throw new UnsupportedOperationException("TODO do not know hwo to handle field \"" + targetField.getClass() + "\"");

                }

                // update the mode field if the element has one
                if ((true == fieldUpdated) && (null != uiFieldMode)) {
                    // A mode field must be a JComboBox; any other type throws a ClassCastException
                    // into the catch.
                    fieldUpdated = this.updateJComboBoxModeField((JComboBox) uiFieldMode, el);
                }
            }
        } catch (Exception e) {
            AcGlobals.debugMsg(e.toString(), 1);
            // Every failure above, including unknown field types and unreadable checkbox values,
            // ends as this one exception with the cause only in the debug log.
            throw new UnsupportedOperationException("Debug Stop");
        }

        if (null == targetField) {
            AcGlobals.debugMsg("Do not know where in the UI to put the value of elelment \""
                    + el.getNodeName() + "\"", 2);
            fieldUpdated = false;
        }

        if (false == fieldUpdated && null != targetField) {
            AcGlobals.debugMsg("Could not update UI element \""
                    + el.getNodeName() + "\" because the corresponsing field is of type \""
                    + targetField.getClass());
        }

        // Runs even when no UI field was found, and throws if the element name is not in
        // getPanelElements.
        this.validatePanelElement(this.getPanelElements().get(el.getNodeName()));

        return fieldUpdated;
    }

    /**
     * Scrapes the UI for this panel and returns the XML representation of the
     * data.
     *
     * @return The XML "<Element>text-value</Element>", for each element in the
     * panel that has data. The xml elements are seperated by newline and tab
     * characters, for better formatting.
     */
    public String scrapePanel() {
        StringBuilder panelXml = new StringBuilder();

        AcGlobals.debugMsg(this.getClass().getSimpleName() + "scrapePanel()", 3);


        // loop thru all elements in this panel and get the element data and 
        // append it to the output xml
        for (Map.Entry<String, PanelElement> entry : this.getPanelElements().entrySet()) {

            AcGlobals.debugMsg("Scraping panel \"" + this.getPanelName()
                    + "\" for \"" + entry.getKey() + "\" becuase it is present", 3);

            panelXml.append(this.scrapeFieldValue(entry.getKey()));

        }

        return panelXml.toString();
    }

    /**
     * Creates the xml tag for the specified element, and gives the tags value
     * based on the local UI value.
     *
     * @param fieldName
     * @return The element XML, or an empty string if the field has neither a
     * value nor a mode.
     */
    protected String scrapeFieldValue(String fieldName) {
        String retVal = "";

        // An element is written if it has a value or a mode; unchecked checkboxes still give "0",
        // so checkbox elements are always written.
        if ((!this.getUIModeFieldValue(fieldName).isEmpty())
                || (!this.getUIFieldValue(fieldName).isEmpty())) {

            StringBuilder elementXml = new StringBuilder(
                    "\n\t" + "<" + fieldName);

            // add the mode if the element has one
            if (!this.getUIModeFieldValue(fieldName).isEmpty()) {
                // The mode is written unescaped, unlike the field value.
                elementXml.append(" mode=\"" + this.getUIModeFieldValue(fieldName) + "\"");
            }

            // append the escaped field value and the closing tag
            elementXml.append(">" + AcProfileUtils.escapeXml(this.getUIFieldValue(fieldName))
                    + "</" + fieldName + ">");

            retVal = elementXml.toString();
        }

        return retVal;
    }

    /**
     * Return the value of the field specified by fieldName in the local UI.
     *
     * @param fieldName
     * @return The field value, or an empty string if there is no such field.
     */
    protected String getUIFieldValue(String fieldName) {
        StringBuilder retVal = new StringBuilder();

        Object uiField = this.getUIField(fieldName);

        if (null != uiField) {

            retVal.setLength(0);

            // Check the type of the field to do the correct casting
            if (uiField instanceof JTextComponent) {
                // Trimmed, so text of only spaces counts as empty and its element is left out.
                retVal.append(((JTextComponent) uiField).getText().trim());

            } else if (uiField instanceof JCheckBox) {
                retVal.append(convertSelection2String(((JCheckBox) uiField).isSelected()));

            } else if (uiField instanceof JComboBox) {

                // the PingArp combo box data needs to be saved as a index number
                // rather than a string
                if (fieldName.equals("PingArp")) {
                    // Stored as the zero-based index, e.g. the third entry is written as 2, so the
                    // item order in that combo box must not change.
                    retVal.append(Integer.toString(((JComboBox) uiField).getSelectedIndex()));

                } else {
                    // otherwise save the string data of the field
                    retVal.append(((JComboBox) uiField).getSelectedItem().toString());
                }

            } else {
                AcGlobals.debugMsg("TODO do not know how to handle field \"" + uiField.getClass() + "\"", 2);
                // Raised for any field type other than text, checkbox or combo box, and reaches
                // the caller of scrapePanel.
                throw new UnsupportedOperationException("TODO do not know how to retreive value from field \"" + uiField.getClass() + "\"");
            }

        }

        return retVal.toString();
    }

    /**
     * Returns the local UI mode field value for the specified fieldName - NOTE this
     * will only return the value if the field is a instanceof JComboBox.
     *
     * @param fieldName
     * @return The selected mode, or an empty string.
     */
    protected String getUIModeFieldValue(String fieldName) {
        AcGlobals.debugMsg(this.getClass().getSimpleName() + ":getUIModeFieldValue", 3);

        StringBuilder retVal = new StringBuilder("");

        Object uiField = this.getUIModeField(fieldName);

        if (null != uiField) {

            if (uiField instanceof JComboBox) {
                // Mode fields of any other type give an empty string, so no mode attribute is
                // written.
                retVal.append(((JComboBox) uiField).getSelectedItem().toString());
            }
        }

        return retVal.toString();

    }

    // Converts the boolean value to the XML number representation of it
    protected String convertSelection2String(boolean selection) {
        // Checkbox state is written as 0 or 1, which updateJCheckBoxField reads back.
        String retVal = "0";

        if (selection) {
            retVal = "1";
        }

        return retVal;
    }

    /**
     * Must be overriden in subclass to return html tag for the help dialog.
     */
    public abstract String getHelpTag();

    /**
     * Must be overriden in subclass to return name of this panel.
     */
    protected abstract String getPanelName();

    /**
     * Must be overriden in subclass to return the list of fields in this panel.
     */
    protected abstract HashMap<String, PanelElement> getPanelElements();

    /**
     * Marks an element as present - that is, mark an element as having valid
     * data.
     *
     * @param xmlel
     * @return True if the element belongs to this panel.
     */
    public boolean markPresent(String xmlel) {
        boolean retVal = false;
        AcGlobals.debugMsg(this.getClass().getSimpleName() + ":markPresent", 3);


        HashMap<String, PanelElement> els = this.getPanelElements();
        // Names not in this panel leave every element unchanged and return false.
        if (els.containsKey(xmlel)) {

            // Mark element as present
            els.get(xmlel).setPresent(true);

            AcGlobals.debugMsg("Marking [" + xmlel + "] in "
                    + this.getPanelName() + " panel as present.", 3);
            retVal = true;

        } else {
            AcGlobals.debugMsg("Element [" + xmlel + "] not found in panel " + this.getPanelName(), 2);
        }

        return retVal;
    }

    public boolean containsElement(String xmlel) {
        boolean retVal = false;

        HashMap<String, PanelElement> els = this.getPanelElements();
        if (els.containsKey(xmlel)) {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Same lookup as markPresent, but sets the element's modeset flag instead of its present flag.
     */
    public boolean markModePresent(String xmlel) {
        boolean retVal = false;
        AcGlobals.debugMsg(this.getClass().getSimpleName() + ":markModePresent", 3);


        HashMap<String, PanelElement> els = this.getPanelElements();
        if (els.containsKey(xmlel)) {

            // Mark element as containing a mode attribute
            els.get(xmlel).setModeset(true);

            AcGlobals.debugMsg("Marking [" + xmlel + "] in "
                    + this.getPanelName() + " panel as containing mode attribute", 3);
            retVal = true;

        } else {
            AcGlobals.debugMsg("Element [" + xmlel + "] not found in panel " + this.getPanelName(), 2);
        }

        return retVal;
    }

    /**
     * Validates every element in the panel, showing or hiding its error label.
     */
    protected void hideErrorLabels() {
        // Despite the name, this shows the error label of every invalid element as well as hiding
        // those of valid ones.
        for (Map.Entry<String, PanelElement> entry : this.getPanelElements().entrySet()) {
            this.validatePanelElement(entry.getValue());
        }
    }

    /**
     * Validates pel, and sets visibility of its error label.
     *
     * @param pel
     */
    protected void validatePanelElement(PanelElement pel) {
        // A panel element is required
        if (null == pel) {
            // Raised when an element name has no entry in getPanelElements.
            throw new UnsupportedOperationException("No panel element");
        }

        AcGlobals.debugMsg(this.getClass().getSimpleName() + ":"
                + "validatePanelElement(" + pel.tagname + ")", 3);


        boolean isValid = pel.validate();

        Object uiErrorLabel = this.getUIErrorLabel(pel.tagname);
        if (null != uiErrorLabel) {
            // Error labels that are not a JLabel are left as they are.
            if (uiErrorLabel instanceof JLabel) {
                ((JLabel) uiErrorLabel).setVisible(!isValid);
            }
        }
    }
}
