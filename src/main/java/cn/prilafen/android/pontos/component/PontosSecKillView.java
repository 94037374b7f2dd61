/*
 * Shows a flash-sale block inside a Tangram cell: a header with a countdown and an optional
 * resource image above a nested list of products. The view registers with EventBus in postBindView
 * and unregisters in postUnBindView. changeTab refills the shared products list and the round from
 * a JsonEvent, rebinds the list and then the header. The adapter draws each item by round state
 * and tags its clickable views with the item position, which the click listeners use to find the
 * bean again. Subscribe requests change that bean in place and redraw the list, and the end of the
 * countdown posts a refresh event.
 */
package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.pontos.PontosTraceUtils;
import cn.prilafen.android.pontos.PontosUtils;
import cn.prilafen.android.pontos.R;
import cn.prilafen.android.pontos.api.PontosApi;
import cn.prilafen.android.pontos.customview.PontosCommenDialog;
import cn.prilafen.android.pontos.customview.PontosCountdownView;
import cn.prilafen.android.pontos.customview.PontosOnNoDoubleClickListener;
import cn.prilafen.android.pontos.customview.nestlistview.NestFullListView;
import cn.prilafen.android.pontos.customview.nestlistview.NestFullListViewAdapter;
import cn.prilafen.android.pontos.customview.nestlistview.NestFullViewHolder;
import cn.prilafen.android.pontos.model.JsonEvent;
import cn.prilafen.android.pontos.model.SpikeProductResp;
import cn.prilafen.android.pontos.support.PontosRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀组件View
 */
