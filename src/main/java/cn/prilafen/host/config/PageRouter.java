/*
 * Maps in-app route URIs and tab identifiers to the screens that should open.
 * PageRoute.resolveActivity reduces a URI to scheme, host and path and returns a fully qualified
 * activity class name. It returns the input itself for web addresses and falls back to the home
 * tab activity for empty, pathless or unmatched input. TabIdMapping.resolveTabUri turns a tab id
 * into a route URI that can then be passed to resolveActivity.
 */
package cn.prilafen.host.config;

import android.net.Uri;
import android.text.TextUtils;

public class PageRouter {
    public static enum PageRoute {
        HOME("prilafen://hybrid/page/host/main"),
        PONTOS_HOME("prilafen://hybrid/page/home/main"),
        STAGE("prilafen://hybrid/page/stages/home"),
        CLASSIFY("prilafen://hybrid/page/stages/classify"),
        TAB_MINE("prilafen://hybrid/page/user/home"),
        REPAYMENT("prilafen://hybrid/page/dnh/home"),
        BILL("prilafen://hybrid/page/billmanager/home"),
        BLACK_CARD("prilafen://hybrid/page/user/blackCard"),
        MEMBER_RIGHT("prilafen://hybrid/page/user/memberRightsTab"),
        FIN_MANAGER("prilafen://hybrid/page/jr/home"),
        TRIP_HOME("prilafen://hybrid/page/trip/tab/home"),
        MALL_SHOP_CART("prilafen://hybrid/page/stages/shopCart");

        /**
         * Compared against the key from buildPageKey, which holds only scheme, host and path, so
         * an id with a query part would never match exactly.
         */
        public String id;

        PageRoute(String id) {
            this.id = id;
        }

        public static String resolveActivity(String uriStr) {
            String act = "";
            if (TextUtils.isEmpty(uriStr)) {
                act = "cn.prilafen.host.home.BFTabHomeActivity";
            } else {
                Uri targetUri = Uri.parse(uriStr);
                if (null == targetUri || TextUtils.isEmpty(targetUri.getPath())) {
                    act = "cn.prilafen.host.home.BFTabHomeActivity";
                } else {
                    String URI_KEY = buildPageKey(targetUri);
                    if (URI_KEY.equals(HOME.id)) {
                        act = "cn.prilafen.host.home.BFTabHomeActivity";
                    } else if (URI_KEY.startsWith(PONTOS_HOME.id)) {
                        act = "cn.prilafen.host.home.BFTabHomeActivity";
                    } else if (URI_KEY.equals(STAGE.id)) {
                        act = "cn.prilafen.android.stages.home.StagesMainActivity";
                    } else if (URI_KEY.equals(CLASSIFY.id)) {
                        act = "cn.prilafen.android.stages.classify.ClassifyHomeActivity";
                    } else if (URI_KEY.equals(REPAYMENT.id)) {
                        act = "cn.prilafen.dnh.ui.activity.CreateLoanActivity";
                    } else if (URI_KEY.equals(BLACK_CARD.id)) {
                        act = "cn.prilafen.android.user.activity.BlackCardActivity";
                    } else if (URI_KEY.equals(BILL.id)) {
                        act = "cn.prilafen.android.billmanager.view.BmMainActivity";
                    } else if (URI_KEY.equals(MEMBER_RIGHT.id)) {
                        act = "cn.prilafen.android.user.member.activity.MemberRightsMainActivity";
                    } else if (URI_KEY.equals(TAB_MINE.id)) {
                        act = "cn.prilafen.android.user.activity.UserCenterActivity";
                    } else if (URI_KEY.equals(FIN_MANAGER.id)) {
                        act = "cn.prilafen.android.finmanager.ui.activity.FinShellActivity";
                    } else if (URI_KEY.equals(TRIP_HOME.id)) {
                        act = "cn.prilafen.android.tripbaselib.activity.TripH5MainTabActivity";
                    } else if (URI_KEY.equals(MALL_SHOP_CART.id)) {
                        act = "cn.prilafen.android.stages.cart.StagesCartActivity";
                    } else if (URI_KEY.startsWith("http")) {
                        //h5页面，返回页面地址
                        act = uriStr;
                    } else {
                        act = "cn.prilafen.host.home.BFTabHomeActivity";
                    }
                }
            }
            return act;
        }

        /**
         * Dropping query and fragment keeps parameters from affecting matching. A missing scheme
         * or host is appended as the text "null", and a null uri yields an empty key.
         */
        private static String buildPageKey(Uri uri) {
            String key = "";
            if (null != uri) {
                StringBuilder sb = new StringBuilder().append(uri.getScheme());
                sb.append("://").append(uri.getHost()).append(uri.getPath());
                key = sb.toString();
            }
            return key;
        }
    }

    /**
     * Each constant pairs a tab identifier string with a route; ids are compared verbatim and
     * case-sensitively.
     */
    public enum TabIdMapping {
        HOME("11219_59"),
        STAGE("11219_42"),
        CLASSIFY("11219_43"),
        TAB_MINE("11219_45"),
        FINANCE("11219_58"),
        REPAYMENT("11219_55"),
        BILL("11219_57"),
        BLACK_CARD("11219_60"),
        MEMBER_RIGHT("11219_61"),
        FIN_MGR("11219_62"),
        TRIP("11219_63");

        public String id;

        TabIdMapping(String id) {
            this.id = id;
        }

        /**
         * Example: "11219_42" equals STAGE's id and returns PageRoute.STAGE.id. Null, empty or
         * unknown ids return the HOME route.
         */
        public static String resolveTabUri(String uriStr) {
            String uri;
            if (TextUtils.isEmpty(uriStr)) {
                uri = PageRoute.HOME.id;
            } else if (uriStr.equals(HOME.id)) {
                uri = PageRoute.HOME.id;
            } else if (uriStr.equals(STAGE.id)) {
                uri = PageRoute.STAGE.id;
            } else if (uriStr.equals(CLASSIFY.id)) {
                uri = PageRoute.CLASSIFY.id;
            } else if (uriStr.equals(REPAYMENT.id)) {
                uri = PageRoute.REPAYMENT.id;
            } else if (uriStr.equals(BLACK_CARD.id)) {
                uri = PageRoute.BLACK_CARD.id;
            } else if (uriStr.equals(FINANCE.id)) {
                // FINANCE has no PageRoute constant, so its route is written out here.
                // resolveActivity has no branch for this route and returns its home default for
                // it.
                uri = "prilafen://hybrid/page/stages/finance";
            } else if (uriStr.equals(BILL.id)) {
                uri = PageRoute.BILL.id;
            } else if (uriStr.equals(MEMBER_RIGHT.id)) {
                uri = PageRoute.MEMBER_RIGHT.id;
            } else if (uriStr.equals(TAB_MINE.id)) {
                uri = PageRoute.TAB_MINE.id;
            } else if (uriStr.equals(FIN_MGR.id)) {
                uri = PageRoute.FIN_MANAGER.id;
            } else if (uriStr.equals(TRIP.id)) {
                uri = PageRoute.TRIP_HOME.id;
            } else {
                uri = PageRoute.HOME.id;
            }
            return uri;
        }
    }
}
