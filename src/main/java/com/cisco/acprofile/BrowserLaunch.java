package com.cisco.acprofile;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a file: or http URL in the desktop's browser.
 */
public class BrowserLaunch
{
	public static void openURL(String url) throws Exception
	{
		// A malformed URL throws URISyntaxException before any browser is asked to open it.
		Desktop.getDesktop().browse(new URI(url));
	}
}
