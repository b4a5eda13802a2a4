package com.cisco.acprofile.Layer2;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifies the shared key text against the key type, qualifier and Ascii/Hex choice of its
 * panel: WPA and WPA2 keys are 8-63 ASCII characters or 64 hex digits, 40-bit WEP keys 5 ASCII
 * characters or 10 hex digits, 128-bit WEP keys 13 ASCII characters or 26 hex digits.
 */
public class FlexibleKeyVerifier extends ContentsVerifier
{
	public FlexibleKeyVerifier(SharedKeyPanel panel)
	{
		// The panel must be set before adjustToolTips runs, because that method reads the panel's
		// controls.
		this.panel = panel;
		adjustToolTips();
	}

	public boolean shouldYieldFocus(JComponent input)
	{
		// Focus stays in the field while its text is invalid.
		return verify(input);
	}

	public boolean verify(JComponent comp)
	{
		String text = ((JTextField) comp).getText();
		int[] range = lengthRange();
		if (text.length() < range[0] || text.length() > range[1])
			return false;
		// Characters are checked only in hex mode. In Ascii mode, any text of the right length
		// passes. Empty text never passes, because every minimum is at least 5.
		if (panel.btnHex.isSelected())
			return text.matches("[0-9a-fA-F]*");
		return true;
	}

	/**
	 * Sets the tooltip of the verifier and of the key field to the rule of the current choice.
	 */
	void adjustToolTips()
	{
		// The tooltip changes only when this method is called. verify never updates it.
		int[] range = lengthRange();
		String kind = panel.btnHex.isSelected() ? "Hexadecimal string" : "Character string";
		// For example, hex WPA gives "64" and Ascii WPA gives "8-63".
		String length = (range[0] == range[1]) ? "" + range[0] : range[0] + "-" + range[1];
		setToolTips(kind + " of length: " + length);
		panel.txtKey.setToolTipText(getToolTips());
	}

	private int[] lengthRange()
	{
		boolean hex = panel.btnHex.isSelected();
		// Key type indexes 0 and 1 share one rule. Above them, qualifier index 1 gives 13/26, and
		// any other index gives 5/10.
		if (panel.cbxKeyType.getSelectedIndex() < 2)
			return hex ? new int[] {64, 64} : new int[] {8, 63};
		if (panel.cbxKeyQual.getSelectedIndex() == 1)
			return hex ? new int[] {26, 26} : new int[] {13, 13};
		return hex ? new int[] {10, 10} : new int[] {5, 5};
	}

	private SharedKeyPanel panel = null;
}
