/*
 * Runs the partial repayment page for the current month's bill, with an optional list of overdue
 * bills the user can select on top of it. showPreview takes the first preview entry as the current
 * bill and the rest as overdue bills. It seeds the editable amount, which is capped at the current
 * total. While no overdue bill is selected, payType is 1 and the user may type any amount up to
 * that cap. Once bills are selected, through the title row or row taps, payType becomes 3 and the
 * amount is fixed at the current total plus each selected total. billMonth lists the matching
 * months, and payAmount is handed to the base class through getLoanAccount.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.util.AmountUtils;
import cn.prilafen.cloan.util.InputUtils;
import cn.prilafen.cloan.util.ToastUtil;
import cn.prilafen.cloan.model.beans.RepayPreviewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待结算账单页面
 */

public class LoanBillPayPartialActivity extends LoanBillPayBaseActivity {

    /**
     * Aliases the list passed to showPreview after its first entry is removed; the isChecked flag
     * on each entry is the selection state that the adapter and selectedList read.
     */
    List<RepayPreviewInfo> overdueList;

    OverdueAdapter overdueAdapter;

    /**
     * Rebuilt from the isChecked flags after every toggle, so it holds the checked overdue bills
     * in list order.
     */
    List<RepayPreviewInfo> selectedList = new ArrayList<>();

    /** 当前待结清账单 */
    RepayPreviewInfo currentRepayInfo;

    /** 待还款金额 */
    String payAmount;

    /** 本月待结清账单可输入金额的上限 */
    private double maxAmount;

    @Override
    protected int getBizType() {
        // 待结清账单biztype 2
        return 2;
    }

