/*
 * Shows one repayment record for a product: logo, name, amount and term, followed by its
 * installment rows. bindData inflates at most the first three installments into contentLayout.
 * When there are more than three, a footer toggle becomes visible, and its selected state tracks
 * whether the extra rows are shown. Those extra rows are inflated into extendLayout only on the
 * first expansion after a bind. Each bind clears both containers and resets the toggle to
 * collapsed.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.prilafen.android.financialmarketlib.R;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.model.bean.response.RepayRecordResponse;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RepayRecordViewHolder extends BaseViewHolder<RepayRecordResponse> {

    private ImageView logoView;
    private TextView nameText;
    private TextView amountText;
    private TextView dayText;
    private LinearLayout contentLayout;
    private LinearLayout extendLayout;
    private LinearLayout bottomLayout;
    private TextView extendText;

    public RepayRecordViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_vh_api_repay_record;
    }

    @Override
    public void initViews() {
        logoView = (ImageView) findView(R.id.iv_icon);
        nameText = (TextView) findView(R.id.tv_name);
        amountText = (TextView) findView(R.id.tv_amount);
        dayText = (TextView) findView(R.id.tv_day);
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        extendLayout = (LinearLayout) findView(R.id.ll_extend);
        bottomLayout = (LinearLayout) findView(R.id.ll_bottom);
        extendText = (TextView) findView(R.id.tv_extend);
    }

    @Override
    public void bindData(final RepayRecordResponse response, int position) {
        // Clearing both containers stops rows from an earlier bind from piling up. An empty
        // extendLayout also lets the lazy load below run again for the new response.
        contentLayout.removeAllViews();
        extendLayout.removeAllViews();

        // String.valueOf turns a null field into the text "null", so neither Uri.parse nor setText
        // receives null.
        logoView.setImageURI(Uri.parse(String.valueOf(response.logoPicUrl)));
        nameText.setText(String.valueOf(response.productName));
        amountText.setText("金额：" + response.amount);
        dayText.setText("期限：" + response.time);

        // 默认只展示前三条记录
        if (response.items != null) {
            // The loop stops at three or at the list size, whichever comes first: 5 items bind
            // indices 0 to 2, 2 items bind 0 and 1.
            for (int i = 0; i < 3 && i < response.items.size(); i++) {
                RepayRecordResponse.RecordItem item = response.items.get(i);
                View view = View.inflate(getContext(), R.layout.fm_vh_api_repay_record_item, null);
                TextView amountText = (TextView) view.findViewById(R.id.tv_item_amount);
                amountText.setText(String.valueOf(item.repayAmount));
                TextView periodText = (TextView) view.findViewById(R.id.tv_item_period);
                periodText.setText("第" + item.periodNo + "期");
                TextView timeText = (TextView) view.findViewById(R.id.tv_item_time);
                timeText.setText(String.valueOf(item.repayDate));
                contentLayout.addView(view);
            }
        }

        // Start from the collapsed state with the footer hidden; it becomes visible only when
        // there are more than three items.
        bottomLayout.setVisibility(View.GONE);
        bottomLayout.setSelected(false);
        extendLayout.setVisibility(View.GONE);
        extendText.setText("展开更多");
        if (response.items != null && response.items.size() > 3) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Selected means expanded. Collapsing hides extendLayout but keeps its rows
                    // for the next expansion.
                    if (bottomLayout.isSelected()) {
                        bottomLayout.setSelected(false);
                        extendLayout.setVisibility(View.GONE);
                        extendText.setText("展开更多");
                    } else {
                        extendText.setText("收起更多");
                        // 其余记录在首次展开时才加载
                        if (extendLayout.getChildCount() == 0) {
                            // Example: 5 items give subList(3, 5), which holds indices 3 and 4, so
                            // two extra rows. The size check above guarantees the start index is
                            // valid.
                            List<RepayRecordResponse.RecordItem> extList = response.items.subList(3, response.items.size());
                            for (RepayRecordResponse.RecordItem item : extList) {
                                View view = View.inflate(getContext(), R.layout.fm_vh_api_repay_record_item, null);
                                TextView amountText = (TextView) view.findViewById(R.id.tv_item_amount);
                                amountText.setText(String.valueOf(item.repayAmount));
                                TextView periodText = (TextView) view.findViewById(R.id.tv_item_period);
                                periodText.setText("第" + item.periodNo + "期");
                                TextView timeText = (TextView) view.findViewById(R.id.tv_item_time);
                                timeText.setText(String.valueOf(item.repayDate));
                                extendLayout.addView(view);
                            }
                        }
                        // Marked as expanded only after the rows are in place, so the next click
                        // takes the collapse branch.
                        bottomLayout.setSelected(true);
                        extendLayout.setVisibility(View.VISIBLE);
                    }
                    // Closes the instrumentation enter call made at the start of the handler, and
                    // both branches reach it.
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public BaseViewHolder<RepayRecordResponse> createViewHolder() {
        // The new holder needs only the context, since this class keeps no per-list settings.
        return new RepayRecordViewHolder(getContext());
    }
}
