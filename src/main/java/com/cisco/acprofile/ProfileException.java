/*
 * Checked exception whose only content is the message passed in.
 */
package com.cisco.acprofile;

public class ProfileException extends Exception {
    public ProfileException (String string) {
	super(string);
    }
}
