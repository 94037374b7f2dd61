/*
 * Shows a phone recharge picker as a RecyclerView of stacked section adapters: an optional top
 * banner, a grid of recharge amounts and a bottom recharge button. Callers build it with the
 * boolean constructor, then call queryUnitData for the amounts and, in fare mode, queryRechargeImg
 * for the banner. Both replies feed setUnits, which in fare mode waits until both have arrived.
 * Choosing an amount updates the button. Pressing the button while logged in records history and
 * posts an event carrying an order Intent; otherwise it starts login.
 */
package cn.prilafen.android.stages.commonview.virtual;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.listener.ItemClickListener;
import cn.prilafen.android.stages.event.StagesMobileHideSoftEvent;
import cn.prilafen.android.stages.event.StagesRechargeSubmitEvent;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVGoods;
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryBean;
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryInput;
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryItem;
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean;
import cn.prilafen.android.stages.model.virtual.RechargeBean;
import cn.prilafen.android.stages.model.virtual.RechargeInput;
import cn.prilafen.android.stages.model.virtual.RechargeServerInfoBean;
import cn.prilafen.android.stages.model.virtual.TopBannerBean;
import cn.prilafen.android.stages.model.virtual.VirtualProductExtraCondition;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.SpecFormatter;
import cn.prilafen.android.stages.net.ApiUrls;
import cn.prilafen.android.stages.virtual.adapter.BottomButtonAdapter;
import cn.prilafen.android.stages.virtual.adapter.TopBannerAdapter;
import cn.prilafen.android.stages.virtual.adapter.RechargeAmountAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prilafen.app.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RechargeMobileUnitView extends FrameLayout {

    @BindView(R.id.ll_root_content)
    RecyclerView recyclerView;
    /**
     * Latest amount list from queryUnitData, kept so that a banner reply arriving later can redraw
     * the amounts with it.
     */
    private List<RechargeAmountBean> mProductList;

    /**
     * Section order in the list; the banner section is later inserted at index 0 so it sits above
     * the amounts and the button.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    /**
     * Set after a logged-in recharge press or a banner click; clearSelect consumes it once, so a
     * selection is only reset after one of these events.
     */
    private boolean isNeedClearSelect;
    private RechargeAmountAdapter rechargeAmountAdapter;
    private TopBannerAdapter topBannerAdapter;
    /**
     * Account to recharge; only queryUnitData changes it, and only when a number was entered, so
     * it may hold an earlier number or be null.
     */
    private String mPhoneNum;
    private DelegateAdapter delegateAdapter;
    private OnGetServerInfoListener mOnGetServerInfoListener;
    private BottomButtonAdapter bottomButtonAdapter;
    /**
     * Banner reply, or an empty bean after a banner error; while it is null, fare mode keeps
     * setUnits from showing amounts.
     */
    private TopBannerBean mTopBannerBean;
    /**
     * Fare mode enables the banner request and makes setUnits wait for both replies.
     */
    private boolean mIsFare;
    /**
     * Keeps the bottom button in step with the selected amount and the current phone number; a
     * null curAmount is passed on unchanged.
     */
    RechargeAmountAdapter.OnAmountChangeListener mOnAmountChangeListener = new RechargeAmountAdapter.OnAmountChangeListener() {

        @Override
        public void onAmountChange(@Nullable RechargeAmountBean curAmount) {
            bottomButtonAdapter.updateAmount(curAmount, mPhoneNum);
        }
    };

    public void setGetServerInfoListener(OnGetServerInfoListener listener) {
        mOnGetServerInfoListener = listener;
    }

    /**
     * Does not inflate or create adapters; only the boolean constructor runs initView, so views
     * built through this constructor or the two-argument one keep recyclerView and every adapter
     * null.
     */
    public RechargeMobileUnitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * mIsFare is set before initView because RechargeAmountAdapter receives it when created; the
     * listener field initializers have already run in the chained constructor.
     */
    public RechargeMobileUnitView(@NonNull Context context, boolean isFare) {
        this(context, null);
        mIsFare = isFare;
        initView();
    }

    public RechargeMobileUnitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 用户点充值之后，就会跳转至订单页
     */

    private void initView() {
        LayoutInflater.from(getContext()).inflate(StagesResources.Layout.stages_view_recharge_mobile_select, this);
        ButterKnife.bind(this);
        // DelegateAdapter needs the same VirtualLayoutManager that the RecyclerView uses, so it
        // can lay out each section.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mAdapters = new ArrayList<>();
        topBannerAdapter = new TopBannerAdapter(getContext());
        rechargeAmountAdapter = new RechargeAmountAdapter(getContext(), mIsFare);
        mAdapters.add(rechargeAmountAdapter);
        bottomButtonAdapter = new BottomButtonAdapter(getContext());
        mAdapters.add(bottomButtonAdapter);
        delegateAdapter.setAdapters(mAdapters);
        recyclerView.setAdapter(delegateAdapter);
        //添加充值金额回调
        rechargeAmountAdapter.setAmountListener(mOnAmountChangeListener);
        //点击充值金额-----隐藏手机号输入法弹窗
        rechargeAmountAdapter.setItemClickListener(mOnAmountClickListener);
        //给banner设置监听
        topBannerAdapter.setClickListener(mOnTopBannerClickListener);
        //点击完成之后 ---- 跳转至订单页
        bottomButtonAdapter.setRechargeListener(new BottomButtonAdapter.Companion.RechargeClickListener() {
            @Override
            public void onRechargeClick(@Nullable RechargeAmountBean selectedBean) {
                // If not logged in, only login starts and the selection flag is untouched; if
                // logged in, the flag is set even when no amount is selected.
                if (!LoginFacade.isLogin()) {
                    //没有登录
                    LoginFacade.goLogin(getContext());
                } else {
                    //已经登录
                    if (selectedBean != null) {
                        // History is sent first, then the order event; nothing in the history
                        // callbacks affects the order step.
                        addHistory(selectedBean);
                        go2OrderPage(selectedBean);
                    }
                    isNeedClearSelect = true;
                }
            }
        });
    }

    private void go2OrderPage(RechargeAmountBean bean) {
        OrderBean virtualBean = new OrderBean();
        virtualBean.name = bean.name;
        virtualBean.imgPath = bean.imgPath;
        virtualBean.spec = new SpecFormatter().format(bean.spec);
        virtualBean.salesPrice = bean.salesPrice;
        virtualBean.productId = bean.productId;
        virtualBean.loanable = true;
        // Cashback is passed only when the banner reports VIP profit and the recharged number
        // equals the logged-in user's number; a number entered for someone else gets an empty
        // string.
        virtualBean.unitaryCashbackAmount = mTopBannerBean != null && mTopBannerBean.hasVipProfit()
                && mPhoneNum.equals(LoginFacade.getPhoneNumber()) ? bean.cashBackAmount : "";
        virtualBean.num = 1;//虚拟商品数量为1
        ArrayList<OrderBean> list = new ArrayList<>();
        list.add(virtualBean);

        Intent intent = new Intent();

        // The keys under which the order page reads the goods list, the profit flag, the virtual
        // flag and the recharge account.
        intent.putExtra("product_info_list", list);
        OrderVGoods virtual = new OrderVGoods();
        virtual.account = mPhoneNum;
        virtual.virtualType = 2;
        virtual.isFair = mIsFare;
        intent.putExtra("has_profit", mTopBannerBean != null && mTopBannerBean.hasVipProfit());
        intent.putExtra("is_virtual", true);
        intent.putExtra("virtual_info", virtual);
        // The view does not start an Activity itself; the subscriber to this event does that with
        // the Intent.
        EventBus.getDefault().post(new StagesRechargeSubmitEvent(intent));//跳转订单页面

    }

    private void addHistory(@NonNull RechargeAmountBean selected) {
        RechargeAddHistoryInput rechargeAddHistoryInput = new RechargeAddHistoryInput();
        rechargeAddHistoryInput.list = new ArrayList<>();
        RechargeAddHistoryItem history = new RechargeAddHistoryItem();
        history.typeId = 1;
        history.spu = selected.unitId;
        history.account = mPhoneNum;
        history.extra = "手机充值";
        rechargeAddHistoryInput.list.add(history);
        // Both callbacks are empty, so the history write neither reports success nor shows
        // failure.
        NetClient.request(ApiUrls.ADD_RECHARGE_HISTORY, rechargeAddHistoryInput, new NetCallback<RechargeAddHistoryBean>() {
            @Override
            public void onSuccess(RechargeAddHistoryBean data, boolean cache) {

            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * Clears at most once per recharge press or banner click; further calls do nothing until the
     * flag is set again.
     */
    public void clearSelect() {
        if (isNeedClearSelect) {
            rechargeAmountAdapter.clearSelection();
            isNeedClearSelect = false;
        }
    }


    /**
     * extraCondition is read directly, so the passed condition must be non-null.
     */
    public void queryUnitData(final FragmentActivity activity, VirtualProductExtraCondition virtualProductExtraCondition) {
        RechargeInput rechargeInput = new RechargeInput();
        rechargeInput.extraCondition = virtualProductExtraCondition;
        // Keeps the earlier number when the entry flag is off or no number was given.
        if (rechargeInput.extraCondition.hasEnter && !TextUtils.isEmpty(rechargeInput.extraCondition.phoneNum)) {
            mPhoneNum = rechargeInput.extraCondition.phoneNum;
        }
        NetClient.requestWithActivity(activity, ApiUrls.QUERY_RECHARGE_UNITS, rechargeInput, new NetCallback<RechargeBean>() {
            @Override
            public void onSuccess(RechargeBean data, boolean cache) {
                // Replies that arrive after the activity is destroyed are dropped, so nothing
                // updates views or shows toasts for it.
                if (ActivityUtils.isDestroyed(activity)) return;
                if (data == null) return;
                mProductList = data.productList;
                // Passes the current banner, which may still be null; in fare mode setUnits then
                // waits for queryRechargeImg.
                setUnits(mProductList, mTopBannerBean);
                // Server info is forwarded only when its list is non-empty and a listener is
                // registered.
                if (null != data.server && !CollectionUtils.isEmpty(data.server.serverInfoList)
                        && null != mOnGetServerInfoListener) {
                    mOnGetServerInfoListener.hasServerInfo(data.server.serverInfoList);
                }
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isDestroyed(activity)) return;
                ToastUtils.show(activity, error.getErrorMsg());
            }
        });

    }

    private void setUnits(List<RechargeAmountBean> mProductList, TopBannerBean data) {
        // In fare mode both inputs are required, so whichever request answers second fills the
        // amounts; other modes pass the values through even when null.
        if (mIsFare) {
            if (null == data || null == mProductList) return;
        }
        // Null when the view was built without initView.
        if (rechargeAmountAdapter != null) {
            rechargeAmountAdapter.setData(mProductList, data);
        }
    }

    public void queryRechargeImg(final FragmentActivity activity) {
        if (!mIsFare) return;//仅话费充值需要banner

        // Resets any pending selection before the request, following the flag checked in
        // clearSelect.
        clearSelect();//banner加载之前先置空
        NetClient.requestWithActivity(activity, ApiUrls.QUERY_RECHARGE_BANNER, new Object(), new NetCallback<TopBannerBean>() {
            @Override
            public void onSuccess(TopBannerBean data, boolean cache) {
                if (ActivityUtils.isDestroyed(activity)) return;
                if (null == data) return;
                mTopBannerBean = data;
                // Redraws the amounts with the new banner, which also lets fare mode show them if
                // the amount list is already here.
                setUnits(mProductList, data);

                if (!TextUtils.isEmpty(data.picUrl)) {
                    setBanner(data);
                    // The contains check keeps repeated banner loads from adding the banner
                    // section twice; setAdapters is called again to refresh the sections.
                    if (!mAdapters.contains(topBannerAdapter)) {
                        mAdapters.add(0, topBannerAdapter);
                    }
                    delegateAdapter.setAdapters(mAdapters);
                }
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isDestroyed(activity)) return;
                // An empty banner bean is stored so that the null check in fare mode passes and
                // the amounts still appear; no banner section is added.
                mTopBannerBean = new TopBannerBean();
                setUnits(mProductList, mTopBannerBean);
            }
        });
    }

    private void setBanner(TopBannerBean data) {
        if (topBannerAdapter != null) {
            topBannerAdapter.setBanner(data);
        }
    }

    /**
     * Receives the server info list from queryUnitData replies, and is called only with a
     * non-empty list.
     */
    public interface OnGetServerInfoListener {
        void hasServerInfo(@NonNull List<RechargeServerInfoBean> serverInfoList);
    }

    /**
     * A banner click marks the selection for reset by the next clearSelect call.
     */
    TopBannerAdapter.BannerClickListener mOnTopBannerClickListener = new TopBannerAdapter.BannerClickListener() {
        @Override
        public void onBannerClick() {
            isNeedClearSelect = true;
        }
    };

    /**
     * Tapping an amount posts an event asking for the phone number keyboard to be hidden; the view
     * and position are not used.
     */
    ItemClickListener mOnAmountClickListener = new ItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position) {
            EventBus.getDefault().post(new StagesMobileHideSoftEvent());
        }
    };
}
