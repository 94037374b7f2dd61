/*
 * Renders a single footer item with a checkbox and an agreement line built from contract data.
 * Contracts may arrive before or after the view is bound. bindContracts always stores the list but
 * returns early while no view is known, and bindViewHolder captures the views and then replays
 * bindContracts with the stored list. With at least two contracts, the text names the second
 * contract and the one of type 10005, and tapping the second contract's name opens its detail
 * page. Checkbox changes are forwarded to the CheckListener.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.model.QueryAggregateContractOutput;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.cert.utils.UiUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.utils.span.SpanHighlighter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.ArrayList;

public class CertFooterAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Starts empty, so a bind before any contracts arrive shows no agreement text.
     */
    private ArrayList<QueryAggregateContractOutput> contracts = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Captured from the bound holder so later bindContracts calls can update the views already on
     * screen.
     */
    private CheckBox checkBox;
    private TextView contentView;
    private CheckListener checkListener;

    SpanHighlighter contractHelper;
    String title = "个人征信授权书";

    /**
     * 是否勾选复选框的接口
     */
    public interface CheckListener {
        void onCheckChanged(boolean status);
    }

    public CertFooterAdapter(Context context, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setCheckListener(CheckListener checkListener){
        this.checkListener = checkListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFooterViewHolder(parent, viewType);
    }

    public CertFooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.cert_cert_list_footer_layout, parent, false);
        return new CertFooterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CertFooterViewHolder viewHolder = (CertFooterViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Always one footer row.
        return 1;
    }

    public void bindViewHolder(CertFooterViewHolder holder, int position) {
        // bindContracts does nothing until contentView is set here.
        this.contentView = holder.agreeView;
        this.checkBox = holder.checkBox;
        // 页脚绑定之前已收到的合同，此时显示
        bindContracts(contracts);
    }

    public void bindContracts(ArrayList<QueryAggregateContractOutput> contracts) {
        // The list is stored even when no view exists yet, so the next bind can show it.
        this.contracts = contracts;
        if (contentView == null) {
            return;
        }

        if (checkBox != null){
            // The box is checked on every call. On the first call no listener is attached yet, so
            // this reset is not reported. A CheckListener must be set before the user can toggle
            // the box.
            checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkListener.onCheckChanged(isChecked);
                }
            });
        }
        // With fewer than two contracts the text is left as it was.
        if (this.contracts.size() >= 2) {
            String thirdContractName = "";
            // If several contracts have type 10005, the last one's name is used; if none do, the
            // initial value stays.
            for (QueryAggregateContractOutput contract : this.contracts) {
                if (contract != null) {
                    if (10005 == contract.contractType) {
                        thirdContractName = contract.contractTypeName;
                    }
                }
            }
            contractHelper = new SpanHighlighter();
            // The formatted HTML is flattened to plain text. The identical string is built again
            // for setClickableSpan.
            contentView.setText(UiUtils.fromHtml(context.getString(AppResources.StringRes3.cert_view_agreement_contract_info_only, contracts.get(1).contractTypeName, thirdContractName)).toString());
            contentView.setHighlightColor(context.getResources().getColor(AppResources.ColorRes.cert_default_background));
            contractHelper.setClickableSpan(
                    contentView
                    , UiUtils.fromHtml(context.getString(AppResources.StringRes3.cert_view_agreement_contract_info_only, contracts.get(1).contractTypeName, thirdContractName)).toString()
                    ,  "" + this.contracts.get(1).contractTypeName + ""
                    , ""
                    , new SpanHighlighter.SpanClickListener() {
                        @Override
                        public void onFirstClick() {
                            CertTracker.onEvent("", "");
                            // Formats the contract type of the second stored contract into the
                            // detail URL template; it reads the field, so it uses whatever list
                            // was stored most recently.
                            UrlRouter.open(context, String.format(CertH5Urls.contractDetail.getUrl(), CertFooterAdapter.this.contracts.get(1).contractType));
                        }

                        @Override
                        public void onSecondClick() {
                        }

                        @Override
                        public void onThirdClick() {
                        }
                    }
            );
        }
    }

    static class CertFooterViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView agreeView;
        private CertFooterViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per inflated footer and then handed to the adapter on
            // bind.
            checkBox = (CheckBox) itemView.findViewById(AppResources.IdRes2.cb_contract);
            agreeView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_contract_agree);
        }
    }
}
