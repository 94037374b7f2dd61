// Stand-in for the Huawei HMS SDK (not served): no HMS here; nobody is signed in and nothing is paid.
package com.huawei.hms.support.api.hwid;

public class SignOutResult {
}
