/*
 * Binds one bill to a swipeable home-list row: it shows the bill's card, amount, due-day tip and
 * import status, and wires the swipe actions and the row press. recycle looks up every child view
 * into fields and must run before bind, which reads them all. bind picks the visible layouts and
 * titles from billTypeId, then sets the status and due-day texts, then shows the swipe actions
 * that fit the repayment state. Each click handler is rebuilt per bind and captures that bind's
 * BillInfo and position. The handlers report back through three public listener fields, which
 * createHolder copies into every new holder.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.common.BaseListAdapter;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.ClickUtil;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.common.widget.AnimTextView;
import cn.prilafen.android.billmanager.common.widget.PressScaleViewWrapper;
import com.daimajia.swipe.SwipeLayout;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.view.dialog.BmDeleteBillAskDialog;
import cn.prilafen.android.billmanager.view.dialog.CommonAlertDialog;
import cn.prilafen.android.billmanager.view.main.dialog.RepaymentDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A row holder whose views are found once in recycle and refilled on every bind, so each bind must
 * reset anything a previous bill could have changed.
 */
public class HomeBillSwipeViewHolder extends BaseViewHolder<BillInfo> {

    private ImageView iconView;
    private TextView paidAmountView;
    private LinearLayout swipeCardLayout;
    private LinearLayout stageLayout;
    private LinearLayout paidAmountLayout;
    private TextView stageMonthView;
    private TextView stageTotalView;
    private TextView billNameView;
    private TextView cardNoView;
    private TextView repaymentPayView;
    private TextView updateStatusMsgView;
    private AnimTextView ongoingMsgView;
    private TextView repaymentView;
    private TextView userNameView;
    private LinearLayout limitLayout;
    private LinearLayout nofeeDayLayout;
    private TextView limitView;
    private TextView nofeeDayView;
    private ImageView exampleTagView;
    private ImageView newTagView;
    private TextView tip00View;
    private TextView tip01View, tip02View;
    private LinearLayout revertBillLayout;
    private LinearLayout clearBillLayout;
    private LinearLayout markBillLayout;
    private ProgressBar importProgressBar;
    private LinearLayout deleteBillLayout;
    private View billContentView;
    private ImageView cardBgView;
    /**
     * Left package-visible, unlike the other views; every dialog's dismiss handler calls close on
     * it so the row slides back shut.
     */
    SwipeLayout swipeLayout;

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_bill;
    }

    @Override
    public final void recycle() {
        // Each lookup fills a field that bind reads without a null check, so an id missing from
        // bm_item_bill shows up as a failure in bind, not here.
        swipeCardLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_swipe_card);
        exampleTagView = (ImageView) findView(BillManagerResources.IdRes.bm_img_example_tag);
        newTagView = (ImageView) findView(BillManagerResources.IdRes.bm_img_new_tag);
        tip00View = (TextView) findView(BillManagerResources.IdRes.bm_tv_tip_00);
        tip01View = (TextView) findView(BillManagerResources.IdRes.bm_tv_tip_01);
        tip02View = (TextView) findView(BillManagerResources.IdRes.bm_tv_tip_02);
        revertBillLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_revert_bill);
        clearBillLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_clear_bill);
        billContentView = findView(BillManagerResources.IdRes.bm_ll_bill_content);
        swipeLayout = (SwipeLayout) findView(BillManagerResources.IdRes.bm_swipe);
        markBillLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_mark_bill);
        deleteBillLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_delete_bill);
        iconView = (ImageView) findView(BillManagerResources.IdRes.bm_img_icon);
        paidAmountView = (TextView) findView(BillManagerResources.IdRes.bm_tv_paid_amount);
        repaymentView = (TextView) findView(BillManagerResources.IdRes.bm_tv_repayment);
        billNameView = (TextView) findView(BillManagerResources.IdRes.bm_tv_bill_name);
        userNameView = (TextView) findView(BillManagerResources.IdRes.bm_tv_username);
        stageLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_stage);
        paidAmountLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_paid_amount);
        stageMonthView = (TextView) findView(BillManagerResources.IdRes.bm_tv_stage_month);
        stageTotalView = (TextView) findView(BillManagerResources.IdRes.bm_tv_stage_total);
        cardNoView = (TextView) findView(BillManagerResources.IdRes.bm_tv_bill_cardno);
        repaymentPayView = (TextView) findView(BillManagerResources.IdRes.bm_tv_repayment_pay);
        updateStatusMsgView = (TextView) findView(BillManagerResources.IdRes.bm_tv_update_status_msg);
        ongoingMsgView = (AnimTextView) findView(BillManagerResources.IdRes.bm_tv_ongoing_msg);
        limitLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_limit);
        limitView = (TextView) findView(BillManagerResources.IdRes.bm_tv_limit);
        nofeeDayLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_nofee_day);
        nofeeDayView = (TextView) findView(BillManagerResources.IdRes.bm_tv_nofee_day);
        cardBgView = (ImageView) findView(BillManagerResources.IdRes.bm_img_card_bg);
        importProgressBar = (ProgressBar) findView(BillManagerResources.IdRes.bm_progress_import);

        // Gives the animated text three strings of growing dots; bind only starts and stops it and
        // never changes this list.
        ongoingMsgView.setDataList(new ArrayList<String>(Arrays.asList(new String[]{".","..","..."})));
    }


    @Override
    public final BaseViewHolder<BillInfo> createHolder() {
        // The new holder gets the listener references held at this moment, so a listener assigned
        // to this holder later does not reach holders already created.
        HomeBillSwipeViewHolder holder = new HomeBillSwipeViewHolder(getContext());
        holder.billActionListener = billActionListener;
        holder.repayListener = repayListener;
        holder.itemPressListener = itemPressListener;
        return holder;
    }

    public HomeBillSwipeViewHolder(Context context) {
        super(context);
    }


    /**
     * Callbacks for the swipe actions; payType and deleteType are passed through as plain ints
     * chosen in bind's click handlers and dialogs.
     */
    public interface BillActionListener {
        void onPay(BillInfo info, String payAmount, int payType);
        void onPartialPay(BillInfo info, String payAmount);
        void onDelete(int pos, BillInfo billInfo);
        void onDeleteWithOption(int pos, BillInfo billInfo, int deleteType);
    }

    /**
     * May be null; every call site checks for null first, so an unset listener just makes the
     * action do nothing after its trace event.
     */
    public BillActionListener billActionListener;

    public RepayListener repayListener;

    /**
     * Callbacks for the in-card button, whose text and handler switch between repaying and
     * importing depending on isCurrentMonth.
     */
    public interface RepayListener {
        void onRepay(BillInfo info);

        void onImport(BillInfo info);
    }

    /**
     * Receives the bound position from the content-area press, filtered through ClickUtil.
     */
    public BaseListAdapter.OnItemClickListener itemPressListener;

    @Override
    public final void bind(final BillInfo billInfo, final int position) {
        // With LayDown the action views behind the row stay put while the card slides over them.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        exampleTagView.setVisibility(View.GONE);
        // A non-empty billIcon is used as the image URI; otherwise a fallback URI is built from
        // ApiConfig.baseUrl and a resource constant.
        if (!TextUtils.isEmpty(billInfo.billIcon)) {
            iconView.setImageURI(Uri.parse(billInfo.billIcon));
        } else {
            iconView.setImageURI(Uri.parse(ApiConfig.baseUrl + BillManagerResources.DrawableRes2.fish_logo));
        }

        // Same pattern for the card background: the bill's own URI when present, else a URI built
        // from baseUrl.
        if (!TextUtils.isEmpty(billInfo.cardBg)) {
            cardBgView.setImageURI(Uri.parse(billInfo.cardBg));
        } else {
            cardBgView.setImageURI(Uri.parse(ApiConfig.baseUrl + BillManagerResources.ColorRes.transparent));
        }


        // Every branch sets the same seven layout visibilities and both title texts, so a reused
        // holder keeps nothing from the previous bill's type. Types 0 to 2 show the card layout
        // with limit, grace days and the pay button; 3 shows the stage counter; 4 and 5 show the
        // paid amount under a fixed title; any other value gets a generic title.
        switch (billInfo.billTypeId) {
            case 0:
            case 1:
            case 2:
                deleteBillLayout.setVisibility(View.VISIBLE);
                limitLayout.setVisibility(View.VISIBLE);
                nofeeDayLayout.setVisibility(View.VISIBLE);
                stageLayout.setVisibility(View.GONE);
                swipeCardLayout.setVisibility(View.VISIBLE);
                paidAmountLayout.setVisibility(View.GONE);
                repaymentPayView.setVisibility(View.VISIBLE);
                cardNoView.setText(billInfo.getCardNoStr());
                billNameView.setText(billInfo.bankName);
                // The button's text and click target are chosen together, so both branches must
                // stay in step: current-month bills call onRepay, other bills call onImport.
                if (billInfo.isCurrentMonth()) {
                    repaymentPayView.setText("立即还款");
                    repaymentPayView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_CARDREPAY);
                            if (repayListener != null) {
                                billInfo.getShoulPayment();
                                repayListener.onRepay(billInfo);
                            }
                        }
                    });
                } else {
                    repaymentPayView.setText("导入账单");
                    repaymentPayView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (repayListener != null) {
                                repayListener.onImport(billInfo);
                            }
                        }
                    });
                }
                break;
            // No click handler is set on the pay button here, because this branch hides it.
            case 3:
                deleteBillLayout.setVisibility(View.VISIBLE);
                limitLayout.setVisibility(View.GONE);
                nofeeDayLayout.setVisibility(View.GONE);
                paidAmountLayout.setVisibility(View.GONE);
                stageLayout.setVisibility(View.VISIBLE);
                repaymentPayView.setVisibility(View.GONE);
                swipeCardLayout.setVisibility(View.VISIBLE);
                cardNoView.setText(billInfo.billName);
                billNameView.setText(billInfo.billTitle);
                break;
            case 4:
                limitLayout.setVisibility(View.GONE);
                nofeeDayLayout.setVisibility(View.GONE);
                deleteBillLayout.setVisibility(View.GONE);
                paidAmountLayout.setVisibility(View.VISIBLE);
                swipeCardLayout.setVisibility(View.GONE);
                repaymentPayView.setVisibility(View.GONE);
                stageLayout.setVisibility(View.GONE);
                cardNoView.setText("");
                billNameView.setText("商城");
                break;
            case 5:
                nofeeDayLayout.setVisibility(View.GONE);
                limitLayout.setVisibility(View.GONE);
                deleteBillLayout.setVisibility(View.GONE);
                swipeCardLayout.setVisibility(View.GONE);
                paidAmountLayout.setVisibility(View.VISIBLE);
                repaymentPayView.setVisibility(View.GONE);
                stageLayout.setVisibility(View.GONE);
                billNameView.setText("青鸟代还信用卡");
                cardNoView.setText("");
                break;
            default:
                nofeeDayLayout.setVisibility(View.GONE);
                limitLayout.setVisibility(View.GONE);
                repaymentPayView.setVisibility(View.GONE);
                paidAmountLayout.setVisibility(View.GONE);
                swipeCardLayout.setVisibility(View.GONE);
                stageLayout.setVisibility(View.GONE);
                deleteBillLayout.setVisibility(View.VISIBLE);
                cardNoView.setText("");
                billNameView.setText("未知账单");
                break;
        }

        // The progress animation and bar show only when the bill is updating and has a task
        // message; updating with an empty taskMsg falls to the else branch and shows imptMsg
        // instead.
        if (billInfo.updating && !TextUtils.isEmpty(billInfo.taskMsg)) {
            // The isRunning checks stop a rebind of the same state from restarting or re-stopping
            // the animation.
            if (!ongoingMsgView.isRunning()) ongoingMsgView.start();
            updateStatusMsgView.setText(billInfo.taskMsg);
            importProgressBar.setVisibility(View.VISIBLE);
        } else {
            if (ongoingMsgView.isRunning()) ongoingMsgView.stop();
            importProgressBar.setVisibility(View.GONE);

            if (TextUtils.isEmpty(billInfo.imptMsg)) {
                updateStatusMsgView.setText("");
            } else {
                updateStatusMsgView.setText("" + billInfo.imptMsg);
            }
        }

        nofeeDayView.setText(billInfo.gracePeriod + "天");
        newTagView.setVisibility(billInfo.isNew ? View.VISIBLE : View.GONE);
        // Two-decimal formatting, e.g. 1234.5 becomes "1234.50"; a paid-off bill overwrites this
        // with "0.00" below.
        repaymentView.setText(String.format("%.2f", billInfo.getShoulPayment()));
        paidAmountView.setText(billInfo.paidAmount + "");
        stageMonthView.setText(billInfo.currentMonth + "");
        stageTotalView.setText("/" + billInfo.totalMonth);
        if (!TextUtils.isEmpty(billInfo.userName)) {
            userNameView.setText(billInfo.userName);
        } else {
            userNameView.setText("");
        }
        // All three tip views are cleared first because each branch below sets only some of them,
        // and the holder may still show a previous bill's tip.
        tip01View.setText("");
        tip02View.setText("");
        tip00View.setText("");
        // Paid-off state wins over the due-day tip; otherwise getRestDay picks the tip. For
        // example, -3 gives an overdue tip with 3 days, 0 and 1 give the today and tomorrow tips,
        // and 7 gives "07" in tip01 with the days suffix in tip02.
        if (billInfo.repaymentFlag == 2) {
            repaymentView.setText("0.00");
            tip00View.setText("已还清");
        } else if (billInfo.getRestDay() < 0) {
            tip00View.setText("逾期" + Math.abs(billInfo.getRestDay()) + "天");
        } else if (billInfo.getRestDay() == 0 || billInfo.getRestDay() ==1) {
            tip00View.setText((billInfo.getRestDay() == 0 ? "今" : "明") + "日还款");
        } else {
            String restDayText;
            // Values below 10 get a leading zero so the count is two digits wide, e.g. 9 becomes
            // "09" and 12 stays "12".
            if (billInfo.getRestDay() < 10) {
                restDayText = "0" + billInfo.getRestDay();
            } else {
                restDayText = billInfo.getRestDay() + "";
            }
            tip01View.setText(restDayText);
            tip02View.setText("天内还款");
        }
        limitView.setText(MoneyFormatter.format(billInfo.balance));

        nofeeDayView.setText(billInfo.gracePeriod + "天");

        // Swipe actions only exist for types below 4, which covers 0 to 3. A paid-off bill offers
        // only revert; otherwise clear and mark show, and type 3 then hides mark, leaving clear
        // alone.
        if (billInfo.billTypeId < 4) {
            if (billInfo.repaymentFlag == 2) {
                markBillLayout.setVisibility(View.GONE);
                clearBillLayout.setVisibility(View.GONE);
                revertBillLayout.setVisibility(View.VISIBLE);

            } else {
                clearBillLayout.setVisibility(View.VISIBLE);
                revertBillLayout.setVisibility(View.GONE);

                markBillLayout.setVisibility(View.VISIBLE);
                if (billInfo.billTypeId == 3) {
                    markBillLayout.setVisibility(View.GONE);
                }
            }
        } else {
            markBillLayout.setVisibility(View.GONE);
            clearBillLayout.setVisibility(View.GONE);
            revertBillLayout.setVisibility(View.GONE);
        }

        // Handlers are set on every bind even when their layout is hidden, so each one always
        // captures the current billInfo and position rather than a previous row's.
        markBillLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_PARTPAY);
                // Opens an amount-entry dialog whose hint shows the remaining payable amount at
                // two decimals.
                final RepaymentDialog inputDialog = new RepaymentDialog(context, "标识还部分", "手动\n标识");
                inputDialog.setHint(String.format("剩余应还%.2f元", billInfo.getShoulPayment()));
                inputDialog.setListener(new RepaymentDialog.AmountListener() {
                    @Override
                    public void onAmountEntered(String amountStr) {
                        // An empty entry, or one that parses to zero such as "0.00", shows a toast
                        // and sends nothing; any other amount goes to onPartialPay as the raw
                        // entered string.
                        if (TextUtils.isEmpty(amountStr) || 0 == Double.parseDouble(amountStr)) {
                            Toast.makeText(context, "还款金额不能为0", Toast.LENGTH_SHORT).show();
                        } else {
                            if (billActionListener != null)
                                billActionListener.onPartialPay(billInfo, amountStr);
                        }
                    }
                });
                // Closing the swipe on dismiss rather than on confirm brings the row back whether
                // the user paid or backed out.
                inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        swipeLayout.close();
                    }
                });
                inputDialog.show();
            }
        });
        clearBillLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_ALLPAY);
                // Marks the whole bill paid with payType 2, passing the bill's paidAmount string
                // as the amount.
                if (billActionListener != null)
                    billActionListener.onPay(billInfo, billInfo.paidAmount, 2);
            }
        });
        deleteBillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_DELETE);
                // Card types 0 to 2 ask which kind of delete to do and pass the chosen type to
                // onDeleteWithOption; type 3 asks a plain yes-or-no and calls onDelete.
                switch (billInfo.billTypeId) {
                    case 0:
                    case 1:
                    case 2:
                        BmDeleteBillAskDialog deleteDialog = new BmDeleteBillAskDialog(context);
                        deleteDialog.listener = new BmDeleteBillAskDialog.DeleteTypeListener() {
                            @Override
                            public void onTypeChosen(int type) {
                                if (billActionListener != null)
                                    billActionListener.onDeleteWithOption(position, billInfo, type);
                            }
                        };
                        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                swipeLayout.close();
                            }
                        });
                        deleteDialog.show();
                        break;
                    case 3:
                        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(context);
                        builder.alertType = 0;
                        builder.iconResId = BillManagerResources.DrawableRes2.bm_big_icon_billdetail;
                        builder.message = "确定删除该账单吗？";
                        builder.leftButtonText = "确定";
                        builder.rightButtonText = "取消";
                        builder.showCloseButton = true;
                        // This listener is the only one wired on the builder, so it is the path
                        // that calls onDelete and then cancels the dialog; the dismiss listener
                        // below closes the swipe afterwards.
                        builder.negativeListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (billActionListener != null)
                                    billActionListener.onDelete(position, billInfo);
                                dialog.cancel();
                            }

                        };
                        CommonAlertDialog dialog = builder.create();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                swipeLayout.close();
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        });
        revertBillLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_NEEDPAY);
                // Reverting the paid-off state picks the payType from paidAmount: a positive value
                // such as "120.5" sends 1, and "0" sends 0. Both send paidAmount unchanged.
                if (Double.parseDouble(billInfo.paidAmount) > 0) {
                    // 待还
                    if (billActionListener != null)
                        billActionListener.onPay(billInfo, billInfo.paidAmount, 1);

                } else {
                    if (billActionListener != null)
                        billActionListener.onPay(billInfo, billInfo.paidAmount, 0);
                }
            }
        });
        // The whole content area acts as the row press, scaled while pressed. ClickUtil wraps it
        // so the press goes through its guard before reaching itemPressListener.
        new PressScaleViewWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtil.onClick(v, new ClickUtil.OnValidClickListener() {
                    @Override
                    public void onValidClick() {
                        // Reports the position captured when this row was bound, not a position
                        // looked up at click time.
                        if (itemPressListener != null)
                            itemPressListener.onItemClick(position);
                    }
                });
            }
        }).wrap(billContentView).apply();

    }


}
