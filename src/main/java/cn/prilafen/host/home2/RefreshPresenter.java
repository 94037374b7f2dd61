package cn.prilafen.host.home2;

import android.content.Context;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.model.HostHomeElementInfo;
import cn.prilafen.host.view.RefreshableView;

import java.util.List;

/**
 * 楼层“换一批”：按楼层模板取一组新元素（getReplaceElements）
 */
public class RefreshPresenter {
    private Context context;
    private RefreshableView view;

    public RefreshPresenter(Context context, RefreshableView view) {
        this.context = context;
        this.view = view;
    }

    public void refresh(String templateDataId, int type) {
        view.playRefreshAnimation();
        ReplaceInput input = new ReplaceInput();
        input.templateDataId = templateDataId;
        input.type = type;
        NetClient.request(context, ApiRequest.replaceElements, input, new NetCallback<List<HostHomeElementInfo>>() {
            @Override
            public void onSuccess(List<HostHomeElementInfo> data, boolean fromCache) {
                view.replaceElements(data);
                view.onRefreshFinished();
            }

            @Override
            public void onError(NetError error) {
                view.onRefreshFinished();
            }
        });
    }

    private static class ReplaceInput {
        String templateDataId;
        int type;
    }
}
