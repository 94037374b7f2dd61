/*
 * Payment dialog step that shows the card chosen in the repay preview and offers two choices, each
 * posted on EventBus. Choosing to change posts PayAddCardEvent; choosing the default card, or
 * pressing back, posts PayBackEvent. The preview arrives as a parcelable argument, is read in
 * readArguments, and is applied in bindViews, which BaseFragment runs after it. updateBank lets
 * the host replace the shown card later.
 */
package cn.prilafen.tqh.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.util.ClickDebouncer;
import cn.prilafen.tqh.model.beans.PayAddCardEvent;
import cn.prilafen.tqh.model.beans.PayBackEvent;
import cn.prilafen.tqh.model.response.RepayPreviewOutput;
import cn.prilafen.android.common.finance.ui.commonview.BFImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认换卡弹出框留给用户选择
 *
 */
@NBSInstrumented
public class TqhChangeDebitPayFragment extends BaseFragment {
    private RepayPreviewOutput previewOutput;
    private BFImageView bankIconView;
    private TextView bankNameView;
    private RelativeLayout  changeLayout;
    private RelativeLayout defaultLayout;

    @Override
    protected int getLayoutId() {
        return TqhResources.Layouts.tqh_fragment_change_debit_pay;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        TextView titleView = (TextView) rootView.findViewById(TqhResources.Ids.tv_dialog_title);
        titleView.setText(TqhResources.Str.tqh_confirm_to_pay);
        ImageView backView = (ImageView) rootView.findViewById(TqhResources.Ids.iv_dialog_back);
        ImageView closeView = (ImageView) rootView.findViewById(TqhResources.Ids.iv_dialog_close);
        // This step shows back instead of close, so leaving it returns to the previous step
        // through PayBackEvent.
        closeView.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBus.getDefault().post(new PayBackEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The preview is passed through the arguments so it is still available if the fragment is
     * recreated.
     */
    public static TqhChangeDebitPayFragment newInstance(RepayPreviewOutput previewOutput) {
        TqhChangeDebitPayFragment fragment = new TqhChangeDebitPayFragment();
        Bundle args = new Bundle();
        args.putParcelable("repay_preview", previewOutput);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        if (args != null) {
            previewOutput = args.getParcelable("repay_preview");
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        bankIconView = (BFImageView) rootView.findViewById(TqhResources.Ids.bfv_bank);
        bankNameView = (TextView) rootView.findViewById(TqhResources.Ids.tv_bank_name);
        changeLayout = (RelativeLayout)rootView.findViewById(TqhResources.Ids.rl_change);
        defaultLayout = (RelativeLayout)rootView.findViewById(TqhResources.Ids.rl_default);

        setClickListeners(defaultLayout, changeLayout);
        // Without a preview or its bank info, the icon and name keep what the layout shows by
        // default.
        if (previewOutput != null && previewOutput.bankInfo != null) {
            bankIconView.setImageURL(previewOutput.bankInfo.bankIcon);
            bankNameView.setText(previewOutput.bankInfo.bankNameDetail);
        }
    }

    /**
     * Both views are bound together in bindViews, so a null name view means neither is bound yet
     * and the update is ignored.
     */
    public void updateBank(String bankIcon, String bankName) {
        if (bankNameView != null) {
            bankIconView.setImageURL(bankIcon);
        }
        if (bankNameView != null) {
            bankNameView.setText(bankName);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the two layouts registered through setClickListeners reach this method, and each
        // posts a different event.
        if (id == TqhResources.Ids.rl_change) {
            EventBus.getDefault().post(new PayAddCardEvent());

        } else if (id == TqhResources.Ids.rl_default) {
            EventBus.getDefault().post(new PayBackEvent());
        }
        // Runs after either choice and always on changeLayout, with a 500 ms window.
        ClickDebouncer.debounce(changeLayout, 500L);
        NBSActionInstrumentation.onClickEventExit();
    }
}
