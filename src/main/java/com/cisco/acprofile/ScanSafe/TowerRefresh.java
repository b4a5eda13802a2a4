/*
 * Downloads the scanning proxy list in a background Runnable and reports the outcome to a
 * TowerPanel. run takes the target file from AcProfileUtils and the URL from the ScanSafe profile,
 * then copies the response line by line into WebSecurity_Towers.xml. parseTowerUpdate either marks
 * the download as failed or asks the profile to parse the new list. It then posts one of the
 * panel's three refreshTowers calls to the Swing event thread via invokeLater. If run returns
 * before the download, the panel is never notified and keeps its "downloading" text.
 */
package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

/**
 * Runs off the event thread, so all panel updates are sent back through
 * SwingUtilities.invokeLater.
 */
public class TowerRefresh implements Runnable {
	
	TowerPanel tpanel = null;
	AbstractEditor editor = null;

	public TowerRefresh( AbstractEditor editor, TowerPanel tpanel )
	{
		this.editor = editor;
		this.tpanel = tpanel;
	}
	
	// Does the actual work of downloading
	@Override
	public void run() {

		AcProfileUtils acProfileUtils = null;
		if( null != editor )
		    acProfileUtils = new AcProfileUtils( editor.getProfileEditorCtrl() );
		else
		    acProfileUtils = new AcProfileUtils( null );

		String destFilePath = null;
		if( null != acProfileUtils )
		{
			// The path from AcProfileUtils is used as a prefix, so the file name is appended
			// directly with no separator added here.
			destFilePath = acProfileUtils.getTowerXmlPath();
			if( null != destFilePath )
			    destFilePath += "WebSecurity_Towers.xml";
		}
		
		if( null == destFilePath )
			return;

	    URL downloadURL = null;
	    int iStat = 0;

	    // The tower URL comes from the profile loaded in the editor. editor must be a
	    // ScanSafeProfileEditor or null; any other subclass throws ClassCastException here.
	    ProfileXMLScanSafe xmlScanSafe = ( null == editor ) ? null : ((ScanSafeProfileEditor)editor).theSSXml;
	    String towerUrlStr = ( null == xmlScanSafe ) ? null : xmlScanSafe.getTowerUrl();
	    // With no editor, no profile or an empty URL, run stops without calling parseTowerUpdate,
	    // so the panel is never notified.
	    if( null == towerUrlStr || true == towerUrlStr.isEmpty() )
	    {
		
			AcGlobals.debugMsg( "TowerRefresh.run: empty tower url." );
			return;
	    }

	    BufferedReader in = null;
	    BufferedWriter out = null;
	    try
	    {
	        // Make a URL to the web page.	
	        downloadURL = new URL( towerUrlStr );
	        URLConnection urlConn = downloadURL.openConnection();
	        in = new BufferedReader( new InputStreamReader( urlConn.getInputStream() ) );
	        out = new BufferedWriter( new FileWriter( destFilePath ) );
			
	        String inputLine;
			// readLine drops line terminators and newLine writes the platform's own, so the saved
			// file has the same lines but possibly different line endings.
			while( (inputLine = in.readLine()) != null )
			{
				out.write( inputLine );
				out.newLine();
			}
			// Set only after the whole stream has been copied; any exception while opening,
			// reading or writing leaves it at 0.
			iStat = 1;
	    }
	    catch( Exception e )
		{
			iStat = 0;
			AcGlobals.debugMsg( "TowerRefresh.run: invalid / unreachable IP address <>" );
		}
	    finally
	    {
	    	// Closing failures are swallowed, so iStat still reflects only the copy itself.
	    	try 
	    	{
	            if( null != in )
	                in.close();
	            if( null != out )
	            {
	            	out.flush();
	            	out.close();
	            }
			} catch( Exception e) { }
	    }

	    // A failed copy goes down the error path; a completed copy is passed on to be parsed.
	    if( 0 == iStat )
		{
			parseTowerUpdate( xmlScanSafe, true );
			return;
		}

		parseTowerUpdate( xmlScanSafe, false );
	}

	public void parseTowerUpdate( ProfileXMLScanSafe xmlScanSafe, boolean isUpdateError )
	{
		if( null == xmlScanSafe )
			return;
		
	    Runnable doCode = null;
		if( false == isUpdateError )
		{
			// A true result from parseNewTowerList leads to refreshTowersNeeded (update offered);
			// false leads to refreshTowersNotNeeded.
			if( true == xmlScanSafe.parseNewTowerList() )
	    	{
		        doCode = new Runnable()
		        {
			        public void run()
			        {
			        	if( null != tpanel )
			        	    tpanel.refreshTowersNeeded();
		            }
		        };
	    	}
			else
			{
				doCode = new Runnable()
		    	{
					public void run()
					{
						if( null != tpanel )
						    tpanel.refreshTowersNotNeeded();
					}
		    	};
			}
		}
		else
		{
			doCode = new Runnable()
	    	{
				public void run()
				{
					if( null != tpanel )
					    tpanel.refreshTowersErrored();
				}
	    	};
		}
		
		try
		{
			// The chosen panel update is queued for the event thread, and this method returns
			// without waiting for it.
			SwingUtilities.invokeLater( doCode );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	    
	}
	
}
