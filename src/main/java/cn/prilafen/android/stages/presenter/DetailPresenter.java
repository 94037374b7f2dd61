/*
 * Drives a product detail screen: each load method builds a request bean, sends it through
 * NetClient, and in most callbacks first checks that the host activity is still usable before
 * handing the result, or a null or empty fallback, to the DetailView. A successful product detail
 * load fans out into video list, white list, recommendation and similar-goods requests. A
 * region-based stock request also loads specs, and spec success then loads the PD coupon and the
 * max usable coupon. Pay stages chain into month pay, and fields keep the latest results and
 * choices that later calls read; goToSubmitOrder reads routeBean, so setRouteBean must run first.
 */
package cn.prilafen.android.stages.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.bean.CollectionInput;
import cn.prilafen.android.stages.bean.PeriodInfo;
import cn.prilafen.android.stages.bean.SimilarGoodsInput;
import cn.prilafen.android.stages.bean.SimilarRecommend;
import cn.prilafen.android.stages.bean.StagesMaxUseableCouponOutput;
import cn.prilafen.android.stages.bean.StagesPdCouponOutput;
import cn.prilafen.android.stages.bean.VideoListBean;
import cn.prilafen.android.stages.bean.WhiteListOutput;
import cn.prilafen.android.stages.bean.coupon.RouteBean;
import cn.prilafen.android.stages.bean.detail.AddressChangeInput;
import cn.prilafen.android.stages.bean.detail.AddressChangeOutput;
import cn.prilafen.android.stages.bean.detail.DetailAddCartInput;
import cn.prilafen.android.stages.bean.detail.DetailAddCartOutput;
import cn.prilafen.android.stages.bean.detail.DetailAddressInfo;
import cn.prilafen.android.stages.bean.detail.DetailAddressInput;
import cn.prilafen.android.stages.bean.detail.DetailBaseInfo;
import cn.prilafen.android.stages.bean.detail.DetailDrawCouponInput;
import cn.prilafen.android.stages.bean.detail.DetailSpecBean;
import cn.prilafen.android.stages.bean.detail.DetailSpecInput;
import cn.prilafen.android.stages.bean.detail.GoldCoinDetailInput;
import cn.prilafen.android.stages.bean.detail.MoneyInfoBean;
import cn.prilafen.android.stages.bean.detail.ProductPromotionInfoBean;
import cn.prilafen.android.stages.bean.detail.ShareInfoBean;
import cn.prilafen.android.stages.bean.detail.ShareInfoInput;
import cn.prilafen.android.stages.bean.detail.ShareProductBean;
import cn.prilafen.android.stages.bean.detail.StagesDetailInput;
import cn.prilafen.android.stages.bean.detail.StagesDetailOutput;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.api.CommonApiUrls;
import cn.prilafen.android.stages.api.PageContext;
import cn.prilafen.android.stages.model.AddressInput;
import cn.prilafen.android.stages.model.AddressOutput;
import cn.prilafen.android.stages.model.MonthPayInput;
import cn.prilafen.android.stages.model.MonthPayOutput;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.PayStages;
import cn.prilafen.android.stages.model.StagesPayInput;
import cn.prilafen.android.stages.model.StagesTag;
import cn.prilafen.android.stages.model.StockInput;
import cn.prilafen.android.stages.model.StockOutput;
import cn.prilafen.android.stages.model.member.VipInfoBean;
import cn.prilafen.android.stages.order.SubmitOrderActivity;
import cn.prilafen.android.stages.productdetail.helper.DetailState;
import cn.prilafen.android.stages.productdetail.helper.RecommendLoader;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.UserUtils;
import cn.prilafen.android.stages.contract.DetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailPresenter {
    /**
     * Last PayStages response from loadPayStages, stored before the month-pay request so that
     * request's callback can hand it to the view together with the month pay.
     */
    private PayStages payStages;
    /**
     * Cast to FragmentActivity for most requests, so it must be a FragmentActivity at runtime or
     * those casts throw ClassCastException.
     */
    private Context context;
    private DetailView view;

    /**
     * Receives the product detail and each stock result (or null on stock failure) as they arrive.
     */
    private DetailState productHelper;
    private StagesDetailOutput stagesDetail;
    /**
     * Kept after loadSimilarGoods so loadVipInfo can deliver it again once VIP status is known; it
     * is null until similar goods return.
     */
    private SimilarRecommend similarRecommend;
    /**
     * Its loadRecommend is fed the product id plus province, city and county codes from
     * requestStock and refreshStock.
     */
    private RecommendLoader addressHelper;
    private StockOutput stockOutput;
    /**
     * Region of the most recent stock request; set in requestStock before the request is sent, so
     * it reflects what was asked, not what succeeded. addToCart falls back to it and refreshStock
     * reuses it.
     */
    public StockInput stockInput;
    /**
     * Chosen delivery address; addToCart prefers it over stockInput, and goToSubmitOrder passes
     * its id on when it is set.
     */
    public AddressInfo addressInfo;
    public Map<String, DetailSpecBean> specMap;
    /**
     * Null until loadVipInfo returns; after a failed load it is an empty VipInfoBean rather than
     * null.
     */
    public VipInfoBean vipInfo;
    /**
     * Must be set through setRouteBean before goToSubmitOrder, which reads pageId and pageName
     * from it without a null check.
     */
    public RouteBean routeBean;

    /**
     * Creates the two helpers up front, handing the view to the RecommendLoader so it can report
     * to the same screen.
     */
    public DetailPresenter(Context context, DetailView view) {
        this.context = context;
        this.view = view;
        productHelper = new DetailState();
        addressHelper = new RecommendLoader(view);
    }

    /**
     * Starts another detail screen for the given product id, passed under the "product_id" extra;
     * it uses none of the presenter's state.
     */
    public void openDetail(FragmentActivity context, String productId) {
        Intent intent = new Intent(context, StagesDetailActivity.class);
        intent.putExtra("product_id", productId);
        context.startActivity(intent);
    }

    /**
     * Packs the current purchase into a single OrderBean and starts SubmitOrderActivity for a
     * result. When baseInfo is null only beforeSubmitOrder runs and no screen opens.
     */
    public void goToSubmitOrder(
            FragmentActivity context,
            DetailBaseInfo baseInfo,
            int num,
            float totalPrice,
            boolean useUnitary,
            float unitaryPrice,
            boolean isPeriodProduct,
            PeriodInfo periodInfo,
            float periodizationPrice,//分期价
            boolean isSk,
            String priceStr,
            String unitaryCashbackAmount, boolean privilegeCount, String campaignId,
            List<String> scms, List<String> spms, boolean privilege) {
        // Runs before the null check, so the view is notified even when nothing is launched.
        view.beforeSubmitOrder();
        if (baseInfo != null) {
            OrderBean bean = new OrderBean();
            bean.campaignId = campaignId;
            bean.scms = scms;
            bean.spms = spms;
            // Parsed with 0 as the fallback value when the id string cannot be read as a long.
            bean.productId = Formatter2.parseLong(baseInfo.productId, 0L);
            bean.name = baseInfo.name;
            bean.imgPath = baseInfo.imgPath;
            bean.spec = baseInfo.specString;
            bean.productLevel = baseInfo.loanProductLevel;//商品等级
            bean.loanable = baseInfo.loanable;
            bean.minPayment = String.valueOf(baseInfo.minPayment);
            bean.num = num;
            bean.useUnitary = useUnitary;
            bean.unitaryPrice = unitaryPrice;
            //分期价
            bean.isPeriodProduct = isPeriodProduct;
            bean.periodInfo = periodInfo;
            bean.periodizationPrice = periodizationPrice;
            bean.suggestPriceStr = baseInfo.suggestPriceStr;//原价
            //秒杀
            bean.skProduct = isSk;
            bean.secKillPriceStr = priceStr;
            // Seckill orders use the single seckill price string for the VIP, sales and numeric
            // sales price. priceStr must be a numeric string here, since Float.parseFloat throws
            // on null or non-numeric text.
            if (isSk) {
                bean.vipPriceStr = priceStr;
                bean.salesPriceStr = priceStr;
                bean.salesPrice = Float.parseFloat(priceStr);
            } else {
                bean.vipPriceStr = baseInfo.vipPriceStr;
                bean.salesPrice = totalPrice;
                bean.salesPriceStr = totalPrice + "";
                bean.cashbackAmountTotal = baseInfo.cashbackAmountTotal;
                bean.cashbackVipAmountTotal = baseInfo.cashbackVipAmountTotal;
                bean.unitaryCashbackAmount = unitaryCashbackAmount;
            }
            bean.suggestPrice = baseInfo.suggestPrice;
            // An ArrayList is used because the cast on the extra below picks the Serializable
            // overload of putExtra, which ArrayList satisfies.
            List<OrderBean> list = new ArrayList<>();
            list.add(bean);
            Intent intent = new Intent(context, SubmitOrderActivity.class);
            intent.putExtra("clickbyPdPrivilege", privilege);
            intent.putExtra("privilege_count", privilegeCount);
            intent.putExtra("product_info_list", (ArrayList) list);
            // The address id extra is added only when an address has been chosen; otherwise the
            // order screen gets no addressId.
            if (addressInfo != null) {
                intent.putExtra("addressId", addressInfo.id);
            }
            intent.putExtra("pagePosition", routeBean.pageId);
            intent.putExtra("pageIdentifier", routeBean.pageName);
            // Request code 23 identifies this launch when the result comes back to the activity's
            // onActivityResult.
            context.startActivityForResult(intent, 23);
        }
    }

    /**
     * 获取视频列表
     */
    public void loadVideoList(int productId) {
        // Asks for the first page of up to 10 videos of type 3 for this product.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("pageNum", 1);
        requestMap.put("pageSize", 10);
        requestMap.put("type", 3);
        requestMap.put("skuId", productId);//商品id
        NetClient.request((FragmentActivity) context,
                ApiUrls.VIDEO_LIST,
                requestMap,
                new NetCallback<VideoListBean>() {
                    @Override
                    public void onSuccess(VideoListBean entity, boolean fromCache) {
                        // The entity goes to the view even if it is null, so the view must handle
                        // both null and filled lists.
                        if (!ActivityUtils.isInvalid(view.getHostActivity()) && view != null) {
                            view.onCommentVideosLoaded(entity);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        // A failure is reported as a null list, the same signal the view gets from
                        // an empty success.
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            view.onCommentVideosLoaded(null);
                        }
                    }
                });
    }

    /**
     * 获取白名单
     */
    public void loadWhiteList() {
        // The white list request carries no parameters, so a bare Object is sent as the body.
        NetClient.request((FragmentActivity) context,
                ApiUrls.WHITE_LIST,
                new Object(),
                new NetCallback<WhiteListOutput>() {
                    @Override
                    public void onSuccess(WhiteListOutput output, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity()) && view != null) {
                            view.onWhiteListLoaded(output);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            view.onWhiteListLoaded(null);
                        }
                    }
                });
    }

    /**
     * Shows loading, then hides it on either outcome; a null or illegal result shows the generic
     * detail error toast instead of the money detail.
     */
    public void loadMoneyInfo(final String productId) {
        GoldCoinDetailInput input = new GoldCoinDetailInput();
        input.productId = productId;
        if (view != null) {
            view.showLoading();
        }
        NetClient.request((FragmentActivity) context,
                ApiUrls.MONEY_INFO,
                input,
                new NetCallback<MoneyInfoBean>() {
                    @Override
                    public void onSuccess(MoneyInfoBean entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            if (view != null) {
                                view.hideLoading();
                            }
                            // A response counts only if it is non-null and its own isLegal check
                            // passes.
                            if (entity == null || !entity.isLegal()) {
                                ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_detail_error_tip));
                            } else {
                                view.showMoneyDetail(entity, productId);
                            }
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            if (view != null) {
                                view.hideLoading();
                            }
                            // On failure the server error message is shown as it is, with no
                            // fallback text.
                            ToastUtils.showToast(context, error.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取分期选择器
     */
    public void loadPayStages(final String price, final String productId) {
        // Price and product id are parsed with 0 as fallback, so unreadable input is sent as zero
        // rather than failing here.
        StagesPayInput input = new StagesPayInput();
        input.orderPrice = Formatter2.parseDouble(price, 0.0);
        input.productId = Formatter2.parseLong(productId, 0L);
        if (view != null) {
            view.showLoading();
        }
        NetClient.request((FragmentActivity) context,
                ApiUrls.PAY_STAGES,
                input,
                new NetCallback<PayStages>() {
                    @Override
                    public void onSuccess(PayStages entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            // Stored before the null check, so a null response also clears the
                            // previous PayStages.
                            payStages = entity;
                            if (payStages != null) {
                                // Success does not hide loading; it chains into loadMonthPay with
                                // init false, and that callback hides it and delivers both
                                // results. The selected options become the inputs, e.g. part-pay
                                // options 3, 6 and 12 with 6 selected give payPart 6.
                                loadMonthPay(price, productId, getPartPayIndex(payStages),
                                        getPrePayAmount(payStages), false);

                            } else {
                                // Without pay stages there is no month pay to fetch, so loading
                                // ends here and the view gets null.
                                if (view != null) {
                                    view.hideLoading();
                                    view.onPayStagesLoaded(null);
                                }
                                ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_load_data_error));
                            }
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            if (view != null) {
                                view.hideLoading();
                                view.onPayStagesLoaded(null);
                            }
                            // The server message is preferred, and the generic load error text is
                            // used only when that message is empty.
                            ToastUtils.showToast(context, !PriceFormatter.isEmpty(error.getErrorMsg()) ? error.getErrorMsg() :
                                    context.getString(StagesResources.StringRes2.stages_load_data_error));
                        }
                    }
                });
    }

    /**
     * 获取月供
     */
    public void loadMonthPay(final String totalPrice, final String productId,
                             int payPart, double prePayAmount, boolean init) {
        // With init true this is a standalone reload that shows its own loading; with init false
        // it continues loadPayStages, whose loading is still showing.
        MonthPayInput input = new MonthPayInput();
        input.orderPrice = Formatter2.toDouble(totalPrice);
        input.productId = Formatter2.toLong(productId);
        input.payPart = payPart;
        input.prePayAmount = prePayAmount;
        input.isLogin = false;
        if (view != null && init) {
            view.showLoading();
        }
        NetClient.request((FragmentActivity) context,
                ApiUrls.MONTH_PAY,
                input,
                new NetCallback<MonthPayOutput>() {
                    @Override
                    public void onSuccess(MonthPayOutput entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity()) && view != null) {
                            view.hideLoading();
                            // Only the chained call delivers the stored PayStages first, so the
                            // view receives the stages before the month pay they belong to.
                            if (!init) {
                                view.onPayStagesLoaded(payStages);
                            }
                            view.onMonthPayLoaded(entity);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            view.hideLoading();
                            if (view != null) {
                                view.hideLoading();
                                view.onMonthPayLoaded(null);
                            }
                            ToastUtils.showToast(context,
                                    !PriceFormatter.isEmpty(error.getErrorMsg()) ? error.getErrorMsg() :
                                            context.getString(StagesResources.StringRes2.stages_load_data_error));
                        }
                    }
                });
    }

    /**
     * refresh controls only whether the loading indicator is shown; hideLoading runs on every
     * result regardless.
     */
    public void loadProductDetail(final String productId, boolean refresh) {
        if (view != null && refresh) {
            view.showLoading();
        }
        StagesDetailInput input = new StagesDetailInput();
        input.productId = productId;
        NetClient.request((FragmentActivity) context,
                ApiUrls.PRODUCT_DETAIL,
                input,
                new NetCallback<StagesDetailOutput>() {
                    @Override
                    public void onSuccess(StagesDetailOutput entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            view.hideLoading();
                            // A null body is handled like a missing product: the error state plus
                            // the "product is null" toast.
                            if (entity == null) {
                                view.showError(true);
                                ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_this_product_is_null));
                            } else {
                                // Detail is stored in the helper and the field before the view is
                                // told, so view code reading the presenter already sees it.
                                productHelper.setDetail(entity);
                                stagesDetail = entity;
                                view.showError(false);
                                view.onDetailLoaded(stagesDetail);
                                // Follow-up requests start only after a successful detail load.
                                // productId must be numeric here, since Integer.valueOf throws
                                // otherwise.
                                loadVideoList(Integer.valueOf(productId));
                                loadWhiteList();
                                // Reloads recommendations only, using the last stock region or
                                // zeros; stock itself is not requested from here.
                                refreshStock(productId);
                                loadSimilarGoods(productId);
                            }
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            view.hideLoading();
                            view.showError(true);
                            // Error code 10003 gets the same "product is null" message as a null
                            // success body; other errors use the server message or the generic
                            // text.
                            if (error.getErrorCode() == 10003) {
                                ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_this_product_is_null));
                            } else {
                                ToastUtils.showToast(context, !PriceFormatter.isEmpty(error.getErrorMsg()) ? error.getErrorMsg() :
                                        context.getString(StagesResources.StringRes2.stages_load_data_error));
                            }
                        }
                    }
                });
    }

    /**
     * 加载类似推荐商品
     */
    private void loadSimilarGoods(String prodId) {
        // The result is kept in similarRecommend before it is shown, so loadVipInfo can show it
        // again later.
        SimilarGoodsInput input = new SimilarGoodsInput();
        input.prodId = prodId;
        NetClient.request((FragmentActivity) context,
                ApiUrls.SIMILAR_GOODS,
                input,
                new NetCallback<SimilarRecommend>() {
                    @Override
                    public void onSuccess(SimilarRecommend entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            if (view != null) {
                                similarRecommend = entity;
                                view.onSimilarRecommendLoaded(similarRecommend);
                            }
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            if (view != null) {
                                view.onSimilarRecommendLoaded(null);
                            }
                        }
                    }
                });
    }

    public void queryCollectionStatus(String prodId) {
        CollectionInput input = new CollectionInput();
        // The login token from LoginFacade goes with the product id, so the answer is for the
        // current user.
        input.token = LoginFacade.getToken();
        input.productId = prodId;
        NetClient.request((FragmentActivity) context,
                ApiUrls.COLLECTION_STATUS,
                input,
                new NetCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity()) && view != null) {
                            view.onCollectStateChanged(entity);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        // A failed status query is shown as "not collected".
                        if (!ActivityUtils.isInvalid(view.getHostActivity()) && view != null) {
                            view.onCollectStateChanged(false);
                        }
                    }
                });
    }

    /**
     * isCollect picks the add or cancel endpoint. Both show loading and hide it on the result;
     * success toasts and pushes the new state, and failure toasts without changing the shown
     * state.
     */
    public void updateCollection(String prodId, boolean isCollect) {
        CollectionInput input = new CollectionInput();
        input.token = LoginFacade.getToken();
        input.productId = prodId;
        if (view != null) {
            view.showLoading();
        }
        // Add returns an Integer and cancel returns a Boolean, so each branch has its own callback
        // type; neither reads the returned value.
        if (isCollect) {
            NetClient.request((FragmentActivity) context,
                    ApiUrls.ADD_COLLECTION,
                    input,
                    new NetCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer entity, boolean fromCache) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                if (view != null) {
                                    view.hideLoading();
                                    ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_have_collected));
                                    view.onCollectStateChanged(true);
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                if (view != null) {
                                    view.hideLoading();
                                }
                                ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_collected_fail));
                            }
                        }
                    });
        } else {
            NetClient.request((FragmentActivity) context,
                    ApiUrls.CANCEL_COLLECTION,
                    input,
                    new NetCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean entity, boolean fromCache) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                view.hideLoading();
                                if (view != null) {
                                    ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_cancel_collection));
                                    view.onCollectStateChanged(false);
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                if (view != null) {
                                    view.hideLoading();
                                }
                                ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_cancel_collection_fail));
                            }
                        }
                    });
        }
    }

    /**
     * When the view is null nothing is requested at all, not even loading.
     */
    public void loadAddressList(DetailAddressInput input) {
        if (view != null) {
            view.showLoading();
            NetClient.request((FragmentActivity) context,
                    ApiUrls.DETAIL_ADDRESS_LIST,
                    input,
                    new NetCallback<List<DetailAddressInfo>>() {
                        @Override
                        public void onSuccess(List<DetailAddressInfo> entity, boolean fromCache) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                view.hideLoading();
                                // The list is passed as returned, possibly null; a failure also
                                // passes null and adds a generic toast.
                                view.onStockAddressLoaded(entity);
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                view.hideLoading();
                                view.onStockAddressLoaded(null);
                                ToastUtils.showToast(context, context.getString(StagesResources.StringRes2.stages_load_data_error));
                            }
                        }
                    });
        }
    }

    /**
     * Never shows loading itself, but hides it when init is true. The second argument to
     * onAddressListLoaded is true exactly when init is false.
     */
    public void loadAddresses(final boolean init) {//请求地址列表
        if (view != null) {
            NetClient.request((FragmentActivity) context,
                    CommonApiUrls.ADDRESS_LIST,
                    new AddressInput(),
                    new NetCallback<AddressOutput>() {
                        @Override
                        public void onSuccess(AddressOutput entity, boolean fromCache) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                if (init) {
                                    view.hideLoading();
                                }
                                // A null response and an empty list both reach the view as null,
                                // so the view tests one case only.
                                if (entity == null || CollectionUtils.isEmpty(entity.list)) {
                                    view.onAddressListLoaded(null, !init == true);
                                } else {
                                    view.onAddressListLoaded(entity.list, !init == true);
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                if (init) {
                                    view.hideLoading();
                                }
                                view.onAddressListLoaded(null, !init == true);
                            }
                        }
                    });
        }
    }


    /**
     * An adCode of "0" is handled as a failed location with no request sent. adCode must not be
     * null, since equals is called on it.
     */
    public void changeAddress(final String productId, final int num, String adCode, String fullName) {
        AddressChangeInput input = new AddressChangeInput();
        input.adCode = adCode;
        input.areaName = fullName;
        if (adCode.equals("0")) {
            view.onLocationFailed();
        } else {
            NetClient.request((FragmentActivity) context,
                    ApiUrls.ADDRESS_CHANGE,
                    input,
                    new NetCallback<AddressChangeOutput>() {
                        @Override
                        public void onSuccess(AddressChangeOutput entity, boolean fromCache) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                // All three region ids must be non-empty; they are then read as
                                // ints and used for a region stock load, which also reloads specs.
                                // Anything missing reports a failed location.
                                if (entity != null && !TextUtils.isEmpty(entity.provinceId)
                                        && !TextUtils.isEmpty(entity.cityId) && !TextUtils.isEmpty(entity.areaId)) {
                                    loadStockByRegion(
                                            productId,
                                            num,
                                            Formatter2.toInt(entity.provinceId),
                                            Formatter2.toInt(entity.cityId), Formatter2.toInt(entity.areaId),
                                            false);

                                } else {
                                    view.onLocationFailed();
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                view.onLocationFailed();
                            }
                        }
                    });
        }
    }

    /**
     * A null input is ignored. Stock is requested with byRegion false, so the specs are not
     * reloaded.
     */
    public void loadStockFromInput(String productId, int num, StockInput input, boolean refresh) {
        if (input != null) {
            requestStock(productId, num, input.province, input.city, input.county, refresh, false);
        }
    }

    /**
     * Same stock request with byRegion true, so the specs for the region are reloaded as well.
     */
    public void loadStockByRegion(String productId, int num, int province, int city, int county, boolean refresh) {
        requestStock(productId, num, province, city, county, refresh, true);
    }

    /**
     * Recommendations are requested before the view check, so they load even when no view is
     * attached. stockInput is replaced only when a view is present.
     */
    public void requestStock(final String productId, final int num,
                             int province, int city, int county, final boolean init, final boolean byRegion) {
        StockInput input = new StockInput();
        input.productId = Formatter2.toLong(productId);
        input.num = num;
        input.province = province;
        input.city = city;
        input.county = county;
        addressHelper.loadRecommend(productId, input.province, input.city, input.county);
        if (view != null) {
            stockInput = input;
            if (init) {
                view.showLoading();
            }
            NetClient.request((FragmentActivity) context,
                    ApiUrls.STOCK,
                    input,
                    new NetCallback<StockOutput>() {
                        @Override
                        public void onSuccess(StockOutput entity, boolean fromCache) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                if (init) {
                                    view.hideLoading();
                                }
                                // Helper and field get the same result; on failure both are set to
                                // null so old stock from another region is not kept.
                                productHelper.setStock(entity);
                                stockOutput = entity;
                                view.onStockLoaded(stockOutput);
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                                if (init) {
                                    view.hideLoading();
                                }
                                stockOutput = null;
                                productHelper.setStock((StockOutput) null);
                                view.onStockLoaded(null);
                            }
                        }
                    });
            // The spec request starts right after the stock request, not after its result, so the
            // two run concurrently and can finish in either order.
            if (byRegion) {
                loadProductSpecs(productId, num, province, city, county);
            }
        }
    }

    /**
     * Whatever the outcome, vipInfo ends up non-null and the similar goods are delivered again,
     * possibly null if not loaded yet, followed by onUserInfoLoaded.
     */
    public void loadVipInfo() {
        PageContext pageContext = new PageContext();
        NetClient.request((FragmentActivity) context,
                ApiUrls.VIP_INFO,
                pageContext,
                new NetCallback<VipInfoBean>() {
                    @Override
                    public void onSuccess(VipInfoBean entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            vipInfo = entity;
                            view.onSimilarRecommendLoaded(similarRecommend);
                            view.onUserInfoLoaded();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            // An empty bean on failure lets later isVip checks run without a null
                            // check; buildShareProduct still tests for null because this may not
                            // have run.
                            vipInfo = new VipInfoBean();
                            view.onSimilarRecommendLoaded(similarRecommend);
                            view.onUserInfoLoaded();
                        }
                    }
                });
    }

    /**
     * Both a null map and a request failure are ignored, leaving specMap at its last value. The
     * two coupon requests start only after specs load.
     */
    public void loadProductSpecs(String productId, int num, int province, int city, int county) {
        DetailSpecInput input = new DetailSpecInput();
        input.productId = productId;
        input.num = num;
        input.province = province;
        input.city = city;
        input.county = county;
        NetClient.request((FragmentActivity) context,
                ApiUrls.PRODUCT_SPEC,
                input,
                new NetCallback<Map<String, DetailSpecBean>>() {
                    @Override
                    public void onSuccess(Map<String, DetailSpecBean> entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity()) && entity != null) {
                            specMap = entity;
                            view.onSpecMapLoaded(entity);
                            loadPdCoupon(productId);
                            loadMaxUsableCoupon(productId);

                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    /**
     * Sent with the host activity, not the stored context. Success notifies the view and shows the
     * draw-success resource toast; failure shows the server message.
     */
    public void drawCoupon(String rpCode) {
        view.showLoading();
        DetailDrawCouponInput input = new DetailDrawCouponInput();
        input.rpCode = rpCode;
        NetClient.request(view.getHostActivity(),
                ApiUrls.DRAW_COUPON,
                input,
                new NetCallback<Object>() {
                    @Override
                    public void onSuccess(Object entity, boolean fromCache) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            view.hideLoading();
                            view.onCouponDrawn();
                            ToastUtils.showResource(StagesResources.StringRes2.stages_draw_success);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                            view.hideLoading();
                            ToastUtils.showToast(view.getHostActivity(), error.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * A null body or a failure is replaced by an empty ProductPromotionInfoBean, so the view is
     * never passed null here.
     */
    public void loadPromotionInfo(String productId) {
        GoldCoinDetailInput input = new GoldCoinDetailInput();
        input.productId = productId;
        NetClient.request(view.getHostActivity(), ApiUrls.PROMOTION_INFO, input, new NetCallback<ProductPromotionInfoBean>() {
            @Override
            public void onSuccess(ProductPromotionInfoBean entity, boolean fromCache) {
                if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                    if (entity != null) {
                        view.onPromotionLoaded(entity);
                    } else {
                        view.onPromotionLoaded(new ProductPromotionInfoBean());
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                    view.onPromotionLoaded(new ProductPromotionInfoBean());
                }
            }
        });
    }

    /**
     * Builds share data from a loaded detail without any request. output.baseInfo must be set and
     * imgList must be non-empty, since the first image is read directly.
     */
    public ShareProductBean buildShareProduct(StagesDetailOutput output) {
        ShareProductBean bean = new ShareProductBean();
        // isVip comes from the loaded vipInfo, while the cashback choice below uses
        // UserUtils.isVip(), so the two VIP checks can read different sources.
        bean.isVip = vipInfo != null && vipInfo.isVip();
        bean.name = PriceFormatter.formatName(output.baseInfo.name);
        //price
        bean.suggestPrice = output.baseInfo.suggestPrice;
        bean.suggestPriceStr = output.baseInfo.suggestPriceStr;
        bean.sharePriceStr = output.baseInfo.sharePriceStr;
        bean.salesPrice = output.baseInfo.salesPrice;
        bean.salesPriceStr = output.baseInfo.salesPriceStr;
        bean.vipPriceStr = output.baseInfo.vipPriceStr;
        //imgPath
        bean.path = output.imgList.get(0).path;
        bean.productAttributeResult = output.productAttributeResult;
        if (!TextUtils.isEmpty(output.currentShareImageUrl)) {
            bean.path = output.currentShareImageUrl;
        }
        //return cash
        String returnCashStr = output.baseInfo.cashbackAmountTotal;
        bean.returnCashStr = UserUtils.isVip() ?
                output.baseInfo.cashbackVipAmountTotal : returnCashStr;
        //posterImg 双11
        if (output.doubleEleven != null) {
            bean.posterTitleImgUrl = output.doubleEleven.posterTitleImgUrl;
        }
        return bean;
    }

    /**
     * The share info reaches the view only when it is complete; otherwise the result, like any
     * failure, is silently dropped.
     */
    public void loadShareInfo(String productId) {
        ShareInfoInput input = new ShareInfoInput();
        input.productId = productId;
        NetClient.request(view.getHostActivity(), ApiUrls.SHARE_INFO, input, new NetCallback<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean entity, boolean fromCache) {
                if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                    // Title and subtitle must be non-empty and imgType must be 1, or 2 with a
                    // non-empty imgUrl. For example, imgType 2 with an empty URL is rejected, and
                    // so is any other imgType.
                    if (entity != null && !TextUtils.isEmpty(entity.title) &&
                            !TextUtils.isEmpty(entity.subtitle) &&
                            ((entity.imgType == 2 && !TextUtils.isEmpty(entity.imgUrl))
                                    || entity.imgType == 1)) {
                        view.onShareInfoLoaded(entity);
                    }
                }
            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * Sends the campaign id from StatHelper, the tracking lists and the quantity. On success it
     * shows the server toast and refreshes the cart tip; on failure only the error message is
     * shown.
     */
    public void addToCart(String productId, String supplierId, int productNum, List<String> scms, List<String> spms) {
        DetailAddCartInput input = new DetailAddCartInput();
        input.campaignId = StatHelper.getCampaignId();
        input.scms = scms;
        input.spms = spms;
        input.productId = productId;
        input.supplierId = supplierId;
        input.productNum = productNum;
        // The region comes from the chosen address first, with the district code read as an int,
        // and from the last stock region otherwise. With neither, the region fields keep their
        // defaults.
        if (addressInfo != null) {
            input.addressId = addressInfo.id;
            input.province = addressInfo.provinceCode;
            input.city = addressInfo.cityCode;
            input.county = Formatter2.toInt(addressInfo.districtCode);
        } else if (stockInput != null) {
            input.province = stockInput.province;
            input.city = stockInput.city;
            input.county = stockInput.county;
        }
        NetClient.request(view.getHostActivity(), ApiUrls.ADD_CART, input, new NetCallback<DetailAddCartOutput>() {
            @Override
            public void onSuccess(DetailAddCartOutput entity, boolean fromCache) {
                if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                    if (entity != null) {
                        ToastUtils.showToast(view.getHostActivity(), entity.toast);
                    }
                    // Runs even when the body is null, so the cart tip stays current after every
                    // successful add.
                    loadCartTip();
                }
            }

            @Override
            public void onError(NetError error) {
                if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                    ToastUtils.showToast(view.getHostActivity(), error.getErrorMsg());
                }
            }
        });
    }

    /**
     * The tip text goes to the view as returned; failures are ignored and the old tip stays.
     */
    public void loadCartTip() {
        PageContext pageContext = new PageContext();
        NetClient.request(view.getHostActivity(), ApiUrls.CART_TIP, pageContext, new NetCallback<String>() {
            @Override
            public void onSuccess(String entity, boolean fromCache) {
                if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                    view.onCartTipLoaded(entity);
                }
            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * 最大可用优惠券
     */
    public void loadMaxUsableCoupon(String productId) {
        // Called after specs load. The result is passed on even if null, and a failure leaves the
        // view unchanged.
        StagesDetailInput input = new StagesDetailInput();
        input.productId = productId;
        NetClient.request(view.getHostActivity(), ApiUrls.MAX_USABLE_COUPON, input, new NetCallback<StagesMaxUseableCouponOutput>() {
            @Override
            public void onSuccess(StagesMaxUseableCouponOutput entity, boolean fromCache) {
                if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                    view.onMaxCouponLoaded(entity);
                }
            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * pd优惠券
     */
    public void loadPdCoupon(String productId) {
        // Started together with the max usable coupon after specs load; it also ignores failures.
        StagesDetailInput input = new StagesDetailInput();
        input.productId = productId;
        NetClient.request(view.getHostActivity(), ApiUrls.PD_COUPON, input, new NetCallback<StagesPdCouponOutput>() {
            @Override
            public void onSuccess(StagesPdCouponOutput entity, boolean fromCache) {
                if (!ActivityUtils.isInvalid(view.getHostActivity())) {
                    view.onPdCouponLoaded(entity);
                }
            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * 选择默认地址，默认地址找不到选择第一个
     */
    public AddressInfo pickDefaultAddress(List<AddressInfo> list) {
        // Marks each non-null entry selected when its defaultFlag is 1. If several are default,
        // all are marked and the last is returned. Flags [0, 1, 0] return the second entry; flags
        // [0, 0] select and return the first. A null or empty list returns null.
        AddressInfo address = null;
        if (!CollectionUtils.isEmpty(list)) {
            for (AddressInfo info : list) {
                if (info != null) {
                    if (info.defaultFlag == 1) {
                        address = info;
                    }
                    info.isSelected = info.defaultFlag == 1;
                }
            }
            // The first entry is the fallback only when it is non-null; if it is null and no
            // default exists, the result is null with nothing selected.
            if (address == null && list.get(0) != null) {
                list.get(0).isSelected = true;
                address = list.get(0);
            }
        }
        return address;
    }

    /**
     * 返回选中项的值，没有选中项返回0
     */
    private int getPartPayIndex(PayStages payStages) {
        // The first selected option wins and its value is cast to int, truncating, e.g. 6.0 gives
        // 6; with no selection, or a null or empty list, 0 is returned.
        if (payStages != null && payStages.partPayOptions != null && !payStages.partPayOptions.isEmpty()) {
            for (StagesTag tag : payStages.partPayOptions) {
                if (tag != null && tag.select) {
                    return (int) tag.value;
                }
            }
        }
        return 0;
    }

    /**
     * 返回选中项的值，没有选中项返回0
     */
    private double getPrePayAmount(PayStages payStages) {
        // Same rule as the part-pay index, but the value is kept as a double, e.g. a selected
        // 300.5 stays 300.5.
        if (payStages != null && payStages.prePayOptions != null && !payStages.prePayOptions.isEmpty()) {
            for (StagesTag tag : payStages.prePayOptions) {
                if (tag != null && tag.select) {
                    return tag.value;
                }
            }
        }
        return 0;
    }

    /**
     * Replaces the address used by addToCart and goToSubmitOrder; null sends addToCart back to the
     * stock region.
     */
    public void setAddressInfo(AddressInfo info) {
        addressInfo = info;
    }

    public void setRouteBean(RouteBean bean) {
        routeBean = bean;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public DetailState getProductHelper() {
        return productHelper;
    }

    /**
     * With no stock request yet, recommendations load with all-zero region codes; otherwise the
     * last requested region is reused.
     */
    private void refreshStock(String productId) {
        if (stockInput == null) {
            addressHelper.loadRecommend(productId, 0, 0, 0);
        } else {
            addressHelper.loadRecommend(productId, stockInput.province, stockInput.city, stockInput.county);
        }
    }
}
