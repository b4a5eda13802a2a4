package com.cisco.acprofile;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Services of the host program that loads the editor as a plug-in. The host implements this
 * interface and hands it in through ProfileEditorCtrl.setASDMHelper.
 */
public interface ASDMHelperForACProfile
{
	/** The path of the profile selected in the host, or null. */
	public String getSelectedProfile();

	/** A local copy of the named profile on the device, or null when it cannot be had. */
	public File getProfileFromFlash(String selectedFile);

	/** Fills the map from schema file name to the local path of its latest copy. */
	public void getAllLatestSchemaFiles(JPanel panel, HashMap<String, String> schemas);

	/** The schema for the given panel's profile as a stream. */
	public InputStream getSchema(JPanel panel);
}
