// Stand-in for the GeTui push SDK (not served): no push service here; nothing is registered or sent anywhere.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
    private String appid;
    private String clientId;
    private String pkgName;

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
