/*
 * Checks the rules the NVM editor applies before writing or reading a profile. These are:
 * mandatory collector fields, a duration required once its box is on, a collection mode that must
 * allow each policy's network type, schema validation on save and open, and default exclusions
 * added to an older mobile exclude policy. Profiles are written by hand into a temporary folder,
 * and each refused save must leave the file on disk unchanged.
 */
package com.cisco.acprofile.NVM;

import static com.cisco.acprofile.NVM.NVMTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The checks the NVM editor's save and open paths make before a profile is written or taken in. */
public class NVMSaveRulesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String profile(String mode, String policies)
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<NVMProfile>\n<ProfileVersion>2</ProfileVersion>\n"
			+ "<CollectorConfiguration><CollectorIP>10.0.0.1</CollectorIP><Port>2055</Port><Secure>false</Secure></CollectorConfiguration>\n"
			+ "<TemplateReportInterval>1440</TemplateReportInterval><AggInterval>5</AggInterval><ThrottleRate>500</ThrottleRate>\n"
			+ "<CollectionMode>" + mode + "</CollectionMode>\n"
			+ "<CollectionCriteria><Broadcast>false</Broadcast><Multicast>false</Multicast></CollectionCriteria>\n"
			+ "<DataCollectionPolicy>" + policies + "</DataCollectionPolicy>\n</NVMProfile>\n";
	}

	private File write(String name, String content) throws Exception
	{
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private static String text(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void mandatoryFieldsRefuseSave() throws Exception
	{
		final NVMEditor e = newDesktopProfile();
		// saveAs runs in the background because its refusal message is modal. answer closes the
		// message, and get() then returns false for the refused save.
		FutureTask<Boolean> saving = start(e::saveAs);
		assertEquals("IP address/FQDN and Port number are mandatory fields.", answer("OK"));
		assertFalse(saving.get());

		final NVMPreferencesPanel p = e.preferencesPanel;
		// With the mandatory fields filled, the check moves on to the duration box, which doClick
		// turns on while its value is still empty.
		edt(() -> { p.collectorIPTextField.setText("10.0.0.1"); p.portTextField.setText("2055"); p.dbDurationCheckBox.doClick(); return null; });
		saving = start(e::saveAs);
		assertEquals("Max Duration cannot be blank if enabled. Enter a value between 1-30 days.", answer("OK"));
		assertFalse(saving.get());
	}

	@Test
	public void collectionModeMustAllowThePoliciesNetworkTypes() throws Exception
	{
		final NVMEditor e = newDesktopProfile();
		// Mode "trusted" with an Untrusted policy opens without complaint, but save refuses it,
		// and the file keeps its original text.
		String content = profile("trusted", "<Policy><PolicyName>P</PolicyName><NetworkType>Untrusted</NetworkType>"
			+ "<Type>exclude</Type><Fields>12367,12368,12369,12370,12371,12372</Fields></Policy>");
		File file = write("mode.xml", content);
		open(e, file);
		assertEquals(1, e.preferencesPanel.dcpPolicyList.size());

		FutureTask<Boolean> saving = start(() -> e.save(true));
		assertEquals("The collection mode selected does not allow the network type(s): Untrusted in Data Collection Policies.", answer("OK"));
		assertFalse(saving.get());
		assertEquals(content, text(file));
	}

	@Test
	public void profileOutsideTheSchemaIsNeitherWrittenNorRead() throws Exception
	{
		final NVMEditor e = newDesktopProfile();
		final NVMPreferencesPanel p = e.preferencesPanel;
		File file = write("gate.xml", profile("all", ""));
		open(e, file);
		String saved = text(file);

		// the temp file fails validation, so the profile on disk stays as it was
		edt(() -> { p.throttleRateTextField.setText("fast"); return null; });
		FutureTask<Boolean> saving = start(() -> e.save(true));
		assertTrue(answer("OK").contains("fast"));
		saving.get();
		assertEquals(saved, text(file));
		// and the failed save leaves no error behind for the next open
		open(e, file);
		// The reopened panel shows the file's 500, not the rejected "fast".
		assertEquals("500", p.throttleRateTextField.getText());

		// a file that fails validation is refused and the panel keeps its values
		File bad = write("bad.xml", profile("all", "").replace("<Port>2055</Port>", "<Port>abc</Port>")
			.replace("10.0.0.1", "10.9.9.9"));
		FutureTask<Object> opening = start(() -> { e.openActionPerformed(null); return null; });
		choose(bad);
		assertTrue(answer("OK").contains("abc"));
		assertEquals("Input is not a well-formed, schema-compliant XML file.", answer("OK"));
		opening.get();
		assertEquals("10.0.0.1", p.collectorIPTextField.getText());
	}

	@Test
	public void mobileExcludePolicyGetsTheDefaultExclusionsOnOpen() throws Exception
	{
		final NVMEditor e = newDesktopProfile();
		String xml = profile("all", "<Policy><PolicyName>P</PolicyName><NetworkType>VPN</NetworkType>"
			+ "<Type>exclude</Type><Fields>12340</Fields></Policy>");
		// The profile is stored as Base64. On open, its exclude policy listing one field gains the
		// default exclusions after that field, and the panel reports the policy as modified.
		File file = write("old.b64", java.util.Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8)));
		open(e, file);
		assertEquals("12340,12367,12368,12369,12370,12371,12372,12360,12361,12362,12363,12333,12338,12339,350,12352,12353",
			e.preferencesPanel.dcpPolicyList.get(0).incExcFields);
		assertTrue(e.preferencesPanel.isDCPExcludePolicyModified());
	}
}
