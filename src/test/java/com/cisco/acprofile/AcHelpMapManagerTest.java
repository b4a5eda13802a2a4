/*
 * Checks that a known help tag maps to the help index page and that the base help path ends in the
 * help folder. It also checks that an unknown tag yields a not-found message instead of an error.
 */
package com.cisco.acprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AcHelpMapManagerTest
{
	@Test
	public void helpMapFindsTagPage() throws Exception
	{
		assertEquals("/ProfileEditorHelp/index.html", AcHelpMapManager.getHelpFilename("nam_client_profile_config_networks"));
		assertTrue(AcHelpMapManager.getURIBaseHelpPath().endsWith("help/ProfileEditorHelp"));
		assertTrue(AcHelpMapManager.getHelpFilename("no_such_tag").startsWith("Mapping Key: no_such_tag not found"));
	}
}
