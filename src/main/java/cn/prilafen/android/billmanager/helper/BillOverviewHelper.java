/*
 * Loads the bill overview in two chained requests and decides where it lands. loadOverview fetches
 * the overview categories, marks the first one selected, and then fetches that category's bills. A
 * non-empty result opens BmBillOverviewActivity with both lists as extras. An empty one either
 * opens that screen bare or shows an add-bill prompt, depending on a flag in the response. The
 * static request methods turn NetCallback results into ResultCallback calls, and a progress
 * dialog, shown only when the activity is a BaseActivity, is dismissed on every exit path.
 */
package cn.prilafen.android.billmanager.helper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BmCommonDialog;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.model.bean.request.BillOverviewRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.BillOverViewResponseBean;
import cn.prilafen.android.billmanager.model.bean.type.BillOverviewType;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.view.overview.BmBillOverviewActivity;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单速览帮助类
 */

public class BillOverviewHelper {

    /**
     * Used as the context for requests, dialogs and navigation; the progress-dialog calls also
     * need it to be a BaseActivity.
     */
    private FragmentActivity activity;

    public BillOverviewHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void loadOverview() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
        }

        requestBillTypes(activity, new ResultCallback<List<BillOverviewType>>() {
            @Override
            public void onSuccess(final List<BillOverviewType> types) {
                // No categories means nothing to show: the progress dialog closes and the method
                // ends without a message or a second request.
                if (types == null || types.isEmpty()) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dismissProgressDialog();
                    }
                    return;
                }

                // Sets the flag on the shared object, so the type list handed to the next screen
                // already has its first entry selected.
                types.get(0).isSelected = true;
                requestOverview(activity, types.get(0).value, new ResultCallback<BillOverViewResponseBean>() {
                    @Override
                    public void onSuccess(BillOverViewResponseBean response) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dismissProgressDialog();
                        }

                        // Both lists are copied into ArrayLists because putParcelableArrayList
                        // takes an ArrayList. The extras carry the bills under overview_bill_list
                        // and the categories under overview_bill_type_list.
                        if (response.list != null && !response.list.isEmpty()) {
                            Intent intent = new Intent(activity, BmBillOverviewActivity.class);
                            Bundle bundle = new Bundle();
                            ArrayList overviewList = new ArrayList<>();
                            overviewList.addAll(response.list);
                            ArrayList<BillOverviewType> typeList = new ArrayList<>();
                            typeList.addAll(types);

                            bundle.putParcelableArrayList("overview_bill_list", overviewList);
                            bundle.putParcelableArrayList("overview_bill_type_list", typeList);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        } else {
                            // With no bills, the isDestroyExist flag on response.info still opens
                            // the overview screen, but without extras; otherwise the user gets the
                            // add-bill prompt.
                            if (response.info.isDestroyExist) {
                                Intent intent = new Intent(activity, BmBillOverviewActivity.class);
                                activity.startActivity(intent);
                            } else {
                                showNoBillDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dismissProgressDialog();
                        }

                        // Only the message reaches the user; the overview screen is not opened on
                        // error.
                        ToastUtils.show(activity, errorMessage);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
                ToastUtils.show(activity, errorMessage);
            }
        });
    }

    /**
     * Sends the request with no body. fromCache is dropped, so callers cannot tell a cached list
     * from a fresh one, and errors arrive only as the NetError message.
     */
    public static void requestBillTypes(FragmentActivity activity, final ResultCallback<List<BillOverviewType>> callback) {
        RequestSender.send(activity, BillApi.billOverviewTypeList, null, new NetCallback<List<BillOverviewType>>() {
            @Override
            public void onSuccess(List<BillOverviewType> response, boolean fromCache) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(NetError error) {
                callback.onError(error.getMessage());
            }
        });
    }

    /**
     * Wraps the category value in a BillOverviewRequestBean; loadOverview passes
     * types.get(0).value. Like requestBillTypes, it drops fromCache and reduces errors to their
     * message.
     */
    public static void requestOverview(FragmentActivity activity, int type, final ResultCallback<BillOverViewResponseBean> callback) {
        RequestSender.send(activity, BillApi.billUserCollectBillList, new BillOverviewRequestBean(type), new NetCallback<BillOverViewResponseBean>() {
            @Override
            public void onSuccess(BillOverViewResponseBean response, boolean fromCache) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(NetError error) {
                callback.onError(error.getMessage());
            }
        });
    }

    /**
     * Prompt shown when there are neither bills nor the isDestroyExist flag. Its negative listener
     * routes to the add-credit-card-bill page by bare path and then cancels the dialog.
     */
    private void showNoBillDialog() {
        new BmCommonDialog.Builder(activity)
                .setType(0)
                .setMessage("您还没有账单，快去添加吧！")
                .setResultIcon(R.drawable.bm_big_icon_subscribe)
                .setRightButtonText("取消")
                .setLeftButtonText("添加账单")
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转添加信用卡账单页面
                        UrlRouter.open(activity, "/page/billmanager/addCreditCardBill");
                        dialog.cancel();
                    }
                })
                .showCancelIcon()
                .create()
                .show();
    }
}
