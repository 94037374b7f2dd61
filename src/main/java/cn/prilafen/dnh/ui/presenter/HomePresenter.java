package cn.prilafen.dnh.ui.presenter;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.response.HomeOutput;
import cn.prilafen.dnh.model.response.StatusListBean;
import cn.prilafen.dnh.ui.view.HomeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 代你还首页状态（HOME_STATUS）的加载，以及从状态中取出下一步认证
 */
public class HomePresenter {
    private final HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    public void loadHomeData() {
        loadHomeData(false);
    }

    /**
     * @param refreshing 下拉刷新时不再弹加载框
     */
    public void loadHomeData(boolean refreshing) {
        if (!refreshing) {
            view.showLoading();
        }
        NetClient.request(view.getActivity(), ApiPaths.HOME_STATUS, new Object(), new NetCallback<HomeOutput>() {
            @Override
            public void onSuccess(HomeOutput result, boolean fromCache) {
                view.hideLoading();
                view.hideRefreshing();
                if (result != null) {
                    view.showHomeData(result);
                } else {
                    view.onHomeDataFailed();
                }
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                view.hideRefreshing();
                ToastUtils.show(view.getActivity(), error.getErrorMsg());
                view.onHomeDataFailed();
            }
        });
    }

    /**
     * 下一个要做的认证：按 step 排序后第一个未认证的认证项编号；没有时为 -1
     */
    public static int getAuthStep(HomeOutput homeOutput) {
        for (StatusListBean bean : getCertInfo(homeOutput)) {
            if (bean.authState != 1) {
                return bean.code;
            }
        }
        return -1;
    }

    /**
     * 认证项，按 step 排序
     */
    public static ArrayList<StatusListBean> getCertInfo(HomeOutput homeOutput) {
        ArrayList<StatusListBean> certs = new ArrayList<>();
        if (homeOutput == null || homeOutput.authStatus == null || homeOutput.authStatus.statusLists == null) {
            return certs;
        }
        List<StatusListBean> list = homeOutput.authStatus.statusLists;
        for (StatusListBean bean : list) {
            if (bean != null) {
                certs.add(bean);
            }
        }
        Collections.sort(certs, new Comparator<StatusListBean>() {
            @Override
            public int compare(StatusListBean o1, StatusListBean o2) {
                return o1.step - o2.step;
            }
        });
        return certs;
    }
}
