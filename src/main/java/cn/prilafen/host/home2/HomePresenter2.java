/*
 * Presenter for the home screen that issues network requests and pushes the results to HomeView2.
 * loadData fetches search keywords and unread-message state; fetchHomeModules fetches the popup,
 * top bar and floating ball modules. Popups pass through several gates, then show either a picture
 * dialog or, for the survey popup id, a survey dialog chosen by whether the user has already
 * answered. dialogShown is set once a dialog is shown, so later module fetches on the same
 * presenter show no further popup.
 */
package cn.prilafen.host.home2;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.dialog.PopupChooser;
import cn.prilafen.android.lib.base.dialog.SinglePicDialog;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.config.ShopApiRequest;
import cn.prilafen.host.event.HomeBadgeEvent;
import cn.prilafen.host.fragment.HostUserSurveyFragment;
import cn.prilafen.host.model.QueryListInput;
import cn.prilafen.host.model.SearchKeyOutput;
import cn.prilafen.host.model.SurveyInput;
import cn.prilafen.host.model.SurveyOutput;
import cn.prilafen.host.model.TransformInput;
import cn.prilafen.host.view.HomeView2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePresenter2 {
    private HomeView2 view;

    private boolean dialogShown;

    public HomePresenter2(HomeView2 view) {
        this.view = view;
    }

    public void loadData() {
        fetchSearchKey();
        queryUnreadCount();
    }

    // 获取首页模块
    public void fetchHomeModules() {
        // All three module keys are requested in one call, and the response maps each key to its
        // list of details.
        final TransformInput input = new TransformInput();
        input.moduleKey = new ArrayList<>();
        input.moduleKey.add("HOME_POPUP");
        input.moduleKey.add("HOME_TOPBAR_5.0.0");
        input.moduleKey.add("HOME_BALL");
        NetClient.request(view.getHostActivity(), ApiRequest.tfsQuery, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {
            @Override
            public void onSuccess(HashMap<String, List<LibTransformDetail>> data, boolean preload) {
                handleModules(data, preload);
            }

            public void handleModules(HashMap<String, List<LibTransformDetail>> data,boolean preload) {
                if (data != null) {
                    // These contains checks always pass for the keys added above; removing a key
                    // from moduleKey also skips its handling.
                    if (input.moduleKey.contains("HOME_POPUP")) {
                        showPopups(data.get("HOME_POPUP"));
                    }
                    if (input.moduleKey.contains("HOME_BALL")) {
                        if (data != null && data.get("HOME_BALL") != null && !data.get("HOME_BALL").isEmpty()) {
                            // Only the first floating-ball detail is used; a missing or empty list
                            // passes null to the view.
                            view.showFloatBall(data.get("HOME_BALL").get(0));
                        } else {
                            view.showFloatBall(null);
                        }
                    }
                    // The top bar list is passed as is, and is null when the key is absent from
                    // the map.
                    view.showTopBar(data.get("HOME_TOPBAR_5.0.0"));
                }
            }

            @Override
            public void onError(NetError error) {
                // 不影响其他逻辑, 忽略错误
            }
        });
    }

    // 拉取热门搜索
    public void fetchSearchKey() {
        NetClient.request(view.getHostActivity(), ShopApiRequest.shopHotSearch, new Object(), new NetCallback<SearchKeyOutput>() {
            @Override
            public void onSuccess(SearchKeyOutput data, boolean preload) {
                handleSearchKey(data, preload);
            }

            public void handleSearchKey(SearchKeyOutput data, boolean preload) {
                view.showSearchKey(data);
            }

            @Override
            public void onError(NetError error) {
                // On failure the view still receives a call, with null.
                view.showSearchKey(null);
            }
        });
    }

    // 查询未读消息数
    public void queryUnreadCount() {
        QueryListInput input = new QueryListInput();
        // Asks for up to 100 messages from offset 0 across the listed types; the reply is treated
        // as a count.
        input.limit = 100;
        input.msgType = "2100,2201,2202,2203,2204,2205,2206,2300,2400";
        input.start = 0;
        input.queryFlag = 1;
        input.msgClass = 0;
        NetClient.request(view.getHostActivity(), ApiRequest.hasNewMessage, input, new NetCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, boolean preload) {
                handleCount(data, preload);
            }

            public void handleCount(Integer data, boolean preload) {
                // 刷新消息角标
                int g = DensityUtils.getMessageBadgeState(view.getHostActivity());
                if (g > 0) {
                    EventBus.getDefault().post(new HomeBadgeEvent(g > 1 ? 1 : 0, true));
                }
                // A null or zero count hides the message dot, as does a request error.
                if (data != null && data > 0) {
                    view.showMessageDot(true);
                } else {
                    view.showMessageDot(false);
                }
            }

            @Override
            public void onError(NetError error) {
                view.showMessageDot(false);
            }
        });
    }

    // 展示弹窗
    public void showPopups(List<LibTransformDetail> details) {
        // Early exits leave hasTabIntent unchanged; it is cleared only when a popup is chosen.
        if (dialogShown) {
            return;
        }

        if (details == null || details.isEmpty()) {
            return;
        }

        if (MainActivity.hasTabIntent) {
            return;
        }

        if (!UpgradePrefs.isPopupAllowed()) {
            return;
        }

        // PopupChooser returns one detail or null; null means no dialog is shown.
        final LibTransformDetail libTransformDetail = new PopupChooser().choose(details, false);

        if (libTransformDetail == null) {
            return;
        }

        // The survey popup is recognized by its id: 350 in production and 234 otherwise.
        int productionUserSurveyPopId = ApiRequest.isProduction() ? 350 : 234;
        if (libTransformDetail.id == productionUserSurveyPopId) {
            NetClient.request(view.getHostActivity(), ApiRequest.questionCounts, new SurveyInput(), new NetCallback<SurveyOutput>() {
                @Override
                public void onSuccess(SurveyOutput data, boolean preload) {
                    handleSurvey(data, preload);
                }

                // If the user has answered before (count above 0) or the count request fails, the
                // survey entry is removed from the caller's list and the rest go to the picture
                // dialog. Otherwise the survey dialog shows instead.
                public void handleSurvey(SurveyOutput data, boolean preload) {
                    if (data.count > 0) {
                        details.remove(libTransformDetail);
                        showPicDialog(details);
                    } else {
                        showSurveyDialog(libTransformDetail);
                    }
                }

                @Override
                public void onError(NetError error) {
                    details.remove(libTransformDetail);
                    showPicDialog(details);
                }
            });
        } else {
            showPicDialog(details);
        }

        // This runs right after the count request starts, before its reply arrives.
        MainActivity.hasTabIntent = false;
    }

    private void showPicDialog(List<LibTransformDetail> details) {
        // Dialogs are shown only while the host activity is alive, so dialogShown stays false if
        // it was destroyed.
        if (!BaseUtils.isContextDestroyed(view.getHostActivity())) {
            dialogShown = true;
            SinglePicDialog.show(view.getHostActivity().getSupportFragmentManager(), details);
        }
    }

    private void showSurveyDialog(LibTransformDetail detail) {
        if (!BaseUtils.isContextDestroyed(view.getHostActivity())) {
            dialogShown = true;
            HostUserSurveyFragment fragment = HostUserSurveyFragment.newInstance();
            fragment.show(view.getHostActivity().getSupportFragmentManager(), detail);
        }
    }
}
