/*
 * Builds a user-center screen as one RecyclerView split into stacked vlayout sections: user info,
 * order status, two quota cards, finance and an entry list. Loading starts with a
 * module-configuration request whose answer or failure sets switches in UserModuleManager, marks
 * modulesLoaded and triggers a full refresh. That refresh fetches user info and order status and,
 * when a quota section is on, the quotas; the section list is rebuilt after the quota reply, or at
 * once when no quota section is on. Resume and pull-to-refresh repeat the refresh without
 * rebuilding, and do nothing until the configuration has arrived.
 */
package cn.prilafen.android.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.prilafen.android.lib.base.AppConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.adapter.DnhQuotaAdapter;
import cn.prilafen.android.user.adapter.FinanceAdapter;
import cn.prilafen.android.user.adapter.MineListAdapter;
import cn.prilafen.android.user.adapter.OrderStatusAdapter;
import cn.prilafen.android.user.adapter.UserInfoAdapter;
import cn.prilafen.android.user.adapter.XfdQuotaAdapter;
import cn.prilafen.android.user.api.CommonPages;
import cn.prilafen.android.user.api.UserApiConfig;
import cn.prilafen.android.user.api.UserPages;
import cn.prilafen.android.user.model.AuthForwardUrl;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.android.user.model.OrderStatus;
import cn.prilafen.android.user.model.TransformDetail;
import cn.prilafen.android.user.model.TransformInput;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoOutput;
import cn.prilafen.android.user.util.UserModuleManager;
import cn.prilafen.android.user.util.UserUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Each section adapter is created once in initView and reused; updateModules only decides which of
 * them are placed in the list and in what order.
 */
@Deprecated
public class UserCenterNewFragment extends BaseFragment{
    private DelegateAdapter delegateAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One LinkedList reused for every rebuild: cleared, refilled in a fixed order, then handed to
     * delegateAdapter.
     */
    private List<DelegateAdapter.Adapter> adapterList;
    private UserInfoAdapter userInfoAdapter;
    private OrderStatusAdapter orderStatusAdapter;
    private XfdQuotaAdapter xfdQuotaAdapter;
    private DnhQuotaAdapter dnhQuotaAdapter;
    private MineListAdapter mineListAdapter;
    private FinanceAdapter financeAdapter;

