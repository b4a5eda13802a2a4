/*
 * Holds primary protocol settings, defaulting to "SSL" and empty strings.
 */
package com.cisco.acprofile.Vpn;

public class PrimaryProtocol {
	protected String primProtocol = "SSL";
	protected boolean EAPAnyConnectOnly = false;
	protected String authMethod = "";
	protected String ikeIdentity = "";
}
