/*
 * Pairs the bill overview presenter with its view. The presenter loads BillOverViewItemBean
 * entries and drives the view through showItems, showItemDetail or showEmptyState, while the type
 * methods expose BillOverviewType lists.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.response.BillOverViewItemBean;
import cn.prilafen.android.billmanager.model.bean.type.BillOverviewType;

import java.util.List;

public interface BillOverviewContract {
    /**
     * 账单概览页Presenter
     * 1、展示账单概览条目
     * 2、响应账单条目选中
     * 3、刷新当前页面数据
     * 4、选中账单类型
     */
    interface Presenter2 extends cn.prilafen.android.billmanager.common.Presenter<View2> {

        void loadOverview();

        void selectItem(BillOverViewItemBean item);

        void updateItemAt(BillOverViewItemBean item, int position);

        void refresh();

        void selectType(BillOverviewType type);

        List<BillOverviewType> getOverviewTypes();

        /**
         * getOverviewTypes and getVisibleTypes return separate lists, and which types each one
         * holds is left to the implementation.
         */
        List<BillOverviewType> getVisibleTypes();
    }

    interface View2 extends BaseView {

        void showItems(List<BillOverViewItemBean> itemBeanList);

        void showItemDetail(BillOverViewItemBean overViewItem);

        void showEmptyState();

    }
}
