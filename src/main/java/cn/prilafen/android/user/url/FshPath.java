/*
 * Supplies URLs for order, bill and favorite H5 pages under a class-wide base chosen by
 * setEnvironment. Each constant is resolved at class load with the default base. getUrl
 * re-resolves against the current base, then swaps in fixed URLs for particular pages on two
 * specific bases, matched by exact string equality on both base and relative path.
 */
package cn.prilafen.android.user.url;

public class FshPath {
    /**
     * Only this default base carries the fsh/ segment; under codes 2 to 4 a page such as
     * favorite.html sits directly under the host root.
     */
    public static String baseUrl = "https://h5.shop.example/fsh/";
    public static final FshPath favoritePage = new FshPath("favorite.html").resolve();
    public static final FshPath billIndexPage = new FshPath("billIndex.html").resolve();
    public static final FshPath orderListPage = new FshPath("orderList.html").resolve();
    public static final FshPath orderListStatus1Page = new FshPath("orderList.html?status=1").resolve();
    public static final FshPath orderListStatus3Page = new FshPath("orderList.html?status=3").resolve();
    public static final FshPath orderListStatus4Page = new FshPath("orderList.html?status=4").resolve();
    public static final FshPath orderListStatus10Page = new FshPath("orderList.html?status=10").resolve();
    public static final FshPath orderServicePage = new FshPath("orderService.html").resolve();
    /**
     * Nothing in this class sets it true.
     */
    protected boolean absolute = false;
    private String relativePath;
    private String resolvedUrl;

    protected FshPath(String relativePath) {
        this.relativePath = relativePath;
    }

    public static void setEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "https://h5.shop.example/fsh/";
                break;
            case 2:
                baseUrl = "http://pre.shop.example/";
                break;
            case 3:
                baseUrl = "http://testin.shop.example/";
                break;
            case 4:
                baseUrl = "http://10.32.16.33:8082/";
                break;
            default:
                baseUrl = "https://h5.shop.example/fsh/";
                break;
        }
    }

    public FshPath resolve() {
        if (!absolute) {
            resolvedUrl = baseUrl + relativePath;
        } else {
            resolvedUrl = relativePath;
        }
        return this;
    }
    public String getUrl() {
        resolve();
        // On the base that code 3 sets, the order-list paths and orderService map to fixed URLs on
        // other hosts, while favorite.html and billIndex.html fall through. Example:
        // orderListStatus1Page returns the other host's order/orderList.html?status=1.
        if (baseUrl.equals("http://testin.shop.example/")) {//测试平台
            if (relativePath.equals("orderList.html")) {
                return "http://staging.shop.example/order/orderList.html";
            } else if (relativePath.equals("orderList.html?status=1")) {
                return "http://staging.shop.example/order/orderList.html?status=1";
            } else if (relativePath.equals("orderList.html?status=3")) {
                return "http://staging.shop.example/order/orderList.html?status=3";
            } else if (relativePath.equals("orderList.html?status=4")) {
                return "http://staging.shop.example/order/orderList.html?status=4";
            } else if (relativePath.equals("orderService.html")) {
                return "http://staging.shop.example/common/service?bf_ai=xhy";
            } else if (relativePath.equals("orderList.html?status=10")) {
                return "http://fbf.sit.shoptest.example:8082/orderList.html?status=10";
            }
        } else if (baseUrl.equals("https://h5.shop.example/fsh/")) {
            if (relativePath.equals("orderService.html")) {
                return "https://h5.shop.example/common/service?bf_ai=xhy";
            }
        }
        return resolvedUrl;
    }


}
