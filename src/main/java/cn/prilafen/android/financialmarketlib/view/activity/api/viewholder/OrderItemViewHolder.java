/*
 * Binds one loan order to a list row, showing its logo, product name and amount, then picking the
 * status label, action text, repayment footer and row tap target from the order's status codes.
 * bindData fills the fixed fields and hands off to bindItem, which resets shared view state and
 * then branches on extendStageStatus when it is non-zero, otherwise on status and subStatus. Each
 * branch sets the row click through one of three helpers: loan detail, a withdraw-data request
 * followed by the withdraw screen, or order detail with an analytics event. The hotline block is
 * placed last because its position depends on whether a branch hid the action button.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.statistics.EventDispatcher2;
import cn.prilafen.android.financialmarketlib.statistics.model.EventInfo2;
import cn.prilafen.android.financialmarketlib.common.util.AppUtils;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanWithdrawResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.OrderItemResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.FmLoanNewDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanOrderDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.withdraw.FmLoanWithdrawActivity;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class OrderItemViewHolder extends BaseViewHolder<OrderItemResponse.OrderItem> {

    /**
     * Footer holding the repayment amount and date; only repayment-related branches make it
     * visible.
     */
    private LinearLayout bottomLayout;
    /**
     * Tappable hotline area that opens the dialer; its layout params are rebuilt on every bind
     * depending on the button's visibility.
     */
    private RelativeLayout serviceLayout;
    private TextView serviceText;
    //底部文字
    private TextView repayAmount;
    private TextView repayDate;
    //按钮
    private TextView button;
    //状态
    private TextView status;
    //icon
    private ImageView icon;

    /**
     * Kept only so createViewHolder can pass it to new holders; the interface declares no methods.
     */
    private OrderItemListener listener;

    /**
     * The listener is stored as given and never called inside this class.
     */
    public OrderItemViewHolder(Context context, OrderItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_order_item;
    }

    @Override
    public void initViews() {
        // Caches the views that bindItem and its branches change; initViews has to run before
        // bindData or these fields are still null. tv_name and tv_amount are not cached and are
        // looked up again on each bind.
        icon = (ImageView) findView(AppResources.Id.iv_icon);
        button = (TextView) findView(AppResources.Id.tv_button);
        status = (TextView) findView(AppResources.Id.tv_status);
        repayAmount = (TextView) findView(AppResources.Id.tv_repay_amount);
        repayDate = (TextView) findView(AppResources.Id.tv_repay_date);
        bottomLayout = (LinearLayout) findView(AppResources.Id.ll_bottom);
        serviceLayout = (RelativeLayout) findView(AppResources.Id.rl_service);
        serviceText = (TextView) findView(AppResources.Id.tv_service);
    }

    @Override
    public void bindData(final OrderItemResponse.OrderItem item, int position) {
        //icon图标
        icon.setImageURI(Uri.parse(String.valueOf(item.logoPicUrl)));
        //产品名称
        ((TextView) findView(AppResources.Id.tv_name)).setText(String.valueOf(item.productName));
        ((TextView) findView(AppResources.Id.tv_amount)).setText(String.valueOf(item.amount));


        // Everything state-dependent is delegated so the reset-then-branch order stays in one
        // place.
        bindItem(item);
    }

    /**
     * Holders are reused across rows, so this first puts colour and visibility back to defaults
     * and only then lets a branch change them.
     */
    private void bindItem(final OrderItemResponse.OrderItem item) {
        // Needed because only failure branches set the alert colour; without the reset a reused
        // row would keep the previous order's colour.
        status.setTextColor(Color.parseColor("#FF666666"));
        bottomLayout.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        status.setVisibility(View.VISIBLE);
        // A non-zero extendStageStatus takes precedence, and status and subStatus are then ignored
        // entirely.
        if (item.extendStageStatus != 0) {
            bindExtendStage(item);
        } else {
            bindStatus(item);
        }

        // Empty or null hotline hides both the area and its text.
        if (!TextUtils.isEmpty(item.consumerHotline)) {
            //有服务电话时,显示服务电话布局
            serviceLayout.setVisibility(View.VISIBLE);
            serviceText.setText(item.consumerHotline);
            serviceText.setVisibility(View.VISIBLE);
            // The listener captures this item, so it is re-registered on every bind to dial the
            // current row's number.
            serviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    dialIntent.setData(Uri.parse("tel:" + item.consumerHotline));
                    getContext().startActivity(dialIntent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            serviceLayout.setVisibility(View.GONE);
            serviceText.setVisibility(View.GONE);
        }

        // Must run after the status branches, which decide the button's visibility. With the
        // button gone the hotline sits at the parent's right edge; otherwise it sits left of the
        // button with a 10dp gap. Both cases align its bottom with tv_yuan.
        if (button.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.Id.tv_yuan);
            params.setMargins(0, 0, 0, 0);
            serviceLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.LEFT_OF, AppResources.Id.tv_button);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.Id.tv_yuan);
            params.setMargins(0, 0, AppUtils.dp2px(getContext(), 10.0F), 0);
            serviceLayout.setLayoutParams(params);
        }
    }

    /**
     * Both strings start null and are applied together at the end, so each case only chooses
     * values. Example: status 6 gives "待还款" and "去还款", shows the footer, and an amount of 512.3
     * becomes "本期需还(元)：512.3".
     */
    private void bindStatus(OrderItemResponse.OrderItem item) {
        //状态
        String statusTxt = null;
        //按钮文字
        String buttonTxt = null;
        //支持:1,3,4,6,7,10,11,12,13,5,2,14,15,8,9 的显示与点击,其他不做处理
        switch (item.status) {
            case 1:
                // Under status 1 only subStatus 0, 1 and 2 set text and a click target.
                if (item.subStatus == 0) {
                    statusTxt = "正在审批中";
                    buttonTxt = "查看其它产品";
                    // For the "查看其它产品" states the button is shown only when loanMarketOn is true;
                    // its text is still set either way.
                    if (item.loanMarketOn) {
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.GONE);
                    }
                    // Opens order detail even though the button reads "查看其它产品".
                    bindOrderDetailClick(item.productId, item.orderNo);
                } else if (item.subStatus == 1) {
                    statusTxt = "待绑储蓄卡";
                    buttonTxt = "绑定储蓄卡";
                    bindOrderDetailClick(item.productId, item.orderNo);
                } else if (item.subStatus == 2) {
                    statusTxt = "待绑信用卡";
                    buttonTxt = "绑定信用卡";
                    bindOrderDetailClick(item.productId, item.orderNo);
                }

                break;
            case 2:
                statusTxt = "审批未通过";
                buttonTxt = "查看拒绝原因";
                // Statuses 2, 5, 7 and 13 switch the status text to the alert colour.
                status.setTextColor(Color.parseColor("#FFE83F3F"));
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 3:
                if (item.subStatus == 0) {
                    statusTxt = "待收款";
                    buttonTxt = "去收款";
                    // The only status path that uses the withdraw click, which makes a network
                    // request before any screen opens.
                    bindWithdrawClick(item.orderNo);
                } else if (item.subStatus == 1) {
                    statusTxt = "待绑储蓄卡";
                    buttonTxt = "绑定储蓄卡";
                    bindOrderDetailClick(item.productId, item.orderNo);
                } else if (item.subStatus == 2) {
                    statusTxt = "待绑信用卡";
                    buttonTxt = "绑定信用卡";
                    bindOrderDetailClick(item.productId, item.orderNo);
                }

                break;
            case 4:
                statusTxt = "收款审核中";
                buttonTxt = "查看其它产品";
                if (item.loanMarketOn) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 5:
                statusTxt = "放款未通过";
                buttonTxt = "查看拒绝原因";
                status.setTextColor(Color.parseColor("#FFE83F3F"));
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 6:
                statusTxt = "待还款";
                buttonTxt = "去还款";
                // Statuses 6, 7, 10, 11, 12 and 13 show the footer with the current period's
                // amount and due date.
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 7:
                statusTxt = "逾期中";
                buttonTxt = "去还款";
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                status.setTextColor(Color.parseColor("#FFE83F3F"));
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 8:
                statusTxt = "待完善资料";
                buttonTxt = "去完善资料";
                // Statuses 8 and 9 open the product detail screen with the product id only,
                // without the order number.
                bindLoanDetailClick(item.productId);
                break;
            case 9:
                statusTxt = "贷款结清";
                buttonTxt = "再贷一笔";
                bindLoanDetailClick(item.productId);
                break;
            case 10:
                statusTxt = "收款成功";
                buttonTxt = "查看其它产品";
                if (item.loanMarketOn) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 11:
                statusTxt = "还款处理中";
                buttonTxt = "查看其它产品";
                if (item.loanMarketOn) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 12:
                statusTxt = "本期已结清";
                buttonTxt = "查看其它产品";
                if (item.loanMarketOn) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 13:
                statusTxt = "本期还款失败";
                buttonTxt = "去还款";
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                status.setTextColor(Color.parseColor("#FFE83F3F"));
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 14:
                statusTxt = "待提现";
                buttonTxt = "去提现";
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 15:
                statusTxt = "待开户";
                buttonTxt = "去开户";
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            default:
                // Unknown status: the row click is cleared so a reused row does not keep the
                // previous order's tap target, and the button and status are hidden.
                statusTxt = "";
                rootView.setOnClickListener(null);
                button.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                break;
        }

        // Text is applied even when the button is hidden, which matters because
        // bindOrderDetailClick reads this text when the row is tapped.
        button.setText(buttonTxt);
        status.setText(statusTxt);

    }

    /**
     * Unlike bindStatus, each case writes the texts straight to the views instead of collecting
     * them first.
     */
    private void bindExtendStage(OrderItemResponse.OrderItem item) {
        // Only values 1 to 3 are handled. Other non-zero values hide the status and the button and
        // clear the row click.
        switch (item.extendStageStatus) {
            case 1:
                status.setText("本期续期失败");
                button.setText("去还款");
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                status.setTextColor(Color.parseColor("#FFE83F3F"));
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 2:
                status.setText("收款成功");
                // When the market is off, the button is hidden but gets the same text.
                if (item.loanMarketOn) {
                    button.setVisibility(View.VISIBLE);
                    // Both paths set the same text so that the tap handler's text comparison still
                    // sends the analytics event when the button is hidden.
                    button.setText("查看其它产品");
                } else {
                    button.setVisibility(View.GONE);
                    button.setText("查看其它产品");
                }
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            case 3:
                status.setText("续期处理中");
                if (item.loanMarketOn) {
                    button.setVisibility(View.VISIBLE);
                    button.setText("查看其它产品");
                } else {
                    button.setVisibility(View.GONE);
                    button.setText("查看其它产品");
                }
                bottomLayout.setVisibility(View.VISIBLE);
                repayAmount.setText("本期需还(元)：" + item.currentRepaymentAmount);
                repayDate.setText("还款日：" + item.currentRepaymentDateStr);
                bindOrderDetailClick(item.productId, item.orderNo);
                break;
            default:
                // Texts are cleared here as well, because a reused row may still show a previous
                // status.
                status.setText("");
                button.setText("");
                button.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                rootView.setOnClickListener(null);
                break;

        }

    }

    @Override
    public BaseViewHolder<OrderItemResponse.OrderItem> createViewHolder() {
        return new OrderItemViewHolder(getContext(), listener);
    }

    /**
     * Declares no methods; it only fixes the constructor's type.
     */
    public interface OrderItemListener {

    }

    //去完善资料,再贷一笔
    private void bindLoanDetailClick(final int productId) {
        // Replaces any earlier row click with one that opens the loan detail screen for the given
        // product.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), FmLoanNewDetailActivity.class);
                intent.putExtra("productId", productId);
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //去收款
    private void bindWithdrawClick(final String orderNo) {
        // A withdraw-data request is sent on each tap; navigation happens only inside the
        // callback.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LoanApiClient.getWithdrawData(orderNo, new ApiCallback2<ApiLoanWithdrawResponse>() {
                    @Override
                    public void onSuccess(ApiLoanWithdrawResponse data) {
                        // A null response does nothing, so the tap has no visible effect.
                        if (data != null) {
                            Intent intent = new Intent(getContext(), FmLoanWithdrawActivity.class);
                            // The withdraw screen receives both the order number and the fetched
                            // response, so it does not request the data again.
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("data", data);
                            getContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Empty or null failure messages are dropped without a toast.
                        if (!TextUtils.isEmpty(msg)) {
                            // Uses the application context from the config instead of the holder's
                            // context, and centres the toast on screen.
                            Toast toast = Toast.makeText(FinancialMarketConfig.getAppContext(), msg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //用户点击订单进入订单详情
    private void bindOrderDetailClick(final int productId, final String orderNo) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The button text is read when the row is tapped, not when it is bound, so the
                // event goes out for any row bound with "查看其它产品", including rows whose button is
                // hidden.
                if ("查看其它产品".equals(button.getText().toString())){
                    //数数---"查看其他贷款产品"点击数
                    JsonObject jsonObject = new JsonObject();
                    // The payload is the product id as JSON, for example {"productId":42} for
                    // product 42.
                    jsonObject.addProperty("productId", Integer.valueOf(productId));
                    EventInfo2.EventBuilder builder = new EventInfo2.EventBuilder();
                    builder.setEventInfo("01011003000", 1, "账单页_查看其他贷款产品", jsonObject.toString());
                    EventDispatcher2.dispatch(builder);
                }
                // Navigation to order detail follows whether or not the event was sent.
                Intent intent = new Intent(getContext(), FmLoanOrderDetailActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("orderNo", orderNo);
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
