package com.cisco.acprofile.Nac;

import com.cisco.acprofile.AcGlobals;

import javax.swing.JLabel;

/** Represents a top level element of the profile for which there is an input in the UI.  
 * 
 *  Contains the panel tags and labels for a specific field. May also contain additional metadata for the field such as its allowed value range,
 *   used to validate the field, and functions that will validate its current content. Contains the xml tag for a top level element of the panel.
 */

public class PanelElement {
	/** The enclosing panel **/
	protected AbstractPanel panel;

	/** Name of the value of the element **/
	protected String valuename;

	/** The modevaluename is the string that is displayed to the user in
	 * JComboboxes and radio buttons **/
	protected String modevaluename;

	/** Value of this member is true if this field is in the profile, false
	 * otherwise. **/
	protected boolean present = false;

	/** The numerical range over which the input for this field is valid **/
	protected numericRange numRange;

	/** Value of this member is true if the value of the mode dropdown box is set in the XML of the profile, false
	 * otherwise. **/
	protected boolean modeset = false;

	/** The XML tag name of this element **/
	protected String tagname;

	/** label name of the attribute displayed **/
	protected String labelname;

	/** The class that represents the range of values of the element.  
	 * */
	protected class numericRange {
		/** minimum contemplated value **/
		int minValue = 0;

		/** maximum contemplated value **/
		int maxValue = 0;

		/**
		 * Equal bounds are allowed, giving a range of a single value; max below min throws.
		 */
		protected numericRange(int min, int max) {
			if (max >= min) {
				minValue = min;
				maxValue = max;
			} else {
				throw new UnsupportedOperationException(getClass()
						.getSimpleName()
						+ "TO DO add better error handling for max value less than min value in numeric range constructor");
			}
		}

		/**
		 * Retrieves the maximum value of a numeric range.
		 * 
		 * @return the maximum value of a numeric range represented as an
		 *         integer.
		 */
		public int getMaxValue() {
			return maxValue;
		}

		/**
		 * Sets the maximum value of a numeric range.
		 * 
		 * @param max
		 *            - The maximum value of a numeric range represented as an
		 *            integer.
		 */
		public void setMaxValue(int max) {
			this.maxValue = max;
		}

		/**
		 * Retrieves the minimum value of a numeric range.
		 * 
		 * @return the minimum value of a numeric range represented as an
		 *         integer.
		 */
		public int getMinValue() {
			return minValue;
		}

		/**
		 * Sets the minimum value of a numeric range.
		 * 
		 * @param min
		 *            - The min value of a numeric range represented as an
		 *            integer.
		 */
		public void setMinValue(int min) {
			this.minValue = min;
		}

		/**
		 * Returns true if the numeric value passed in is within this range,
		 * false otherwise.
		 * 
		 * @param num
		 *            - the number that needs to be checked
		 * @return true if the numeric value passed in is within this range,
		 *         false otherwise.
		 */
		public boolean isValueWithinRange(int num) {
			boolean ret = false;

			// Both bounds are inclusive, so with a range of 1 to 10 both 1 and 10 pass.
			if ((num <= maxValue) && (num >= minValue)) {
				ret = true;
			} else {
				AcGlobals.debugMsg(getClass().getSimpleName() + " Value ["
						+ num + "] for element \"" + tagname
						+ "\" is not withn expected range ["
						+ minValue + "," + maxValue + "]", 1);
			}
			return ret;
		}
	}

	// /Constructors ////////////////////////////////////////////////

	/**
	 * Constructs a new PanelElement.
	 * 
	 * @param _panel
	 *            - The reference to the parent panel that this element is being
	 *            added to.
	 * @param _tagname
	 *            - the name of the attribute in the XML file.
	 * @param _labelname
	 *            - The name of the label in the PE.
	 * @param _value
	 *            - The name of the value of the element.
	 * @param _modevaluename
	 *            - The name of the value that is used as the enum for setting
	 *            the mode if applicable. Empty string if this value is not
	 *            applicable.
	 */
	public PanelElement(AbstractPanel _panel, String _tagname,
			String _labelname, String _value, String _modevaluename) {
		panel = _panel;
		tagname = _tagname;
		labelname = _labelname;
		valuename = _value;
		modevaluename = _modevaluename;
	}

	// /Accessors ///////////////////////////////////////////////////

	/**
	 * Returns whether or not this element is present in the XML of the file. Is it in the PP?
	 * 
	 * @return true if this element is present in the XML of the file, false
	 *         otherwise.
	 */
	public boolean isPresent() {
		return present;
	}

