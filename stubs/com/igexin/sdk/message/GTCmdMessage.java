// Stand-in for the GeTui push SDK (not served): no push service here; nothing is registered or sent anywhere.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
