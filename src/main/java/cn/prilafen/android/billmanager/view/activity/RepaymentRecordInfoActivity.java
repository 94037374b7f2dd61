/*
 * Shows the result or the details of one repayment. createPresenter binds a
 * RepaymentRecordPresenter to this view, and initViews caches the widgets. initData sets up the
 * title bar from the "isComplete" intent extra and then asks the presenter to load data.
 * showRepaymentInfo, the View2 callback, fills the widgets and builds the three-step progress list
 * for StatusTagLayout. The widgets must be cached before that callback runs, because it
 * dereferences every field.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.contract.RepaymentContract2;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.widget.statustag.StatusTagLayout;
import cn.prilafen.android.billmanager.presenter.RepaymentRecordPresenter;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderInfo;
import cn.prilafen.android.billmanager.model.bean.type.StatusTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 还款成功界面, 也展示还款详情
 */
public class RepaymentRecordInfoActivity extends MVPBaseActivity implements RepaymentContract2.View2 {

    /**
     * Receives the three progress steps built in showRepaymentInfo through setData.
     */
    private StatusTagLayout statusLayout;

    private TextView cardInfoText;
    private TextView repayInfoText;
    private TextView repaymentTimeText;
    private TextView repayStatusText;
    private ImageView statusImage;
    private TextView totalRepaymentText;

    @Override
    protected final BasePresenter createPresenter() {
        return new RepaymentRecordPresenter(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_repayment_record_info;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.bm_title_repayment_result;
    }

    @Override
    protected final void initViews() {
        statusLayout = (StatusTagLayout) findViewById(R.id.bm_status_layout);
        cardInfoText = (TextView) findViewById(R.id.bm_tv_target_card_info);
        repayInfoText = (TextView) findViewById(R.id.bm_tv_repay_info);
        repaymentTimeText = (TextView) findViewById(R.id.bm_tv_repayment_time);
        repayStatusText = (TextView) findViewById(R.id.bm_tv_repay_status);
        statusImage = (ImageView) findViewById(R.id.bm_img_status);
        totalRepaymentText = (TextView) findViewById(R.id.bm_tv_total_repayment);
    }

    @Override
    protected final void initData() {
        // A missing extra defaults to false, which gives the detail mode with the back arrow.
        boolean isCompleted = getIntent().getBooleanExtra("isComplete", false);
        if (isCompleted) {
            // In completion mode the back arrow is hidden, so the "完成" right text is the way out.
            // It simply finishes this activity.
            titleBar.setRightText("完成", new View.OnClickListener(){
                @Override
                public final void onClick(View v) {
                    finish();
                }
            });
            titleBar.setTitle("还款结果");
            titleBar.setImageBackShow(false);
        } else {
            titleBar.setTitle("还款详情");
            titleBar.setImageBackShow(true);
        }
        // 加载还款信息
        ((RepaymentContract2.Presenter) presenter).loadData();
    }

    @Override
    public final void showRepaymentInfo(RepaymentOrderInfo info) {
        List<StatusTag> statusTags = new ArrayList<>();
        // Stays 0 when info.status is not 1, 2 or 3. In that case the status text and image keep
        // their layout defaults.
        int currentIndex = 0; // 当前进度

        // 构造数据
        StatusTag statusTagSubmitSuccess = new StatusTag(0, 3, "提交成功", info.getTime(info.submitTime), R.drawable.bm_icon_status_submit);
        // Each step's time goes through info.getTime, and the step is built with a 0-based
        // position out of 3.
        StatusTag statusTagBankProcessing = new StatusTag(1, 3, "银行处理中", info.getTime(info.successPaidTime), R.drawable.bm_icon_status_inprogress);
        StatusTag statusTagPaySuccess = new StatusTag(2, 3, "还款成功", info.getTime(info.paySuccessTime), R.drawable.bm_icon_status_success);

        // The server status is mapped to a step index. For example, status 2 gives currentIndex 1
        // with the in-progress text and image, and status 3 gives currentIndex 2 with the success
        // image.
        switch (info.status) {
            case 1:  // 还款中
                currentIndex = 0; // 提交成功
                repayStatusText.setText("还款中");
                statusImage.setImageResource(R.drawable.bm_icon_result_inprogress);
                break;
            case 2: // 银行处理中
                currentIndex = 1; // 银行处理中
                repayStatusText.setText("还款中");
                statusImage.setImageResource(R.drawable.bm_icon_result_inprogress);
                break;
            case 3: // 成功
                currentIndex = 2; // 成功
                repayStatusText.setText("还款成功");
                statusImage.setImageResource(R.drawable.bm_icon_result_success);
                break;
        }
        // All three tags get the same currentIndex, so each tag can compare its own position
        // against the current step.
        statusTagSubmitSuccess.currentIndex = currentIndex;
        statusTagBankProcessing.currentIndex = currentIndex;
        statusTagPaySuccess.currentIndex = currentIndex;

        statusTags.add(statusTagSubmitSuccess);
        statusTags.add(statusTagBankProcessing);
        statusTags.add(statusTagPaySuccess);

        // Throws NumberFormatException on non-numeric text and NullPointerException on null. For
        // example, "1234.5" is displayed as "1234.50".
        Double amount = Double.parseDouble(info.repaymentAmount);
        totalRepaymentText.setText(String.format("%.2f", amount));
        // Builds the bank name, the credit card number in full-width parentheses, then the user
        // name.
        cardInfoText.setText(info.getBankName() + "（" + info.creditCardNo + "）" + info.userName);
        repayInfoText.setText(info.debitCardNo + info.repaymentAmount);
        // Uses the raw paySuccessTime field, unlike the tags, which format it through
        // info.getTime.
        repaymentTimeText.setText(info.paySuccessTime);
        statusLayout.setData(statusTags);
    }
}
