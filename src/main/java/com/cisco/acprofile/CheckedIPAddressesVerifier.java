package com.cisco.acprofile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;

public class CheckedIPAddressesVerifier extends IPAddressesVerifier implements ActionListener{

    /**
     * The default checker allows IPv4, IPv6 and wildcard forms. The four-argument constructor
     * replaces it with the caller's flags.
     */
    private HostNameIPAddressVerifier auxVer= new HostNameIPAddressVerifier("",HostNameIPAddressVerifier.URL_ALLOW_IP|HostNameIPAddressVerifier.URL_ALLOW_IPV6|HostNameIPAddressVerifier.URL_ALLOW_WILDCARDS);
    private boolean bShowErrMsg=false;
    /**
     * A value of 0 or less turns off the entry count limit.
     */
    private int iMaxCount=0;
    
    public CheckedIPAddressesVerifier(String delim) {
    	super(delim);
    }
    
	public CheckedIPAddressesVerifier(String delim, boolean bShowMsg) {
		super(delim);
		bShowErrMsg = bShowMsg;
    }

	/* This constructor can be used when the calling tool needs to restrict a 
	 * set of host names or IP addresses to a certain count.
	 * @param: int iAllowFlags -- flags passed to HostNameIPAddressVerifier
	 */
	public CheckedIPAddressesVerifier(String delim, int iAllowFlags, boolean bShowMsg, int iMax) {
		super(delim);
		auxVer= new HostNameIPAddressVerifier("",iAllowFlags);
		bShowErrMsg = bShowMsg;
		iMaxCount = iMax;
	}


        private void showErrorMessage(String invalidToken){
        //TODO.. streamline the error reporting mechanism.
          JOptionPane.showMessageDialog(null,
          invalidToken+ " is not a valid value.", "Invalid Value",
          JOptionPane.ERROR_MESSAGE);
        }

	private void showCountExceedErrorMessage(int tokens){
    		JOptionPane.showMessageDialog(null,
    			"Maximum entries allowed: "+Integer.toString(iMaxCount)+". Entries present: " + Integer.toString(tokens), "Invalid Count",
           			JOptionPane.ERROR_MESSAGE);
        }

        public boolean verify(JComponent input) {
    		tf = (JFormattedTextField) input;
                //normalize the delimiters before parsing
                convertString();
                String fieldVal = tf.getText();

                StringTokenizer st = new StringTokenizer(fieldVal, delimitter);
                StringTokenizer valuestk = null;
                String caretPosVal = "";

                if(iMaxCount > 0){
			// Counting happens before validation, so too many entries are rejected even when every
			// entry is valid.
			if(st.countTokens() > iMaxCount){
				if(bShowErrMsg) {
        	                	showCountExceedErrorMessage(st.countTokens());
					tf.requestFocus();
				}

				return false;
			}
		}


                //go through the list and test each name/IP addr for validity
                //if we find an invalid name/IP addr, display an error message
                while (st.hasMoreTokens()) {
                        String token = st.nextToken();
                        // Every invalid token is collected with a trailing delimiter. The first
                        // one is later used to place the caret.
                        if(!auxVer.verifyNameOrAddress(token))
                                caretPosVal = caretPosVal.concat(token) + delimitter;
                }
                if(!caretPosVal.isEmpty()) {
                        int pos=0;
			if(bShowErrMsg){
                        	// This drops the trailing delimiter for the message only, so it
                        	// assumes the delimiter is a single character.
                        	caretPosVal = caretPosVal.substring(0, caretPosVal.length()-1);
                        	showErrorMessage(caretPosVal);
			}
                        //want to put the caret on the first IP/name that was invalid

                        valuestk = new StringTokenizer(caretPosVal, delimitter);
                        st = new StringTokenizer(fieldVal, delimitter);

                        String invalidToken = valuestk.nextToken(); //get first invalid token
                        String token;
                        while(st.hasMoreTokens()) {
                                token = st.nextToken();
                                // The + 1 assumes single delimiters. Runs of delimiters in the
                                // field would shift the position. For example, "a,b,x" with x
                                // invalid gives 2+2+2=6, and then 5.
                                pos = pos + token.length()+ 1;//1 for delimiter
                                // The first token equal to the invalid one is matched. A valid
                                // copy cannot come earlier, because equal strings verify the same
                                // way.
                                if(token.equals(invalidToken))
                                        break;
                        }
                        pos--; //we want our caret at end of previous value
                        tf.requestFocus();
                        tf.setCaretPosition(pos);
                        return false;
                }
                else
                        return true; //success
        }
        //
	// Select all the text when the action fires
	//
	public void actionPerformed(ActionEvent e) {

	     JFormattedTextField ftf = (JFormattedTextField) e.getSource();
	     // If the value fails the check, focus goes back to the field. The text is selected either
	     // way.
	     if (!shouldYieldFocus(ftf)) {
	        ftf.requestFocusInWindow();
	     }
	     ftf.selectAll();
	 }

}
