package cn.prilafen.android.stages.commonview.aftersale;

import android.content.Context;
import android.util.AttributeSet;

import cn.prilafen.android.stages.model.aftersale.AfterSaleReasonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后原因选择
 */
public class AfterSaleReasonView extends PickerListView {

    public interface OnCompleteListener {
        void onComplete(AfterSaleReasonBean bean);
    }

    private final List<AfterSaleReasonBean> reasons = new ArrayList<>();
    private OnCompleteListener listener;

    public AfterSaleReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void setData(List<AfterSaleReasonBean> list) {
        reasons.clear();
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (AfterSaleReasonBean bean : list) {
                reasons.add(bean);
                texts.add(bean.afterSalesReason);
            }
        }
        showRows(texts);
    }

    @Override
    void onPicked(int index) {
        if (listener != null) {
            listener.onComplete(reasons.get(index));
        }
    }
}
