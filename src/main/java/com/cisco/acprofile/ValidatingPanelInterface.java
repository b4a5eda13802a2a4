/*
 * Declares one method for a panel to check its input, returning a String.
 */
package com.cisco.acprofile;

public interface ValidatingPanelInterface {
    String validatePanel();
}
