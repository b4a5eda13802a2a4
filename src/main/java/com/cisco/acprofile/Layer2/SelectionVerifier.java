package com.cisco.acprofile.Layer2;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

/** 
 *  This class is designed to verify that one of a specified set of JCheckBox
 *  objects is selected. The provided ButtonGroup is decomposed and saved to a 
 *  vector which then is copied to the instance array it represents.
 *
 */
@SuppressWarnings("serial")
public class SelectionVerifier extends ContentsVerifier {
	/**
	 * The group's buttons are copied into a fixed array once, so buttons added to the ButtonGroup
	 * later are not checked.
	 */
	public SelectionVerifier (ButtonGroup checks, String categoryName){
		Enumeration<AbstractButton> checkSet = checks.getElements();
		
		Vector<JToggleButton> checkBuf = new Vector<JToggleButton>();
		while(checkSet.hasMoreElements()) {
			checkBuf.add((JToggleButton)checkSet.nextElement());
		}
		btnGroup = new JToggleButton[checkBuf.size()];
		checkBuf.copyInto(btnGroup);
		setToolTips("Please select "+categoryName);
	}
	
	public SelectionVerifier (JToggleButton[] checks, String categoryName){
		btnGroup = checks;
		setToolTips("Please select "+categoryName);
	}
	
	public boolean shouldYieldFocus(JComponent source) {
		return verify(source);
	}
	/**
	 * Passes if any visible button is selected. It also passes when no button is enabled,
	 * because anyEnabled then stays false. An empty array gives
	 * true.
	 */
	public boolean verify(JComponent source) {
		boolean anyEnabled = false;
		for (int i=0; i<btnGroup.length; i++) {
			JToggleButton curr = btnGroup[i];
			anyEnabled |= curr.isEnabled();
			if ((curr.isVisible()) && (curr.isSelected())) {
				return true;
			}
		}
		if(anyEnabled == false)
			return true;
		return false;
	}
	private JToggleButton[] btnGroup = null;
}
