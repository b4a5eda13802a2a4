package com.cisco.acprofile.Layer2;

import java.awt.Color;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/* =============================================================================
 *  Class: ContentsVerifier
 *  Purpose: Used to verify that the contents of a container are correct.
 *           The provided verify method should check the components of the
 *           container as well as any contained sub-containers. Because of
 *           this, it is recommended that only one ContentVerifier be used
 *           on a container.
 *  Notes: Since we are using the verifier to also make sure that all the required
 *         entries are present, we cannot fail on null contents since that could
 *         be the point of the verification. The only places we should fail on null
 *         are where un-selection could be a problem with other groups, such as the
 *         radio button/check box problem.
 *         The toolTips describe why the verification will fail.
 *
 * =============================================================================
 */

public abstract class ContentsVerifier extends InputVerifier {

	//Save the toolTips for later, since we can display them.
	protected void setToolTips(String s){
		toolTips = s;
		return;
	}

	/**
	 * Holds "?" until setToolTips is called.
	 */
	protected String getToolTips(){

		return toolTips;
	}

	// ========================================================================
	/* Use this method from with it's subclass to hightlight any error components
	 * they will need to have entered any list of JComponents that need to be
	 * highlighted using the addHighlight() method below
	 */
	public void highlight() {
		// With no components registered there is nothing to highlight.
		if(highlightList == null)
			return;
		//if its already highlighted, jump out
		if(isHighlighted) return;
		// The isHighlighted guard above matters, because inverting twice restores the original
		// colors and a second highlight would undo the first.
		for(int i =0; i < highlightList.size(); i++) {
			JComponent comp = highlightList.get(i);
			//invert the forground and background colors for highlighting
			int rgbInvert = (~(comp.getForeground().getRGB()));
			// ~ flips every bit of the ARGB int, and new Color(int) drops the alpha, so the result
			// is opaque. White 0xFFFFFFFF becomes 0x00000000, opaque black, and inverting again
			// gives white.
			comp.setForeground(new Color(rgbInvert));
			rgbInvert = (~(comp.getBackground().getRGB()));
			comp.setBackground(new Color(rgbInvert));
		}
		isHighlighted = true;
	}

	// ========================================================================
	/* Use this method when an input is correctly entered. To get the components
	 * added to the highlightList use addHighlight()
	 */
        public void unHighlight() {
            if(highlightList == null)
                return;
            
            
            // A component added between highlight and unHighlight is inverted here without having
            // been inverted before.
            if(isHighlighted) {
                for(int i =0; i < highlightList.size(); i++) {
                    JComponent comp = highlightList.get(i);
                    //Just invert the colors again to bring them back to normal
                    int rgbInvert = (~(comp.getForeground().getRGB()));
                    comp.setForeground(new Color(rgbInvert));
                    rgbInvert = (~(comp.getBackground().getRGB()));
                    comp.setBackground(new Color(rgbInvert));
                }
                isHighlighted = false;
		
            }
	}

	// ========================================================================
	/* Use this method from subclasses to add any JComponent to the list to be
	 * highlighted on an error
	 */
	public void addHighlight(JComponent c){
		
		// The list is created on first use. Adding the same component twice makes its two
		// inversions cancel out.
		if(highlightList == null)
			highlightList = new Vector();
		highlightList.add(c);
		return;
	}

	/***************** < Private Data Begins > ***************************/
	private String toolTips = "?";

	private Vector<JComponent> highlightList = null; //a collections of JComponents to highlight
	private boolean isHighlighted = false;
	
	/*****************< Private Data Ends > ******************************/

}