    /**
     * Set only after the module-configuration request answers or fails; refreshAll is a no-op
     * while it is false, so resume and pull-to-refresh before then load nothing.
     */
    private boolean modulesLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.user_usercenter_fragment;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.user_app_default_start_color,
                R.color.user_app_default_end_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, so section data is reloaded but the section list
                // itself is not rebuilt.
                refreshAll(false);
            }
        });
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        adapterList = new LinkedList<>();
        // The false argument tells vlayout not to assume consistent item view types across the
        // sub-adapters.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager,false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_user_center);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // The list gets its own recycled-view pool rather than sharing one.
        RecyclerView.RecycledViewPool  viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        //顶部用户信息
        SingleLayoutHelper userInfoHelper = new SingleLayoutHelper();
        userInfoAdapter = new UserInfoAdapter(getContext(),userInfoHelper);
        //订单状态
        LinearLayoutHelper orderStatusHelper = new LinearLayoutHelper();
        orderStatusHelper.setMargin(0, DensityUtil.dp2px(getContext(), 10.0F), 0, 0);
        orderStatusAdapter = new OrderStatusAdapter(getContext(),orderStatusHelper);
        //xfd额度
        LinearLayoutHelper quotaHelper = new LinearLayoutHelper();
        quotaHelper.setMargin(0, DensityUtil.dp2px(getContext(), 10.0F), 0, 0);
        xfdQuotaAdapter = new XfdQuotaAdapter(getContext(),quotaHelper);
        // Tapping the auth entry on the xfd quota card fetches the forward address and opens it.
        xfdQuotaAdapter.setOnAuthClickListener(new XfdQuotaAdapter.OnAuthClickListener() {
            @Override
            public void onAuthClick() {
                loadFqsAddress();
            }
        });

        //dnh额度
        LinearLayoutHelper dnhQuotaHelper = new LinearLayoutHelper();
        dnhQuotaHelper.setMargin(0, DensityUtil.dp2px(getContext(), 10.0F), 0, 0);
        dnhQuotaAdapter = new DnhQuotaAdapter(getContext(),dnhQuotaHelper);

        //我的财务
        LinearLayoutHelper financeHelper = new LinearLayoutHelper();
        financeHelper.setMargin(0, DensityUtil.dp2px(getContext(), 10.0F), 0, 0);
        financeAdapter = new FinanceAdapter(getContext(),financeHelper);
        //我的列表
        LinearLayoutHelper mineListHelper = new LinearLayoutHelper();
        mineListHelper.setMargin(0, DensityUtil.dp2px(getContext(), 10.0F), 0, 0);
        // No adapter is given to delegateAdapter here; nothing shows until updateModules runs.
        mineListAdapter = new MineListAdapter(getContext(),mineListHelper);

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Passing true makes the module callback call hideLoading and then rebuild the section
        // list through refreshAll(true).
        loadModules(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume, but before modulesLoaded is set it does nothing.
        refreshAll(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 用户额度
     */
    private void loadQuota(final boolean loadModules) {
        // loadModules is true only on the path coming from the module configuration, where the
        // quota reply, success or failure, is the point at which the section list gets rebuilt.
        NetClient.request(getActivity(), UserApiConfig.BIZ_QUOTA, new Object(), new NetCallback<BizOutput>() {
            @Override
            public void onSuccess(BizOutput result, boolean cache) {
                handleQuota((BizOutput) result,cache);
            }

            public void handleQuota(BizOutput bizOutput, boolean cache){
                // A successful call with a null body leaves both quotas, the section list and the
                // spinner unchanged.
                if(bizOutput!=null){
                    xfdQuotaAdapter.setQuota(bizOutput.xfdQuota);
                    dnhQuotaAdapter.setQuota(bizOutput.dnhQuota);
                    if(loadModules) {
                        updateModules();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(NetError error) {
                // On failure the sections are still rebuilt so the page appears, with quotas as
                // they were.
                if(loadModules) {
                    updateModules();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 授权跳转地址
     */
    private void loadFqsAddress(){
        NetClient.request(getActivity(), UserApiConfig.AUTH_FORWARD_URL, new Object(), new NetCallback<AuthForwardUrl>() {
            @Override
            public void onSuccess(AuthForwardUrl result, boolean cache) {
                handleAuth((AuthForwardUrl) result,cache);
            }

            public void handleAuth(AuthForwardUrl result, boolean cache){
                // The returned address is opened only when it is non-empty; otherwise a message is
                // shown instead.
                if (result != null && !TextUtils.isEmpty(result.fqsAddress)) {
                    IntentUtil.openUrl(getActivity(), result.fqsAddress);
                } else {
                    UserUtil.showMessage(getActivity(), "");
                }
            }

            @Override
            public void onError(NetError error) {
                UserUtil.showMessage(getActivity(), error.getErrorMsg());
            }
        });
    }

    /**
     * 订单状态
     */
    private void loadOrderStatus(){
        NetClient.request(getActivity(), UserApiConfig.ORDER_STATUS, new Object(), new NetCallback<OrderStatus>() {
            @Override
            public void onSuccess(OrderStatus result, boolean cache) {
                handleOrderStatus((OrderStatus) result,cache);
            }

            public void handleOrderStatus(OrderStatus result, boolean cache){
                // A successful but null body clears the shown status by passing null; a failed
                // request keeps whatever was shown.
                if(orderStatusAdapter!=null&&result!=null){
                    orderStatusAdapter.setOrderStatus(result);
                }else if(orderStatusAdapter!=null){
                    orderStatusAdapter.setOrderStatus(null);
                }

            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    /**
     * 重建列表模块
     */
    private void updateModules(){
        // Stops the spinner and rebuilds the list from scratch; for example xfd on, dnh off and
        // finance on gives userInfo, orderStatus, xfdQuota, finance, mineList, five sections,
        // while header, order status and mine list are always present.
        swipeRefreshLayout.setRefreshing(false);
        adapterList.clear();

        // Header data is refreshed before the list is handed back to the RecyclerView.
        userInfoAdapter.refreshUserInfo();

        adapterList.add(userInfoAdapter);
        adapterList.add(orderStatusAdapter);
        if(UserModuleManager.isXfdQuotaEnabled()) {
            adapterList.add(xfdQuotaAdapter);
        }
        if(UserModuleManager.isDnhQuotaEnabled()) {
            adapterList.add(dnhQuotaAdapter);
        }

        if(UserModuleManager.isFinanceEnabled()){
            adapterList.add(financeAdapter);
        }

        adapterList.add(mineListAdapter);

        delegateAdapter.setAdapters(adapterList);
        // Setting the adapter again rebinds every section, not only the changed ones.
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * 拉取服务模块配置
     */
    public void loadModules(final boolean refresh){
        // These keys are the same keys read back from the response map in handleModules.
        TransformInput input = new TransformInput();
        input.moduleKey = new ArrayList<>();
        input.moduleKey.add("MINE_LIST");
        input.moduleKey.add("MINE_SHOP");
        input.moduleKey.add("");
        input.moduleKey.add("MINE_FINANCES");
        NetClient.request(getActivity(), UserApiConfig.TRANSFORM_MODULES, input, new NetCallback<HashMap>() {
            @Override
            public void onSuccess(HashMap result, boolean cache) {
                handleModules((HashMap) result,cache);
            }

            // The raw HashMap is read as key to list of TransformDetail; a key counts only when
            // its list is non-null and non-empty.
            public void handleModules(HashMap<String, List<TransformDetail>> result, boolean cache){
                if(refresh) {
                    hideLoading();
                }
                if(result!=null){
                    //如果返回的结果为空,则使用默认的
                    if(result.get("MINE_LIST")!=null&&!result.get("MINE_LIST").isEmpty()){
                        UserModuleManager.setMineList(result.get("MINE_LIST"));
                        mineListAdapter.setData(result.get("MINE_LIST"));
                    }else{
                        UserModuleManager.setMineList(defaultMineItems());
                        mineListAdapter.setData(UserModuleManager.getMineList());
                    }
                    if(result.get("MINE_SHOP")!=null&&!result.get("MINE_SHOP").isEmpty()){
                        UserModuleManager.setShopModuleEnabled(true);
                    }else{
                        UserModuleManager.setShopModuleEnabled(false);
                    }
                    if(result.get("")!=null&&!result.get("").isEmpty()){
                        UserModuleManager.setSecondaryModuleEnabled(true);
                    }else{
                        UserModuleManager.setSecondaryModuleEnabled(false);
                    }

                    if(result.get("MINE_FINANCES")!=null&&!result.get("MINE_FINANCES").isEmpty()){
                        UserModuleManager.setFinanceModuleEnabled(true);
                    }else{
                        UserModuleManager.setFinanceModuleEnabled(false);
                    }
                }else{
                    UserModuleManager.setShopModuleEnabled(false);
                    UserModuleManager.setSecondaryModuleEnabled(false);
                    UserModuleManager.setFinanceModuleEnabled(false);
                }
                // Module state is settled here; refreshAll(true) loads the sections and ends with
                // a rebuild of the list.
                modulesLoaded =true;
                refreshAll(true);
            }

            @Override
            public void onError(NetError error) {
                if(refresh) {
                    hideLoading();
                }
                // Failure turns off the same three switches as a null body and still continues to
                // the full refresh, so the page is not held up by this request.
                UserModuleManager.setShopModuleEnabled(false);
                UserModuleManager.setSecondaryModuleEnabled(false);
                UserModuleManager.setFinanceModuleEnabled(false);
                modulesLoaded = true;
                refreshAll(true);
            }
        });
    }

    /***
     * 模块配置加载后，刷新用户信息、订单状态和额度
     */
    private void refreshAll(boolean cleadModules){
        // Three outcomes: a quota section on calls loadQuota, which rebuilds when cleadModules is
        // true; none on with cleadModules rebuilds now; none on otherwise only stops the spinner.
        // User info and order status are requested in every case.
        if(modulesLoaded){
                loadUserInfo();
                loadOrderStatus();
                if(UserModuleManager.isXfdQuotaEnabled()||UserModuleManager.isDnhQuotaEnabled()){
                    loadQuota(cleadModules);
                }else if(cleadModules) {
                    updateModules();
                }else {
                    swipeRefreshLayout.setRefreshing(false);
                }
        }

    }

    private void loadUserInfo(){
        // Requests only for a logged-in user missing something locally: no id-card auth, an empty
        // real name or an empty avatar URL. For example, logged in, authenticated, with name and
        // avatar present, sends no request and leaves the spinner to the other callbacks.
        if(LoginFacade.isLogin()&&(!LoginFacade.isIdCardAuth()
                    ||TextUtils.isEmpty(LoginFacade.getRealName())
                    ||TextUtils.isEmpty(AppConfig.getAvatarUrl()))){
            NetClient.request(getActivity(), UserApiConfig.USER_INFO, new Object(), new NetCallback<UserInfoBaseOutput>() {
                @Override
                public void onSuccess(UserInfoBaseOutput result, boolean cache) {
                    handleUserInfo((UserInfoBaseOutput) result,cache);
                }

                public void handleUserInfo(UserInfoBaseOutput result, boolean cache){
                    // The spinner is stopped here only when the body carries a base part.
                    if(result!=null&&result.base!=null){
                        UserInfoOutput output = result.base;
                        applyUserInfo(output);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(NetError error) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    private void applyUserInfo(UserInfoOutput output){
        if(output != null){
            //设置头像
            if(TextUtils.isEmpty(output.avatarUrl)){
                AppConfig.setAvatarUrl("");
            }else{
                AppConfig.setAvatarUrl(output.avatarUrl);
            }
            //设置身份验证
            boolean auth = (output.idCardFlag == 1);
            if (auth != LoginFacade.isIdCardAuth()){
                LoginFacade.setIdCardAuth(auth);
            }
            // Id number and real name only fill empty local values; existing ones are never
            // overwritten by the reply.
            if(TextUtils.isEmpty(LoginFacade.getIdNumber())&&
                    !TextUtils.isEmpty(output.idNumber)){
                LoginFacade.setIdNumber(output.idNumber);
            }

            if(TextUtils.isEmpty(LoginFacade.getRealName())&&
                    !TextUtils.isEmpty(output.realName)){
                LoginFacade.setRealName(output.realName);
            }
            // Redraws the header from the values just stored.
            userInfoAdapter.notifyDataSetChanged();
        }
    }

    private List<TransformDetail> defaultMineItems(){
        // Built fresh on each call, in the order bank card, coupon, favorites, history, help
        // center, about; each entry uses the same drawable for its normal and pressed states.
        List<TransformDetail> transformDetailList = new ArrayList<>();
        TransformDetail item2 = new TransformDetail();
        item2.value = "appscheme://hybrid/page/user/mybankcard";
        item2.name = "";
        item2.normalRes = R.drawable.user_icon_card;
        item2.pressedRes = R.drawable.user_icon_card;
        transformDetailList.add(item2);

        TransformDetail item5 = new TransformDetail();
        item5.value = UserPages.COUPON.getUrl();
        item5.name = "";
        item5.normalRes = R.drawable.user_icon_coupon;
        item5.pressedRes = R.drawable.user_icon_coupon;
        transformDetailList.add(item5);

        TransformDetail item6 = new TransformDetail();
        item6.value = CommonPages.FAVORITES.getUrl();
        item6.name = "";
        item6.normalRes = R.drawable.user_icon_favorites;
        item6.pressedRes = R.drawable.user_icon_favorites;

        transformDetailList.add(item6);

        TransformDetail item7 = new TransformDetail();
        item7.name = "";
        item7.normalRes = R.drawable.user_icon_history;
        item7.pressedRes = R.drawable.user_icon_history;
        transformDetailList.add(item7);

        TransformDetail item3 = new TransformDetail();
        item3.value = UserPages.HELP_CENTER.getUrl();
        item3.name = "";
        item3.normalRes = R.drawable.user_icon_help_center;
        item3.pressedRes = R.drawable.user_icon_help_center;
        transformDetailList.add(item3);

        TransformDetail item4 = new TransformDetail();
        item4.biEventId = "";
        item4.value = "appscheme://hybrid/page/user/about";
        item4.name = "";
        item4.normalRes = R.drawable.user_icon_about;
        item4.pressedRes = R.drawable.user_icon_about;
        transformDetailList.add(item4);

        return transformDetailList;
    }
}
