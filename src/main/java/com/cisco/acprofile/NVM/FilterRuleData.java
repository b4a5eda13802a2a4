/*
 * Plain holder for one flow filter rule: its name, its type and its conditions text, all in public
 * fields with no logic.
 */
package com.cisco.acprofile.NVM;

class FilterRuleData {

    //-------------------------------------------------------------------------
    // Data Members
    //-------------------------------------------------------------------------

    // Filter Rule attributes
    public String name;
    public String type;
    public String conditions;
}
