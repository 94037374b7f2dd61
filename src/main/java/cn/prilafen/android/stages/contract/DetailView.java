package cn.prilafen.android.stages.contract;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.stages.bean.SimilarRecommend;
import cn.prilafen.android.stages.bean.StagesMaxUseableCouponOutput;
import cn.prilafen.android.stages.bean.StagesPdCouponOutput;
import cn.prilafen.android.stages.bean.VideoListBean;
import cn.prilafen.android.stages.bean.WhiteListOutput;
import cn.prilafen.android.stages.bean.detail.DetailAddressInfo;
import cn.prilafen.android.stages.bean.detail.DetailSpecBean;
import cn.prilafen.android.stages.bean.detail.MoneyInfoBean;
import cn.prilafen.android.stages.bean.detail.ProductPromotionInfoBean;
import cn.prilafen.android.stages.bean.detail.ShareInfoBean;
import cn.prilafen.android.stages.bean.detail.StagesDetailOutput;
import cn.prilafen.android.stages.model.MonthPayOutput;
import cn.prilafen.android.stages.model.PayStages;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.model.StockOutput;

import java.util.List;
import java.util.Map;

/**
 * 商品详情页：DetailPresenter 与 RecommendLoader 把加载结果交给它
 */
public interface DetailView {

    FragmentActivity getHostActivity();

    void showLoading();

    void hideLoading();

    /** 详情加载失败时显示错误页（false 收起） */
    void showError(boolean show);

    void onDetailLoaded(StagesDetailOutput detailOutput);

    void onShareInfoLoaded(ShareInfoBean shareInfoBean);

    void onPromotionLoaded(ProductPromotionInfoBean productPromotionInfoBean);

    void showMoneyDetail(MoneyInfoBean moneyInfoBean, String totalPrice);

    void hideMoneyDetail();

    void onRecommendLoaded(List<ProductBean> list);

    void onPayStagesLoaded(PayStages payStages);

    void onMonthPayLoaded(MonthPayOutput monthPayOutput);

    void onSimilarRecommendLoaded(SimilarRecommend data);

    void onCollectStateChanged(boolean collection);

    void onStockAddressLoaded(List<DetailAddressInfo> detailAddressInfoList);

    void onStockLoaded(StockOutput stockOutput);

    void onStockError(String message);

    void onUserInfoLoaded();

    void onAddressListLoaded(List<AddressInfo> addressInfoList, boolean isDef);

    void onSpecMapLoaded(Map<String, DetailSpecBean> specMap);

    void onLocationFailed();

    void onCommentVideosLoaded(VideoListBean data);

    void onWhiteListLoaded(WhiteListOutput data);

    void refreshMaxCoupon();

    void onMaxCouponLoaded(StagesMaxUseableCouponOutput data);

    void onPdCouponLoaded(StagesPdCouponOutput data);

    /** 购物车角标数字 */
    void onCartTipLoaded(String count);

    /** 领券成功 */
    void onCouponDrawn();

    /** 去下单之前（收起面板等） */
    void beforeSubmitOrder();
}
