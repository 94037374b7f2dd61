/*
 * Home screen that lists the user's cards for repayment, with an add-card footer and up to two
 * marketing brand images. initData2 asks the presenter for the cards and queries notices in
 * parallel. The presenter answers through showHomeCards, which sets dataLoaded so that later
 * resumes repeat both loads. A card with a bankCardId opens the repayment screen, while a card
 * without one, the footer and the add button open the add-card flow. The notice result decides
 * whether brandImage1, brandImage2 and their enclosing brandLayout are visible.
 */
package cn.prilafen.android.billmanager.view.creditrepay;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.presenter.HomePageCardPresenter;
import cn.prilafen.android.billmanager.contract.HomePageCardContract;
import cn.prilafen.android.billmanager.model.bean.creditrepay.HomePageCardInfo;
import cn.prilafen.android.billmanager.model.bean.request.NoticeQueryInput;
import cn.prilafen.android.billmanager.model.bean.response.NoticeQueryItem;
import cn.prilafen.android.billmanager.model.bean.response.NoticeQuerySub;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.NoticeService;
import cn.prilafen.android.billmanager.view.creditrepay.viewholder.HomePageCardViewHolder;
import cn.prilafen.android.billmanager.config.TnpApiRequest;
import cn.prilafen.android.common.finance.ui.commonview.BFImageView;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.utils.BaseUtils;

import com.google.gson.Gson;

import java.util.List;

public class HomePageDebitCardListActivity extends MVPBaseActivity implements HomePageCardContract.View2 {

  private CommonRecyclerView recyclerView;
  private View headerView;
  private View headerUpView;
  private LinearLayout brandLayout;
  private BFImageView brandImage1;
  private BFImageView brandImage2;
  /**
   * Stays false until showHomeCards runs once; onResume reloads only after that.
   */
  private boolean dataLoaded = false;

  protected HomePageCardContract.Presenter createPresenter6(){
      return new HomePageCardPresenter(this);
  }

  @Override protected int getContentLayout() {
    return AppResources.LayoutRes2.bm_activity_homepage_card_list;
  }

