/*
 * Builds and drives the user-credential section of a network profile editor. It covers the
 * identity patterns, how credentials are obtained (single sign-on, static, preserved certificate
 * or prompt), smart-card options and a certificate matching rule. Construction runs doInit, which
 * reads the EAP type and authentication source from the shared AuthPanel and builds the components
 * in initComponents, using configuration keys assembled through checked and idchecked. doInit then
 * shows or hides groups for that combination, runs loadPanelData, fills default identity patterns
 * and attaches verifiers. Afterwards the radio, combo and checkbox listeners route through
 * resetFields, setValueInputFields, setUserInputEditable and setAndAdjustChoicesBtn to keep
 * enabled states and the match-value widgets consistent. Components that share screen positions
 * are told apart only by visibility.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

public class UserCredPanel extends CredPanel
{
	// Constructor
	public UserCredPanel(Layer2ProfileEditor edit, String keyPrefix, AuthPanel aPane)
	{
		// netPanel, editor and authPanel, used throughout but not declared here, are inherited.
		// The editor's networks panel is cast to NetworksPanel, and the second superclass argument
		// is passed as null.
		super((NetworksPanel) edit.pnlNetworks12,null,aPane);
		
		doInit(edit,keyPrefix);
    }
	public UserCredPanel(Layer2ProfileEditor edit, String keyPrefix, AuthPanel aPane, boolean bCred)
	{
		super((NetworksPanel) edit.pnlNetworks12,null,aPane);

		// Field initializers run after super() returns, so this assignment replaces the default
		// true. It must come before doInit, because initComponents builds its keys through
		// checked(), which reads bCredPrefix. The other constructor leaves it true.
		bCredPrefix = bCred;
		doInit(edit,keyPrefix);
    }
	
	void doInit(Layer2ProfileEditor edit, String keyPrefix)
	{		
		setKeyPrefix(keyPrefix);
		
		// EAP Type from authentication tab
		String eap = authPanel.getEapType();
		// Must be set before initComponents, because idchecked() reads it while the mapper keys
		// are built. Only for eapGtc do the keys gain the extra .authenticateWith<Auth> segment.
		bUnprotectedIdPrefix = eap.equals("eapGtc");

		// These EAP types only support password authentication
		if (eap.equals("eapMd5") || eap.equals("eapMschapv2") || eap.equals("leap"))
					getAuthPanel().setAuthSource("password",false);
				
		// The source is forced to password before this point because every visibility block below
		// branches on getAuthSource. For eapMd5, eapMschapv2 and leap, only the password block
		// applies.
		editor.debugOutln("eapType:"+eap); editor.debugOutln("authSource:"+authPanel.getAuthSource());				
		
		// Create Form Components
		initComponents();

		// Starts hidden. Only the certificate-source block below shows it, in place of
		// btnStaticCred, which has the same bounds.
		btnPreserve.setVisible(false);		
					
		// Protected Id
		if(eap.equals("eapTls") || eap.equals("eapGtc") || eap.equals("eapMd5") || eap.equals("eapMschapv2") || eap.equals("leap")) {
			// Of the types named in this file, only eapFast and eapPeap show the protected
			// identity; so does any type not listed here.
			lblProtectedId.setVisible(false); txtProtectedId.setVisible(false);
		}else{
			lblProtectedId.setVisible(true); txtProtectedId.setVisible(true);				
		}
						
		// Smartcard UI
		if(authPanel.getEapType().equals("eapTls")) {
			// Later blocks overwrite some of these settings, so their order decides the result.
			// Example: eapTls with source certificate first shows txtMatchValue here. The
			// certificate block then swaps it for cmbMatchValue, and setValueInputFields later
			// settles both from the selected field.
			pnlSmartCard.setVisible(true); lblReqSmartCard.setVisible(true);
			sepUserCredSC.setVisible(true); sepUserCred.setVisible(false);
			sepCertMatchRule.setVisible(true);
			lblCriteria.setVisible(true); lblValue.setVisible(true); lblMatch.setVisible(true);
			cmbMatchValue.setVisible(false); txtMatchValue.setVisible(true);
			cmbMatchField.setVisible(true); cmbMatchOper.setVisible(true);
			btnChoices.setVisible(false);
			chbUseCertMatchRule.setVisible(true);
		}else{
			pnlSmartCard.setVisible(false); lblReqSmartCard.setVisible(false);
			sepUserCredSC.setVisible(false); sepUserCred.setVisible(true);
			sepCertMatchRule.setVisible(false);
			lblCriteria.setVisible(false); lblValue.setVisible(false); lblMatch.setVisible(false);
			cmbMatchValue.setVisible(false); txtMatchValue.setVisible(false);
			cmbMatchField.setVisible(false); cmbMatchOper.setVisible(false);
			btnChoices.setVisible(false);
			chbUseCertMatchRule.setVisible(false);
		}
		
		// Token
		if((authPanel.getEapType().equals("eapGtc") || authPanel.getEapType().equals("eapFast") || authPanel.getEapType().equals("eapPeap"))
				&& authPanel.getAuthSource().equals("token")) {
			// A token source hides every static, single sign-on and prompt choice and the
			// credentials frame, leaving only the identity fields.
			lblStaticCredPass.setVisible(false); lblStaticCredCert.setVisible(false);
			txtStaticCredPass.setVisible(false); txtStaticCredCert.setVisible(false);
			btnBrowse.setVisible(false); btnStaticCred.setVisible(false);
			btnSingleSignon.setVisible(false); btnCredPrompt.setVisible(false);
			btnRememberAlways.setVisible(false);btnRememberLogon.setVisible(false);
			btnRememberNever.setVisible(false);
			sepUserCred.setVisible(false);	
		}

		// Certificate
		if(authPanel.getAuthSource().equals("certificate")) {
			// A certificate source shows the smart-card panel and the match-rule widgets for any
			// EAP type, not just eapTls, and swaps btnStaticCred for btnPreserve.
			lblStaticCredPass.setVisible(false); lblStaticCredCert.setVisible(false);
			txtStaticCredPass.setVisible(false); txtStaticCredCert.setVisible(false);
			btnBrowse.setVisible(false); 
			pnlSmartCard.setVisible(true); lblReqSmartCard.setVisible(true);
			sepUserCredSC.setVisible(true); sepUserCred.setVisible(false);
			btnStaticCred.setVisible(false); btnPreserve.setVisible(true);
			sepCertMatchRule.setVisible(true);
			lblCriteria.setVisible(true); lblValue.setVisible(true); lblMatch.setVisible(true);
			cmbMatchValue.setVisible(true); txtMatchValue.setVisible(false);
			cmbMatchField.setVisible(true); cmbMatchOper.setVisible(true);
			btnChoices.setVisible(false);
			chbUseCertMatchRule.setVisible(true);
		}
		
		// Password
		if(authPanel.getAuthSource().equals("password")) {
			// A password source shows only the password pair of the overlapping static credential
			// fields; the certificate pair and Browse stay hidden.
			lblStaticCredPass.setVisible(true); lblStaticCredCert.setVisible(false);
			txtStaticCredPass.setVisible(true); txtStaticCredCert.setVisible(false);
			btnBrowse.setVisible(false);
		}
				
		// Runs after visibility is set and before the identity defaults, which replace only text
		// that is still empty or a default placeholder afterwards.
		loadPanelData(true);
		
		// Default for Unprotected Id
		if(txtUnprotectedId.getText().isEmpty()  || txtUnprotectedId.getText().equals("anonymous")) {
			if(eap.equals("eapGtc") || eap.equals("eapMd5") || eap.equals("eapMschapv2") || eap.equals("leap")) {
					txtUnprotectedId.setText("[username]");
			}
			// Uses contains rather than equals, so any type name containing eapTls also matches.
			if(eap.contains("eapTls")) {				
				txtUnprotectedId.setText("[username]@[domain]");
			}
			if(txtUnprotectedId.getText().isEmpty()) txtUnprotectedId.setText("anonymous");
		}
		// Default for Protected Id
		if(txtProtectedId.getText().isEmpty() || txtProtectedId.getText().equals("[username]")) {
			if(eap.contains("eapPeap")) {
				if(authPanel.isPeapInnerMethodEapTls()) {
					txtProtectedId.setText("[username]@[domain]");
				}else{
					txtProtectedId.setText("[username]");
				}
			}
			if(eap.contains("eapFast")) {
				if(authPanel.isEapFastInnerMethodEapTls()) {
					txtProtectedId.setText("[username]@[domain]");
				}else{
					txtProtectedId.setText("[username]");
				}
			}
			if(txtProtectedId.getText().isEmpty()) { 
				txtProtectedId.setText("[username]");
			}
		}

		// The order matters. resetFields applies enable states from the radio selection now in
		// place, setValueInputFields fits the value widgets to the field choice, and
		// setUseCertMatchRule mirrors the checkbox.
		resetFields();
		setValueInputFields();
		setUseCertMatchRule(chbUseCertMatchRule.isSelected());

		// Add the contents verifiers
		ContentsVerifier verTxtUnprotectedId = new BoundedStringVerifier(1,-1);		
		// Each verifier highlights its text field and its label. For txtMatchValue, only the field
		// itself is attached.
		verTxtUnprotectedId.addHighlight(txtUnprotectedId); verTxtUnprotectedId.addHighlight(lblUnprotectedId);
		addValidator(txtUnprotectedId,verTxtUnprotectedId);
		
		ContentsVerifier verTxtProtectedId = new BoundedStringVerifier(1,-1);		
		verTxtProtectedId.addHighlight(txtProtectedId); verTxtProtectedId.addHighlight(lblProtectedId);
		addValidator(txtProtectedId,verTxtProtectedId);

		ContentsVerifier verTxtStaticCredPass = new BoundedStringVerifier(1,-1);		
		verTxtStaticCredPass.addHighlight(txtStaticCredPass); verTxtStaticCredPass.addHighlight(lblStaticCredPass);
		addValidator(txtStaticCredPass,verTxtStaticCredPass);

		ContentsVerifier verTxtStaticCredCert = new BoundedStringVerifier(1,-1);		
		verTxtStaticCredCert.addHighlight(txtStaticCredCert); verTxtStaticCredCert.addHighlight(lblStaticCredCert);
		addValidator(txtStaticCredCert,verTxtStaticCredCert);

		ContentsVerifier verTxtMatchValue = new BoundedStringVerifier(1,-1);		
		verTxtMatchValue.addHighlight(txtMatchValue);	
		addValidator(txtMatchValue,verTxtMatchValue);
					
		// Skipped when the authentication panel reports an empty EAP type.
		if(!eap.isEmpty()) unloadPanelData(true);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Four separate groups: the credential source (four radios including btnPreserve), prompt
		// remembering, smart-card PIN remembering, and certificate source.
		grpUserCred = new ButtonGroup();
		grpPromptForCred = new ButtonGroup();
		grpPromptForCredSC = new ButtonGroup();
		grpCertSources = new ButtonGroup();
		paneContents = new JLayeredPane();
		lblUnprotectedId = new JLabel();
		txtUnprotectedId = (JTextField) addLoadableItem(
				new ItemMapper(this, authTypeReplace(idchecked(".authenticateWith<Auth>")+".unprotectedIdentityPattern"), new NPTextField(netPanel),1));
		lblProtectedId = new JLabel();
		txtProtectedId = (JTextField) addLoadableItem(
				new ItemMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + ".protectedIdentityPattern"), new NPTextField(netPanel),1));
		// Key example: with bCredPrefix true and bUnprotectedIdPrefix false, this maps to
		// authTypeReplace of
		// ".authMethods.builtinMethods.authenticateWith<Auth>.<auth>Source.<auth>FromLogon". With
		// bCredPrefix false and eapGtc, it becomes
		// ".authenticateWith<Auth>.<auth>Source.<auth>FromLogon".
		btnSingleSignon = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + idchecked(".authenticateWith<Auth>")+".<auth>Source.<auth>FromLogon"), new JRadioButton(),2));
			// btnSingleSignon is registered a second time, against the .collectionBehavior key
			// with an empty second string.
			addLoadableItem(new ItemMapper(this, ".collectionBehavior","",btnSingleSignon,8,2));
		btnStaticCred = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + idchecked(".authenticateWith<Auth>")+".<auth>Source.<auth>FromProfile"), new JRadioButton(),2));	
		// Uses the same FromProfile key as btnStaticCred, but through CertUserCredMapper instead
		// of ItemMapper.
		btnPreserve = (JRadioButton) addLoadableItem(
				new CertUserCredMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + idchecked(".authenticateWith<Auth>")+".<auth>Source.<auth>FromProfile"), new JRadioButton(),20));		
		lblStaticCredCert = new JLabel();
		// A plain field that is not registered with any mapper; in this class it is written only
		// by the Browse handler.
		txtStaticCredCert = new JTextField();
		// The password key names authenticateWithPassword directly and does not go through
		// authTypeReplace.
		txtStaticCredPass = (JTextField) addLoadableItem(
				new ItemMapper(this, checked(".authMethods.builtinMethods.authenticateWithPassword") + idchecked(".authenticateWithPassword")+".passwordSource.passwordFromProfile", new NPTextField(netPanel),1));
		lblStaticCredPass = new JLabel();
		btnBrowse = new JButton();
		btnCredPrompt = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + idchecked(".authenticateWith<Auth>")+".<auth>Source.<auth>FromUser"), new JRadioButton(),2));
		btnRememberAlways = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(".collectionBehavior.with<Auth>.cache<Auth>FromUser.forever"), new JRadioButton(),2,2));
		btnRememberNever = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(".collectionBehavior.with<Auth>.cache<Auth>FromUser.never"), new JRadioButton(),2,2));
		btnRememberLogon = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(".collectionBehavior.with<Auth>.cache<Auth>FromUser.tilLogout"), new JRadioButton(),2,2));
		lblReqSmartCard = new JLabel();
		pnlSmartCard = new JPanel();
		btnSmartCardOSCert = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(".collectionBehavior.withCertificate.allowedCertSourceFromUser.smartCardOrOsCertificate"), new JRadioButton(),2,2));
			// Each smart-card certificate radio is also registered a second time, against
			// .collectionBehavior.withPassword.
			addLoadableItem(new ItemMapper(this, ".collectionBehavior.withPassword",btnSmartCardOSCert,10,2));
		btnSmartCardCert = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(".collectionBehavior.withCertificate.allowedCertSourceFromUser.smartCardOnlyCertificate"), new JRadioButton(),2,2));
			addLoadableItem(new ItemMapper(this, ".collectionBehavior.withPassword",btnSmartCardCert,10,2));
		btnRememberAlwaysSC = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(".collectionBehavior.withCertificate.allowedCertSourceFromUser.cachePinForSmartcard.forever"), new JRadioButton(),2,2));
		btnRememberLogonSC = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(".collectionBehavior.withCertificate.allowedCertSourceFromUser.cachePinForSmartcard.tilLogout"), new JRadioButton(),2,2));
		btnRememberNeverSC = (JRadioButton) addLoadableItem(
				new ItemMapper(this, authTypeReplace(".collectionBehavior.withCertificate.allowedCertSourceFromUser.cachePinForSmartcard.never"), new JRadioButton(),2,2));
		lblCertSources = new JLabel();
		lblRememberSC = new JLabel();
		chbUseCertMatchRule = (JCheckBox) addLoadableItem(
				new ItemMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + idchecked(".authenticateWith<Auth>")+".<auth>Source.clientCertRule"), new JCheckBox(),2));
		lblCriteria = new JLabel();
		lblMatch = new JLabel();
		// cmbMatchValue and txtMatchValue are created directly rather than through
		// addLoadableItem.
		cmbMatchValue = new JComboBox<String>();
		txtMatchValue = new NPTextField(netPanel);
		cmbMatchField = (JComboBox<String>) addLoadableItem(
				new ItemMapper(this, checked(".authMethods.builtinMethods.authenticateWithCertificate") + idchecked(".authenticateWithCertificate")+".certificateSource.clientCertRule.field", new JComboBox<String>(),1));
		cmbMatchOper = (JComboBox<String>) addLoadableItem(new ItemMapper(this, checked(".authMethods.builtinMethods.authenticateWithCertificate") + idchecked(".authenticateWithCertificate")+".certificateSource.clientCertRule.operator", new JComboBox<String>(),1));
		btnChoices = new JButton();
		lblValue = new JLabel();
		// Registered through CertCriteriaMapper with both the criteria key and the field key. Its
		// visibility also serves as the flag that the match-rule section is shown, which
		// setValueInputFields and setAndAdjustChoicesBtn read.
		sepCertMatchRule = (JSeparator) addLoadableItem(new CertCriteriaMapper(this, checked(".authMethods.builtinMethods.authenticateWithCertificate") + idchecked(".authenticateWithCertificate")+".certificateSource.clientCertRule.criteria",
				checked(".authMethods.builtinMethods.authenticateWithCertificate") + idchecked(".authenticateWithCertificate")+".certificateSource.clientCertRule.field", new JSeparator(),20));
		sepCredIds = new JSeparator();
		sepUserCred = new JSeparator();
		sepUserCredSC = new JSeparator();

		lblUnprotectedId.setText("Unprotected Identity Pattern:");
		lblUnprotectedId.setBounds(30, 20, 190, 20);
		paneContents.add(lblUnprotectedId, JLayeredPane.DEFAULT_LAYER);

		txtUnprotectedId.setBounds(230, 20, 260, 20);
		paneContents.add(txtUnprotectedId, JLayeredPane.DEFAULT_LAYER);

		lblProtectedId.setText("Protected Identity Pattern:");
		lblProtectedId.setBounds(30, 50, 190, 14);
		paneContents.add(lblProtectedId, JLayeredPane.DEFAULT_LAYER);

		txtProtectedId.setBounds(230, 50, 260, 20);
		paneContents.add(txtProtectedId, JLayeredPane.DEFAULT_LAYER);

		grpUserCred.add(btnSingleSignon);
		// Initial selection in grpUserCred, in place before loadPanelData runs.
		btnSingleSignon.setSelected(true);
		btnSingleSignon.setText("Use Single Sign On Credentials");
		btnSingleSignon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnSingleSignonActionPerformed(evt);
			}
		});
		btnSingleSignon.setBounds(40, 120, 210, 23);
		paneContents.add(btnSingleSignon, JLayeredPane.DEFAULT_LAYER);

		grpUserCred.add(btnStaticCred);
		btnStaticCred.setText("Use Static Credentials");
		btnStaticCred.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnStaticCredActionPerformed(evt);
			}
		});
		// Same bounds as btnPreserve; doInit leaves at most one of the two visible.
		btnStaticCred.setBounds(40, 240, 200, 23);
		paneContents.add(btnStaticCred, JLayeredPane.DEFAULT_LAYER);

		grpUserCred.add(btnPreserve);
		btnPreserve.setText("Use Preserved Static Certificate Credentials");
		btnPreserve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnPreserveActionPerformed(evt);
			}
		});
		btnPreserve.setBounds(40, 240, 290, 23);
		paneContents.add(btnPreserve, JLayeredPane.DEFAULT_LAYER);
		
		lblStaticCredCert.setText("Certificate:");
		lblStaticCredCert.setEnabled(false);
		// The certificate and password label/field pairs both sit at y = 270, as does
		// pnlSmartCard, and are told apart only by visibility.
		lblStaticCredCert.setBounds(60, 270, 100, 14);
		paneContents.add(lblStaticCredCert, JLayeredPane.DEFAULT_LAYER);

		txtStaticCredCert.setEditable(false);
		txtStaticCredCert.setEnabled(false);
		txtStaticCredCert.setBounds(170, 270, 220, 20);
		paneContents.add(txtStaticCredCert, JLayeredPane.DEFAULT_LAYER);

		txtStaticCredPass.setEnabled(false);
		txtStaticCredPass.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				pwFocusLost(evt);
			}
		});
		// Losing focus may raise the encryption warning; see pwFocusLost.
		txtStaticCredPass.setBounds(170, 270, 320, 20);
		paneContents.add(txtStaticCredPass, JLayeredPane.DEFAULT_LAYER);

		lblStaticCredPass.setText("Password:");
		lblStaticCredPass.setEnabled(false);
		lblStaticCredPass.setBounds(60, 270, 100, 14);
		paneContents.add(lblStaticCredPass, JLayeredPane.DEFAULT_LAYER);

		btnBrowse.setText("Browse...");
		btnBrowse.setEnabled(false);
		btnBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnBrowseActionPerformed(evt);
			}
		});
		btnBrowse.setBounds(400, 270, 90, 23);
		paneContents.add(btnBrowse, JLayeredPane.DEFAULT_LAYER);
		
		grpUserCred.add(btnCredPrompt);
		btnCredPrompt.setText("Prompt for Credentials");
		btnCredPrompt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCredPromptActionPerformed(evt);
			}
		});
		btnCredPrompt.setBounds(40, 150, 200, 23);
		paneContents.add(btnCredPrompt, JLayeredPane.DEFAULT_LAYER);

		grpPromptForCred.add(btnRememberAlways);
		btnRememberAlways.setText("Remember Forever");
		btnRememberAlways.setEnabled(false);
		btnRememberAlways.setBounds(80, 170, 330, 23);
		paneContents.add(btnRememberAlways, JLayeredPane.DEFAULT_LAYER);

		grpPromptForCred.add(btnRememberNever);
		btnRememberNever.setText("Never Remember");
		btnRememberNever.setEnabled(false);
		btnRememberNever.setBounds(80, 210, 340, 23);
		paneContents.add(btnRememberNever, JLayeredPane.DEFAULT_LAYER);

		grpPromptForCred.add(btnRememberLogon);
		// Initial selections in the other groups: remember while logged on, Never Remember for the
		// smart-card PIN, and Smart Card or OS certificates.
		btnRememberLogon.setSelected(true);
		btnRememberLogon.setText("Remember while User is Logged On");
		btnRememberLogon.setEnabled(false);
		btnRememberLogon.setBounds(80, 190, 330, 20);
		paneContents.add(btnRememberLogon, JLayeredPane.DEFAULT_LAYER);

		lblReqSmartCard.setText("(Requires Smart Card)");
		lblReqSmartCard.setBounds(260, 125, 180, 14);
		paneContents.add(lblReqSmartCard, JLayeredPane.DEFAULT_LAYER);

		grpCertSources.add(btnSmartCardOSCert);
		btnSmartCardOSCert.setSelected(true);
		btnSmartCardOSCert.setText("Smart Card or OS certificates");
		btnSmartCardOSCert.setEnabled(false);

		grpCertSources.add(btnSmartCardCert);
		btnSmartCardCert.setText("Smart Card certificates only");
		btnSmartCardCert.setEnabled(false);

		grpPromptForCredSC.add(btnRememberAlwaysSC);
		btnRememberAlwaysSC.setText("Remember Forever");
		btnRememberAlwaysSC.setEnabled(false);

		grpPromptForCredSC.add(btnRememberLogonSC);
		btnRememberLogonSC.setText("Remember while User is Logged On");
		btnRememberLogonSC.setEnabled(false);

		grpPromptForCredSC.add(btnRememberNeverSC);
		btnRememberNeverSC.setSelected(true);
		btnRememberNeverSC.setText("Never Remember");
		btnRememberNeverSC.setEnabled(false);

		lblCertSources.setForeground(new Color(0, 102, 255));
		lblCertSources.setText("Certificate Sources");

		lblRememberSC.setForeground(new Color(0, 102, 255));
		lblRememberSC.setText("Remember Smart Card Pin");

		GroupLayout pnlSmartCardLayout = new GroupLayout(pnlSmartCard);
		pnlSmartCard.setLayout(pnlSmartCardLayout);
		pnlSmartCardLayout.setHorizontalGroup(
			pnlSmartCardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSmartCardLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblCertSources, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
				.addComponent(lblRememberSC, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4))
			.addGroup(pnlSmartCardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, pnlSmartCardLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(pnlSmartCardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(btnSmartCardCert)
						.addComponent(btnSmartCardOSCert, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(pnlSmartCardLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(btnRememberNeverSC, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnRememberAlwaysSC, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnRememberLogonSC, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap()))
		);
		pnlSmartCardLayout.setVerticalGroup(
			pnlSmartCardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSmartCardLayout.createSequentialGroup()
				.addGap(3, 3, 3)
				.addGroup(pnlSmartCardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lblRememberSC)
					.addComponent(lblCertSources))
				.addContainerGap(83, Short.MAX_VALUE))
			.addGroup(pnlSmartCardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, pnlSmartCardLayout.createSequentialGroup()
					.addContainerGap(24, Short.MAX_VALUE)
					.addGroup(pnlSmartCardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlSmartCardLayout.createSequentialGroup()
							.addComponent(btnRememberAlwaysSC)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(btnRememberLogonSC, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(btnRememberNeverSC))
						.addGroup(pnlSmartCardLayout.createSequentialGroup()
							.addGap(6, 6, 6)
							.addComponent(btnSmartCardOSCert)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(btnSmartCardCert)))
					.addGap(7, 7, 7)))
		);

		// Placed at y = 270 like the static credential fields; the certificate block hides those
		// when it shows this panel.
		pnlSmartCard.setBounds(20, 270, 470, 100);
		paneContents.add(pnlSmartCard, JLayeredPane.DEFAULT_LAYER);

		chbUseCertMatchRule.setText("Use Certificate Matching Rule");
		chbUseCertMatchRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				chbUseCertMatchRuleActionPerformed(evt);
			}
		});
		chbUseCertMatchRule.setBounds(25, 375, 220, 23);
		paneContents.add(chbUseCertMatchRule, JLayeredPane.DEFAULT_LAYER);

		lblCriteria.setText("Certificate Field:");
		lblCriteria.setBounds(45, 405, 205, 14);
		paneContents.add(lblCriteria, JLayeredPane.DEFAULT_LAYER);

		lblMatch.setText("Match:");
		lblMatch.setBounds(270, 405, 205, 14);
		paneContents.add(lblMatch, JLayeredPane.DEFAULT_LAYER);
		
		// Placeholder model holding only the same text as STR_USER; setValueInputFields swaps in
		// the KU or EKU model.
		cmbMatchValue.setModel(new DefaultComboBoxModel<String>(new String[] { "<user defined>" }));
		cmbMatchValue.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cmbMatchValueItemStateChanged(evt);
			}
		});
		cmbMatchValue.setBounds(45, 475, 430, 20);
		paneContents.add(cmbMatchValue, JLayeredPane.DEFAULT_LAYER);

		// Same bounds as cmbMatchValue; the code switches between the two by visibility.
		txtMatchValue.setBounds(45, 475, 430, 20);
		paneContents.add(txtMatchValue, JLayeredPane.DEFAULT_LAYER);
		
		cmbMatchField.setModel(new DefaultComboBoxModel<String>(new String[] { "Subject.OU", "Subject.DC", "Subject.All", "Issuer.DC", "Issuer.CN", "Issuer.OU", "EKU", "KU" }));
		cmbMatchField.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cmbMatchFieldItemStateChanged(evt);
			}
		});
		cmbMatchField.setBounds(45, 425, 210, 20);
		paneContents.add(cmbMatchField, JLayeredPane.DEFAULT_LAYER);

		cmbMatchOper.setModel(new DefaultComboBoxModel<String>(new String[] { "Equals", "Includes" }));
		cmbMatchOper.setBounds(270, 425, 205, 20);
		paneContents.add(cmbMatchOper, JLayeredPane.DEFAULT_LAYER);
		
		btnChoices.setText("Choices");
		btnChoices.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnChoicesActionPerformed(evt);
			}
		});
		// btnChoices overlaps the right end of txtMatchValue (45 + 430 = 475 > 393). Whenever the
		// button shows, the field is narrowed by the button width plus 10: 430 - (80 + 10) = 340,
		// ending at x = 385, 8 pixels left of the button.
		btnChoices.setBounds(393, 475, 80, 20);
		paneContents.add(btnChoices, JLayeredPane.DEFAULT_LAYER);

		lblValue.setText("Value");
		lblValue.setBounds(45, 455, 205, 14);
		paneContents.add(lblValue, JLayeredPane.DEFAULT_LAYER);

		sepCertMatchRule.setBorder(BorderFactory.createCompoundBorder());
		sepCertMatchRule.setBounds(20, 370, 470, 10);
		paneContents.add(sepCertMatchRule, JLayeredPane.DEFAULT_LAYER);
		
		sepCredIds.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " User Identity "));
		sepCredIds.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent evt) {
				sepCredIdsMouseEntered(evt);
			}
		});
		sepCredIds.setBounds(10, 0, 490, 90);
		paneContents.add(sepCredIds, JLayeredPane.DEFAULT_LAYER);

		sepUserCred.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " User Credentials "));
		sepUserCred.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent evt) {
				sepUserCredMouseEntered(evt);
			}
		});
		sepUserCred.setBounds(10, 100, 490, 210);
		paneContents.add(sepUserCred, JLayeredPane.DEFAULT_LAYER);
		
		sepUserCredSC.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " User Credentials "));
		sepUserCredSC.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent evt) {
				sepUserCredSCMouseEntered(evt);
			}
		});
		sepUserCredSC.setBounds(10, 100, 490, 410);
		paneContents.add(sepUserCredSC, JLayeredPane.DEFAULT_LAYER);

		// The whole form is the single layered pane, stretched to fill the panel from a preferred
		// 559 by 573.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(paneContents, GroupLayout.DEFAULT_SIZE, 559, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(paneContents, GroupLayout.DEFAULT_SIZE, 573, Short.MAX_VALUE)
				);
	}// </editor-fold>//GEN-END:initComponents

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void sepCredIdsMouseEntered(MouseEvent evt) {
		// Delegates to the inherited mouseEntered handler; the two methods below do the same.
		mouseEntered(evt);
	}

	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void sepUserCredMouseEntered(MouseEvent evt) {
		mouseEntered(evt);
	}

	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void sepUserCredSCMouseEntered(MouseEvent evt) {
		mouseEntered(evt);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void btnSingleSignonActionPerformed(ActionEvent evt) {
		resetFields();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void btnStaticCredActionPerformed(ActionEvent evt) {
		resetFields();
		// Focus moves to the password field only when it is shown, which is the case for the
		// password source.
		if (txtStaticCredPass.isVisible())
			txtStaticCredPass.requestFocus();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void btnPreserveActionPerformed(ActionEvent evt) {
		resetFields();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void btnBrowseActionPerformed(ActionEvent evt) {
		JFileChooser fl = new JFileChooser();
		// Only .pem files are offered by the filter. Cancelling leaves txtStaticCredCert
		// unchanged.
		fl.setFileFilter(new FileNameExtensionFilter("Certificate files (*.pem)","pem"));
		if (fl.showDialog(null, "Select") == JFileChooser.APPROVE_OPTION) {
			String flName = fl.getSelectedFile().getAbsolutePath().replace('\\', '/');
			txtStaticCredCert.setText(flName);
		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void btnCredPromptActionPerformed(ActionEvent evt) {
		resetFields();
	}

	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void cmbMatchValueItemStateChanged(ItemEvent evt) {
		// JComboBox fires DESELECTED for the old item and SELECTED for the new one. Only the
		// latter is acted on, so each change runs the handler once.
		if ((evt.getID() == ItemEvent.ITEM_STATE_CHANGED) && (evt.getStateChange() == ItemEvent.SELECTED)) {
			setUserInputEditable((String) cmbMatchValue.getSelectedItem());
		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void cmbMatchFieldItemStateChanged(ItemEvent evt) {
		// Runs once per new field choice, swapping the value model and widgets.
		if ((evt.getID() == ItemEvent.ITEM_STATE_CHANGED) && (evt.getStateChange() == ItemEvent.SELECTED)) {
			setValueInputFields();
		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void chbUseCertMatchRuleActionPerformed(ActionEvent evt) {
		setUseCertMatchRule(chbUseCertMatchRule.isSelected());
		// The networks panel is notified after the widgets are updated.
		netPanel.updateChangeInfo();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void btnChoicesActionPerformed(ActionEvent evt) {
		cmbMatchValue.setVisible(true);
		// With the EKU model, index 0 is a listed usage rather than STR_USER. The SELECTED event
		// this may fire therefore does not reopen text entry.
		cmbMatchValue.setSelectedIndex(0);
		txtMatchValue.setVisible(false);
		// Restores the width taken when the button was shown: 340 + 80 + 10 = 430.
		Rectangle rct = txtMatchValue.getBounds();
		rct.width += btnChoices.getWidth() + 10;
		txtMatchValue.setBounds(rct);
		btnChoices.setVisible(false);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void pwFocusLost(FocusEvent evt) {
		Component opp = evt.getOppositeComponent();
		// Nothing to warn about while the field is empty.
		if(txtStaticCredPass.getText().isEmpty()) return;
		// No warning when switching to a choice that doesn't store the password
		if(opp != btnCredPrompt && opp != btnSingleSignon) {
			// The warning also depends on the editor's showEncryptionWarning flag.
			if(editor.showEncryptionWarning) editor.userEncryptionWarning();
		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Class Methods">	
	private void setUseCertMatchRule(boolean enable) {
		// Only enabled states change; visibility is set by doInit, eapChanged and the value-field
		// methods.
		lblCriteria.setEnabled(enable);
		lblValue.setEnabled(enable);
		lblMatch.setEnabled(enable);
		cmbMatchOper.setEnabled(enable);
		cmbMatchField.setEnabled(enable);
		cmbMatchValue.setEnabled(enable);
		txtMatchValue.setEnabled(enable);
		btnChoices.setEnabled(enable);
	}

	/**
	 * Receives the newly selected combo item; any value other than STR_USER leaves the widgets
	 * alone. For STR_USER, it swaps the combo for the text field and narrows the field to make
	 * room for btnChoices. It then preloads STR_USER fully selected, so typing replaces it.
	 */
	void setUserInputEditable(String s) {											
		if(s.equals(STR_USER)) {
			cmbMatchValue.setVisible(false);
			txtMatchValue.setVisible(true);						
			Rectangle r = txtMatchValue.getBounds(); r.width -= btnChoices.getWidth()+10;
			txtMatchValue.setBounds(r);
			btnChoices.setVisible(true);
			if(txtMatchValue.getText().isEmpty()) txtMatchValue.setText(STR_USER);
			// isEditing records that free-text entry has been opened.
			txtMatchValue.selectAll(); txtMatchValue.requestFocus(); isEditing = true;
		}
	}

	/**
	 * Chooses the value widget for the selected field. EKU shows the text field only when
	 * theEKUListModel's selection is STR_USER. KU has no free-text entry. Other fields take free
	 * text. Every visibility is tied to sepCertMatchRule being visible, so a hidden rule section
	 * stays hidden.
	 */
	private void setValueInputFields() {
		String fld = (String)cmbMatchField.getSelectedItem();
		if(fld.equals("EKU")) {
			// The two list models are shared instances that keep their own selection, so returning
			// to EKU restores the earlier choice, including STR_USER.
			cmbMatchValue.setModel(theEKUListModel);
			txtMatchValue.setVisible(sepCertMatchRule.isVisible() && ((String) cmbMatchValue.getSelectedItem()).equals(STR_USER));
			setAndAdjustChoicesBtn(sepCertMatchRule.isVisible() && ((String) cmbMatchValue.getSelectedItem()).equals(STR_USER));
			cmbMatchValue.setVisible(sepCertMatchRule.isVisible() && !((String) cmbMatchValue.getSelectedItem()).equals(STR_USER));
		}else if(fld.equals("KU")) {
			cmbMatchValue.setModel(theKUListModel);
			txtMatchValue.setVisible(false); 
			setAndAdjustChoicesBtn(false);
			cmbMatchValue.setVisible(sepCertMatchRule.isVisible());
		}else {
			cmbMatchValue.setVisible(false);
			txtMatchValue.setVisible(sepCertMatchRule.isVisible());
			setAndAdjustChoicesBtn(false);
			// Clears the STR_USER placeholder left over from EKU free text so it does not stay as
			// the value for other fields.
			if(txtMatchValue.getText().equals(STR_USER)) txtMatchValue.setText("");
		}
	}

	/**
	 * btnChoices visibility stands for whether txtMatchValue is currently narrowed, and the width
	 * changes only when the requested state differs. Example: asking for true while the button is
	 * hidden takes 430 to 340; asking for false while it shows takes 340 back to 430.
	 */
	private void setAndAdjustChoicesBtn(boolean bSetChoice)
	{
		if(btnChoices.isVisible() == bSetChoice) return;						
		Rectangle r = txtMatchValue.getBounds(); 
		if(bSetChoice==true)  r.width -= btnChoices.getWidth()+10;
		else r.width += btnChoices.getWidth()+10;
		txtMatchValue.setBounds(r);
		// The button itself also needs the rule section to be visible.
		btnChoices.setVisible(sepCertMatchRule.isVisible() && bSetChoice);
	}
	 
	/**
	 * Derives enabled states from grpUserCred. The three remember options, and the smart-card
	 * options while that panel shows, follow btnCredPrompt; the static credential widgets follow
	 * btnStaticCred. Hidden static widgets are skipped and keep their state. With btnSingleSignon
	 * or btnPreserve selected, everything touched here is disabled.
	 */
	private void resetFields()
	{
		btnRememberAlways.setEnabled(btnCredPrompt.isSelected());
		btnRememberLogon.setEnabled(btnCredPrompt.isSelected());
		btnRememberNever.setEnabled(btnCredPrompt.isSelected());
		if(lblStaticCredCert.isVisible()) lblStaticCredCert.setEnabled(btnStaticCred.isSelected());
		if(txtStaticCredCert.isVisible()) txtStaticCredCert.setEnabled(btnStaticCred.isSelected());
		if(lblStaticCredPass.isVisible()) lblStaticCredPass.setEnabled(btnStaticCred.isSelected());
		if(txtStaticCredPass.isVisible()) txtStaticCredPass.setEnabled(btnStaticCred.isSelected());
		if(btnBrowse.isVisible()) btnBrowse.setEnabled(btnStaticCred.isSelected());
		if(pnlSmartCard.isVisible()) {
			btnRememberAlwaysSC.setEnabled(btnCredPrompt.isSelected());
			btnRememberLogonSC.setEnabled(btnCredPrompt.isSelected());
			btnRememberNeverSC.setEnabled(btnCredPrompt.isSelected());
			btnSmartCardOSCert.setEnabled(btnCredPrompt.isSelected());
			btnSmartCardCert.setEnabled(btnCredPrompt.isSelected());
		}
	}

    
    /**
     * Called when the EAP type changes. It re-applies protected-identity visibility and, for
     * eapMd5, eapMschapv2, eapGtc and leap, hides the smart-card and match-rule widgets; for other
     * types those stay as they are. Mapper keys, bUnprotectedIdPrefix and the auth source keep the
     * values doInit set.
     */
    @Override
    void eapChanged()
    {
    	String eap = authPanel.getEapType();    	    	
    	
    	// Protected Id
		if(eap.equals("eapTls") || eap.equals("eapMd5") || eap.equals("eapMschapv2") || eap.equals("eapGtc") || eap.equals("leap")) {
			lblProtectedId.setVisible(false); txtProtectedId.setVisible(false);
		}else{
			lblProtectedId.setVisible(true); txtProtectedId.setVisible(true);				
		}
    	
		// Eap UI Updates
		if(eap.equals("eapMd5") || eap.equals("eapMschapv2") || eap.equals("eapGtc") || eap.equals("leap")) {
			pnlSmartCard.setVisible(false); lblReqSmartCard.setVisible(false);
			sepUserCredSC.setVisible(false); sepUserCred.setVisible(true);
			sepCertMatchRule.setVisible(false);
			lblCriteria.setVisible(false); lblValue.setVisible(false); lblMatch.setVisible(false);
			cmbMatchValue.setVisible(false); txtMatchValue.setVisible(false);
			cmbMatchField.setVisible(false); cmbMatchOper.setVisible(false);
			btnChoices.setVisible(false);
			chbUseCertMatchRule.setVisible(false);
		}
    }
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed">
	// Data members
    boolean isEditing = false;
	/**
	 * Decides whether keys get the .authMethods.builtinMethods segments; see checked().
	 */
	boolean bCredPrefix = true;
	/**
	 * True only for eapGtc; set in doInit before the mappers are built.
	 */
	private boolean bUnprotectedIdPrefix = false;

	/**
	 * Returns the key segment when bCredPrefix is set and an empty string otherwise, so callers
	 * can concatenate it unconditionally.
	 */
	String checked(String string)
	{
		if (bCredPrefix)
			return string;
		return "";
	}

	/**
	 * Returns the key segment only for eapGtc, as set in the constructor; otherwise "".
	 */
	String idchecked(String string)
	{
		if (bUnprotectedIdPrefix)
			return string;
		return "";
	}
	private String[] withKeys = { "withPassword", "withCertificate" };
    /**
     * Display strings for the KU value list. No entry equals STR_USER, so KU never switches to
     * free text.
     */
    String[] kuChoices = {
	    	"(digitalSignature) 0",
	    	"(nonRepudiation) 1",
	    	"(keyEncipherment) 2",
	    	"(dataEncipherment) 3",
	    	"(keyAgreement) 4",
	    	"(keyCertSign) 5",
	    	"(cRLSign) 6",
	    	"(encipherOnly) 7",
	    	"(decipherOnly) 8"
	    	
    };
	/**
	 * Display strings for the EKU list. The last entry is STR_USER, which setUserInputEditable
	 * turns into free-text entry; using it above its declaration compiles because it is static.
	 */
	String[] ekuChoices = { 	
			"(serverAuth) 1.3.6.1.5.5.7.3.1",
			"(clientAuth) 1.3.6.1.5.5.7.3.2",
			"(codeSigning) 1.3.6.1.5.5.7.3.3",
			"(emailProtection) 1.3.6.1.5.5.7.3.4",
			"(timeStamping) 1.3.6.1.5.5.7.3.8",
			"(ocspSigning) 1.3.6.1.5.5.7.3.9",
			"(ipsecEndSystem) 1.3.6.1.5.5.7.3.5",
			"(ipsecTunnel) 1.3.6.1.5.5.7.3.6",
			"(ipsecUser) 1.3.6.1.5.5.7.3.7",
			"(DVCS) 1.3.6.1.5.5.7.3.10",
			"(IKE Intermediate) 1.3.6.1.5.5.8.2.2",
			STR_USER };
	public static final String STR_USER = "<user defined>";
	/**
	 * Declared after the arrays because instance initializers run in text order; placed earlier,
	 * these models would see null arrays.
	 */
	private ComboBoxModel theKUListModel = new DefaultComboBoxModel<String>(kuChoices);
	private ComboBoxModel theEKUListModel = new DefaultComboBoxModel<String>(ekuChoices);
	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.ButtonGroup grpCertSources;
	private javax.swing.ButtonGroup grpPromptForCred;
	private javax.swing.ButtonGroup grpPromptForCredSC;
	private javax.swing.ButtonGroup grpUserCred;
	private javax.swing.JButton btnBrowse;
	private javax.swing.JButton btnChoices;
	private javax.swing.JRadioButton btnCredPrompt;
	javax.swing.JRadioButton btnPreserve;
	private javax.swing.JRadioButton btnRememberAlways;
	private javax.swing.JRadioButton btnRememberAlwaysSC;
	private javax.swing.JRadioButton btnRememberLogon;
	private javax.swing.JRadioButton btnRememberLogonSC;
	private javax.swing.JRadioButton btnRememberNever;
	private javax.swing.JRadioButton btnRememberNeverSC;
	private javax.swing.JRadioButton btnSingleSignon;
	private javax.swing.JRadioButton btnSmartCardCert;
	private javax.swing.JRadioButton btnSmartCardOSCert;
	private javax.swing.JRadioButton btnStaticCred;
	javax.swing.JCheckBox chbUseCertMatchRule;
	javax.swing.JComboBox cmbMatchField;
	private javax.swing.JComboBox cmbMatchOper;
	javax.swing.JComboBox cmbMatchValue;
	private javax.swing.JLabel lblCertSources;
	private javax.swing.JLabel lblCriteria;
	private javax.swing.JLabel lblMatch;
	private javax.swing.JLabel lblProtectedId;
	private javax.swing.JLabel lblRememberSC;
	private javax.swing.JLabel lblReqSmartCard;
	private javax.swing.JLabel lblStaticCredCert;
	private javax.swing.JLabel lblStaticCredPass;
	private javax.swing.JLabel lblUnprotectedId;
	private javax.swing.JLabel lblValue;
	private javax.swing.JLayeredPane paneContents;
	private javax.swing.JPanel pnlSmartCard;
	private javax.swing.JSeparator sepCertMatchRule;
	private javax.swing.JSeparator sepCredIds;
	private javax.swing.JSeparator sepUserCred;
	private javax.swing.JSeparator sepUserCredSC;
	javax.swing.JTextField txtMatchValue;
	private javax.swing.JTextField txtProtectedId;
	private javax.swing.JTextField txtStaticCredCert;
	private javax.swing.JTextField txtStaticCredPass;
	private javax.swing.JTextField txtUnprotectedId;
	// End of variables declaration//GEN-END:variables
	// </editor-fold>
}
