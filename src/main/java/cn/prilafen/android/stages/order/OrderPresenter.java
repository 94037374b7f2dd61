/*
 * Runs the order confirmation page: it loads the address, VIP, auth, discount, coupon, notice and
 * tip data over the network and pushes each result to the OrderView. The order lists live in
 * OrderDataStore, and prices are computed by OrderPriceCalculator, which reads the same store.
 * ProductInfoRefresher shares this presenter and the limitNum object for single-product orders.
 * Submitting takes a fixed path: loadCartBalanceForSubmit checks stock against the selected
 * orders, then submitOrder posts the order, clearCartAndPay removes the bought items from the
 * cart, and launchCashier opens payment, which ends on the success or failure page. Every network
 * callback first checks whether the host activity has finished and returns early if it has.
 */
package cn.prilafen.android.stages.order;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.utils.NumberUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.api.CommonApiUrls;
import cn.prilafen.android.stages.api.PageContext;
import cn.prilafen.android.stages.api.invoice.InvoicePage;
import cn.prilafen.android.stages.api.pay.PayFailPage;
import cn.prilafen.android.stages.api.pay.PaySuccessPage;
import cn.prilafen.android.stages.bean.AuthInfoBean;
import cn.prilafen.android.stages.bean.FlowBean;
import cn.prilafen.android.stages.bean.PayBean;
import cn.prilafen.android.stages.bean.PeriodInfo;
import cn.prilafen.android.stages.bean.SubInfo;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.bean.coupon.LimitNumBean;
import cn.prilafen.android.stages.bean.coupon.OrderCouponListInput;
import cn.prilafen.android.stages.bean.coupon.OrderCouponListOutput;
import cn.prilafen.android.stages.bean.coupon.OrderCouponTryUseBean;
import cn.prilafen.android.stages.bean.coupon.OrderCouponTryUseInput;
import cn.prilafen.android.stages.event.OverseasAddAuthDialogEvent;
import cn.prilafen.android.stages.event.StagesOrderMemberDialogEvent;
import cn.prilafen.android.stages.model.AddressInput;
import cn.prilafen.android.stages.model.AddressOutput;
import cn.prilafen.android.stages.model.FairDiscountInput;
import cn.prilafen.android.stages.model.InvoiceBean;
import cn.prilafen.android.stages.model.InvoiceInfo;
import cn.prilafen.android.stages.model.MemberFairDiscountBean;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderFailSkuInfo;
import cn.prilafen.android.stages.model.OrderInput;
import cn.prilafen.android.stages.model.OrderOutput;
import cn.prilafen.android.stages.model.OrderVGoods;
import cn.prilafen.android.stages.model.OrderVipBean;
import cn.prilafen.android.stages.model.ProductSku;
import cn.prilafen.android.stages.model.SkuProductBean;
import cn.prilafen.android.stages.model.UnpaidPrivilegeOrderInput;
import cn.prilafen.android.stages.model.UnpaidPrivilegeOrderOutput;
import cn.prilafen.android.stages.model.cart.CartBalanceBean;
import cn.prilafen.android.stages.model.cart.CartBalanceInput;
import cn.prilafen.android.stages.model.cart.CartBalanceOutput;
import cn.prilafen.android.stages.model.cart.CartBalanceProductBean;
import cn.prilafen.android.stages.model.cart.CartDeleteInput;
import cn.prilafen.android.stages.order.helper.OrderDataStore;
import cn.prilafen.android.stages.order.helper.OrderPriceCalculator;
import cn.prilafen.android.stages.order.helper.ProductInfoRefresher;
import cn.prilafen.android.stages.overseas.OverseasUtils;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.StagesRouter;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 *
 * 订单涉及十几个接口的调用
 * 1、根据地址查询全部地址列表
 * 2、根据接口信息设置地址，采用该地址刷新购物车
 * 3、采用最新的地址刷新购物车，如果返回的数据与订单一致则直接下单，
 * 4、如果不一致，则刷新UI
 *
 */
public class OrderPresenter {

    /**
     * Receives every result and provides the host activity used for requests, toasts and routing.
     * Each callback stops early once that activity is finished.
     */
    private OrderView view;
    /**
     * Current delivery address, or null when none is chosen. Assign it only through setAddress, so
     * single-product info is reloaded for the new region. getAuthInfo also uses its name as a
     * cache key.
     */
    private AddressInfo address;
    /**
     * Details of the virtual goods being bought, or null. The getVirtual* accessors then return 0,
     * an empty string or false, and that empty account also feeds the selfLimit checks.
     */
    private OrderVGoods virtualGoods;

    private final String logTag = "Order_Presenter";

    /**
     * Loads product limits and info for single-product orders. It holds this presenter and the
     * same limitNum instance that is passed in the constructor.
     */
    private ProductInfoRefresher productInfoRefresher;
    private OrderDataStore orderDataStore;
    /**
     * Built on the same orderDataStore instance, so prices always reflect the lists that this
     * presenter edits.
     */
    private OrderPriceCalculator priceCalculator;

    /**
     * Page name and id set by setPageInfo, copied into each submitted order's subInfo.
     */
    private FlowBean flowInfo = new FlowBean();
    /**
     * Filled through productInfoRefresher, which gets this same object, and read by
     * refreshProductView for the quantity range and hot-limit info.
     */
    public LimitNumBean limitNum = new LimitNumBean();
    /**
     * Null until loadVipInfo succeeds. isVipUser and buildSkuList treat null as a non-VIP user.
     */
    public OrderVipBean vipInfo;
    /**
     * Sent with the order only while its isSelected flag is true; see getSelectedInvoice.
     */
    private InvoiceInfo invoiceInfo = new InvoiceInfo();
    /**
     * Cached cashback tip text. Once it is non-empty, loadNoticeText shows it without a new
     * request.
     */
    private String noticeText;
    /**
     * Filled from the coupon-list response. All three coupon lists are handed to the coupon page,
     * and only selectedCoupons' ticket ids go to try-use and submit.
     */
    private ArrayList<CouponListItemBean> usableCoupons = new ArrayList<>();
    private ArrayList<CouponListItemBean> unusableCoupons = new ArrayList<>();
    private ArrayList<CouponListItemBean> selectedCoupons = new ArrayList<>();
    /**
     * Keeps coupon-list requests from overlapping. Both callbacks reset it before the
     * finished-activity check, so it is cleared even when the page has closed.
     */
    boolean loadingCoupons = false;

