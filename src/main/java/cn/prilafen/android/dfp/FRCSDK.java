package cn.prilafen.android.dfp;

/**
 * Holds the address of the risk-control server. The app switches it with its server line
 * (DomainSwitcher); an empty address makes DeviceInfo2.buildUrl fall back to the default one.
 */
public class FRCSDK {

    private static final FRCSDK INSTANCE = new FRCSDK();

    private volatile String serverUrl;

    private FRCSDK() {
    }

    public static FRCSDK getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void updateServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
