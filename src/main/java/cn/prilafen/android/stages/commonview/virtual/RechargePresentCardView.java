package cn.prilafen.android.stages.commonview.virtual;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.event.StagesPresentCardDialogEvent;
import cn.prilafen.android.stages.event.StagesRechargeSubmitEvent;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVGoods;
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean;
import cn.prilafen.android.stages.model.virtual.RechargeBean;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.SpecFormatter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡的一页：该卡的面额（点选一个），使用须知，立即购买（去确认订单，未登录先登录）
 */
public class RechargePresentCardView extends LinearLayout {

    private RechargeBean.UnitBean unit;
    private final List<TextView> amountViews = new ArrayList<>();
    private RechargeAmountBean selected;
    private final TextView submit;
    private final LinearLayout amounts;

    public RechargePresentCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        amounts = new LinearLayout(context);
        amounts.setOrientation(VERTICAL);
        addView(amounts);
        TextView notice = new TextView(context);
        notice.setText(R.string.stages_present_card_notice);
        notice.setTextColor(0xFF6790DB);
        notice.setPadding(0, padding, 0, padding);
        notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StagesPresentCardDialogEvent(unit));
            }
        });
        addView(notice);
        submit = new TextView(context);
        submit.setGravity(Gravity.CENTER);
        submit.setText(R.string.stages_recharge_immediately);
        submit.setBackgroundColor(0xFFFD5548);
        submit.setTextColor(0xFFFFFFFF);
        submit.setPadding(0, padding, 0, padding);
        submit.setEnabled(false);
        submit.setAlpha(0.5f);
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addView(submit);
    }

    public void setData(RechargeBean.UnitBean unit, List<RechargeAmountBean> products) {
        this.unit = unit;
        amounts.removeAllViews();
        amountViews.clear();
        selected = null;
        if (products == null) {
            return;
        }
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (final RechargeAmountBean bean : products) {
            final TextView view = new TextView(getContext());
            view.setPadding(padding, padding, padding, padding);
            view.setText(bean.name + "  ¥" + PriceFormatter.format(bean.salesPrice));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(bean, view);
                }
            });
            amountViews.add(view);
            amounts.addView(view);
        }
    }

    private void select(RechargeAmountBean bean, TextView view) {
        selected = bean;
        for (TextView other : amountViews) {
            other.setBackgroundColor(other == view ? 0xFFFFE9E8 : 0);
            other.setTextColor(other == view ? 0xFFFD5548 : 0xFF333333);
        }
        submit.setEnabled(true);
        submit.setAlpha(1f);
        submit.setText(getContext().getString(R.string.stages_recharge_immediately_with_amount, PriceFormatter.format(bean.salesPrice)));
    }

    private void submit() {
        if (selected == null) {
            return;
        }
        if (!LoginFacade.isLogin()) {
            LoginFacade.login(getContext());
            return;
        }
        OrderBean order = new OrderBean();
        order.name = selected.name;
        order.imgPath = selected.imgPath;
        order.spec = new SpecFormatter().format(selected.spec);
        order.salesPrice = selected.salesPrice;
        order.productId = selected.productId;
        order.loanable = true;
        order.num = 1;
        ArrayList<OrderBean> list = new ArrayList<>();
        list.add(order);
        OrderVGoods virtual = new OrderVGoods();
        virtual.virtualType = 4;
        Intent intent = new Intent();
        intent.putExtra("product_info_list", list);
        intent.putExtra("is_virtual", true);
        intent.putExtra("virtual_info", virtual);
        EventBus.getDefault().post(new StagesRechargeSubmitEvent(intent));
    }
}
