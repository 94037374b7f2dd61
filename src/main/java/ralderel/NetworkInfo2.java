package ralderel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * The device's network facts for the call log: its own address and the kind of network.
 */
final class NetworkInfo2 {

    private NetworkInfo2() {
    }

    /**
     * The first non-loopback IPv4 address of the device, or "" when none is up.
     */
    static String getClientIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list: no address to report
        }
        return "";
    }

    /**
     * The active network's type name (e.g. "WIFI", "MOBILE"), or "NONE".
     */
    static String getNetworkType() {
        Context context = BaseConfig.getAppContext();
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
