/*
 * Bottom-sheet view on a goods detail screen that lets the user pick sale attributes (a SKU) and a
 * quantity, shows that SKU's price and stock state, and reports every action through EventBus
 * events instead of acting itself. setData must come first: its first call marks the default
 * selection, appends a quantity row and builds the adapter, and later calls are accepted only for
 * the currently selected product id. Attribute clicks intersect product ids to find a new SKU,
 * refresh the shown spec through setBaseInfo and post a request event for fresh data. mSpecBean,
 * mType and mVipInfo are shared by price, stock, quantity limits and the choice of bottom buttons,
 * so setType and setVipInfo re-derive from whatever spec is current.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.detail.SaleAttributeAdapter;
import cn.prilafen.android.stages.adapter.detail.StandardAttributeAdapter;
import cn.prilafen.android.stages.bean.detail.DetailGoodsAttribute;
import cn.prilafen.android.stages.bean.detail.DetailSpecBean;
import cn.prilafen.android.stages.bean.detail.HotProductDetailBean;
import cn.prilafen.android.stages.bean.detail.SaleAttribute;
import cn.prilafen.android.stages.bean.detail.StagesDetailOutput;
import cn.prilafen.android.stages.bean.detail.StartSaleInfo;
import cn.prilafen.android.stages.commonview.FlowLayout;
import cn.prilafen.android.stages.commonview.StagesChooseCountView;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.event.StagesDetailAddCartEvent;
import cn.prilafen.android.stages.event.StagesDetailBrowserPictureEvent;
import cn.prilafen.android.stages.event.StagesDetailRequestEvent;
import cn.prilafen.android.stages.event.StagesDetailSelectEvent;
import cn.prilafen.android.stages.model.member.VipInfoBean;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.SpanBuilder;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.util.MoneyFormatUtil;
import cn.prilafen.android.stages.view.Price2View;
import cn.prilafen.android.stages.view.PriceView;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情SKU选择项
 */
