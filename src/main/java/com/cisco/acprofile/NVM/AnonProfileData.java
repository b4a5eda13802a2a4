/*
 * Plain holder for one anonymization profile's attributes and its filter rules. The string fields
 * are public and the class has no logic of its own.
 */
package com.cisco.acprofile.NVM;

import java.util.ArrayList;

class AnonProfileData {

    //-------------------------------------------------------------------------
    // Data Members
    //-------------------------------------------------------------------------

    // Profile attributes
    public String                   name;
    public String                   networkType;
    public String                   scope;
    public String                   incExcTypeSelection;
    public String                   incExcFields;
    public String                   anonFields;

    /**
     * Starts as an empty list, so rules can be added without creating it first.
     */
    public ArrayList<FilterRuleData> filterRuleDataList = new ArrayList<FilterRuleData>();
    
} // AnonProfileData class
