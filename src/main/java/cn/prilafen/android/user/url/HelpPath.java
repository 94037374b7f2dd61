/*
 * Builds the help document URL from a class-wide base and a relative path. getUrl does not call
 * resolve and only returns the URL stored by the last resolve. After setEnvironment, a caller must
 * call resolve() again or keep getting the old base.
 */
package cn.prilafen.android.user.url;

public class HelpPath {

    public static String baseUrl = "https://h5.shop.example/";
    private static boolean useProd = true;

    /**
     * Resolved once at class load with the default base; its URL stops at doc_id= so the caller
     * can append an id.
     */
    public static final HelpPath helpPage = new HelpPath("module/help.html#/docDetail?doc_id=").resolve();

    protected boolean absolute = false;
    private String relativePath;
    private String resolvedUrl;


    protected HelpPath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * Code 1 and unlisted codes give the default base.
     */
    public static void setEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "https://h5.shop.example/";
                useProd = true;
                break;
            case 2:
                baseUrl = "http://pre.shop.example/";
                useProd = false;
                break;
            case 3:
                baseUrl = "http://testin.shop.example/";
                useProd = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.33:7002/";
                useProd = false;
                break;
            default:
                baseUrl = "https://h5.shop.example/";
                useProd = true;
                break;
        }
    }

    public HelpPath resolve() {
        if (!absolute) {
            resolvedUrl = baseUrl + relativePath;
        } else {
            resolvedUrl = relativePath;
        }
        return this;
    }

    public String getUrl() {
        return resolvedUrl;
    }

}
