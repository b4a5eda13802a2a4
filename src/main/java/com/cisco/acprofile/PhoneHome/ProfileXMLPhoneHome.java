/*
 * Converts between the feedback profile XML and the editor's settingsPanel widgets. Loading checks
 * the file against the schema, parses it into a DOM and clears the editor. It then copies each
 * known child of the first Feedback element into its checkbox or text field, splitting interval
 * seconds into day, hour, minute and second fields. Saving does the reverse: it writes the XML by
 * hand to a temporary file, checks that file against the same schema and copies it over the target
 * only if it passes. Failures are reported through the editor's validation fields and errorBuffer,
 * not by throwing.
 */
package com.cisco.acprofile.PhoneHome;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProfileXMLPhoneHome {
	
	private static final int SECONDS_PER_DAY    = 86400;
	private static final int SECONDS_PER_HOUR   = 3600;
	private static final int SECONDS_PER_MINUTE = 60;
	
	
    private static final String TAG_PHONEHOME_PROFILE       = "Feedback";
	private static final String TAG_SERVICE_DISABLE         = "ServiceDisable";
	private static final String TAG_INCLUDECRASHREPORT      = "IncludeCrashReport";
	private static final String TAG_CUSTOMERID              = "CustomerID";
	private static final String TAG_PHONEHOMESERVERURL      = "ServerURL";
	private static final String TAG_CERTHASH                = "ServerCertHash";
	private static final String TAG_SELFSIGNEDCERTOK        = "SelfSignedCertOK";
	private static final String TAG_PHONEHOMEINTERVAL       = "FeedbackInterval";
	private static final String TAG_CHECKCRASHINTERVAL      = "CheckCrashInterval";
	
	
	/**
	 * Defaults of 259200 seconds (3 days) and 86400 seconds (1 day); nonDefaultSuperAdminValues
	 * compares the form against these and the other DEFAULT_ constants.
	 */
	private static final int DEFAULT_PHONE_HOME_INTERVAL = 
		3 * SECONDS_PER_DAY;
	private static final int DEFAULT_CHECK_CRASH_INTERVAL =
		SECONDS_PER_DAY;
	private static final boolean DEFAULT_SELF_SIGNED_CERT =
		false;
	private static final String DEFAULT_PHONE_HOME_URL =
		"";
	private static final String DEFAULT_CERT_HASH =
		"";
    
    
    PhoneHomeEditor editor;

    /**
     * Collects schema or parse error text for one load; openProfilePath returns it to its caller.
     */
    StringBuffer errorBuffer = new StringBuffer();
    
    /**
     * Parsing happens inside the constructor, so callers check editor.validationError afterwards
     * rather than a return value.
     */
    public ProfileXMLPhoneHome(File filename, PhoneHomeEditor editor){
    	this.editor = editor;
        parseXML(filename, errorBuffer);
    }
    	
    /**
     * Builds a write-only instance; nothing is parsed.
     */
    public ProfileXMLPhoneHome(PhoneHomeEditor editor){
    	this.editor = editor;
    }

	
	public Exception schemaValidate(File filename, StringBuffer errorBuffer)
	{
		Exception exp = null;
		
		// A non-null exception means the file failed the schema; the failure is recorded on the
		// editor and shown right here as a schema-validation error dialog.
		exp = editor.validateProfile("feedback", filename,
			errorBuffer);
		
		if (null != exp)
		{
			editor.validationError = true;
			editor.validationMessage = errorBuffer.toString();
			editor.validationException = exp;
			editor.errMessageFormatter(errorBuffer.toString(),
					AbstractEditor.ErrorType.SCHEMA_VALIDATION);
			
		} else
		{
			AcGlobals.debugMsg("ProfileXMLPhoneHome.schemaValidate(): " + 
				"profile passes validation.");
		}

		return exp;					
	}

    boolean parseXML(File filename, StringBuffer errorBuffer) {
    	
		try {
			
			Exception exp = schemaValidate(filename, errorBuffer);
			if (null != exp)
			{
				AcGlobals.debugMsg("ProfileXMLPhoneHome.parseXML() - " +
				"schema validation failed");
				editor.validationError = true;
				editor.validationMessage = errorBuffer.toString();
				editor.validationException = exp;
				return false;
			}
		
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With this parser feature on, parse rejects any document that contains a DOCTYPE
			// declaration.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setNamespaceAware(true);
		
			DocumentBuilder builder = null;
			Document document = null;
			Element topElem;
		
			builder = factory.newDocumentBuilder();
			document = builder.parse(filename);
		
			AcGlobals.debugMsg("ProfileXMLPhoneHome.parseXML()");
			
			// clean GUI...
			editor.reset();

			
			// Only the first Feedback element is read; if there is none, topElem is null and the
			// exception from the next line is reported through the catch block.
			topElem = (Element)
			  document.getElementsByTagName(TAG_PHONEHOME_PROFILE).item(0);
			NodeList elemList = topElem.getChildNodes();
			
		    
			// Whitespace text nodes and unknown elements match none of the names and are skipped;
			// a node is cast to Element only after its name matches.
			for (int i= 0,iLen=elemList.getLength(); i< iLen; i++)
			{
				Node node = elemList.item(i);
				
                
				// ServiceDisable is stored inverted against the enable checkbox, so true in the
				// file clears chbServiceEnable.
				if ( TAG_SERVICE_DISABLE.equals(node.getNodeName()) )
					parseSingleBooleanField((Element) node, 
							editor.settingsPanel.chbServiceEnable, true);
				
				if ( TAG_INCLUDECRASHREPORT.equals(node.getNodeName()) )
					parseSingleBooleanField((Element) node, 
							editor.settingsPanel.chbIncludeCrashReport, false);
		          
				if ( TAG_CUSTOMERID.equals(node.getNodeName()) )
					parseSingleTextField((Element) node, 
							editor.settingsPanel.txtCustomerID);

				if ( TAG_PHONEHOMESERVERURL.equals(node.getNodeName()) )
					parseSingleTextField((Element) node, 
							editor.settingsPanel.txtPhoneHomeURL);

				if ( TAG_CERTHASH.equals(node.getNodeName()) )
					parseSingleTextField((Element) node, 
							editor.settingsPanel.txtCertHash);
				
				if ( TAG_SELFSIGNEDCERTOK.equals(node.getNodeName()) )
					parseSingleBooleanField((Element) node, 
							editor.settingsPanel.chbSelfSignedCert, false);

				if ( TAG_PHONEHOMEINTERVAL.equals(node.getNodeName()) )
					parseSecondsCounter((Element) node, 
							editor.settingsPanel.txtPhoneHomeDays, 
							editor.settingsPanel.txtPhoneHomeHours, 
							editor.settingsPanel.txtPhoneHomeMins, 
							editor.settingsPanel.txtPhoneHomeSecs);

				if ( TAG_CHECKCRASHINTERVAL.equals(node.getNodeName()) )
					parseSecondsCounter((Element) node, 
							editor.settingsPanel.txtCheckCrashDays, 
							editor.settingsPanel.txtCheckCrashHours, 
							editor.settingsPanel.txtCheckCrashMins, 
							editor.settingsPanel.txtCheckCrashSecs);
			}
                
			return true;
		}
		catch (Exception exc) {			
			// wrap the exception text into lines of at most 100 characters,
			// breaking at spaces where possible
			int beginning    = 0;
			// Example: for a 230-character message whose last space at or before index 100 is at
			// 95, the first chunk is characters 0 to 94 and scanning resumes at 95, so the next
			// chunk starts with that space; with no space in range, the chunk is cut at exactly
			// 100 characters.
			int last         = exc.toString().length();
			exc.printStackTrace();
			while ( (last - beginning) > 100 ) {				
				int end = beginning + 100;
				while ( end > beginning && (exc.toString().charAt(end) != ' ') ) { end--; }  
				if (end == beginning)
					end = beginning + 100;
				
				errorBuffer.append("" + exc.toString().substring(beginning, end) + "\n");
				beginning = end;
			}
			errorBuffer.append("" +
							   exc.toString().substring(beginning, last));
			// These are the same flags schemaValidate sets, so callers handle parse and I/O errors
			// the same way as schema failures.
			editor.validationError = true;
			editor.validationMessage = errorBuffer.toString();
			editor.validationException = exc;
		}
		return false;
	}
	    

	private void parseSecondsCounter(Element elementNode, JTextField txtDays, 
			JTextField txtHours, JTextField txtMins, JTextField txtSecs)
	{
		// Only the first child is read, so an empty element leaves all four fields unchanged.
		Node node = elementNode.getFirstChild();
		
		if ((null != node) && (null != txtDays) && (null != txtHours) &&
				(null != txtMins) && (null != txtSecs))
		{
			// Non-numeric text, including text with surrounding whitespace, makes the Integer
			// constructor throw NumberFormatException, which ends the whole parse in parseXML's
			// catch.
			String seconds = node.getTextContent();
			
			
			// decompose string into days, hours, mins and secs
			int numSeconds = (new Integer(seconds)).intValue();
			
			// Example: 90061 gives 1 day; 90061 % 86400 = 3661 gives 1 hour; 90061 % 3600 = 61
			// gives 1 minute; 1 second is left.
			int numDays = numSeconds / SECONDS_PER_DAY;
			int numHours = (numSeconds % SECONDS_PER_DAY) / SECONDS_PER_HOUR;
			int numMins = (numSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
			int numSecs = numSeconds % SECONDS_PER_MINUTE;
				
			// display them
			txtDays.setText("" + numDays);
			txtHours.setText("" + numHours);
			txtMins.setText("" + numMins);
			txtSecs.setText("" + numSecs);			
		}
	}
	
	private void parseSingleTextField(Element elementNode, JTextField txtField)
	{
		Node node = elementNode.getFirstChild();
		
		if ((null != node) && (null != txtField))
		{
			String content = node.getTextContent();
			txtField.setText(content);
		}

	}
	
	private void parseSingleBooleanField(Element elementNode, JCheckBox chbField,
			boolean bInvert)
	{
		Node node = elementNode.getFirstChild();
		
		if ((null != node) && (null != chbField))
		{
			String content = node.getTextContent();
					
			// Any text other than true, in any letter case, counts as false, and bInvert then
			// flips the result; for example "TRUE" with bInvert set clears the box.
			if (content.compareToIgnoreCase("true") == 0)
				chbField.setSelected(bInvert ? false : true);
			else
				chbField.setSelected(bInvert ? true : false);

		}

	}
	
	// escape characters that would break the XML markup
	private static String escapeXml(String text)
	{
		if (null == text)
			return null;
		// & is replaced first so that the ampersands in the &lt; and &gt; entities added
		// afterwards are not escaped again; "a<b&c" becomes "a&lt;b&amp;c".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	
    /**
     * Returns true only when the generated file passed schema validation and was copied over
     * filename; otherwise the target is left as it was, and the temporary file is deleted in
     * either case.
     */
    public boolean writeProfileToFile(File filename) {
        File    tmpFile     = null;
        Exception exp       = null;
        try{
        	
        	String tempDir = System.getProperty("java.io.tmpdir");
            // Output goes to a temporary file first, so the target is only overwritten by a file
            // that has passed schema validation.
            tmpFile = File.createTempFile("standout18", ".tmp", new File(tempDir));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(
                new FileOutputStream(tmpFile),"UTF-8"));            
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

            out.println("<" + TAG_PHONEHOME_PROFILE + ">");
              
            // A checked box means enabled, which is written as ServiceDisable false, the inverse
            // of how parseXML reads it.
            if ( editor.settingsPanel.chbServiceEnable.isSelected())
            	out.println("\t<" + TAG_SERVICE_DISABLE + ">false</" + 
            			TAG_SERVICE_DISABLE + ">");
            else
            	out.println("\t<" + TAG_SERVICE_DISABLE + ">true</" + 
            			TAG_SERVICE_DISABLE + ">");
            
			if ( editor.settingsPanel.chbIncludeCrashReport.isSelected() )
				out.println("\t<" + TAG_INCLUDECRASHREPORT + ">true</" + 
            			TAG_INCLUDECRASHREPORT + ">");
			else
				out.println("\t<" + TAG_INCLUDECRASHREPORT + ">false</" + 
            			TAG_INCLUDECRASHREPORT + ">");
			
			// The customer ID is escaped and always written, whatever the super-admin state.
			out.println("\t<" + TAG_CUSTOMERID + ">" + 
					escapeXml(editor.settingsPanel.txtCustomerID.getText()) + "</" + 
					TAG_CUSTOMERID + ">");			

			// write super admin stuff only if superadmin or non-default
			// values in superadmin part
			if (editor.bSuperAdmin || nonDefaultSuperAdminValues())
			{
				out.println("\t<" + TAG_PHONEHOMESERVERURL + ">" + 
					escapeXml(editor.settingsPanel.txtPhoneHomeURL.getText()) + "</" + 
					TAG_PHONEHOMESERVERURL + ">");

				out.println("\t<" + TAG_CERTHASH + ">" + 
						escapeXml(editor.settingsPanel.txtCertHash.getText()) + "</" + 
						TAG_CERTHASH + ">");
								
				if ( editor.settingsPanel.chbSelfSignedCert.isSelected() )
					out.println("\t<" + TAG_SELFSIGNEDCERTOK + ">true</" + 
							TAG_SELFSIGNEDCERTOK + ">");
				else
					out.println("\t<" + TAG_SELFSIGNEDCERTOK + ">false</" + 
							TAG_SELFSIGNEDCERTOK + ">");

				// A field that is not a whole number throws NumberFormatException here, which the
				// catch below only prints; the result then depends on validating whatever reached
				// the temporary file.
				int ifi = aggregateSecondsCounter(editor.settingsPanel.txtPhoneHomeDays,
						editor.settingsPanel.txtPhoneHomeHours,
						editor.settingsPanel.txtPhoneHomeMins,
						editor.settingsPanel.txtPhoneHomeSecs);

				out.println("\t<" + TAG_PHONEHOMEINTERVAL + ">" + ifi + "</" + 
						TAG_PHONEHOMEINTERVAL + ">");

				int ici = aggregateSecondsCounter(editor.settingsPanel.txtCheckCrashDays,
						editor.settingsPanel.txtCheckCrashHours,
						editor.settingsPanel.txtCheckCrashMins,
						editor.settingsPanel.txtCheckCrashSecs);

				out.println("\t<" + TAG_CHECKCRASHINTERVAL + ">" + ici + "</" + 
						TAG_CHECKCRASHINTERVAL + ">");
			}
			
			
            out.println("</" + TAG_PHONEHOME_PROFILE + ">"); 


		    out.close();

        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }
	    finally
	    {
            // Runs even after an exception; a failure here also sets the editor's error flags and
            // shows the schema error dialog through schemaValidate.
            exp = schemaValidate(tmpFile, new StringBuffer());	        
            if ((null != tmpFile) && (null == exp))
            {
            	AcGlobals.copyFile(tmpFile, filename);
            }
	     }

        if (null != tmpFile)
            tmpFile.delete();
  
        return (null==exp);
    }
    
    private boolean nonDefaultSuperAdminValues()
    {
		int ihs = aggregateSecondsCounter(editor.settingsPanel.txtPhoneHomeDays,
				editor.settingsPanel.txtPhoneHomeHours,
				editor.settingsPanel.txtPhoneHomeMins,
				editor.settingsPanel.txtPhoneHomeSecs);

		int ihc = aggregateSecondsCounter(editor.settingsPanel.txtCheckCrashDays,
				editor.settingsPanel.txtCheckCrashHours,
				editor.settingsPanel.txtCheckCrashMins,
				editor.settingsPanel.txtCheckCrashSecs);
		
		
    	// True when any of the five super-admin values differs from its default, so a profile
    	// carrying such values keeps them when saved without -S; for example, a feedback interval
    	// of 2 days (172800) differs from 259200.
    	return ihs != DEFAULT_PHONE_HOME_INTERVAL ||
    		   ihc != DEFAULT_CHECK_CRASH_INTERVAL ||
    		!editor.settingsPanel.txtPhoneHomeURL.getText().equals(DEFAULT_PHONE_HOME_URL)||
    		   !editor.settingsPanel.txtCertHash.getText().equals(DEFAULT_CERT_HASH)||
    		   DEFAULT_SELF_SIGNED_CERT != 
    		   	editor.settingsPanel.chbSelfSignedCert.isSelected();    	    	
    }
    
    private int aggregateSecondsCounter(JTextField txtDays, JTextField txtHours, 
    	JTextField txtMins, JTextField txtSecs)
    {
		// Each field must hold an integer, and blank or non-numeric text throws
		// NumberFormatException. Example: 1, 2, 3, 4 gives 86400 + 7200 + 180 + 4 = 93784.
		Integer days = new Integer(txtDays.getText());
		Integer hours = new Integer(txtHours.getText());
		Integer mins = new Integer(txtMins.getText());
		Integer secs = new Integer(txtSecs.getText());
		
		int intervalSeconds = days * SECONDS_PER_DAY +
			hours * SECONDS_PER_HOUR + mins * SECONDS_PER_MINUTE + secs;
		
		return intervalSeconds;    	
    }
}
