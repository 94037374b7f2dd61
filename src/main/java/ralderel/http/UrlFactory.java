package ralderel.http;

/**
 * Describes one endpoint: its URL and how it is called (POST or GET, cached or not, which
 * gateway). The request configs of the app (RequestConfig and the parts' holders) extend it.
 */
public class UrlFactory {

    protected String mUrl;

    protected boolean mIsPost;

    /**
     * Connect, read and write timeout of a call in milliseconds; 0 keeps the client's default.
     */
    protected int mTimeout;

    /**
     * GET answers of a cacheable endpoint are kept and served again within their duration.
     */
    protected boolean mIsCache;

    /**
     * Serves a kept answer whatever its age, and asks the network only when none is kept.
     */
    protected boolean mIsOnlyCache;

    /**
     * The endpoint belongs to the Dnh gateway, whose service comes from DnhRetrofitProvider.
     */
    protected boolean mIsDnh;

    /**
     * An http URL of this endpoint is called over https.
     */
    protected boolean mIsHttps;

    protected UrlFactory() {
    }

    public UrlFactory(String url, boolean post) {
        mUrl = url;
        mIsPost = post;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isPost() {
        return mIsPost;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public boolean isCache() {
        return mIsCache;
    }

    public boolean isOnlyCache() {
        return mIsOnlyCache;
    }

    public boolean isDnh() {
        return mIsDnh;
    }

    public void setConvertToHttpsEnable() {
        mIsHttps = true;
    }

    public boolean isConvertToHttps() {
        return mIsHttps;
    }
}
