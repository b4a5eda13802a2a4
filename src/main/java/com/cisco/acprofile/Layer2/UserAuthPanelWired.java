/*
 * Builds the user-authentication page of a wired network profile: mutually exclusive EAP method
 * radio buttons, an extend-connection checkbox, and a settings pane whose content depends on the
 * chosen method. Each control is registered through addLoadableItem under a key relative to the
 * prefix set in the constructor, so loadPanelData and unloadPanelData move values between the
 * controls and the profile. Picking a method swaps the settings sub-panel through setSettings and
 * then calls setAuthSource, which replaces the Credentials tab following this panel's Auth tab in
 * the networks tab pane. Highlight resets and validation are also forwarded to the current
 * sub-panel.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.EtchedBorder;

public class UserAuthPanelWired extends AuthPanel{
	JRadioButton btnEAP_FAST;
	JRadioButton btnEAP_GTC;
	JRadioButton btnEAP_MD5;
	JRadioButton btnEAP_MSCHAPv2;
	JRadioButton btnEAP_TLS;
	JRadioButton btnEAP_TTLS;
	JRadioButton btnPEAP;
	JCheckBox chbExtendUserConn;
	/**
	 * Keeps at most one method button selected; the SelectionVerifier built in the constructor
	 * checks that one is.
	 */
	private ButtonGroup grpEAPMethods;
	private JLayeredPane paneContents;
	/**
	 * Holds the current method's settings panel as its first child, which getSubPanel reads back.
	 */
	JLayeredPane paneSettings;
	private JSeparator sepEAPMethods;

	@SuppressWarnings("static-access")
	public UserAuthPanelWired(Layer2ProfileEditor edit, boolean machine, String ePrefix){
		super((NetworksPanel)edit.pnlNetworks12, null, edit, "User");
		
		NetworksPanel pnlNetworks = (NetworksPanel)edit.pnlNetworks12;
		pnlNetworks.getCurrentNetworkName();
		
		// The prefix is set before the controls are created and loaded, since their keys are
		// dot-led suffixes of it; machine picks the user part of machine-plus-user authentication.
		setKeyPrefix(ePrefix+(machine ?  ".authenticationNetwork.machineUserAuthentication.user" : ".authenticationNetwork.userAuthentication"));
		
		initComponents();
		
		loadPanelData(true);
		
		//An EAP method was loaded, so refresh the panel for it
		if(setEapTypeFromSelection()){
			unloadPanelData(true);
		}		
		
		//Set validators for panel
		ContentsVerifier cv = new SelectionVerifier(grpEAPMethods, "EAP method");
		cv.addHighlight(btnEAP_FAST);
		cv.addHighlight(btnEAP_GTC);
		cv.addHighlight(btnEAP_MD5);
		cv.addHighlight(btnEAP_TLS);
		cv.addHighlight(btnEAP_TTLS);
		cv.addHighlight(btnPEAP);
		cv.addHighlight(btnEAP_MSCHAPv2);
		// The verifier is anchored on the titled separator that frames the method buttons, with
		// all seven buttons registered for highlighting.
		addValidator(sepEAPMethods, cv);
	}
	
	/**
	 * Clears this panel's highlights and then those of the current settings sub-panel, if there is
	 * one.
	 */
	void resetHighlights(){
		super.resetHighlights();
		BaseLoadablePanel p = getSubPanel();
		if(p != null)
			p.resetHighlights();
	}
	
	/**
	 * The sub-panel validates first; because of &&, this panel's own validators run only when the
	 * sub-panel passes or is absent, and the result is true only if both pass.
	 */
	boolean runValidators(boolean refresh){
		BaseLoadablePanel p = getSubPanel();
		boolean subValid = true;
		if(p != null)
			subValid = p.runValidators(refresh);
		return subValid && super.runValidators(refresh);
	}

	private void initComponents(){
		grpEAPMethods = new ButtonGroup();
	
		//Holds the EAP method selection and the settings pane below it
		paneContents = new JLayeredPane();
		// Each method button maps to its own key and gets the other seven method keys from minus,
		// leap included even though it has no button here.
		btnEAP_MD5 = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapMd5", minus(".authenticationMethod.eapMd5"), new JRadioButton(), 6));
		btnEAP_MSCHAPv2 = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapMschapv2", minus(".authenticationMethod.eapMschapv2"), new JRadioButton(), 6));
		btnEAP_GTC = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapGtc", minus(".authenticationMethod.eapGtc"), new JRadioButton(), 6));
		btnEAP_TLS = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapTls", minus(".authenticationMethod.eapTls"), new JRadioButton(), 6));
		btnEAP_TTLS = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapTtls", minus(".authenticationMethod.eapTtls"), new JRadioButton(), 6));
		btnPEAP = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapPeap", minus(".authenticationMethod.eapPeap"), new JRadioButton(), 6));
		btnEAP_FAST = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapFast", minus(".authenticationMethod.eapFast"), new JRadioButton(), 6));			
		chbExtendUserConn = (JCheckBox) addLoadableItem(new ItemMapper(this, ".extendUserConnectionBeyondLogoff", new JCheckBox(), 13));
		sepEAPMethods = new JSeparator();
		// The settings pane is itself a loadable item, mapped with an empty key suffix through
		// AuthUserWiredMapper.
		paneSettings = (JLayeredPane) addLoadableItem(new AuthUserWiredMapper(this, "", new JLayeredPane(), 20));
	
	
	
		grpEAPMethods.add(btnEAP_MD5);
		btnEAP_MD5.setText("EAP-MD5");
		btnEAP_MD5.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent evt){
				btnEAP_MD5ActionPerformed(evt);
			}
		});
		paneContents.add(btnEAP_MD5, JLayeredPane.DEFAULT_LAYER);
		// Controls sit at fixed bounds in the layered pane: a left column at x=40 and a right one
		// at x=270, rows 20 pixels apart.
		btnEAP_MD5.setBounds(40, 20, 160, 23);
	
		grpEAPMethods.add(btnEAP_MSCHAPv2);
		btnEAP_MSCHAPv2.setText("EAP-MSCHAPv2");
		btnEAP_MSCHAPv2.addActionListener(new ActionListener(){
	
			public void actionPerformed(ActionEvent evt){
				btnEAP_MSCHAPv2ActionPerformed(evt);
			}
		});
		paneContents.add(btnEAP_MSCHAPv2, JLayeredPane.DEFAULT_LAYER);
		btnEAP_MSCHAPv2.setBounds(40, 40, 160, 23);
	
		grpEAPMethods.add(btnEAP_GTC);
		btnEAP_GTC.setText("EAP-GTC");
		btnEAP_GTC.addActionListener(new ActionListener(){
	
			public void actionPerformed(ActionEvent event){
				btnEAP_GTCActionPerformed(event);
			}
		});
		paneContents.add(btnEAP_GTC, JLayeredPane.DEFAULT_LAYER);
		btnEAP_GTC.setBounds(40, 60, 160, 23);
	
		grpEAPMethods.add(btnEAP_TLS);
		btnEAP_TLS.setText("EAP-TLS");
		btnEAP_TLS.addActionListener(new ActionListener(){
	
			public void actionPerformed(ActionEvent event){
				btnEAP_TLSActionPerformed(event);
			}
		});
		paneContents.add(btnEAP_TLS, JLayeredPane.DEFAULT_LAYER);
		btnEAP_TLS.setBounds(270, 20, 160, 23);
	
		grpEAPMethods.add(btnEAP_TTLS);
		btnEAP_TTLS.setText("EAP-TTLS");
		btnEAP_TTLS.addActionListener(new ActionListener(){
	
			public void actionPerformed(ActionEvent event){
				btnEAP_TTLSActionPerformed(event);
			}
		});
		paneContents.add(btnEAP_TTLS, JLayeredPane.DEFAULT_LAYER);
		btnEAP_TTLS.setBounds(270, 40, 160, 23);
	
		grpEAPMethods.add(btnPEAP);
		btnPEAP.setText("PEAP");
		btnPEAP.addActionListener(new ActionListener(){
	
			public void actionPerformed(ActionEvent event){
				btnPEAPActionPerformed(event);
			}
		});
		paneContents.add(btnPEAP, JLayeredPane.DEFAULT_LAYER);
		btnPEAP.setBounds(270, 60, 160, 23);
		
		grpEAPMethods.add(btnEAP_FAST);
		btnEAP_FAST.setText("EAP-FAST");
		btnEAP_FAST.setName("Machine Auth");
		btnEAP_FAST.addActionListener(new ActionListener(){
	
			public void actionPerformed(ActionEvent event){
				btnEAP_FASTActionPerformed(event);
			}
		});
		paneContents.add(btnEAP_FAST, JLayeredPane.DEFAULT_LAYER);
		btnEAP_FAST.setBounds(270, 80, 160, 23);
	
	
	
		chbExtendUserConn.setText("Extend user connection beyond log off");
		paneContents.add(chbExtendUserConn, JLayeredPane.DEFAULT_LAYER);
		chbExtendUserConn.setBounds(40, 110, 330, 23);
	
		sepEAPMethods.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), " EAP Methods "));
		sepEAPMethods.addMouseListener(new MouseAdapter(){
	
			public void mouseEntered(MouseEvent evt){
				sepEAPMethodsMouseEntered(evt);
			}
		});
		paneContents.add(sepEAPMethods, JLayeredPane.DEFAULT_LAYER);
		// The separator's titled border draws the 490 by 110 frame around the method buttons.
		sepEAPMethods.setBounds(10, 0, 490, 110);
	
		// The settings area starts at y=140, below the checkbox row at y=110.
		paneSettings.setBounds(0, 140, 540, 390);
		paneContents.add(paneSettings, JLayeredPane.DEFAULT_LAYER);
	
	
	
	
		// GroupLayout stretches paneContents to fill this panel, with a preferred size of 510 by
		// 563.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(paneContents, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(paneContents, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
		);
	}

	private void sepEAPMethodsMouseEntered(MouseEvent evt){
		mouseEntered(evt);
	}

	/**
	 * Every method handler first clears the certificate and PAC flags, then swaps in that method's
	 * settings panel; MD5 and MSCHAPv2 get an empty JPanel.
	 */
	private void btnEAP_MD5ActionPerformed(ActionEvent evt){
		
		bUseCerts = false;
		bUsePACs = false;
		// With the password source already set, null keeps it and only rebuilds the Credentials
		// tab; any other state sets it. MSCHAPv2 and GTC do the same.
		setSettings(new JPanel(), paneSettings, "eapMd5", true);
		if(getAuthSource() != null && getAuthSource().equals("password"))
			setAuthSource(null, true);
		else
			setAuthSource("password", true);
	}

	private void btnEAP_MSCHAPv2ActionPerformed(ActionEvent evt){

		bUseCerts = false;
		bUsePACs = false;
		setSettings(new JPanel(), paneSettings, "eapMschapv2", true);
		if(getAuthSource() != null && getAuthSource().equals("password"))
			setAuthSource(null, true);
		else
			setAuthSource("password", true);
	}

	private void btnEAP_GTCActionPerformed(ActionEvent event){
		
		bUseCerts = false;
		bUsePACs = false;
		setSettings(new SettingsEAPGTC(editor, this), paneSettings, "eapGtc", true);
		if(getAuthSource() != null && getAuthSource().equals("password"))
			setAuthSource(null, true);
		else
			setAuthSource("password", true);
	}

	/**
	 * TLS, TTLS, PEAP and FAST pass null, so setAuthSource leaves the source untouched and only
	 * rebuilds the Credentials tab.
	 */
	private void btnEAP_TLSActionPerformed(ActionEvent event){
		
		bUseCerts = false;
		bUsePACs = false;
		setSettings(new SettingsEAPTLS(editor, this), paneSettings, "eapTls", true);
		setAuthSource(null, true);
	}

	private void btnEAP_TTLSActionPerformed(ActionEvent event){
		
		bUseCerts = false;
		bUsePACs = false;
		setSettings(new SettingsEAPTTLS(editor, this, true), paneSettings, "eapTtls", true);
		setAuthSource(null, true);
	}
	
	private void btnPEAPActionPerformed(ActionEvent event){
		
		bUseCerts = false;
		bUsePACs = false;
		setSettings(new SettingsPEAP(editor, this, false, true), paneSettings, "eapPeap", true);
		setAuthSource(null, true);
	}
	
	private void btnEAP_FASTActionPerformed(ActionEvent event){
		
		bUseCerts = false;
		bUsePACs = false;
		setSettings(new SettingsEAPFAST(editor, this, false, true), paneSettings, "eapFast", true);
		setAuthSource(null, true);
	}

	/**
	 * Copies the selected button into the EAP type; the ButtonGroup allows at most one selection,
	 * so at most one setEapType call runs. Returns whether the EAP type is non-empty afterwards.
	 */
	private boolean setEapTypeFromSelection(){
		if(btnEAP_GTC.isSelected())
			setEapType("eapGtc");
		if(btnEAP_MD5.isSelected())
			setEapType("eapMd5");
		if(btnEAP_MSCHAPv2.isSelected())
			setEapType("eapMschapv2");
		if(btnEAP_TLS.isSelected())
			setEapType("eapTls");
		if(btnEAP_TTLS.isSelected())
			setEapType("eapTtls");
		if(btnPEAP.isSelected())
			setEapType("eapPeap");
		if(btnEAP_FAST.isSelected())
			setEapType("eapFast");
		
		return !getEapType().isEmpty();
	}

	//Returns all EAP authentication methods except the one specified
	private String[] minus(String eap){
		//Some EAP methods will have no effect, but are included so that exactly seven remain
		String eaps[] = {
			".authenticationMethod.eapGtc",
			".authenticationMethod.eapMd5",
			".authenticationMethod.eapMschapv2",
			".authenticationMethod.eapTls",
			".authenticationMethod.eapTtls",
			".authenticationMethod.eapPeap",
			".authenticationMethod.leap",
			".authenticationMethod.eapFast"
		};
		
		// Seven slots for eight keys: each caller passes a key that is in the list, so exactly one
		// is skipped and idx ends at 7. For eapMd5 the result is eapGtc, eapMschapv2, eapTls,
		// eapTtls, eapPeap, leap, eapFast.
		String minus[] = {"", "", "", "", "", "", ""};
		
		int idx = 0;
		for(int i=0; i<eaps.length; i++){
			if(!eaps[i].equals(eap))
				minus[idx++] = eaps[i];
		}
		return minus;
	}
	
	/**
	 * Inserts a Certificates tab at the given index of the networks tab pane, bound to the current
	 * EAP type's validateServerCertificate setting.
	 */
	void createCertPanel(int index){
		((NetworksPanel) editor.pnlNetworks12).paneNetworks.insertTab("Certificates", null, new CertPanel(editor, getKeyPrefix()+".authenticationMethod."+getEapType()+".validateServerCertificate", this), "", index);
	}
	
	//Replaces the credentials tab after the auth tab when updating
	boolean setAuthSource(String data, boolean rebuildCredTab){
		editor.debugOutln("setAuthSource:"+data+","+rebuildCredTab);
		// With data set, the parent decides whether a new panel is needed; null skips the parent
		// and forces the rebuild below when rebuildCredTab is true. Returns the parent's result,
		// or false for null.
		boolean newPanel = false;
		
		if(data != null)
			newPanel = super.setAuthSource(data, rebuildCredTab);
		if((newPanel || data == null) && rebuildCredTab){
			NetworksPanel networks = (NetworksPanel) editor.pnlNetworks12;
			// The search starts just after this panel's Auth tab, and the first CredPanel found is
			// the one replaced. Example: Auth at 2 and Credentials at 3 means tab 3 is removed and
			// the new one inserted at 3; with no CredPanel found, id ends at the tab count and the
			// new tab is appended.
			int idx = networks.paneNetworks.indexOfTab(getAuthType()+" Auth");
editor.debugOutln("getAuthType:"+getAuthType()+", index:"+idx);
			int id = idx+1;
			int max = networks.paneNetworks.getComponentCount();
			
			UserCredPanel remove = null;
			for(; id<max; id++){
				BaseLoadablePanel p = (BaseLoadablePanel) networks.paneNetworks.getComponentAt(id);
				if(p instanceof CredPanel){
					remove = (UserCredPanel) p;
					break;
				}
			}
			if(remove != null){
				// The old panel's sub-items leave currentSet together with the panel itself.
				networks.currentSet.removeAll(remove.subSet);
				networks.currentSet.remove(remove);
				networks.paneNetworks.removeTabAt(id);
			}
			
			String eap = getEapType();
			
			// FAST and PEAP get the user variant of the credentials panel.
			boolean user = eap.equals("eapFast") || eap.equals("eapPeap");
			// Password-only methods force the password source, passing false so the parent does no
			// second rebuild.
			if(eap.equals("eapMd5") || eap.equals("eapMschapv2") || eap.equals("leap"))
				super.setAuthSource("password", false);
			
			UserCredPanel create = new UserCredPanel(editor, getKeyPrefix()+".authenticationMethod", this, user);
			networks.paneNetworks.insertTab("Credentials", null, create, "", id);
		}
		return newPanel;
	}
	
	//Looks inside the wrapped JLayeredPane, casts and returns
	BaseLoadablePanel getSubPanel(){
		// Returns null before initComponents creates paneSettings, while it is empty, or when its
		// first child is not a LoadablePanel.
		if(paneSettings == null)
			return null;
		if(paneSettings.getComponentCount() > 0){
			Component c = paneSettings.getComponent(0);
			if(c instanceof LoadablePanel)
				return (BaseLoadablePanel) c;
		}
		return null;		
	}
}