    /**
     * Real-name data keyed by the caller's authKey. Only entries with both a real name and an ID
     * number are stored, so an incomplete or failed result lets a later call retry.
     */
    private HashMap<String, AuthInfoBean> authInfoCache = new HashMap<>();
    /**
     * When true, checkUnpaidPrivilegeOrder sends no request.
     */
    private boolean ignorePrivilege;


    /**
     * The data store must exist before the calculator, which takes it as its constructor argument.
     * The refresher is given limitNum right away so that limits it loads land in the shared
     * object.
     */
    public OrderPresenter(OrderView view) {
        this.view = view;
        productInfoRefresher = new ProductInfoRefresher(view, this);
        productInfoRefresher.setLimitNum(limitNum);
        orderDataStore = new OrderDataStore();
        priceCalculator = new OrderPriceCalculator(orderDataStore);
    }

    /**
     * 先获取所有的地址，然后使用返回的ID，匹配一个地址并设置
     * 如果未找到ID对应的地址，清空地址
     */
    void loadAddressById(final long addressId){
        // The request sends an empty AddressInput and receives the whole address list. The id
        // match happens locally in handleAddressResult.
        NetClient.request(view.getHostActivity(), CommonApiUrls.ADDRESS_LIST, new AddressInput(), new NetCallback<AddressOutput>() {
            @Override
            public void onSuccess(AddressOutput data, boolean isCache) {
                handleAddressResult(data, isCache);
            }

            @Override
            public void onError(NetError error) {
                // On failure the address is cleared. setAddress still runs the product refresh for
                // single-product orders, which then uses a default address.
                setAddress(null);
            }

            public void handleAddressResult(AddressOutput data, boolean isCache){
                if (ActivityUtils.isFinished(view.getHostActivity())){
                    return;
                }
                // An empty or missing list clears the address just as a failed request does.
                if (data == null || data.list == null || data.list.isEmpty()){
                    setAddress(null);
                    return;
                }
                // The first entry whose id matches wins, and null entries are skipped. For
                // example, with list ids [5, 9] and addressId 9, the second entry is set and
                // shown.
                for (AddressInfo addr : data.list){
                    if (addr != null && addr.id == addressId){
                        setAddress(addr);
                        view.showAddress(addr);
                        return;
                    }
                }
                // When no id matches, the address is cleared but showAddress is not called on this
                // path.
                setAddress(null);
            }

        });
    }



    /**
     * Requests the VIP pricing info with an empty PageContext. Errors are ignored, so vipInfo
     * keeps its previous value.
     */
    void loadVipInfo(){
        PageContext context = new PageContext();
        NetClient.request(view.getHostActivity(), ApiUrls.ORDER_VIP_INFO, context, new NetCallback<OrderVipBean>() {
            @Override
            public void onSuccess(OrderVipBean data, boolean isCache) {
                handleVipResult(data, isCache);
            }

            @Override
            public void onError(NetError error) {

            }

            public void handleVipResult(OrderVipBean data, boolean isCache){
                if (ActivityUtils.isFinished(view.getHostActivity()) || data == null){
                    return;
                }

                //vip入口对象加入开vip立省金额
                if (data.openVipModelInfo != null) {
                    // Copies the yearly saving from the outer bean onto the entry model, so the
                    // VIP entry can show it on its own.
                    data.openVipModelInfo.yearsaveMoney = data.yearSaveAmount;
                }
                vipInfo = data;
                // The calculator and the view get the same bean, so VIP prices shown and computed
                // agree.
                getPriceCalculator().setVipInfo(data);
                view.refreshVipPrice(data);
            }
        });
    }

    /**
     * authKey only keys the cache; the request body is an empty Object. A cached key returns at
     * once without a network call.
     */
    void loadAuthInfo(final String authKey){
        if (authInfoCache.containsKey(authKey)){
            return;
        }

        NetClient.request(view.getHostActivity(), ApiUrls.AUTH_INFO, new Object(), new NetCallback<AuthInfoBean>() {
            @Override
            public void onSuccess(AuthInfoBean data, boolean isCache) {
                handleAuthResult(data, isCache);
            }

            @Override
            public void onError(NetError error) {

            }

            public void handleAuthResult(AuthInfoBean data, boolean isCache){
                // Results without a real name or an ID number are dropped, so they are never
                // cached or found later by getAuthInfo.
                if (ActivityUtils.isFinished(view.getHostActivity()) || data == null || TextUtils.isEmpty(data.realName)
                        || TextUtils.isEmpty(data.idCardNumber))
                        return;
                authInfoCache.put(authKey, data);
            }


        });

    }

    /**
     * Looks the cache up by the current address's recipient name, so it only finds entries that
     * were loaded with that name as the key. It returns null when there is no address.
     */
    AuthInfoBean getAuthInfo(){
        return address == null ? null : authInfoCache.get(address.name);
    }

    /**
     * 对于福利商品优惠计算使用与普通商品不同的流程
     */
    void loadFairDiscount(){
        // Loading is hidden in both callbacks, unless the activity has already finished.
        view.showLoading();
        FairDiscountInput input = new FairDiscountInput();
        // Only the first selected order's sku is sent, or null when nothing is selected.
        input.sku = buildSkuList().size() > 0 ? buildSkuList().get(0) : null;
        input.vgoods = virtualGoods;
        NetClient.request(view.getHostActivity(), ApiUrls.FAIR_DISCOUNT, input, new NetCallback<MemberFairDiscountBean>() {
            @Override
            public void onSuccess(MemberFairDiscountBean data, boolean isCache) {
                handleFairResult(data, isCache);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                // On failure the store is marked as having no fair discount, the error and a
                // timestamp are tracked, and the view shows the server message for codes 8002 and
                // 8003. The coupon list then reloads so the normal coupon flow applies.
                getOrderDataStore().setFairDiscountApplied(false);
                view.hideLoading();
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("createTime", String.valueOf(System.currentTimeMillis()));
                hashMap.put("errInfo", error.toString());
                StatHelper.trackEventByTypeValued("101030001200090001", 2, view.getHostActivity().getString(R.string.stages_statics_go_buy_virtual), TextViewUtil.mapToJson(hashMap));
                int code = error.getErrorCode();
                if(8002 == code || 8003 == code){
                    view.updateFairDiscount(false, null, error.getErrorMsg());
                }
                reloadCouponList();
            }

            public void handleFairResult(MemberFairDiscountBean data, boolean isCache){
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                // 福利商品核销, 查询福利商品优惠接口
                if (data != null) {
                    // On success the store is marked, the discount amount goes to the calculator,
                    // and the view and pay info refresh. Coupons are not reloaded on this path.
                    getOrderDataStore().setFairDiscountApplied(true);
                    getPriceCalculator().setFairDiscount(data.discountAmount.floatValue());
                    view.updateFairDiscount(true, data, "");
                    view.refreshPayInfo();
                }else{
                    // A null body falls back to the coupon list and is tracked with a "bean ==
                    // null" marker.
                    reloadCouponList();
                    LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                    hashMap.put("createTime", String.valueOf(System.currentTimeMillis()));
                    hashMap.put("success", "bean == null");
                    StatHelper.trackEventByTypeValued("101030001200090001", 2, view.getHostActivity().getString(R.string.stages_statics_go_buy_virtual), TextViewUtil.mapToJson(hashMap));
                }
                view.hideLoading();
            }


        });
    }

