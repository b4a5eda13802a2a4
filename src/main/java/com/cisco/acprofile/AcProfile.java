/*
 * Starts one profile editor as a standalone application, choosing it from the first command-line
 * argument and showing it with a white background.
 */
package com.cisco.acprofile;

import com.cisco.acprofile.AMPEnabler.AMPEditor;
import com.cisco.acprofile.Layer2.Layer2ProfileEditor;
import com.cisco.acprofile.NVM.NVMEditor;
import com.cisco.acprofile.Nac.NacProfileEditor;
import com.cisco.acprofile.PhoneHome.PhoneHomeEditor;
import com.cisco.acprofile.Vpn.VpnProfileEditor;
import com.cisco.acprofile.VpnLocal.VpnLocalEditor;

import java.awt.Color;
import java.awt.Container;

import javax.swing.UIManager;

public class AcProfile
{
	public static void main(String[] args)
	{
		// Notify the shared editor code that we do not execute as a plug-in.
		
		AcGlobals.setIsStandalone(true);
		AbstractEditor editor = null;

		if (args.length > 0) {
			try {
				// The look and feel is set before any editor is built so its components pick up
				// the system style.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());    
			}
			catch (Exception ex) {
				System.out.println("Error setting Look and Feel: " + ex);
			}
			// Names compare case-insensitively; VpnMgmt reuses the VPN editor with its flag set,
			// and L2 and NAM both open the Layer 2 editor, which like PhoneHome receives the full
			// argument array.
			if (args[0].compareToIgnoreCase("VPN") == 0) {
				editor = new VpnProfileEditor(null, false);
			}
			else if (args[0].compareToIgnoreCase("VpnMgmt") == 0) {
				editor = new VpnProfileEditor(null, true);
			}
			else if (args[0].compareToIgnoreCase("L2") == 0 || args[0].compareToIgnoreCase("NAM") == 0) {
				editor = new Layer2ProfileEditor(null, args);
			}
			else if (args[0].compareToIgnoreCase("VpnLocal") == 0) {
				editor = new VpnLocalEditor(null);
			}
			else if (args[0].compareToIgnoreCase("PhoneHome") == 0) {
				editor = new PhoneHomeEditor(null, args);
			}
			else if (args[0].compareToIgnoreCase("NAC") == 0) {
				editor = new NacProfileEditor(null);
			}
			else if (args[0].compareToIgnoreCase("AMPEnabler") == 0) {
				editor = new AMPEditor(null);
			}
			else if (args[0].compareToIgnoreCase("NVM") == 0) {
				editor = new NVMEditor(null);
			}
			// An unrecognized name leaves editor null and only prints a message; with no argument
			// at all, usage is printed instead.
			if (null != editor) {
				Container cp = editor.getContentPane();
				cp.setBackground(Color.white);
				editor.setVisible(true);
			}
			else {
				System.out.println("Invalid editor type.  Types are: VPN, L2/NAM, VpnLocal, AMPEnabler, NVM, VpnMgmt");
			}
		}
		else {
			System.out.println("java AcProfile <VPN | L2 | NAM | VpnLocal | AMPEnabler | NVM | VpnMgmt>");
		}
	}
}
