/*
 * Declares a public class that has no members.
 */
package com.cisco.acprofile.Layer2;

public class OutItemMapper
{
}