    /**
     * 查询该用户未支付的80charge特权订单，交给页面弹窗处理
     */
    public void checkUnpaidPrivilegeOrder() {
        // Requests only for virtual orders that are not ignored and whose virtual-goods account
        // equals the logged-in account. With no virtual goods the account compared is an empty
        // string.
        if (getOrderDataStore().isVirtualOrder() && !ignorePrivilege && LoginFacade.getUserAccount().equals(getVirtualAccount())) {
            UnpaidPrivilegeOrderInput input = new UnpaidPrivilegeOrderInput();
            input.privilegeCode = "80charge";
            NetClient.request(view.getHostActivity(), ApiUrls.UNPAID_PRIVILEGE_ORDER, input, new NetCallback<UnpaidPrivilegeOrderOutput>() {
                @Override
                public void onSuccess(UnpaidPrivilegeOrderOutput data, boolean isCache) {
                    handleUnpaidResult(data, isCache);
                }

                @Override
                public void onError(NetError error) {

                }

                public void handleUnpaidResult(UnpaidPrivilegeOrderOutput data, boolean isCache){
                    if (ActivityUtils.isFinished(view.getHostActivity()))
                        return;
                    // The response is passed to the view unchanged, even when it is null, and the
                    // view decides whether to show the dialog.
                    view.showUnpaidOrderDialog(data);
                }

            });
        }
    }

    /**
     * 用全部商品和当前地址校验购物车
     */
    void loadCartBalance(){
        // Does nothing until an address is chosen, because the check needs province, city and
        // district codes.
        if (address == null){
            return;
        }

        CartBalanceInput input = new CartBalanceInput();
        // Sends every order, not just the selected ones, so a product that failed before can come
        // back as selected for the new region.
        input.productList = buildCartBalanceList(false);
        input.flag = true;
        input.province = address.provinceCode;
        input.city = address.cityCode;
        input.county = address.districtCode;

        NetClient.request(view.getHostActivity(), ApiUrls.CART_BALANCE, input, new NetCallback<CartBalanceOutput>() {
            @Override
            public void onSuccess(CartBalanceOutput data, boolean isCache) {
                handleCartBalance(data, isCache);
            }

            @Override
            public void onError(NetError error) {

            }

            public void handleCartBalance(CartBalanceOutput data, boolean isCache){
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                if (data == null){
                    return;
                }
                // The false flag rebuilds both the selected list and the failed list from this
                // response.
                applyCartBalance(data, false);
                // With nothing left to buy, the coupons are dropped and the coupon discount is
                // reset to 0.
                if (CollectionUtils.isEmpty(getSelectedOrders())){
                    clearSelectedCoupons();
                }

                view.refreshProducts();
                // With exactly one selected order only the pay info refreshes. Any other count
                // reruns coupon try-use, which toasts failures.
                if(getSelectedOrders().size()!=1){
                    tryUseCoupons();
                }else{
                    view.refreshPayInfo();
                }
            }
        });
    }

    /**
     * Runs the same check as submitting, with no auth info. If the cart still matches the selected
     * orders, this goes on to submit the order.
     */
    void refreshCart(){
        loadCartBalanceForSubmit(null);
    }

    /**
     * 提交前再次检查库存
     */
    void loadCartBalanceForSubmit(final AuthInfoBean authInfoBean){
        // Physical orders need a chosen address, and checkAddressSelected shows a toast when there
        // is none. Virtual orders may go on without one.
        if (!getOrderDataStore().isVirtualOrder() && !checkAddressSelected()){
            return;
        }
        view.showLoading();

        CartBalanceInput input = new CartBalanceInput();
        // Only the selected orders are checked here, unlike loadCartBalance, which sends every
        // order.
        input.productList = buildCartBalanceList(true);
        input.flag = true;

        // The region fields stay unset when there is no address, which only a virtual order can
        // reach.
        if (address != null) {
            input.province = address.provinceCode;
            input.city = address.cityCode;
            input.county = address.districtCode;
        }

        NetClient.request(view.getHostActivity(), ApiUrls.CART_BALANCE, input, new NetCallback<CartBalanceOutput>() {
            @Override
            public void onSuccess(CartBalanceOutput data, boolean isCache) {
                handleSubmitCartBalance(data, isCache);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                view.hideLoading();
                ToastUtils.show(view.getHostActivity(), error.getErrorMsg());
            }

            public void handleSubmitCartBalance(CartBalanceOutput data, boolean isCache){
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                // 校验返回数据与当前订单数据不一致时，需要重新刷新界面
                // 修正失败列表等信息
                if (data != null && !isCartMatchingOrders(data.normalProductList)) {
                    view.hideLoading();
                    applyCartBalance(data, true);
                    clearSelectedCoupons();
                    view.refreshProducts();
                    if (getSelectedOrders().size() != 1) {
                        tryUseCoupons();
                    }
                }else {
                    submitOrder(authInfoBean);
                }
            }
        });
    }

    /**
     * 更新选中和失败的商品列表
     */
    private void applyCartBalance(@NonNull CartBalanceOutput outputBean, boolean submit){
        // The selected list is always rebuilt. The failed list is cleared only outside submit
        // mode. Example: with orders for products 1, 2 and 3, normal [1, 3] and fail [2], selected
        // becomes [1, 3] and failed becomes [2] with the server's reason.
        getSelectedOrders().clear();
        if (!submit) {
            getFailedOrders().clear();
        }

        if (!CollectionUtils.isEmpty(outputBean.normalProductList)){
            for (CartBalanceProductBean product : outputBean.normalProductList){
                // Products the server returns that match no local order are skipped.
                OrderBean order = findOrderById(product.productId);
                if (order != null){
                    getSelectedOrders().add(findOrderById(product.productId));
                }
            }
        }

        if (!CollectionUtils.isEmpty(outputBean.failProductList)){
            for (CartBalanceProductBean product : outputBean.failProductList){
                OrderBean order = findOrderById(product.productId);
                if (order != null) {
                    // The server's description replaces any earlier failReason on the shared order
                    // object.
                    order.failReason = product.errorReasonDesc;
                    getFailedOrders().add(order);
                }
            }
        }
    }

