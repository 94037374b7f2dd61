/*
 * Presenter and view for withholding: submitWithholding starts it and getWithholdingCount exposes
 * a count, while the view shows a list of BfMultiRepayResponseBean.MultiWithHolding entries and a
 * result message.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;

import java.util.List;

/**
 * <pre>
 *    代扣
 * </pre>
 */
public interface WithholdingContract {

    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        //代扣
        void submitWithholding();

        int getWithholdingCount();
    }

    interface View2 extends BaseView {

        void showWithholdingList(boolean isGuaDan, List<BfMultiRepayResponseBean.MultiWithHolding> withholdingList);

        void showWithholdingResult(boolean isGuaDan, String msg);
    }
}
