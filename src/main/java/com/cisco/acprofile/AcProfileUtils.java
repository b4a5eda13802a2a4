/*
 * Shared helpers for a profile editor: splitting and building server addresses, escaping XML text,
 * finding a profile's type, locating schema and resource files, validating profiles against XML
 * Schemas, and fetching a server's certificate chain. Most path and schema lookups ask the
 * ProfileEditorCtrl held in control, and fall back to fixed paths under XMLresources when control
 * is null. Validation runs in order: the file-name entry point detects the type with
 * getProfileType, the file entry point opens (and for nam, decodes) the file, and the stream entry
 * point loads the Schema through getSchema and validates the parsed DOM. Each validation call
 * clears the caller's StringBuffer and leaves a readable message in it on failure.
 */
package com.cisco.acprofile;

import com.cisco.acprofile.Layer2.DecodedInputStream;
import com.cisco.acprofile.Layer2.Layer2ProfileEditor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class AcProfileUtils {
	/**
	 * Editor controller used for schema paths and the nam editor; null selects the default
	 * XMLresources layout throughout the class.
	 */
	ProfileEditorCtrl control = null;

	public AcProfileUtils()
	{
		super();
	}
	/**
	 * Keeps the given controller so later lookups go through its schema paths instead of the
	 * XMLresources defaults.
	 */
	public AcProfileUtils(ProfileEditorCtrl new_control)
	{
		super();
		control = new_control;
	}

    public String wrapServerPort(String serverName, String profilePort)
    {
    	if ( (-1) == serverName.lastIndexOf(":"))
    		return "https://"+serverName+":"+profilePort;
		else
    		return "https://["+serverName+"]:"+profilePort;	    	
    }

    /**
     * Tells whether a server string already carries a port: "host:443" and "[fe80::1]:443" give
     * true, while "fe80::1", "[fe80::1]" and "host" give false; null gives false.
     */
    public boolean endsWithPort(String profileName)
    {
    	boolean rc = false;
    	if (profileName == null) {
    		return rc;
    	}
    	int colonIndex = profileName.lastIndexOf(":");
    	if ( (-1) == colonIndex ) {
    		return rc;
    	}
    	int bracketIndex = profileName.lastIndexOf("]");
    	// A bracketed address counts as having a port only when the last colon sits after the
    	// closing bracket.
    	if ( ((-1) != bracketIndex) && (bracketIndex < colonIndex) ) {
    		// Colon after the closing bracket of a "[server]" address
    		rc = true;
    	}
    	// Handle "aaa:bbb" 
    	else if ( ((-1) == bracketIndex) && (profileName.indexOf(":") == colonIndex) ) {
    		// Without brackets, a port is assumed only when there is exactly one colon, so a bare
    		// IPv6 address with several colons is not mistaken for host:port.
    		rc = true;
    	}
    	return rc;
    }
    
    public String portOf (String profileName)
    {
    	String rc = "";
    	// Assume profile name is in the format "https://server:port" or "https://[server]:port"
    	String work1=profileName.substring(8);
        int portColon=work1.lastIndexOf(":");
        rc = work1.substring(portColon+1);
        return rc;
    }
    public String serverOf (String profileName)
    {
    	String rc="";
    	// Assume profile name is in the format "https://server:port" or "https://[server]:port"
    	String work1=profileName.substring(8);
    	// Everything before the last colon is the server, so colons inside an IPv6 address stay
    	// part of it.
    	int portColon=work1.lastIndexOf(":");
    	rc=work1.substring(0,portColon);
    	// Strips the enclosing brackets when present: "[fe80::1]" becomes "fe80::1", which is the
    	// form wrapServerPort takes back.
    	if (rc.indexOf("[") == 0) {
    		rc = rc.substring(1,rc.length()-1);
    	}
    	return rc;
    }
    public String zeroPadHexByte(String hexByte)
    {
    	String rc = hexByte;
    	
    	// Only a one-character value is padded, "a" becoming "0a"; any other length, including
    	// empty, comes back unchanged.
    	switch(hexByte.length()) {
    	case 1:
    		rc = "0"+hexByte;
    	}
    	return rc;
    }

	/**
	 * Replaces all XML-relevant characters in the given string by the according
	 * entities.
	 * 
	 * @param in
	 * string to escape
	 *
	 * @return escaped string
	 */
	public static String escapeXml(final String in)
	{
		StringBuilder out = new StringBuilder();
		// Works one character at a time, so an "&" that is already part of an entity is escaped
		// again: "&lt;" becomes "&amp;lt;".
		for (int i = 0; i < in.length(); i++)
		{
			char c = in.charAt(i);
			if (c == '&')
				out.append("&amp;");
			else if (c == '<')
				out.append("&lt;");
			else if (c == '>')
				out.append("&gt;");
			else if (c == '\"')
				out.append("&quot;");
			else if (c == '\'')
				out.append("&apos;");
			else
				out.append(c);
		}
		return out.toString();
	}
	
	/**
	 * Reverses the encoding applied by <tt>escapeXml()</tt> WARNING: inequality
	 * with escapeXml():<br>
	 * escapeXml(unescapeXml(str)) does not always return back the input value!
	 *
	 * @param in
	 *            the string to decode
	 *
	 * @return the decoded string
	 */
	public static String unescapeXml(final String in)
	{
		String out = in;
		out = out.replaceAll("&apos;", "'");
		out = out.replaceAll("&quot;", "\"");
		out = out.replaceAll("&gt;", ">");
		out = out.replaceAll("&lt;", "<");
		// "&amp;" is replaced last so that text produced by earlier replacements is not decoded
		// twice; "&amp;lt;" becomes "&lt;", not "<".
		out = out.replaceAll("&amp;", "&");
		
		return out;
	}
	

	/**
	 * @param path
	 * @return profile type, "unknown" if it cannot be determined, or null on failure.
	 */
	public String getProfileType(String path)
	{
		String profileType = null;
		
		// A null or empty path returns null, not "unknown", so callers must check for both.
		if ((null == path) || path.isEmpty()) {
			AcGlobals.debugMsg("AcProfileUtils.getProfileType(): invalid parameter.");
			return null;
		}
	
		// Each manifest row is read as type name in column 0, a file extension in column 1 and an
		// optional second extension in column 2.
		String[][] serviceTypes = AcSchemaManifest.getInstance(control).getServiceTypeExtensions();
		if (null==serviceTypes) 
		{
			AcGlobals.debugMsg("AcProfileUtils.getProfileType(): error retrieving profile types.");
			return profileType;
		}

		// With no dot in the path, lastIndexOf gives -1 and the whole path is compared as the
		// extension.
		String fileExt = path.substring(path.lastIndexOf('.')+1);
		
		// ".xml" is shared by several profile types, so those files skip the extension table and
		// are typed by their root element below.
		if (fileExt.compareToIgnoreCase("xml") != 0)
		{
			for (int lx =0; lx < serviceTypes.length; ++lx)
			{
				AcGlobals.debugMsg("AcProfileUtils.getProfileType: input <"+fileExt+"> serviceTypes <"+serviceTypes[lx][1]+">");

				if (fileExt.compareToIgnoreCase(serviceTypes[lx][1]) == 0)
				{
					profileType = serviceTypes[lx][0];
					break;
				}
				// The second extension column may be null, so it is compared only when present;
				// the first matching row wins.
				if ((serviceTypes[lx][2] != null) && (fileExt.compareToIgnoreCase(serviceTypes[lx][2]) == 0))
				{
					profileType = serviceTypes[lx][0];
					break;
				}			
			}
			if (profileType != null)
				return profileType;
		}

		try {
	           DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	           factory.setNamespaceAware(true);
	           // DOCTYPE declarations are refused, so a profile that contains one fails to parse
	           // and ends up as "unknown".
	           factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	           DocumentBuilder builder = factory.newDocumentBuilder();
	           File pFile = new File(path);
	           // A missing file yields "unknown" directly, without a parse attempt.
	           if ((null == pFile) || (!pFile.exists())) {
					AcGlobals.debugMsg("AcProfileUtils.getProfileType() - error opening file.");
					return "unknown";	   
	           }
	           Document doc = builder.parse(pFile);
	           // The profile type is determined by the name of the root element
	           NodeList bNodes = doc.getChildNodes();
	           // The document's top-level children include the root element plus any comments or
	           // processing instructions; only a node whose name matches one of the listed roots,
	           // ignoring case, sets the type.
	           int j = bNodes.getLength();
	           for (int lx=0; lx < j; ++lx) {
	        	   String nodeName = bNodes.item(lx).getNodeName();
	        	   AcGlobals.debugMsg("nodes: <"+nodeName+">");
		           if (nodeName.compareToIgnoreCase("AnyConnectProfile")  == 0) {
		        	   // user profile
		        	   profileType = "user";
		        	   break;
		           }
		           if (nodeName.compareToIgnoreCase("configuration")  == 0) {
		        	   // nam
		        	   profileType = "nam";
		        	   break;
		           }
		           if (nodeName.compareToIgnoreCase("ScanSafe")  == 0) {
		        	   // web security
		        	   profileType = "websecurity";
		        	   break;
		           }
		           if (nodeName.compareToIgnoreCase("AnywherePlus")  == 0) {
		        	   // web security
		        	   profileType = "websecurity";
		        	   break;
		           }
		           if (nodeName.compareToIgnoreCase("PhoneHome")  == 0) {
		        	   // feedback
		        	   profileType = "feedback";
		        	   break;
		           }
		           if (nodeName.compareToIgnoreCase("Feedback")  == 0) {
		        	   // feedback
		        	   profileType = "feedback";
		        	   break;
		           }
		           if (nodeName.compareToIgnoreCase("cfg")  == 0) {
		        	   // AnyConnectIseCfg
		        	   profileType = "iseposture";
		        	   break;
		           }
		           if (nodeName.compareToIgnoreCase("AnyConnectLocalPolicy")  == 0) {
		        	   // vpnlocal
		        	   profileType = "vpnlocal";
		        	   break;
		           }
		           if (nodeName.compareToIgnoreCase("WebSecurity")  == 0) {
		        	   // web security
		        	   profileType = "websecurity";
		        	   break;
		           }
	        	   if (nodeName.compareToIgnoreCase("FAProfile")  == 0) {
		        	   // ampenabler
		        	   profileType = "ampenabler";
		        	   break;
	               }
	        	   if (nodeName.compareToIgnoreCase("NVMProfile")  == 0) {
		        	   // nvm
		        	   profileType = "nvm";
		        	   break;
	               }
	           }

	        } catch (Exception e) {
	           // Parse and setup errors are printed, not rethrown, so the method falls through to
	           // "unknown".
	           e.printStackTrace();
	        }

		// Any existing file whose extension and root element both go unrecognised is reported as
		// "unknown".
		if (null==profileType) {
			profileType = "unknown";
		}
		
		return profileType;
	}

	/**
	 * Opens the L2info.dat certificate file located next to the schema files.
	 * @return pointer to the DataInputStream of the certificate, null if it cannot be opened
	 */
	public DataInputStream getSignCert()
	{
		DataInputStream m_cert = null;
		try
		{
			// With a controller, the certificate file is expected in the same directory as the nam
			// schema; "/" is searched before "\\", and a path with neither separator is looked up
			// in the working directory.
			if (control != null)
			{
				AcGlobals.debugMsg("Looking for schema path for type <nam> in order to deduce the parent directory", 3);
				String stringTmp = control.getSchemaPath("nam");
				String path;
				if (stringTmp.lastIndexOf("/") != (-1))
				{
					int loc = stringTmp.lastIndexOf("/");
					path = stringTmp.substring(0, loc+1) + "L2info.dat";
				}
				else if (stringTmp.lastIndexOf("\\") != (-1))
				{
					int loc = stringTmp.lastIndexOf("\\");
					path = stringTmp.substring(0, loc+1) + "L2info.dat";
				}
				else
				{
					path = "L2info.dat";
				}
				File pFile = new File(path);
				m_cert = new DataInputStream(new FileInputStream(path));
			}
			else
			{
				// Without a controller the fixed XMLresources directory is used, relative to the
				// working directory.
				m_cert = new DataInputStream(new FileInputStream("XMLresources/"+"L2info.dat"));
			}
		}
		catch(IOException e)
		{
			// Open failures are only logged, and null is returned; the caller owns and must close
			// a stream that was opened.
			AcGlobals.debugMsg("getSignCert could not retreive a certificates", 1);
		}
		return m_cert;
	}
	
	/**
	 * Get Resource directory for profile collateral
	 * @return the resource directory path, or null if it cannot be deduced
	 */
	public String getResourcePath()
	{
		String resPath = null;
		String path = null;
		if (null != control)
		{
			AcGlobals.debugMsg("Looking for schema path for type <websecurity> in order to deduce the parent directory", 3);
			path = control.getSchemaPath("websecurity");

			if (null == path)
			{
				resPath = null;
				AcGlobals.debugMsg("No parent directory for schema files deduced", 2);
				return resPath;
			}
			File pFile = new File(path);
			AcGlobals.debugMsg("Deducing the parent directory for schema files", 3);
			// The directory holding the websecurity schema serves as the resource directory,
			// always ending in a separator so file names can be appended.
			resPath = pFile.getParent() + File.separator;
		}
		else
		{
			// Standalone mode uses the relative XMLresources directory.
			resPath = "XMLresources" + File.separator;
		}
				
		return resPath;
	}
	/**
	 * Get location of updateable location for Tower.xml file
	 * @return the directory for the tower.xml file, or null if it cannot be deduced
	 */
	public String getTowerXmlPath()
	{
		String towerPath = null;
		String path = null;
		String XmlRsrcs = "XMLresources" + File.separator;
		if (null != control)
		{
			//
			// Back out the path to the resources directory from the location
			// of the websecurity schema.
			//
			path = control.getSchemaPath("websecurity");

			if (null == path)
			{
				towerPath = null;
				return towerPath;
			}
			File pFile = new File(path);
			towerPath = pFile.getParent() + File.separator;
		}
		else
		{
			// Standalone mode prefers a subdirectory of the LOCALAPPDATA environment variable,
			// creating it when absent, and falls back to XMLresources when the variable is unset
			// or the directory cannot be made.
			String localAppData = System.getenv("LOCALAPPDATA");
			if (null != localAppData) {
				localAppData += "\\Cisco\\";
				File lFile = new File(localAppData);
				if (lFile.exists()) {
					towerPath = localAppData;
				} else if ( lFile.mkdirs() ){
					towerPath = localAppData;
				} else {
					// Reached when mkdirs fails, so the fallback location is used.
					towerPath = XmlRsrcs;
				}
			} else {
				towerPath = XmlRsrcs;
			}
		}
				
		return towerPath;
	}
	/**
	 * Using the same method as getSchema, this routing
	 * determines the name of the File used to validate agains the XML Schema
	 * @param type
	 * the schema type
	 *
	 * @return schema file path, null if the type is invalid
	 */
	public String getResourceFullPath(final String type) 
	{
		AcGlobals.debugMsg("AcProfileUtils.getResourceFullPath("+type+")");
		String path = null;
		// Resolves the same location getSchema loads from, but returns the path only and does not
		// check that the file exists.
		if (null != control)
		{
			path = control.getSchemaPath(type);
		}
		else
		{
			AcGlobals.debugMsg("AcProfileUtils.getResourceFullPath: using default paths and names to get schemas.");

	        // Default mode maps the type to a file name through AcGlobals.SchemaFiles; an unknown
	        // type or an empty name returns null.
	        String resource = (String) AcGlobals.SchemaFiles.get(type);
	        if ((null==resource) || resource.length() == 0)
	        {
	        	AcGlobals.debugMsg("AcProfileUtils.getResourceFullPath - invalid resource type <"+type+">");
	        	return path;
	        }
	        path = "XMLresources/" + resource;
		}
		
		AcGlobals.debugMsg("AcProfileUtils.getResourceFullPath File Path: <"+path+">");
		return path;		
	}

	/**
	 * Determines the XML Schema for the given profile type.
	 * @param type
	 * the schema type
	 *
	 * @return Schema for the type, null else
	 */
	public Schema getSchema(final String type) 
	{
		AcGlobals.debugMsg("AcProfileUtils.getSchema("+type+")");
		if (null != control)
		{
			// With a controller, schema loading and any caching are left to it entirely.
			return control.getSchema(type);
		}
		else
		{
			AcGlobals.debugMsg("AcProfileUtils.getSchema: using default paths and names to get schemas.");

	        String resource = (String) AcGlobals.SchemaFiles.get(type);
	        if ((null==resource) || resource.length() == 0)
	        {
	        	AcGlobals.debugMsg("AcProfileUtils.getSchema - invalid schema type <"+type+">");
	        	return null;
	        }
	        String path = "XMLresources/" + resource;
			Schema schema = null;
			
			AcGlobals.debugMsg("AcProfileUtils.getSchema File Path: <"+path+">");
			try
			{
				ClassLoader loader = getClass().getClassLoader();        
				File xsdFile = new File(path);
				AcGlobals.debugMsg("AcProfileUtils.getSchema: absolute file path: <"+xsdFile.getAbsolutePath() +">");
				// A schema file relative to the working directory is tried first; otherwise the
				// same relative path is looked up as a class-path resource, for example inside the
				// packaged jar.
				if (xsdFile.exists()) {
					schema = 
							SchemaFactory.newInstance(
									XMLConstants.W3C_XML_SCHEMA_NS_URI)
									.newSchema(xsdFile);
				} else {
					AcGlobals.debugMsg("AcProfileUtils.getSchema: schema file not found");
					URL xsdURL = loader.getResource(path);
					schema = 
							SchemaFactory.newInstance(
									XMLConstants.W3C_XML_SCHEMA_NS_URI)
									.newSchema(xsdURL);
				}
			}
			catch(Exception e)
			{
				// Any load failure is printed and reported as null, which validateProfile turns
				// into an "Invalid or unknown schema" result.
				e.printStackTrace();
				return null;
			}
			
			return schema;			
		}
	}

	/**
	 *
	 * @param type
	 * the type of the stream
	 * @param file
	 * the file
	 * @param sb
	 * String Buffer for error message generated
	 * @return null profile is valid; else exception object for error.
	 */
	public Exception validateProfile(final String type, final String file, StringBuffer sb)
	{
		// Starts non-null so that the type-specific validation below runs unless the
		// websecurity_3_0 attempt already succeeded.
		Exception rc = new ProfileException("Profile Validation has not been performed");
		if ((null == file) || file.isEmpty()) {
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid parameter.");
			return new ProfileException("Invalid file parameter");
		}

		AcGlobals.debugMsg("AcProfileUtils.validateProfile(): file name <"+file+">");
		try
		{
			InputStream is = null;
			//
			// The Layer 2 profile saved to disk is encoded, if this is a nam profile
			// decode it before validating it.
			//
			if (type.equals("nam")) {
				Layer2ProfileEditor profEditor = null;
				// nam profiles on disk are encoded, so they are read through DecodedInputStream,
				// which is given the controller's editor when there is one and null otherwise.
				profEditor = (control == null) ? null : (Layer2ProfileEditor) control.editor;
				is = new DecodedInputStream(file,profEditor); 
			} else {
				is = new FileInputStream(file);
			}
			//
			// For websecurity first try the most recent schema version, then fall back
			// to the given type for backward compatibility.
			//
			if (type.equals("websecurity")) {
				// websecurity profiles are first checked against websecurity_3_0; on failure the
				// message is cleared and the file is reopened, because the first validation
				// consumed the stream.
				try {
					rc = validateProfile("websecurity_3_0", is, sb);
					if (rc != null) {
						AcGlobals.debugMsg("AcProfileUtils.validateProfile(): backward compatibility WebSecurity test, pass through");
						sb.setLength(0);
						is.close();
						is = new FileInputStream(file);
					}
				} catch (Exception e) {
					rc = e;
					AcGlobals.debugMsg("AcProfileUtils.validateProfile(): backward compatibility WebSecurity test, pass through");
					sb.setLength(0);
					is.close();
					is = new FileInputStream(file);
				}
			}
			// rc is null only after a successful websecurity_3_0 check, and in that case the plain
			// type is not validated again.
			if (rc != null) {
				rc = validateProfile(type, is, sb);
			}
			is.close();

		}
		catch(Exception e)
		{
			sb.setLength(0);
			// Throwable.toString gives "ClassName: message"; removing the class-name prefix leaves
			// only the message for the user, and rc keeps its last value, which is non-null unless
			// websecurity_3_0 passed.
			String exText = e.toString().replace(e.getClass().getName()+": ","");
			sb.append("Schema Validation failed:\n" + exText);
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid profile. <Schema Validation failed\n" + e.toString() +">");
		}

		return rc;
	}

	/**
	 *
	 * @param type
	 * the type of the stream
	 * @param iStream
	 * the stream that is to be validated
	 * @param sb
	 * String Buffer for error message generated
	 * @return null profile is valid; else exception object for error.
	 */
	public Exception validateProfile(final String type, final InputStream iStream, StringBuffer sb)
	{
		Exception rc = null;
		Document xmlfile = null;
		// The buffer is cleared first so it holds only this call's message; it stays empty when
		// validation passes.
		sb.setLength(0);

		try {
			// A stream whose available() reports zero or fewer bytes is rejected as missing or
			// empty before any parsing.
			if ((null == iStream ) || (0>=iStream.available()) ) {
				AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid input stream");
				sb.append("Invalid input file name or file does not exist.");
				return new ProfileException("Invalid input stream");
			}
		} catch (IOException e) {
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid input stream");
			sb.append("IO Exception.  Invalid input stream.");
			return new ProfileException("Invalid input stream");
		}
		// "unknown" is the marker getProfileType returns, so it is refused here like a missing
		// type.
		if ((null == type) || type.isEmpty() || (type.compareToIgnoreCase("unknown") == 0)) {
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid or unknown Profile type.");
			sb.append("Invalid or unknown Profile type.");
			return new ProfileException("Invalid or unknown profile type");
		}
		
		// Schema lookup follows the same controller-or-default rule as getSchema; null means the
		// type has no loadable schema.
		Schema schma = getSchema(type);
		if (null==schma)
		{
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid or unknown schema.");
			sb.append("Invalid or unknown schema.");
			return new ProfileException("Invalid or unknown schema");
		}
		
		AcGlobals.debugMsg("AcProfileUtils.validateProfile( <InputStream> ): iStream: <"+iStream.toString()+">");

		try
		{
			Validator validator = schma.newValidator();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// DOCTYPE declarations are refused before parsing, and namespace awareness is needed
			// so schema-qualified elements match the XSD.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();

			xmlfile = db.parse(iStream);

			DOMSource dom = new DOMSource(xmlfile);

			// Validating the parsed DOM means XML syntax errors surface from parse and schema
			// violations from validate, and both land in the catch below.
			validator.validate(dom);
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): profile passes validation.");
		}
		catch(Exception e)
		{
			sb.setLength(0);
			// Strips the exception class name so the buffer holds only the readable reason after
			// "Schema Validation failed:".
			String exText = e.toString().replace(e.getClass().getName()+": ","");
			sb.append("Schema Validation failed:\n" + exText);
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid profile. <Schema Validation failed\n" + e.toString()+">");
			return new ProfileException("Schema validation failed");
		}		
		// Still null here, which tells the caller that the profile passed.
		return rc;
	}
	
	/**
	 *
	 * @param file
	 * the file
	 * @param sb
	 * String Buffer for error message generated
	 * @return null profile is valid; else exception object for error.
	 */

	public Exception validateProfile(final String file, StringBuffer sb)
	{
		sb.setLength(0);
		if ((null == file) || file.isEmpty()) {
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid parameter.");
			sb.append("Invalid input filename or file does not exist.");
			return new ProfileException("Invalid file parameter");
		}

		// Type detection runs first, so a file whose type cannot be told fails with a type message
		// before anything is opened for validation.
		String profileType = getProfileType(file);
		if ((null == profileType) || profileType.isEmpty() || (profileType.compareToIgnoreCase("unknown") == 0)) {
			AcGlobals.debugMsg("AcProfileUtils.validateProfile(): invalid or unknown Profile type.");
			sb.append("Invalid or unknown Profile type.");
			return new ProfileException("Invalid or unknown profile type");
		}
		
		// Passes on to the file-based overload, which handles nam decoding and the websecurity
		// fallback.
		return validateProfile(profileType, file, sb);
	}

	
	/*****************************************************************
	 * on the fly ssl cert retrieving
     *****************************************************************/
    private static class CustomizedHostnameVerifier implements HostnameVerifier {
        /**
         * Returns true for every host, so a certificate whose names do not match the URL host does
         * not stop the connection before the chain is read.
         */
        public boolean verify(String urlHostName, SSLSession session) {
            return true;
        }
    }

	/**
	 * Connects over HTTPS and returns the chain the server presented, or null after any error,
	 * with every failure printed to standard output.
	 */
	public Certificate[] getCertChain(String urlString)
	{
		Certificate[] cert = null;
	    HttpsURLConnection con = null;

        SSLSocketFactory sslSocketFactory = null;
        // This trust manager performs no checks, so the handshake finishes for any chain,
        // self-signed ones included, and the chain can then be read.
        TrustManager[] trustAllCerts = new TrustManager[]
        {
                new X509TrustManager()
                {
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() { return null; }
                    public void checkClientTrusted(X509Certificate[] certs, String authType) { }
                    public void checkServerTrusted(X509Certificate[] certs, String authType) { }
                }
        };
        try
        {
            // If building the custom context fails, the connection still runs with the default
            // socket factory, which can reject untrusted chains.
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        }
        catch(Exception e)
        {
            System.out.println("Exception:" + e);
        }

	    try
	    {
	        URL url = new URL(urlString);

	        URLConnection conTmp = url.openConnection();
	        // Both connect and read are capped at 4000 ms so an unreachable server cannot stall
	        // the caller for long.
	        conTmp.setConnectTimeout(FOUR_SECONDS_IN_MS); // 4 seconds 
	        conTmp.setReadTimeout(FOUR_SECONDS_IN_MS);

	        con = (HttpsURLConnection) conTmp;
            // The custom factory is set only when it was built successfully.
            if (sslSocketFactory != null) {
                con.setSSLSocketFactory(sslSocketFactory);
            }
            con.setHostnameVerifier(new CustomizedHostnameVerifier());

            con.connect();
	    }
	    catch(MalformedURLException e)
	    {
	        System.out.println("MalformedURLException:" + e);
	    }
	    catch(IOException e)
	    {
            System.out.println("IOException:" + e);
        }

	    try
	    {
	        // If the connection was never made, this call throws, the exception is printed, and
	        // null is returned.
	        cert = con.getServerCertificates();
	    }
	    catch(Exception e)
	    {
	        System.out.println("Exception:" + e);
	    }

	    return cert;
	}
	
	/**
	 * 4 * 1000 = 4000 ms, used for both the connect and read timeouts in getCertChain.
	 */
	public static int FOUR_SECONDS_IN_MS = 4*1000;
	
	/**
	 * @param control
	 */
	public static void testAcProfileUtils(ProfileEditorCtrl control)
	{
		// Runs the manifest's own test with the controller, then constructs an instance with it.
		AcSchemaManifest.testAcSchemaManifest(control);
		AcProfileUtils test = new AcProfileUtils(control);
	}
	
    /**
     * Turns bytes into uppercase hex with two digits per byte; null gives an empty string.
     */
    public static String binarytToHex(byte[] ba) 
	{
	    if (null == ba) {
	        return "";	    
	    }
	    StringBuffer hex = new StringBuffer();
	    
	    for (int i = 0; i < ba.length; i++) {
	        // Masking with 0xFF turns a negative byte into 0 to 255, so (byte)-1 gives "ff", not
	        // "ffffffff".
	        String tok = Integer.toHexString( 0xFF & ba[i] );
	        if ( 1 == tok.length() ) {
	            tok = "0" + tok;
	        
	        }
	        hex.append(tok);
	    }
	    
	    // Uppercasing is done once at the end; the bytes 0x0A and 0xFF give "0AFF".
	    return hex.toString().toUpperCase();
	}
}
