/*
 * Loads the data behind the user-center screen and pushes each result to a UserCenterView.
 * refreshAll asks the transform endpoint for seven module lists in one request. Each non-empty
 * list is handed to the view and saved through PayPwdPrefs. An empty or missing list is passed to
 * the view as null, except the banner, which is left as it was, and ABOUT_LIST, which is only
 * saved. When that request fails or returns null, loadBanner asks for the banner module alone. The
 * other load methods each send one request (package, wallet, bullet screen, user config) and give
 * the result to the same shared view from their callbacks.
 */
package cn.prilafen.android.user.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.model.PackageInfo;
import cn.prilafen.android.user.model.TransformInput;
import cn.prilafen.android.user.model.UserBullScreenOutput;
import cn.prilafen.android.user.model.UserConfigInput;
import cn.prilafen.android.user.model.UserConfigOutput;
import cn.prilafen.android.user.model.WalletOutput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.PayPwdPrefs;
import cn.prilafen.android.user.view.UserCenterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCenterPresenter {
    /**
     * Cast to FragmentActivity by refreshAll, loadBanner and loadBulletScreen, so those calls need
     * an activity here; loadUserConfig also reads string resources from it.
     */
    private Context context;
    /**
     * Checked for null only by refreshAll and loadBulletScreen, which then send no request at all.
     */
    private UserCenterView view;


    public UserCenterPresenter(Context context, UserCenterView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 刷新所有数据
     */
    public void refreshAll(boolean force) {
        if(view != null) {

            // Final so the anonymous callback can read the key list later, when it decides which
            // modules to apply.
            final TransformInput input = new TransformInput();
            // Each key names one module list that the server returns in the result map under the
            // same key, and handleResult looks up these keys.
            input.moduleKey = new ArrayList<>();
            input.moduleKey.add("MYPAGE_TAB");
            input.moduleKey.add("MYPAGE_SERVICE3.4.0");
            input.moduleKey.add("MYPAGE_ACTIVITIES");
            input.moduleKey.add("MYPAGE_BANNER");
            input.moduleKey.add("ABOUT_LIST");
            input.moduleKey.add("MYPAGE_ORDER");
            input.moduleKey.add("MYPAGE_ENTRANCE");

            // The response maps each module key to its list of LibTransformDetail. isFromCache is
            // passed on to handleResult, but handleResult never reads it.
            NetClient.request((FragmentActivity) context, UserApi.TRANSFORM, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {

                @Override
                public void onSuccess(HashMap<String, List<LibTransformDetail>> object, boolean isFromCache) {
                    handleResult(object, isFromCache);
                }

                private void handleResult(HashMap<String, List<LibTransformDetail>> data, boolean isFromCache) {
                    // A null map is treated like a failure: only the banner is fetched again, and
                    // no other section of the view is touched.
                    if(data == null){
                        loadBanner();
                    } else {

                        // Each block runs only for a key that was requested, so removing a key
                        // from the list above also stops its view update and cache write. Example:
                        // MYPAGE_ORDER mapped to an empty list calls updateOrderList(null) and
                        // skips saveOrderList.
                        if(input.moduleKey.contains("MYPAGE_ORDER")) {
                            if(data != null && data.get("MYPAGE_ORDER") != null && !data.get("MYPAGE_ORDER").isEmpty()) {
                                view.updateOrderList(data.get("MYPAGE_ORDER"));
                                // 缓存
                                PayPwdPrefs.saveOrderList(data.get("MYPAGE_ORDER"));
                            } else {
                                // 列表为空的时候，传 null
                                view.updateOrderList(null);
                            }
                        }
                        if(input.moduleKey.contains("MYPAGE_ENTRANCE")) {
                            if(data != null && data.get("MYPAGE_ENTRANCE") != null && !data.get("MYPAGE_ENTRANCE").isEmpty()) {
                                view.updateQuickEntry(data.get("MYPAGE_ENTRANCE"));
                                // 缓存
                                PayPwdPrefs.saveQuickEntry(data.get("MYPAGE_ENTRANCE"));
                            } else {
                                // 列表为空的时候，传 null
                                view.updateQuickEntry(null);
                            }
                        }
                        if(input.moduleKey.contains("MYPAGE_ACTIVITIES")) {
                            if(data != null && data.get("MYPAGE_ACTIVITIES") != null && !data.get("MYPAGE_ACTIVITIES").isEmpty()) {
                                view.updateActivities(data.get("MYPAGE_ACTIVITIES"));
                                // 缓存
                                PayPwdPrefs.saveActivities(data.get("MYPAGE_ACTIVITIES"));
                            } else {
                                // 列表为空的时候，传 null
                                view.updateActivities(null);
                            }
                        }
                        if(input.moduleKey.contains("MYPAGE_SERVICE3.4.0")) {
                            if(data != null && data.get("MYPAGE_SERVICE3.4.0") != null && !data.get("MYPAGE_SERVICE3.4.0").isEmpty()) {
                                view.updateMenuList(data.get("MYPAGE_SERVICE3.4.0"));
                                // 缓存
                                PayPwdPrefs.saveMenuList(data.get("MYPAGE_SERVICE3.4.0"));
                            } else {
                                // 列表为空的时候，传 null
                                view.updateMenuList(null);
                            }
                        }
                        // Unlike the other sections, an empty or missing banner list makes no view
                        // call and no cache write, so the banner already shown stays on screen.
                        if(input.moduleKey.contains("MYPAGE_BANNER")) {
                            if(data != null && data.get("MYPAGE_BANNER") != null && !data.get("MYPAGE_BANNER").isEmpty()) {
                                view.updateBanner(data.get("MYPAGE_BANNER"));
                                // 缓存
                                PayPwdPrefs.saveBanner(data.get("MYPAGE_BANNER"));
                            }
                        }
                        if(input.moduleKey.contains("MYPAGE_TAB")) {
                            if(data != null && data.get("MYPAGE_TAB") != null && !data.get("MYPAGE_TAB").isEmpty()) {
                                view.updateTabList(data.get("MYPAGE_TAB"));
                                // 缓存
                                PayPwdPrefs.saveTabList(data.get("MYPAGE_TAB"));
                            } else {
                                // 列表为空的时候，传 null
                                view.updateTabList(null);
                            }
                        }
                        // ABOUT_LIST仅缓存
                        if(data.get("ABOUT_LIST") != null && !data.get("ABOUT_LIST").isEmpty()) {
                            // 缓存
                            PayPwdPrefs.saveAboutList(data.get("ABOUT_LIST"));
                        }
                    }
                }

                // Any network error falls back to the banner-only request, so the other sections
                // keep whatever they showed before.
                @Override
                public void onError(NetError error) {
                    loadBanner();
                }
            });
        }
    }

    /**
     * Requests only MYPAGE_BANNER. refreshAll uses it as its fallback, and it can also be called
     * on its own.
     */
    public void loadBanner() {

        final TransformInput input = new TransformInput();
        input.moduleKey = new ArrayList<>();
        input.moduleKey.add("MYPAGE_BANNER");
        NetClient.request((FragmentActivity) context, UserApi.TRANSFORM, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {

            @Override
            public void onSuccess(HashMap<String, List<LibTransformDetail>> object, boolean isFromCache) {
                handleBanner(object, isFromCache);
            }

            private void handleBanner(HashMap<String, List<LibTransformDetail>> data, boolean isFromCache) {
                // Always true here, because the key list holds only MYPAGE_BANNER; the check that
                // actually filters is the non-empty test below.
                if (input.moduleKey.contains("MYPAGE_BANNER")) {
                    if (data != null && data.get("MYPAGE_BANNER") != null && !data.get("MYPAGE_BANNER").isEmpty()) {
                        view.updateBanner(data.get("MYPAGE_BANNER"));
                        // 缓存
                        PayPwdPrefs.saveBanner(data.get("MYPAGE_BANNER"));
                    }
                }
            }

            // Errors are dropped, so a failed banner request leaves the banner as it was.
            @Override
            public void onError(NetError error) {
            }
        });
    }


    public void loadPackageInfo() {

        Object param = new Object();
        // Sends an empty Object as the request body and, unlike the transform calls, uses the
        // overload that takes no activity.
        NetClient.request(UserApi.PACKAGE_INFO, param, new NetCallback<PackageInfo>() {

            @Override
            public void onSuccess(PackageInfo object, boolean isFromCache) {
                handlePackage(object, isFromCache);
            }

            private void handlePackage(PackageInfo data, boolean isFromCache) {
                // A null result is ignored, leaving the package section unchanged.
                if (data != null) {
                    view.updatePackage(data);
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }


    public void loadWallet() {

        Object param = new Object();
        NetClient.request(UserApi.WALLET_INFO, param, new NetCallback<WalletOutput>() {

            @Override
            public void onSuccess(WalletOutput object, boolean isFromCache) {
                handleWallet(object, isFromCache);
            }

            // One wallet element feeds three view sections: withdraw, coins and tickets.
            private void handleWallet(WalletOutput data, boolean isFromCache) {
                if (data != null) {
                    view.updateWithdraw(data.element);
                    view.updateCoins(data.element);
                    view.updateTickets(data.element);
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    public void loadBulletScreen() {
        if (view != null) {
            Object param = new Object();
            // Sends an empty Object body. Every outcome ends in initBulletList, so the view is
            // always told whether bullets exist.
            NetClient.request((FragmentActivity) context, UserApi.BULLET_SCREEN, param, new NetCallback<UserBullScreenOutput>() {
                @Override
                public void onSuccess(UserBullScreenOutput object, boolean isFromCache) {
                    handleBullets(object, isFromCache);
                }

                private void handleBullets(UserBullScreenOutput data, boolean isFromCache) {
                    // A missing barrageList counts as no data. initBulletList(null) is the signal
                    // for every empty or failed case, including onError below.
                    if (data != null && data.barrageList != null) {
                        view.initBulletList(data);
                    } else {
                        view.initBulletList(null);
                    }
                }

                @Override
                public void onError(NetError error) {
                    view.initBulletList(null);
                }
            });
        }
    }

    public void loadUserConfig() {

        UserConfigInput input = new UserConfigInput();
        // The two icon ids come from string resources, and the server answers with config for
        // those icons.
        input.iconIds = new ArrayList<>();
        input.iconIds.add(context.getString(R.string.user_config_bill_id));
        input.iconIds.add(context.getString(R.string.user_config_evaluation_id));
        NetClient.request(UserApi.USER_CONFIG, input, new NetCallback<UserConfigOutput>() {

            @Override
            public void onSuccess(UserConfigOutput object, boolean isFromCache) {
                handleConfig(object, isFromCache);
            }

            private void handleConfig(UserConfigOutput data, boolean isFromCache) {
                // Null results are dropped, keeping the current tag.
                if (data != null) {
                    view.updateTag(data);
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

}