public class StagesDetailSelectView extends RelativeLayout implements FlowLayout.OnItemClickListener,
        StagesChooseCountView.CurrentNumberChangedListener {

    /**
     * Add-to-cart button; it is hidden and disabled when the stock status is 3 and shown again on
     * any other status.
     */
    @BindView(R.id.tv_card_repay_btn_pay_all)
    TextView cartBtn;

    @BindView(R.id.trainDetail_tv_duration)
    TextView confirmBtn;

    /**
     * Tip shown when the chosen attribute combination resolves to no product in the spec map.
     */
    @BindView(R.id.tv_card_title)
    TextView mNoProductTipTv;

    /**
     * Direct-buy button whose text, colour and background follow the stock status set in
     * setStockStatus.
     */
    @BindView(R.id.ll_staging_bill)
    TextView confirmBuyBtn;

    /**
     * Share-buy button, the only bottom action in the share branch of setBottomBtn.
     */
    @BindView(R.id.tv_card_change)
    TextView mShareBuyTv;

    /**
     * Sheet container, resized in initView to two thirds of the screen height and pinned to the
     * bottom.
     */
    @BindView(R.id.layout_network_error)
    RelativeLayout mSelectView;

    /**
     * List of attribute rows followed by the quantity row that setData appends.
     */
    @BindView(R.id.tv_card_repay_date)
    RecyclerView mDetailSelectListRv;

    @BindView(R.id.tv_card_amount)
    TextView mStockView;

    @BindView(R.id.v_card_center)
    TextView mHaveSelectTv;

    @BindView(R.id.rl_title_bar)
    BFImageView mGoodsThumbBfiv;//商品头像

    /**
     * Two-button bottom bar, used by setBottomBtn for spec clicks when the spec has no one-period
     * option.
     */
    @BindView(R.id.tv_card_repay_btn_pay)
    View mBottomBtnLayout;

    @BindView(R.id.v_card_bg)
    Price2View pvPrice;//价格

    /**
     * Alternate bottom bar, used instead of mBottomBtnLayout when hasUnitary() is true.
     */
    @BindView(R.id.tv_bull_info)
    LinearLayout mOneBottomLayout;

    /**
     * Shown for one-period specs unless stock status is 2, where mPrivilegeRemindTip replaces it.
     */
    @BindView(R.id.ll_loan_status)
    LinearLayout mMemberLl;//会员价布局

    @BindView(R.id.tv_title_2)
    LinearLayout mPrivilegeLl;//特权价布局

    @BindView(R.id.v_card_bg2)
    TextView textReturnPrivilegeCashTip;

    @BindView(R.id.ll_delete)
    TextView textReturnCashTip;

    @BindView(R.id.guide_center_h)
    PriceView mOneMemberPrice;

    @BindView(R.id.tv_title_amount)
    PriceView mOnePrivilegePrice;

    @BindView(R.id.tv_title_periods)
    TextView mPrivilegeLabelTv;

    @BindView(R.id.tv_title_1)
    TextView mLeftBuyTv;

    @BindView(R.id.tv_logo)
    TextView mPrivilegeRemindTip;


    private static final String TAG = "StagesDetailSelectView";
    /**
     * Spec currently displayed; null until setData finds the product id in the spec map.
     */
    private DetailSpecBean mSpecBean;
    /**
     * Set by setStockStatus: 3 not sellable, 1 in stock, 2 otherwise; buyProduct and onNumberMax
     * branch on it.
     */
    private int mStockStatus;
    /**
     * Last count reported by the quantity row through onNumberChanged; stays 0 until the row
     * reports one.
     */
    private int mSelectNumber;
    /**
     * SKU id resolved from the selected attributes; cleared to empty when the combination has no
     * spec data, and used by setData to reject output for other products.
     */
    private String mSelectedProductId;
    /**
     * Private copy of the spec map keyed by product id string; replaced as a whole on each
     * accepted setData.
     */
    private Map<String, DetailSpecBean> mSpecDataMap = new HashMap<>();
    private List<String> mSelectList;// 添加选择
    /**
     * The same list object as output.attribute from the first setData, so it also holds the
     * appended quantity row, which the attribute loops skip when it has no sale values.
     */
    private List<DetailGoodsAttribute> mAttributeList;
    private int fromSource;
    private boolean fromShare;
    /**
     * Created on the first setData; null before that, which is why resetNum and setVipInfo check
     * it.
     */
    private StandardAttributeAdapter mAdapter;
    /**
     * Remaining stock copied from the spec when stock status is not 3; -1 makes getMaxNum use only
     * limitBuyNum.
     */
    private int mRemainNum;

    public final static int SPEC = 2;
    public final static int MIN_BUY_NUM = 1;
    public final static int MAX_BUY_NUM = 99;




    /**
     * Values passed to setType; they decide price, bottom buttons and what the confirm button
     * does.
     */
    public final static int TYPE_CLICK_BOTTOM_LEFT = 1;
    public final static int TYPE_CLICK_BOTTOM_RIGHT = 2;
    public final static int TYPE_CLICK_SPEC = 3;
    public final static int TYPE_CLICK_PERIOD = 4;
    public final static int TYPE_CLICK_PERIOD_SPEC = 5;
    public final static int TYPE_CLICK_SHARE = 6;

    /**
     * BOTTOM_LEFT has the same value as TYPE_CLICK_BOTTOM_LEFT, so setGoodPrice can compare it
     * with mType.
     */
    public final static int BOTTOM_LEFT = 1;
    public final static int BOTTOM_RIGHT = 3;
    private int mType;

    public StagesDetailSelectView(Context context) {
        // Delegates with null attributes so both constructors go through initView.
        this(context, null);
    }

    public StagesDetailSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout into this view, binds the annotated fields, then sizes the sheet; e.g. a
     * 1920 px screen gives a 1280 px tall sheet aligned to the parent bottom.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(StagesResources.layout.stages_view_detail_type_select, this);
        ButterKnife.bind(this);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(getContext()) * 2 / 3);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mSelectView.setLayoutParams(layoutParams);
    }

    public int getSelectNumber() {
        return mSelectNumber;
    }

    public void setFromShare(boolean fromShare) {
        this.fromShare = fromShare;
    }
    /**
     * Only changes the confirm text to the period-buy label when the spec is loanable and the type
     * is TYPE_CLICK_PERIOD_SPEC.
     */
    private boolean fromPeriod;
    public void setFromPeriod(boolean fromPeriod) {
        this.fromPeriod = fromPeriod;
    }

    /**
     * Re-runs setBaseInfo on the current spec so price, stock buttons and bottom layout follow the
     * new type; called before setData it has no spec to render.
     */
    public void setType(int type) {
        mType = type;
        setBaseInfo(mSpecBean);
    }

    private VipInfoBean mVipInfo;

    /**
     * Quantity caps depend on VIP month counts, so new bounds are pushed to the adapter; price and
     * buttons are not redrawn here.
     */
    public void setVipInfo(VipInfoBean vipInfo){
        mVipInfo =vipInfo;
        if(mAdapter != null){
            mAdapter.setNumbers(getMaxNum(),getMinNum(),getStartInfo());
        }
    }

    /**
     * Upper quantity bound, checked in priority order: no spec gives 99; right-bottom type with a
     * one-period spec gives unitaryMonthCount for real-privilege users or totalMonthCount for
     * non-VIP users; a hot-limited product gives its num; otherwise remaining stock capped by
     * limitBuyNum, e.g. remain 3 and limit 10 give 3, remain -1 gives 10.
     */
    public int getMaxNum(){
        if(mSpecBean == null){
            return MAX_BUY_NUM;
        }else if (hasReallyUnitary()&&isByPrivilegeRegion()){
            // hasReallyUnitary already proved mVipInfo non-null, so this read cannot reach a null.
            return mVipInfo.unitaryMonthCount;
        }else if(isByPrivilegeRegion()&&mSpecBean.isUnitary()&&mVipInfo != null&&(!mVipInfo.isVip())){
            return mVipInfo.totalMonthCount;
        }else if(getHotDetailBean()!= null && getHotDetailBean().hotLimitProduct){
            return getHotDetailBean().num;
        }else if(mRemainNum == -1){
            return mSpecBean.limitBuyNum;
        }else {
            return Math.min(mRemainNum, mSpecBean.limitBuyNum);
        }
    }
    /**
     * Start-sales quantity when the spec defines one, else 1.
     */
    public int getMinNum(){
        return mSpecBean!= null && mSpecBean.hasStartNum()?mSpecBean.startSalesInfo.startSalesNum :1;
    }
    public StartSaleInfo getStartInfo(){
        return mSpecBean != null?mSpecBean.startSalesInfo:null;
    }
    /**
     * Reads mSpecBean without a null check, so callers need a spec loaded first; getMaxNum tests
     * for null before reaching it.
     */
    public HotProductDetailBean getHotDetailBean() {
        return mSpecBean.limitBuyInfo;
    }


    private boolean isFirstInit = true;

    /**
     * Synchronized so concurrent deliveries cannot interleave the map refill and the first-time
     * adapter setup.
     */
    public synchronized void setData(@NonNull StagesDetailOutput output, Map<String, DetailSpecBean> data, VipInfoBean vipInfo) {
        if (output.attribute == null){
            return;
        }
        String productId = output.baseInfo != null ? output.baseInfo.productId : "";
        // After the first call, output for any product other than the selected SKU is dropped
        // unchanged.
        if (!isFirstInit && !productId.equals(mSelectedProductId)) {
            return;
        }

        // Clear then copy, so specs absent from the new map stop being selectable.
        mSpecDataMap.clear();
        if (data != null) {
            mSpecDataMap.putAll(data);
        }
        mVipInfo = vipInfo;
        //初始化base信息（普通购买、特权购买、购买一期）等
        setBaseInfo(mSpecDataMap.get(productId));

        // setBaseInfo ran above while mAttributeList and mAdapter were still null, so on the first
        // call the selected label and limits are skipped there and the adapter gets its limits at
        // setAttributes instead.
        if (isFirstInit) {
            isFirstInit = false;
            mSelectedProductId = productId;
            mAttributeList = initDefaultSelect(output.attribute, productId);
            // The quantity row is appended to the caller's list after default selection, making it
            // the last row.
            output.attribute.add(getNumberChooseItem());
            mAdapter = new StandardAttributeAdapter(getContext(), this, this);
            // Stable ids let the RecyclerView keep row views across adapter updates.
            mAdapter.setHasStableIds(true);
            mDetailSelectListRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mDetailSelectListRv.setAdapter(mAdapter);
            mAdapter.setAttributes(output.attribute,getMaxNum(),getMinNum(),getStartInfo());
        }
    }

    /**
     * Pushes current min, max and start-sales info to the adapter; no-op before the adapter
     * exists.
     */
    private void resetNum(){
        if(mAdapter!=null){
            mAdapter.setNumbers(getMaxNum(),getMinNum(),getStartInfo());
        }
    }

    /**
     * setStockStatus runs first because it refreshes mRemainNum, which the limits pushed through
     * resetNum depend on; image and price need a non-null spec.
     */
    private void setBaseInfo(DetailSpecBean bean) {
        mSpecBean = bean;
        setStockStatus();//设置充足、不足、无货等状态
        initSelectStringList();
        if (mSpecBean != null) {
            setProductImage(mSpecBean.imgPath);
            //设置商品价格
            setGoodPrice();
        }
    }

    /**
     * Seckill price with its icon takes precedence; otherwise the one-period direct-buy price is
     * shown only for the left-bottom type with a real-privilege VIP and a one-period spec, and the
     * normal sales price in all other cases.
     */
    private void setGoodPrice(){
        pvPrice.setVisibility(View.VISIBLE);
        textReturnPrivilegeCashTip.setVisibility(View.GONE);
        textReturnCashTip.setVisibility(View.GONE);
        if(mSpecBean.inSecKill()){
            pvPrice.setText(PriceFormatter.formatPriceStr(mSpecBean.secKillPriceStr));
            pvPrice.setIconVisibility(VISIBLE);
            pvPrice.setIconImageDrawable(getContext().getResources().getDrawable(StagesResources.drawable.stages_price_sec_kill_spec));
        }else {
            if ((BOTTOM_LEFT == mType) && mVipInfo != null && mVipInfo.hasReallyPrivilege() && (mSpecBean.unitaryInfo != null && mSpecBean.unitaryInfo.isUnitary)){
                    pvPrice.setText(PriceFormatter.formatPrice(mSpecBean.unitaryDirectBuyPrice));
                    pvPrice.setIconVisibility(View.GONE);
            }else {
                pvPrice.setText(PriceFormatter.formatPriceStr(mSpecBean.salesPriceStr));
                pvPrice.setIconVisibility(View.GONE);
            }
        }
    }

    private boolean isVip() {
        return mVipInfo != null && mVipInfo.isVip();
    }

    /**
     * Both period types; setBottomBtn uses it to keep period flows out of the share layout.
     */
    private boolean isPeriodType() {
        return mType == TYPE_CLICK_PERIOD_SPEC||mType == TYPE_CLICK_PERIOD;
    }
    /**
     * isPeriodSpec and isPeriodSpecWithoutLoanInfo split TYPE_CLICK_PERIOD_SPEC by loanable, so
     * every period-spec case lands in exactly one of the two setBottomBtn branches.
     */
    private boolean isPeriodSpec() {
        return mType == TYPE_CLICK_PERIOD_SPEC&&mSpecBean!=null&&mSpecBean.loanable;
    }
    private boolean isPeriod() {
        return mSpecBean!=null&&mSpecBean.loanable;
    }
    private boolean isPeriodSpecWithoutLoanInfo() {
        return mType == TYPE_CLICK_PERIOD_SPEC&&(mSpecBean==null||!mSpecBean.loanable);
    }

    /**
     * Left-buy text is reset on every refresh, even when no spec is present.
     */
    private void setStockStatus() {
        mLeftBuyTv.setText(getContext().getString(StagesResources.string.stages_detail_buy_directly));
        if (mSpecBean != null) {
            if (TextUtils.isEmpty(mSpecBean.remainNumDesc)) {
                mStockView.setVisibility(GONE);
            } else {
                mStockView.setVisibility(VISIBLE);
                mStockView.setText(mSpecBean.remainNumDesc);
            }
            // Not sellable unless both supplierSaleStatus is 1 and status is 4; in that case
            // stockStateId is never consulted.
            boolean lackStock = !((mSpecBean.supplierSaleStatus == 1) && (mSpecBean.status == 4));
            if (lackStock) {
                // 3缺货，不可销售
                mStockStatus = 3;
            } else if (mSpecBean.stockStateId == 33 || mSpecBean.stockStateId == 39 || mSpecBean.stockStateId == 40) {
                // 1有货,op33所在区域暂无货(所在区域配送范围内) ,op39全部暂时暂无货 op40所在区域已售空(所在区域配送范围内)
                mStockStatus = 1;
            } else {
                // 其他 2省份相关（上架缺货登记+上架超卖）
                mStockStatus = 2;
            }
            // The not-sellable branch leaves mRemainNum, the quantity limits and the bottom layout
            // as the previous spec set them.
            if (3 == mStockStatus) {
                cartBtn.setVisibility(View.INVISIBLE);
                cartBtn.setEnabled(false);
                confirmBuyBtn.setText(StagesResources.string.stages_goods_no_sale);
                confirmBuyBtn.setTextColor(ContextCompat.getColor(getContext(), StagesResources.color.stages_gray_d3d3d3));
                confirmBuyBtn.setBackgroundResource(StagesResources.drawable.stages_bg_shape_40_solid_gray);
            } else {
                // Copies remaining stock before resetNum so getMaxNum sees the new spec's value.
                mRemainNum =mSpecBean.remainNum;
                resetNum();
                //加入购物车
                cartBtn.setVisibility(VISIBLE);
                cartBtn.setEnabled(true);
                // Exposure tracking for the cart and buy buttons fires on every non-3 refresh,
                // including type changes.
                StatHelper.trackEventByTypeValued("201070500100160000", 1, getContext().getString(StagesResources.string.stages_static_bottom_spec_add_car), TextViewUtil.toJsonPair("productId", mSelectedProductId));
                //立即购买分期
                confirmBuyBtn.setVisibility(VISIBLE);
                StatHelper.trackEventByTypeValued("201070500100170000", 1, getContext().getString(StagesResources.string.stages_static_bottom_spec_imm_buy), TextViewUtil.toJsonPair("productId", mSelectedProductId));
                //有货
                if (1 == mStockStatus) {
                    String text = mSpecBean.inSecKill()?getContext().getString(StagesResources.string.stages_buy_second):getContext().getString(StagesResources.string.stages_buy_immediately);
                    confirmBuyBtn.setText(text);
                    confirmBuyBtn.setTextColor(ContextCompat.getColor(getContext(), StagesResources.color.white));
                    confirmBuyBtn.setBackgroundResource(StagesResources.drawable.stages_bg_pink_btn_40);
                    mShareBuyTv.setBackgroundResource(StagesResources.drawable.stages_bg_pink_btn_100);
                    // Share price text is built only for shareable products opened from a share,
                    // with the share amount enlarged to size 16.
                    if (mSpecBean.isShareProductAndSwitchOn() && fromShare) {
                        SpannableStringBuilder shareText = SpanBuilder.create(getContext().getString(StagesResources.string.stages_detail_share_buy_1_1))
                                .append(" ").append(PriceFormatter.formatPrice(mSpecBean.shareBuyInfo.shareMoney)).textSize(16).append(getContext().getString(StagesResources.string.stages_detail_share_buy_2)).build();
                        mShareBuyTv.setText(shareText);
                    }
                    confirmBtn.setText(getContext().getString(StagesResources.string.stages_app_confirm));
                    confirmBtn.setTextColor(ContextCompat.getColor(getContext(), StagesResources.color.stages_black_2));
                    confirmBtn.setBackgroundResource(StagesResources.drawable.stages_bg_red_gradient_btn_46);
                    if(fromPeriod && isPeriod() && mType == TYPE_CLICK_PERIOD_SPEC){
                        confirmBtn.setText(getContext().getString(StagesResources.string.stages_detail_buy_period_buy));
                    }
                } else if (2 == mStockStatus) {//缺货登记
                    confirmBuyBtn.setText(StagesResources.string.stages_goods_arrive_notice);
                    confirmBuyBtn.setTextColor(ContextCompat.getColor(getContext(), StagesResources.color.white));
                    confirmBuyBtn.setBackgroundResource(StagesResources.drawable.stages_bg_shape_40_stroke_red);
                    // In the restock-notice state, only the left-bottom type keeps a normal
                    // confirm button.
                    if(TYPE_CLICK_BOTTOM_LEFT != mType){
                        confirmBtn.setText(StagesResources.string.stages_goods_arrive_notice);
                        confirmBtn.setTextColor(ContextCompat.getColor(getContext(), StagesResources.color.white));
                        confirmBtn.setBackgroundResource(StagesResources.drawable.stages_bg_shape_40_stroke_red);
                    }else {
                        confirmBtn.setText(getContext().getString(StagesResources.string.stages_app_confirm));
                        confirmBtn.setTextColor(ContextCompat.getColor(getContext(), StagesResources.color.stages_black_2));
                        confirmBtn.setBackgroundResource(StagesResources.drawable.stages_bg_red_gradient_btn_46);
                    }
                    mShareBuyTv.setTextColor(ContextCompat.getColor(getContext(), StagesResources.color.white));
                    mShareBuyTv.setBackgroundResource(StagesResources.drawable.stages_bg_shape_40_stroke_red);
                    mShareBuyTv.setText(StagesResources.string.stages_goods_arrive_notice);

                }
                // One-period specs hide the per-period prices; member and privilege rows show
                // unless stock status is 2, where the remind tip shows instead.
                if (mSpecBean.isUnitary()) {
                    mOneMemberPrice.setVisibility(GONE);
                    mOnePrivilegePrice.setVisibility(GONE);
                    setVisibility(mMemberLl, 2 != mStockStatus);
                    setVisibility(mPrivilegeLl, 2 != mStockStatus);
                    setVisibility(mPrivilegeRemindTip, 2 == mStockStatus);
                }
                setBottomBtn();
            }

        }
    }

    /**
     * Overload taking a view and a flag, distinct from View.setVisibility(int) used on this view
     * itself.
     */
    private void setVisibility(View view , boolean isVisible){
        view.setVisibility(isVisible?VISIBLE:GONE);
    }

    /**
     * Picks one of three bottom configurations and anchors the list above it; addRule on ABOVE
     * replaces the previous anchor, and a type matching no branch (e.g. TYPE_CLICK_SHARE) leaves
     * visibility as it was.
     */
    private void setBottomBtn(){
        Logger.log(TAG, "mType = " + mType);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) (mDetailSelectListRv.getLayoutParams());
        // Share layout only for shareable products opened from a share, with no one-period option
        // and not in a period flow.
        if (mSpecBean.isShareProductAndSwitchOn() && fromShare && !hasUnitary()&& !isPeriodType()) {
            //从分享出来
            mBottomBtnLayout.setVisibility(GONE);
            mOneBottomLayout.setVisibility(GONE);
            mShareBuyTv.setVisibility(VISIBLE);
            confirmBtn.setVisibility(GONE);
            layoutParams.addRule(RelativeLayout.ABOVE, StagesResources.id.tv_share_buy_spec);
        } else if (TYPE_CLICK_BOTTOM_LEFT == mType || TYPE_CLICK_BOTTOM_RIGHT == mType || TYPE_CLICK_PERIOD == mType||isPeriodSpec()) {
            mBottomBtnLayout.setVisibility(GONE);
            mOneBottomLayout.setVisibility(GONE);
            mShareBuyTv.setVisibility(GONE);
            confirmBtn.setVisibility(VISIBLE);
            StatHelper.trackEventByTypeValued("201070500100180000", 1, getContext().getString(StagesResources.string.stages_static_bottom_spec_confirm), TextViewUtil.toJsonPair("productId", mSelectedProductId));
            layoutParams.addRule(RelativeLayout.ABOVE, StagesResources.id.tv_confirm);
        } else if (TYPE_CLICK_SPEC == mType || isPeriodSpecWithoutLoanInfo()) {
            if (hasUnitary()) {
                mBottomBtnLayout.setVisibility(GONE);
                mOneBottomLayout.setVisibility(VISIBLE);
                layoutParams.addRule(RelativeLayout.ABOVE, StagesResources.id.rl_select_bottom_one);
            } else {
                mBottomBtnLayout.setVisibility(VISIBLE);
                mOneBottomLayout.setVisibility(GONE);
                layoutParams.addRule(RelativeLayout.ABOVE, StagesResources.id.rl_select_bottom);
            }
            mShareBuyTv.setVisibility(GONE);
            confirmBtn.setVisibility(GONE);
        }
    }

    /**
     * Product ids are stored as doubles, so the SKU id is parsed to compare, e.g. "12345" becomes
     * 12345.0; an unparsable id becomes 0.0. Each value's flag is rewritten, so any value listing
     * the SKU is selected and every other value is cleared.
     */
    private List<DetailGoodsAttribute> initDefaultSelect(List<DetailGoodsAttribute> list, String defaultSkuId) {
        if (!CollectionUtils.isEmpty(list)) {
            boolean hasDefaultSelect = false;
            for (DetailGoodsAttribute attribute : list) {
                if (attribute != null && !CollectionUtils.isEmpty(attribute.saleAttrList)) {
                    for (SaleAttribute item : attribute.saleAttrList) {
                        if (item != null && item.productIds != null) {
                            item.isSelected = item.productIds.contains(Formatter2.parseDouble(defaultSkuId, 0.0));
                            if (item.isSelected && !hasDefaultSelect) {
                                hasDefaultSelect = true;
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Ordered intersection of two id lists, keeping the order and duplicates of the first, e.g.
     * [1,2,3] and [2,3,4] give [2,3].
     */
    private List<Double> getSameProductIds(List<Double> values, List<Double> value2s) {
        List<Double> list = new ArrayList<>();
        for (Double str : values) {
            if (value2s.contains(str)) {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * 根据各属性已选项的商品ID求交集，得到对应的商品ID
     */
    private String getSelectedProductId(List<DetailGoodsAttribute> attributeList, SaleAttribute item) {
        // Empty inputs resolve to no product, which onItemClick turns into the no-product tip.
        if (CollectionUtils.isEmpty(attributeList) || item == null || CollectionUtils.isEmpty(item.productIds)) {
            return "";
        }
        // Starts from the clicked value's ids; that value was already marked selected, so its own
        // attribute intersects with itself.
        List<Double> list = new ArrayList<>();
        list.addAll(item.productIds);
        boolean isFindPid = true;
        for (DetailGoodsAttribute attribute : attributeList) {
            if (attribute == null || CollectionUtils.isEmpty(attribute.saleAttrList)) {
                continue;
            }
            if (!isFindPid) {
                break;
            }
            // Each attribute must narrow the candidates through its first selected value that
            // overlaps; if none does, the next attribute stops the loop and an empty id is
            // returned.
            isFindPid = false;
            for (SaleAttribute value : attribute.saleAttrList) {
                if (value.isSelected) {
                    List<Double> productIds = getSameProductIds(list, value.productIds);
                    if (!CollectionUtils.isEmpty(productIds)) {
                        list.clear();
                        list.addAll(productIds);
                        isFindPid = true;
                        break;
                    }
                }
            }
        }
        // The first surviving id becomes the map key, e.g. colour ids [101,102] and selected size
        // ids [102,103] leave [102]; the double goes through BigDecimal and
        // MoneyFormatUtil.FORMAT.
        return (!isFindPid || list.isEmpty()) ? "" : MoneyFormatUtil.FORMAT.format(new BigDecimal(list.get(0)));
    }

    /**
     * Collects the first selected value of each attribute for the "selected" label; does nothing
     * until mAttributeList is set by the first setData.
     */
    private void initSelectStringList() {
        if (!CollectionUtils.isEmpty(mAttributeList)) {
            if (mSelectList == null) {
                mSelectList = new ArrayList<>();
            } else {
                mSelectList.clear();
            }
            for (DetailGoodsAttribute attribute : mAttributeList) {
                if (attribute != null && !CollectionUtils.isEmpty(attribute.saleAttrList)) {
                    for (SaleAttribute item : attribute.saleAttrList) {
                        if (item != null && item.isSelected) {
                            mSelectList.add(item.saleValue);
                            break;
                        }
                    }
                }
            }
            String selectName = MoneyFormatUtil.join(mSelectList, ",");
            // The last character of the joined text is dropped before display; text shorter than
            // two characters leaves the old label.
            if (selectName.length() > 1) {
                mHaveSelectTv.setText(getContext().getString(StagesResources.string.stages_have_select_with_title,
                        selectName.substring(0, selectName.length() - 1)));
            }
        }

    }

    /**
     * Synthetic row carrying only a name; it has no sale values, so attribute loops skip it.
     */
    private DetailGoodsAttribute getNumberChooseItem() {
        DetailGoodsAttribute attribute = new DetailGoodsAttribute();
        attribute.saleName = getContext().getString(StagesResources.string.stages_number);
        return attribute;
    }

    private void setProductImage(String url) {
        mGoodsThumbBfiv.setGenericDraweeViewWithParas(5, 0, "centerCrop", 0, 0, "centerCrop");
        mGoodsThumbBfiv.setImageURL(url);
        // A new listener replaces the old one on each refresh; clicks only post an event for the
        // host to open picture browsing.
        mGoodsThumbBfiv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBus.getDefault().post(new StagesDetailBrowserPictureEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @OnClick({2131755559, 2131757204, 2131757205, 2131757217, 2131757216, 2131755922, 2131757222, 2131757219,
            2131757225, 2131757226})
    public void onViewClicked(View v) {
        // Independent id checks; each id matches at most one branch.
        int id = v.getId();
        // Closing hides the sheet and still reports the current count so the host can keep it.
        if (id == StagesResources.id.iv_close || id == StagesResources.id.rl_select_root) {
            setVisibility(GONE);
            StagesDetailSelectEvent event = new StagesDetailSelectEvent(9, false);
            event.selectNumber = mSelectNumber;
            EventBus.getDefault().post(event);
        }
        if (id == StagesResources.id.tv_confirm_to_buy ) {
            StatHelper.trackEventByTypeValued("201070500100170000", 2, getContext().getString(StagesResources.string.stages_static_bottom_spec_imm_buy), TextViewUtil.toJsonPair("productId", mSelectedProductId));
            // Hot-limited products with nothing left are stopped here with their own message
            // before buyProduct runs.
            if(getHotDetailBean() != null && getHotDetailBean().isLimitProductAndNoRemain()){
                ToastUtils.show(getContext(),getHotDetailBean().message);
                return;
            }
            buyProduct(false);

        }
        if (id == StagesResources.id.tv_cart) {
            StatHelper.trackEventByTypeValued("201070500100160000", 2, getContext().getString(StagesResources.string.stages_static_bottom_spec_add_car), TextViewUtil.toJsonPair("productId", mSelectedProductId));
            addProductToCart();
        }
        if (id == StagesResources.id.tv_confirm) {
            StatHelper.trackEventByTypeValued("201070500100180000", 2, getContext().getString(StagesResources.string.stages_static_bottom_spec_confirm), TextViewUtil.toJsonPair("productId", mSelectedProductId));
            // Left-bottom confirm buys when a one-period option exists and adds to cart otherwise;
            // right-bottom buys with one-period payment only when available; other types only
            // record the click.
            if(TYPE_CLICK_BOTTOM_LEFT == mType) {
                if(hasUnitary()){
                    buyProduct(false);
                }else {
                    addProductToCart();
                }
            }else if (TYPE_CLICK_BOTTOM_RIGHT == mType) {
                buyProduct(hasUnitary());
            }else if(TYPE_CLICK_PERIOD_SPEC == mType||TYPE_CLICK_PERIOD == mType){
                buyProduct(false);
            }
        }
        if (id == StagesResources.id.ll_member_buy_one) {//非会员，购买一期
            buyProduct(false);
        }
        if (id == StagesResources.id.ll_privilege_buy_one) {//会员用户，购买一期
            // Passes true, so buyProduct reads mVipInfo counts and needs a non-null VIP info.
            buyProduct(true);
        }
        if (id == StagesResources.id.tv_remind_privilege_one) {//提醒，一期仅限特权用户购买提示框
            ToastUtils.show(getContext(),getContext().getString(StagesResources.string.stages_goods_arrive_notice_toast));
        }
        if (id == StagesResources.id.tv_share_buy_spec) {
            // An empty id means the current combination matched no product.
            if(TextUtils.isEmpty(mSelectedProductId)){
                ToastUtils.show(getContext(), StagesResources.string.stages_detail_product_not_valid);
            }else {
                StagesDetailSelectEvent event = new StagesDetailSelectEvent(13, false);
                EventBus.getDefault().post(event);
            }
        }

    }

    /**
     * Every branch needs a resolved SKU; only stock status 1 posts a purchase, status 2 shows the
     * restock toast.
     */
    private void buyProduct(boolean isImmPay) {
        if (TextUtils.isEmpty(mSelectedProductId)) {
            ToastUtils.show(getContext(), StagesResources.string.stages_detail_product_not_valid);
        } else {
            if (1 == mStockStatus) {
                if (mSpecBean.isEndUpStart()) {
                    ToastUtils.show(getContext(), getContext().getString(StagesResources.string.stages_detail_error_up_toast));
                    return;
                }
                if(mSpecBean.limitBuyInfo != null && mSpecBean.limitBuyInfo.isLimitProductAndNoRemain() ){
                        ToastUtils.show(getContext(), mSpecBean.limitBuyInfo.message);
                        return;
                }

                int selectNumber = mSelectNumber;
                // One-period payment caps the count, e.g. 5 selected with unitaryMonthCount 3
                // sends 3 and warns the user; mVipInfo must be non-null here.
                if(isImmPay){
                    if(mVipInfo.hasReallyPrivilege()){
                        selectNumber = Math.min(mSelectNumber,mVipInfo.unitaryMonthCount);
                    }else {
                        selectNumber = Math.min(mSelectNumber,mVipInfo.totalMonthCount);
                    }
                    remindUser(selectNumber,mSelectNumber);
                }
                StagesDetailSelectEvent event = new StagesDetailSelectEvent(1, false);
                // Marked as a privilege-button purchase only for the right-bottom or spec types
                // paying in one period.
                event.isPrivilegeBtnClick =(TYPE_CLICK_BOTTOM_RIGHT == mType && isImmPay)||(TYPE_CLICK_SPEC == mType && isImmPay);
                event.periodInfo = mSpecBean.periodInfo;
                event.price = mSpecBean.salesPrice;
                // Same rule as the price shown by setGoodPrice, but without the type check, so the
                // event price can differ from the displayed one for other types.
                if(mVipInfo != null && mVipInfo.hasReallyPrivilege()&&!isImmPay && mSpecBean.unitaryInfo != null && mSpecBean.unitaryInfo.isUnitary){
                    event.price = mSpecBean.unitaryDirectBuyPrice;
                }
                // Zero when the spec has no one-period info.
                event.unitaryPrice = mSpecBean.unitaryInfo!= null? mSpecBean.unitaryInfo.price:0.0F;
                event.isSecKillProduct = mSpecBean.inSecKill();
                event.secKillPriceStr = mSpecBean.secKillPriceStr;
                event.useUnitary = isImmPay;
                event.selectNumber = selectNumber;
                EventBus.getDefault().post(event);
            } else if (2 == mStockStatus) {
                ToastUtils.show(getContext(), getContext().getString(StagesResources.string.stages_goods_arrive_notice_toast));
            }else if(4 == mStockStatus){
                if(!LoginFacade.isLogin()){
                    LoginFacade.login(getContext());
                }else {
                    if(mVipInfo != null){
                        UrlRouter.open(getContext(),mVipInfo.url);
                    }
                }
            }
        }
    }

    /**
     * Warns only when the request exceeds a positive cap, e.g. 5 against 3; a cap of 0 stays
     * silent.
     */
    private void remindUser(int targetNum, int value) {
        if(value > targetNum && targetNum > 0){
            ToastUtils.showLong(getContext(),getContext().getString(StagesResources.string.stages_privilege_buy_limit,targetNum));
        }
    }

    private void addProductToCart() {
        if (TextUtils.isEmpty(mSelectedProductId)) {
            ToastUtils.show(getContext(), StagesResources.string.stages_detail_product_not_valid);
        } else {
            StagesDetailAddCartEvent event = new StagesDetailAddCartEvent();
            // Sends mSelectNumber as is, which is 0 if the quantity row never reported a change.
            event.num = mSelectNumber;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onNumberChanged(View v, int selectNum) {
            mSelectNumber = selectNum;
    }

    @Override
    public void onNumberMax(int remainNum) {
        if (2 != mStockStatus) {
            if(hasReallyUnitary()&&isByPrivilegeRegion()){
                ToastUtils.show(getContext(),getContext().getString(StagesResources.string.stages_privilege_buy_limit,mVipInfo.unitaryMonthCount));
            }else if(mVipInfo != null && !mVipInfo.isVip() && mSpecBean.isUnitary() && isByPrivilegeRegion()){
                ToastUtils.show(getContext(),getContext().getString(StagesResources.string.stages_privilege_buy_limit,mVipInfo.totalMonthCount));
            }else if(getHotDetailBean() != null &&getHotDetailBean().hotLimitProduct && getHotDetailBean().num <= getMaxNum()){
                ToastUtils.show(getContext(),getHotDetailBean().message);
            }else if(remainNum != 0){
                ToastUtils.show(getContext(), getContext().getString(StagesResources.string.stages_detail_max_num_tip, remainNum));
            }
        }
    }

    @Override
    public void onNumberMin(int minNum) {
        if(mSpecBean != null && mSpecBean.hasStartNum()){
            ToastUtils.show(mSpecBean.startSalesInfo.startSalesToastMessage);
        }
    }

    @Override
    public void onItemClick(View parent, View child, int position) {
        // Each attribute row tags its FlowLayout with its SaleAttributeAdapter; other tags are
        // ignored.
        Object object = parent.getTag();
        if (object instanceof SaleAttributeAdapter) {
            SaleAttributeAdapter adapter = (SaleAttributeAdapter) object;
            // Disabled values and re-clicks on the selected value change nothing.
            if (adapter.isItemEnabled(position) && !adapter.isItemSelected(position)) {
                adapter.selectItem(position);
                SaleAttribute item = adapter.getSelectedAttribute();
                mSelectedProductId = getSelectedProductId(mAttributeList, item);
                // When no spec data exists for the resulting id, the spec is not refreshed,
                // mSelectedProductId is cleared and the no-product tip is shown.
                DetailSpecBean bean = TextUtils.isEmpty(mSelectedProductId)?null:mSpecDataMap.get(mSelectedProductId);
                if(bean != null){
                    mAdapter.setStartSaleInfo(bean.startSalesInfo);
                    setBaseInfo(bean);
                    // setBaseInfo skips resetNum when the new spec is not sellable, so this call
                    // keeps the limits in step with it.
                    resetNum();
                }
                // Only a resolved id known to the map triggers a data request; setData will then
                // accept output for that id.
                if (PriceFormatter.isEmpty(mSelectedProductId) || !mSpecDataMap.containsKey(mSelectedProductId)) {
                    mSelectedProductId ="";
                    mNoProductTipTv.setVisibility(VISIBLE);
                }else {
                    mNoProductTipTv.setVisibility(GONE);
                    StagesDetailRequestEvent event = new StagesDetailRequestEvent(0);
                    event.setProductId(mSelectedProductId);
                    EventBus.getDefault().post(event);
                }
            }
        }
    }
    /**
     * Privilege limits apply only to the right-bottom entry type.
     */
    private boolean isByPrivilegeRegion(){
        return TYPE_CLICK_BOTTOM_RIGHT == mType;
    }
    /**
     * Uses hasPrivilege and drives button layout and dispatch; hasReallyUnitary uses
     * hasReallyPrivilege and drives quantity caps and their toasts.
     */
    private boolean hasUnitary(){
        return mVipInfo!= null && mVipInfo.hasPrivilege() && mSpecBean != null && mSpecBean.isUnitary();
    }
    private boolean hasReallyUnitary(){
        return mVipInfo!= null && mVipInfo.hasReallyPrivilege() && mSpecBean != null && mSpecBean.isUnitary();
    }
}
