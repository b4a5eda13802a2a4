package com.cisco.acprofile.Vpn;

import java.util.Vector;

/**
 * Mobile settings of one server list host, the content of <HostEntry><MobileHostEntryInfo>.
 * certPolicy holds the XML value ("Auto", "Manual" or "None"); the two lists hold the domains or
 * hosts that never connect and that connect if needed.
 */
public class MobileHostEntryInfo {
	/**
	 * Starts as "Auto", so a new host entry uses the automatic certificate policy.
	 */
	String certPolicy = "Auto";
	/**
	 * The flags start false and both lists start empty.
	 */
	boolean connectOnDemand = false;
	Vector<String> neverList = new Vector<String>();
	Vector<String> ifNeededList = new Vector<String>();
	boolean activateOnImport = false;

	public MobileHostEntryInfo() {
	}
}
