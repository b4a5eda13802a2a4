/*
 * Verifier that accepts a text field only when its text parses as an integer within min and max,
 * both inclusive, and that holds focus until the value passes.
 */
package com.cisco.acprofile.Layer2;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class NumberRangeVerifier extends ContentsVerifier
{
	public NumberRangeVerifier(int min, int max)
	{
		this.min = min;
		this.max = max;
		this.setToolTips("Number range: "+min+"-"+max);
	}

	@Override
	public boolean shouldYieldFocus(JComponent input)
	{
		return verify(input);
	}

	@Override
	public boolean verify(JComponent input)
	{
		String text = ((JTextField) input).getText();
		Integer i;
		try
		{
			i = Integer.parseInt(text);
		}
		catch (NumberFormatException ex)
		{
			return false;
		}
		// With min 1 and max 10, "10" passes, while "11", "abc" and " 5" fail.
		if (i < min || i > max)
			return false;
		return true;
	}
	private int min = 0, max = 0;
}