    /**
     * Linear scan of every order. It returns the first order whose productId matches, or null.
     */
    private OrderBean findOrderById(long productId) {
        for (OrderBean orderBean : getAllOrders()) {
            if (productId == orderBean.productId) {
                return orderBean;
            }
        }
        return null;
    }

    /**
     * Same scan limited to the selected orders, used to update a selected entry's display price.
     */
    private OrderBean findSelectedOrderById(long productId) {
        for (OrderBean orderBean : getSelectedOrders()) {
            if (productId == orderBean.productId) {
                return orderBean;
            }
        }
        return null;
    }

    void reloadCouponList(){
        loadCouponList(false);
    }

    /**
     * 加载当前选中商品的可用与不可用优惠券列表
     */
    void loadCouponList(boolean showLoading){
        // Skipped while a request is running, and for pocket or loanable orders, which do not use
        // coupons.
        if (loadingCoupons || getOrderDataStore().isPocketOrder() || isLoanable()) {
            return;
        }
        if(showLoading){view.showLoading();}
        loadingCoupons = true;

        OrderCouponListInput input = new OrderCouponListInput();
        // The amount is the selected orders' list-price total from calculateTotalAmount. selfLimit
        // is 1 only when the logged-in account equals the virtual-goods account.
        input.amount = calculateTotalAmount();
        input.selfLimit = LoginFacade.getUserAccount().equals(getVirtualAccount()) ? 1 : 0;
        input.skus = new ArrayList<>();
        for (OrderBean orderBean : getSelectedOrders()){
            SkuProductBean sku = new SkuProductBean();
            sku.productId = orderBean.productId;
            sku.num = orderBean.num;

            input.skus.add(sku);
        }

        NetClient.request(view.getHostActivity(), ApiUrls.ORDER_COUPON_LIST, input, new NetCallback<OrderCouponListOutput>() {
            @Override
            public void onSuccess(OrderCouponListOutput data, boolean isCache) {
                handleCouponList(data, isCache);
            }

            @Override
            public void onError(NetError error) {
                loadingCoupons = false;
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                // A failed request empties both lists, so coupons from an older selection are not
                // offered.
                usableCoupons.clear();
                unusableCoupons.clear();
                view.refreshCoupon();
                view.refreshPayInfo();
                view.hideLoading();
            }

            public void handleCouponList(OrderCouponListOutput data, boolean isCache){
                loadingCoupons = false;
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                // A null body returns with the previous lists kept, before the views are
                // refreshed.
                if (data == null){
                    return;
                }
                usableCoupons.clear();
                unusableCoupons.clear();

                if (data.useableList != null) {
                    usableCoupons.addAll(data.useableList);
                }
                if (data.unuseableList != null){
                    unusableCoupons.addAll(data.unuseableList);
                }

                view.refreshCoupon();
                view.refreshPayInfo();
                view.hideLoading();
            }


        });
    }

    /**
     * Try-use that shows the server's failure reason as a toast.
     */
    void tryUseCoupons(){
        requestCouponTryUse(true);
    }

    void requestCouponTryUse(final boolean toastError){
        // Does nothing when no order is selected, leaving the current discount amounts in place.
        if (getSelectedOrders().isEmpty()){
            return;
        }
        view.showLoading();

        OrderCouponTryUseInput input = new OrderCouponTryUseInput();
        // Sends the selected skus, the total amount, selfLimit and the chosen ticket ids. The
        // activity key is set by else-if, so when both flags are true the privilege key is sent.
        input.skus = buildSkuProductList();
        input.amount = calculateTotalAmount();
        input.selfLimit = LoginFacade.getUserAccount().equals(getVirtualAccount()) ? 1 : 0;
        input.ticketIds = collectTicketIds();

        if (getOrderDataStore().isPrivilegeCharge()){
            input.activityKey = "80charge";
        }else if (getOrderDataStore().isPocketOrder()){
            input.activityKey = "1yuan_month_buy";
        }

        NetClient.request(view.getHostActivity(), ApiUrls.COUPON_TRY_USE, input, new NetCallback<OrderCouponTryUseBean>() {
            @Override
            public void onSuccess(OrderCouponTryUseBean data, boolean isCache) {
                handleTryUseResult(data, isCache);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                view.hideLoading();
                ToastUtils.show(view.getHostActivity(), error.getErrorMsg());
                view.refreshCoupon();
            }

            public void handleTryUseResult(OrderCouponTryUseBean data, boolean isCache){
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                view.hideLoading();
                if (data == null) {
                    return;
                }
                // Pocket orders keep their coupon discount unchanged. Virtual orders skip the
                // deduct and cashback amounts. Freight amount and text are always applied.
                if (!getOrderDataStore().isPocketOrder())
                    priceCalculator.setCouponDiscount(data.discountAmount);
                priceCalculator.setFreightAmount(data.freightAmount);
                priceCalculator.setFreightDesc(data.freightDesc);
                if (!getOrderDataStore().isVirtualOrder()){
                    priceCalculator.setDeductAmount(data.deductAmount);
                    priceCalculator.setCashbackAmount(data.cashbackAccount);
                }

                // A rejected combination clears every selected coupon, which also sets the coupon
                // discount to 0. The reason is toasted only when toastError is true.
                if (!data.result){
                    clearSelectedCoupons();
                    if (toastError)
                        ToastUtils.show(view.getHostActivity(), data.failReason);
                }
                // Always reloads the coupon list afterwards, and that reload refreshes the coupon
                // and pay views unless it is skipped by its guard.
                reloadCouponList();
            }


        });
    }

