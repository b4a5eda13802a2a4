package com.cisco.acprofile.NVM;

import java.util.LinkedHashMap;
import java.util.Map;

// Captures the lookup Hash Maps and Arrays NVM Profile- like structures
public class NVMProfileDefs
{
	
	/**
	 * Each array defines the field IDs for each kind of exclusion or filter.
	 * Desktop and Mobile can have different sets of fields.
	 * The order in these arrays is the order used for display.
	 */			
		 
	/** Include/exclude fields for desktop */
	public static final Integer[] IncExcFieldsDesktop = {12333, 12361, 12340 ,12338, 12362, 12341,12342,12339,12363,12343,
		12365, 12366,12367, 12368, 12369, 12370,
		12345, 12344, 12346, 12347,
		350, 12371, 12372,
		12334, 12335, 12336, 12337, 12351, 12352, 12353,
		12356, 12357, 12358, 123591, 123592, 12360
	};
	
	/** Include/exclude fields for mobile */
	public static final Integer[] IncExcFieldsMobile = {12340 ,12341 ,12342,12343, 12365, 12366,
		12345, 12344, 12346, 12347,
		12334, 12335, 12336, 12337, 12351,
		12356, 12357, 12358, 123591, 123592
	};	
	 
	/** Fields that can be anonymized on desktop */
	public static final Integer[] AnonFieldsDesktop = {12333, 12340 ,12338, 12342, 12339,
		12367, 12368, 12369, 12370,
		12345, 12344, 350,
		12334, 12335, 12336, 12337, 12351,
		12358, 123591, 123592, 12360
	};
	
	/** Fields that can be anonymized on mobile */
	public static final Integer[] AnonFieldsMobile = {12340 ,12342, 12345, 12344,
		12334, 12335, 12336, 12337, 12351,
		12358, 123591, 123592
	};
	
	/** Valid fields for Desktop flow filters. */	 
	public static final Integer[] FlowFilterFieldsDesktop =
		{12333, 12361, 12340 ,12338, 12362, 12341,12342,12339,12363,12343,
		12365, 12366,12367, 12368, 12369, 12370,
		12345, 12344, 4,
		8, 7,
		12, 11,
		27, 28
	};

	/** Valid fields for Mobile flow filters. */
	public static final Integer[] FlowFilterFieldsMobile = {12340 ,12341 ,12342,12343, 12365, 12366, 12345, 12344, 4,
		8, 7,
		12, 11,
		27, 28
	};
	
	/** Valid fields for Desktop wildcard filters. */
	public static final Integer[] WildcardFieldsDesktop =
		{12333, 12340 ,12338, 12342, 12339,
		12367, 12368, 12369, 12370,
		12345, 12344
	};
	
	/** Valid fields for Mobile wildcard filters. */
	public static final Integer[] WildcardFieldsMobile = {12340
		,12342, 12345, 12344
	};
	
// Default values for DCPExclude Preference policy	
	public static final Integer[] DefaultDCPExclusionDesktopArray = 
		{12367, 12368, 12369, 12370, 12371, 12372 };

	/**
	 * The mobile default excludes more fields than desktop, including some not offered in the
	 * mobile include/exclude list.
	 */
	public static final Integer[] DefaultDCPExclusionMobileArray = 
		{12367, 12368, 12369, 12370, 12371, 12372, 12360, 12361, 12362, 12363, 12333, 12338, 12339, 350, 12352, 12353};	
	
