/*
 * Swing input verifier that accepts a text field's text or a combo box's selected string only when
 * its length is within set bounds, and holds focus until it is.
 */
package com.cisco.acprofile.Layer2;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class BoundedStringVerifier
    extends ContentsVerifier
{
  /**
   * An upper bound of -1 means no limit. Both bounds are inclusive, so (2, 5) accepts "ab" but not
   * "abcdef".
   */
  public BoundedStringVerifier( int lower, int upper)
  {
    min = lower;
    max = upper;

    if(max != -1)
    {
      setToolTips("Character string of length: " + min + "-" + max);
    }
    else
    {
      setToolTips("Character string of at least length: " + min);
    }

  }

  public boolean shouldYieldFocus( JComponent input)
  {
    return verify(input);
  }


  public boolean verify( JComponent comp)
  {
    String text = "";
    if(comp instanceof JTextField)
    {
      text = ((JTextField)comp).getText();
    }
    if(comp instanceof JComboBox)
    {
      text = (String) ((JComboBox)comp).getSelectedItem();
    }

    if(max == -1)
      return (text.length() >= min);
    else
      return ((text.length() >= min) &&
              ((text.length() <= max) ));
  }

  private int min = 0;
  private int max = 0;
}