    /**
     * 添加提示语
     */
    public void loadShipmentNotice() {
        // Skipped when nothing is selected. The body asks the config service for the single key
        // SHIPMENT_NOTICE_XHY under idInfos.
        if (getSelectedOrders().isEmpty()){
            return;
        }

        Map<String, String> item = new HashMap<>();
        item.put("key", "SHIPMENT_NOTICE_XHY");
        Map<String, Object> input = new HashMap<>();
        List<Map<String, String>> idInfos = new ArrayList<>();
        idInfos.add(item);
        input.put("idInfos", idInfos);

        NetClient.request(view.getHostActivity(), CommonApiUrls.CONFIG_QUERY, input, new NetCallback<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> data, boolean isCache) {
                handleNoticeResult(data, isCache);
            }

            @Override
            public void onError(NetError error) {

            }

            public void handleNoticeResult(HashMap<String, Object> data, boolean isCache){
                if (data == null || ActivityUtils.isFinished(view.getHostActivity())){
                    return;
                }

                try {
                    // The entry for that key is turned back into JSON text and parsed, and the
                    // title of the first element of its items array is shown. Any failure while
                    // parsing is caught and printed, and no notice is shown.
                    JSONArray items = NBSJSONObjectInstrumentation.init(JsonUtils.toJson(data.get("SHIPMENT_NOTICE_XHY"))).optJSONArray("items");
                    if (items != null && items.length() > 0) {
                        String noticeStr = items.optJSONObject(0).optString("title");
                        view.showNotice(noticeStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 下单
     */
    private void submitOrder(final AuthInfoBean authInfo){
        // Checks the address again, because this runs after an asynchronous stock check.
        if (!getOrderDataStore().isVirtualOrder() && !checkAddressSelected()){
            return;
        }

        OrderInput input = buildOrderInput(authInfo);
        NetClient.request(view.getHostActivity(), ApiUrls.SUBMIT_ORDER, input, new NetCallback<OrderOutput>() {
            @Override
            public void onSuccess(OrderOutput data, boolean isCache) {
                handleOrderResult(data, isCache);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                view.hideLoading();
                // Each error code leads to its own handling. 100066 toasts and reruns coupon
                // try-use. 3008 and 3019 finish the page with a result and then toast. 100036
                // posts a member-dialog event. 100041 posts an overseas-auth event with the
                // message and the current auth info. Any other code just toasts.
                if (error.getErrorCode() == 100066) {
                    ToastUtils.show(view.getHostActivity(),error.getErrorMsg());
                    tryUseCoupons();
                } else if (3008 == error.getErrorCode()
                        || 3019 == error.getErrorCode()) {
                    view.finishWithResult();
                    ToastUtils.show(view.getHostActivity(), error.getErrorMsg());
                } else if (100036 == error.getErrorCode()){
                    EventBus.getDefault().post(new StagesOrderMemberDialogEvent());
                } else if (100041 == error.getErrorCode()){
                    EventBus.getDefault().post(new OverseasAddAuthDialogEvent(error.getErrorMsg(),getAuthInfo()));
                } else {
                    ToastUtils.show(view.getHostActivity(), error.getErrorMsg());
                }
            }

            public void handleOrderResult(OrderOutput data, boolean isCache){
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                // A null body only hides the loading indicator, and no order flow follows.
                if (data == null){
                    view.hideLoading();
                    return;
                }
                // Success needs both the stock-failure list and the price-failure list to be
                // empty. Loading then stays visible until the cart delete finishes.
                if (CollectionUtils.isEmpty(data.failSkuInfos) && CollectionUtils.isEmpty(data.priceFailSkuList)) {
                    // 没有失败的商品，则提交的所有商品下单成功
                    clearCartAndPay(data.bizId, data.orderId, data.payOrderId);
                }
                else {
                    // 处理失败的订单
                    view.hideLoading();
                    // Failed products leave the selected list and new prices are applied. Coupons
                    // are dropped, because the discount was computed for the old selection.
                    handleFailedSkus(data.failSkuInfos, data.priceFailSkuList);
                    clearSelectedCoupons();
                    view.refreshProducts();

                    // As after a cart check, coupon try-use reruns unless exactly one order is
                    // selected.
                    if (getSelectedOrders().size() != 1) {
                        tryUseCoupons();
                    }
                }
            }


        });
    }

    /**
     * Works only on single-product orders and changes the first selected order's quantity. The
     * promotion discount is reset to 0, and try-use reruns without toasting failures.
     */
    public void changeSingleProductNum(int newNum){  //只针对单个商品
        if (getOrderDataStore().isSingleProduct()) {
            getSelectedOrders().get(0).num = newNum;
            priceCalculator.setPromotionDiscount(0);
            requestCouponTryUse(false);
        }
    }

    /**
     * Stock failures move each matched order from the selected list to the failed list with its
     * reason. Price failures replace the price-changed list in the store, set salesPrice to
     * nowPrice and oldPrice to the submitted price, and then show the list to the user.
     */
    private void handleFailedSkus(List<OrderFailSkuInfo> failDetailList, List<OrderFailSkuInfo> priceFailSkuList) {
        if (!CollectionUtils.isEmpty(failDetailList)) {
            for (OrderFailSkuInfo failSkuInfo : failDetailList) {
                OrderBean failOrderBean = findOrderById(failSkuInfo.productId);
                if (failOrderBean != null) {
                    failOrderBean.failReason = failSkuInfo.errorReasonDesc;
                    getSelectedOrders().remove(failOrderBean);
                    getFailedOrders().add(failOrderBean);
                }
            }
        }
        if (!CollectionUtils.isEmpty(priceFailSkuList)) {
            getOrderDataStore().getPriceChangedOrders().clear();
            for (OrderFailSkuInfo priceFailInfo : priceFailSkuList) {
                OrderBean orderBean = findOrderById(priceFailInfo.productId);
                if (orderBean !=null) {
                    if (isVipUser()) {
                        orderBean.salesPrice = priceFailInfo.nowPrice;
                    } else {
                        orderBean.salesPrice = priceFailInfo.nowPrice;
                    }
                    orderBean.oldPrice = priceFailInfo.price;
                    // When the selected entries come from setOrderList or applyCartBalance, they
                    // are the same objects as in the full list. This also sets the display string
                    // salesPriceStr.
                    OrderBean orderBeanInList = findSelectedOrderById(priceFailInfo.productId);
                    if (orderBeanInList != null) {
                        orderBeanInList.salesPrice = priceFailInfo.nowPrice;
                        orderBeanInList.salesPriceStr = String.valueOf(orderBeanInList.salesPrice);
                    }
                    // Only orders found locally are added, so the dialog lists just known
                    // products.
                    getOrderDataStore().getPriceChangedOrders().add(orderBean);
                }
            }
            view.showPriceChange(getOrderDataStore().getPriceChangedOrders(), isVipUser());
        }
    }

    /**
     * 购物车有效订单下单成功处理:
     *
     * 1.加载cashier
     * 2.清理购物车
     */
    private void clearCartAndPay(final String bizId, final long bizOrderId, final long prePayOrderId){
        // Removes the bought products from the cart by id. Both callbacks open the cashier, so a
        // failed delete does not block payment.
        CartDeleteInput input = new CartDeleteInput();
        input.productList = buildCartDeleteList();

        NetClient.request(view.getHostActivity(), ApiUrls.CART_DELETE, input, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object data, boolean isCache) {
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                view.hideLoading();
                launchCashier(bizId, bizOrderId, prePayOrderId);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                view.hideLoading();
                launchCashier(bizId, bizOrderId, prePayOrderId);
            }


        });
    }

    /**
     * Loads the freight tip text. Loading is shown first and hidden in both callbacks.
     */
    public void loadPrompt(){
        view.showLoading();

        NetClient.request(view.getHostActivity(), ApiUrls.FREIGHT_TIP, new Object(), new NetCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                handlePromptResult(data, isCache);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                view.hideLoading();
            }

            public void handlePromptResult(String data, boolean isCache){
                if (ActivityUtils.isFinished(view.getHostActivity()))
                    return;
                view.hideLoading();
                view.showFreightTip(data);
            }

        });
    }

    public void loadNoticeText(){
        // A non-empty cached tip is shown straight away. A null or empty reply is requested again
        // on the next call.
        if (!TextUtils.isEmpty(noticeText)) {
            view.showCashbackTip(noticeText);
        } else {
            view.showLoading();
            NetClient.request(view.getHostActivity(), ApiUrls.CASHBACK_TIP, new Object(), new NetCallback<String>() {
                @Override
                public void onSuccess(String data, boolean isCache) {
                    handleNoticeText(data, isCache);
                }

                @Override
                public void onError(NetError error) {
                    if (ActivityUtils.isFinished(view.getHostActivity()))
                        return;
                    view.hideLoading();
                }

                public void handleNoticeText(String data, boolean isCache){
                    if (ActivityUtils.isFinished(view.getHostActivity()))
                        return;
                    view.hideLoading();
                    view.showCashbackTip(data);
                    // Cached only after it has been shown, for later calls.
                    noticeText = data;
                }

            });
        }
    }

    /**
     * The pay bean is serialized to JSON and appended, as the parameters value, to the cashier
     * route opened for payment.
     */
    private void launchCashier(final String bizId, final long bizOrderId, final long prePayOrderId){
        PayBean payBean = new PayBean();
        payBean.bizId = bizId;
        payBean.bizOrderId = bizOrderId;
        payBean.prePayOrderId = prePayOrderId;

        String parameter = JsonUtils.toJson(payBean);
        String redirect_url = "prilafen://hybrid/action/cashier/pay?parameters=" + parameter;

        UrlRouter.openForPay(view.getHostActivity(), redirect_url, new PayCallBack() {
            @Override
            public void payResult(PayResult data) {
                if(data==null){
                    return;
                }
                // Status 0 opens the success page. Statuses 1 and -2 go to the failure page
                // silently, and -1 toasts the reason first. Any other status does nothing.
                switch (data.status){
                    case 0://success
                        onPaySuccess(bizOrderId);
                        break;
                    case 1://wait
                    case -2://cancel
                        onPayFailure(bizOrderId);
                        break;
                    case -1://fail
                        ToastUtils.show(view.getHostActivity(), data.errorReason);
                        onPayFailure(bizOrderId);
                        break;
                }
            }

            @Override
            public void jumpOtherPage(Object data) {
                // A String is opened as a route and an Integer as a source type. Other payloads
                // are ignored.
                if (data instanceof String) {
                    String url = (String) data;
                    UrlRouter.open(view.getHostActivity(), url);
                } else if (data instanceof Integer) {
                    Integer sourceType = (Integer) data;
                    UrlRouter.openBySourceType(view.getHostActivity(), "", sourceType);
                }
            }

        });
    }

    private void onPaySuccess(Long bizOrderId){// 跳转到支付成功页面
        // Orders with any cashback or rebate total above 0 open the cashback result page.
        // Otherwise the success page URL is formatted with the order id.
        if (priceCalculator.getCashbackTotal() > 0 || priceCalculator.getRebateTotal() > 0){
            StagesRouter.Companion.openCashbackResult(view.getHostActivity(), bizOrderId);//支付成功
        }else{
            UrlRouter.open(view.getHostActivity(), String.format(PaySuccessPage.getUrl(), String.valueOf(bizOrderId)));
        }
        // The page returns a result only when the calculator asks for one and the host is a
        // SubmitOrderActivity. Otherwise it just finishes.
        if (getPriceCalculator().shouldReturnResult() && view.getHostActivity() instanceof SubmitOrderActivity) {
            ((SubmitOrderActivity)view.getHostActivity()).finishWithResult();
        } else {
            view.getHostActivity().finish();
        }
    }

    private void onPayFailure(Long bizOrderId) {// 跳转到支付失败页面
        // Opens the failure page for the order and then closes the page under the same rule as
        // onPaySuccess.
        UrlRouter.open(view.getHostActivity(), String.format(PayFailPage.getUrl(), String.valueOf(bizOrderId)));
        if (getPriceCalculator().shouldReturnResult() && view.getHostActivity() instanceof SubmitOrderActivity) {
            ((SubmitOrderActivity)view.getHostActivity()).finishWithResult();
        } else {
            view.getHostActivity().finish();
        }
    }



    /**
     * Build payload bean to submit order
     * @return order input model.
     */
    private OrderInput buildOrderInput(AuthInfoBean clearanceInfo){
        // Physical orders read address.id, relying on submitOrder's address check having passed.
        OrderInput data = new OrderInput();
        if (!getOrderDataStore().isVirtualOrder())
            data.addressId = address.id;
        data.loanable = isLoanable();
        // Freight is always sent as 0. The total comes from the calculator.
        data.freight = 0;
        data.invoice = getSelectedInvoice();
        data.totalPrice = getPriceCalculator().getTotalPrice();
        data.sku = buildSkuList();
        data.ticketIds = collectTicketIds();
        SubInfo subInfo = new SubInfo();
        subInfo.pageName = flowInfo.pageName;
        subInfo.pagePosition = flowInfo.pageId;
        data.subInfo = subInfo;
        // The deduct amount is sent only while the view's dikou option is checked.
        if (view.isDikouChecked())
            data.deductAmount = getPriceCalculator().getDeductAmount();
        if (getOrderDataStore().isVirtualOrder()){
            data.vgoods = virtualGoods;
        }
        if (getOrderDataStore().isPrivilegeCharge()){
            data.activityKey = "80charge";
        }
        // This runs after the privilege check, so when both flags are true the pocket key is the
        // one sent.
        if (getOrderDataStore().isPocketOrder()){
            data.activityKey = "1yuan_month_buy";
        }
        // Real-name data is attached only when both the name and the ID number are non-empty.
        if (clearanceInfo != null && !TextUtils.isEmpty(clearanceInfo.realName) && !TextUtils.isEmpty(clearanceInfo.idCardNumber)){
            //代表要传要开通权益实名信息
            data.clearanceInfo = clearanceInfo;
        }
        return data;
    }

    /**
     * Picks each selected order's unit price. Period products use the period price. Privilege
     * (virtual) orders use the plain sales price. Others use getSalesPrice, asking for the VIP
     * price only when vipInfo says VIP.
     */
    private List<ProductSku> buildSkuList(){
        List<ProductSku> skuList = new ArrayList<>();
        for (OrderBean order : getSelectedOrders()){
            ProductSku sku = new ProductSku();
            sku.skuId = order.productId;
            if (order.isPeriodProduct) {
                sku.price = order.periodizationPrice;
            } else if (isPrivilegeOrder()) {
                sku.price = order.salesPrice;
            } else {
                sku.price = order.getSalesPrice(vipInfo != null && vipInfo.vipFlag);
            }
            sku.num = order.num;
            sku.campaignId = order.campaignId;
            sku.scms = order.scms;
            sku.spms = order.spms;
            skuList.add(sku);
        }
        return skuList;
    }

    /**
     * Minimal product-id and quantity pairs for coupon try-use.
     */
    private List<SkuProductBean> buildSkuProductList() {
        List<SkuProductBean> skuList = new ArrayList<>();
        for (OrderBean order : getSelectedOrders()){
            SkuProductBean sku = new SkuProductBean();
            sku.productId = order.productId;
            sku.num = order.num;
            skuList.add(sku);
        }
        return skuList;
    }

    private InvoiceInfo getSelectedInvoice(){
        return invoiceInfo.isSelected ? invoiceInfo : null;
    }

    /**
     * Sums price times quantity over the selected orders, using the period price for period
     * products. Example: periodizationPrice 100 with num 2 plus salesPrice 30 with num 1 gives
     * 230. An empty selection gives 0.
     */
    private float calculateTotalAmount(){
        float amount = 0;
        for (OrderBean order : getSelectedOrders()){
            amount += order.isPeriodProduct ? order.periodizationPrice * order.num : order.salesPrice * order.num;
        }
        return amount;
    }

    /**
     * onlySelected picks the selected list for the submit check, or the full list for an address
     * change.
     */
    private List<CartBalanceBean> buildCartBalanceList(boolean onlySelected){
        List<CartBalanceBean> list = new ArrayList<>();
        List<OrderBean> selectedBeans = onlySelected ? getSelectedOrders() : getAllOrders();
        for (OrderBean orderBean : selectedBeans) {
            CartBalanceBean balanceBean = new CartBalanceBean();
            balanceBean.productId = orderBean.productId;
            balanceBean.productNum = orderBean.num;
            list.add(balanceBean);
        }
        return list;
    }

    /**
     * Returns true only when the response is non-empty, has the same size as the selection, and
     * contains every selected id. Example: response [1, 2] with selection [2, 1] is true, and with
     * selection [1, 3] it is false. Quantities are not compared.
     */
    private boolean isCartMatchingOrders(List<CartBalanceProductBean> list){
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }

        if (list.size() != getSelectedOrders().size()){
            return false;
        }

        List<String> productIds = new ArrayList<>();
        for (CartBalanceProductBean productBean : list){
            productIds.add(String.valueOf(productBean.productId));
        }

        for (OrderBean orderBean : getSelectedOrders()){
            if (!productIds.contains(String.valueOf(orderBean.productId))){
                return false;
            }
        }

        return true;
    }



