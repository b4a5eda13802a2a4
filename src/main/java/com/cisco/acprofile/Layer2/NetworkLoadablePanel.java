/*
 * A loadable panel that listens to its own mouse events. Entering it clears the highlights and
 * re-enables the network panel's buttons, and it ignores all other mouse events.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class NetworkLoadablePanel extends LoadablePanel implements MouseListener
{
	public NetworkLoadablePanel(NetworksPanel parentPanel, BaseLoadablePanel basePanel, String keyPrefix, Layer2ProfileEditor editor)
	{
		super(parentPanel, basePanel, keyPrefix, editor);
		// Stored separately so mouseEntered can reach the NetworksPanel's setButtons.
		netPanel = parentPanel;
		this.addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		this.resetHighlights();
		netPanel.setButtons(true);
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	NetworksPanel netPanel = null;
}
