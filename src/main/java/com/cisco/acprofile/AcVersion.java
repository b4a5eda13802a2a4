/*
 * Constants for the full version string and its major, minor and build parts.
 */
package com.cisco.acprofile;

public class AcVersion {
  public static final String verFull  = "4.10.00093";

  public static final String verMajor = "4";
  public static final String verMinor = "10";

  public static final String verBuild = "00093";
}
