/*
 * Shows a gold coin detail panel. The constructors inflate the layout into this RelativeLayout and
 * bind its views. setData then fills the headline text and appends one icon-led row per
 * description string, and a click on the title or the root hides the panel.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.bean.detail.GoldCoinDetailBean;

import com.prilafen.app.ui.R;

/**
 * 金币详情
 **/
public class StagesGoldCoinDetailView extends RelativeLayout {

  @BindView(R.id.iv_checked)
  LinearLayout mGoldDescList;
  @BindView(R.id.iv_bank)
  TextView mGoldTv;

  private GoldCoinDetailBean mBean;
  private Context mContext;

  public StagesGoldCoinDetailView(Context context) {
    super(context);
    mContext = context;
    initView();
  }

  public StagesGoldCoinDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView();
  }

  public void initView() {
    LayoutInflater.from(getContext()).inflate(StagesResources.Layout.stages_view_gold_coin, this);
    ButterKnife.bind(this);
  }

  /**
   * Each call appends rows to mGoldDescList without removing earlier ones, and it reads
   * bean.copyWriter and bean.descList directly, so bean and its descList must be non-null.
   */
  public void setData(GoldCoinDetailBean bean) {
    mBean = bean;
    mGoldTv.setText(mBean.copyWriter);
    for(int i = 0; i < mBean.descList.length; i++) {
      addDescText(mBean.descList[i]);
    }
  }

  @OnClick({R.id.tv_store_credit_title, R.id.rl_store_credit_root})
  public void finish() {
    setVisibility(GONE);
  }

  private void addDescText(String text) {
    // Empty or null strings add no row, so a descList of three entries with one empty yields two
    // rows.
    if(TextUtils.isEmpty(text)) {
      return;
    }
    TextView textView = new TextView(mContext);
    textView.setText(text);
    Drawable drawable = getResources().getDrawable(StagesResources.DrawableRes2.stages_icon_gold_circle);
    // setCompoundDrawables draws only within the drawable's bounds, so they are set to its minimum
    // size first; without this the bounds stay empty and no icon shows.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    textView.setCompoundDrawables(drawable, null, null, null);
    textView.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 8.0F));
    textView.setTextColor(getResources().getColor(StagesResources.ColorRes2.stages_gray_6));
    // A plain number here is taken in scaled pixels, so the row text follows the user's font size
    // setting.
    textView.setTextSize(14);
    textView.setPadding(DensityUtils.dp2px(mContext, 12.0F), 0, 0, DensityUtils.dp2px(mContext, 9.0F));
    textView.setGravity(Gravity.CENTER_VERTICAL);
    mGoldDescList.addView(textView);
  }
}
