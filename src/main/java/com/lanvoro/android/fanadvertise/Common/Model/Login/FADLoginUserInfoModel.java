/*
 * Carries a signed-in user's profile and is built either empty or from a Firebase user. The
 * Firebase constructor fills only the identity fields (uid, email, display name, photo URL), and
 * every other field stays null there. Apart from the profile image URL, no setter exists, so the
 * remaining values are never assigned by the methods here and arrive only through serialization or
 * reflection.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Login;

import com.google.firebase.auth.FirebaseUser;

import java.io.Serializable;

public class FADLoginUserInfoModel implements Serializable {
    /**
     * The explicit version keeps serialized copies readable across recompiles, as long as the
     * field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String no;
    private String userid;


    private String email;

    private String nickname;
    private String profileimgurl;
    private String vote;



    private String type;
    private String phone;
    private String totalvote;
    private String deleteyn;
    private String inserteddatetime;
    private String updateddatetime;
    private String os;
    private String adid;
    private String androidid;
    private String recommender;
    private String recommender_cnt;
    private String point;
    private String willminus;

    public String getNo() {
        return userid;
    }
    public String getNickname() {
        return nickname;
    }
    public String getProfileimgurl() {
        return profileimgurl;
    }
    public String getEmail() {
        return email;
    }
    public String getVote() {
        return vote;
    }


    /**
     * This is the only setter, and it lets the photo URL be replaced after construction.
     */
    public void setProfileimgurl(String profileimgurl) { this.profileimgurl = profileimgurl; }
    public String getUserid() {
        return userid;
    }
    public String getType() {
        return type;
    }
    public String getPhone() {
        return phone;
    }
    public String getTotalvote() {
        return totalvote;
    }
    public String getDeleteyn() {
        return deleteyn;
    }
    public String getInserteddatetime() {
        return inserteddatetime;
    }
    public String getUpdateddatetime() {
        return updateddatetime;
    }

    public String getOs() {
        return os;
    }

    public String getAdid() {
        return adid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getRecommender() {return recommender; }

    public String getRecommender_cnt() {return recommender_cnt; }

    public String getPoint() {return point; }

    public String getWillminus() {return willminus; }

    /**
     * Leaves every field null.
     */
    public FADLoginUserInfoModel() {

    }

    /**
     * Stores the Firebase uid in no and the account email in both userid and email. Nickname may
     * be null when the account has no display name. A null currentUser throws NullPointerException
     * on the first call.
     */
    public FADLoginUserInfoModel(FirebaseUser currentUser) {
        no = currentUser.getUid();
        userid = currentUser.getEmail();
        email = currentUser.getEmail();
        nickname = currentUser.getDisplayName();
        // Accounts without a profile photo have no photo URL
        profileimgurl = currentUser.getPhotoUrl() != null ? currentUser.getPhotoUrl().toString() : null;
    }
}
