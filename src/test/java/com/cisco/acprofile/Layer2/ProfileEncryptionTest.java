/*
 * Encrypts a secret holding a non-ASCII letter and XML special characters with L2EncUtil and
 * embeds it in an encryptContent element of a profile file. The file is read back byte by byte
 * through DecodedInputStream. The decrypted secret must appear in place of the encrypted element,
 * and the rest of the file must pass through unchanged.
 */
package com.cisco.acprofile.Layer2;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Secrets written as EncryptedData come back as the same text when the profile is read.
 */
public class ProfileEncryptionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void encryptedDataReadsBackAsEscapedText() throws Exception
	{
		String secret = "p\u00e4ss <&> word";
		String element = L2EncUtil.wrapTags(L2EncUtil.XMLEncStr(secret.getBytes(StandardCharsets.UTF_8)));
		assertFalse(element.contains("word"));
		// Encrypting identical bytes twice gives different elements, so the test cannot compare
		// against a fixed ciphertext and checks the decoded text instead.
		assertNotEquals(element, L2EncUtil.wrapTags(L2EncUtil.XMLEncStr(secret.getBytes(StandardCharsets.UTF_8))));

		File f = tmp.newFile("secret.xml");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configuration><a><ascii encryptContent=\"true\">"
				+ element + "</ascii></a><b>plain</b></configuration>\n";
		Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new DecodedInputStream(f, null)) {
			int c;
			while ((c = in.read()) != -1)
				out.write(c);
		}
		// The expected text has <, & and > escaped, because the decrypted secret lands back inside
		// an XML element.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configuration><a><ascii encryptContent=\"true\">"
				+ "p\u00e4ss &lt;&amp;&gt; word</ascii></a><b>plain</b></configuration>\n",
				new String(out.toByteArray(), StandardCharsets.UTF_8));
	}
}
