/*
 * Carries the targeting values of one ad request in final fields and answers each AdRequestSource
 * getter straight from the matching field, with no conversion or defaults.
 */
package app.ads.client;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import ads.mediation.AdRequestSource;

public final class AdRequestOptions implements AdRequestSource {

    public final Date birthDate;
    public final int gender;
    /**
     * Raw Set that holds the very HashSet given to the constructor, so changes the caller makes to
     * that set later show through getKeywords.
     */
    public final Set keywords;
    public final boolean isTestRequest;
    public final int ageRestriction;
    public final boolean explicitFlag;

    /**
     * Arguments are stored exactly as given, so a null birthDate or keywords comes back as null
     * from its getter.
     */
    public AdRequestOptions(Date birthDate, int gender, HashSet keywords, boolean isTestRequest, int ageRestriction, boolean explicitFlag) {
        this.birthDate = birthDate;
        this.gender = gender;
        this.keywords = keywords;
        this.isTestRequest = isTestRequest;
        this.ageRestriction = ageRestriction;
        this.explicitFlag = explicitFlag;
    }

    @Override
    public final boolean isExplicitFlag() {
        return explicitFlag;
    }

    @Override
    public final Date getBirthDate() {
        return birthDate;
    }

    @Override
    public final boolean isTestRequest() {
        return isTestRequest;
    }

    @Override
    public final Set getKeywords() {
        return keywords;
    }

    @Override
    public final int getAgeRestriction() {
        return ageRestriction;
    }

    @Override
    public final int getGender() {
        return gender;
    }
}
