/*
 * Network name field whose state stays valid only while NameChecker reports the current group and
 * name pair as free. Each flip of that state enables or disables the network panel's buttons.
 */
package com.cisco.acprofile.Layer2;

public class NameTextField extends NPTextField
{

	public NameTextField(NetworksPanel netPanel)
	{
		super(netPanel);
	}

	@Override
	protected boolean stateCheck()
	{
		String groupName = netPanel.getCurrentGroupName();
		String newNetName = getText();
		MediaTypePanel mediaTypePanel = (MediaTypePanel)netPanel.pnlMediaType;
		// A new checker is built on every check, excluding the initial group and name so that the
		// network being edited doesn't clash with itself.
		NameChecker nameChecker = new NameChecker(mediaTypePanel.editor.dm, mediaTypePanel.initGroupName, mediaTypePanel.initNetName);
		if (!nameChecker.isAvailable(groupName, newNetName))
			return false;

		return true;
	}

	@Override
	protected void stateChange(boolean bCurrState)
	{
		netPanel.setButtons(bCurrState);
	}
}
