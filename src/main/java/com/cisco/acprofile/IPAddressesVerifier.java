/*
 * Normalizes a formatted text field that holds a list of entries. Runs of spaces collapse, spaces
 * become the delimiter, runs of delimiters collapse, and one leading and one trailing delimiter
 * are removed. verify stores the field, rewrites its text and always accepts it.
 */
package com.cisco.acprofile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

@SuppressWarnings("serial")
public class IPAddressesVerifier extends InputVerifier implements
	ActionListener {
    JFormattedTextField tf;
    String delimitter;
    /**
     * Passes that cleanUpString may still make; convertString resets it to 10 before each use.
     */
    int recurseLevel;
    
    public IPAddressesVerifier(String delimitter) {
	this.delimitter= delimitter;
    }

    void convertString() {
	if ( null == tf ) 
	{
	    return;
	}
	
	String cleanedString;
	recurseLevel = 10;
	cleanedString = cleanUpString(tf.getText().trim()," ");
	// Example with delimiter ",": " a  b,,c " trims to "a  b,,c", then becomes "a b,,c", then
	// "a,b,,c", then "a,b,c".
	cleanedString = cleanedString.replaceAll(" ",delimitter);
	recurseLevel = 10;
	cleanedString = cleanUpString(cleanedString,delimitter);
	
	if( cleanedString.startsWith(delimitter) )
	{
	    cleanedString= cleanedString.substring(1,cleanedString.length());
	}
	if( cleanedString.endsWith(delimitter) )
	{
	    cleanedString= cleanedString.substring(0,cleanedString.length()-1);
	}
	
	tf.setText(cleanedString);
    }
    
    private String cleanUpString(String str,String by)
    {
	if( recurseLevel == 0 )
	{
	    return str;
	}
	recurseLevel--;
	// replaceAll reads the doubled delimiter as a regex, and each pass halves every run, so 10
	// passes collapse runs of up to 1024. For example "a,,,b" becomes "a,,b" then "a,b", and an
	// unchanged result ends the recursion.
	String cleanedString = str.replaceAll(by + by, by);
	String cmpStr = str;
	if( cleanedString.compareTo(cmpStr) == 0 )
	{
	    return str;
	}
	else
	{
	    return cleanUpString(cleanedString,by);
	}
    }

    public boolean verify(JComponent input) {
	tf = (JFormattedTextField) input;
	convertString();
	// Always true: the verifier cleans the text but never rejects it.
	return true;
    }

    public boolean shouldYieldFocus(JComponent input) {
	tf = (JFormattedTextField) input;
	return verify(input);
    }

    public void actionPerformed(ActionEvent e) {
	JFormattedTextField source = (JFormattedTextField) e.getSource();
	shouldYieldFocus(source);
	source.selectAll();
    }
}
