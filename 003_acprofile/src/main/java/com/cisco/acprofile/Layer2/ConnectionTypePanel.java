/*
 * Swing panel in the layer-2 profile editor where the user picks a network connection type
 * (machine, user, or machine-and-user) and which keeps the networks tab pane in step with that
 * choice. The constructor reads the security-level panel to pick the key-prefix family and to
 * decide whether the combined option is visible, then builds the absolutely positioned controls,
 * attaches a selection validator and loads stored data. Each radio button's handler calls
 * setAuthPanels, which removes any existing Machine Auth and User Auth tab groups from the shared
 * tab pane and its currentSet, then appends fresh ones. When the fallback checkbox is shown and
 * ticked, it locks the smart-card removal option on the first UserCredPanel tab.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

public class ConnectionTypePanel		extends NetworkLoadablePanel
{
	/**
	 * Being false, this keeps the fallback checkbox hidden in the constructor; since
	 * updateDisconnectOnSmartCardState also requires visibility, the fallback path stays inert.
	 */
	private static final boolean FALLBACK_TO_MACHINE_AUTH_ENABLED = false;
	JRadioButton				btnMachineConn;
	JRadioButton				btnMachineUserConn;
	JRadioButton				btnUserConn;
	/**
	 * Holds the three connection radio buttons so at most one is selected; the SelectionVerifier
	 * checks this group.
	 */
	private ButtonGroup			grpConnType;
	JCheckBox					chbFallbackToMachineAuth;
	JLabel						lblBoth_1;
	JLabel						lblBoth_2;
	private JLabel				lblBoth_3;
	private JLabel				lblMachine_1;
	private JLabel				lblMachine_2;
	private JLabel				lblMachine_3;
	private JLabel				lblUser_1;
	private JLabel				lblUser_2;
	private JLayeredPane		paneContents;
	JPanel						pnlAuthControl;
	JSeparator					sepConnType;
	JSeparator					sepConnTypeAuth;
	/**
	 * Chosen by the caller; when true, getNetworkTypePrefix uses the authenticationNetwork keys
	 * whatever sharedKeyNetwork says.
	 */
	private boolean				authNetwork;
	/**
	 * Only ever true for wifiNetwork, mirrored from the security-level shared-key wifi button at
	 * construction time.
	 */
	private boolean				sharedKeyNetwork;

	// End of variables declaration
	
	public ConnectionTypePanel(Layer2ProfileEditor pe, String netType, boolean bAuth)
	{
		super((NetworksPanel)pe.pnlNetworks12, null, "Connection Type", pe);
		// The network type string (e.g. "wiredNetwork" or "wifiNetwork") becomes the key prefix
		// that setAuthPanels passes on to the auth panels it creates.
		setKeyPrefix(netType);
		authNetwork = bAuth;
		sharedKeyNetwork = false;
		// Both flags must be set before initComponents, because the item mappers built there call
		// getNetworkTypePrefix, which reads them.
		if (netType.equals("wifiNetwork"))
			sharedKeyNetwork = editor.pnlSecurityLevel9.btnSharedKeyNetworkWifi.isSelected();

		initComponents();

		// The machine-and-user option is offered only when the security level marks the matching
		// network type as authenticated; otherwise the shorter frame without it is shown.
		boolean bShowBoth = false;
		if (netType.equals("wiredNetwork") &&
			editor.pnlSecurityLevel9.btnAuthNetworkWired.isSelected())
			bShowBoth = true;
		if (netType.equals("wifiNetwork") &&
			editor.pnlSecurityLevel9.btnAuthNetworkWifi.isSelected())
			bShowBoth = true;
		
		// The two separators are alternative frames of different heights (310 vs 190), so exactly
		// one is made visible.
		sepConnType.setVisible(!bShowBoth);
		sepConnTypeAuth.setVisible(bShowBoth);
		btnMachineUserConn.setVisible(bShowBoth);

		lblBoth_1.setVisible(bShowBoth);
		lblBoth_2.setVisible(bShowBoth);
		lblBoth_3.setVisible(bShowBoth);
		
		chbFallbackToMachineAuth.setVisible(FALLBACK_TO_MACHINE_AUTH_ENABLED);
		
		((NetworksPanel)pe.pnlNetworks12).getCurrentNetworkName();
		// The validator is attached to whichever separator is visible and highlights only the
		// buttons that can be seen, so an empty selection flags the right controls.
		if (bShowBoth)
		{
			ContentsVerifier ver = new SelectionVerifier(grpConnType, "Network Connection Type");
			ver.addHighlight(btnMachineConn);
			ver.addHighlight(btnUserConn);
			ver.addHighlight(btnMachineUserConn);
			addValidator(sepConnTypeAuth, ver);
		}
		else
		{
			ContentsVerifier ver = new SelectionVerifier(grpConnType, "Network Connection Type");
			ver.addHighlight(btnMachineConn);
			ver.addHighlight(btnUserConn);
			addValidator(sepConnType, ver);
		}
		// Loading happens after visibility and validators are set, so the stored selection is
		// applied to the final control set.
		loadPanelData(true);
		
		// Reapplied after the load so that any loaded fallback value is cleared and the checkbox
		// stays hidden.
		chbFallbackToMachineAuth.setVisible(FALLBACK_TO_MACHINE_AUTH_ENABLED);
		chbFallbackToMachineAuth.setSelected(false);
		if (chbFallbackToMachineAuth.isSelected() && chbFallbackToMachineAuth.isVisible())
		{
			this.updateDisconnectOnSmartCardState();
		}
	}

	private void initComponents()
	{
		grpConnType = new ButtonGroup();
		paneContents = new JLayeredPane();
		// Each radio button maps to its own key and is given the other two options' keys through
		// removeKeys; for example, the machine button gets the user prefix and the
		// machineUserAuthentication key.
		btnMachineConn = (JRadioButton) addLoadableItem(new ItemMapper(this, getNetworkTypePrefix("machine"),
				removeKeys(getNetworkTypePrefix("user"),".authenticationNetwork.machineUserAuthentication"), new JRadioButton(), 6));
		btnUserConn = (JRadioButton) addLoadableItem(new ItemMapper(this, getNetworkTypePrefix("user"),
				removeKeys(getNetworkTypePrefix("machine"),".authenticationNetwork.machineUserAuthentication"), new JRadioButton(), 6));
		// The combined option uses a fixed authenticationNetwork key, independent of
		// getNetworkTypePrefix, since it only appears on authenticated networks.
		btnMachineUserConn = (JRadioButton) addLoadableItem(new ItemMapper(this,
				".authenticationNetwork.machineUserAuthentication", removeKeys(getNetworkTypePrefix("user"),getNetworkTypePrefix("machine")),
				new JRadioButton(), 6));
		lblMachine_1 = new JLabel();
		lblMachine_2 = new JLabel();
		lblMachine_3 = new JLabel();		
		lblUser_1 = new JLabel();
		lblUser_2 = new JLabel();
		lblBoth_1 = new JLabel();
		lblBoth_2 = new JLabel();
		lblBoth_3 = new JLabel();
		chbFallbackToMachineAuth = (JCheckBox) addLoadableItem(
				new ItemMapper(this, ".authenticationNetwork.machineUserAuthentication.fallbackToMachineAuth", new JCheckBox(), 2));
		sepConnTypeAuth = new JSeparator();
		sepConnType = new JSeparator();
		pnlAuthControl = (JPanel) addLoadableItem(
				new AuthPanelControlMapper(this, "", new JPanel(), 20));
		
			grpConnType.add(btnMachineConn);
			btnMachineConn.setLabel("Machine Connection");
			btnMachineConn.setOpaque(false);
			btnMachineConn.addActionListener(new java.awt.event.ActionListener()
				{
				public void actionPerformed(java.awt.event.ActionEvent evt)
					{
					btnMachineConnsetMachineAuth(evt);
					}
				});

			// Children of the layered pane have no layout manager, so every control needs explicit
			// bounds; the y values space machine at 20, user at 110 and combined at 180.
			btnMachineConn.setBounds(20, 20, 200, 23);
		paneContents.add(btnMachineConn, JLayeredPane.DEFAULT_LAYER);

			grpConnType.add(btnUserConn);
			btnUserConn.setText("User Connection");
			btnUserConn.setOpaque(false);
			btnUserConn.addActionListener(new java.awt.event.ActionListener()
				{
				public void actionPerformed(java.awt.event.ActionEvent evt)
					{
					btnUserConnActionPerformed(evt);
					}
				});

			btnUserConn.setBounds(20, 110, 200, 23);
		paneContents.add(btnUserConn, JLayeredPane.DEFAULT_LAYER);

			grpConnType.add(btnMachineUserConn);
			btnMachineUserConn.setText("Machine and User Connection");
			btnMachineUserConn.setOpaque(false);
			btnMachineUserConn.addActionListener(new java.awt.event.ActionListener()
				{
				public void actionPerformed(java.awt.event.ActionEvent evt)
					{
					btnMachineUserConnActionPerformed(evt);
					}
				});

			btnMachineUserConn.setBounds(20, 180, 240, 23);
		paneContents.add(btnMachineUserConn, JLayeredPane.DEFAULT_LAYER);

			lblMachine_1.setText("This should be used if the end station should log onto the network before the");
			lblMachine_1.setBounds(40, 50, 460, 14);
		paneContents.add(lblMachine_1, JLayeredPane.DEFAULT_LAYER);
			lblMachine_2.setText("user logs in.  This is typically used for connecting to domains, to get GPO's and");
			lblMachine_2.setBounds(40, 70, 460, 14);
		paneContents.add(lblMachine_2, JLayeredPane.DEFAULT_LAYER);
		lblMachine_3.setText("other updates from the network before the user has access.");
		lblMachine_3.setBounds(40, 90, 460, 14);
		paneContents.add(lblMachine_3, JLayeredPane.DEFAULT_LAYER);

			lblUser_1.setText("The user connection should be used when a machine connection is not needed.");
			lblUser_1.setBounds(40, 140, 460, 14);
		paneContents.add(lblUser_1, JLayeredPane.DEFAULT_LAYER);
			lblUser_2.setText("A user connection will make the network available after the user has logged on.");
			lblUser_2.setBounds(40, 160, 460, 14);
		paneContents.add(lblUser_2, JLayeredPane.DEFAULT_LAYER);

			// The combined-option labels sit at y 210 to 250, below the 190-high sepConnType
			// frame, so they only fit inside the taller sepConnTypeAuth frame.
			lblBoth_1.setText("This type of connection will be made automatically when the machine boots.");
			lblBoth_1.setBounds(40, 210, 460, 14);
		paneContents.add(lblBoth_1, JLayeredPane.DEFAULT_LAYER);
			lblBoth_2.setText("It will then be brought down, and back up again with different credentials");
			lblBoth_2.setBounds(40, 230, 460, 14);
		paneContents.add(lblBoth_2, JLayeredPane.DEFAULT_LAYER);
			lblBoth_3.setText("when the user logs in.");
			lblBoth_3.setBounds(40, 250, 460, 14);
		paneContents.add(lblBoth_3, JLayeredPane.DEFAULT_LAYER);


			chbFallbackToMachineAuth.setText("Fall back to machine authentication when user certificate not available.");
			chbFallbackToMachineAuth.setOpaque(false);
			chbFallbackToMachineAuth.addActionListener(new java.awt.event.ActionListener()
				{
				public void actionPerformed(java.awt.event.ActionEvent evt)
					{
					chbFallbackToMachineAuthActionPerformed(evt);
					}
				});

			// At y 275 to 298 the checkbox falls inside sepConnTypeAuth's 310-pixel height.
			chbFallbackToMachineAuth.setBounds(40, 275, 460, 23);
		paneContents.add(chbFallbackToMachineAuth, JLayeredPane.DEFAULT_LAYER);

			sepConnTypeAuth.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.RAISED), " Network Connection Type "));
			sepConnTypeAuth.addMouseListener(new java.awt.event.MouseAdapter()
				{
				public void mouseEntered(java.awt.event.MouseEvent evt)
					{
					sepConnTypeAuthMouseEntered(evt);
					}
				});

			// Both separators start at the same origin and overlap; the constructor's visibility
			// switch decides which frame is drawn.
			sepConnTypeAuth.setBounds(10, 0, 500, 310);
		paneContents.add(sepConnTypeAuth, JLayeredPane.DEFAULT_LAYER);

			sepConnType.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, null),
					" Network Connection Type "));
			sepConnType.addMouseListener(new java.awt.event.MouseAdapter()
				{
				public void mouseEntered(java.awt.event.MouseEvent evt)
					{
					sepConnTypeMouseEntered(evt);
					}
				});

			sepConnType.setBounds(10, 0, 500, 190);
		paneContents.add(sepConnType, JLayeredPane.DEFAULT_LAYER);

			GroupLayout pnlAuthControlLayout = new GroupLayout(pnlAuthControl);
			pnlAuthControl.setLayout(pnlAuthControlLayout);
			pnlAuthControlLayout.setHorizontalGroup(
					pnlAuthControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
					addGap(0, 480, Short.MAX_VALUE)
			);
			pnlAuthControlLayout.setVerticalGroup(
					pnlAuthControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
					addGap(0, 70, Short.MAX_VALUE)
			);

			// Placed at y 340, below the taller frame, so it never overlaps the connection
			// options.
			pnlAuthControl.setBounds(10, 340, 480, 70);
		paneContents.add(pnlAuthControl, JLayeredPane.DEFAULT_LAYER);

		// The outer layout just stretches the layered pane to fill the panel, with preferred sizes
		// of 565 by 563.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(paneContents, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(paneContents, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
				);

	}//GEN-END:initComponents


	/**
	 * Hover over either frame is forwarded to the inherited mouseEntered handler.
	 */
	private void sepConnTypeAuthMouseEntered(MouseEvent evt)
		{//GEN-FIRST:event_sepConnTypeAuthMouseEntered
		mouseEntered(evt);
		}//GEN-LAST:event_sepConnTypeAuthMouseEntered

	private void sepConnTypeMouseEntered(MouseEvent evt)
		{//GEN-FIRST:event_sepConnTypeMouseEntered
		mouseEntered(evt);
		}//GEN-LAST:event_sepConnTypeMouseEntered

	/**
	 * Every connection choice hides and clears the fallback checkbox before rebuilding tabs, so a
	 * stale fallback setting never carries into the new tab set.
	 */
	private void btnMachineConnsetMachineAuth(ActionEvent evt)
		{//GEN-FIRST:event_btnMachineConnsetMachineAuth
		chbFallbackToMachineAuth.setVisible(false);
		chbFallbackToMachineAuth.setSelected(false);
		// Machine only: flags are (machine, user, existing); the third flag is not read by
		// setAuthPanels.
		setAuthPanels(true, false, false);
		}//GEN-LAST:event_btnMachineConnsetMachineAuth

	private void btnUserConnActionPerformed(ActionEvent evt)
		{//GEN-FIRST:event_btnUserConnActionPerformed
		chbFallbackToMachineAuth.setVisible(false);
		chbFallbackToMachineAuth.setSelected(false);
		setAuthPanels(false, true, false);
		}//GEN-LAST:event_btnUserConnActionPerformed

	private void btnMachineUserConnActionPerformed(ActionEvent evt)
		{//GEN-FIRST:event_btnMachineUserConnActionPerformed
		chbFallbackToMachineAuth.setVisible(false);
		chbFallbackToMachineAuth.setSelected(false);
		// Both flags set, so setAuthPanels appends a Machine Auth group followed by a User Auth
		// group.
		setAuthPanels(true, true, false);
		}//GEN-LAST:event_btnMachineUserConnActionPerformed

	private void chbFallbackToMachineAuthActionPerformed(ActionEvent evt)
	{// GEN-FIRST:event_chbFallbackToMachineAuthActionPerformed
		this.updateDisconnectOnSmartCardState();
	}// GEN-LAST:event_chbFallbackToMachineAuthActionPerformed

	/**
	 * Fallback counts as on only when the checkbox is both ticked and visible, so a hidden, ticked
	 * box has no effect.
	 */
	void updateDisconnectOnSmartCardState()
	{
		boolean fallbackEnabled = chbFallbackToMachineAuth.isSelected() && chbFallbackToMachineAuth.isVisible();

		// Scans the tabs for the first UserCredPanel; if none exists nothing changes, and later
		// ones are left untouched because of the break.
		for (int i = 0; i < netPanel.paneNetworks.getTabCount(); i++)
		{
			Component c = netPanel.paneNetworks.getComponentAt(i);
			if (!(c instanceof UserCredPanel))
			{
				continue;
			}

			UserCredPanel userCredPanel = (UserCredPanel) c;
			// With fallback on, disconnect-on-smart-card-removal is disabled and forced off; with
			// it off, the option is only re-enabled and its value kept.
			userCredPanel.chbDisconnectOnSmartCardRemoval.setEnabled(!fallbackEnabled);
			if (fallbackEnabled)
			{
				userCredPanel.chbDisconnectOnSmartCardRemoval.setSelected(false);
			}
			break;
		}
	}

	void setAuthPanels(boolean bMachine, boolean bUser, boolean bExisting)
	{

		// Which auth-panel classes get built depends on the security-level buttons, not on this
		// panel's flags.
		boolean	bAuthWired = editor.pnlSecurityLevel9.btnAuthNetworkWired.isSelected();
		boolean	bAuthWifi = editor.pnlSecurityLevel9.btnAuthNetworkWifi.isSelected();
		boolean	bAuth = bAuthWired || bAuthWifi;

		int index = -1;
		CredPanel crPanel;
		CertPanel cPanel;
		AuthPanel authPanel;
		
		// Tears down an existing User Auth group: the auth tab, an optional Certificates tab right
		// after it, then a credentials tab expected next. Both the panels and their subSets are
		// dropped from currentSet.
		if ((index = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.indexOfTab("User Auth")) != -1)
		{
			authPanel = (AuthPanel)netPanel.paneNetworks.getComponentAt(index);
			netPanel.currentSet.removeAll(authPanel.subSet);
			netPanel.currentSet.remove(authPanel);
			int nextIndex = index + 1;
			if ((netPanel.paneNetworks.getTabCount() > nextIndex) &&
					netPanel.paneNetworks.getComponentAt(nextIndex) instanceof CertPanel)
			{
				cPanel = (CertPanel)netPanel.paneNetworks.getComponentAt(nextIndex);
				netPanel.currentSet.removeAll(cPanel.subSet);
				netPanel.currentSet.remove(cPanel);
				netPanel.paneNetworks.removeTabAt(nextIndex);
			}
			// After the optional cert tab is removed, the credentials tab has shifted into
			// nextIndex, so the same index is reused; the cast assumes that tab is a CredPanel.
			crPanel = (CredPanel)netPanel.paneNetworks.getComponentAt(nextIndex);
			netPanel.currentSet.removeAll(crPanel.subSet);
			netPanel.currentSet.remove(crPanel);
			// Trailing tabs are removed before the auth tab at index, so removing earlier tabs
			// cannot shift the positions still to be used.
			netPanel.paneNetworks.removeTabAt(nextIndex);
			netPanel.paneNetworks.removeTabAt(index);
		}
		
		// Same teardown for the Machine Auth group; indexOfTab is looked up again because the
		// previous removal may have shifted tab positions.
		if ((index = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.indexOfTab("Machine Auth")) != -1)
		{
			authPanel = (AuthPanel)netPanel.paneNetworks.getComponentAt(index);
			netPanel.currentSet.removeAll(authPanel.subSet);
			netPanel.currentSet.remove(authPanel);
			int nextIndex = index + 1;
			if (netPanel.paneNetworks.getTabCount() > nextIndex &&
					netPanel.paneNetworks.getComponentAt(nextIndex) instanceof CertPanel)
			{
				cPanel = (CertPanel)netPanel.paneNetworks.getComponentAt(nextIndex);
				netPanel.currentSet.removeAll(cPanel.subSet);
				netPanel.currentSet.remove(cPanel);
				netPanel.paneNetworks.removeTabAt(nextIndex);
			}
			crPanel = (CredPanel)netPanel.paneNetworks.getComponentAt(nextIndex);
			netPanel.currentSet.removeAll(crPanel.subSet);
			netPanel.currentSet.remove(crPanel);
			netPanel.paneNetworks.removeTabAt(nextIndex);
			netPanel.paneNetworks.removeTabAt(index);
		}
		
		// Open and shared-key networks stop here, after any old auth tabs are removed, so they end
		// up with no auth tabs.
		if (!bAuth)
		{
			return;
		}
		
		String	thisKeyPrefix = "";
		
		AuthPanel panel = null;
		// New tabs are appended at the end of the pane; index is post-incremented so a
		// Certificates tab lands right after its auth tab.
		index = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.getComponentCount();
		if (bMachine)
		{
			if (bAuthWired)
			{
				panel = new MachineAuthPanelWired(editor, bUser, getKeyPrefix());
				thisKeyPrefix = ((MachineAuthPanelWired)panel).getKeyPrefix();
			}
			// If both wired and wifi were selected, this second check overwrites panel, so the
			// wifi variant wins.
			if (bAuthWifi)
			{
				panel = new MachineAuthPanelWifi(editor, bUser, getKeyPrefix());
				thisKeyPrefix = ((MachineAuthPanelWifi)panel).getKeyPrefix();
			}
			((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("Machine Auth", null, panel,
					"", index++);
			if (panel.bUseCerts)
			{
				JTabbedPane networksPane = ((NetworksPanel)editor.pnlNetworks12).paneNetworks;
                // The certificate key is built from the machine panel's prefix, e.g. prefix P with
                // EAP type E gives "P.E.validateServerCertificate".
                CertPanel cp = new CertPanel(editor,
						thisKeyPrefix + "." + panel.getEapType() + ".validateServerCertificate" , panel);
				networksPane.insertTab("Certificates", null, cp, "", index++);
			}
			panel.setAuthSource(null, true);
		}
		
		// Recounted after the machine tabs are inserted, so the user group is appended after them.
		index = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.getComponentCount();
		if (bUser)
		{
			if (bAuthWired)
			{
				panel = new UserAuthPanelWired(editor, bMachine, getKeyPrefix());
				// Unlike the machine case, user keys nest under ".authenticationMethod", so the
				// cert key becomes "P.authenticationMethod.E.validateServerCertificate".
				thisKeyPrefix = ((UserAuthPanelWired)panel).getKeyPrefix() + ".authenticationMethod";
			}
			if (bAuthWifi)
			{ 
				panel = new UserAuthPanelWifi(editor, bMachine, getKeyPrefix());
				thisKeyPrefix = ((UserAuthPanelWifi)panel).getKeyPrefix() + ".authenticationMethod";
			}
			((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("User Auth", null, panel,
					"", index++);
			if (panel.bUseCerts)
			{
				JTabbedPane networksPane = ((NetworksPanel)editor.pnlNetworks12).paneNetworks;
				CertPanel cp = new CertPanel(editor,
						thisKeyPrefix + "." + panel.getEapType() + ".validateServerCertificate", panel);
				networksPane.insertTab("Certificates", null, cp, "", index++);
			}
			panel.setAuthSource(null, true);
		}

        // Fallback is reapplied only when both groups were built and the box is ticked;
        // updateDisconnectOnSmartCardState still requires the box to be visible.
        if (bMachine && bUser && chbFallbackToMachineAuth.isSelected())
		{
            updateDisconnectOnSmartCardState();
		}
	}

	/**
	 * Builds the per-option key suffix with authenticated networks taking priority; e.g. "machine"
	 * gives ".authenticationNetwork.machineAuthentication", or for a shared-key wifi network
	 * "user" gives ".sharedKeyNetwork.userConnection", else ".openNetwork.userConnection".
	 */
	String getNetworkTypePrefix(String connType)
	{
		String retStr = "";
		if (authNetwork)
			retStr = ".authenticationNetwork." + connType + "Authentication";
		else if (sharedKeyNetwork)
			retStr = ".sharedKeyNetwork." + connType + "Connection";
		else
			retStr = ".openNetwork." + connType + "Connection";
		
		return retStr;
	}
	/**
	 * Packs the two sibling keys into a two-element array in argument order for the item mappers;
	 * null arguments are stored as given.
	 */
	String[] removeKeys(String key1, String key2)
	{
		String[] keys = new String[2];
		
		keys[0] = key1;
		keys[1] = key2;
		
		return keys;
	}
}
