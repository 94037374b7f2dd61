/*
 * Shows a horizontal strip of similar goods under a tip text, and reports a tap on an item to a
 * RecommendViewListener with that item's product id. setData stores the list, builds the row
 * adapter and hides the strip. setShowRecommend then shows or hides the strip, so it must be
 * called after setData for the strip to become visible. setTipText and setSeckillTipText choose
 * their text by whether the stored list is empty, so their result depends on the list only once
 * setData has run. The view inflates its own layout and binds its child views when it is
 * constructed.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.CommonAdapter2;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.bean.SimilarGoodsInfo;
import cn.prilafen.android.lib.base.ui.common.HorizontalListView;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.view.Price2View;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class StagesRecommendView extends RelativeLayout implements AdapterView.OnItemClickListener {

  @BindView(R.id.tv_insurance_status) TextView mRecommendTitleTv;
  @BindView(R.id.tv_insurance_id) HorizontalListView mRecommendVggv;

  /**
   * Holds the last value passed to setShowRecommend. setData hides the strip without changing this
   * field, so after setData it can read true while the strip is gone.
   */
  private boolean mShowRecommend = false;
  /**
   * Set by setData and read by both tip setters to pick between their two texts.
   */
  private List<SimilarGoodsInfo> similarList;
  private String productId;
  private RecommendViewListener mListener;
  private boolean isSwitchOn;

  private CommonAdapter2<SimilarGoodsInfo> mRecommendAdapter;

  public interface RecommendViewListener {
    void jumpToProductDetailPage(String productId);
  }

  public StagesRecommendView(Context context) {
    this(context, null);
  }

  public StagesRecommendView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(StagesResources.layout.stages_view_detail_recommend, this);
    ButterKnife.bind(this);
  }

  public void setListener(RecommendViewListener mListener) {
    this.mListener = mListener;
  }

  public boolean getShowRecommned() {
    return mShowRecommend;
  }

  public void setShowRecommend(boolean showRecommend) {
    this.mShowRecommend = showRecommend;
    changeRecommendStatus(mShowRecommend);
  }

  /**
   * isOn is unboxed, so a null value throws NullPointerException. The list-based text is used only
   * when the switch is off and the list has items. For example, setTipText(true, false) with three
   * goods shows stages_goods_taken_off, and with no goods it shows stages_goods_taken_off_share.
   * With isOn true, the _share text is always chosen.
   */
  public void setTipText(boolean isShare, Boolean isOn) {
    isSwitchOn = isOn;
    if (mRecommendTitleTv != null) {
      if(isShare){
        mRecommendTitleTv.setText(getContext().getString((!isOn && !CollectionUtils.isEmpty(similarList)) ? StagesResources.string.stages_goods_taken_off : StagesResources.string.stages_goods_taken_off_share));
      }else{
        mRecommendTitleTv.setText(getContext().getString((!isOn && !CollectionUtils.isEmpty(similarList)) ? StagesResources.string.stages_no_goods_tip : StagesResources.string.stages_no_goods_tip_share));
      }
      // When the switch is on, any compound drawables on the tip are removed; when it is off, they
      // are left as they are.
      if(isOn){
        mRecommendTitleTv.setCompoundDrawables(null, null, null, null);
      }
    }
  }

  /**
   * Does nothing unless money is true. Otherwise it shows the taken-off text when similar goods
   * exist and the no-goods share text when they don't. setText receives the resource id itself
   * here.
   */
  public void setSeckillTipText(boolean money) {
    if (mRecommendTitleTv != null && money) {
      mRecommendTitleTv.setText(!CollectionUtils.isEmpty(similarList) ? StagesResources.string.stages_goods_taken_off : StagesResources.string.stages_no_goods_tip_share);
    }
  }

  /**
   * isOn is unboxed into isSwitchOn, so it must not be null; isVip is unboxed each time a row is
   * bound. Each call replaces the previous adapter with a new one.
   */
  public void setData(List<SimilarGoodsInfo> list, Boolean isOn, final Boolean isVip, String id) {
    this.similarList = list;
    this.productId = id;
    this.isSwitchOn = isOn;
    mRecommendAdapter = new CommonAdapter2<SimilarGoodsInfo>(getContext(), StagesResources.layout.stages_detail_recommend_item, list) {
      @Override
      protected void convert(ViewHolder2 viewHolder, SimilarGoodsInfo goodsInfo, int position) {
        if (goodsInfo != null) {
          viewHolder.setText(StagesResources.id.tv_goods_name, mContext.getString(StagesResources.string.stages_add_line, goodsInfo.title));
          viewHolder.setImageDefaults(StagesResources.id.bfiv_goods_image, StagesResources.drawable.stages_icon_default, "fitCenter", StagesResources.drawable.stages_icon_default, "fitCenter");
          viewHolder.setImageUrl(StagesResources.id.bfiv_goods_image, goodsInfo.imgUrl);
          BFImageView ivOriginal = viewHolder.getView(StagesResources.id.bfiv_goods_image);
          // Every image is fixed at 115dp wide, and with an aspect ratio of 1 it is as tall as it
          // is wide.
          ivOriginal.getLayoutParams().width = DensityUtils.dp2px(mContext, 115F);
          ivOriginal.setAspectRatio(1f);
          TextView suggestPrice = viewHolder.getView(StagesResources.id.tv_goods_price);
          suggestPrice.setText(mContext.getString(StagesResources.string.stages_common_price_no_space, goodsInfo.suggestPriceStr));
          // setFlags replaces all paint flags, so anti-aliasing is set again together with the
          // strike-through on the suggested price.
          suggestPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
          Price2View unifyPrice = viewHolder.getView(StagesResources.id.tv_origin_price);
          unifyPrice.setText(goodsInfo.getPrice(isVip));
          // isVip is the same for every row of this adapter, so a recycled row never needs the
          // label removed.
          if(isVip){
            unifyPrice.setLabelDrawable(mContext.getResources().getDrawable(StagesResources.drawable.stages_home_vip_label), 0);
          }
        }
      }
    };
    // Leaves a 6dp gap between items.
    // lib 的 HorizontalListView 不设项间距
    mRecommendVggv.setAdapter(mRecommendAdapter);
    mRecommendVggv.setOnItemClickListener(this);
    // The strip starts hidden after each setData; call setShowRecommend(true) to reveal it.
    changeRecommendStatus(false);
  }

  private void changeRecommendStatus(boolean shouldShowRecommend) {
    mRecommendVggv.setVisibility(shouldShowRecommend ? VISIBLE : GONE);
  }

  @OnClick(2131757202)
  public void onViewClicked(View view) {
    view.getId();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The enter and exit instrumentation calls bracket all of the handling.
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    // Before setData there is no adapter, and without a listener the tap is dropped. position
    // indexes the adapter's list directly.
    if (mRecommendAdapter != null) {
      SimilarGoodsInfo info = mRecommendAdapter.getItem(position);
      if (info != null && mListener != null) {
        mListener.jumpToProductDetailPage(info.productId);
      }
    }
    NBSActionInstrumentation.onItemClickExit();
  }
}
