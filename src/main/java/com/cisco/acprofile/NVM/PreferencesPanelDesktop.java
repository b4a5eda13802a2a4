/*
 * Desktop preferences panel that adds nothing to the shared base panel beyond setting its editor
 * field to the owning editor.
 */
package com.cisco.acprofile.NVM;

@SuppressWarnings("serial")
public class PreferencesPanelDesktop extends NVMPreferencesPanel 
{
	/** Constructor
	 * @param prefs
	 */
	public PreferencesPanelDesktop(NVMEditor prefs) {
		super(prefs);
		editor = prefs;
	}

}
