package com.cisco.acprofile.Layer2;

import javax.swing.JComponent;

/** 
 *  Verifies a text field containing a network name conforms to specified 
 *  length parameters and that the name is still available within the
 *  currently selected group.
 *
 */
@SuppressWarnings("serial")
public class RestrictedBoundedStringVerifier extends BoundedStringVerifier {
	/**
	 * Tooltip text depends on max_length; -1 means there is no upper bound, so only the minimum is
	 * shown.
	 */
	public RestrictedBoundedStringVerifier(int min_length, int max_length, MediaTypePanel panel, String propID, String indPropID) {
		super(min_length,max_length);
		mtPanel = panel;
		checker = new NameChecker(mtPanel.editor.dm,propID,indPropID);
		if (max_length != -1) {
			setToolTips("<html>Character string of length: "+min_length+"-"+max_length+"<br/>Must be unique within a group."+"</html>");
		}
		else {
			setToolTips("<html>Character string of at least length: "+min_length+"<br/>Must be unique within a group.</html>");
		}
	}
	
	public boolean shouldYieldFocus(JComponent source) {
		return verify(source);
	}
	
	/**
	 * Length is checked first, then the name in the network-name field must be available within
	 * the group currently selected on the networks panel.
	 */
	public boolean verify(JComponent source) {
		if(!super.verify(source))
			return false;
		String activeGroup = mtPanel.netPanel.getCurrentGroupName();
		String hostName = mtPanel.txtNetworkName.getText();
		if(!checker.isAvailable(activeGroup,hostName))
			return false;
		else
			return true;
	}
	
	MediaTypePanel mtPanel = null;
	NameChecker checker = null;

}
