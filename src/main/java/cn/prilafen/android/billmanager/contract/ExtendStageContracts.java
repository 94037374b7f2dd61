/*
 * Contract for extending instalments. The presenter loads the bills that can be extended and the
 * extension plans, and the view renders the two separately. prepay then acts on one plan taken
 * from the plan bean.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.stage.ExtendStagePlanBean;
import cn.prilafen.android.billmanager.model.bean.stage.ExtensibleStageBillItem;

import java.util.List;

public interface ExtendStageContracts {
    interface ExtendStageView extends BaseView {
        void showStagePlans(ExtendStagePlanBean scpExtendPlanBean);

        void showStageBills(List<ExtensibleStageBillItem> planItems);
    }

    interface ExtendStagePresenter extends Presenter<ExtendStageView> {
        void loadStageBills();

        void loadStagePlan();

        /**
         * Takes the nested ExtendPlan from ExtendStagePlanBean.
         */
        void prepay(ExtendStagePlanBean.ExtendPlan plan);
    }
}
