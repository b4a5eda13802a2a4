package com.cisco.acprofile.Vpn;

import javax.swing.JPanel;

/**
 * IPsec panel of the VPN editor. It has no tree node and holds no settings.
 */
public class IpSecPanel extends JPanel {

	public IpSecPanel() {
		setBackground(VpnProfileEditor.getBackgroundColor());
	}

	/**
	 * Nothing is stored here, so reset has nothing to restore.
	 */
	public void reset() {
	}
}
