/*
 * Reads a PAC file into a byte buffer and splits it into a fixed 56-byte header and an encrypted
 * payload. ingestPacFile then checks the magic number and an integrity value before decrypting the
 * payload. The integrity check hashes the whole buffer with SHA-1 while the 16 integrity bytes are
 * zeroed, compares the first 16 bytes of that hash with the stored value, and then restores those
 * bytes so the Base64 copy holds the file as read. Decryption uses AES-CBC-128 with the header's
 * IV and a key derived from the password. dumpContents prints the decrypted payload, so it needs a
 * successful ingestPacFile first; main runs the three steps for a path and password given on the
 * command line.
 */
package com.cisco.acprofile.Layer2;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

public class PacFile {
	public static final int TEAP_NAC_CIPHER_IV_LENGTH = 16;
    public static final int TEAP_CHECK_SUM_LEN = 16;

	// PAC file magic number
	public static final int TEAP_NAC_FILE_MAGIC_NUMBER = 328745;
	/**
	 * The header holds version (1 byte), default-password flag (1), magic number (4) and cipher
	 * suite (2), so the IV starts at 1+1+4+2 = 8. Sixteen bytes of IV put the integrity value at
	 * 24, sixteen more put the cipher MAC at 40, and sixteen more end the header at 56.
	 */
	public static final int IV_OFFSET = 8;
	public static final int INTEGRITYMAC_OFFSET=24;
	public static final int CIPHERMAC_OFFSET = 40;
	public static final int HEADER_SIZE = 56;

	private byte  version;					// Version field
	private byte  defpasswd;				// Default password field
	private int   magicNum;					// Magic Number field
	private byte  cipher[];					// Cipher suite field
	private byte  iv[];						// IV
	private byte  integritymac[];
	private byte  ciphermac[];
	private byte  pac[];
	private byte  decrypted[];				// Decrypted PAC
	private byte  wholeBase64[];
	private byte  pacfilebuf[];
	private Date  ingestedAtTime;
	private String pacFileName;

