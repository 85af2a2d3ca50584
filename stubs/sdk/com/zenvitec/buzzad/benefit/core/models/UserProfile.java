// Stand-in for the Zenvitec (BuzzAd) SDK's user profile values (com.zenvitec.buzzad.benefit.core.models.UserProfile).
package com.zenvitec.buzzad.benefit.core.models;

public class UserProfile {
    public enum Gender { FEMALE }
}
