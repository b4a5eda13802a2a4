/*
 * Builds the machine identity and machine credential form for a network's EAP settings, and keeps
 * its controls in step with the AuthPanel. The constructors set the prefix flags first. doInit
 * then reads the EAP type and auth source and builds the controls, whose mapping keys depend on
 * those flags. It also shows the password or certificate row, loads data, fills in default
 * identity patterns and attaches a verifier to each text field. The radio button handlers and
 * resetFields enable the static credential controls only while static credentials are selected,
 * and eapChanged later shows or hides the protected identity row.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MachineCredPanel extends CredPanel
{

	/** Creates new form MachineCredPanel */
	public MachineCredPanel(Layer2ProfileEditor editor, String keyPrefix, AuthPanel authPanel)
	{
		super((NetworksPanel)editor.pnlNetworks12, null, authPanel);
		doInit(editor, keyPrefix);
	}

	public MachineCredPanel(Layer2ProfileEditor editor, String keyPrefix, AuthPanel authPanel, boolean bCredPrefix)
	{
		super((NetworksPanel)editor.pnlNetworks12, null, authPanel);
		// Assigned before doInit because initComponents reads it through checked() when it builds
		// the mapping keys; the three-argument constructor keeps the field's default of true.
		this.bCredPrefix = bCredPrefix;
		doInit(editor, keyPrefix);
	}

	void doInit(Layer2ProfileEditor editor, String keyPrefix)
	{
		setKeyPrefix(keyPrefix);
		String eapType = authPanel.getEapType();
		// Password-only EAP types force the auth source to password, and only GTC also sets the
		// unprotected identity prefix flag. Both must happen before initComponents, which builds
		// its keys through idchecked().
		if (eapType.equals("eapGtc") || eapType.equals("eapMd5") || eapType.equals("eapMschapv2") || eapType.equals("leap"))
		{
			bUnprotectedIdPrefix = eapType.equals("eapGtc");
			getAuthPanel().setAuthSource("password", false);
		}
		this.editor.debugOutln("eapType:"+eapType);
		this.editor.debugOutln("authSource:"+authPanel.getAuthSource());

		initComponents();
		// These types have no protected identity row; eapChanged uses the same set of types later.
		if (eapType.equals("eapTls") || eapType.equals("eapGtc") || eapType.equals("eapMd5") || eapType.equals("eapMschapv2") || eapType.equals("leap"))
		{
			lblProtectedId.setVisible(false);
			txtProtectedId.setVisible(false);
		}

		// The certificate and password rows occupy the same position, so only one of them is
		// shown. An auth source other than these two leaves both rows visible as built.
		if (authPanel.getAuthSource().equals("certificate"))
		{
			lblStaticCredPass.setVisible(false);
			lblStaticCredCert.setVisible(true);
			txtStaticCredPass.setVisible(false);
			txtStaticCredCert.setVisible(true);
			btnBrowse.setVisible(true);
		}

		if (authPanel.getAuthSource().equals("password"))
		{
			lblStaticCredPass.setVisible(true);
			lblStaticCredCert.setVisible(false);
			txtStaticCredPass.setVisible(true);
			txtStaticCredCert.setVisible(false);
			btnBrowse.setVisible(false);
		}

		loadPanelData(true);
		// Replaces an empty or generic unprotected pattern with a default for the EAP type. eapGtc
		// gives host/[username] and eapTls gives host/[username].[domain]. Any other type, such as
		// eapPeap, ends at host/anonymous when the field is empty, and a loaded host/anonymous is
		// kept as is.
		if (txtUnprotectedId.getText().isEmpty() || txtUnprotectedId.getText().equals("host/anonymous"))
		{
			if (eapType.equals("eapGtc") || eapType.equals("eapMd5") || eapType.equals("eapMschapv2") || eapType.equals("leap"))
				txtUnprotectedId.setText("host/[username]");

			if (eapType.equals("eapTls"))
				txtUnprotectedId.setText("host/[username].[domain]");

			if (txtUnprotectedId.getText().isEmpty())
				txtUnprotectedId.setText("host/anonymous");
		}

		// Applies the same approach to the protected pattern. PEAP or EAP-FAST with an EAP-TLS
		// inner method gets host/[username].[domain], and every other case gets host/[username].
		if (txtProtectedId.getText().isEmpty() || txtProtectedId.getText().equals("host/[username]"))
		{
			if (eapType.equals("eapPeap"))
			{
				if (authPanel.isPeapInnerMethodEapTls())
					txtProtectedId.setText("host/[username].[domain]");
				else
					txtProtectedId.setText("host/[username]");
			}

			if (eapType.equals("eapFast"))
			{
				if (authPanel.isEapFastInnerMethodEapTls())
					txtProtectedId.setText("host/[username].[domain]");
				else
					txtProtectedId.setText("host/[username]");
			}

			if (txtProtectedId.getText().isEmpty())
				txtProtectedId.setText("host/[username]");
		}

		// Applies the enabled state that matches the radio button selection restored by
		// loadPanelData.
		resetFields();

		// Add verification
		ContentsVerifier v = new BoundedStringVerifier(1, -1);
		v.addHighlight(txtProtectedId);
		v.addHighlight(lblProtectedId);
		this.addValidator(txtProtectedId, v);

		v = new BoundedStringVerifier(1, -1);
		v.addHighlight(txtUnprotectedId);
		v.addHighlight(lblUnprotectedId);
		this.addValidator(txtUnprotectedId, v);

		v = new BoundedStringVerifier(1, -1);
		v.addHighlight(txtStaticCredPass);
		v.addHighlight(lblStaticCredPass);
		this.addValidator(txtStaticCredPass, v);

		v = new BoundedStringVerifier(1, -1);
		v.addHighlight(txtStaticCredCert);
		v.addHighlight(lblStaticCredCert);
		this.addValidator(txtStaticCredCert, v);

		// Skipped when no EAP type is set. Otherwise unloadPanelData runs after the default
		// patterns above have been filled in, so it sees those values instead of the empty loaded
		// ones.
		if (!eapType.isEmpty())
			unloadPanelData(true);

	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// //GEN-BEGIN:initComponents
	private void initComponents()
	{

		grpMachineCred = new ButtonGroup();
		grpPromptForCred = new ButtonGroup();
		paneContents = new JLayeredPane();
		lblUnprotectedId = new JLabel();
		// idchecked keeps the .authenticateWith<Auth> segment only when bUnprotectedIdPrefix is
		// set (GTC), so for other types the key shrinks to .unprotectedIdentityPattern before
		// authTypeReplace.
		txtUnprotectedId = (JTextField)addLoadableItem(new ItemMapper(this, authTypeReplace(idchecked(".authenticateWith<Auth>") + ".unprotectedIdentityPattern"), new NPTextField(netPanel), 1));
		lblProtectedId = new JLabel();
		txtProtectedId = (JTextField)addLoadableItem(new ItemMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + ".protectedIdentityPattern"), new NPTextField(netPanel), 1));
		// The two radio buttons map to sibling keys ending in FromMachine and FromProfile, and the
		// checked and idchecked segments appear only when their flags are set.
		rdbMachineCred = (JRadioButton)addLoadableItem(new ItemMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + idchecked(".authenticateWith<Auth>") + ".<auth>Source.<auth>FromMachine"), new JRadioButton(), 2));
		rdbStaticCred = (JRadioButton)addLoadableItem(new ItemMapper(this, authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + idchecked(".authenticateWith<Auth>") + ".<auth>Source.<auth>FromProfile"), new JRadioButton(), 2));
		lblStaticCredCert = new JLabel();
		txtStaticCredCert = (JTextField)addLoadableItem(new ItemMapper(this, checked(".authMethods.builtinMethods.authenticateWithCertificate") + ".certificateSource.certificateFromProfile.certificateId", new JTextField(), 1));
		btnBrowse = new JButton();
		lblStaticCredPass = new JLabel();
		txtStaticCredPass = (JTextField)addLoadableItem(new ItemMapper(this, checked(".authMethods.builtinMethods.authenticateWithPassword") + idchecked(".authenticateWithPassword") + ".passwordSource.passwordFromProfile", new NPTextField(netPanel), 1));
		sepMachineIds = new JSeparator();
		sepMachineCreds = new JSeparator();

		lblUnprotectedId.setText("Unprotected Identity Pattern:");
		lblUnprotectedId.setBounds(30, 20, 190, 14);
		paneContents.add(lblUnprotectedId, JLayeredPane.DEFAULT_LAYER);

		txtUnprotectedId.setBounds(240, 20, 250, 20);
		paneContents.add(txtUnprotectedId, JLayeredPane.DEFAULT_LAYER);

		lblProtectedId.setText("Protected Identity Pattern:");
		lblProtectedId.setBounds(30, 50, 200, 14);
		paneContents.add(lblProtectedId, JLayeredPane.DEFAULT_LAYER);

		txtProtectedId.setBounds(240, 50, 250, 20);
		paneContents.add(txtProtectedId, JLayeredPane.DEFAULT_LAYER);

		grpMachineCred.add(rdbMachineCred);
		// Machine credentials start selected, so the static credential controls below start
		// disabled.
		rdbMachineCred.setSelected(true);
		rdbMachineCred.setText("Use Machine Credentials");
		rdbMachineCred.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				rdbMachineCredActionPerformed(evt);
			}
		});
		rdbMachineCred.setBounds(30, 120, 210, 23);
		paneContents.add(rdbMachineCred, JLayeredPane.DEFAULT_LAYER);

		grpMachineCred.add(rdbStaticCred);
		rdbStaticCred.setText("Use Static Credentials");
		rdbStaticCred.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				rdbStaticCredActionPerformed(evt);
			}
		});
		rdbStaticCred.setBounds(30, 150, 200, 23);
		paneContents.add(rdbStaticCred, JLayeredPane.DEFAULT_LAYER);

		lblStaticCredCert.setText("Certificate:");
		lblStaticCredCert.setEnabled(false);
		lblStaticCredCert.setBounds(50, 180, 100, 14);
		paneContents.add(lblStaticCredCert, JLayeredPane.DEFAULT_LAYER);

		txtStaticCredCert.setEditable(false);
		txtStaticCredCert.setEnabled(false);
		txtStaticCredCert.setBounds(150, 180, 240, 20);
		paneContents.add(txtStaticCredCert, JLayeredPane.DEFAULT_LAYER);

		btnBrowse.setText("Browse...");
		btnBrowse.setEnabled(false);
		btnBrowse.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				btnBrowseActionPerformed(evt);
			}
		});
		btnBrowse.setBounds(400, 180, 90, 23);
		paneContents.add(btnBrowse, JLayeredPane.DEFAULT_LAYER);

		lblStaticCredPass.setText("Password:");
		lblStaticCredPass.setEnabled(false);
		// Sits at the same spot as the certificate row; doInit hides one of the two.
		lblStaticCredPass.setBounds(50, 180, 90, 14);
		paneContents.add(lblStaticCredPass, JLayeredPane.DEFAULT_LAYER);

		txtStaticCredPass.setEnabled(false);
		txtStaticCredPass.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent evt)
			{
				pwFocusLost(evt);
			}
		});
		txtStaticCredPass.setBounds(150, 180, 340, 20);
		paneContents.add(txtStaticCredPass, JLayeredPane.DEFAULT_LAYER);

		sepMachineIds.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " Machine Identity "));
		sepMachineIds.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent evt)
			{
				sepMachineIdsMouseEntered(evt);
			}
		});
		sepMachineIds.setBounds(10, 0, 490, 90);
		paneContents.add(sepMachineIds, JLayeredPane.DEFAULT_LAYER);

		sepMachineCreds.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " Machine Credentials "));
		sepMachineCreds.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent evt)
			{
				sepMachineCredsMouseEntered(evt);
			}
		});
		sepMachineCreds.setBounds(10, 100, 490, 120);
		paneContents.add(sepMachineCreds, JLayeredPane.DEFAULT_LAYER);

		// GroupLayout only stretches the layered pane; its children keep the absolute bounds set
		// above.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(paneContents, GroupLayout.DEFAULT_SIZE, 559, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(paneContents, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
		);
	}
	// //GEN-END:initComponents

	private void sepMachineIdsMouseEntered(MouseEvent evt)
	{//GEN-FIRST:event_sepMachineIdsMouseEntered
		mouseEntered(evt);
	}//GEN-LAST:event_sepMachineIdsMouseEntered

	private void sepMachineCredsMouseEntered(MouseEvent evt)
	{//GEN-FIRST:event_sepMachineCredsMouseEntered
		mouseEntered(evt);
	}//GEN-LAST:event_sepMachineCredsMouseEntered

	private void rdbMachineCredActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_rdbMachineCredActionPerformed
		resetFields();
	}//GEN-LAST:event_rdbMachineCredActionPerformed

	private void rdbStaticCredActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_rdbStaticCredActionPerformed
		resetFields();
		// Focus moves to the password field only when the password row is shown.
		if (txtStaticCredPass.isVisible())
			txtStaticCredPass.requestFocus();
	}//GEN-LAST:event_rdbStaticCredActionPerformed

	private void btnBrowseActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_btnBrowseActionPerformed
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileNameExtensionFilter(
						"Certificate files (*.pem)", "pem"));
		int ret = fileChooser.showDialog(null, "Select");
		// 0 is JFileChooser.APPROVE_OPTION; a cancel or an error leaves the field unchanged.
		if (ret == 0)
		{
			// Backslashes become forward slashes, e.g. C:\certs\m.pem becomes C:/certs/m.pem.
			String path = fileChooser.getSelectedFile().getAbsolutePath().replace('\\', '/');
			txtStaticCredCert.setText(path);
		}
	}//GEN-LAST:event_btnBrowseActionPerformed

	private void pwFocusLost(FocusEvent evt)
	{//GEN-FIRST:event_pwFocusLost
		// Nothing to warn about for an empty password
		if (txtStaticCredPass.getText().isEmpty())
			return;
		// Ignore this when switching back to machine credentials
		if (evt.getOppositeComponent() == rdbMachineCred)
			return;
		// The warning appears only while the editor's showEncryptionWarning flag is set.
		if (editor.showEncryptionWarning)
			editor.userEncryptionWarning();
	}//GEN-LAST:event_pwFocusLost

	private void resetFields()
	{
		// First sets the certificate controls from the selection whatever their visibility, then
		// repeats the step for each visible control. The password row changes only while it is
		// visible, so a hidden password field keeps its previous enabled state.
		lblStaticCredCert.setEnabled(rdbStaticCred.isSelected());
		txtStaticCredCert.setEnabled(rdbStaticCred.isSelected());
		btnBrowse.setEnabled(rdbStaticCred.isSelected());

		if (lblStaticCredCert.isVisible())
			lblStaticCredCert.setEnabled(rdbStaticCred.isSelected());

		if (txtStaticCredCert.isVisible())
			txtStaticCredCert.setEnabled(rdbStaticCred.isSelected());

		if (lblStaticCredPass.isVisible())
			lblStaticCredPass.setEnabled(rdbStaticCred.isSelected());

		if (txtStaticCredPass.isVisible())
			txtStaticCredPass.setEnabled(rdbStaticCred.isSelected());

		if (btnBrowse.isVisible())
			btnBrowse.setEnabled(rdbStaticCred.isSelected());
	}

	@Override
	void eapChanged()
	{
		String eapType = authPanel.getEapType();
		// Uses the same hide rule as doInit. Unlike doInit, it shows the protected identity row
		// again for any other type, such as eapPeap or eapFast.
		if (eapType.equals("eapTls") || eapType.equals("eapMd5") || eapType.equals("eapMschapv2") || eapType.equals("eapGtc") || eapType.equals("leap"))
		{
			lblProtectedId.setVisible(false);
			txtProtectedId.setVisible(false);
		}
		else
		{
			lblProtectedId.setVisible(true);
			txtProtectedId.setVisible(true);
		}
	}

	/**
	 * Returns the segment unchanged when bCredPrefix is set and an empty string otherwise, so key
	 * expressions drop that part of the path.
	 */
	String checked(String string)
	{
		if (bCredPrefix)
			return string;
		return "";
	}
	/**
	 * Defaults to true; only the four-argument constructor can turn it off.
	 */
	boolean bCredPrefix = true;

	String idchecked(String string)
	{
		if (bUnprotectedIdPrefix)
			return string;
		return "";
	}
	/**
	 * Set only by doInit, and only for eapGtc.
	 */
	private boolean bUnprotectedIdPrefix = false;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private ButtonGroup grpMachineCred;
	private JRadioButton rdbMachineCred;
	private JRadioButton rdbStaticCred;
	private ButtonGroup grpPromptForCred;
	private JButton btnBrowse;
	private JLabel lblProtectedId;
	private JTextField txtProtectedId;
	private JTextField txtStaticCredCert;
	private JLabel lblStaticCredPass;
	private JTextField txtStaticCredPass;
	private JLabel lblStaticCredCert;
	private JSeparator sepMachineIds;
	private JSeparator sepMachineCreds;
	private JLabel lblUnprotectedId;
	private JTextField txtUnprotectedId;
	private JLayeredPane paneContents;
	// End of variables declaration//GEN-END:variables
}