	private Layer2ProfileEditor editor = null;
	/**
	 * Initialize file from external filename
	 */
	public PacFile(String filename, Layer2ProfileEditor ed)
	{
		editor = ed;
		File pacfile = new File(filename);
		this.pacFileName = filename;
		// An empty file, or one shorter than the 56-byte header, gets an empty payload and no
		// buffer, so a later ingestPacFile fails inside its try block and returns false.
		if (pacfile.length() ==0)
		{
			dataInit(0);
		}
		else
		{
			// For a 200-byte file the payload is 200 - 56 = 144 bytes, and the buffer is sized for
			// the full 200 bytes and read with one read call.
			int facLen = (int)pacfile.length() - HEADER_SIZE;
			if (facLen < 0)
			{
				dataInit(0);
			}
			else
			{
				dataInit(facLen);
				try {
					FileInputStream facis = new FileInputStream(filename);
					pacfilebuf = new byte[HEADER_SIZE + pac.length];
					facis.read(pacfilebuf);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Initialize file from bytes
	 */
	public PacFile(byte bytes[])
	{
		// The array must hold at least HEADER_SIZE bytes, because fewer gives a negative payload
		// length and dataInit's array allocation throws. The array is kept as the buffer without a
		// copy, and ingestPacFile later writes into it.
		pacFileName = "";
		dataInit(bytes.length - HEADER_SIZE);
		pacfilebuf = bytes;
	}

    private PacFile()
    {
    	dataInit(1);
    }

	/**
	 * Allocates the header fields at their fixed sizes (a 2-byte cipher suite, and 16 bytes each
	 * for the IV and the two MACs) plus a payload of len bytes; ingestPacFile fills these arrays
	 * in place.
	 */
	private void dataInit(int len)
	{
		cipher = new byte[2];
		iv = new byte[TEAP_NAC_CIPHER_IV_LENGTH];
		integritymac = new byte[TEAP_CHECK_SUM_LEN];
		ciphermac = new byte[TEAP_CHECK_SUM_LEN];
		pac = new byte[len];
	}

	// Read number in little-endian format
	private int readNumber(byte[] bytes, int offset) {
	    int total = 0;
	    int i;

	    for (i=0; i<4; i++) {
	      total <<= 8;
	      total += bytes[offset+3-i];
	    }

	    return total;
	}

    boolean ingestPacFile(String password) {
    	try {
    		int offset = 0;

            // Header fields are copied in file order, and offset has advanced to 56 when the
            // payload starts.
            version = pacfilebuf[offset++];
            defpasswd = pacfilebuf[offset++];
            magicNum = readNumber(pacfilebuf,offset);
            offset += 4;
            cipher[0] = pacfilebuf[offset++];
            cipher[1] = pacfilebuf[offset++];

            for (int i = 0; i < TEAP_NAC_CIPHER_IV_LENGTH; i++)
            {
                iv[i] = pacfilebuf[offset++];
            }

            for (int i = 0; i < TEAP_CHECK_SUM_LEN; i++)
            {
                integritymac[i] = pacfilebuf[offset++];
            }

            for (int i = 0; i < TEAP_CHECK_SUM_LEN; i++)
            {
                ciphermac[i] = pacfilebuf[offset++];
            }

            // Every byte after the header becomes payload; the constructors size pac as the buffer
            // length minus 56, so the counts match.
            int pacOff = 0;
            while (offset < pacfilebuf.length)
            {
                pac[pacOff] = pacfilebuf[offset++];
                pacOff++;
            }

    	    new L2EncUtil();

            //ALL pac content should be included except the 16byte of integrity_check in the hash value
            { // Clear out integrity_check part
                // Bytes 24 to 39 are cleared in the buffer itself, which is why they are written
                // back further down.
                int iLoop = 0;
                int i = PacFile.INTEGRITYMAC_OFFSET;

                for (iLoop = 0; iLoop < PacFile.TEAP_CHECK_SUM_LEN; iLoop++)
                {
                    pacfilebuf[i++] = 0x00;
                }
            }

            // The hash is taken before the magic number test, but a wrong magic number still
            // returns false before any comparison.
            byte[] hash = L2EncUtil.SHA1(pacfilebuf);

            if (magicNum != PacFile.TEAP_NAC_FILE_MAGIC_NUMBER)
            {
                return false;
            }
            if (editor != null)
            	editor.debugOut("Comparing integritymac{"+L2EncUtil.convertToHexString(integritymac)
            		+"} \n     to hash{"+L2EncUtil.convertToHexString(hash)+"} ...");
            // Only the first 16 bytes of the SHA-1 digest are compared, since the stored field is
            // TEAP_CHECK_SUM_LEN bytes long; any mismatch returns false without decrypting.
            for (int i = 0; i < PacFile.TEAP_CHECK_SUM_LEN; i++)
            {
                if (integritymac[i] != hash[i])
                {
                	if (editor != null)
                		editor.debugOutln(" fails");
                    return false;
                }
            }
        	if (editor != null)
        		editor.debugOutln(" succeeds");

            // compute pac key, and descrypt pac
            try
            {
                // Any failure in deriving the key or decrypting is printed and turned into a false
                // result.
                byte[] pacKey = L2EncUtil.genPassKey(password);
            	if (editor != null)
            		editor.debugOutln("decrypting pac len:"+pac.length);
                decrypted = L2EncUtil.AESCBC128(false, pac, iv, pacKey);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
            // Hash of the decrypted PAC, for debug output
            hash = L2EncUtil.SHA1(decrypted);
        	if (editor != null)
        		editor.debugOutln("computed pac hash:"+L2EncUtil.convertToHexString(hash));


            // re-set actual hash
            { // Restore integrity_check part
                int iLoop = 0;
                int i = INTEGRITYMAC_OFFSET;

                // Restoring the saved integrity bytes before encoding makes wholeBase64 match the
                // file contents as read; ingestedAtTime records when ingestion succeeded.
                for (iLoop = 0; iLoop < TEAP_CHECK_SUM_LEN; iLoop++)
                {
                    pacfilebuf[i++] = integritymac[iLoop];
                }
            }
            wholeBase64 = Base64.encodeBytesToBytes(pacfilebuf);
            ingestedAtTime = new Date();

            return true;
    	} catch (Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }

    void dumpContents(String password)
    {
    	L2EncUtil encUtil = new L2EncUtil();
    	System.out.println("version:" +version);
    	System.out.println("defpasswd:" +defpasswd);
    	System.out.println("magicNum:" + magicNum);
    	System.out.println("cipher:"   +encUtil.convertToHexString(cipher));
    	System.out.println("iv:"       +encUtil.convertToHexString(iv));
    	System.out.println("integritymac:"   +encUtil.convertToHexString(integritymac));
    	System.out.println("ciphermac:"   +encUtil.convertToHexString(ciphermac));
    	System.out.println("pac<encrypted>:"       +formatted(encUtil.convertToHexString(pac)));
    	System.out.println("pac<decrypted>, size is " +decrypted.length+":" +formatted(encUtil.convertToHexString(decrypted)));
    }

    byte[] getPac()
    {
    	return pac;
    }

    /**
     * Splits a hex string into 32-character lines, each preceded by a line break, and ends with a
     * final break. A 70-character string yields lines of 32, 32 and 6 characters; an empty string
     * yields two line breaks.
     */
    String formatted(String hex)
    {
    	String rv = "\n";
    	int i;
    	for (i=0;i+32<hex.length();i+=32)
    	{
    		rv += hex.substring(i,i+32);
    		rv += "\n";
    	}
    	rv += hex.substring(i,hex.length());
    	rv += "\n";
    	return rv;
    }

    public static void main(String args[])
    {
    	if (args.length < 2)
    	{
    		System.out.println("Usage: PacFile <pacFile> <password>");
    		return;
    	}
    	// Any exception from loading, ingesting or dumping is printed rather than passed on.
    	try {
    		String password = args[1];

    		PacFile pf = new PacFile(args[0], null);
    		pf.ingestPacFile(args[1]);
    		pf.dumpContents(args[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
}
