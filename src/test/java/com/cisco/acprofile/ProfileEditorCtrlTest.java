/*
 * Runs ProfileEditorCtrl against a PluginHost rooted in a temporary folder, so every schema and
 * flash file it touches is a fresh copy for each test. The host is closed after each test so that
 * queued event-thread work ends and its proxy settings are removed. The skeleton helper asks the
 * plug-in for a profile's XML on the event thread and writes it to a file. The tests then feed
 * that file to validation, type detection and deriving.
 */
package com.cisco.acprofile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.acprofile.ScanSafe.Obfuscator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The calls the host program makes on the plug-in, other than editing: skeletons, validation,
 * profile types, service types and the protected copy of a web security profile.
 */
public class ProfileEditorCtrlTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	PluginHost host;
	ProfileEditorCtrl ctrl;

	@Before
	public void setUp() throws Exception
	{
		host = new PluginHost(tmp.getRoot());
		ctrl = host.newCtrl();
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/**
	 * Skeletons are fetched through host.call, so any option pane they raise is closed and
	 * recorded in host.messages; the text is written as UTF-8.
	 */
	private File skeleton(final String type, String name) throws Exception
	{
		String xml = host.call(new Callable<String>() {
			public String call()
			{
				return ctrl.getProfileXMLSkeleton(type);
			}
		});
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), xml.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void skeletonOfEveryTypeValidatesAndIsRecognised() throws Exception
	{
		// "nam" is left out: its editor signs what it writes, with a key that is not shipped.
		String[][] types = { { "user", "user" }, { "vpn-mgmt", "user" }, { "websecurity", "websecurity" }, { "feedback", "feedback" }, { "iseposture", "iseposture" },
				{ "vpnlocal", "vpnlocal" }, { "ampenabler", "ampenabler" }, { "nvm", "nvm" } };
		// Each row holds the type asked for and the type the file must be recognised as; vpn-mgmt
		// comes back as user.
		for (String[] t : types) {
			String path = skeleton(t[0], t[0] + ".xml").getAbsolutePath();
			assertTrue(t[0] + " skeleton does not validate", ctrl.validateProfile(path));
			assertEquals(t[1], ctrl.getProfileType(path));
		}
		// No option pane was shown for any type.
		assertEquals("[]", host.messages.toString());
	}

	@Test
	public void serviceTypesComeFromTheManifest()
	{
		List<String> types = Arrays.asList(ctrl.getAvailableServiceTypes());
		assertTrue(types.toString(), types.containsAll(Arrays.asList("user", "vpn-mgmt", "nam", "vpnlocal",
				"websecurity", "feedback", "iseposture", "ampenabler", "nvm")));
		assertEquals("Web Security", ctrl.getServiceTypeDescription("websecurity"));
		assertEquals("wsp", ctrl.getServiceTypeExtension("websecurity"));
		assertEquals("wso", ctrl.getServiceTypeDerivedExtension("websecurity"));
		assertEquals("xml", ctrl.getServiceTypeExtension("nvm"));
		String[][] ext = ctrl.getServiceTypeExtensions();
		// The type list ends with "unknown", and the extensions table has one row per type, ending
		// with the same entry.
		assertEquals("unknown", types.get(types.size() - 1));
		assertEquals(types.size(), ext.length);
		assertEquals("unknown", ext[ext.length - 1][0]);
	}

	@Test
	public void deriveProfileWritesTheProtectedCopyThatObfuscatorWrites() throws Exception
	{
		File wsp = skeleton("websecurity", "profile.wsp");
		assertEquals("websecurity", ctrl.getProfileType(wsp.getPath()));
		// A result of 1 means a protected copy was written; it lands beside the source, with the
		// same base name and the wso extension.
		assertEquals(1, ctrl.deriveProfile(wsp.getPath()));
		byte[] derived = Files.readAllBytes(new File(tmp.getRoot(), "profile.wso").toPath());
		// The copy is a non-empty multiple of 16 bytes. ISO-8859-1 maps each byte to one
		// character, so the search would find the root element name if it were left in plain text.
		assertTrue(derived.length > 0 && derived.length % 16 == 0);
		assertFalse(new String(derived, "ISO-8859-1").contains("WebSecurity"));

		File out = new File(tmp.getRoot(), "main.wso");
		// The command-line entry point, given -e and the same source, must produce byte-identical
		// output.
		Obfuscator.main(new String[] { "-e", wsp.getPath(), out.getPath() });
		assertArrayEquals(derived, Files.readAllBytes(out.toPath()));
	}

	@Test
	public void deriveProfileLeavesTypesWithoutProtectedCopyAlone() throws Exception
	{
		File vpn = skeleton("user", "vpn.xml");
		File unknown = new File(tmp.getRoot(), "notes.txt");
		Files.write(unknown.toPath(), "<notes/>".getBytes("UTF-8"));
		// A VPN profile and an unrecognised file both return 0 and leave no .wso file behind.
		assertEquals(0, ctrl.deriveProfile(vpn.getPath()));
		assertEquals(0, ctrl.deriveProfile(unknown.getPath()));
		assertFalse(new File(tmp.getRoot(), "vpn.wso").exists());
		assertFalse(new File(tmp.getRoot(), "notes.wso").exists());
	}
}
