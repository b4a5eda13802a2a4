/*
 * Swing dialog that edits two Osquery browser-plugin reporting settings: whether browser plugins
 * are reported, and the report interval in hours, which must be from 1 to 720. A caller seeds it
 * through the setters, shows it, then reads getProfileStatus and the getters once it is hidden.
 * Edits live only in the widgets until Save validates the field, copies the checkbox and interval
 * into the stored fields and sets the status true. Cancel sets the status false and puts the
 * interval back to savedBrowserPluginsReportInterval. The focus, checkbox and error paths share
 * that saved value as the text to restore.
 */
package com.cisco.acprofile.NVM;

import com.cisco.acprofile.AcGlobals;

import java.awt.Image;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class OsqueryDataProfile extends JDialog {

	NVMEditor editor;
	/**
	 * Closing through the window frame leaves this as it was, so only Save and Cancel decide what
	 * getProfileStatus reports.
	 */
	boolean bRetVal = false;
	NVMPreferencesPanel preferencesPanel = null;
	
	/**
	 * Field initializers run before this body, so initComponents sees the flag false and a saved
	 * interval of 24, and the text field shows "24" until setBrowserPluginsReportInterval is
	 * called.
	 */
	public OsqueryDataProfile(java.awt.Frame parent, boolean modal, NVMEditor editor) {
		super(parent, modal);
		this.editor = editor;
		initComponents();
	}

	private void initComponents() {

		// JLayeredPane has no layout manager by default, so every child below is placed only by
		// its setBounds coordinates.
		containerLayeredPane = new JLayeredPane();

		reportBrowserPluginsLabel = new JLabel();
		reportBrowserPluginsCheckBox = new JCheckBox();

		browserPluginsReportIntervalLabel = new JLabel();
		browserPluginsReportIntervalNoteLabel = new JLabel();
		hrsLabel = new JLabel();
		browserPluginsReportIntervalTextField = new JTextField();

		saveButton = new JButton();
		cancelButton = new JButton();
		infoButton = new javax.swing.JButton("Info");

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Osquery Data Configuration");
		setBackground(NVMEditor.getBackgroundColor());

		// "Report Browser Plugins" label
		reportBrowserPluginsLabel.setText("Report Browser Plugins");
		reportBrowserPluginsLabel.setBounds(20, 20, 200, 23);
		containerLayeredPane.add(reportBrowserPluginsLabel);

		// Checkbox for Report Browser Plugins flag
		reportBrowserPluginsCheckBox.setBounds(200, 20, 50, 23);
		// The initial checked and enabled states all follow the flag, which is still false here;
		// setIsBrowserPluginsEnabled applies them again later.
		reportBrowserPluginsCheckBox.setSelected(isBrowserPluginsEnabled);
		reportBrowserPluginsCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				reportBrowserPluginsCheckBoxActionPerformed();
			}
		});
		containerLayeredPane.add(reportBrowserPluginsCheckBox);

		// "Report Interval" label
		browserPluginsReportIntervalLabel.setText("Report Interval");
		browserPluginsReportIntervalLabel.setBounds(20, 50, 200, 23);
		browserPluginsReportIntervalLabel.setEnabled(isBrowserPluginsEnabled);
		containerLayeredPane.add(browserPluginsReportIntervalLabel);

		// "Note: Valid Range: 1hr - 720hrs" label
		browserPluginsReportIntervalNoteLabel.setText("Note: Valid Range: 1hr - 720hrs");
		// The note label is never disabled, so the range stays readable when the interval controls
		// are greyed out.
		browserPluginsReportIntervalNoteLabel.setBounds(200, 70, 350, 23);
		containerLayeredPane.add(browserPluginsReportIntervalNoteLabel);

		// TextField for Browser Plugins Report Interval
		browserPluginsReportIntervalTextField.setText(Integer.toString(savedBrowserPluginsReportInterval));
		browserPluginsReportIntervalTextField.setToolTipText("Enter Browser Plugins Data Report Interval in hours");
		browserPluginsReportIntervalTextField.setBounds(200, 50, 50, 23);
		browserPluginsReportIntervalTextField.setEnabled(isBrowserPluginsEnabled);
		browserPluginsReportIntervalTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				browserPluginsReportIntervalTextFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				browserPluginsReportIntervalTextFieldFocusLost(evt);
			}
		});
		containerLayeredPane.add(browserPluginsReportIntervalTextField);

		// "hrs" label
		hrsLabel.setText("hrs");
		hrsLabel.setBounds(250, 50, 50, 20);
		hrsLabel.setEnabled(isBrowserPluginsEnabled);
		containerLayeredPane.add(hrsLabel);

		// "Save" button
		saveButton.setText("Save");
		saveButton.setBounds(20, 120, 80, 20);
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveButtonActionPerformed(evt);
			}
		});
		containerLayeredPane.add(saveButton);

		// "Cancel" button
		cancelButton.setText("Cancel");
		cancelButton.setBounds(300, 120, 80, 20);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		containerLayeredPane.add(cancelButton);

		
		/* "Info" button for queries used to collect Browser Plugins data */
		infoButton.setBounds(300, 20, 80, 30);

		/* Loading "information.png" image to infobuton with icon*/
		String infoIconString = "information.png";
		// A found image is scaled to 16 by 16 pixels; if none is found, the button keeps only its
		// "Info" text and a debug message is logged.
		Image infoIcon = com.cisco.acprofile.ProfileEditorCtrl.loadImageFromFile(infoIconString);
		if (infoIcon != null) {
			ImageIcon buttonIcon = new ImageIcon(infoIcon.getScaledInstance(16, 16, Image.SCALE_SMOOTH));
			infoButton.setIcon(buttonIcon);
		} else {
			AcGlobals.debugMsg(com.cisco.acprofile.ProfileEditorCtrl.class.getSimpleName()
					+ " Load icon image failed " + infoIconString);
		}

		infoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showQueriesInfo();
			}
		});
		containerLayeredPane.add(infoButton);

		// grouplayout adjustments
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
						.addComponent(containerLayeredPane, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
				containerLayeredPane, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE));
		pack();
	}

	public void setParentPreferencePanel(NVMPreferencesPanel parent) {
		preferencesPanel = parent;
	}

	/**
	 * True only when the last session ended with Save; it starts false and Cancel sets it false.
	 */
	public boolean getProfileStatus() {
		return bRetVal;
	}

	/**
	 * Syncs the checkbox and the enabled state of the interval controls to the flag but leaves the
	 * field text alone.
	 */
	public void setIsBrowserPluginsEnabled(boolean isBrowserPluginsEnabled) {
		this.isBrowserPluginsEnabled = isBrowserPluginsEnabled;
		reportBrowserPluginsCheckBox.setSelected(isBrowserPluginsEnabled);
		browserPluginsReportIntervalTextField.setEnabled(isBrowserPluginsEnabled);
		hrsLabel.setEnabled(isBrowserPluginsEnabled);
		browserPluginsReportIntervalLabel.setEnabled(isBrowserPluginsEnabled);
	}

	/**
	 * Updates the stored interval, the field and savedBrowserPluginsReportInterval, so a revert or
	 * Cancel goes back to this value.
	 */
	public void setBrowserPluginsReportInterval(int browserPluginsReportInterval) {
		this.browserPluginsReportInterval = browserPluginsReportInterval;
		savedBrowserPluginsReportInterval = browserPluginsReportInterval;
		browserPluginsReportIntervalTextField.setText(Integer.toString(browserPluginsReportInterval));
	}

	public boolean getIsBrowserPluginsEnabled() {
		return this.isBrowserPluginsEnabled;
	}

	/**
	 * Returns the stored value, not the field text, so a value typed but not Saved is not
	 * reported.
	 */
	public int getBrowserPluginsReportInterval() {
		return browserPluginsReportInterval;
	}

	/**
	 * Action handler for Browser Plugins checkbox events; the stored flag changes only on Save,
	 * so Cancel keeps it.
	 */
	private void reportBrowserPluginsCheckBoxActionPerformed() {

		// Both branches reset the field to savedBrowserPluginsReportInterval, so toggling discards
		// unsaved typing; with 24 saved, typing 48 and then unticking shows 24 again.
		if (reportBrowserPluginsCheckBox.isSelected()) {
			browserPluginsReportIntervalTextField.setEnabled(true);
			hrsLabel.setEnabled(true);
			browserPluginsReportIntervalLabel.setEnabled(true);

			browserPluginsReportIntervalTextField.setText(Integer.toString(savedBrowserPluginsReportInterval));
		} else {
			browserPluginsReportIntervalTextField.setText(Integer.toString(savedBrowserPluginsReportInterval));
			browserPluginsReportIntervalTextField.setEnabled(false);
			hrsLabel.setEnabled(false);
			browserPluginsReportIntervalLabel.setEnabled(false);
		}
	}

	/**
	 * Remembers the last used valid Browser Plugins Report Interval value
	 */
	private void browserPluginsReportIntervalTextFieldFocusGained(java.awt.event.FocusEvent evt) {

		// Runs on each focus gain and records the field's current value as the one to restore.
		// Focus loss and Save put the saved value back after bad input, so the field normally
		// holds a number here.
		savedBrowserPluginsReportInterval = Integer.parseInt(browserPluginsReportIntervalTextField.getText().trim());
	}

	/**
	 * Validate Browser Plugins Report Interval value on focus lost
	 */
	private void browserPluginsReportIntervalTextFieldFocusLost(java.awt.event.FocusEvent evt) {
		int bpri = 0;

		try {
			bpri = Integer.parseInt(browserPluginsReportIntervalTextField.getText().trim());
			// Bounds are inclusive: 1 and 720 pass, while 0 and 721 are rejected and the field
			// shows the saved value again.
			if (bpri < 1 || bpri > 720) {
				showInvalidInputDialogForLabel("Browser Plugins Report Interval");
				browserPluginsReportIntervalTextField.setText(Integer.toString(savedBrowserPluginsReportInterval));
			}
		} catch (Exception e)// catching exception in case of any non-numeric input
		{
			// Empty text or text such as "12h" makes parseInt throw, and the same dialog and
			// revert follow. Surrounding spaces are trimmed first and are accepted.
			showInvalidInputDialogForLabel("Browser Plugins Report Interval");
			browserPluginsReportIntervalTextField.setText(Integer.toString(savedBrowserPluginsReportInterval));
		}
	}

	/**
	 * Action handler for save button
	 */
	private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
		int bpri = 0;

		try {
			// Save repeats the range check instead of relying on focus loss. On failure it returns
			// with the dialog still open and every stored field unchanged.
			bpri = Integer.parseInt(browserPluginsReportIntervalTextField.getText().trim());
			if (bpri < 1 || bpri > 720) {
				showInvalidInputDialogForLabel("Browser Plugins Report Interval");
				browserPluginsReportIntervalTextField.setText(Integer.toString(savedBrowserPluginsReportInterval));
				return;
			}
		} catch (Exception e)// catching exception in case of any non-numeric input
		{
			showInvalidInputDialogForLabel("Browser Plugins Report Interval");
			browserPluginsReportIntervalTextField.setText(Integer.toString(savedBrowserPluginsReportInterval));
			return;
		}

		// The checkbox and field are copied into the stored fields only after validation. The
		// interval is stored even when the checkbox is clear.
		isBrowserPluginsEnabled = reportBrowserPluginsCheckBox.isSelected();
		browserPluginsReportInterval = Integer.parseInt(browserPluginsReportIntervalTextField.getText().trim());

		// Updating the last used valid value
		savedBrowserPluginsReportInterval = browserPluginsReportInterval;

		bRetVal = true;
		// Hiding instead of disposing keeps the fields readable; for a modal dialog this returns
		// control to the caller of setVisible(true).
		this.setVisible(false);
	}

	/**
	 * Action handler for cancel button
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {

		// reverting to last used valid value on cancel
		browserPluginsReportInterval = savedBrowserPluginsReportInterval;

		// The interval now holds savedBrowserPluginsReportInterval, which focus gain refreshes. It
		// is therefore the last valid value the field held when focused, for example 48 if 48 was
		// typed, left and focused again.
		bRetVal = false;
		// The stored flag is untouched, while the widgets keep the user's changes until the
		// setters are called again.
		this.setVisible(false);
	}

	/**
	 * Generic dialog for invalid values in Profile Editor
	 */
	private void showInvalidInputDialogForLabel(String label) {

		// The message states the same 1 to 720 range that focus loss and Save check.
		String message = "Invalid value entered for " + label
				+ ". (Valid Range : 1 - 720 hrs) Reverting to the last saved valid value.";
		JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Shows message dialog for queries used to collect Browser Plugins data
	 */
	private void showQueriesInfo() {
		
		// Lists the osquery tables read for Chromium-based browsers, Firefox and Safari; the text
		// is shown only and not used elsewhere.
		String message = "Queries Used for Browser Plugins : \n"
				+ "Chrome-based: SELECT * FROM chrome_extensions \n"
				+ "Firefox: SELECT * FROM firefox_addons \n"
				+ "Safari: SELECT * from safari_extensions \n";
		
		JOptionPane.showMessageDialog(this, message, "Browser Plugins Queries",
				JOptionPane.INFORMATION_MESSAGE);
	}

	private javax.swing.JLayeredPane containerLayeredPane;

	private javax.swing.JLabel reportBrowserPluginsLabel;
	private javax.swing.JCheckBox reportBrowserPluginsCheckBox;

	private javax.swing.JLabel browserPluginsReportIntervalLabel;
	private javax.swing.JLabel browserPluginsReportIntervalNoteLabel;
	private javax.swing.JTextField browserPluginsReportIntervalTextField;
	private javax.swing.JLabel hrsLabel;

	private javax.swing.JButton saveButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JButton infoButton;

	/**
	 * Stored settings read by the getters. They change only through the setters and Save, and for
	 * the interval also through Cancel.
	 */
	boolean isBrowserPluginsEnabled = false;
	int browserPluginsReportInterval = 0;
	/**
	 * Value restored after invalid input, on checkbox toggles and on Cancel. It starts at 24 until
	 * a setter, a focus gain or Save replaces it.
	 */
	private int savedBrowserPluginsReportInterval = 24;

}
