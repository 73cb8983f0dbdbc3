/*
 * Stand-in for the Sobot chat SDK's session data (com.sobot.chat.api.model.Information), which no registry
 * serves. It carries the user and skill set the app asks for to the chat screen.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;

public class Information implements Serializable {
    private String mUid;
    private String mUname;
    private String mSkillSetId;
    private String mFace;
    private String mAppkey;

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setUname(String uname) {
        mUname = uname;
    }

    public void setSkillSetId(String skillSetId) {
        mSkillSetId = skillSetId;
    }

    public void setFace(String face) {
        mFace = face;
    }

    public void setAppkey(String appkey) {
        mAppkey = appkey;
    }

    public String getUid() {
        return mUid;
    }

    public String getUname() {
        return mUname;
    }

    public String getSkillSetId() {
        return mSkillSetId;
    }
}