    @Override
    protected void bindViews() {
        // The base binding runs first, before the listeners below use the inherited view fields.
        super.bindViews();

        overdueRv.setLayoutManager(new LinearLayoutManager(this));
        overdueRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        amountEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with maxAmount 500.00, typing 600 shows the toast, resets the text to
                // the formatted 500.00 and stores "500.0". The setText call re-enters this
                // watcher, but the capped text is not above maxAmount, so it ends on the plain
                // path. Before showPreview sets maxAmount it is 0, so any positive input is
                // capped.
                double value = AmountUtils.parse(s.toString());
                if(value > maxAmount) {
                    ToastUtil.show(context, getString(AppResources.Str.cloan_repay_overflow, s.toString()));
                    amountEv.setText(AmountUtils.format(maxAmount));
                    // setText moves the cursor to the start, so it is put back at the end for
                    // further typing.
                    amountEv.setSelection(amountEv.getText().length());
                    payAmount = String.valueOf(maxAmount);
                    return;
                }
                payAmount = String.valueOf(value);
            }
        });

        // Tapping the title row toggles select-all for the overdue list, then recomputes the pay
        // mode, amount and months the same way a row tap does.
        overdueTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkAllCb.isChecked()) {
                    checkAllCb.setChecked(false);
                    if(overdueList != null) {
                        for(RepayPreviewInfo info : overdueList) {
                            if(info != null) {
                                info.isChecked = false;
                            }
                        }
                        overdueAdapter.notifyDataSetChanged();
                        selectedList.clear();
                    }
                }
                else {
                    checkAllCb.setChecked(true);
                    if(overdueList != null) {
                        selectedList.clear();
                        for(RepayPreviewInfo info : overdueList) {
                            if(info != null) {
                                info.isChecked = true;
                            }
                            // Null entries are added here too; the summing and month loops below
                            // skip them.
                            selectedList.add(info);
                        }
                        overdueAdapter.notifyDataSetChanged();
                    }
                }
                // With nothing selected the page returns to single-bill mode: only the current
                // month is billed and the editable field is reset to its full total.
                if(selectedList == null || selectedList.isEmpty()) {
                    billMonth = currentRepayInfo.statementMonth;
                    payType = 1;
                    amountEv.setVisibility(View.VISIBLE);
                    amountLayout.setVisibility(View.GONE);
                    amountEv.setText(currentRepayInfo.total);
                    amountEv.clearFocus();
                    InputUtils.hideSoftInput(amountEv);
                    payAmount = String.valueOf(AmountUtils.parse(currentRepayInfo.total));
                }
                else {
                    // Example: current total 300.50 with selected bills of 120.25 and 80 gives
                    // 500.75. payAmount becomes "500.75" and the fixed label shows the formatted
                    // sum.
                    payType = 3;
                    amountEv.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.VISIBLE);
                    TextView tv = amountTv;
                    double value = 0;
                    if(currentRepayInfo != null) {
                        value += AmountUtils.parse(currentRepayInfo.total);
                    }
                    if(selectedList != null) {
                        for(RepayPreviewInfo info : selectedList) {
                            if(info != null) {
                                value += AmountUtils.parse(info.total);
                            }
                        }
                    }
                    // Rounding after the double additions removes drift such as 0.1 + 0.2 leaving
                    // trailing digits.
                    value = AmountUtils.round(value);
                    payAmount = String.valueOf(value);
                    tv.setText(AmountUtils.format(value));

                    // billMonth is rebuilt as the current month followed by the selected overdue months, comma-separated.
                    StringBuilder sb = new StringBuilder(currentRepayInfo.statementMonth);
                    // 逾期账单
                    for(RepayPreviewInfo info : selectedList) {
                        if(info != null) {
                            sb.append(",").append(info.statementMonth);
                        }
                    }
                    billMonth = sb.toString();
                }

                // The label always reflects payAmount as just computed, in either mode.
                balanceTv.setText(getString(AppResources.Str.cloan_total_need_to_pay, payAmount));
            }
        });
    }

    @Override
    protected void loadBill() {
        super.loadBill();
    }

    @Override
    protected void showPreview(List<RepayPreviewInfo> repayPreviewInfoList) {
        // On a null or empty list nothing changes: currentRepayInfo stays null and maxAmount stays
        // 0.
        if (repayPreviewInfoList == null || repayPreviewInfoList.isEmpty()) {
            return;
        }

        // 当前待结清账单列表中的第一项即为本月结清账单
        currentRepayInfo = repayPreviewInfoList.get(0);
        // 从待结清账单中将第一项本月结清账单移除，剩下的即为前期逾期账单
        repayPreviewInfoList.remove(0);
        // remove(0) changes the caller's list, and overdueList refers to that same list, so it
        // holds only the overdue bills.
        overdueList = repayPreviewInfoList;

        if (currentRepayInfo != null) {
            // maxAmount has to be set before setText below, because setText fires the watcher,
            // which caps against maxAmount and then stores payAmount from the text.
            maxAmount = AmountUtils.parse(currentRepayInfo.total);
            amountEv.setVisibility(View.VISIBLE);
            amountEv.setText(currentRepayInfo.total);
            amountEv.clearFocus();
            InputUtils.hideSoftInput(amountEv);
            amountLayout.setVisibility(View.GONE);
            balanceTv.setText(getString(AppResources.Str.cloan_total_need_to_pay, currentRepayInfo.total));
            paidTv.setText(getString(AppResources.Str.cloan_total_aready_paid, currentRepayInfo.totalPaid));
        }

        // After remove(0) the list is never null here; it is empty when the preview held only the
        // current bill.
        if (overdueList == null || overdueList.isEmpty()) {
            overdueLayout.setVisibility(View.GONE);
        }
        else {
            overdueLayout.setVisibility(View.VISIBLE);
            overdueTv.setText(getString(AppResources.Str.cloan_repay_overdue_num, overdueList.size()));
            // A fresh adapter is set on each preview; it reads overdueList directly rather than a
            // copy.
            overdueAdapter = new OverdueAdapter();
            overdueRv.setAdapter(overdueAdapter);
        }
    }

    /**
     * Returns null until the watcher or a selection has set payAmount.
     */
    @Override
    protected String getLoanAccount() {
        return payAmount;
    }

    /**
     * Renders overdueList rows; each tap updates the isChecked flags, selectedList, select-all
     * state and pay mode of the enclosing activity.
     */
    final class OverdueAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OverdueViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_item_overdue, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final OverdueViewHolder overdueHolder = (OverdueViewHolder) holder;
            // The position indexes overdueList directly, matching getItemCount.
            final RepayPreviewInfo info = overdueList.get(position);
            if (info != null) {
                overdueHolder.checkBox.setChecked(info.isChecked);
                overdueHolder.monthTv.setText(getString(AppResources.Str.cloan_month_bill, info.statementMonth));
                overdueHolder.amountTv.setText(getString(AppResources.Str.cloan_yuan, info.total));
                // The listener is replaced on every bind, so it always captures the holder's
                // current entry.
                overdueHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box is toggled first, and its new state decides whether the flags
                        // are set or cleared.
                        overdueHolder.checkBox.setChecked(!overdueHolder.checkBox.isChecked());
                        if(overdueHolder.checkBox.isChecked()) {
                            info.isChecked = true;
                            // 选中当前账单时，该账单之前的账单全部选中
                            for(RepayPreviewInfo previous : overdueList) {
                                if(previous != null) {
                                    if(!previous.equals(info)) {
                                        previous.isChecked = true;
                                    }
                                    else {
                                        break;
                                    }
                                }
                            }
                        }
                        else {
                            // 取消选中当前账单时，该账单之后的账单全部取消选中
                            boolean afterCurrent = false;
                            for(RepayPreviewInfo later : overdueList) {
                                if(later != null) {
                                    if(later.equals(info)) {
                                        afterCurrent = true;
                                    }
                                    if (afterCurrent) {
                                        later.isChecked = false;
                                    }
                                }
                            }
                        }
                        // A full refresh is needed because rows other than the tapped one may have
                        // changed their flags.
                        overdueAdapter.notifyDataSetChanged();
                        selectedList.clear();
                        for(RepayPreviewInfo saveInfo : overdueList) {
                            if(saveInfo.isChecked) {
                                selectedList.add(saveInfo);
                            }
                        }
                        // The select-all box is checked only when the selection contains every
                        // bill.
                        if(selectedList.isEmpty()) {
                            checkAllCb.setChecked(false);
                        }
                        else if(selectedList.size() == overdueList.size()) {
                            checkAllCb.setChecked(true);
                        }
                        else {
                            checkAllCb.setChecked(false);
                        }

                        // This is the same mode switch as the title handler: none selected gives
                        // payType 1 with an editable amount, and any selection gives payType 3
                        // with a fixed summed amount and comma-joined months.
                        if(selectedList == null || selectedList.isEmpty()) {
                            billMonth = currentRepayInfo.statementMonth;
                            payType = 1;
                            amountEv.setVisibility(View.VISIBLE);
                            amountLayout.setVisibility(View.GONE);
                            amountEv.setText(currentRepayInfo.total);
                            amountEv.clearFocus();
                            InputUtils.hideSoftInput(amountEv);
                            payAmount = String.valueOf(AmountUtils.parse(currentRepayInfo.total));
                        }
                        else {
                            payType = 3;
                            amountEv.setVisibility(View.GONE);
                            amountLayout.setVisibility(View.VISIBLE);
                            TextView tv = amountTv;
                            double value = 0;
                            if(currentRepayInfo != null) {
                                value += AmountUtils.parse(currentRepayInfo.total);
                            }
                            if(selectedList != null) {
                                for(RepayPreviewInfo previewInfo : selectedList) {
                                    if(previewInfo != null) {
                                        value += AmountUtils.parse(previewInfo.total);
                                    }
                                }
                            }
                            value = AmountUtils.round(value);
                            payAmount = String.valueOf(value);
                            tv.setText(AmountUtils.format(value));

                            StringBuilder sb = new StringBuilder(currentRepayInfo.statementMonth);
                            // 逾期账单
                            for(RepayPreviewInfo save : selectedList) {
                                if(save != null) {
                                    sb.append(",").append(save.statementMonth);
                                }
                            }
                            billMonth = sb.toString();
                        }

                        balanceTv.setText(getString(AppResources.Str.cloan_total_need_to_pay, payAmount));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero before showPreview has set the list.
            return overdueList == null ? 0 : overdueList.size();
        }

        /**
         * Caches the row's views once per inflated row, so later binds skip the lookups.
         */
        final class OverdueViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout contentLayout;
            CheckBox checkBox;
            TextView monthTv;
            TextView amountTv;

            public OverdueViewHolder(View view) {
                super(view);
                contentLayout = (RelativeLayout) view.findViewById(AppResources.Id.rl_content);
                checkBox = (CheckBox) view.findViewById(AppResources.Id.cb_bill);
                monthTv = (TextView) view.findViewById(AppResources.Id.tv_month);
                amountTv = (TextView) view.findViewById(AppResources.Id.tv_amount);
            }
        }
    }
}
