package com.cisco.acprofile.NVM;

import com.cisco.acprofile.HostNameIPAddressVerifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Groups the verification of user input values.
 */
class UserInputVerifier {
	private static final int SHA256_LENGTH = 64;
	private static final int HOSTNAME_MAXLENGTH = 255;

	//SHA-256 regex match
    private static final String HEX_PATTERN = "[0-9A-Fa-f]+";

    //Allow only hostname characters.
    private static final String HOSTNAME_PATTERN = "^[a-zA-Z0-9*](?:[a-zA-Z0-9*-]|[.](?![.]))*[a-zA-Z0-9*]$";

    //Account types
    private static final String[] validAccountTypes = {"1", "2", "3", "4", "8001", "8002", "8003", "8004"};
    
    //Only tcp or udp
    private static final String[] validProtocolTypes = {"tcp", "udp"};
    
    /**
     * Hostnames start and end with a letter, digit or '*', and no two dots may be adjacent.
     */
    static Pattern hostnamePatternObject = Pattern.compile(HOSTNAME_PATTERN);
    static Pattern hexPatternObject = Pattern.compile(HEX_PATTERN);


    /**
     * Validate Account Type
     * account_type=1 is standard while 2 is admin for windows and 4 is root for macOS
     *
     * @param accountType
     * @return null if account type string is valid
     */
    public static String validateAccountType(String accountType) {
        String errMsg = null;

        // Matching is exact and case sensitive on strings, so " 1" or "01" are refused.
        if (!Arrays.asList(validAccountTypes).contains(accountType)) {
        	errMsg = "The value should be one of the following:\n    1 for Standard User (All platforms)\n    2 for Admin User (Windows)\n    3 for Guest User (Windows)\n    4 for Root User (Mac/Linux)\nAdd 8000 to value for filtering Domain Users,\ne.g., use 8002 to filter Domain Admins.";
        }

        return errMsg;
    }
    
    /**
     * Confirm provided hash matches the expected length for SHA-256,
     * and only has expected characters
     *
     * @param algorithm
     * @param hash
     * @return null if hash string is valid
     */
    static public String validateSHA(String algorithm, String hash) {
    	String errMsg = null;
    	
		// Other algorithm names are not checked at all and always give null.
		if (algorithm.equals("SHA-256")) {
	        // The length is checked first, so a wrong-length hash is reported as a length error
	        // even if it also has bad characters.
	        if ( SHA256_LENGTH != hash.length() ) {
	        	errMsg = "SHA-256 hash should be " + SHA256_LENGTH + " characters in length";
	        	
	        } else if ( !hexPatternObject.matcher(hash).matches() ) {
	        	errMsg = "SHA-256 hash has invalid characters";
	        }
	    }

        return errMsg;
    }

    /**
     * Confirm provided protocol string is either TCP or UDP, case insensitive
     *
     * @param protocol
     * @return null if protocol string is valid
     */
    static public String validateProtocol(String protocol) {
    	String errMsg = null;

    	if (!Arrays.asList(validProtocolTypes).contains(protocol.toLowerCase())) {
    		errMsg = "Protocol should be TCP or UDP only";
    	}

    	return errMsg;
    }
    
    
    /**
     * Confirm provided hostname is within length limit and only has expected (allowed) characters
     *
     * @param hostname
     * @return null if hostname is valid
     */
    static public String validateHostname(String hostname) {
    	String errMsg = null;
    	
		// An empty hostname gets the "must not exceed" message too, although its length is 0.
		if ( ( 0 == hostname.length() ) || ( HOSTNAME_MAXLENGTH < hostname.length() ) ) {
        	errMsg = "Hostname must not exceed " + HOSTNAME_MAXLENGTH + " characters";
        	
		} else {
			if ( !hostnamePatternObject.matcher(hostname).matches() ) {
				errMsg = "Hostname does not comply with naming specification. Please check again";
			}
		}

        return errMsg;
    }

    /**
     * Confirm provided IPv4 address (optionally in CIDR form) is valid
     *
     * @param ipv4Address
     * @return null if IPv4 address is valid
     */
    static public String validateIPv4Address(String ipv4Address) {
    	String errMsg = null;        
    	
    	HostNameIPAddressVerifier ipAddressVerifier  = new HostNameIPAddressVerifier("", (HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_CIDR));
 
    	if ( !ipAddressVerifier.verify(ipv4Address) ) {
    		errMsg = "Invalid IPv4 address entered";
    	}

    	return errMsg;
    }
    
    /**
     * Confirm provided IPv6 address (optionally in CIDR form) is valid
     *
     * @param ipv6Address
     * @return null if IPv6 address is valid
     */
    static public String validateIPv6Address(String ipv6Address) {
    	String errMsg = null;        
    	
    	HostNameIPAddressVerifier ipAddressVerifier  = new HostNameIPAddressVerifier("", (HostNameIPAddressVerifier.URL_ALLOW_IPV6 | HostNameIPAddressVerifier.URL_ALLOW_CIDR));
 
    	if ( !ipAddressVerifier.verify(ipv6Address) ) {
    		errMsg = "Invalid IPv6 address entered";
    	}

    	return errMsg;
    }
    
    /**
     * Confirm provided port is within range
     *
     * @param port
     * @return null if port is valid
     */
    static public String validatePort(String port) {
        String errMsg = null;

        // The new object is thrown away; the port check uses the static method only.
        new HostNameIPAddressVerifier("", HostNameIPAddressVerifier.URL_ALLOW_PORT);
        if ( !HostNameIPAddressVerifier.validatePort(port) ) { 
    		errMsg = "The port should have a value between 0 - 65535";
        }

        return errMsg;
    }

    
    /**
     * Confirm provided path is valid
     *
     * @param inputPath
     * @return an error message if invalid escape sequences present
     */
    static public String validateEscapeSequence(String inputPath) {
        String errMsg = null;
        // The allowed characters after a backslash are backslash, '*' and '?'.
        String validEscapeSequence = "\\*?";

        int index = inputPath.indexOf("\\");
        ArrayList<String> invEscList = new ArrayList<String>();
        
        while (0 <= index) {
        	// A backslash at the very end has nothing to escape and is reported as a lone "\".
        	if (index == (inputPath.length()-1)) {
        		invEscList.add("\\");
        		break;
        	} else if (-1 == validEscapeSequence.indexOf(inputPath.charAt(index+1))){
        		invEscList.add("\\"+inputPath.charAt(index+1));
        	}

        	// The search skips the escaped character, so "\\\\" counts as one valid pair and the
        	// second backslash does not start a new sequence.
        	index = inputPath.indexOf("\\", index+2);
        }
        
        if (!invEscList.isEmpty()) {
        	Iterator<String> l = invEscList.iterator();
        	String es = "";
        	while (l.hasNext()) {
        		es += l.next() + ",";
        	}
        	errMsg = "Invalid Escape Sequence(s) present in string: " +
        				es.substring(0, es.length()-1) +
        				"\nOnly \\\\ , \\? , \\* allowed.\nUse \\\\ instead of \\ in file paths.";
        }
        
        return errMsg;
    }
   
}