    /**
     * Product ids of the selected orders, as strings, for the cart-delete request.
     */
    private List<String> buildCartDeleteList(){
        List<String> list = new ArrayList<>();
        for (OrderBean order : getSelectedOrders()){
            list.add(String.valueOf(order.productId));
        }
        return list;
    }

    void pickAddress(){
        // A null result leaves everything unchanged. A picked address is set, the cart is checked
        // again for the new region, and the address is shown.
        PageResultCallback callback = new PageResultCallback<AddressInfo>() {
            @Override
            public void onPageComplete(AddressInfo data) {
                handlePickedAddress(data);
            }

            public void handlePickedAddress(AddressInfo data){
                if (data == null) {
                    return;
                }
                // 选择地址后，需要重新检查购物车
                setAddress(data);
                loadCartBalance();
                view.showAddress(data);
            }
        };
        // Passes the current address id as pickedId, or 0 when there is no address.
        String url = String.format("%s?parameters={\"pickedId\"=%d}", "prilafen://hybrid/page/user/pickAddress", address == null ? 0 : address.id);
        UrlRouter.openForResult(view.getHostActivity(), url, callback);
    }

    void loadInvoice(){
        // Opens the invoice page with the selected invoice's id, or 0 when no invoice is selected.
        String url = String.format(InvoicePage.getUrl(), getSelectedInvoice() == null ? 0 : invoiceInfo.invoiceId);
        UrlRouter.openForResult(view.getHostActivity(), url, new PageResultCallback<Object>() {
            @Override
            public void onPageComplete(Object data) {
                InvoiceBean bean = null;
                try {
                    // A parse failure leaves bean null and still builds and shows an InvoiceInfo.
                    // This method does not store it; invoiceInfo changes only through
                    // setInvoiceInfo.
                    bean = JsonUtils.fromJson(data.toString(), InvoiceBean.class);
                }catch (Exception e){

                }
                InvoiceInfo invoice = new InvoiceInfo(bean);
                view.showInvoice(invoice);
            }
        });
    }

