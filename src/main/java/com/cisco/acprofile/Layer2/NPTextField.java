package com.cisco.acprofile.Layer2;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Text field that reports validity changes of its content as keys are pressed.
 */
public class NPTextField extends JTextField
{
	public NPTextField(NetworksPanel netPanel)
	{
		this.netPanel = netPanel;
	}
	NetworksPanel netPanel = null;

	@Override
	protected void processKeyEvent(KeyEvent keyEvent)
	{
		// The state is compared before and after the key is handled, so a transition can be
		// detected.
		boolean bOldState = stateCheck();
		super.processKeyEvent(keyEvent);
		boolean bNewState = stateCheck();
		// Report a state flip; otherwise record the change while the state is valid
		if (bOldState != bNewState)
			stateChange(bNewState);
		else if (bNewState == true)
			netPanel.updateChangeInfo();
	}
	
	/**
	 * The base field is always valid; subclasses override this method.
	 */
	protected boolean stateCheck()
	{
		return true;
	}
	
	// Derived classes override this to react when the state check result changes.
	// bCurrState is the new result of the state check.
	protected void stateChange(boolean bCurrState)
	{
	}
	
}
