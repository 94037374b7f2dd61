// Stand-in for the Huawei HMS SDK (not served): no HMS here; nobody is signed in and nothing is paid.
package com.huawei.hms.support.api.hwid;

/** A signed-in Huawei account; never produced here. */
public class SignInHuaweiId {
    private String openId;
    private String unionId;
    private String accessToken;
    private String photoUrl;
    private String displayName;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }
}
