/*
 * A raw Hashtable whose get, put and remove simply forward to Hashtable, adding no behavior.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

public class CheckedHashtable extends Hashtable
{
	public Object get(Object key)
	{
		return super.get(key);
	}

	public Object put(Object key, Object value)
	{
		return super.put(key, value);
	}
	
	public Object remove(Object key)
	{
		return super.remove(key);
	}
}
