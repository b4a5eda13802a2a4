package com.cisco.acprofile.Layer2;

/**
 * Base64 encoding of binary data in profiles (PAC files, mobile NVM profiles, signing keys).
 * The JDK's encoder does the work; decoding accepts text broken into lines.
 */
public class Base64
{
	public static byte[] decode(String s)
	{
		// The MIME decoder skips line breaks and any other characters outside the Base64 alphabet.
		return java.util.Base64.getMimeDecoder().decode(s);
	}

	public static String encodeBytes(byte[] source)
	{
		// The output is one padded line with no line breaks.
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] encodeBytesToBytes(byte[] source)
	{
		return java.util.Base64.getEncoder().encode(source);
	}
}
