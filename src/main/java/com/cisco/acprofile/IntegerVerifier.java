/*
 * Verifies that a text field holds an integer of one of three kinds: any integer, a positive one,
 * or one within an inclusive min..max range. Each accepted value is kept as previousValue. When
 * focus would leave with bad text, the field is reset to that value or cleared, and focus is held.
 */
package com.cisco.acprofile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class IntegerVerifier extends InputVerifier implements ActionListener {
    /**
     * Last accepted value, starting at 0 unless the prevVal constructor sets it.
     */
    int previousValue = 0;
    int type = 0;
    int min = 0;
    int max = 0;
    boolean restorePreviousOnError = true;
    public final static int TYPE_INT = 0;
    public final static int TYPE_POSITIVE_INT = 1;
    public final static int TYPE_MINMAX_INT = 2;
    
    public IntegerVerifier(int inputType, int minVal, int maxVal) {
	commonConstructor( inputType,  minVal,  maxVal,  true);
    }
    
    public IntegerVerifier(int inputType, int minVal, int maxVal, boolean restorePrevious) {
	commonConstructor( inputType,  minVal,  maxVal,  restorePrevious);
    }
    
    private void commonConstructor(int inputType, int minVal, int maxVal, boolean restorePrevious) {
	type  = inputType;
	min = minVal;
	max = maxVal;
	restorePreviousOnError = restorePrevious;
    }
    
    /**
     * This constructor leaves restorePreviousOnError at its default of true.
     */
    public IntegerVerifier(int inputType, int minVal, int maxVal, int prevVal) {
	type  = inputType;
	min = minVal;
	max = maxVal;
	previousValue= prevVal;
    }
    
    public boolean verify(JComponent input) {
	JTextField tf = (JTextField)input;
	try {
	    // Text that isn't a decimal int throws here and ends in false, as does a type other than
	    // the three constants.
	    int val = new Integer(tf.getText()).intValue();
	    // TYPE_INT accepts any integer; min and max are inclusive.
	    if( (TYPE_MINMAX_INT == type ) && (min <= val) && (max >= val) ) {
		   previousValue = val;
		   return true;
	    }
	    else if( (TYPE_POSITIVE_INT == type ) && (0 < val) ) {
		previousValue = val;
		return true;
	    }
	    else if( TYPE_INT == type ) {
		previousValue = val;
		return true;
	    }
	} catch (Exception e) {
	}
	
	return false;
    }
    
    public boolean shouldYieldFocus(JComponent input) {
	JTextField tf = (JTextField)input;
	if( verify(input) ) {
	    return true;
	}
	else {
	    if(restorePreviousOnError) {
		// Example: a TYPE_MINMAX_INT field for 1..10 holding "12" is reset to the last good value,
		// such as "5", and keeps focus.
		tf.setText("" + previousValue);
	    }
	    else {
		tf.setText("");
	    }
	}
	return false;
    }
    
    public void actionPerformed(ActionEvent e) {
	JTextField source = (JTextField)e.getSource();
        shouldYieldFocus(source); 
        source.selectAll();
    }
}
