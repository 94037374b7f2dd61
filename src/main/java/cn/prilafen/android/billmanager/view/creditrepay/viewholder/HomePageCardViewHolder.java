/*
 * Draws one card tile on the credit-repay home page from a HomePageCardInfo: bank logo, background
 * image, bank name, a shortened card number and a coloured gradient backing. onCreateView looks up
 * the child views once and hides the certification link. setData forwards each bind to bindCard,
 * which fills those views. A card that is not authenticated shows the certification link, and
 * tapping it opens the add-bank-card flow through the hosting activity. getInstance makes a fresh
 * holder with the same context and activity.
 */
package cn.prilafen.android.billmanager.view.creditrepay.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.bean.creditrepay.HomePageCardInfo;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomePageCardViewHolder extends BaseViewHolder<HomePageCardInfo> {
  private LinearLayout cardContentLayout;
  private ImageView bankIconView;
  private TextView bankNameView;
  private TextView cardNumberView;
  private TextView goCertView;
  private ImageView bankBackgroundView;

  /**
   * Host activity held only so the certification click can pass it to
   * BillRepayApi.openAddBankCard; getInstance hands the same activity to each copy it makes.
   */
  MVPBaseActivity activity;
  public HomePageCardViewHolder(Context context,MVPBaseActivity activity) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onCreateView() {
    bankIconView = (ImageView) findViewById(AppResources.IdRes.bm_iv_bank_icon);
    bankNameView = (TextView) findViewById(AppResources.IdRes.bm_tv_bank_name);
    cardContentLayout = (LinearLayout) findViewById(AppResources.IdRes.bm_ll_card_content);
    goCertView = (TextView) findViewById(AppResources.IdRes.bm_tv_go_cert);
    cardNumberView = (TextView) findViewById(AppResources.IdRes.bm_tv_card_number);
    bankBackgroundView = (ImageView)findViewById(AppResources.IdRes.bm_iv_bank_bg);
    // Starts hidden so a freshly made holder shows no certification link until bindCard has
    // checked isAuthenticated.
    goCertView.setVisibility(View.GONE);
  }

  @Override protected int getRootViewId() {
    return AppResources.LayoutRes.bm_item_card_homepage;
  }

  @Override public void setData(HomePageCardInfo data,int pos) {
    bindCard(data,pos);
  }

  /**
   * Builds a new, unbound holder of the same type rather than returning this one, reusing the
   * stored context and activity.
   */
  @Override
  public BaseViewHolder<HomePageCardInfo> getInstance() {
    return new HomePageCardViewHolder(getContext(),activity);
  }

  public void bindCard(final HomePageCardInfo dataModel,int position){
    // With null data nothing is touched, so the views keep whatever an earlier bind put in them.
    if(dataModel != null){
      bankIconView.setImageURI(Uri.parse(StringUtils.nullToEmpty(dataModel.bankLogo)));
      bankBackgroundView.setImageURI(Uri.parse(StringUtils.nullToEmpty(dataModel.bankBackGround)));
      bankNameView.setText(StringUtils.nullToEmpty(dataModel.bankName));
      // Only the first four characters are shown. A shorter value is shown whole.
      String cardNumber = StringUtils.nullToEmpty(dataModel.bankCardNumber);
      cardNumberView.setText(cardNumber.substring(0,Math.min(4,cardNumber.length())));
      // Both branches set visibility explicitly because a holder may be rebound to a different
      // card and must not keep the previous card's state.
      if(dataModel.isAuthenticated){
        goCertView.setVisibility(View.GONE);
      }else {
        goCertView.setVisibility(View.VISIBLE);
        // The listener is attached only in the unauthenticated branch; on an authenticated card
        // the link is GONE, so a listener left over from an earlier bind cannot be tapped.
        goCertView.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The false argument is passed straight through to openAddBankCard.
            BillRepayApi.openAddBankCard(activity,false);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }
      // cardColour picks a gradient background: 0 gray, 1 red, 2 blue, 3 yellow, 4 orange, 5
      // green. For example, a card with cardColour 2 gets bm_bg_gradient_btn_blue_x8.
      switch (dataModel.cardColour){
        case 0:
          cardContentLayout.setBackground(getContext().getResources().getDrawable(AppResources.DrawableRes.bm_bg_gradient_btn_gray_x8));
          break;
        case 1:
          cardContentLayout.setBackground(getContext().getResources().getDrawable(AppResources.DrawableRes.bm_bg_gradient_btn_red_x8));
          break;
        case 2:
          cardContentLayout.setBackground(getContext().getResources().getDrawable(AppResources.DrawableRes.bm_bg_gradient_btn_blue_x8));
          break;
        case 3:
          cardContentLayout.setBackground(getContext().getResources().getDrawable(AppResources.DrawableRes.bm_bg_gradient_btn_yellow_x8));
          break;
        case 4:
          cardContentLayout.setBackground(getContext().getResources().getDrawable(AppResources.DrawableRes.bm_bg_gradient_btn_orange_x8));
          break;
        case 5:
          cardContentLayout.setBackground(getContext().getResources().getDrawable(AppResources.DrawableRes.bm_bg_gradient_btn_green_x8));
          break;
        // Any other value changes nothing, so the layout keeps its current background, which may
        // be one set by an earlier bind.
        default:
          break;
      }
    }
  }
}
