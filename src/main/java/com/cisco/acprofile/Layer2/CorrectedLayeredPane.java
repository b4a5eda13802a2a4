/*
 * A JLayeredPane whose isVisible reports the flag last passed to setVisible, starting as true,
 * rather than the inherited answer.
 */
package com.cisco.acprofile.Layer2;

import javax.swing.JLayeredPane;

public class CorrectedLayeredPane extends JLayeredPane {
    
   @Override
   public void setVisible(boolean bool) {
       super.setVisible(bool);
       correctVisibility = bool;
   }
    
   @Override
   public boolean isVisible() {
       //report the visibility last set through setVisible
       return correctVisibility;
   }
       
   private boolean correctVisibility = true;

}
