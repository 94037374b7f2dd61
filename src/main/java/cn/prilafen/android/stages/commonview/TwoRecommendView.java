/*
 * Fills a horizontal LinearLayout with recommended product cards for one channel. init stores the
 * host activity and channel id, then requests the channel recommendation over the network. On
 * success, while the activity is not finished, each product in the response becomes a card showing
 * image, title, formatted price and comment rate, plus the extra mp fields when flag is set. A tap
 * on a card opens the detail screen for that product id. If the request fails, two locally built
 * sample products are shown instead. Each init call issues a new request and appends cards without
 * removing earlier ones.
 */
package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.RequestError;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.api.StagesApi;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.ChannelRecommendInput;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.model.RecommendBean;
import cn.prilafen.android.stages.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;
import cn.prilafen.android.stages.util.PriceFormatter;

@Deprecated
public class TwoRecommendView extends LinearLayout {
    private FragmentActivity mActivity;
    private View             mViewPager;
    private int              mClassId;
    /**
     * Holds the value NetClient.request returns for the recommendation request.
     */
    private int              mLoaderId;

    public TwoRecommendView(Context context) {
        this(context, null);
    }

    public TwoRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(FragmentActivity activity, int classId, View viewPager) {
        mActivity = activity;
        mClassId = classId;
        mViewPager = viewPager;
        // Horizontal orientation makes the inflated cards sit side by side.
        setOrientation(HORIZONTAL);
        getProductList();
    }

    private void getProductList() {
        ChannelRecommendInput input = new ChannelRecommendInput();
        input.channelId = String.valueOf(mClassId);
        mLoaderId = NetClient.request(mActivity, StagesApi.CHANNEL_RECOMMEND, input, new RequestCallback<RecommendBean>() {
            @Override
            public void onSuccess(RecommendBean recommendBean, boolean b) {
                // Cards are built only for a non-null response while the host activity is still
                // running.
                if (recommendBean != null && !ActivityUtil.isFinished(mActivity)) {
                    setUpTwoProducts(recommendBean);
                }
            }

            @Override
            public void onError(RequestError error) {
                // A failed request falls back to the sample data from mock, which has two
                // products.
                setUpTwoProducts(mock());
            }
        });
    }

    private void setUpTwoProducts(@NonNull RecommendBean recommendBean) {

        // One card is inflated per list entry, so the card count follows the response rather than
        // a fixed two.
        for (int position = 0; position < recommendBean.recommendList.size(); position++) {
            View twoContainer = LayoutInflater.from(getContext()).inflate(R.layout.stages_view_two_recommend_product, this, false);
            BFImageView productImage = (BFImageView) twoContainer.findViewById(R.id.product_img);
            TextView nameView = (TextView) twoContainer.findViewById(R.id.name);
            TextView priceView = (TextView) twoContainer.findViewById(R.id.price);
            TextView extraNameView = (TextView) twoContainer.findViewById(R.id.mp_name);
            TextView extraView = (TextView) twoContainer.findViewById(R.id.mp);
            TextView currencyView = (TextView) twoContainer.findViewById(R.id.mp_currency);
            TextView commentRateView = (TextView) twoContainer.findViewById(R.id.comment_rate);
            TextView fromView = (TextView) twoContainer.findViewById(R.id.from);

            // Declared final so the click listener below can capture it.
            final ProductBean productBean = recommendBean.recommendList.get(position);


            productImage.setImageURL(productBean.imgUrl);
            productImage.setAspectRatio(1.33f);

            nameView.setText(productBean.title);

            // The extra texts are filled only when flag is true. Otherwise the same views are
            // hidden just below, so their content is never seen.
            if (productBean.flag) {
                currencyView.setText(productBean.currencySign);
                extraView.setText(productBean.mp);
                extraNameView.setText(productBean.mpName);
                fromView.setText(getContext().getString(R.string.stages_from));
            }

            // Visibility is set in both branches, so each card shows or hides all four extra views
            // together.
            extraNameView.setVisibility(productBean.flag ? VISIBLE : GONE);
            currencyView.setVisibility(productBean.flag ? VISIBLE : GONE);
            extraView.setVisibility(productBean.flag ? VISIBLE : GONE);
            fromView.setVisibility(productBean.flag ? VISIBLE : GONE);

            // For example, a commentRate of "95%" is formatted into the
            // stages_product_comment_rate string, and null or empty shows the no-comment text.
            if (!TextUtils.isEmpty(productBean.commentRate)) {
                commentRateView.setText(getContext().getString(R.string.stages_product_comment_rate, productBean.commentRate));
            } else
                commentRateView.setText(R.string.stages_no_comment);
            priceView.setText(PriceFormatter.format(productBean.price));
            // Each card is appended after any existing children, so repeated calls accumulate
            // cards.
            addView(twoContainer);
            twoContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), StagesDetailActivity.class);
                    // The detail screen receives the product id under the "product_id" extra.
                    intent.putExtra("product_id", productBean.productId);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the error fallback: two identical products with flag true, so every optional field on
     * the cards is shown.
     */
    private RecommendBean mock() {
        RecommendBean recommendBean = new RecommendBean();
        recommendBean.recommendClassId = "1";
        List<ProductBean> productBeans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ProductBean productBean = new ProductBean();
            productBean.imgUrl = "http://203.0.113.83/home/channel_recommend1.png";
            productBean.title = "LA MER海蓝之谜精华面霜 奢华版 传奇面霜";
            productBean.price = 2986f;
            productBean.mp = "252";
            productBean.mpName = "月供";
            productBean.currencySign = "￥";
            productBean.flag = true;
            productBean.commentRate = "95%";
            productBean.labelList = new ArrayList<>();
            // Each sample product gets three identical labels.
            for (int j = 0; j < 3; j++) {
                productBean.labelList.add("无线");
            }
            productBeans.add(productBean);
        }
        recommendBean.recommendList = productBeans;
        return recommendBean;
    }
}
