/*
 * Runs AcProfile.main with System.out swapped for an in-memory stream. It checks the usage text
 * printed with no arguments and the type list printed for an unknown editor type.
 */
package com.cisco.acprofile;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AcProfileTest
{
	private static String run(String... args)
	{
		// The real stream is saved first and restored in finally, so a throwing main cannot leave
		// later tests writing into this buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			AcProfile.main(args);
		}
		finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void noArgumentPrintsUsage()
	{
		assertTrue(run().startsWith("java AcProfile <VPN | L2 | NAM | VpnLocal"));
	}

	@Test
	public void unknownTypePrintsTypes()
	{
		assertTrue(run("Bogus").contains("Invalid editor type.  Types are: VPN, L2/NAM"));
	}
}
