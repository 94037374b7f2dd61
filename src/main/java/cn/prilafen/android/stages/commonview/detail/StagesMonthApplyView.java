/*
 * Shows a panel with two four-column option grids and the monthly amount that results from the
 * chosen options. setData builds one MonthPayAdapter per option list and caches the value of each
 * list's preselected tag. Each grid tap moves the selection, refreshes that cache and posts a
 * StagesDetailRequestEvent carrying both cached values on the EventBus. setMonthPayData renders a
 * MonthPayOutput as the amount times the cached period count. The view talks to the outside only
 * through StagesDetailSelectEvent and StagesDetailRequestEvent posts, never through direct calls.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.CommonAdapter2;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.commonview.ViewGroupGridView;
import cn.prilafen.android.stages.event.StagesDetailRequestEvent;
import cn.prilafen.android.stages.event.StagesDetailSelectEvent;
import cn.prilafen.android.stages.model.MonthPayInput;
import cn.prilafen.android.stages.model.MonthPayOutput;
import cn.prilafen.android.stages.model.PayStages;
import cn.prilafen.android.stages.model.StagesTag;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.MoneyFormatUtil;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.SpanBuilder;

import com.prilafen.app.ui.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 产品详情小月付浮层
 */

public class StagesMonthApplyView extends RelativeLayout implements ViewGroupGridView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in initView and set back to null by the binding's unbind, so none
     * of these view fields can be used outside that window.
     */
    @BindView(R.id.rl_list_containor)
    TextView mMonthApplyMoneyTv;
    @BindView(R.id.tv_active_quota)
    ViewGroupGridView mFirstPayFl;
    @BindView(R.id.tv_phone_desc)
    ViewGroupGridView mStagesPeriodFl;
    @BindView(R.id.tv_get_quota)
    TextView mPeriodTitleTv;
    @BindView(R.id.ll_oprate_layout)
    TextView mFirstPayTitleTv;
    @BindView(R.id.rv_user_center)
    RelativeLayout mMonthPayDetailRl;
    @BindView(R.id.tv_phone_number)
    TextView mBuyBtn;

    /**
     * One adapter per grid. Each stays null until setData gets a non-empty option list for it,
     * which is why onItemClick checks for null first.
     */
    private MonthPayAdapter mFirstAdapter;
    private MonthPayAdapter mPeriodAdapter;
    /**
     * Cached selections, both 0 at first. They are always sent together, so a tap on one grid also
     * resends the other grid's last value.
     */
    private int mPeriodNumber;
    private double mFirstPayMoney;
    private MonthPayOutput mMonthPayOutput;
    private String productId;

    /**
     * Passes null attrs to the two-argument constructor so that initView runs exactly once on
     * either path.
     */
    public StagesMonthApplyView(Context context) {
        this(context, null);
    }

    public StagesMonthApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }



    /**
     * A null stages returns before anything changes, productId included.
     */
    public void setData(PayStages stages, String productId) {
        if (stages == null) {
            return;
        }
        this.productId = productId;
        mFirstPayTitleTv.setText(stages.prePayLabel);
        mPeriodTitleTv.setText(stages.partPayLabel);
        // An empty or missing list keeps the previous adapter and cached value instead of clearing
        // them.
        if(!CollectionUtils.isEmpty(stages.prePayOptions)) {
            mFirstAdapter = new MonthPayAdapter(getContext(), StagesResources.layout.stages_list_item_text, stages.prePayOptions);
            mFirstPayFl.setColumn(4);
            mFirstPayFl.setAdapter(mFirstAdapter);
            // Takes the tag the data already marks as selected, or 0 when none is marked.
            mFirstPayMoney = mFirstAdapter.getSelectValue();
        }
        if (!CollectionUtils.isEmpty(stages.partPayOptions)) {
            mPeriodAdapter = new MonthPayAdapter(getContext(), StagesResources.layout.stages_list_item_text, stages.partPayOptions);
            mStagesPeriodFl.setColumn(4);
            mStagesPeriodFl.setAdapter(mPeriodAdapter);
            mPeriodNumber = mPeriodAdapter.getSelectValue();
        }
    }

    public void showBuy(boolean show) {
        mBuyBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The output is stored, but only returnList and mouthPayAmount affect what is drawn.
     */
    public void setMonthPayData(MonthPayOutput monthPayOutput) {
        this.mMonthPayOutput = monthPayOutput;
        // Hidden first, so a null output or an empty returnList also clears an amount left from an
        // earlier reply.
        mMonthPayDetailRl.setVisibility(GONE);
        if(monthPayOutput != null && !CollectionUtils.isEmpty(monthPayOutput.returnList)) {
            // The period count comes from the current grid selection, not from the output. With
            // mPeriodNumber 12 the text reads: currency symbol, formatted amount, " x 12", period
            // word.
            SpannableStringBuilder spannableStringBuilder = SpanBuilder.create(getContext().getString(StagesResources.string.stages_money_symbol))
                    .append(MoneyFormatUtil.MONEY_FORMAT.format(monthPayOutput.mouthPayAmount))
                    .textSize(22)
                    .append(" x ")
                    .append(String.valueOf(mPeriodNumber))
                    .append(getContext().getString(StagesResources.string.stages_period_single_word))
                    .build();
            mMonthApplyMoneyTv.setText(spannableStringBuilder);
            mMonthPayDetailRl.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(StagesResources.layout.stages_view_month_apply, this);
        // Must come before the two listener calls below, because the grid fields are null until
        // the binding fills them.
        ButterKnife.bind(this);
        mFirstPayFl.setOnItemClickListener(this);
        mStagesPeriodFl.setOnItemClickListener(this);
    }

    /**
     * Of the views the binding wires here, ll_month_view matches no branch. Tapping that panel
     * therefore does nothing, and because the panel consumes the click it never reaches
     * rl_month_root's hide branch.
     */
    @OnClick({2131757265, 2131757268, 2131757264, 2131757263, 2131757273})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == StagesResources.id.tv_apply_title || viewId == StagesResources.id.rl_month_root) {
            setVisibility(GONE);
        } else if (viewId == StagesResources.id.tv_apply_detail) {
            StagesDetailSelectEvent event = new StagesDetailSelectEvent(6, true);
            EventBus.getDefault().post(event);
        } else if (viewId == StagesResources.id.btn_stages_month_confirm) {
            this.setVisibility(GONE);
            StagesDetailSelectEvent event = new StagesDetailSelectEvent(8, false);
            EventBus.getDefault().post(event);
        }
    }


    /**
     * Grid tap handler. It moves the selection in the tapped grid, then asks for a new quote with
     * both current values. The reply is not handled here; setMonthPayData is the method that
     * displays one.
     */
    @Override
    public void onItemClick(View container, View view, int position) {
        int viewId = container.getId();
        // The container's id, not the item view, decides which grid was tapped. An id that matches
        // neither grid skips the update but still posts a request.
        if (viewId == StagesResources.id.fl_first_pay) {
            // No adapter means setData never had options for this grid, so the method returns
            // without posting a request.
            if (mFirstAdapter == null) {
                return;
            }
            mFirstAdapter.changeSelectItem(position);
            mFirstPayMoney = mFirstAdapter.getSelectValue();
        } else if (viewId == StagesResources.id.fl_stages_period) {
            if (mPeriodAdapter == null) {
                return;
            }
            mPeriodAdapter.changeSelectItem(position);
            mPeriodNumber = mPeriodAdapter.getSelectValue();
        }
        MonthPayInput monthPayInput = new MonthPayInput();
        monthPayInput.prePayAmount = mFirstPayMoney;
        monthPayInput.payPart = mPeriodNumber;
        StagesDetailRequestEvent event = new StagesDetailRequestEvent(1);
        event.setMonthPayInput(monthPayInput);
        EventBus.getDefault().post(event);
    }

    /**
     * Adapts StagesTag lists to grid cells. A tag's select flag drives both how its cell looks and
     * which value is reported.
     */
    private class MonthPayAdapter extends CommonAdapter2<StagesTag> {

        public MonthPayAdapter(Context context, int layoutId, List<StagesTag> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder2 holder, StagesTag item, int position) {
            // A null item leaves the recycled cell exactly as it was.
            if (item != null) {
                holder.setVisible(StagesResources.id.view_item_line, false);
                View textView = holder.getView(StagesResources.id.tv_text);
                int horizontalPadding = DensityUtil.dp2px(mContext, 10f);
                int verticalPadding = DensityUtil.dp2px(mContext, 5f);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                if (textView instanceof TextView) {
                    TextView tv = (TextView) textView;
                    // Fills the cell, leaving 5dp above and 5dp to the right so that neighbouring
                    // chips do not touch.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, DensityUtil.dp2px(mContext, 5f),
                            DensityUtil.dp2px(mContext, 5f), 0);
                    tv.setLayoutParams(layoutParams);
                    tv.setSingleLine();
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setText(item.label);
                    tv.setGravity(Gravity.CENTER);
                    // Selected tags get the highlighted background and white text; all other tags
                    // get the gray background and the dark text colour.
                    tv.setBackground(ContextCompat.getDrawable(mContext, item.select ? StagesResources.drawable.stages_bg_shape_14_solid_fd5548 : StagesResources.drawable.stages_bg_shape_14_solid_gray));
                    tv.setTextColor(ContextCompat.getColor(mContext, item.select ? StagesResources.color.white : StagesResources.color.stages_black_2));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
            }
        }

        /**
         * Marks only the item at position as selected. An out-of-range position clears every mark.
         * notifyDataSetChanged is what lets the grid redraw the new colours.
         */
        public void changeSelectItem(int position) {
            for (int i = 0; i < getCount(); i++) {
                getItem(i).select = (position == i);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the value of the first selected tag, narrowed to int by the cast. It returns 0
         * when the list is empty or no tag is selected, so 0 is indistinguishable from a real
         * value of 0.
         */
        public int getSelectValue() {
            if (getCount() != 0) {
                for (StagesTag item : mDatas) {
                    if (item != null && item.select) {
                        return (int) item.value;
                    }
                }
            }
            return 0;
        }
    }
}
