/*
 * Declares an ItemMapper subtype that adds no members of its own.
 */
package com.cisco.acprofile.Layer2;

public class VpnAuthMechMapper extends ItemMapper{
}
