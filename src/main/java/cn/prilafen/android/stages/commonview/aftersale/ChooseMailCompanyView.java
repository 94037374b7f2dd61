package cn.prilafen.android.stages.commonview.aftersale;

import android.content.Context;
import android.util.AttributeSet;

import cn.prilafen.android.stages.model.aftersale.MailCompanyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货物流公司选择（enumId 999 为手填）
 */
public class ChooseMailCompanyView extends PickerListView {

    public interface OnCompleteListener {
        void onComplete(MailCompanyBean bean);
    }

    private final List<MailCompanyBean> companies = new ArrayList<>();
    private OnCompleteListener listener;

    public ChooseMailCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void setData(List<MailCompanyBean> list) {
        companies.clear();
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (MailCompanyBean bean : list) {
                companies.add(bean);
                texts.add(bean.enumName);
            }
        }
        showRows(texts);
    }

    @Override
    void onPicked(int index) {
        if (listener != null) {
            listener.onComplete(companies.get(index));
        }
    }
}
