/*
 * Shows one credit loan order as a list row. onCreateView looks up the icon, name, installment,
 * amount and margin views in the layout named by getRootViewId, and bindData fills them from an
 * OrderItem and sets where a click on the row goes. bizType and billType come from the constructor
 * and are passed on to every copy made by getInstance; they pick the detail screen opened on click
 * and travel with it as extras.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.viewholer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillListResponseBean;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanDetailEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhDetailEntrance;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CreditBillViewHolder extends BaseViewHolder{

    private ImageView bankIcon;
    private TextView creditName;

    private TextView installmentText;
    private TextView repaymentText;


    private View marginView;
    /**
     * Both start at -1 and are always replaced by the constructor. They are passed unchanged into
     * the detail Intent and into each copy made by getInstance.
     */
    int bizType = -1;
    int billType = -1;

    @Override
    public void setData(Object o, int position) {
        // Callers must hand in a BfBillListResponseBean.OrderItem; any other object fails the cast
        // with a ClassCastException.
        bindData((BfBillListResponseBean.OrderItem)o, position);
    }

    public CreditBillViewHolder(Context context, int bizType, int billType) {
        super(context);
        this.bizType = bizType;
        this.billType = billType;
    }

    @Override
    public void onCreateView() {

        bankIcon = (ImageView) findViewById(AppResources.IdRes2.iv_bank_icon);
        creditName = (TextView) findViewById(AppResources.IdRes2.tv_credit_name);

        installmentText = (TextView) findViewById(AppResources.IdRes2.tv_dnh_period);
        repaymentText = (TextView) findViewById(AppResources.IdRes2.tv_repayment);

        marginView = findViewById(AppResources.IdRes2.view_margin);
    }

    public void bindData(final BfBillListResponseBean.OrderItem item, int position) {
        // A new listener is set on each bind and replaces the previous one, so the item it
        // captures is the one currently shown. bizType 2 opens BmDnhDetailEntrance and 3 opens
        // BmCloanDetailEntrance, both with the same three extras; any other bizType makes the
        // click do nothing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if( bizType  == 2){
                    Intent intent = new Intent(getContext(), BmDnhDetailEntrance.class);
                    intent.putExtra("loanId", item.loanId);
                    intent.putExtra("bizType", bizType);
                    intent.putExtra("billType", billType);
                    getContext().startActivity(intent);
                }else if (bizType == 3){
                    Intent intent = new Intent(getContext(), BmCloanDetailEntrance.class);
                    intent.putExtra("loanId", item.loanId);
                    intent.putExtra("bizType", bizType);
                    intent.putExtra("billType", billType);
                    getContext().startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // The image URL and card name are passed through StringUtils.nonNull before they reach
        // Uri.parse and setText.
        bankIcon.setImageURI(Uri.parse(StringUtils.nonNull(item.cardImgUrl)));
        creditName.setText(StringUtils.nonNull(item.creditCardName));

        // Shows the current installment over the total with the unit suffix; for example,
        // installmentNumber 3 and tenor 12 give "3/12期".
        installmentText.setText(item.installmentNumber + "/" + item.tenor + "期");
        repaymentText.setText(MoneyFormatter.format(item.loanBalance));

        // The first row hides its margin view. Both branches set visibility so that a holder bound
        // again at another position does not keep its old state.
        if(position == 0){
            marginView.setVisibility(View.GONE);
        }else {
            marginView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_dnh_credit;
    }

    @Override
    public BaseViewHolder<BfBillListResponseBean.OrderItem> getInstance() {
        // Copies keep this holder's bizType and billType, so every row built from it opens the
        // same kind of detail screen.
        return new CreditBillViewHolder(getContext(), bizType, billType);
    }

}
