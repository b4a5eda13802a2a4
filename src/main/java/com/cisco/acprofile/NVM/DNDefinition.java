package com.cisco.acprofile.NVM;

/**
 * One certificate match entry: the DN field name, its pattern, and the wildcard and match case flags.
 */
class DNDefinition {

    private String name;
    private String pattern;
    private boolean wildcard;
    private boolean matchCase;

    /**
     * All four values are stored as given with no null check, and none can change afterwards since
     * there are no setters.
     */
    public DNDefinition(String name, String pattern, boolean wildcard, boolean matchCase) {
        this.name = name;
        this.pattern = pattern;
        this.wildcard = wildcard;
        this.matchCase = matchCase;
    }

    public String getName() {
        return name;
    }

    public String getPattern() {
        return pattern;
    }

    public boolean isWildcard() {
        return wildcard;
    }

    public boolean isMatchCase() {
        return matchCase;
    }
}
