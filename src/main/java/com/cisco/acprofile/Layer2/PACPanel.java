/*
 * Lets the user keep a list of PAC file paths, each with an optional password, under the key
 * prefix passed in by its creator. Two parallel vectors, pacList and pwList, hold the paths and
 * passwords at matching indexes. PacFilesMapper fills them on load and reads them back on unload,
 * while the Add and Remove handlers edit both vectors together and then refresh the JList from
 * pacList. Selecting a row copies that row's password into the text field, and resetPacControls
 * then sets the Remove button and the check box from the list size and that field.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 *
 * Panel for displaying PAC panel
 */
public class PACPanel extends NetworkLoadablePanel implements ListSelectionListener {


	/** Creates new form PACPanel */
	public PACPanel(Layer2ProfileEditor e, String keyPrefix, AuthPanel pnlAuth) {
		super((NetworksPanel)e.pnlNetworks12, pnlAuth, "PAC Files", e);
		// Both vectors must exist before loadPanelData runs, because PacFilesMapper's load action
		// appends to them and the selection handler reads pwList.
		pacList = new Vector<>();
		pwList  = new Vector<>();

		// The prefix is set before the loadable items are built and loaded, because PacFilesMapper
		// forms its data key from getKeyPrefix().
		setKeyPrefix(keyPrefix);

		initComponents();

		lstPACs.addListSelectionListener(this);

		// Loading fills pacList and pwList from the profile data and shows the paths in lstPACs.
		loadPanelData(true);
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		grpCertAuth = new ButtonGroup();
		jLayeredPane17 = new JLayeredPane();
		btnAdd = new JButton();
		chbProtect = new JCheckBox();
		txtPassword = new JTextField();
		btnRemove = new JButton();
		jScrollPane3 = new JScrollPane();
		// Registering the list as a loadable item makes PacFilesMapper load and save its contents
		// under the ".validateWithSpecificPacs" key.
		lstPACs = (JList) addLoadableItem( new PacFilesMapper(this, ".validateWithSpecificPacs", new JList<>(), 20));
		jSeparator26 = new JSeparator();

		btnAdd.setText("Add...");
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnAddActionPerformed(evt);
			}
		});

		btnAdd.setBounds(35, 150, 80, 23);
		jLayeredPane17.add(btnAdd, JLayeredPane.DEFAULT_LAYER);

		chbProtect.setText("Password protected");
		chbProtect.setEnabled(false);
		chbProtect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				chbProtectActionPerformed(evt);
			}
		});

		chbProtect.setBounds(125, 150, 160, 23);
		jLayeredPane17.add(chbProtect, JLayeredPane.DEFAULT_LAYER);

		txtPassword.setEnabled(false);
		txtPassword.setBounds(285, 150, 120, 20);
		jLayeredPane17.add(txtPassword, JLayeredPane.DEFAULT_LAYER);

		btnRemove.setText("Remove");
		btnRemove.setEnabled(false);
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnRemoveActionPerformed(evt);
			}
		});

		btnRemove.setBounds(415, 150, 80, 23);
		jLayeredPane17.add(btnRemove, JLayeredPane.DEFAULT_LAYER);

		jScrollPane3.setViewportView(lstPACs);
		jScrollPane3.setBounds(35, 40, 460, 100);
		jLayeredPane17.add(jScrollPane3, JLayeredPane.DEFAULT_LAYER);

		jSeparator26.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " PAC files "));
		jSeparator26.setBounds(10, 10, 510, 170);
		jLayeredPane17.add(jSeparator26, JLayeredPane.DEFAULT_LAYER);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLayeredPane17, GroupLayout.DEFAULT_SIZE, 559, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLayeredPane17, GroupLayout.DEFAULT_SIZE, 573, Short.MAX_VALUE)
				);
	}// </editor-fold>//GEN-END:initComponents

	private void btnAddActionPerformed(ActionEvent evt)
	{// GEN-FIRST:event_btnAddActionPerformed
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter("Pac files (*.pac)","pac"));
		String filename = null;
		boolean ok = true;
		// Repeats the chooser until the user either approves a file that exists or cancels. A
		// missing file shows a warning and reopens the dialog, while cancelling leaves filename
		// null so nothing is added.
		do {
			int rv = fc.showDialog(null, "Select");
			if (rv == JFileChooser.APPROVE_OPTION)
			{
				ok=true;
				// Backslashes become forward slashes, and a path with no dot gets ".pac", so
				// choosing C:\pacs\site yields C:/pacs/site.pac. The dot test looks at the whole
				// path, so a dot in a folder name also counts.
				filename = fc.getSelectedFile().getAbsolutePath().replace('\\', '/');
				if (filename.lastIndexOf(".")==-1)
					filename += ".pac";
				File pacfile = new File(filename);
				if (!pacfile.exists())
				{
					JOptionPane.showMessageDialog(this,"The file " + filename + " does not exist.", "Warning",JOptionPane.WARNING_MESSAGE);
					ok=false;
					filename = null;
				}
			}
			else
			{
				ok=true;
				filename = null;
			}

		} while (!ok);


		// ask for passwd
		if (filename != null){

			// The Yes/No pane carries an input field. Yes takes the typed text as the password, No
			// keeps pwstring null so the entry is stored unprotected, and closing the dialog
			// returns before anything is added.
			JOptionPane passwdpane = new JOptionPane();
			passwdpane.setOptionType(JOptionPane.YES_NO_OPTION);
			passwdpane.setMessage("If the PAC file is password-protected, please enter the password\nand select Yes, or select No if not password-protected.");
			passwdpane.setMessageType(JOptionPane.PLAIN_MESSAGE);
			passwdpane.setWantsInput(true);
			JDialog passwdDialog = passwdpane.createDialog(editor, "Password Protected?");
			passwdDialog.setVisible(true);

			String pwstring = null;
			Integer val = (Integer)passwdpane.getValue();
			// Dialog closed without choosing an option
			if (val == null)
				return;
			if (val == JOptionPane.YES_OPTION)
			{
				pwstring = (String)passwdpane.getInputValue();
			}
			if (val == JOptionPane.CANCEL_OPTION)
				return;

			if (pwstring==null)
			{
				chbProtect.setSelected(false);
				txtPassword.setText("");
			}
			else
			{
				chbProtect.setSelected(true);
				txtPassword.setText(pwstring);
			}

			// The path and its password (null when unprotected) are appended together so that both
			// vectors stay aligned by index.
			pacList.add(filename);
			if (chbProtect.isSelected())
				pwList.add(new String(txtPassword.getText()));
			else
				pwList.add(null);
			Object lData[] = pacList.toArray();
			lstPACs.setListData(lData);
			int newIdx = lData.length - 1;
			// Selecting the new last row fires valueChanged, which reloads the password field from
			// pwList for that row.
			lstPACs.setSelectedIndex(newIdx);
		}

		// This also runs when no file was chosen, refreshing the button and the check box from the
		// current list.
		resetPacControls();
	}// GEN-LAST:event_btnAddActionPerformed

	private void chbProtectActionPerformed(ActionEvent evt)
	{// GEN-FIRST:event_chbProtectActionPerformed
		txtPassword.setEnabled(chbProtect.isSelected());
	}// GEN-LAST:event_chbProtectActionPerformed

	private void btnRemoveActionPerformed(ActionEvent evt)
	{// GEN-FIRST:event_btnRemoveActionPerformed
		int idx = lstPACs.getSelectedIndex();
		if (idx==-1)
			return;

		// The same index is removed from both vectors to keep paths and passwords paired. The
		// selection then moves to the previous row; removing row 0 selects index -1, which leaves
		// no row selected.
		pacList.remove(idx);
		pwList.remove(idx);
		Object lData[] = pacList.toArray();
		lstPACs.setListData(lData);
		lstPACs.setSelectedIndex(idx-1);

		resetPacControls();
	}// GEN-LAST:event_btnRemoveActionPerformed

	/**
	 * The check box follows the text field rather than pwList, so an entry saved with an empty
	 * password shows as not protected.
	 */
	void resetPacControls()
	{
		// Enable remove button if the PAC list is not empty
		btnRemove.setEnabled(lstPACs.getModel().getSize()>0);

		// Select password protected check box if PAC password has been entered
		chbProtect.setSelected(!txtPassword.getText().equals(""));
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Update controls on PAC list selection
		if (e.getSource()==lstPACs) {
			editor.debugOutln("valueChanged:"+lstPACs.getSelectedIndex());
			int idx = lstPACs.getSelectedIndex();
			if (idx!=-1) {
				// A null password, meaning the entry has none, is shown as an empty field; with no
				// selection the field is cleared as well.
				String pw = (pwList.get(idx) == null) ?"":pwList.get(idx);
				txtPassword.setText(pw);
			} else {
				txtPassword.setText("");
			}
			resetPacControls();
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btnAdd;
	private JButton btnRemove;
	private JCheckBox chbProtect;
	private ButtonGroup grpCertAuth;
	private JLayeredPane jLayeredPane17;
	private JScrollPane jScrollPane3;
	private JSeparator jSeparator26;
	/**
	 * Package-visible so that PacFilesMapper can set the list data directly.
	 */
	JList lstPACs;
	private JTextField txtPassword;
	// End of variables declaration//GEN-END:variables

	Vector<String> pacList = null;
	/**
	 * Password for the path at the same index, or null when that PAC is not password protected.
	 */
	Vector<String> pwList  = null;
}
