/*
 * Renders the home page's recommendation feed as a single-column block of cards inside a vlayout
 * DelegateAdapter, one card per HomeRecomendInfo. Binding fills each card's image, titles, prices,
 * discount and promotion labels, sales text and buy button, then logs an exposure event. Taps on a
 * card come back to this adapter's onClick, which opens the item's link and logs a click event.
 * The close icon opens a "no interest" panel inside the row; the noInterestView field tracks the
 * open panel across all rows. Confirming the panel sends the chosen tag ids to the server, removes
 * the item from the list and posts a refresh event once the list is empty.
 */
package cn.prilafen.host.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.FlowLayout;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.ui.baseadapter.ItemAdapter;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.event.RecommendRefreshEvent;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostRecommendParams;
import cn.prilafen.host.model.InterestTag;
import cn.prilafen.host.model.NoInterestTagInput;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.android.user.view.ViewGroupGridView;
import cn.prilafen.host.view.combine.CombineImageHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

//TODO 划分为多个ViewType, 避免使用DelegateAdapter
@Deprecated
public class HomePageRecommendAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    /**
     * Used for inflation, resources, Glide loading and URL routing, and by the inner adapters
     * through the outer instance.
     */
    private Context context;
    /**
     * Backing data for the cards; a null list is treated as zero items, and confirming the
     * no-interest panel removes entries from it.
     */
    private List<HomeRecomendInfo> recommendList;
    /**
     * The no-interest panel currently shown in some row, or null; showNoInterestPanel and
     * dismissNoInterestPanel use it so at most one panel is tracked at a time.
     */
    private View noInterestView;

    /**
     * Read only while binding the footer rows: loadMoreEnd picks between the "next page" row and
     * the "no more data" row.
     */
    private boolean loadMoreEnd = false;
    private boolean showLoadMore = false;

    public HomePageRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper, so the cards stack in one column within the delegate layout.
        return new LinearLayoutHelper();
    }

    /**
     * Create a ViewHolder
     *
     * @param viewType same to the result of {@link #getItemViewType(int)}
     * @return A new ViewHolder corresponding to the viewType
     * @see #getItemViewType(int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one card layout, so viewType is ignored and every holder is built the same way.
        return buildViewHolder(parent, viewType);
    }

    public BaseViewHolder2 buildViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView attaches the card
        // itself.
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_list_item_home_recommend, parent, false));
    }

    /**
     * Bind view
     *
     * @see #getItemViewType(int)
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindRecommendItem((BaseViewHolder2) holder, position);
    }

    @SuppressLint("StringFormatInvalid")
    public void bindRecommendItem(BaseViewHolder2 holder, final int position) {
        // Null only when the position is outside the list, in which case the holder keeps whatever
        // its last bind left.
        final HomeRecomendInfo model = getRecommendInfo(position);
        if (model == null) {
            return;
        }
        // The section title and both separator lines belong to the first card only; they are set
        // on every bind because recycled holders carry the previous row's visibility.
        holder.setVisible(R.id.tv_title, position == 0);
        holder.setVisible(R.id.view_line, position == 0);
        holder.setVisible(R.id.view_line_above_item, position == 0);
        if (position == 0) {
            holder.getView(R.id.view_line_above_item).setBackgroundColor(context.getResources().getColor(R.color.gray_f6f6f6));
        }
        // "film" cards show a bitmap combined from picList; every other type loads showPicUrl with
        // a center crop.
        if(!"film".equals(model.recType)) {
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            ImageView goodsImage = (ImageView) holder.getView(R.id.bfiv_goods);
            // The host_position tag holds the image width saved by loadCombinedImage before it
            // widened the view to a combined bitmap; restoring it here returns a holder recycled
            // from a film card to its layout width.
            if (goodsImage.getTag(R.id.host_position) instanceof Integer) {
                ViewGroup.LayoutParams goodsParams = goodsImage.getLayoutParams();
                goodsParams.width = (Integer) goodsImage.getTag(R.id.host_position);
                goodsImage.setLayoutParams(goodsParams);
            }
            com.bumptech.glide.Glide.with(context).load(model.showPicUrl).apply(options).into(goodsImage);
        }else{
            loadCombinedImage(holder, model);
        }
        holder.setText(R.id.tv_detail_title, model.showTitle);
        if (!TextUtils.isEmpty(model.showSubTitle)) {
            if("hotel".equals(model.recType) || "hotHotel".equals(model.recType)) {
                // Mutates the model, so later binds see the replaced text; a second replace finds
                // no commas and leaves it unchanged.
                model.showSubTitle = model.showSubTitle.replace(",", "·");
            }
            holder.setVisible(R.id.tv_detail_sub_title, true);
            holder.setText(R.id.tv_detail_sub_title, model.showSubTitle);
        } else {
            holder.setVisible(R.id.tv_detail_sub_title, false);
        }
        String currencySign;
        // Falls back to the yuan sign when the server sends no currency sign.
        if (TextUtils.isEmpty(model.currencySign)) {
            currencySign = "¥";
        } else {
            currencySign = model.currencySign;
        }
        if (!TextUtils.isEmpty(model.showPrice)) {
            // The first character of the formatted price is shrunk to 12dp; when priceBase is
            // present it is appended and the last character of the whole string is styled half
            // size and gray.
            SpannableStringBuilder ssb = buildSizedText(context.getString(R.string.host_price_with_currency, currencySign, EventIdBuilder.formatPrice(model.showPrice)), 12);
            if(!TextUtils.isEmpty(model.priceBase)){
                ssb.append(model.priceBase);
                holder.setText(R.id.tv_goods_price, styleLastCharacter(ssb, ssb.length()));
            }else{
                holder.setText(R.id.tv_goods_price, ssb);
            }
        } else {
            holder.setText(R.id.tv_goods_price, "");
        }

        // Members with status 1, plus film and call cards, see a struck-through suggested price;
        // everyone else sees a VIP price badge instead.
        if (LoginFacade.getMemberStatus() == 1 || "film".equals(model.recType) || "call".equals(model.recType)) {
            if (!TextUtils.isEmpty(model.showSuggestPrice)) {
                TextView originalPrice = (TextView) holder.getView(R.id.tv_goods_origin_price);
                originalPrice.setVisibility(View.VISIBLE);
                originalPrice.setText(context.getString(R.string.host_price_with_currency, currencySign, EventIdBuilder.formatPrice(model.showSuggestPrice)));
                originalPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.setVisible(R.id.tv_goods_origin_price, false);
            }
            holder.setVisible(R.id.tv_vip_price, false);
        } else {
            // The VIP badge shows only when BaseConfig reports a screen width above 720.
            holder.setVisible(R.id.tv_vip_price, BaseConfig.getScreenWidth() > 720);
            holder.setVisible(R.id.tv_goods_origin_price, false);
            holder.setText(R.id.tv_vip_price, buildSizedText(context.getString(R.string.host_price_with_currency, currencySign, EventIdBuilder.formatVipPrice(model.vipPrice)), 12));
            // Badge background: product cards with subtype "unitary" get host_icon_tqj, otherwise
            // group-buy products get host_icon_ptj, and the rest keep host_icon_hjj; the unitary
            // check wins over gpProduct.
            Drawable drawable = context.getResources().getDrawable(R.drawable.host_icon_hjj);
            if ("product".equals(model.recType) && "unitary".equals(model.recSubType)) {
                drawable = context.getResources().getDrawable(R.drawable.host_icon_tqj);
            } else if(model.gpProduct) {
                drawable = context.getResources().getDrawable(R.drawable.host_icon_ptj);
            }
            holder.getView(R.id.tv_vip_price).setBackground(drawable);
        }

        //降价信息
        trimDiscountLists(model);
        // trimDiscountLists has just capped the label lists on the model before they reach the two
        // flow layouts.
        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.fl_goods_discount);
        // Cleared before setting a new adapter so labels from a recycled card do not remain.
        flowLayout.removeAllViews();
        DiscountLabelAdapter discountLabelAdapter = new DiscountLabelAdapter(context, R.layout.host_list_item_text, model.discntDesList);
        flowLayout.setAdapter(discountLabelAdapter);
        // view_block_2 appears only when there is at least one discount label.
        if (model.discntDesList != null && !model.discntDesList.isEmpty()) {
            holder.setVisible(R.id.view_block_2, true);
        } else {
            holder.setVisible(R.id.view_block_2, false);
        }

        //活动信息
        FlowLayout flowLayoutPromo = (FlowLayout) holder.getView(R.id.fl_goods_label);
        // Promotion labels go through the same clear-then-set sequence, reading the list already
        // shortened by trimDiscountLists.
        flowLayoutPromo.removeAllViews();
        PromotionLabelAdapter promotionLabelAdapter = new PromotionLabelAdapter(context, R.layout.host_list_item_text, model.promotionLabelList);
        flowLayoutPromo.setAdapter(promotionLabelAdapter);

        //销量展示是后台下发
        if (!TextUtils.isEmpty(model.saleCount)) {
            // Group-buy products use the group count wording; other products use the sales count
            // wording; an empty count clears the text.
            if(model.gpProduct) {
                holder.setText(R.id.tv_comment_sales_count, context.getString(R.string.host_product_comment_group_count, model.saleCount));
            }else {
                holder.setText(R.id.tv_comment_sales_count, context.getString(R.string.host_product_comment_sales_count, model.saleCount));
            }
        } else {
            holder.setText(R.id.tv_comment_sales_count, "");
        }

        if (!TextUtils.isEmpty(model.imgLabel)) {
            holder.getView(R.id.ll_host_goods_label).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_host_goods_label,model.imgLabel);
            // Raised so the label overlay draws above the product image.
            holder.getView(R.id.ll_host_goods_label).bringToFront();
        } else {
            holder.getView(R.id.ll_host_goods_label).setVisibility(View.GONE);
        }
        holder.setText(R.id.btn_now_buy, model.btnText);

        //加载下一页/没有更多数据展示
        if (showLoadMore) {
            // With showLoadMore set, the inner rows show either "load next page" or "no more data"
            // according to loadMoreEnd.
            holder.setVisible(R.id.include_load, true);
            holder.setVisible(R.id.ll_default_load_next_page, !loadMoreEnd);
            holder.setVisible(R.id.ll_load_more_end, loadMoreEnd);
        } else {
            holder.setVisible(R.id.include_load, false);
        }
        // This call runs after the branch above, so the footer container's final visibility
        // depends only on whether this is the last card.
        holder.setVisible(R.id.include_load, position == getItemCount() - 1);

        // The model is stored as the card's tag so onClick can recover it; position is saved
        // 1-based for tracking, so the card at adapter position 0 reports index 1.
        holder.setTag(R.id.cl_recommend_detail, model);
        model.position = position + 1;
        holder.setOnClickListener(R.id.cl_recommend_detail, this);
        holder.getView(R.id.view_line_below_goods).setBackgroundColor(context.getResources().getColor(R.color.gray_f6f6f6));

        //关闭按钮
        bindCloseButton(holder, model);

        // Runs on every bind, so a card that scrolls off and back is bound and logged again.
        trackRecommendEvent(model, true);
    }

    private void bindCloseButton(final BaseViewHolder2 holder, final HomeRecomendInfo model) {
        // The panel is hidden on each bind because the holder may come from a row whose panel was
        // open.
        holder.setVisible(R.id.ll_no_interest, false);
        if (model.recTagList!= null && !model.recTagList.isEmpty()) {
            // The close icon appears only when the server sent interest tags to choose from.
            holder.setVisible(R.id.iv_recommend_close, true);
            holder.getView(R.id.iv_recommend_close).bringToFront();
            holder.getView(R.id.iv_recommend_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNoInterestPanel(model, holder);
                }
            });
            // Panel background and grid clicks go to onClick: a grid click is ignored there, a
            // background click closes the panel.
            holder.getView(R.id.ll_no_interest).setOnClickListener(this);
            holder.getView(R.id.vggv_interest_grid).setOnClickListener(this);
        } else {
            holder.setVisible(R.id.iv_recommend_close, false);
        }
    }

    /**
     * Shortens the model's lists in place with subList views. Examples: 5 discount and 4 promotion
     * labels give 3 and 4; 1 discount and 4 promotion give 1 and 2; an empty discount list with 5
     * promotion labels gives 0 and 3; a null discount list caps promotions at 3.
     */
    private void trimDiscountLists(HomeRecomendInfo model) {
        //降价信息最多保留3条
        if (model.discntDesList != null && model.discntDesList.size() > 3) {
            model.discntDesList = model.discntDesList.subList(0, 3);
        }
        //降价信息不足3条时，活动信息只取补足3条所需的数量
        if (model.discntDesList != null) {
            int n = 3 - model.discntDesList.size();
            if (n > 0 && model.promotionLabelList != null && model.promotionLabelList.size() > n) {
                model.promotionLabelList = model.promotionLabelList.subList(0, n);
            }
        } else if (model.promotionLabelList != null && model.promotionLabelList.size() > 3) {
            model.promotionLabelList = model.promotionLabelList.subList(0, 3);
        }
    }

    private void loadCombinedImage(final BaseViewHolder2 holder, HomeRecomendInfo model) {
        String[] pics;
        // recFlag 0 combines the first 5 pictures, any other value the first 7; truncateArray
        // yields null when picList is shorter than that.
        if (model.recFlag == 0) {
            pics = truncateArray(model.picList, 5);
        } else {
            pics = truncateArray(model.picList, 7);
        }

        CombineImageHelper combineImageHelper = new CombineImageHelper.Builder()
                .setImages(pics)
                .setCallback(new CombineImageHelper.CombineCallback() {
                    @Override
                    public void onCombined(Bitmap bitmap) {
                        // The callback may deliver a null or recycled bitmap; such results leave
                        // the image untouched.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            ImageView iv = (ImageView) holder.getView(R.id.bfiv_goods);
                            ViewGroup.LayoutParams params = iv.getLayoutParams();
                            // The original width is saved only once, so repeated combines on the
                            // same view keep the first width for the restore in bindRecommendItem.
                            if (iv.getTag(R.id.host_position) == null) {
                                iv.setTag(R.id.host_position, params.width);
                            }
                            // The view takes the combined bitmap's width, e.g. a 600px-wide bitmap
                            // makes the image 600px wide.
                            params.width = bitmap.getWidth();
                            iv.setLayoutParams(params);
                            iv.setImageBitmap(bitmap);
                        }
                    }
                })
                .build();
        // Starts the combine; the result arrives through onCombined.
        combineImageHelper.init();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever an item is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return recommendList == null ? 0 : recommendList.size();
    }

    private HomeRecomendInfo getRecommendInfo(int pos) {
        // Returns null for any position outside 0 to size-1, including when the list is null.
        return (pos >= 0 && pos < getItemCount()) ? recommendList.get(pos) : null;
    }

    /**
     * 将"¥"符号字号缩小
     */
    private SpannableStringBuilder buildSizedText(String origin, int textSize) {
        // Only the first character gets the absolute size, with textSize in dp converted to
        // pixels; a one-character or empty string stays unstyled, and "¥99" would get a 12dp first
        // character.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(origin)) {
            ssb.append(origin);
            if (origin.length() > 1) {
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, textSize)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    private SpannableStringBuilder styleLastCharacter(SpannableStringBuilder ssb, int length) {
        // Styles the span from length-1 to length; the caller passes the builder's length after
        // appending a non-empty priceBase, so the range is at least one character.
        ssb.setSpan(new RelativeSizeSpan(0.5f), length -1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), length -1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    @Override
    public void onClick(View v) {
        // Grid taps return before anything else, so selecting tags does not close the open panel.
        if (v.getId() == R.id.vggv_interest_grid) {
            //TODO: event track
            return;
        }
        // Any other click first closes the open panel, whichever row it is in; a click on the
        // panel background then stops here.
        dismissNoInterestPanel();
        if(v.getId() == R.id.ll_no_interest) {
            return;
        }
        Object target = v.getTag();
        if (target instanceof HomeRecomendInfo) {
            HomeRecomendInfo temp = (HomeRecomendInfo) target;
            if (v.getId() == R.id.cl_recommend_detail) {
                // linkUrl is preferred, with directUrl as the fallback when linkUrl is empty.
                String linkUrl = TextUtils.isEmpty(temp.linkUrl) ? temp.directUrl : temp.linkUrl;
                UrlRouter.open(context, linkUrl);
                trackRecommendEvent(temp, false);
            }
        }
    }

    /**
     * 隐藏没有兴趣面板
     */
    public void dismissNoInterestPanel() {
        // Clearing the field is what allows showNoInterestPanel to open a new panel afterwards.
        if (null != noInterestView) {
            noInterestView.setVisibility(View.GONE);
            noInterestView = null;
        }
    }

    /**
     * 弹出无兴趣面板
     */
    private void showNoInterestPanel(final HomeRecomendInfo info, final BaseViewHolder2 holder) {
        // A tap on a close icon while any panel is open only closes that panel; a second tap is
        // needed to open this row's panel.
        if (null != noInterestView) {
            dismissNoInterestPanel();
            return;
        }
        if (null == holder || null == info) {
            return;
        }

        // Button and title start in their no-selection wording each time the panel opens.
        holder.setText(R.id.tv_no_intereest_one, this.context.getResources().getString(R.string.host_no_interest));
        holder.setText(R.id.tv_no_title, this.context.getResources().getString(R.string.host_choose_no_interest));

        // Selections for this panel opening, shared by the grid listener and the confirm button
        // and sent as the tag id list.
        final List<Integer> selectedTagIds = new ArrayList<>();
        ViewGroupGridView vggvInterestGrid = (ViewGroupGridView) holder.getView(R.id.vggv_interest_grid);
        InterestTagAdapter adapter = new InterestTagAdapter();

        adapter.setTags(info.recTagList);
        // Tags are laid out two per row, with 20dp and 17dp spacing.
        vggvInterestGrid.setColumn(2);
        // 设置横/竖间距
        vggvInterestGrid.setDividerWidth(DensityUtils.dp2px(this.context, 20));
        vggvInterestGrid.setColumnDividerWidth(DensityUtils.dp2px(this.context, 17));
        vggvInterestGrid.setAdapter(adapter);
        vggvInterestGrid.setOnItemClickListener(new ViewGroupGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View viewGroup, View childView, int index) {
                // The child's tag is the tag id set by InterestTagAdapter.getView; the
                // host_position tag marks a chosen child, so each tap toggles between the selected
                // and normal styling.
                if (childView.getTag() instanceof Integer) {
                    Integer id = (Integer) childView.getTag();
                    if (null == childView.getTag(R.id.host_position)) {
                        childView.setBackground(HomePageRecommendAdapter.this.context.getResources().getDrawable(R.drawable.host_interest_item_bg_selected));
                        childView.setTag(R.id.host_position, "selected");
                        ((TextView) childView).setTextColor(HomePageRecommendAdapter.this.context.getResources().getColor(R.color.host_yellow_about));
                        selectedTagIds.add(id);
                    } else {
                        childView.setBackground(HomePageRecommendAdapter.this.context.getResources().getDrawable(R.drawable.host_feedback_item_bg_normal));
                        childView.setTag(R.id.host_position, null);
                        ((TextView) childView).setTextColor(HomePageRecommendAdapter.this.context.getResources().getColor(R.color.host_black_2));
                        // id is an Integer, so this calls remove(Object) and drops the matching
                        // value rather than an index.
                        selectedTagIds.remove(id);
                    }
                    // With one or more tags chosen, the button reads "ok" and the title shows the
                    // count; with none it returns to the opening text.
                    if (selectedTagIds.size() >= 1) {
                        holder.setText(R.id.tv_no_intereest_one, HomePageRecommendAdapter.this.context.getResources().getString(R.string.host_ok));
                        holder.setText(R.id.tv_no_title, HomePageRecommendAdapter.this.context.getString(R.string.host_interrest_nums, selectedTagIds.size()));

                    } else {
                        holder.setText(R.id.tv_no_intereest_one, HomePageRecommendAdapter.this.context.getResources().getString(R.string.host_no_interest));
                        holder.setText(R.id.tv_no_title, HomePageRecommendAdapter.this.context.getString(R.string.host_choose_no_interest));
                    }
                }
            }
        });


        holder.getView(R.id.tv_no_intereest_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming works with zero selections as well, sending an empty tag list along
                // with the item's ids and track id.
                dismissNoInterestPanel();
                NoInterestTagInput input = new NoInterestTagInput();
                input.recItemId = info.recItemId;
                input.recType = info.recType;
                input.recDataJson = info.recDataJson;
                input.tagIdList = selectedTagIds;
                input.trackId = info.trackId;

                submitNoInterest(input);
                // The item leaves the list whatever the request returns; an empty list posts
                // RecommendRefreshEvent before the full refresh.
                recommendList.remove(info);
                if (recommendList.size() <= 0) {
                    EventBus.getDefault().post(new RecommendRefreshEvent());
                }
                notifyDataSetChanged();
            }
        });
        // Saved so a later click or close-icon tap can hide this panel.
        noInterestView = holder.getView(R.id.ll_no_interest);
        noInterestView.setVisibility(View.VISIBLE);
    }

    /**
     * Known recTypes log "090040012" plus a code: train exposure gives "090040012050", a call
     * click with recFlag 0 gives code "021" and with another flag "023", a unitary product
     * exposure gives "062". Unknown types log the bare prefix.
     */
    private void trackRecommendEvent(HomeRecomendInfo info, boolean isExposure) {
        if (info != null) {
            String code = "";
            if (null != info.recType) {
                switch (info.recType) {
                    case "train":
                        code = isExposure ? "050" : "051";
                        break;
                    case "flight":
                        code = isExposure ? "030" : "031";
                        break;
                    case "hotel":
                        code = isExposure ? "040" : "041";
                        break;
                    case "call":
                        code = info.recFlag == 0 && isExposure ? "020" : info.recFlag == 0 ? "021" : isExposure ? "022" : "023";
                        break;
                    case "film":
                        code = info.recFlag == 0 && isExposure ? "010" : info.recFlag == 0 ? "011" : isExposure ? "012" : "013";
                        break;
                    case "product":
                        code = "unitary".equals(info.recSubType) ? isExposure ? "062" : "063" : isExposure ? "060" : "061";
                        break;
                    case "hotHotel":
                        code = isExposure ? "042" : "043";
                        break;
                    default:
                        break;
                }
                LogUtils.logEvent("090040012" + code, buildTrackParams(info));
            } else {
                // Without a recType only clicks at positions up to 50 are logged; positions 1 to 9
                // are zero-padded, so position 7 gives "090040011007" and 23 gives "090040011023".
                if (!isExposure && info.position <= 50) {
                    StringBuilder trackIdBuilder = new StringBuilder("0900400110");
                    if (info.position <= 9 && info.position >= 1) {
                        trackIdBuilder.append("0").append(info.position.toString().trim());
                    } else if (info.position <= 50) {
                        trackIdBuilder.append(info.position.toString().trim());
                    }
                    LogUtils.logEvent(trackIdBuilder.toString(), buildTrackParams(info));
                }
            }
        }
    }

    private String buildTrackParams(HomeRecomendInfo model) {
        // Carries the 1-based index, product id, type and track id as the event payload.
        HostRecommendParams params = new HostRecommendParams();
        params.index = model.position;
        params.productId = model.productId;
        params.recType = model.recType;
        params.trackId = model.trackId;
        String json = "";
        // A serialization failure yields an empty string rather than an exception.
        try {
            json = JsonUtils.toJson(params);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Returns the first length entries when source has at least that many, else null: 6 pictures
     * with length 5 keep the first 5, while 4 pictures give null.
     */
    private String[] truncateArray(String[] source, int length) {
        String[] strings = new String[length];
        if (source != null && source.length >= length) {
            for (int i = 0; i < length; i++) {
                strings[i] = source[i];
            }
        } else {
            strings = null;
        }
        return strings;
    }

    private void submitNoInterest(final NoInterestTagInput input) {
        // Both callbacks are empty, so the result does not change the list or show anything.
        NetClient.request(ApiRequest.chooseTag, input, new NetCallback() {
            @Override
            public void onSuccess(Object model, boolean isCache) {
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    /**
     * Discount labels: the first has no left padding, later ones 18dp, with red text on the coupon
     * background; empty strings are left unbound.
     */
    private class DiscountLabelAdapter extends ItemAdapter<String> {

        public DiscountLabelAdapter(Context context, int layoutResId, List<String> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String item, int position) {
            if (!TextUtils.isEmpty(item)) {
                holder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.dip2px(context, 18), 0, 0, 0);
                holder.setText(R.id.tv_host_item_text, item);
                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context, R.color.host_red_EB5640));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context, R.drawable.host_more_goods_coupon_w));
            }
        }
    }

    /**
     * Promotion labels follow the same pattern with 12dp spacing and the label color and frame.
     */
    private class PromotionLabelAdapter extends ItemAdapter<String> {

        public PromotionLabelAdapter(Context context, int layoutResId, List<String> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String item, int position) {
            if (!TextUtils.isEmpty(item)) {
                holder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.dip2px(context, 12), 0, 0, 0);
                holder.setText(R.id.tv_host_item_text, item);
                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context, R.color.host_label));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context, R.drawable.host_recommend_label_frame));
            }
        }
    }

    /**
     * Supplies the no-interest grid with one text cell per tag from the item's recTagList.
     */
    private class InterestTagAdapter extends BaseAdapter {
        private List<InterestTag> tags;

        @Override
        public int getCount() {
            return tags == null ? 0 : tags.size();
        }

        public void setTags(List<InterestTag> tags) {
            this.tags = tags;
        }

        public InterestTag getTagAt(int index) {
            // Bounds-checked like getRecommendInfo, returning null outside the list.
            return (index >= 0 && index < getCount()) ? tags.get(index) : null;
        }

        @Override
        public Object getItem(int position) {
            return getTagAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A passed-in view is reused as is; a new cell is inflated only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(HomePageRecommendAdapter.this.context).inflate(R.layout.host_recommend_no_interest_item, parent, false);
            }
            // Text and id are set only when the inflated cell is a TextView; the grid listener
            // acts only when the id tag is an Integer.
            if (convertView instanceof TextView) {
                InterestTag t = getTagAt(position);
                if (t != null) {
                    ((TextView) convertView).setText(t.name);
                    convertView.setTag(t.id);
                }
            }
            return convertView;
        }
    }
}
