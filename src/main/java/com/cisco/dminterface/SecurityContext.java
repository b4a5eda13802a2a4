/*
 * Holds one named security context with a changeable mode string and a list of VLAN interface
 * identifiers that is created on the first addVlanInterface call.
 */
package com.cisco.dminterface;

import java.util.ArrayList;
import java.util.List;

public class SecurityContext {
	
	private String contextName;
	private List vlanIfList;
	private String mode;
	
	public SecurityContext(String name, String mode) {
		contextName = name;
		this.mode = mode;
	}
	
	public String getMode(){
		return mode;
	}
	public void setMode(String routed){
		mode = routed;
	}

	public String getContextName() {
		return contextName;
	}
	
	public void addVlanInterface(Object vlanId) {
		if (vlanIfList == null) {
			vlanIfList = new ArrayList<Object>();
		}
		vlanIfList.add(vlanId);
	}
	
	/**
	 * Returns null until an interface has been added; otherwise returns the internal list itself,
	 * not a copy.
	 */
	public List getVlanInterfaces(){
		return vlanIfList;
	}
	
}
