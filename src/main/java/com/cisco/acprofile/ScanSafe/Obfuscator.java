/*
 * Encrypts a file with AES in CBC mode, using a key and IV derived from the class's password
 * string. transcryptFile drives the flow. It first permutes the password bytes with munge. It then
 * derives a 16-byte key and a 16-byte IV with EVP_BytesToKey, using one SHA-1 round and no salt.
 * Next it reads the whole input file and encrypts a fixed prefix followed by the file bytes with
 * AESCBC128. Finally it writes the result to the output path, replacing any existing file and
 * marking the new one read-only.
 */
package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.AcGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Obfuscator {

	/**
	 * Sixteen bytes gives a 128-bit AES key, and the IV must equal the 16-byte AES block size.
	 */
	final int IV_LEN = 16;
	final int KEY_LEN = 16;

	/**
	 * These bytes are fed to the cipher before the file data, so every decrypted output starts
	 * with them.
	 */
	private String PREPEND_STR = "OBFUSCATED";
	private String obfuscationPassword =
			"EDDE592943F1D2F443D89E8473902389A9A10CFA36AE93F4DEF9E22E8B80EFC48CDC14ED4BFB89AB47F99EB917CCC3A1DDDB143F7A0AD1B4D72A73DC8EEC63B5B93048FECED49664b87B0CD069A354C75382837F4469B588997988EED9DDA416A2CFA8FF334fBB74aaD882E5A4E096DE348C15FB46E8D6DF8b9B1DE1817F0887";


	// Convert byte string to an ASCII hex string
	private String convertToHexString(byte[] bytes)
	{
		// A null array yields an empty string; otherwise each byte becomes two lowercase digits,
		// high nibble first, e.g. 0x3A gives "3a".
		if(bytes == null)
			return "";

		StringBuffer sbOut = new StringBuffer();

		for(int i = 0; i < bytes.length; i++)
		{
			// A byte is sign-extended to int before >>>, so the mask is needed: (byte)0xF0 becomes
			// 0xFFFFFFF0, shifts to 0x0FFFFFFF, and masks to 0xF.
			int jj = (bytes[i] >>> 4) & 0x0F; // higher order nibble
			// The loop runs twice per byte: the first pass emits the high nibble, and the
			// assignment at the end of that pass swaps in the low nibble for the second.
			for (int j=0; j<2; j++)
			{
				if (0 <= jj && jj <= 9)
				{
					sbOut.append((char)('0' + jj));  // 0 .. 9
				}
				else
				{
					sbOut.append((char)('a' + (jj-10))); // a .. f
				}
				jj = bytes[i] & 0x0F;     // lower order nibble
			}
		}
		return sbOut.toString();
	}

	/**
	 * Rotates each segment of segsize bytes in place: position i takes the byte at (i+offset) mod
	 * segsize, so with 7 and 3, abcdefg becomes defgabc. The loop needs k+segsize strictly below
	 * the length, so the final segment is never rotated: a 14-byte array rotates only bytes 0..6.
	 */
	void munge(byte[] crs, int segsize, int offset)
	{
		// Reads come from the untouched crs while writes go to tmp, and bytes outside rotated
		// segments pass through unchanged.
		byte[] tmp = new byte[crs.length];

		for (int i=0; i<crs.length; i++)
			tmp[i] = crs[i];

		for (int k=0; (k+segsize)<crs.length; k+=segsize)
		{
			for (int i=0; i<segsize; i++)
			{
				int tidx = (i+offset) % segsize;
				tmp[k+i] = crs[k+tidx];
			}
		}
		for (int i=0; i<tmp.length; i++)
			crs[i] = tmp[i];
	}

	/**
	 * Fills the key first, then the IV, from a chain of digests. Each round hashes the previous
	 * digest (from round two on), then data, then the first 8 salt bytes, and rehashes count-1
	 * more times. With SHA-1 and 16+16 bytes, round one gives the key plus IV bytes 0..3, and
	 * round two's first 12 bytes finish the IV. Null data returns zero-filled arrays, and a
	 * non-null salt needs at least 8 bytes.
	 */
	byte[][] EVP_BytesToKey(int key_len, int iv_len, MessageDigest md, byte[] salt, byte[] data, int count) {
		byte[][] both = new byte[2][];
		byte[] key = new byte[key_len];
		int key_ix = 0;
		byte[] iv = new byte[iv_len];
		int iv_ix = 0;
		both[0] = key;
		both[1] = iv;
		byte[] md_buf = null;
		int nkey = key_len;
		int niv = iv_len;
		int i = 0;
		if (data == null) {
			return (both);
		}
		int addmd = 0;
		for (;;) {
			md.reset();
			if (addmd++ > 0) {
				md.update(md_buf);
			}
			md.update(data);
			if (null != salt) {
				md.update(salt, 0, 8);
			}
			md_buf = md.digest();

			for (i = 1; i < count; i++) {
				md.reset();
				md.update(md_buf);
				md_buf = md.digest();
			}

			// Note that you copy by bytes not chars ***

			i = 0;
			if (nkey > 0) {
				for (;;) {
					if (nkey == 0)
						break;
					if (i == md_buf.length)
						break;
					key[key_ix++] = md_buf[i];
					--nkey;
					++i;
				}
			}
			// IV bytes are taken only from digest bytes left over after the key.
			if (niv > 0 && i != md_buf.length) {
				for (;;) {
					if (niv == 0)
						break;
					if (i == md_buf.length)
						break;
					iv[iv_ix++] = md_buf[i];
					--niv;
					++i;
				}
			}
			if (nkey == 0 && niv == 0) {
				break;
			}
		}

		// Only the last digest buffer is cleared; the returned key and IV arrays stay filled.
		for (i = 0; i < md_buf.length; i++) {
			md_buf[i] = 0;
		}
		return (both);
	}

	byte[] AESCBC128(boolean encrypt, byte[] data, byte[] iv, byte[] key) {

		byte[] retbuf = null;

		try {

			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			IvParameterSpec ivspec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			if (encrypt == true) {
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);

				// The prefix must stay shorter than one block, because update's output is not
				// kept. At 10 bytes it is only buffered, and doFinal emits it with the data, e.g.
				// an empty file gives 10 plaintext bytes and 16 output bytes.
				cipher.update(PREPEND_STR.getBytes());
				retbuf = cipher.doFinal(data);
			}

			return(retbuf);
		} catch (Exception e) {
			// Any cipher or key error is printed and null is returned.
			e.printStackTrace();
		}
		return(null);
	}


	public boolean transcryptFile(String inName, String outName, boolean encrypt)
	{
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			byte obba[] = obfuscationPassword.getBytes();

			// The segment size and offset feed straight into the derived key and IV, so changing
			// them changes all future output.
			munge(obba, 7, 3); // Simple obfuscation

			byte[][] bothkeyiv = EVP_BytesToKey(KEY_LEN, IV_LEN, sha1, null, obba, 1);

			File infilefh = new File(inName);
			FileInputStream infis = new FileInputStream(infilefh);
			byte[] bb = new byte[(int) infilefh.length()];
			infis.read(bb);
			infis.close();

			byte[] outbytes = AESCBC128(encrypt, bb, bothkeyiv[1], bothkeyiv[0]);

			File outfilefh = new File(outName);
			// An earlier output is left read-only by this method, so it is deleted before the new
			// stream opens.
			if (outfilefh.exists()) {
				outfilefh.delete();
				AcGlobals.debugMsg("Obfuscator.transcryptFile - output file already exists and will be deleted.");
			}
			FileOutputStream fos = new FileOutputStream(outName);
			// A null result from AESCBC128 throws here and ends in the false return below.
			fos.write(outbytes);

			fos.flush();
			fos.close();

			// Set the obfuscated file read-only
			outfilefh.setReadOnly();

			return(true);

		} catch (Exception e) {
			e.printStackTrace();
			return(false);
		}
	}


	/**
	 * Only "-e" with exactly two paths is accepted; anything else prints the usage line.
	 */
	public static void main(String[] args) {

		boolean rc = true;
		Obfuscator obs = new Obfuscator();


		if (args.length != 3) {
			System.out.println("Usage (encrypt): Obfuscator -e <infile> <outfile>");
			return;
		}

		if (args[0].equals("-e")) {
			rc = obs.transcryptFile(args[1], args[2], true);
		} else {
			System.out.println("Usage (encrypt): Obfuscator -e <infile> <outfile>");
			return;
		}
		if (! rc) {
			System.out.println("Test failed, see reason above.");
		}
		return;
	}
}