public class PontosSecKillView extends FrameLayout implements PontosCountdownView.OnCountdownEndListener,
        ITangramViewLifeCycle {
    /**
     * Header views, looked up once in initView and filled by bindRoundData.
     */
    TextView spikeTipView;
    RelativeLayout spikeTopLayout;
    TextView spikeTitleView;
    PontosCountdownView countdownView;
    ImageView resourceKeyImage;

    int position;
    /**
     * Created on the first tab event; later events reuse it and only hand it the list again.
     */
    NestFullListViewAdapter adapter;
    /**
     * The last resource entry received through event.data2, read later by
     * resourceKeyClickListener, so a click opens the link of the most recent event.
     */
    SpikeProductResp.ResourceKeyListBean resourceKeyBean;
    /**
     * Starts as an empty bean, so bindItem and the click listeners never call getRoundState on
     * null before the first event; changeTab replaces it.
     */
    SpikeProductResp.RoundListBean round = new SpikeProductResp.RoundListBean();
    /**
     * getContext() works in these field initializers because Java runs them after the FrameLayout
     * super constructor has stored the context. The radius 6 is for the header resource image;
     * smallRoundOptions uses 4 for product thumbnails.
     */
    RequestOptions roundOptions = new RequestOptions().transforms(new Transformation[] { new PontosRoundTransform(getContext(), 6) }).dontAnimate().placeholder(R.drawable.pontos_img_placeholder1)
            .fallback(R.drawable.pontos_img_placeholder1);
    RequestOptions smallRoundOptions = new RequestOptions().transforms(new Transformation[] { new PontosRoundTransform(getContext(), 4) }).placeholder(R.drawable.pontos_img_placeholder1).fallback(R.drawable.pontos_img_placeholder1);

    private NestFullListView listView;
    private BaseCell cell;
    /**
     * The one list shared by the adapter, both item listeners and requestSubscribe; changeTab
     * clears and refills it in place instead of replacing it, so the adapter keeps the same
     * reference.
     */
    private List<SpikeProductResp.RoundListBean.ProductListBean> products = new ArrayList<>();


    /**
     * Each constructor inflates the same content through initView, so the child views exist
     * whatever way the view is created.
     */
    public PontosSecKillView(Context context) {
        super(context);
        initView();
    }

    public PontosSecKillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PontosSecKillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated with this view as parent, so findViewById finds its children here;
     * this must run before any event arrives, since changeTab uses listView.
     */
    private void initView() {
        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.pontos_sec_kill_content, this);
        listView = (NestFullListView) findViewById(R.id.recycler_view);
        resourceKeyImage = (ImageView) findViewById(R.id.resource_key);
        spikeTipView = (TextView) findViewById(R.id.home_main_spike_tip);
        spikeTopLayout = (RelativeLayout) findViewById(R.id.spike_top_layout);
        countdownView = (PontosCountdownView) findViewById(R.id.home_main_spike_countdownView);
        spikeTitleView = (TextView) findViewById(R.id.home_main_spike_title);
    }

    /**
     * Sticky, so when postBindView registers the view, EventBus at once delivers the last
     * JsonEvent posted stickily, and a view bound after the tab event still shows the current
     * round. showEvent also receives every JsonEvent, and the key decides which method acts.
     */
    @Subscribe(sticky = true)
    public void changeTab(JsonEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.key)) {
            return;
        }
        if ("sec-kill-tab-init".equals(event.key) || "sec-kill-tab-change".equals(event.key)) {
            // For these two keys, data must be a RoundListBean; the cast fails on anything else.
            SpikeProductResp.RoundListBean data = (SpikeProductResp.RoundListBean) event.data;
            products.clear();
            // In round state 2, extra products from data3 go first when it is an ArrayList.
            // Example: data3 holds 2 items and the round lists 5, so products holds 7, and
            // positions 0 and 1 are the extras.
            if (data.getRoundState() == 2) {
                if (event.data3 instanceof ArrayList) {
                    products.addAll((ArrayList)event.data3);
                }
            }
            products.addAll(data.getProductList());
            round = data;
            // The first event attaches a new adapter; later ones pass the refilled list through
            // setDatas. updateUI redraws the items either way.
            if (adapter == null) {
                adapter = getAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.setDatas(products);
            }
            listView.updateUI();
            // data2 may be null; bindRoundData then hides the resource image and tracks nothing
            // for it.
            resourceKeyBean = (SpikeProductResp.ResourceKeyListBean) event.data2;
            bindRoundData(data, resourceKeyBean);
        }
    }

    /**
     * Not sticky, so only events posted while the view is registered count. event.data must be an
     * Integer index into the current products list; the exposure is tracked with that product's
     * scm.
     */
    @Subscribe
    public void showEvent(JsonEvent event) {
        if (event == null)
            return;
        if ("KEY_SEC_KILL_SHOW".equals(event.key)) {
            int position = (int)event.data;
            SpikeProductResp.RoundListBean.ProductListBean bean = products.get(position);
            PontosTraceUtils.trackExposureWithName(this, cell, position, bean.scm);
        }
    }

    /**
     * The adapter holds the shared products list, and onBind casts each item to a ProductListBean.
     */
    private NestFullListViewAdapter getAdapter() {
        return new NestFullListViewAdapter(R.layout.pontos_sec_kill_content_item, products) {

            @Override
            public void onBind(int pos, Object bean, NestFullViewHolder holder) {
                bindItem(pos, (SpikeProductResp.RoundListBean.ProductListBean) bean, holder);
            }

            // Round states 1 and 2 show the buy or sold-out button with sales progress; states 3
            // and 4 show the remind or cancel-remind button and hide progress. Any other state
            // value changes none of these views. Both branches for states 1 and 2 run the same
            // steps.
            public void bindItem(final int pos, final SpikeProductResp.RoundListBean.ProductListBean roundBean,
                    final NestFullViewHolder viewHolder) {
                final TextView progressTitle = (TextView) viewHolder.getView(R.id.progress_txt);
                final ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.progress_bar);
                final TextView spikeBtnAlert = (TextView) viewHolder.getView(R.id.spike_btn_alert);
                final TextView spikeBtn = (TextView) viewHolder.getView(R.id.spike_btn);
                final ImageView productImage = (ImageView) viewHolder.getView(R.id.spike_product_list_image);
                final TextView profitMoney = (TextView) viewHolder.getView(R.id.spike_product_list_profit_money);
                final TextView profit_money_put = (TextView) viewHolder.getView(R.id.spike_product_list_profit_money_put);
                final TextView spikeTitle = (TextView) viewHolder.getView(R.id.spike_title);
                final TextView spikeSubTitle = (TextView) viewHolder.getView(R.id.spike_subtitle);
                final TextView spikeCurrentPrice = (TextView) viewHolder.getView(R.id.spike_product_list_current_price);
                final TextView spikeDiscount = (TextView) viewHolder.getView(R.id.spike_product_list_discount);
                final TextView spikeOldPrice = (TextView) viewHolder.getView(R.id.spike_product_list_old_price);
                if (round.getRoundState() == 1) {
                    if (roundBean.getIsEmpty()) {
                        showSoldOutState(spikeBtn, spikeBtnAlert);
                    } else {
                        showGoBuyState(spikeBtn, spikeBtnAlert);
                    }
                    if (!roundBean.getIsEmpty()) {
                        viewHolder.getView(R.id.is_over).setVisibility(View.GONE);
                        viewHolder.getView(R.id.v_sold_out_bg).setVisibility(View.GONE);
                        // Example: soldPercent 35 gives the text "已抢35%" and a bar progress of 35.
                        progressTitle.setText("已抢" + roundBean.getSoldPercent() + "%");
                        progressTitle.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(roundBean.getSoldPercent());
                    } else {
                        viewHolder.getView(R.id.is_over).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.v_sold_out_bg).setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Sold out: the bar is hidden and the text shows the rush-sale count, for
                        // example 200 gives "200件已抢完啦".
                        progressTitle.setText(roundBean.getRushSaleCount() + "件已抢完啦");
                        progressTitle.setVisibility(View.VISIBLE);
                    }
                } else if (round.getRoundState() == 2) {
                    if (roundBean.getIsEmpty()) {
                        showSoldOutState(spikeBtn, spikeBtnAlert);
                    } else {
                        showGoBuyState(spikeBtn, spikeBtnAlert);
                    }
                    if (!roundBean.getIsEmpty()) {
                        viewHolder.getView(R.id.is_over).setVisibility(View.GONE);
                        viewHolder.getView(R.id.v_sold_out_bg).setVisibility(View.GONE);
                        progressTitle.setText("已抢" + roundBean.getSoldPercent() + "%");
                        progressTitle.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(roundBean.getSoldPercent());
                    } else {
                        viewHolder.getView(R.id.is_over).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.v_sold_out_bg).setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        progressTitle.setText(roundBean.getRushSaleCount() + "件已抢完啦");
                        progressTitle.setVisibility(View.VISIBLE);
                    }
                } else if (round.getRoundState() == 3 || round.getRoundState() == 4) {
                    // subStatus true means the user has already subscribed, so the button offers
                    // to cancel the reminder.
                    if (!roundBean.isSubStatus()) {
                        showRemindState(spikeBtn, spikeBtnAlert);
                    } else {
                        showCancelRemindState(spikeBtn, spikeBtnAlert);
                    }
                    viewHolder.getView(R.id.is_over).setVisibility(View.GONE);
                    viewHolder.getView(R.id.v_sold_out_bg).setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    progressTitle.setVisibility(View.GONE);
                }
                // 绑定产品标签
                bindProductLabel(roundBean,viewHolder);
                // The tag holds the list position; actionClickListener reads it back to find the
                // bean and decide between opening the link and toggling the subscription.
                spikeBtnAlert.setTag(pos);
                spikeBtn.setTag(pos);
                spikeBtn.setOnClickListener(actionClickListener);
                spikeBtnAlert.setOnClickListener(actionClickListener);
                PontosUtils.loadImage(getContext(), productImage, roundBean.recommendImageUrl, smallRoundOptions);
                spikeTitle.setText(roundBean.getProductName());


                // 秒杀封面显示调整
                if (round.getRoundState() == 2 && roundBean.isPut) {
                    spikeSubTitle.setVisibility(View.GONE);
                    viewHolder.getView(R.id.rl_fisrt_recommed).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_operation_text, roundBean.getProductSubtitle());
                    viewHolder.setText(R.id.tv_tag_title, roundBean.operationalText);
                    profitMoney.setVisibility(View.GONE);
                    if (LoginFacade.getLoginState() > 0 && !TextUtils.isEmpty(roundBean.getCashBackAmount())) {
                        profit_money_put.setVisibility(View.VISIBLE);
                        profit_money_put.setText(PontosUtils.buildPriceSpan(getContext(), "¥ " + roundBean.getCashBackAmount(), 10, 10));
                    } else {
                        profit_money_put.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.getView(R.id.rl_fisrt_recommed).setVisibility(View.GONE);
                    profit_money_put.setVisibility(View.GONE);
                    spikeSubTitle.setVisibility(View.VISIBLE);
                    spikeSubTitle.setText(roundBean.getProductSubtitle());
                    if (LoginFacade.getLoginState() > 0 && !TextUtils.isEmpty(roundBean.getCashBackAmount())) {
                        profitMoney.setVisibility(View.VISIBLE);
                        profitMoney.setText(PontosUtils.buildPriceSpan(getContext(), "¥ " + roundBean.getCashBackAmount(), 10, 10));
                    } else {
                        profitMoney.setVisibility(View.GONE);
                    }
                }


                // Style 0 gives white text and style 1 gives red text, each on its own background;
                // any other value keeps whatever color and background the view had before.
                if (roundBean.getDiscountStyle() == 0) {
                    spikeDiscount.setTextColor(Color.parseColor("#ffffff"));
                    spikeDiscount.setBackground(getContext().getResources().getDrawable(R.drawable.pontos_hhmall_icon_spike_discount2));
                } else if (roundBean.getDiscountStyle() == 1) {
                    spikeDiscount.setTextColor(Color.parseColor("#ffff2d2d"));
                    spikeDiscount.setBackground(getContext().getResources().getDrawable(R.drawable.pontos_hhmall_icon_spike_discount));
                }
                spikeDiscount.setText(roundBean.getDiscountStr());
                // The suggested price is formatted with the pontos_money string and struck through
                // over its whole length. An empty value clears the text, so a reused row does not
                // keep an earlier price.
                if (!TextUtils.isEmpty(roundBean.suggestPriceStr)) {
                    String originPrice = getContext().getString(R.string.pontos_money, roundBean.suggestPriceStr);
                    SpannableString oringinSpannable = new SpannableString(originPrice);
                    oringinSpannable.setSpan(new StrikethroughSpan(), 0, oringinSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spikeOldPrice.setText(oringinSpannable);
                } else {
                    spikeOldPrice.setText("");
                }
                spikeCurrentPrice.setText(PontosUtils.buildPriceSpan(getContext(), roundBean.secKillPriceStr, 12, 12));
                // Image and text area share productClickListener, which reads this position tag.
                viewHolder.getView(R.id.fl_image).setTag(pos);
                viewHolder.getView(R.id.ll_text_layout).setTag(pos);
                viewHolder.getView(R.id.fl_image).setOnClickListener(productClickListener);
                viewHolder.getView(R.id.ll_text_layout).setOnClickListener(productClickListener);
                // Exposure type is 4 for placed items and 3 for the rest, with the same JSON
                // params that the click tracking builds.
                PontosTraceUtils.trackExposureDetail(viewHolder.getConvertView(), cell,
                        roundBean.isPut ? 4 : 3, pos, roundBean.scm,
                        buildTrackParams(roundBean, round));
            }
        };
    }

    /**
     * 绑定产品标签
     */
    private void bindProductLabel(SpikeProductResp.RoundListBean.ProductListBean roundBean, NestFullViewHolder viewHolder) {
        // A label shows only for placed items with a non-empty labelType. The switch compares
        // exact strings, so a value outside the listed cases, including one that differs only in
        // case, hides the label.
        if (roundBean.isPut && !TextUtils.isEmpty(roundBean.labelType)) {
            viewHolder.getView(R.id.iv_product_label).setVisibility(View.VISIBLE);
            ImageView ivProductLabel = (ImageView) viewHolder.getView(R.id.iv_product_label);
            switch (roundBean.labelType) {
                case "Origin_Supply":
                    ivProductLabel.setBackground(getResources().getDrawable(R.drawable.pontos_origin_supply));
                    break;
                case "Factory_Selection":
                    ivProductLabel.setBackground(getResources().getDrawable(R.drawable.pontos_factory_selection));
                    break;
                case "Supermarket_Selection":
                    ivProductLabel.setBackground(getResources().getDrawable(R.drawable.pontos_supermarket_selection));
                    break;
                case "Cargo_Selection":
                    ivProductLabel.setBackground(getResources().getDrawable(R.drawable.pontos_cargo_selection));
                    break;
                case "Product_Manufacturing":
                    ivProductLabel.setBackground(getResources().getDrawable(R.drawable.pontos_product_manufacturing));
                    break;
                case "Today_Explosive":
                    ivProductLabel.setBackground(getResources().getDrawable(R.drawable.pontos_today_explosive));
                    break;
                case "Week_New":
                    ivProductLabel.setBackground(getResources().getDrawable(R.drawable.pontos_weex_new));
                    break;
                default:
                    viewHolder.getView(R.id.iv_product_label).setVisibility(View.GONE);
                    break;
            }
        } else {
            viewHolder.getView(R.id.iv_product_label).setVisibility(View.GONE);
        }
    }

    /**
     * The round parameter hides the field of the same name. Only state 2 starts the countdown:
     * endTime is read as epoch milliseconds and today's time is subtracted, so an end 90,000 ms
     * from now gives start(90000). The end listener leads to onEnd.
     */
    public void bindRoundData(SpikeProductResp.RoundListBean round, SpikeProductResp.ResourceKeyListBean resourceKey) {
        if (round == null) {
            return;
        }
        Logger.e("tag", "lazyLoadData setViewForPosition" + position);
        String endTime = round.getEndTime();
        if (round.getRoundState() == 2) {
            long millis = Formatter2.toLong(endTime);
            long milliSec = millis - System.currentTimeMillis();
            countdownView.start(milliSec);
            countdownView.setOnCountdownEndListener(this);
        }

        // The image shows only for a state 2 round with a resource entry, but the exposure below
        // is tracked whenever the entry exists, even when the image is hidden.
        if (resourceKey != null && round.getRoundState() == 2) {
            resourceKeyImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(resourceKey.getImgUrl()).apply(roundOptions)
                    .into(resourceKeyImage);
            resourceKeyImage.setOnClickListener(resourceKeyClickListener);
        } else {
            resourceKeyImage.setVisibility(View.GONE);
        }
        if (resourceKey != null) {
            PontosTraceUtils.trackExposureWithIndex(resourceKeyImage, cell, 1, -1, resourceKey.scm);
        }
        Logger.d("tag", "设置完adapter");
    }

    /**
     * Opens the link of the stored resourceKeyBean. The image gets this listener only when a
     * resource entry exists, so the field has been set by then.
     */
    PontosOnNoDoubleClickListener resourceKeyClickListener = new PontosOnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            UrlRouter.open(getContext(), resourceKeyBean.getLinkUrl());
        }
    };

    /**
     * States 1 and 2 open the product link. States 3 and 4 toggle the reminder: flag 0
     * unsubscribes an item already subscribed, and flag 1 subscribes it.
     */
    PontosOnNoDoubleClickListener actionClickListener = new PontosOnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            int position = (int) v.getTag();
            // The size check skips a tag left over from a larger list after changeTab refilled
            // products with fewer items.
            if (round != null && products != null && products.size() > position) {
                final SpikeProductResp.RoundListBean.ProductListBean roundBean = products.get(position);
                if (round.getRoundState() == 1 || round.getRoundState() == 2) {
                    UrlRouter.open(getContext(), roundBean.linkUrl);
                } else if (round.getRoundState() == 3 || round.getRoundState() == 4) {
                    requestSubscribe(roundBean.getScRoundId(), roundBean.getProductId(), roundBean.isSubStatus() ? 0 : 1, position);
                }
            }
        }
    };

    /**
     * Tracks the click with type 3 for placed items and 4 for the rest, then opens the product
     * link.
     */
    PontosOnNoDoubleClickListener productClickListener = new PontosOnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            int position = (int) v.getTag();
            if (round != null && products.size() > position) {
                SpikeProductResp.RoundListBean.ProductListBean roundBean = products.get(position);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", PontosSecKillView.this.position);
                    jsonObject.put("productId", roundBean.getProductId());
                } catch (JSONException e) {

                }
                PontosTraceUtils.trackClickEvent(cell, roundBean.isPut ? 3 : 4, position, roundBean.scm,
                        buildTrackParams(roundBean, round));
                UrlRouter.open(getContext(), roundBean.linkUrl);
            }
        }
    };

    /**
     * Keeps the cell for all tracking calls and hands clicks on the whole view to the cell, which
     * Tangram uses as a click listener.
     */
    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
        this.setOnClickListener(cell);
    }

    /**
     * EventBus throws when the same subscriber registers twice, so the check lets repeated binds
     * run safely; registering also delivers the sticky tab event to changeTab.
     */
    @Override
    public void postBindView(BaseCell cell) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * After this, unbound views get no events. EventBus keeps the sticky event, so the next bind
     * delivers it again.
     */
    @Override
    public void postUnBindView(BaseCell cell) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only one of the two buttons is visible at a time: the alert button for remind, cancel and
     * sold out, and the main button for buying.
     */
    private void showCancelRemindState(TextView spikeBtn, TextView spikeBtnAlert) {
        spikeBtn.setVisibility(View.GONE);
        spikeBtnAlert.setVisibility(View.VISIBLE);
        spikeBtnAlert.setText("取消提醒");
        spikeBtnAlert.setTextColor(Color.parseColor("#54B96B"));
        spikeBtnAlert.setBackground(getContext().getResources().getDrawable(R.drawable.pontos_action_button_green_stoke));
    }

    private void showRemindState(TextView spikeBtn, TextView spikeBtnAlert) {
        spikeBtn.setVisibility(View.GONE);
        spikeBtnAlert.setVisibility(View.VISIBLE);
        spikeBtnAlert.setText("提醒我");
        spikeBtnAlert.setTextColor(getResources().getColor(R.color.lib_white));
        spikeBtnAlert.setBackground(getContext().getResources().getDrawable(R.drawable.pontos_action_button_green));
    }

    /**
     * The only state that shows the main buy button; the alert button is hidden.
     */
    private void showGoBuyState(TextView spikeBtn, TextView spikeBtnAlert) {
        spikeBtn.setTextColor(Color.WHITE);
        spikeBtn.setText("去抢购");
        spikeBtn.setBackground(getContext().getResources().getDrawable(R.drawable.pontos_go_buy));
        spikeBtn.setVisibility(View.VISIBLE);
        spikeBtnAlert.setVisibility(View.GONE);
    }

    private void showSoldOutState(TextView spikeBtn, TextView spikeBtnAlert) {
        spikeBtn.setVisibility(View.GONE);
        spikeBtnAlert.setVisibility(View.VISIBLE);
        spikeBtnAlert.setText("已抢光");
        spikeBtnAlert.setTextColor(getResources().getColor(R.color.lib_gray));
        spikeBtnAlert.setBackground(getContext().getResources().getDrawable(R.drawable.pontos_action_button_gray));
    }

    /**
     * Flag 0 calls UNSUBSCRIBE and anything else calls SUBSCRIBE. The context is cast to
     * FragmentActivity, so the view must be hosted in one or the cast throws ClassCastException.
     */
    private void requestSubscribe(int roundId, String productId, final int flag, final int index) {
        Map<String, Object> params = new HashMap<>(8);
        params.put("roundId", roundId);
        params.put("productId", Formatter2.toNumber(productId));
        params.put("flag", flag);
        params.put("bizCode", "HAOHUO");
        NetClient.request((FragmentActivity) getContext(), flag == 0 ? PontosApi.UNSUBSCRIBE : PontosApi.SUBSCRIBE, params,
                new NetCallback<Object>() {

                    @Override
                    public void onSuccess(Object result, boolean cached) {
                        // The result dialog text depends on the flag, and the dialog closes itself
                        // 2000 ms after its view is built.
                        PontosCommenDialog.getInstance().showDialog(getContext(), R.layout.pontos_dialog_remind_spike, true,
                                new PontosCommenDialog.ViewInterface() {
                                    @Override
                                    public void getChildView(View view) {
                                        TextView status = (TextView) view.findViewById(R.id.status);
                                        TextView tip = (TextView) view.findViewById(R.id.tip);
                                        if (flag == 0) {
                                            status.setText("取消成功");
                                            tip.setText("提醒已取消，您可能会抢不到哦");
                                        } else {
                                            status.setText("设置成功");
                                            tip.setText("开抢前 2分钟，通过手机推送提醒您");
                                        }
                                        view.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                PontosCommenDialog.getInstance().dismissDialog();
                                            }
                                        }, 2000L);
                                    }
                                });
                        // The local bean is updated without reloading the list: subStatus flips
                        // and subNum moves by one, and updateUI redraws the item so its button
                        // switches between remind and cancel.
                        if (flag == 0) {
                            products.get(index).setSubStatus(false);
                            products.get(index).setSubNum(products.get(index).getSubNum() - 1);
                        } else {
                            products.get(index).setSubStatus(true);
                            products.get(index).setSubNum(products.get(index).getSubNum() + 1);

                        }
                        listView.updateUI();
                    }

                    @Override
                    public void onError(NetError error) {
                        // On failure the bean is left unchanged and only the error message is
                        // shown.
                        ToastUtils.show(error.getErrorMessage());
                    }
                });
    }

    /**
     * Returns the nested product list, which is a LinearLayout subtype.
     */
    public LinearLayout getSecKillList() {
        return listView;
    }

    /**
     * Posts a refresh request with null data when the countdown ends; both subscribers in this
     * class ignore this key, so another subscriber has to reload the data.
     */
    @Override
    public void onEnd(PontosCountdownView view) {
        JsonEvent event = new JsonEvent("sec-kill-refresh", null);
        EventBus.getDefault().post(event);
    }

    /**
     * 构造埋点参数
     */
    private String buildTrackParams(SpikeProductResp.RoundListBean.ProductListBean bean,
            SpikeProductResp.RoundListBean round) {
        // productId goes into the JSON unquoted and the title through JSONObject.quote; %d needs
        // round.getId() to be an integer type. Example: productId "123", id 7 and a title of 场次
        // give {"productId":123,"id":7,"title":"场次"}.
        return String.format("{\"productId\":%s,\"id\":%d,\"title\":%s}", bean.getProductId(),
                round.getId(), JSONObject.quote(round.getRoundTitle()));
    }
}
