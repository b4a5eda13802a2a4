package com.cisco.acprofile.Layer2;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption helpers. Profile secrets are AES-128-CBC encrypted with this editor's profile key,
 * the random IV put in front, Base64 encoded and wrapped in an EncryptedData element, which
 * DecodedInputStream replaces by the plain text on open. PAC files use AES-128-CBC with a key
 * made from the PAC password and SHA-1 for their integrity check.
 */
public class L2EncUtil
{
	public L2EncUtil()
	{
	}

	/**
	 * Encrypts the bytes with the profile key: Base64 of IV followed by the cipher text.
	 */
	public static String XMLEncStr(byte[] data)
	{
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A fresh IV is made on each call, so equal inputs give different output. For example,
			// 5 bytes become 16 of IV plus 16 of cipher text: 32 bytes, or 44 Base64 characters.
			new SecureRandom().nextBytes(iv);
			byte[] enc = AESCBC128(true, data, iv, PROFILE_KEY);
			byte[] all = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, all, 0, iv.length);
			System.arraycopy(enc, 0, all, iv.length, enc.length);
			return Base64.encodeBytes(all);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reverse of XMLEncStr.
	 */
	public static byte[] XMLDecBuf(String encoded)
	{
		try {
			// Whitespace around the Base64 text is dropped before decoding.
			byte[] all = Base64.decode(encoded.trim());
			byte[] iv = new byte[IV_LENGTH];
			// Input shorter than 16 bytes, a wrong key or bad padding all end in
			// IllegalStateException.
			byte[] enc = new byte[all.length - IV_LENGTH];
			System.arraycopy(all, 0, iv, 0, IV_LENGTH);
			System.arraycopy(all, IV_LENGTH, enc, 0, enc.length);
			return AESCBC128(false, enc, iv, PROFILE_KEY);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Wraps the cipher value in the EncryptedData element that DecodedInputStream looks for.
	 */
	public static String wrapTags(String cipherValue)
	{
		return "<EncryptedData xmlns=\"http://www.w3.org/2001/04/xmlenc#\" Type=\"http://www.w3.org/2001/04/xmlenc#Content\">"
				+ "<EncryptionMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#aes128-cbc\"/>"
				+ "<CipherData><CipherValue>" + cipherValue + "</CipherValue></CipherData></EncryptedData>";
	}

	/**
	 * Returns the cipher value of an EncryptedData element.
	 */
	public static String unWrapTags(String element)
	{
		// The first CipherValue element is used. A missing end tag throws
		// StringIndexOutOfBoundsException.
		int start = element.indexOf(CIPHER_START) + CIPHER_START.length();
		int end = element.indexOf(CIPHER_END, start);
		return element.substring(start, end);
	}

	public static byte[] SHA1(byte[] data)
	{
		try {
			return MessageDigest.getInstance("SHA-1").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The 16-byte key of a PAC password: the first bytes of its SHA-1 hash.
	 */
	public static byte[] genPassKey(String password)
	{
		// SHA-1 gives 20 bytes, and the first 16 are kept as the key.
		byte[] key = new byte[16];
		// UTF-8 is fixed so the key does not depend on the platform's default charset.
		System.arraycopy(SHA1(password.getBytes(Charset.forName("UTF-8"))), 0, key, 0, key.length);
		return key;
	}

	public static byte[] AESCBC128(boolean encrypt, byte[] data, byte[] iv, byte[] key) throws Exception
	{
		// PKCS5 padding always adds 1 to 16 bytes, so 16 bytes of input give 32 of output. A
		// 16-byte key makes this AES-128, and iv must be 16 bytes or init throws.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}

	public static String convertToHexString(byte[] data)
	{
		// Each byte becomes two lower-case digits, so 0xAB gives "ab" and the output is twice the
		// input length.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++)
			sb.append(String.format("%02x", data[i] & 0xFF));
		return sb.toString();
	}

	/**
	 * This must equal the AES block size of 16, because CBC rejects other IV lengths.
	 */
	private static final int IV_LENGTH = 16;
	private static final String CIPHER_START = "<CipherValue>";
	private static final String CIPHER_END = "</CipherValue>";
	// This editor's own key for profile secrets
	private static final byte[] PROFILE_KEY = {
		(byte) 0x31, (byte) 0x37, (byte) 0x0f, (byte) 0x77, (byte) 0xc7, (byte) 0x78, (byte) 0xa7, (byte) 0x68,
		(byte) 0x46, (byte) 0xba, (byte) 0x06, (byte) 0xb4, (byte) 0x64, (byte) 0x4B, (byte) 0x8e, (byte) 0xfd };
}
