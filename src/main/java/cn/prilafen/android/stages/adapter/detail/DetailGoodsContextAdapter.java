/*
 * Binds the single header block of a product detail page in a vlayout list. It shows the price, a
 * monthly-payment hint, the name with optional member labels, the chosen spec and quantity, the
 * delivery address, up to three coupon names and a list of service items. setDetail supplies the
 * product and quantity and setAddress the address, and each triggers a rebind. coupons is a public
 * list the caller fills before binding. Taps on the promotion, selection, address, service and
 * coupon rows post a StagesDetailSelectEvent on the default EventBus, whose integer type tells the
 * listener which row was tapped.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.baseadapter.BaseListAdapter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.stages.bean.detail.DetailBaseInfo;
import cn.prilafen.android.stages.bean.detail.DetailSupport;
import cn.prilafen.android.stages.bean.detail.StagesDetailOutput;
import cn.prilafen.android.stages.commonview.ViewGroupListView;
import cn.prilafen.android.stages.event.StagesDetailSelectEvent;
import cn.prilafen.android.stages.util.Analytics;
import cn.prilafen.android.stages.util.ListUtils;
import cn.prilafen.android.stages.util.SpanText;
import cn.prilafen.android.stages.util.StringUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分期购文件名：DetailGoodsContextAdapter
 * 描    述：商品基本信息
 */
