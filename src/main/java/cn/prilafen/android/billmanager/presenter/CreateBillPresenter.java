/*
 * Saves a hand-entered credit-card bill and then navigates to the credit card bill list. A
 * statusCode of 0 means the bill was created; any other code opens a dialog that can restore the
 * card by changing its show type, and a successful restore takes the same navigation path. The
 * view is checked for null in the outer callbacks because the response can arrive after the screen
 * has gone.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.DialogInterface;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.BmCommonDialog;
import cn.prilafen.android.billmanager.contract.CreateBillContract;
import cn.prilafen.android.billmanager.contract.CreateBillView;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.billmanager.model.BillRequestService;
import cn.prilafen.android.billmanager.model.bean.CreateBillRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.CreateBillByHandResponseBean;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;

public class CreateBillPresenter extends BasePresenter<CreateBillView> implements CreateBillContract {

    public CreateBillPresenter(CreateBillView view) {
        super(view);
    }

    @Override
    public void createBill(CreateBillRequestBean request) {
        getView().showLoading("");
        // The 2 passed here and the (2, 0) passed to changeBillShowType below are forwarded to
        // BillRequestService unchanged.
        BillRequestService.createBill(getView().getActivity(), 2, request, new NetCallback<CreateBillByHandResponseBean>() {
            @Override
            public void onSuccess(CreateBillByHandResponseBean o, boolean isCache) {

                handleSuccess(o, isCache);
            }

            // responseBean is final so the dialog's click listener can still read its id when the
            // user presses the button.
            public void handleSuccess(final CreateBillByHandResponseBean responseBean, boolean isCache) {
                if (getView() != null) {
                    getView().hideLoading();
                    int statusCode = responseBean.statusCode;

                    // Only 0 counts as success; every other value, positive or negative, goes to
                    // the restore dialog.
                    if (statusCode == 0) {
                        EventTracker.track(BillEvent.BM_EVENT_CREATECCBILL_SAVE);
                        // UrlRouter.open returns false when it cannot handle the hybrid URL, and
                        // the native BfBillListActivity is started instead, so the user reaches a
                        // bill list either way.
                        if(!UrlRouter.open(getView().getActivity(), BillManagerHybridHandler.buildHybridUrl("/page/billmanager/creditCardBillList"))) {
                            BfBillListActivity.launcher.start(getView().getActivity(), true);
                        }
                    } else {
                        // the card was cancelled before; offer to restore it
                        new BmCommonDialog.Builder(getView().getContext())
                                .setType(0)
                                .setTitle("该卡为注销卡，可直接恢复到首页")
                                .setResultIcon(AppResources.DrawableRes2.bm_big_icon_billdetail)
                                .setLeftButtonText("取消")
                                .setRightButtonText("恢复")
                                .setPositiveListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog is closed before the request is sent, so no
                                        // second tap can reach this listener while the restore
                                        // runs.
                                        dialog.cancel();
                                        // Restores the card by the id returned from createBill; on
                                        // success it records the same save event and follows the
                                        // same navigation as a direct success.
                                        BillRequestService.changeBillShowType(getView().getActivity(), responseBean.id, 2, 0, new NetCallback() {
                                            @Override
                                            public void onSuccess(Object o, boolean isCache) {
                                                EventTracker.track(BillEvent.BM_EVENT_CREATECCBILL_SAVE);
                                                if(!UrlRouter.open(getView().getActivity(), BillManagerHybridHandler.buildHybridUrl("/page/billmanager/creditCardBillList"))) {
                                                    BfBillListActivity.launcher.start(getView().getActivity(), true);
                                                }
                                            }

                                            @Override
                                            public void onError(NetError error) {
                                                // A failed restore is reported through the
                                                // BasePresenter error display instead of the toast
                                                // used by the outer onError.
                                                showError(error);
                                            }
                                        });
                                    }
                                })
                                .create()
                                .show();
                    }

                }
            }

            @Override
            public void onError(NetError error) {
                // The view check makes a response that arrives after the screen is gone a no-op.
                if(getView() != null) {
                    getView().hideLoading();
                    getView().showToast(error.getErrorMsg());
                }
            }
        });
    }
}