  @Override protected void initViews() {
    titleView.setTitle("");
    ((TextView) titleView.getRightText()).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(AppResources.DimenIds.x30));
    titleView.setRightText("", new View.OnClickListener() {   //还款流水按钮入口
      @Override public void onClick(View v) {
        startActivity(new Intent(getContext(), RepayRecordListActivity.class));
        EventTracker.trackEvent("","" );
      }
    });
    recyclerView = (CommonRecyclerView) findViewById(AppResources.IdRes2.recycler_view);
    // Inflated without a parent because showHomeCards attaches it to the adapter as a footer; its
    // ll_up_view child opens the add-card flow.
    headerView = LayoutInflater.from(this).inflate(AppResources.LayoutRes2.bm_view_add_bill_homepage, null, false);
    headerUpView = headerView.findViewById(AppResources.IdRes2.ll_up_view);
    recyclerView.setOutEmptyView(findViewById(AppResources.IdRes2.ll_empty_view));    //没有数据的时候展示的view
    findViewById(AppResources.IdRes2.tv_recommend_card).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        UrlRouter.open(mActivity, "");
      }
    });

    brandLayout = (LinearLayout) findViewById(AppResources.IdRes2.ll_brand);
    brandImage1 = (BFImageView) findViewById(AppResources.IdRes2.iv_scp_brand_1);
    brandImage2 = (BFImageView) findViewById(AppResources.IdRes2.iv_scp_brand_2);
  }

  @Override protected void initData2() {
    ((HomePageCardContract.Presenter) presenter).loadHomeCards();    //首页卡片数据
    loadNotices();              //广告活动
  }

  @Override protected Presenter createPresenter() {
    return this.createPresenter6();
  }

    /**
     * 第一次进来不会走
     */
    @Override public void onResume() {
        super.onResume();
        // Skips reloading until cards have been shown at least once, which is what the comment
        // above means by the first visit.
        if (dataLoaded) {
            initData2();
        }
    }

  @Override public void showHomeCards(final List<HomePageCardInfo> datas) {
    dataLoaded = true;
    // A null or empty list hides the recycler view, yet the adapter, footer and click listeners
    // below are still set up.
    if(datas == null || datas.size() == 0){
      recyclerView.setVisibility(View.GONE);
    }
    CommonRecyclerAdapter adapter = new CommonRecyclerAdapter(datas, new HomePageCardViewHolder(getContext(),this));
    // The footer is given to the adapter and the recycler is told it has one before the adapter is
    // attached.
    adapter.setFooterView(headerView);
    recyclerView.setHasFooter(true);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClicked(View view, int position) {
        // A card without a bankCardId is treated as not yet bound and sends the user to add a
        // card; otherwise its id goes to CreditCardRepayActivity as an extra.
        if(datas.get(position).bankCardId != null){
          Intent intent = new Intent(getContext(),CreditCardRepayActivity.class);
          intent.putExtra("",datas.get(position).bankCardId);
          getContext().startActivity(intent);
        }else {
          //跳转到绑卡
          BillRepayApi.openAddBankCard(getActivity(),false);
        }
      }
    });

    // These listeners are set again on every reload, each time replacing the previous one.
    findViewById(AppResources.IdRes2.tv_add_card).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        EventTracker.trackEvent("","");
        BillRepayApi.openAddBankCard(getActivity(),false);
      }
    });
      //整个视图的点击跳转到绑卡
    headerUpView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        BillRepayApi.openAddBankCard(getActivity(), false);
        EventTracker.trackEvent("", "");
      }
    });
  }

    /**
     * 加载营销广告
     */
    public void loadNotices() {
        // The query is keyed by the cached city code, while cityId is always 0.
        NoticeQueryInput input = new NoticeQueryInput();
        //查询营销资源列表
        input.cityId = 0;
        input.cityCode = LocationCache.getCityCode();
        input.symbol = TnpApiRequest.isProduction() ? "" : "";
        Logger.log("", new Gson().toJson(input));
        NoticeService.queryNotices(input, new NetCallback<List<NoticeQueryItem>>() {
            @Override
            public void onSuccess(List<NoticeQueryItem> data, boolean cache) {
                handleNotices(data, cache);
            }

            public void handleNotices(List<NoticeQueryItem> data, boolean cache) {
                boolean isShow = false;
                Logger.log("", new Gson().toJson(data) + "" + cache);

                // Returns before touching any view when the activity has already been destroyed.
                if (BaseUtils.isActivityDestroyed(mActivity)) return;
                // Only the first notice item's subs are used: the first sub drives brandImage1 and
                // the second drives brandImage2. With three subs, the third is ignored.
                if (data != null && !data.isEmpty() && data.get(0).subs != null && !data.get(0).subs.isEmpty()) {
                    final List<NoticeQuerySub> list = data.get(0).subs;
                    final NoticeQuerySub content = list.get(0);
                    if (brandImage1 != null) {
                        // A sub is hidden when its content, image path or target URL is missing,
                        // so no image is ever shown without a link.
                        if (content.content == null || TextUtils.isEmpty(content.content.imagePath) || TextUtils.isEmpty(content.content.url)) {
                            brandImage1.setVisibility(View.GONE);
                        } else {
                            isShow = true;
                            brandImage1.setVisibility(View.VISIBLE);
                            brandImage1.setImageURL(content.content.imagePath);
                            brandImage1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventTracker.trackAdEvent("", "");
                                    EventTracker.trackEvent("", "");
                                    UrlRouter.open(mActivity, content.content.url);
                                }
                            });
                        }
                    }

                    if (brandImage2 != null) {
                        // With a single sub, the second image is hidden.
                        if (list.size() > 1) {
                            final NoticeQuerySub sub = list.get(1);
                            if (sub.content == null || TextUtils.isEmpty(sub.content.imagePath) || TextUtils.isEmpty(sub.content.url)) {
                                brandImage2.setVisibility(View.GONE);
                            } else {
                                // isShow ends up true if either image was shown, and brandLayout
                                // is hidden when neither was.
                                isShow |= true;
                                if (brandImage2 != null) {
                                    brandImage2.setVisibility(View.VISIBLE);
                                    brandImage2.setImageURL(sub.content.imagePath);
                                    brandImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventTracker.trackAdEvent("", "");
                                            EventTracker.trackEvent("", "");
                                            UrlRouter.open(mActivity, sub.content.url);
                                        }
                                    });
                                }
                            }
                        } else {
                            brandImage2.setVisibility(View.GONE);
                        }
                    }
                    // When data or its first item's subs are empty, this is never reached and the
                    // brand views keep their previous visibility.
                    setBrandLayoutVisible(isShow);
                }
            }

            @Override
            public void onError(NetError error) {
                // Failures are only logged; the brand views stay as they were.
                Logger.log("", error.toString());
            }
        });
    }

    private void setBrandLayoutVisible(boolean isShow) {
        if (brandLayout != null) {
            brandLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override protected String getTracePageId() {
        return "";
    }

    @Override protected String getTracePageName() {
        return "";
    }
}
