/*
 * Drives the bill overview screen: it keeps a list of overview types with one marked selected, and
 * fills the view with the bill items for that type. loadOverview first tries to reuse a type list
 * and a bill list passed in the activity's intent extras. If either is missing, it falls back to
 * refresh, which fetches the types over the network. Choosing a type rewrites the isSelected flags
 * on the shared billTypes list and calls loadBills, whose callback pushes the returned items to
 * the view. getOverviewTypes and getVisibleTypes read selectedType.value, so a type must already
 * be selected when they are called.
 */
package cn.prilafen.android.billmanager.presenter;

import android.os.Bundle;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.helper.BillOverviewHelper;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.contract.BillOverviewContract;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.BillRequestService;
import cn.prilafen.android.billmanager.model.bean.response.BillOverViewItemBean;
import cn.prilafen.android.billmanager.model.bean.response.BillOverViewResponseBean;
import cn.prilafen.android.billmanager.model.bean.type.BillOverviewType;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;
import java.util.List;

/**
 * 用 途：账单总览页面逻辑 Presenter
 */

public class BillOverviewPresenter extends BasePresenter<BillOverviewContract.View2> implements BillOverviewContract.Presenter2 {

    /**
     * Shared by the intent path, refresh and selectType. Each source replaces the whole list, and
     * the isSelected flags on its elements are changed in place.
     */
    private List<BillOverviewType> billTypes = new ArrayList<>();
    /**
     * Null until a type is chosen. refresh uses it to keep the current choice when the reloaded
     * list still contains it.
     */
    private BillOverviewType selectedType;

    public BillOverviewPresenter(BillOverviewContract.View2 view) {
        super(view);
    }

    @Override
    public void loadOverview() {
        Bundle extras = getView().getActivityIntent().getExtras();
        // A missing bundle or key sends control to the network fetch instead of reading extras.
        if (extras == null || !extras.containsKey("overview_bill_list") || !extras.containsKey("overview_bill_list")) {
            refresh();
            return;
        }
        billTypes = extras.getParcelableArrayList("overview_bill_type_list");
        // A type extra that is absent or empty also falls back to the network fetch.
        if (billTypes == null || billTypes.isEmpty()) {
            refresh();
            return;
        }
        // The first passed-in type becomes the selection, and the other entries keep whatever
        // flags they arrived with. The bill list from the extras is shown directly, so this path
        // makes no loadBills request.
        billTypes.get(0).isSelected = true;
        selectedType = billTypes.get(0);
        getView().showEmptyState();
        getView().showItems(extras.getParcelableArrayList("overview_bill_list"));
    }

    @Override
    public void refresh() {
        RequestSender.send(getView().getActivity(), BillApi.billOverviewTypeList, null, new NetCallback<List<BillOverviewType>>() {
            @Override public void onSuccess(List<BillOverviewType> types, boolean resultOk) {
                // A null or empty result keeps the previous types and selection. A failed request
                // only shows a toast.
                if (types == null || types.isEmpty()) {
                    return;
                }
                billTypes = types;
                // contains compares with the type's equals method. If the old selection survives,
                // only its bills are reloaded. Otherwise the first type goes through selectType,
                // which loads that type's bills.
                if (null != selectedType && types.contains(selectedType)) {
                    getView().showEmptyState();
                    loadBills(selectedType.value);
                } else {
                    selectType(types.get(0));
                }
            }

            @Override public void onError(NetError error) {
                getView().showToast(error.getMessage());
            }
        });
    }

    public void loadBills(int typeValue) {
        // Loading is shown here and hidden in both callbacks. The getView() null checks cover a
        // view that is gone before the response arrives.
        getView().showLoading("");   // 显示自定义的loading蒙层
        BillOverviewHelper.requestOverview(getView().getActivity(), typeValue, new ResultCallback<BillOverViewResponseBean>() {
            @Override public void onSuccess(BillOverViewResponseBean result) {
                hideLoading3();  // 隐藏loading（自定义页面调用）
                if (getView() != null) {
                    getView().showItems(result.list);
                }
            }

            @Override public void onError(String errorMsg) {
                hideLoading3();  // 隐藏loading（自定义页面调用）
                if (getView() != null) {
                    getView().showToast(errorMsg);
                    // After a failure, the view receives null items, following the error toast.
                    getView().showItems(null);
                }
            }
        });
    }

    @Override
    public void selectType(BillOverviewType type) {
        // Choosing the value that is already selected does nothing, so no repeat request is sent.
        if ( null == selectedType || selectedType.value != type.value) {
            selectedType = type;
            for (BillOverviewType tp : billTypes) {
                // Every type whose value matches gets isSelected true; all others are cleared.
                tp.isSelected = tp.value == type.value;
            }
            loadBills(type.value);
            getView().showEmptyState();
        }
    }

    @Override
    public List<BillOverviewType> getOverviewTypes() {
        // Builds up to three types, with the selected one first and then the first others in list
        // order whose value differs. For example, values [1,2,3,4] with 3 selected: add 3, add 1
        // (size 2), add 2 (size 3), stop, giving [3,1,2].
        List<BillOverviewType> first3Types = new ArrayList<>();
        first3Types.add(selectedType);
        for (BillOverviewType type : billTypes) {
            if (type.value != selectedType.value) {
                first3Types.add(type);
            }

            // The size is checked after each element, so the loop stops as soon as three entries
            // exist. A shorter type list gives a shorter result.
            if (first3Types.size() == 3) {
                break;
            }
        }
        return first3Types;
    }

    @Override
    public List<BillOverviewType> getVisibleTypes() {
        for (BillOverviewType type : billTypes) {
            // Re-syncs the flags with selectedType, then returns the live list itself, so any
            // change the caller makes alters this presenter's state.
            type.isSelected = type.value == selectedType.value;
        }
        return billTypes;
    }

    /**
     * 修改账单在总览页面的展示状态
     *
     * @param item 账单信息
     * @param showType 要修改的展示状态
     */
    @Override
    public void updateItemAt(final BillOverViewItemBean item, int showType) {
        // Sends the new show state for this bill's id and class. On success the view shows the
        // item's detail. On failure the view hides loading and shows the error message.
        BillRequestService.changeBillShowType(getView().getActivity(), item.billId, item.billClass, showType, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object data, boolean resultOk) {
                if (getView() != null) {
                    getView().showItemDetail(item);
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(error.getMessage());
                }
            }
        });
    }

    @Override
    public void selectItem(BillOverViewItemBean item) {
        // Selecting an item always sends show state 1; the detail appears only once that request
        // succeeds.
        updateItemAt(item, 1);
    }
}
