// Stand-in for the JD Pay SDK (not served): JD Pay is not here; no payment starts and nothing is
// paid.
package com.jdpaysdk.author;

import android.app.Activity;

public class JDPayAuthor {

    public void author(Activity activity, String orderId, String merchant, String appId, String signData,
                       String extraInfo) {
    }
}
