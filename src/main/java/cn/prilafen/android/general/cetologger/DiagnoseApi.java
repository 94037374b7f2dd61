/*
 * Defines the diagnostic server endpoints as shared request settings: each constant pairs a
 * relative path with POST and a URL made from the current base address. setEnvironment swaps that
 * base address, and getUrl rebuilds the URL on every read, so endpoints built during class loading
 * still follow a later environment switch.
 */
package cn.prilafen.android.general.cetologger;

import cn.prilafen.android.lib.base.net.BaseApiConfig;

public class DiagnoseApi extends BaseApiConfig {
    /**
     * Must be initialized before the endpoint constants below, because their buildUrl calls run
     * during static initialization and read it.
     */
    private static String baseUrl = "https://api.logserver.example/usb-web/";
    public static int environment = 1;

    //get member status
    public static final DiagnoseApi memberStatusApi = new DiagnoseApi("log/api/getMemberStatus").usePost().buildUrl();
    //change status
    public static final DiagnoseApi changeStatusApi = new DiagnoseApi("log/base/changeInstructionStatus").usePost().buildUrl();
    public static final DiagnoseApi batchChangeApi = new DiagnoseApi("log/api/batchChangeInstruction").usePost().buildUrl();
    //upload log
    public static final DiagnoseApi uploadLogApi = new DiagnoseApi("log/api/uploadLog").usePost().buildUrl();

    private static boolean useHttps = true;


    /**
     * Codes 2, 3 and 4 select plain-HTTP servers. Code 1 and any unknown code fall back to the
     * HTTPS default and store 1, so environment is always one of 1 to 4.
     */
    public static void setEnvironment(int env) {
        switch (env) {
            case 2:
                baseUrl = "http://pre.logserver.example/usb-web/";
                useHttps = false;
                environment = env;
                break;
            case 3:
                baseUrl = "http://203.0.113.11:10335/usb-web/";
                useHttps = false;
                environment = env;
                break;
            case 4:
                baseUrl = "http://203.0.113.17:10025/usb-web/";
                useHttps = false;
                environment = env;
                break;
            case 1:
            default:
                baseUrl = "https://api.logserver.example/usb-web/";
                useHttps = true;
                environment = 1;
                break;
        }
    }

    protected DiagnoseApi(String relativePath) {
        mRelativePath = relativePath;
    }

    protected boolean isFullUrl = false;

    /**
     * With isFullUrl false the URL is baseUrl followed directly by the relative path, so the base
     * must end with a slash.
     */
    public DiagnoseApi buildUrl() {
        if (!isFullUrl)
            mUrl = baseUrl + mRelativePath;
        else
            mUrl = mRelativePath;
        return this;
    }

    private DiagnoseApi usePost() {
        this.mIsPost = true;
        return this;
    }

    @Override
    public String getUrl() {
        buildUrl();
        return super.getUrl();
    }
}
