/*
 * Mobile preferences panel: it extends the shared base panel with a workspace-only check box and a
 * User Policy button, then puts both into their default state. The button opens a UserPolicy
 * dialog seeded with the stored policy, and the result is kept only when the dialog reports
 * success.
 */
package com.cisco.acprofile.NVM;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

@SuppressWarnings("serial")
public class PreferencesPanelMobile extends NVMPreferencesPanel 
{
	public PreferencesPanelMobile(NVMEditor prefs) {
		super(prefs);
		editor = prefs;

	      // The mobile additions are placed only after the base constructor has built the shared
	      // panels they go into.
	      initComponentsMobile();
	      resetMobile();
	}
	
	public void initComponentsMobile() {	      
	      // Knox workspace
	      containerCheckBox.setText("KNOX Workspace only");
	      containerCheckBox.setToolTipText("Capture the flows from KNOX Workspace only.");
	      commonPanel.add(containerCheckBox);
		  containerCheckBox.setBounds(147, 270, 210, 23);

		  final JLabel labelConfigurePolicy = new JLabel("User Policy");
		  generalConfigPanel.add(labelConfigurePolicy);
		  labelConfigurePolicy.setBounds(17, 45, 200, 23);
		  final JButton userPolicyButton = new JButton("Configure");
		  userPolicyButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            mobilePolicyButtonActionPerformed();
          }});		  
		  userPolicyButton.setToolTipText("Set AUP text and Mobile Network preference.");
		  userPolicyButton.setBounds(150, 45, 100, 20);
		  generalConfigPanel.add(userPolicyButton,  JLayeredPane.DEFAULT_LAYER);
	
	      // Bounds are set after the additions and followed by revalidate and repaint, so the new
	      // layout is shown.
	      commonPanel.setBounds(80, 135, 700, 375);
	      commonPanel.revalidate();
	      commonPanel.repaint();
	}
	
	/** Callback for user policy button
	 */
	private void mobilePolicyButtonActionPerformed() 
	{
		UserPolicy userPolicyDialog = new UserPolicy(null, true, editor, savedUserPolicy);
		userPolicyDialog.setVisible(true);
		
		// Any status other than true leaves the previous savedUserPolicy unchanged.
		if(true == userPolicyDialog.getProfileStatus())
		{
			savedUserPolicy = userPolicyDialog.GetUserPolicy();
		}

	}
	
	public void resetMobile() {
			containerCheckBox.setSelected(false);
		  // The default policy is (true, ""), and each dialog starts from it until a successful
		  // edit replaces it.
		  savedUserPolicy = new UserPolicyData(true, "") ;		  
	  }
 
	
}
