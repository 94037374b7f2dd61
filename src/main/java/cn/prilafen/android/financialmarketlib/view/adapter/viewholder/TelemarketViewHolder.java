/*
 * Binds a LoanTelemarketResponse to a row from the fm_vh_telemarket layout, with a logo, a name, a
 * description and a checkbox. Tapping the row flips the checkbox. initViews looks up the child
 * views once, and bindData fills them from the model and attaches the row's click handler. The
 * handler reports each new checked state to the SelectionListener passed in, and createViewHolder
 * shares that listener with each new holder.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources.Id;
import cn.prilafen.android.financialmarketlib.AppResources.Layout;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.model.bean.LoanTelemarketResponse;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TelemarketViewHolder extends BaseViewHolder<LoanTelemarketResponse> {
    private ImageView logoView;
    private TextView nameView;
    private TextView descriptionView;
    private CheckBox checkBox;
    private SelectionListener listener;

    public TelemarketViewHolder(Context context, SelectionListener l) {
        super(context);
        this.listener = l;
    }

    @Override
    protected int getLayoutId() {
        return Layout.fm_vh_telemarket;
    }

    @Override
    public void initViews() {
        logoView = (ImageView) findView(Id.iv_logo);
        nameView = (TextView) findView(Id.tv_name);
        descriptionView = (TextView) findView(Id.tv_description);
        checkBox = (CheckBox) findView(Id.checkbox);
    }

    @Override
    public void bindData(final LoanTelemarketResponse model, int position) {
        logoView.setImageURI(Uri.parse(PhoneUtils.safeText(model.logoPicUrl)));
        nameView.setText(PhoneUtils.safeText(model.productName));
        descriptionView.setText(PhoneUtils.safeText(model.productDesc1));
        // The box is ticked for any selected value other than 0, so 0 shows clear and 1 shows
        // ticked.
        checkBox.setChecked(model.selected != 0);

        // tapping the row toggles the checkbox and reports the new state
        findView(Id.rl_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The toggle starts from what the checkbox shows rather than from the model. For
                // example, a row bound with selected 0 reports true on the first tap and false on
                // the second.
                boolean isChanged = !checkBox.isChecked();
                checkBox.setChecked(isChanged);
                // No null check guards this call, so a listener has to be supplied before any row
                // is tapped.
                listener.onItemChecked(model, isChanged);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public BaseViewHolder<LoanTelemarketResponse> createViewHolder() {
        // The copy reuses this holder's context and listener, so every row built this way reports
        // to the same callback.
        return new TelemarketViewHolder(getContext(), listener);
    }


    public interface SelectionListener {
        void onItemChecked(LoanTelemarketResponse item, boolean checked);
    }
}
