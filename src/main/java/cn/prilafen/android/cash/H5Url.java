/*
 * Builds H5 page URLs by joining a switchable base URL with a relative path. setEnvironment picks
 * the base by number and sets the release flag. resolve writes the joined string into the object,
 * and getUrl resolves again on every call, so a base change made after class load still shows up
 * in the static constants.
 */
package cn.prilafen.android.cash;

public class H5Url {

    public static String baseUrl = "https://h5.payapp.example/";
    public static final H5Url contractDetail;
    public static final H5Url vipOrder;
    public static final H5Url CombinedPayOpen;
    private String url;
    private boolean absolute;
    private static boolean release = true;// 线上版本
    private String path;

    protected H5Url(String path) {
        // This constructor always sets absolute to false, so resolve puts baseUrl in front of the
        // path.
        this.absolute = false;
        this.path = path;
    }

    /**
     * 1, and any value not listed, selects the https production base with release set to true; 2
     * to 4 select non-release bases.
     */
    public static void setEnvironment(int env) {
        switch (env) {
            case 1:
                baseUrl = "https://h5.payapp.example/";
                release = true;
                break;
            case 2:
                baseUrl = "http://pre.payapp.example/";
                release = false;
                break;
            case 3:
                baseUrl = "http://testin.payapp.example/";
                release = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.33:7002/";
                release = false;
                break;
            default:
                baseUrl = "https://h5.payapp.example/";
                release = true;
                break;
        }
    }

    public H5Url resolve() {
        if(!this.absolute) {
            this.url = baseUrl + this.path;
        } else {
            this.url = this.path;
        }

        return this;
    }

    /**
     * Reads baseUrl again on each call instead of returning the value cached at construction.
     */
    public String getUrl() {
        this.resolve();
        return this.url;
    }

    static {
        // The %s in this path is filled in by the caller with a document id, after getUrl.
        contractDetail = (new H5Url("m/contractDetail?doc_id=%s")).resolve();
        vipOrder = (new H5Url("m/vip/order")).resolve();
        CombinedPayOpen = (new H5Url("m/combinedPay/open")).resolve();
    }
}
