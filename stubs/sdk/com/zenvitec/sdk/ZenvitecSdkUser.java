// Stand-in for the Zenvitec (BuzzBenefit) SDK's user (com.zenvitec.sdk.ZenvitecSdkUser).
package com.zenvitec.sdk;

public class ZenvitecSdkUser {
    public enum Gender { FEMALE }

    public final String userId;
    public final Gender gender;
    public final int yearOfBirth;

    public ZenvitecSdkUser(String userId, Gender gender, int yearOfBirth) {
        this.userId = userId;
        this.gender = gender;
        this.yearOfBirth = yearOfBirth;
    }
}
