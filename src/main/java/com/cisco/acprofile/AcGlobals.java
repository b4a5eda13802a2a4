/*
 * Holds process-wide settings and helpers shared by the profile editors: tables linking profile
 * types to schema and default files, a standalone flag, and a debug level with the stream that
 * debug output goes to. loadPEProfile reads ProfileEditor.xml from the resource directory and may
 * change the debug level and redirect output to a log file, so it should run before the messages
 * it is meant to govern. debugMsg writes to that stream only when the current level is at least
 * the message's level. The remaining methods are file helpers for copying, reading and naming
 * profile files.
 */
package com.cisco.acprofile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AcGlobals
{
	// *** Constants. ***
	//
	private static final int DEFAULT_DEBUG_LEVEL = 3;
	private static final String peProfile = "ProfileEditor.xml";
	// Profile type identifiers.
	public static final String PROFILE_TYPE_VPN = "user";
	public static final String PROFILE_TYPE_VPN_MGMT = "vpn-mgmt";
	public static final String PROFILE_TYPE_NAM = "nam";
	public static final String PROFILE_TYPE_NAM_CVT = "nam_cvt";
	public static final String PROFILE_TYPE_NAM_5_0 = "nam_5_0";
	public static final String PROFILE_TYPE_NAM_5_1 = "nam_5_1";    
    public static final String PROFILE_TYPE_NAM_5_1_1 = "nam_5_1_1";
	public static final String PROFILE_TYPE_SERVICE = "ServiceProfileManifest";
	public static final String PROFILE_TYPE_UNKNOWN = "unknown";
	public static final String PROFILE_TYPE_UNKNOWN_DESC = "Unknown";
	public static final String PROFILE_TYPE_VPN_LOCAL = "vpnlocal";
	public static final String PROFILE_TYPE_PHONE_HOME = "feedback";
	public static final String PROFILE_TYPE_NAC = "iseposture";
    public static final String PROFILE_TYPE_AMP = "ampenabler";
    public static final String PROFILE_TYPE_NVM = "nvm";
    public static final String PROFILE_SIGN_CERT = "L2info.dat";
	public static final String PROFILE_NAM_DEFAULTS = "NAM_Profile_Default";
	public static final String PROFILE_NAC_DEFAULTS = "ISE_Posture_Profile_Default";

	/**
	 * Keyed by profile type id or default-profile name; values are bare file names, .xsd for
	 * schemas and .xml for default or manifest files.
	 */
	public static final HashMap SchemaFiles;
	/**
	 * Reverse lookup from schema file name to profile type; the NAM version variants, vpnlocal and
	 * the web security types have no entry here.
	 */
	public static final HashMap SchemaElementToTypeMap;
	
    static
    {
        // Profile type -> schema (or default profile) file name.
        SchemaFiles = new HashMap();
		SchemaFiles.put(PROFILE_TYPE_VPN, "AnyConnectProfile.xsd");
		SchemaFiles.put(PROFILE_TYPE_VPN_MGMT, "AnyConnectProfile.xsd");
		SchemaFiles.put(PROFILE_TYPE_NAM, "configuration.xsd");
		SchemaFiles.put(PROFILE_TYPE_NAM_5_0, "configuration.xsd");
		SchemaFiles.put(PROFILE_TYPE_NAM_5_1, "configuration.xsd");
		SchemaFiles.put(PROFILE_TYPE_NAM_5_1_1, "configuration.xsd");
		SchemaFiles.put(PROFILE_TYPE_NAM_CVT, "configuration.xsd");
		SchemaFiles.put(PROFILE_TYPE_NAC, "ISEPostureCFG.xsd");
		SchemaFiles.put(PROFILE_NAC_DEFAULTS, "ISEPostureCFG.xml");
		SchemaFiles.put(PROFILE_TYPE_SERVICE, "ServiceProfileManifest.xml");
		SchemaFiles.put(PROFILE_NAM_DEFAULTS, "NAM_Profile_Default.xml");
		SchemaFiles.put(PROFILE_TYPE_VPN_LOCAL, "AnyConnectLocalPolicy.xsd");
		SchemaFiles.put(PROFILE_TYPE_PHONE_HOME, "feedback.xsd");
		SchemaFiles.put(PROFILE_TYPE_AMP, "FAProfile.xsd");
		SchemaFiles.put(PROFILE_TYPE_NVM, "NVMProfile.xsd");
		SchemaFiles.put("websecurity", "WebSecurity.xsd");
		SchemaFiles.put("websecurity_3_0", "WebSecurity.xsd");
		SchemaFiles.put("WebSecurity_Profile_Default", "WebSecurity_Profile_Default.xml");
		
        SchemaElementToTypeMap = new HashMap();
		SchemaElementToTypeMap.put("AnyConnectProfile.xsd", PROFILE_TYPE_VPN);
		SchemaElementToTypeMap.put("AnyConnectProfile.xsd", PROFILE_TYPE_VPN_MGMT);
		SchemaElementToTypeMap.put("configuration.xsd", PROFILE_TYPE_NAM);
		SchemaElementToTypeMap.put("feedback.xsd", PROFILE_TYPE_PHONE_HOME);
        SchemaElementToTypeMap.put("ISEPostureCFG.xsd", PROFILE_TYPE_NAC);
        SchemaElementToTypeMap.put("ServiceProfileManifest.xml", PROFILE_TYPE_SERVICE);
        SchemaElementToTypeMap.put("FAProfile.xsd", PROFILE_TYPE_AMP);
        SchemaElementToTypeMap.put("NVMProfile.xsd", PROFILE_TYPE_NVM);
    }
	
	
	/**
	 * Set by the application entry point; forceFileExtension does nothing unless it is true.
	 */
	static private boolean isStandalone = false;
	static private int debugLevel = DEFAULT_DEBUG_LEVEL;
	static private int previousDebugLevel = DEFAULT_DEBUG_LEVEL;
	/**
	 * Debug output goes to standard output until loadPEProfile opens a log file.
	 */
	static private PrintStream theLog = System.out;


	/**
	 * Best-effort: a missing resource path or file skips loading, and any exception, including a
	 * DOCTYPE refused by the disallow-doctype-decl feature, is printed and leaves the settings
	 * read so far in place.
	 */
	public static final void loadPEProfile(ProfileEditorCtrl control)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			final String feature = "http://apache.org/xml/features/disallow-doctype-decl";
			dbf.setFeature(feature, true);
			DocumentBuilder docBuild = dbf.newDocumentBuilder();
			AcProfileUtils utils = new AcProfileUtils(control);
			String path = utils.getResourcePath();
			// The resource path is joined to the file name without a separator, so it must already
			// end in one.
			File file = (null == path ? null : new File(path + peProfile));
			
			if(null != file && file.exists())
			{
				Document document = docBuild.parse(file);
				NodeList children = document.getChildNodes();
				int numChilds = children.getLength();
		
				for(int index = 0; index < numChilds; index++)
				{
					Node node = children.item(index);
					String nodeName = node.getNodeName();
					// Only the first top-level ProfileEditor node, matched case-insensitively, is
					// read; the break below ends the scan.
					if(0 == nodeName.compareToIgnoreCase("ProfileEditor"))
					{
						NodeList peChildren = node.getChildNodes();
						for(int j = 0; j < peChildren.getLength(); j++)
						{
							Node peNode = peChildren.item(j);
							String peNodeName = peNode.getNodeName();
							if(null != peNodeName)
							{
								if(peNodeName.toLowerCase().equals("debug"))
								{
									Element elem = (Element)peNode;
									// getAttribute yields an empty string when the attribute is
									// absent, which parseInt rejects, so a missing or non-numeric
									// level keeps the previous debugLevel.
									String s = elem.getAttribute("level");
									if (null != s)
									{
										try {
											debugLevel = Integer.parseInt(s);
										}
										catch (NumberFormatException ex)
										{
										}
									}
									// The element text, used untrimmed, names a log file relative
									// to the resource path: <debug level="5">pe.log</debug> sets
									// level 5 and logs to path + pe.log.
									String logFileName = elem.getTextContent();
									if(null != logFileName && false == logFileName.trim().isEmpty())
									{
										File lf = new File(path + logFileName);
										// An existing log is appended to, otherwise PrintStream
										// creates it; the dated banner separates runs in the same
										// file.
										theLog = ((true == lf.exists()) ? new PrintStream(new FileOutputStream(lf, true)) : new PrintStream(lf));
										theLog.println("********************  " + new Date(System.currentTimeMillis()) + "  ********************");
						            }
								}
							}
						}
						
						break;
					}
				}
			}
		}
		catch(Exception msg)
		{
			System.out.println("Exception:" + msg);
			msg.printStackTrace();
		}
	}


	public static final void setIsStandalone(boolean stdalone)
	{
		isStandalone = stdalone;
	}


	public static final boolean isStandalone()
	{
		return isStandalone;
	}
	
	
	public static int getDebugLevel()
	{
		return debugLevel;
	}
	
	
	public static final void setDebugLevel(int level)
	{
		debugLevel = level;
	}
	

	public static final void debugMsg(String msg)
	{
		debugMsg(msg, DEFAULT_DEBUG_LEVEL);
	}
	
	
	/**
	 * With debugLevel 3, messages of level 2 and 3 print and level-4 ones are dropped.
	 */
	public static final void debugMsg(String msg, int level)
	{
		if(debugLevel >= level)
		{
			theLog.println(msg);
		}
	}
	
	
	// For debugging; dumps a stack trace with a user message.
	public static final void debugStackTrace(String msg)
	{
		// Throwing and catching a local exception captures the stack at this point and prints it
		// with the message to standard error; the caller then continues normally.
		try {
			class myException extends Exception {
				public myException(String s)
				{
					super(s);
				}
			}
			throw new myException(msg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	public static final void copyFile(File input, File output)
	{
		debugMsg("Copying File \"" + input.getAbsolutePath() + "\" to \"" + output.getAbsolutePath() + "\"", 2);
		try
		{
			// Decodes and re-encodes as UTF-8 one character at a time, so bytes that are not valid
			// UTF-8 are replaced rather than copied as-is; the output file is truncated first.
			InputStreamReader in = new InputStreamReader(new FileInputStream(input), Charset.forName("UTF-8"));
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(output), Charset.forName("UTF-8"));
			
			int c;
			
			while((c = in.read()) != -1)
			{
				out.write(c);
			}
			in.close();
			out.close();
		}
		catch(Exception msg)
		{
			// Failures go to a parentless modal dialog and are not passed to the caller.
			JOptionPane.showMessageDialog(null,  "Error reading/writing file.  Possible write protection problem.",  "Error", JOptionPane.ERROR_MESSAGE);
			msg.printStackTrace();
		}
	}


	// Returns the file extension immediately after the last '.' delimiter,
	// or null if the file name itself has none.
	public static final String getLastFileExtension(String filename)
	{
		if(null != filename && false == filename.isEmpty())
		{
			int pos = filename.lastIndexOf('.');
			if(-1 == pos)
			{
				return null;
			}
			File file = new File(filename);
			// With '/' as separator, "/a.b/profile" has its last '.' in the directory part and
			// yields null, "/dir/x.tar.gz" yields "gz", and "name." yields an empty string.
			int sepPos = filename.lastIndexOf(File.separator);
			// If the last instance of the '.' is in the directory path instead of the file name,
			// then the file itself has no delimiting '.'
			if(sepPos > pos)
			{
				return null;
			}
			else
			{
				return filename.substring(pos + 1);
			}
		}
		
		return null;
	}
	

	public static final File forceFileExtension(File tmpFile, String newExtension)
	{
		// Outside standalone mode the file comes back unchanged, even when null.
		if(false == isStandalone())	{ return tmpFile;	}
		
		if(null != tmpFile && null != newExtension)
		{
			if(false == newExtension.startsWith("."))
			{
				newExtension = "." + newExtension;
			}
			String absolutePath = tmpFile.getAbsolutePath();
			String ext = AcGlobals.getLastFileExtension(absolutePath);
			// Only a path with no extension gets one: "/tmp/p" with "xml" becomes "/tmp/p.xml",
			// while "/tmp/p.txt" is returned as is.
			if(null == ext)
			{
				String tmp = absolutePath + newExtension;
				tmpFile = new File(tmp);						
			}
			return tmpFile;
		}
		else
		{
			AcGlobals.debugMsg("AcGlobals.forceFileExtension() invalid parameter.");
			return null;
		}		
	}
	
	
	public static final String readFile(File file) throws IOException
	{
		// FileReader uses the platform default charset, unlike copyFile's fixed UTF-8.
		BufferedReader reader = new BufferedReader(new FileReader (file));
		String line = null;
		StringBuilder stringBuilder = new StringBuilder();
		String ls = System.getProperty("line.separator");

		try {
			while((line = reader.readLine()) != null) {
				stringBuilder.append(line);
				// Every line, the last included, ends with the platform line separator, so "\r\n"
				// and "\n" endings in the file both come out the same.
				stringBuilder.append(ls);
			}

			return stringBuilder.toString();
		} finally {
			reader.close();
		}      
	}
	
	
}
