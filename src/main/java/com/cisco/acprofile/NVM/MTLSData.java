/*
 * Package-private holder for one mutable, initially empty list of DNDefinition entries.
 */
package com.cisco.acprofile.NVM;

import java.util.ArrayList;

class MTLSData {

  /**
   * Public and non-final, so callers can add entries or replace the list.
   */
  public ArrayList<DNDefinition>  dnList = new ArrayList<>();
}
