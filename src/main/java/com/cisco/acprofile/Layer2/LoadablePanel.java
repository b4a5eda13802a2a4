/*
 * Extends the base loadable panel with a visited flag, false until package code calls setVisited,
 * and read back through getVisited.
 */
package com.cisco.acprofile.Layer2;

public class LoadablePanel extends BaseLoadablePanel {

   public LoadablePanel(NetworksPanel parent, BaseLoadablePanel parentPanel,
         String xpath,  Layer2ProfileEditor editor) {
         super(parent, parentPanel, xpath, editor);
   }
   
   void setVisited(boolean b) {
      hasBeenVisited = b;
   }
   
   boolean getVisited() {
      return hasBeenVisited;
   }
   
   private boolean hasBeenVisited = false;
}
