package com.cisco.acprofile.Layer2;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PacFile <file> <password> reads a PAC file and prints its contents; a wrong password is refused.
 */
public class PacFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainPrintsThePacAndRefusesAWrongPassword() throws Exception
	{
		File pac = tmp.newFile("server.pac");
		try (FileOutputStream out = new FileOutputStream(pac)) {
			out.write(pacFile("pacpw", "ABCDEFGHIJKLMNOPQRSTUVWXYZ".getBytes(StandardCharsets.US_ASCII)));
		}
		String good = run(pac.getPath(), "pacpw");
		assertTrue(good, good.contains("magicNum:" + PacFile.TEAP_NAC_FILE_MAGIC_NUMBER));
		// Sixteen bytes per line: the 26 letters print as one line of 16 bytes and one of 10.
		assertTrue(good, good.contains("pac<decrypted>, size is 26:\n4142434445464748494a4b4c4d4e4f50\n5152535455565758595a\n"));

		assertFalse(new PacFile(pac.getPath(), null).ingestPacFile("wrong"));
		assertFalse(run(pac.getPath(), "wrong").contains("pac<decrypted>"));
	}

	private static String run(String file, String password)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			PacFile.main(new String[] {file, password});
		} finally {
			// Restored in finally, so System.out is back even if main throws.
			System.setOut(old);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * A PAC file as PacFile reads it: header (version, default-password flag, magic number, cipher,
	 * IV, integrity MAC over the file, cipher MAC) and the PAC encrypted with the password's key.
	 */
	static byte[] pacFile(String password, byte[] pac) throws Exception
	{
		byte[] iv = new byte[PacFile.TEAP_NAC_CIPHER_IV_LENGTH];
		for (int i = 0; i < iv.length; i++)
			iv[i] = (byte) (i * 7);
		byte[] enc = L2EncUtil.AESCBC128(true, pac, iv, L2EncUtil.genPassKey(password));
		byte[] file = new byte[PacFile.HEADER_SIZE + enc.length];
		file[0] = 1;
		int magic = PacFile.TEAP_NAC_FILE_MAGIC_NUMBER;
		for (int i = 0; i < 4; i++)
			file[2 + i] = (byte) (magic >> (8 * i));
		System.arraycopy(iv, 0, file, PacFile.IV_OFFSET, iv.length);
		System.arraycopy(enc, 0, file, PacFile.HEADER_SIZE, enc.length);
		// The hash is taken once the IV and ciphertext are in place, while the MAC slot is still
		// zero, and is then written into that slot.
		byte[] mac = L2EncUtil.SHA1(file);
		System.arraycopy(mac, 0, file, PacFile.INTEGRITYMAC_OFFSET, PacFile.TEAP_CHECK_SUM_LEN);
		return file;
	}
}
