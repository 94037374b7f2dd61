package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.stage.ExtendStagePlanBean;
import cn.prilafen.android.billmanager.model.bean.stage.ExtensibleStageBillItem;

import java.util.List;

public interface ExtendStageContracts {
    interface ExtendStageView extends BaseView {
        void showPlan(ExtendStagePlanBean scpExtendPlanBean);

        void showBillItems(List<ExtensibleStageBillItem> planItems);
    }

    interface ExtendStagePresenter extends Presenter<ExtendStageView> {
        void loadPlans();

        /**
         * Takes the nested ExtendPlan from ExtendStagePlanBean; submitExtend takes no plan
         * argument.
         */
        void selectPlan(ExtendStagePlanBean.ExtendPlan plan);

        void submitExtend();
    }
}
