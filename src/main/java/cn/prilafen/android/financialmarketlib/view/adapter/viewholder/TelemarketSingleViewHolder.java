/*
 * Shows one LoanTelemarketResponse as a row with a logo, a name, a description and a checkbox. A
 * tap anywhere on the row flips the checkbox. initViews caches the child views from the
 * fm_vh_telemarket_single layout, and bindData fills them and installs the click handler. Each
 * toggle goes to the SelectionListener given at construction, and createViewHolder hands that
 * listener on to every new holder.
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

public class TelemarketSingleViewHolder extends BaseViewHolder<LoanTelemarketResponse> {
    private ImageView logoView;
    private TextView nameView;
    private TextView descriptionView;
    private CheckBox checkBox;
    private SelectionListener listener;

    public TelemarketSingleViewHolder(Context context, SelectionListener l) {
        super(context);
        this.listener = l;
    }

    @Override
    protected int getLayoutId() {
        return Layout.fm_vh_telemarket_single;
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
        // Any nonzero selected counts as checked: 1 shows a tick, and only 0 leaves the box clear.
        checkBox.setChecked(model.selected != 0);

        // tapping the row toggles the checkbox and reports the new state
        findView(Id.rl_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The new state comes from the checkbox, not from model.selected. Repeated taps
                // therefore report true, false, true, even though this method never writes
                // model.selected.
                boolean isChanged = !checkBox.isChecked();
                checkBox.setChecked(isChanged);
                // The listener is called on every tap, so it must be non-null before a row can be
                // clicked.
                listener.onItemChecked(model, isChanged);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public BaseViewHolder<LoanTelemarketResponse> createViewHolder() {
        // Builds a fresh holder with the same context and listener, so toggles from every row
        // reach one callback.
        return new TelemarketSingleViewHolder(getContext(), listener);
    }


    public interface SelectionListener {
        void onItemChecked(LoanTelemarketResponse item, boolean checked);
    }
}