	/**
	 * Sets whether or not this element is present in the XML of the file.
	 * 
	 * @param val
	 *            - true if this element is present in the XML of the file,
	 *            false otherwise.
	 */
	public void setPresent(boolean val) {
		this.present = val;
	}

	/**
	 * Returns whether or not the drop down field is set in the XML of the file. Is the mode value set in the PP?
	 * 
	 * @return true if the drop down field is set in the XML of the file, false
	 *         otherwise.
	 */
	public boolean isModeset() {
		return modeset;
	}

	/**
	 * Sets whether or not the drop down field is set in the XML of the file.
	 * 
	 * @param set
	 *            - true if the drop down field is set in the XML of the file,
	 *            false otherwise.
	 */
	public void setModeset(boolean set) {
		this.modeset = set;
	}

	/**
	 * Sets the parent panel that this element is assigned to.
	 * 
	 * @param panel
	 *            - the reference to the panel that we set.
	 */
	public void setPanel(AbstractPanel panel) {
		this.panel = panel;
	}

	/////////// VALIDATION ///////////////////////////////
		
	/**
	 * Quick method to set the range when the contents of the range are unknown
	 * at the time of creation.
	 * 
	 * @param min
	 *            - the mimimum value of the element.
	 * @param max
	 *            - the maximum value of the element.
	 */
	public void setRange(int min, int max) {
		numRange = new numericRange(min, max);
	}

	/**
	 * Returns true if this numeric value passed in is valid, false otherwise.
	 * 
	 * @param val
	 *            - The element to be validated.
	 * @return Returns true if this numeric value passed in is valid, false
	 *         otherwise.
	 */
	public boolean validate(int val) {
		// setRange must be called first, or numRange is null and this throws NullPointerException.
		return numRange.isValueWithinRange(val);
	}

	/**
	 * Method used for all panel elements that are comprised of JTextfields.
	 * 
	 * @return true if the element being checked is valid (included) or false if
	 *         if invalid.
	 */
	public boolean validate() {
		// Any exception, including parse failure of non-numeric text or a missing range, makes the
		// field invalid.
		boolean val = true;
		try {
			String fieldContent = panel.getUIFieldValue(this.tagname);
			// Server name rules are free text and are not checked as a number.
			// An empty server name rules field is invalid, other empty fields are valid.
			Boolean validateContent = (this.tagname != "ServerNameRules");

			// An empty field is valid unless it is the server name rules field, which must have
			// content.
			if (fieldContent.isEmpty()) {
				return validateContent;
			}
			if (validateContent) {
				// A number outside int range, such as 3000000000, fails to parse and is reported
				// as invalid.
				val = validate(Integer.parseInt(fieldContent));
			}

		} catch (Exception e) {
			// registry value read error or parsing error.
			// Always assume invalid.
			AcGlobals.debugMsg(getClass().getSimpleName() + 
					"Value for \"" + this.tagname + "\" is not the right type", 1);
			val = false;
		}
		return val;
	}

	/**
	 * Hides or displays the error name of the element. The error value is
	 * displayed in the RP.
	 * 
	 * @param val
	 *            - The value of whether the label should be shown or not. true
	 *            if the label should be shown and false otherwise.
	 */
	protected void errorLabelSetVisible(boolean val) {

		// msgLbl is a JLabel
		Object errLbl = panel.getUIErrorLabel(this.tagname);

		// A null error label is ignored; any non-JLabel object throws, so every error label must
		// be a JLabel.
		if (null != errLbl) {
			// Turn off the error label
			if (errLbl instanceof JLabel) {
				((JLabel) errLbl).setVisible(val);
				return;
			}

			AcGlobals.debugMsg(getClass().getSimpleName()
					+ ":Do not know how to hide panel elements that correspond to \""
					+ tagname + "\"", 2);
			throw new UnsupportedOperationException(getClass().getSimpleName()
					+ ":Do not know how to hide panel elements that correspond to \""
					+ tagname + "\"");
		}

		// Do nothing if errorLabels is null.
	}

	/////////// Methods that must be implemented by sub-classes/////////////////////////////////

	/**
	 * Return true if the value name of this element is empty, false otherwise.
	 * 
	 * @return true if the value name is empty
	 */
	protected boolean isValueEmpty() {
		// valuename must not be null, or this throws NullPointerException.
		return this.valuename.isEmpty();
	}
}
