/*
 * Holds one scanning-proxy entry: display and host names, plus plain and SSL ports defaulting to
 * 8080 and 443.
 */
package com.cisco.acprofile.ScanSafe;

public class Tower
{
	public String displayName = null;
	public String hostName = null;
	public int plainPort = 8080;
	public int sslPort = 443;

	public Tower()
	{
		// empty
	} // Tower()

	public Tower(String newDisplayName, String newHostName)
	{
		displayName = new String(newDisplayName);
		hostName = new String(newHostName);
	} // Tower(String, String)

	public String toString() {
		// Formats as "{name,host,8080,443}" with default ports.
		return("{" + displayName + "," + hostName + "," + plainPort + "," + sslPort + "}");
	}

} // class Tower