	/** A LinkedHashMap is used to keep the keys in insertion order. */	
	 public static final Map<String, Integer> FieldNameToID = new LinkedHashMap<String, Integer>() {{ 
		 put("LoggedInUser", 12333);
		 put("LoggedInUserAccountType", 12361);	 	
		 put("ProcessName", 12340);
		 put("ProcessAccount", 12338);	 	
		 put("ProcessUserAccountType", 12362);	 	
		 put("ProcessHash", 12341);	 	
		 put("ParentProcessName", 12342);
		 put("ParentProcessAccount", 12339);	 	
		 put("ParentProcessUserAccountType", 12363);
		 put("ParentProcessHash", 12343);
		 put("ProcessId", 12365);
		 put("ParentProcessId", 12366);
		 put("ProcessPath", 12367);
		 put("ParentProcessPath", 12368);
		 put("ProcessArgs", 12369);
		 put("ParentProcessArgs", 12370);
		 put("DestinationHostname", 12345);
		 put("DNSSuffix", 12344);
		 put("L4ByteCountIn", 12346);
		 put("L4ByteCountOut", 12347);
		 put("VirtualStationName", 350);
		 put("ProtocolIdentifier", 4);
		 put("SourceIPv4Address", 8);
		 put("SourceTransportPort", 7);
		 put("DestinationIPv4Address", 12);
		 put("DestinationTransportPort", 11);
		 put("SourceIPv6Address", 27);
		 put("DestinationIPv6Address", 28);
		 put("FlowStartMilliSeconds", 12371);
		 put("FlowEndMilliSeconds", 12372);
		 put("OSName", 12334);
		 put("OSVersion", 12335);
		 put("SystemManufacturer", 12336);
		 put("SystemType", 12337);
		 put("OSEdition", 12351);
		 put("ModuleNameList", 12352);
		 put("ModuleHashList", 12353);
		 put("InterfaceIndex", 12356);
		 put("InterfaceType", 12357);
		 put("InterfaceName", 12358);
		 // 123591 and 123592 are six-digit IDs, outside the five-digit run of the others; keep
		 // them as written in every array.
		 put("SSID", 123591);
		 put("State", 123592);
		 put("InterfacePhysicalAddress", 12360);
    }};
	 
	 public static final Map<Integer, String> FieldIDToName =  new LinkedHashMap<Integer, String>() {{
		 put(12333, "LoggedInUser");
		 put(12361, "LoggedInUserAccountType");	 	
		 put(12340, "ProcessName");
		 put(12338, "ProcessAccount");	 	
		 put(12362, "ProcessUserAccountType");	 	
		 put(12341, "ProcessHash");	 	
		 put(12342, "ParentProcessName");
		 put(12339, "ParentProcessAccount");	 	
		 put(12363, "ParentProcessUserAccountType");
		 put(12343, "ParentProcessHash");
		 put(12365, "ProcessId");
		 put(12366, "ParentProcessId");
		 put(12367, "ProcessPath");
		 put(12368, "ParentProcessPath");
		 put(12369, "ProcessArgs");
		 put(12370, "ParentProcessArgs");
		 put(12345, "DestinationHostname");
		 put(12344, "DNSSuffix");
		 put(12346, "L4ByteCountIn");
		 put(12347, "L4ByteCountOut");
		 put(350, "VirtualStationName");
		 put(4, "ProtocolIdentifier");
		 put(8, "SourceIPv4Address");
		 put(7, "SourceTransportPort");
		 put(12, "DestinationIPv4Address");
		 put(11, "DestinationTransportPort");
		 put(27, "SourceIPv6Address");
		 put(28, "DestinationIPv6Address");
		 put(12371, "FlowStartMilliSeconds");
		 put(12372, "FlowEndMilliSeconds");
		 put(12334, "OSName");
		 put(12335, "OSVersion");
		 put(12336, "SystemManufacturer");
		 put(12337, "SystemType");
		 put(12351, "OSEdition");
		 put(12352, "ModuleNameList");
		 put(12353, "ModuleHashList");
		 put(12356, "InterfaceIndex");
		 put(12357, "InterfaceType");
		 put(12358, "InterfaceName");
		 put(123591, "SSID");
		 put(123592, "State");
		 put(12360, "InterfacePhysicalAddress");
	    }};
	 
}//end class NVMProfileDefs
