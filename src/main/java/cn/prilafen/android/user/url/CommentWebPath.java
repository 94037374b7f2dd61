/*
 * Builds the comments H5 page URL by prefixing a relative path with a class-wide base that
 * setEnvironment swaps. getUrl re-resolves on each call, so it follows the latest environment even
 * though commentsPage was first resolved with the default base.
 */
package cn.prilafen.android.user.url;

public class CommentWebPath  {

    /**
     * Shared by every instance and read at resolve time; it must stay above commentsPage, since
     * static initializers run in text order.
     */
    public static String baseUrl = "https://h5.shop.example/";
    private static boolean useProd = true;

    public static final CommentWebPath commentsPage = new CommentWebPath("m/pages/comments/").resolve();

    protected boolean absolute = false;
    private String relativePath;
    private String resolvedUrl;


    protected CommentWebPath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * Codes 2, 3 and 4 pick other bases; 1 and any unlisted value restore the default.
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

    public CommentWebPath resolve() {
        if (!absolute) {
            resolvedUrl = baseUrl + relativePath;
        } else {
            resolvedUrl = relativePath;
        }
        return this;
    }

    public String getUrl() {
        resolve();
        return resolvedUrl;
    }
}
