package cn.prilafen.dnh.ui.presenter;

import java.util.List;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.request.NoticeQueryInput;
import cn.prilafen.dnh.model.response.NoticeQueryItem;
import cn.prilafen.dnh.ui.view.RepayView;

/**
 * 借款申请页顶部的运营公告（banner）
 */
public class LoanNoticePresenter {
    private final RepayView view;

    public LoanNoticePresenter(RepayView view) {
        this.view = view;
    }

    public void queryNotices(NoticeQueryInput input, final String type) {
        NetClient.request(view.getDialogHostActivity(), ApiPaths.NOTICE_QUERY, input,
                new NetCallback<List<NoticeQueryItem>>() {
                    @Override
                    public void onSuccess(List<NoticeQueryItem> result, boolean fromCache) {
                        view.onNoticesLoaded(result, type);
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.onNoticeError(String.valueOf(error.getCode()));
                    }
                });
    }
}
