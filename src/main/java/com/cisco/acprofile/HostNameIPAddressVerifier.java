/*
 * Checks whether text is an acceptable host: a fully qualified name, an IPv6 or IPv4 address, or a
 * DNS-style name, each optionally with a port, CIDR suffix or '*' wildcards as the mode bits
 * permit. verify(JComponent) and verify(String) both trim the text and hand it to verifyWhole.
 * verifyWhole rejects forbidden characters, then tries the FQDN, IPv6, IPv4 and DNS checks in that
 * order and stops at the first that passes. Each successful check stores the accepted text in
 * origUrl. Several of these checks share the port, address-part and wildcard helpers.
 */
package com.cisco.acprofile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Inet6Address;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class HostNameIPAddressVerifier extends InputVerifier implements
	ActionListener {
    /**
     * Each mode is a separate bit, so callers combine them with | and verifyWhole tests each with
     * &; for example URL_ALLOW_IP | URL_ALLOW_PORT is 0x5.
     */
    public static int URL_ALLOW_IP = 0x1;
    public static int URL_ALLOW_DNS = 0x2;
    public static int URL_ALLOW_PORT = 0x4;
    public static int URL_ALLOW_CIDR = 0x8;
    public static int URL_ALLOW_WILDCARDS = 0x10;
    public static int URL_ALLOW_IPV6 = 0x20;
    public static int URL_ALLOW_FQDN = 0x40;
    /**
     * Bit set of URL_ALLOW_* flags that decides which forms verifyWhole accepts; with zero,
     * verifyWhole returns false for every string.
     */
    private int modes = 0;
    /**
     * Last text that passed a check; it is set on each success and reset to an empty string by
     * clearOriginal.
     */
    String origUrl = null;
    
    private final static int PORT_RANGE_MIN = 0;
    private final static int PORT_RANGE_MAX = 65535;
    private final static int IPV4_ADDR_BIT_COUNT = 32;
    private final static int IPV4_ADDR_COMP_COUNT = 4;
    private final static int IPV4_ADDR_COMP_MAX_VAL = 255;
    private final static int IPV6_ADDR_BIT_COUNT = 128;
    private final static int IPV6_ADDR_COMP_COUNT = 8;
    
    public HostNameIPAddressVerifier(){
	// Default mode covers IPv4, DNS names, ports, CIDR and wildcards, but neither IPv6 nor the
	// strict FQDN check.
	modes = URL_ALLOW_IP | URL_ALLOW_DNS | URL_ALLOW_PORT | URL_ALLOW_CIDR | URL_ALLOW_WILDCARDS;
	origUrl = new String();
    }
    
    public HostNameIPAddressVerifier(String URL, int urlVerifyModes) {
	modes = URL_ALLOW_IP | URL_ALLOW_DNS | URL_ALLOW_PORT | URL_ALLOW_CIDR | URL_ALLOW_WILDCARDS;
	origUrl = URL;
	// The caller's flags replace the defaults set just above, so only urlVerifyModes decides what
	// is accepted.
	modes= urlVerifyModes;
    }

    boolean verifyNameOrAddress(String url) 
    {
	// Surrounding white space is ignored, and a blank or all-space value counts as valid without
	// any further check.
	String trimmed = url.trim();
	if (trimmed.isEmpty())
	{
	    return true;
	}
	return verifyWhole(trimmed);
    }
    
    public boolean verify (String url) {
	boolean bRet = false;
	// Unlike the Swing path, a null or empty string is rejected here; a string of only spaces
	// still reaches verifyNameOrAddress and is accepted as blank.
	if( null == url || true ==url.isEmpty() ) {
	    bRet = false;
	}
	else
	{
	    bRet = verifyNameOrAddress(url);
	}
	return bRet;
    }

   public boolean verify(JComponent input) {      
	// The component must be a JTextField, or the cast throws ClassCastException; null text is
	// treated as valid.
	String url = ((JTextField) input).getText();
	if (null == url) {
	    return true;
	}
	else{
	    return verifyNameOrAddress(url);
	}
    }
    
    /**
     * Accepts a dotted name of two or more labels ending in an alphabetic top-level label,
     * optionally followed by ":port" when ports are allowed; empty or null input fails.
     */
    private boolean verifyFQDN(String hostName, boolean isPortAllowed){
	if (null == hostName || hostName.isEmpty()) {
            return false;
    	}
    	
    	String fqdnOnly = hostName;
    	// indexOf > 0 means a colon that isn't the first character; a leading colon skips port
    	// handling and then fails the regex.
    	if( hostName.indexOf(':') > 0 ) {
            if(isPortAllowed == false) {
        	return false;
            }
            String[] comps = hostName.split(":");
            if(comps.length != 2) {
        	return false;
            }
            
            if(false == validatePort(comps[1])) {
        	return false;
            }
            
            fqdnOnly = comps[0];
    	}
    	
    	// The lookahead limits the whole name to 4..253 characters. Each label is 1..63 letters,
    	// digits or hyphens and doesn't start or end with a hyphen, and the last label is 2..63
    	// letters. For example "host.example.com" matches, while "localhost" and "-a.com" don't.
    	String dnsRegEx = "(?=^.{4,253}$)(^((?!-)[a-zA-Z0-9-]{1,63}(?<!-)\\.)+[a-zA-Z]{2,63}$)";
        Pattern p = Pattern.compile(dnsRegEx);
        Matcher m = p.matcher(fqdnOnly);
        return m.matches();
    }
    
    private boolean verifyIPv4Address(String ipv4Addr, boolean isCidrAllowed, boolean isPortAllowed, boolean isWildcardAllowed) {
    	String ipv4OnlyAddr = ipv4Addr;
	boolean isCidrFound = false;
	
        if(ipv4OnlyAddr.indexOf('/') > 0 ) {
            if(isCidrAllowed == false) {
        	return false;
            }
            String[] comps = ipv4OnlyAddr.split("/");
            //Only allow CIDR format x.x.x.x/n but no  x.x.x.x/n:p
            if(comps.length != 2) {
        	return false;
            }
            Integer netMasklength = Integer.parseInt(comps[1]);
            if(netMasklength < 0 || netMasklength > IPV4_ADDR_BIT_COUNT) {
        	return false;
            }
            
            isCidrFound = true;            
            ipv4OnlyAddr = comps[0];
        }
       
        // The colon test looks at the original text: once a mask was found, any colon in the
        // address part rejects the input, so "x.x.x.x:p/n" fails as well.
        if( ipv4Addr.indexOf(':') > 0 ) {
            if(isCidrFound) {
        	return false;
            }
            if(isPortAllowed == false) {
        	return false;
            }
            
            String[] comps = ipv4OnlyAddr.split(":");
            if(comps.length != 2) {
        	return false;
            }
            
            if(false == validatePort(comps[1])) {
        	return false;
            }
            ipv4OnlyAddr = comps[0];
        }
        
        // The '*' test also uses the original text. For example "192.168.*" gives three parts,
        // "192", "168" and "*", and the lone '*' part passes validateIPv4AddrComp.
        boolean isWildcarded = ipv4Addr.indexOf('*') != -1;
        if(isWildcarded && isWildcardAllowed == false) {
            return false;
        }    
        
        String[] ipv4Comps = ipv4OnlyAddr.split("\\.");             
        if(isWildcarded) {
            if(ipv4Comps.length < 1 || ipv4Comps.length > IPV4_ADDR_COMP_COUNT) {
        	return false;
            }
        } else {
            if(ipv4Comps.length != IPV4_ADDR_COMP_COUNT) {
        	return false;
            }
        }
        
        for(int i = 0; i < ipv4Comps.length; i++) {
            if(validateIPv4AddrComp(ipv4Comps[i], isWildcardAllowed) == false) {
        	return false;
            }
        }
        
        return true;
    }
    
    /**
     * Strips an optional "/n" mask (0..128), then an optional bracketed "[addr]:port". Without
     * wildcards, the rest must contain a colon and parse through Inet6Address.getByName. With
     * wildcards, each colon-separated part is checked on its own.
     */
    private boolean verifyIPv6Address(String ipv6Addr, boolean isCidrAllowed, boolean isPortAllowed, boolean isWildcardAllowed) {
    	String ipv6OnlyAddr = ipv6Addr;
	boolean isCidrFound = false;

        if(ipv6OnlyAddr.indexOf('/') > 0 ) {
            if(isCidrAllowed == false) {
        	return false;
            }
            String[] comps = ipv6OnlyAddr.split("/");
            
            if(comps.length != 2) {
        	return false;
            }
            
            Integer netMasklength = Integer.parseInt(comps[1]);
            if(netMasklength < 0 || netMasklength > IPV6_ADDR_BIT_COUNT) {
        	return false;
            }
            
            isCidrFound = true;      
            ipv6OnlyAddr = comps[0];
        }
        
        // The groups are an optional '[', the address, an optional ']' and an optional ":digits".
        // For "[fe80::1]:443" they are "[", "fe80::1", "]" and ":443", so port 443 is checked and
        // "fe80::1" goes on. Without both brackets, the text is used as it stands.
        Pattern pattern = Pattern.compile("^(\\[)?([^\\]]+)(\\])?(\\:\\d+)?$");
        Matcher m = pattern.matcher(ipv6OnlyAddr);
    	if (m.find()) {
    	    String group1 = m.group(1);
    	    String group3 = m.group(3);
    	    String group2 = m.group(2);
    	    String group4 = m.group(4);

    	    if( (null != group1 && !group1.isEmpty()) && (null != group3 && !group3.isEmpty()) ) {
        	// Brackets with no port after them are rejected.
        	if(null == group4 || group4.isEmpty() ) {
        	    return false;
        	}
        	
        	group4 = group4.substring(1);
                if(isPortAllowed == false) {
            	    return false;
                }
                
                if(isCidrFound || (false == validatePort(group4))) {
            	    return false;
                }
                ipv6OnlyAddr = group2;
    	    }
    	}
        
        boolean isWildcarded = ipv6OnlyAddr.indexOf('*') != -1;
        if(isWildcarded && isWildcardAllowed == false) {
            return false;
        }
        
        String[] ipv6Comps = ipv6OnlyAddr.split("\\:");
        if(isWildcarded == false) {
            try {
        	// Text without a colon is rejected before getByName is tried; any exception from
        	// getByName is caught and counts as invalid.
        	if(ipv6OnlyAddr.contains(":") == false) {
        	    return false;
        	}
                Inet6Address.getByName(ipv6OnlyAddr);
                return true;
            } catch (Exception e) {
                AcGlobals.debugMsg("Invalid IPv6 address");
                return false;
            }
        }
        else {
            // For example "fe80::*" splits into "fe80", "" and "*"; the empty part is skipped and
            // the others pass validateWildcardedIPv6AddrComp.
            if(ipv6Comps.length < 1 || ipv6Comps.length > IPV6_ADDR_COMP_COUNT) {
        	return false;
            }
           
            for(int i = 0; i < ipv6Comps.length; i++) {
                if(ipv6Comps[i].isEmpty()) {
                    // empty component from the "::" shorthand
                }
                else if (validateWildcardedIPv6AddrComp(ipv6Comps[i]) == false) {
                    return false;
                }
            }
            
            return true;
        }
    }

    /**
     * Returns false on any character from the forbidden set, then tries each enabled form in turn.
     * Any exception thrown by a check, such as a non-numeric CIDR mask, is caught below and also
     * yields false.
     */
    private boolean verifyWhole(String url) {
	try{
	    // Any of these characters or a space anywhere rejects the input; '*', ':', '/', '.' and
	    // '-' aren't in the set, so the later checks see them.
	    String queryStr = "[,;~`!@#$%^&()_+={} ]";
	    String wholeStr = url;
	    boolean needToLookForIPv6 = (modes & URL_ALLOW_IPV6) > 0;
	    boolean isWildcardAllowed = (modes & URL_ALLOW_WILDCARDS) > 0;
	    boolean isCidrAllowed = (modes & URL_ALLOW_CIDR) > 0;
	    boolean isPortAllowed = (modes & URL_ALLOW_PORT) > 0;
	    
	    Pattern p = Pattern.compile(queryStr);
	    Matcher m = p.matcher(wholeStr);
	    boolean isFound =  m.find();
	    if( isFound ) {
		return false;
	    }
	    
	    if( (modes & URL_ALLOW_FQDN) > 0 ) {
		boolean isValid = verifyFQDN(wholeStr, isPortAllowed);
		if(isValid) {
		    origUrl = wholeStr;
		    return true;
		}
	    }
	    
	    if(needToLookForIPv6) {
		boolean isIPv6Found = verifyIPv6Address(wholeStr, isCidrAllowed, isPortAllowed, isWildcardAllowed);
	        if( isIPv6Found ) {
                    origUrl = wholeStr;
		    return true;
		}
	    }
	    
	    if( (modes & URL_ALLOW_IP) > 0) {
		boolean isIPv4Found = verifyIPv4Address(wholeStr, isCidrAllowed, isPortAllowed, isWildcardAllowed);
	        if( isIPv4Found ) {
                    origUrl = wholeStr;
		    return true;
		}
	    }
	    
	    // The last resort is a loose DNS name check, skipped entirely when DNS names aren't
	    // allowed.
	    if( (modes & URL_ALLOW_DNS) <= 0) {
		return false;
	    }

	    // Allows letters, digits, hyphens and dots with an optional ":digits" suffix, and
	    // wildcards add '*' to the set. Something like "my-host" passes here even without a dot.
	    queryStr = "^[a-zA-Z0-9\\-\\.]+(\\:\\d+)?$";
	    if(isWildcardAllowed) {
		queryStr = "^[a-zA-Z0-9\\-\\.\\*]+(\\:\\d+)?$";
	    }
	    
	    p = Pattern.compile(queryStr);
	    m = p.matcher(wholeStr);
	    isFound =  m.find();
	    if(false == isFound) {
		return false;
	    }
	    
	    if( validDnsString(wholeStr, isWildcardAllowed, isPortAllowed) ) {
		origUrl = wholeStr;
		return true;
	    }
	    else {
		return false;
	    }
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     * A part must be an integer in 0..255. With wildcards allowed, '*' characters are removed
     * first and a part of only '*' is accepted. Example: "25*" becomes "25" and passes, while
     * "300" fails.
     */
    private boolean validateIPv4AddrComp(String comp, boolean isWildcardAllowed) {
    	String ipv4Comp = comp;
    	if(ipv4Comp.isEmpty()) {
    	    return false;
    	}
    	
    	if(isWildcardAllowed) {
    	    ipv4Comp = ipv4Comp.replaceAll("[\\*]", "");
    	    if(ipv4Comp.isEmpty()) {
    		return true;
    	    }
    	}
    	
    	try {
            int val = Integer.parseInt(ipv4Comp);
            if(val < 0 || val > IPV4_ADDR_COMP_MAX_VAL) {
        	return false;
            }
        } catch (Exception e) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Removes '*' characters and accepts what is left if it is empty or one to four hex digits;
     * for example "fe*" leaves "fe" and passes, while "12345" fails.
     */
    private boolean validateWildcardedIPv6AddrComp(String comp) {
    	String nonWildcardedIPv6Comp = comp;
    	if(nonWildcardedIPv6Comp.isEmpty()) {
    	    return false;
    	}
    	
    	nonWildcardedIPv6Comp = nonWildcardedIPv6Comp.replaceAll("[\\*]", "");
    	if(nonWildcardedIPv6Comp.isEmpty()) {
    	    return true;
    	}
    	
    	if(nonWildcardedIPv6Comp.matches("^[0-9A-Fa-f]{1,4}$") == false) {
    	    return false;
    	}
        
        return true;
    }
    
    /**
     * With wildcards, the first '*' must be the first or last character, so "*.example.com" passes
     * and "a.*.com" fails. A colon after position 0 requires ports to be allowed and exactly one
     * valid port after it.
     */
    private boolean validDnsString(String url, boolean isWildcardAllowed, boolean isPortAllowed) {	
	if(isWildcardAllowed) {
	    int indexStar = url.indexOf("*");
	    if((indexStar != -1) && indexStar > 0 && indexStar < (url.length() - 1)) {
		return false;
	    }
	}
	
	if( url.indexOf(':') > 0 ) {
	    if(isPortAllowed) {
		String[] parts = url.split(":");
		if(parts.length != 2) {
		    return false;
		}
		
		if(false == validatePort(parts[1])) {
		    return false;
		}
	    }
	    else {
		return false;
	    }
	}
	
	origUrl = url;
	return true;
    }
    
    /**
     * True only for a non-empty decimal string in 0..65535; "65536", "-1" and "http" all give
     * false.
     */
    static public boolean validatePort(String port){
	boolean rc = false;
	if( (null != port) && !port.isEmpty() ) {
	    try {
		int iPort = Integer.parseInt(port);
		if( (iPort >= PORT_RANGE_MIN) && (iPort <= PORT_RANGE_MAX) ) {
		    rc = true;
		}
	    } catch (Exception e) {
		rc = false;
	    }
	}
	return rc;
    }

    /**
     * Always returns true, so focus may leave the field even when verify fails.
     */
    public boolean shouldYieldFocus(JComponent input) {
	return true;
    }

    
    public void actionPerformed(ActionEvent e) {
	// Pressing Enter in a text field selects its text so the next typing replaces it.
	JTextField source = (JTextField) e.getSource();
	shouldYieldFocus(source);
	source.selectAll();
    }
    
    public void clearOriginal() {
        origUrl = "";
    }

}