    /**
     * The coupon discount is reset together with the list, so the price never keeps a discount for
     * coupons that are no longer selected.
     */
    private void clearSelectedCoupons(){
        selectedCoupons.clear();
        getPriceCalculator().setCouponDiscount(0);
    }

    /**
     * Ticket ids in the order of the selected list, for try-use and submit.
     */
    private List<String> collectTicketIds(){
        List<String> list = new ArrayList<>();
        for (CouponListItemBean item : selectedCoupons){
            list.add(item.ticketId);
        }

        return list;
    }

    void openCouponPage(){
        // Passes the three coupon lists and the virtual-order flag to the coupon page.
        OrderCouponActivity.CouponLauncher.start(view.getHostActivity(), 3, getOrderDataStore().isVirtualOrder(), usableCoupons, unusableCoupons, selectedCoupons);
    }

    InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        // getSelectedInvoice and loadInvoice read whatever object is set here.
        this.invoiceInfo = invoiceInfo;
    }

    void setAddress(AddressInfo address){
        // Also reloads single-product info for the new region, using a default address when this
        // is null.
        this.address = address;
        refreshProductInfoForAddress();
    }

    AddressInfo getAddress(){
        return address;
    }

    void setBalanceDeduct(boolean deduct){
        getOrderDataStore().setBalanceDeduct(deduct);
    }

    boolean isPrivilegeOrder() {
        // Privilege orders are exactly the virtual orders in the data store.
        return getOrderDataStore().isVirtualOrder();
    }

    void setVirtualGoods(OrderVGoods virtualGoods) {
        this.virtualGoods = virtualGoods;
    }

    int getVirtualType(){
        return virtualGoods != null ? virtualGoods.virtualType : 0;
    }

    String getVirtualAccount(){
        return virtualGoods != null ? virtualGoods.account : "";
    }

    String getDisplayAreaServer(){
        return virtualGoods != null ? virtualGoods.displayAreaServer : "";
    }

    boolean isFairVirtual(){
        return virtualGoods != null ? virtualGoods.isFair : false;
    }

    void setSelectedCoupons(List<CouponListItemBean> coupons){
        // The list is refilled in place, so the same instance stays shared. A null argument clears
        // the selection.
        selectedCoupons.clear();
        if (coupons != null) {
            selectedCoupons.addAll(coupons);
        }
    }

    /**
     * 优惠券入口的显示文案
     */
    String getCouponSummary(){
        // Three texts: the coupon amount when coupons are selected and usable ones exist, the
        // usable count when none is selected, and the zero text otherwise, including when coupons
        // are selected but the usable list is empty.
        if (!selectedCoupons.isEmpty() && !usableCoupons.isEmpty()) {
            return view.getHostActivity().getString(R.string.stages_coupon_minus_price, PriceFormatter.format(getPriceCalculator().getCouponAmount()));
        }

        if (!usableCoupons.isEmpty() && selectedCoupons.isEmpty()){
            return view.getHostActivity().getString(R.string.stages_coupon_available_count, usableCoupons.size());
        }

        return view.getHostActivity().getString(R.string.stages_coupon_available_zero);
    }

    /**
     * 1、有优惠券已选择
     * 2、有优惠券未选择
     * 3、没有优惠券
     */
    int getCouponStatus(){
        // Same case order as getCouponSummary. Example: one selected and three usable gives 1;
        // none selected and three usable gives 2; none usable gives 3.
        return !selectedCoupons.isEmpty() && !usableCoupons.isEmpty() ? 1 : (!usableCoupons.isEmpty() && selectedCoupons.isEmpty() ? 2 : 3);
    }

    void setOrderList(List<OrderBean> orders){
        // All three lists are reset and every given order starts as selected. Null gives empty
        // lists. Product info then loads when exactly one order is selected.
        getAllOrders().clear();
        getSelectedOrders().clear();
        getFailedOrders().clear();
        if (orders != null){
            getAllOrders().addAll(orders);
        }
        getSelectedOrders().addAll(getAllOrders());
        refreshProductInfo();
    }

    boolean hasOverseasOrder() {
        // True as soon as any selected order is of an overseas type.
        for (OrderBean orderBean : getSelectedOrders()) {
            if (OverseasUtils.isOverseas(orderBean.overseasType)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkAddressSelected(){
        // A null address or an id of 0 counts as no address, and a toast asks the user to pick
        // one.
        if (address == null || address.id == 0) {
            ToastUtils.show(view.getHostActivity(), view.getHostActivity().getString(R.string.stages_select_address));
            return false;
        }
        return true;
    }

    public void applyPrivilegeDiscount(boolean checkedAll, float defaultDiscount){
        // The flags are stored, the privilege limit is switched back on, and the pay info is
        // redrawn.
        getOrderDataStore().setPrivilegeChecked(checkedAll);
        getOrderDataStore().setDefaultDiscount(defaultDiscount);
        limitNum.setIgnorePrivilege(false);
        view.refreshPayInfo();
    }

    //设置pageid
    public void setPageInfo(String pageName, String pageId){
        flowInfo.pageName = pageName;
        flowInfo.pageId = pageId;
    }

    private void refreshProductInfo(){
        // Product info is loaded only for a single-product order. The refresher is reset first, so
        // stale data from an earlier product is not reused.
        if (CollectionUtils.isEmpty(getSelectedOrders()) || getSelectedOrders().size() != 1){
            return;
        }
        String productId = String.valueOf(getSelectedOrders().get(0).productId);
        productInfoRefresher.reset();
        productInfoRefresher.loadProductInfo(productId);
    }

    private void refreshProductInfoForAddress(){
        if (CollectionUtils.isEmpty(getSelectedOrders()) || getSelectedOrders().size() != 1){
            return;
        }
        String productId = String.valueOf(getSelectedOrders().get(0).productId);
        AddressInfo address = getAddress();
        if (address == null){
            // With no address a default one is used, so the region query still runs. The district
            // code is parsed to an int.
            address = new AddressInfo().createDefaultAddress();
        }
        productInfoRefresher.loadForAddress(productId, address.provinceCode, address.cityCode, NumberUtils.parseInt(address.districtCode));
    }

    public boolean isLoanable() {
        return getOrderDataStore().isLoanable();
    }

    public PeriodInfo getPeriodInfo() {
        // Requires at least one selected order; callers use it for single-product orders.
        return getSelectedOrders().get(0).periodInfo;
    }

    public int getSingleProductNum() {
        // Same precondition as getPeriodInfo: the first selected order must exist.
        return getSelectedOrders().get(0).num;
    }

    public void refreshProductView() {
        // Pushes the quantity range, VIP prices and hot-limit info that the refresher loaded into
        // the view.
        view.updateNumberRange(limitNum.getMaxNum(), limitNum.getMinNum(), limitNum.startSalesInfo);
        view.refreshVipPrice(vipInfo);
        view.showHotLimit(limitNum.hotProductBean);
    }

    public ArrayList<OrderBean> getAllOrders() {
        // The presenter changes the returned lists in place, so the store holds the only copy of
        // each list.
        return getOrderDataStore().getAllOrders();
    }

    public ArrayList<OrderBean> getSelectedOrders() {
        return getOrderDataStore().getSelectedOrders();
    }

    public ArrayList<OrderBean> getFailedOrders() {
        return getOrderDataStore().getFailedOrders();
    }

    public OrderDataStore getOrderDataStore() {
        return orderDataStore;
    }

    public OrderPriceCalculator getPriceCalculator() {
        return priceCalculator;
    }

    public boolean isVipUser() {
        // A null vipInfo counts as a non-VIP user.
        return vipInfo != null && vipInfo.vipFlag;
    }

    public void setIgnorePrivilege(boolean ignore) {
        ignorePrivilege = ignore;
    }


}
