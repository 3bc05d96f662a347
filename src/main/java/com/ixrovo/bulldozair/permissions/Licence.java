/*
 * Enum of licence tiers. Each tier holds a key string without spaces, returned by toString and
 * toLowerString, and a spaced display label returned by toPrettyString.
 */
package com.ixrovo.bulldozair.permissions;

public enum Licence
{
    GOOD("Professional", "Professional"),
    BETTER("Enterprise", "Enterprise"),
    BEST("ExtendedEnterprise", "Extended Enterprise"),
    TRIAL("Trial", "Trial"),
    TRIALEXTENDED("ExtendedTrial", "Extended Trial"),
    INVITEDONLY("InvitedOnly", "Invited Only"),
    LICENCEENDED("LicenceEnded", "Licence Ended");
    

    private final String licence;
    private final String prettyLicence;


    Licence(String licence, String prettyLicence) {
        this.licence = licence;
        this.prettyLicence = prettyLicence;
    }

    @Override
    public String toString() 
    {
        return this.licence;
    }  
    
    public String toLowerString()
    {
        // toLowerCase here uses the default locale.
        return this.licence.toLowerCase();
    }
    
    public String toPrettyString()
    {
        return this.prettyLicence;
    }

}