public class DetailGoodsContextAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    private Context context;
    private StagesDetailOutput goodsOutput;
    public List<String> coupons;//优惠券展示名称
    private String address;
    /**
     * Defaults to one piece until setDetail supplies the count shown in the selection row.
     */
    private int quantity = 1;
    /**
     * Holds the address TextView from the last bind, so setAddress can change the text at once as
     * well as on the next bind.
     */
    TextView addressView;

    public DetailGoodsContextAdapter(Context context) {
        this.context = context;
    }

    public final void setDetail(StagesDetailOutput data, int quantity) {

        this.goodsOutput = data;
        this.quantity = quantity;
        // Going from null to non-null detail changes the item count from 0 to 1, which is what
        // makes the block appear.
        notifyDataSetChanged();

    }


    public final void setAddress(String address) {
        this.address = address;
        notifyDataSetChanged();
        // Still null until the block has been bound at least once; after that the view is updated
        // directly.
        if (addressView != null) {
            addressView.setText(this.address);
        }
    }

    @Override
    public final com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Zero until setDetail receives non-null data, so nothing is bound without a product.
        return goodsOutput == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(
                StagesResources.layout.stages_detail_goods_context, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder2 holder = (BaseViewHolder2) viewHolder;
        // Without baseInfo the text rows keep whatever they held before, but the service list,
        // coupon rows and click listeners below are still set.
        if (goodsOutput != null && goodsOutput.baseInfo != null) {
            DetailBaseInfo baseInfo = goodsOutput.baseInfo;

            // Builds the money symbol, a space and the formatted sale price, rendered at text size
            // 22.
            SpannableStringBuilder priceZtring = SpanText.from(context.getString(StagesResources.string.stages_money_symbol)).append(" ").append(StringUtils.formatPrice(baseInfo.salesPrice)).setTextSize(22).create();
            holder.setText(StagesResources.id.tv_price, priceZtring);
            // 设置月供
            if (baseInfo.loanable && !StringUtils.isEmpty(StringUtils.formatPrice(baseInfo.minPayment))) {
                // The hint appears only for loanable products whose formatted minimum payment is
                // not empty. It reads the month-apply text, then the amount in black, then the
                // start-money text, joined by spaces.
                holder.setVisible(StagesResources.id.tv_mp, true);
                String minPayment = StringUtils.formatPrice(baseInfo.minPayment);
                SpannableStringBuilder monthPayment = new SpannableStringBuilder(context.getString(StagesResources.string.stages_month_apply));
                SpanText.Builder paymentSpan = SpanText.from(" " + minPayment);
                paymentSpan.color = ContextCompat.getColor(context, StagesResources.color.black);
                monthPayment.append(paymentSpan.create());
                monthPayment.append(SpanText.from(" " + context.getString(StagesResources.string.stages_start_money)).create());
                holder.setText(StagesResources.id.tv_mp, monthPayment);
            } else {
                holder.setVisible(StagesResources.id.tv_mp, false);
            }

            // Non-member items show the plain name. Member items show both labels and prefix the
            // name with the privilege text and an extra spacing string at size 10, coloured with
            // the stages_transparent resource.
            if (!baseInfo.vip) {
                holder.setVisible(StagesResources.id.tv_member_label_left, false);
                holder.setVisible(StagesResources.id.tv_member_label_right, false);
                holder.setText(StagesResources.id.tv_goods_name, baseInfo.name);
            } else {
                holder.setVisible(StagesResources.id.tv_member_label_left, true);
                holder.setVisible(StagesResources.id.tv_member_label_right, true);

                SpanText.Builder privilegeSpan = SpanText.from(context.getString(StagesResources.string.stages_member_privilege)).setTextSize(10);
                privilegeSpan.color = context.getResources().getColor(StagesResources.color.stages_transparent);
                SpannableStringBuilder span = privilegeSpan.append(context.getString(StagesResources.string.stages_member_privilege_title_space_extra)).setTextSize(10).append(baseInfo.name).create();
                holder.setText(StagesResources.id.tv_goods_name, span);
            }
            // 设置已选的商品信息
            StringBuilder selectStr = null;
            // For example, specString "Red" with quantity 2 gives "Red," followed by the
            // stages_piece text formatted with "2". Without a spec, only the piece text is shown.
            if (!StringUtils.isEmpty(baseInfo.specString)) {
                selectStr = new StringBuilder(baseInfo.specString).append(",").append(context.getString(StagesResources.string.stages_piece, String.valueOf(quantity)));
            } else {
                selectStr = new StringBuilder(context.getString(StagesResources.string.stages_piece, String.valueOf(quantity)));
            }
            holder.setText(StagesResources.id.tv_select, selectStr.toString());

            holder.setText(StagesResources.id.tv_address, address);

            // Texts are set only for entries that exist. With two coupons, the third view keeps
            // its old text but is hidden by the visibility lines below.
            if (!ListUtils.isEmpty(coupons)) {
                holder.setText(StagesResources.id.tv_coupon1, coupons.get(0));

                if (coupons.size() >= 2) {
                    holder.setText(StagesResources.id.tv_coupon2, coupons.get(1));

                    if (coupons.size() >= 3) {
                        holder.setText(StagesResources.id.tv_coupon3, coupons.get(2));
                    }
                }
            }
            holder.setVisible(StagesResources.id.tv_coupon1, !ListUtils.isEmpty(coupons));
            holder.setVisible(StagesResources.id.tv_coupon2, coupons != null && coupons.size() > 1);
            holder.setVisible(StagesResources.id.tv_coupon3, coupons != null && coupons.size() > 2);

            // Captured after the text is set so setAddress can reach this view later.
            addressView = (TextView) holder.getView(StagesResources.id.tv_address);

            // The selection row shows when there are attributes to choose or a spec string to
            // display, although a tap on it only posts an event when attributes exist.
            holder.setVisible(StagesResources.id.rl_detail_select, !ListUtils.isEmpty(goodsOutput.attribute) || !StringUtils.isEmpty(goodsOutput.baseInfo.specString));

        }

        if (goodsOutput != null && !ListUtils.isEmpty(goodsOutput.support)) {
            holder.setVisible(StagesResources.id.vglv_goods_service, true);
            List<DetailSupport> support = goodsOutput.support;
            View sup = holder.getView(StagesResources.id.vglv_goods_service);
            if (sup instanceof ViewGroupListView) {
                ViewGroupListView vplv = (ViewGroupListView) sup;
                // A new BaseListAdapter is built on every bind and handed to the
                // ViewGroupListView. Each row shows one DetailSupport name in its tv_text view.
                BaseListAdapter adapter = new BaseListAdapter(context, StagesResources.layout.stages_item_detail_service, support) {
                    @Override
                    protected final void convert(BaseViewHolder2 holder, Object item, int position) {
                        DetailSupport detailSupport = (DetailSupport) item;
                        if (detailSupport != null) {
                            View tv_goods_service = holder.getView(StagesResources.id.tv_text);
                            if (tv_goods_service instanceof TextView) {
                                ((TextView) tv_goods_service).setText(detailSupport.name);
                            }
                        }
                    }
                };
                vplv.setAdapter(adapter, false);
            }
        } else {
            holder.setVisible(StagesResources.id.vglv_goods_service, false);
        }

        // 优惠券
        holder.setVisible(StagesResources.id.rl_detail_coupon, !ListUtils.isEmpty(coupons));
        // The coupon row and its divider are hidden together when there are no coupons.
        holder.setVisible(StagesResources.id.coupon_divider, !ListUtils.isEmpty(coupons));

        // All five rows share this adapter's onClick, which tells them apart by view id.
        holder.setOnClickListener(StagesResources.id.rl_detail_promotion, this);
        holder.setOnClickListener(StagesResources.id.rl_detail_select, this);
        holder.setOnClickListener(StagesResources.id.rl_detail_address, this);
        holder.setOnClickListener(StagesResources.id.vglv_goods_service, this);
        holder.setOnClickListener(StagesResources.id.rl_detail_coupon, this);
    }

    @Override
    public void onClick(View v) {
        // Ids not matched below, such as the promotion row, keep type 0 and still post an event.
        int type = 0;
        if (v.getId() == StagesResources.id.rl_detail_coupon) {
            type = 10;
        } else if (v.getId() == StagesResources.id.rl_detail_select) {
            Analytics.trackEventRes(context, StagesResources.string.stages_statics_detail_select);
            // goodsOutput is non-null here because the rows only exist after a bind with data.
            // With no attributes, the tap is tracked but no event is posted.
            if (ListUtils.isEmpty(goodsOutput.attribute)) {
                return;
            }
            type = 8;
        } else if (v.getId() == StagesResources.id.rl_detail_address) {
            Analytics.trackEventRes(context, StagesResources.string.stages_statics_detail_address);
            // Type 2 when a user is logged in, otherwise 4.
            type = LoginFacade.isLoggedIn() ? 2 : 4;
        } else if (v.getId() == StagesResources.id.vglv_goods_service) {
            Analytics.trackEventRes(context, StagesResources.string.stages_statics_detail_service);
            type = 3;
        }
        // Every event posted from here carries true as its second argument.
        EventBus.getDefault().post(new StagesDetailSelectEvent(type, true));
    }
}
