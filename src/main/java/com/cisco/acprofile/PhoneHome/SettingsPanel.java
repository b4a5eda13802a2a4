/*
 * Builds the form for the customer experience feedback settings: two check boxes and a customer ID
 * field at the top, then a titled server group holding the server URL, the certificate hash, the
 * self-signed option and two intervals, each split into days, hours, minutes and seconds fields.
 * The widgets are public fields created at declaration, so initComponents only places them and
 * sets the interval verifiers. reset, run last in the constructor, then gives every widget its
 * default. The server group's visibility is set once, from the editor's bSuperAdmin flag, when the
 * panel is built.
 */
package com.cisco.acprofile.PhoneHome;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.cisco.acprofile.IntegerVerifier;

/**
 * Settings of the feedback profile. ProfileXMLPhoneHome reads and writes the widgets directly.
 * The server group is shown only when the editor was started with "-S".
 */
public class SettingsPanel extends JPanel {

	PhoneHomeEditor editor;

	public JCheckBox  chbServiceEnable      = new JCheckBox("Enable Customer Experience Feedback Service");
	public JCheckBox  chbIncludeCrashReport = new JCheckBox("Include Crash Report");
	public JCheckBox  chbSelfSignedCert     = new JCheckBox("Self-Signed Certificate OK");
	public JTextField txtCustomerID         = new JTextField(30);
	public JTextField txtPhoneHomeURL       = new JTextField(30);
	public JTextField txtCertHash           = new JTextField(30);
	public JTextField txtPhoneHomeDays      = new JTextField(4);
	public JTextField txtPhoneHomeHours     = new JTextField(4);
	public JTextField txtPhoneHomeMins      = new JTextField(4);
	public JTextField txtPhoneHomeSecs      = new JTextField(4);
	public JTextField txtCheckCrashDays     = new JTextField(4);
	public JTextField txtCheckCrashHours    = new JTextField(4);
	public JTextField txtCheckCrashMins     = new JTextField(4);
	public JTextField txtCheckCrashSecs     = new JTextField(4);

	JPanel adminPanel = new JPanel(new GridBagLayout());

	// the default intervals of ProfileXMLPhoneHome, in days
	private static final int PHONE_HOME_DAYS = 3;
	private static final int CHECK_CRASH_DAYS = 1;

	public SettingsPanel(PhoneHomeEditor editor)
	{
		super(new GridBagLayout());
		this.editor = editor;
		setName(PhoneHomeEditor.PHONE_HOME_POLICY_PANEL);
		// initComponents runs first so that the interval verifiers are installed before reset
		// writes the default texts into those fields.
		initComponents();
		reset();
	}

	private void initComponents()
	{
		// GridBag rows of the outer panel: 0 is the enable box, 1 the crash report box, 2 the
		// customer ID label and field, 3 the server group across both columns, and 4 an empty
		// filler.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(4, 10, 4, 10);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		add(chbServiceEnable, c);
		c.gridy++;
		add(chbIncludeCrashReport, c);
		c.gridy++;
		c.gridwidth = 1;
		add(new JLabel("Customer ID"), c);
		c.gridx = 1;
		add(txtCustomerID, c);

		// server settings, for the super admin only
		adminPanel.setBorder(BorderFactory.createTitledBorder("Server Settings"));
		GridBagConstraints a = new GridBagConstraints();
		a.anchor = GridBagConstraints.WEST;
		a.insets = new Insets(4, 10, 4, 10);
		a.gridx = 0;
		a.gridy = 0;
		adminPanel.add(new JLabel("Server URL"), a);
		a.gridx = 1;
		adminPanel.add(txtPhoneHomeURL, a);
		a.gridx = 0;
		a.gridy++;
		adminPanel.add(new JLabel("Server Certificate Hash"), a);
		a.gridx = 1;
		adminPanel.add(txtCertHash, a);
		a.gridx = 0;
		a.gridy++;
		a.gridwidth = 2;
		adminPanel.add(chbSelfSignedCert, a);
		a.gridy++;
		a.gridwidth = 1;
		adminPanel.add(new JLabel("Feedback Interval"), a);
		a.gridx = 1;
		adminPanel.add(intervalRow(txtPhoneHomeDays, txtPhoneHomeHours, 
				txtPhoneHomeMins, txtPhoneHomeSecs, PHONE_HOME_DAYS), a);
		a.gridx = 0;
		a.gridy++;
		adminPanel.add(new JLabel("Check Crash Interval"), a);
		a.gridx = 1;
		adminPanel.add(intervalRow(txtCheckCrashDays, txtCheckCrashHours, 
				txtCheckCrashMins, txtCheckCrashSecs, CHECK_CRASH_DAYS), a);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 2;
		add(adminPanel, c);
		// The group keeps its grid row, but GridBagLayout gives no space to a hidden component, so
		// for other users the filler moves up under the customer ID.
		adminPanel.setVisible(editor.bSuperAdmin);

		// pushes the content to the top left corner
		c.gridy++;
		// Only the filler has weight, so all spare width and height go to its cell and every other
		// control keeps its preferred size.
		c.weightx = 1.0;
		c.weighty = 1.0;
		add(new JLabel(), c);
	}

	/**
	 * Each field takes a whole number in the range of its part of the interval (days as many as an
	 * interval in seconds can hold); a bad entry goes back to the last good value, at first the
	 * default.
	 */
	private JPanel intervalRow(JTextField days, JTextField hours, JTextField mins, JTextField secs,
			int numDays)
	{
		// The day limit is Integer.MAX_VALUE / 86400 - 1 = 24854. 24854 days plus the largest
		// 23:59:59 come to 2147471999 seconds, which is inside int range. With 24855 days the
		// total would reach 2147558399 and overflow.
		days.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 0, Integer.MAX_VALUE / 86400 - 1, numDays));
		hours.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 0, 23, 0));
		mins.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 0, 59, 0));
		secs.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 0, 59, 0));
		JPanel row = new JPanel();
		row.add(days);
		row.add(new JLabel("days"));
		row.add(hours);
		row.add(new JLabel("hours"));
		row.add(mins);
		row.add(new JLabel("mins"));
		row.add(secs);
		row.add(new JLabel("secs"));
		return row;
	}

	public void reset()
	{
		chbServiceEnable.setSelected(true);
		// as in the feedback skeleton of ProfileEditorCtrl
		chbIncludeCrashReport.setSelected(true);
		txtCustomerID.setText("");
		txtPhoneHomeURL.setText("");
		txtCertHash.setText("");
		chbSelfSignedCert.setSelected(false);
		// Each interval resets to whole days with zero hours, minutes and seconds, so feedback
		// runs every 3 days and the crash check every 1 day.
		setInterval(txtPhoneHomeDays, txtPhoneHomeHours, txtPhoneHomeMins, txtPhoneHomeSecs, PHONE_HOME_DAYS);
		setInterval(txtCheckCrashDays, txtCheckCrashHours, txtCheckCrashMins, txtCheckCrashSecs, CHECK_CRASH_DAYS);
	}

	private void setInterval(JTextField days, JTextField hours, JTextField mins, JTextField secs,
			int numDays)
	{
		days.setText("" + numDays);
		hours.setText("0");
		mins.setText("0");
		secs.setText("0");
	}
}
