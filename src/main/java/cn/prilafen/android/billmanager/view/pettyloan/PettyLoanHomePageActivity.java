/*
 * Shows one loan's home screen: a header card, rows for loan records and repayment records, and an
 * optional bottom ad. initViews builds the rows and the bottom animation in initContent, then the
 * title bar and header card in initHeader. Every onResume asks the presenter to reload the page.
 * The presenter answers through showHomePage, which binds the response to the card and the ad and
 * installs the click handlers that open the bill detail, the download dialog, the loan list or the
 * repayment history. A CloseEvent posted on the default EventBus finishes the screen, and the
 * lifecycle overrides wrap their super calls with tracing hooks.
 */
package cn.prilafen.android.billmanager.view.pettyloan;

import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.SelectItemView;
import cn.prilafen.android.billmanager.contract.PettyLoanHomeContract;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfAdHomePageBottom;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanHomePageResponseBean;
import cn.prilafen.android.billmanager.presenter.PettyLoanHomePresenter;
import cn.prilafen.android.billmanager.view.pettyloan.bizview.PettyLoanHomeHeader;
import cn.prilafen.android.billmanager.view.pettyloan.download.DessertLoanDialog;
import cn.prilafen.android.billmanager.view.repayment.PettyLoanRepaymentHistoryActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class PettyLoanHomePageActivity extends MVPBaseActivity implements PettyLoanHomeContract.View2 {
    public String pageTitle = null;
    public boolean isFirstLoad = false;

    private LinearLayout headerLayout;
    private LinearLayout contentLayout;
    private ImageView bottomAdView;
    private View cardContentView;
    private PettyLoanHomeHeader cardView;
    private SelectItemView loanRecordItem;
    private SelectItemView repaymentRecordItem;
    private View titleBar;

    public PettyLoanHomePageActivity() {
    }

    /**
     * This delegates to createHomePresenter so that a subclass can supply its own
     * PettyLoanHomePresenter. Later casts of presenter to PettyLoanHomeContract.Presenter depend
     * on the object returned here.
     */
    @Override
    protected Presenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_petty_loan_homepage;
    }

    protected PettyLoanHomePresenter createHomePresenter() {
        // The presenter gets this activity as its view, and it reports results back through
        // showHomePage.
        return new PettyLoanHomePresenter(this);
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes2.bm_title_bill_detail;
    }

    // 用于关闭页面
    @Subscribe
    public void onEvent(CloseEvent event) {
        // Only a CloseEvent with shouldFinish set closes this screen; any other CloseEvent is
        // ignored.
        if (event.shouldFinish) {
            finish();
        }
    }

    @Override
    protected void initData2() {
        // Registering here is what lets onEvent receive CloseEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // The reload happens on every resume, including the first one after creation. As a result,
        // returning from the detail or history screens fetches fresh data.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        ((PettyLoanHomeContract.Presenter) presenter).reloadHomePage();
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "cn.prilafen.android.billmanager.view.pettyloan.PettyLoanHomePageActivity");
    }

    @Override
    protected void initViews() {
        // Both helpers must have run before initStatusBar, because it reads the titleBar field
        // that initHeader assigns.
        initContent();
        initHeader();
    }

    @Override
    protected boolean hasTitle() {
        // The base title is turned off because initHeader styles the layout's own bm_title view as
        // this screen's title bar.
        return false;
    }

    private void initHeader() {
        headerLayout = (LinearLayout) findViewById(AppResources.IdRes2.bm_ll_header);

        titleBar = findViewById(AppResources.IdRes2.bm_title);
        // The bar is made transparent so that it sits over the header card without its own
        // background.
        titleBar.setBackground(getResources().getDrawable(AppResources.ColorIds.transparent));
        titleBar.findViewById(AppResources.IdRes2.bm_img_refresh).setVisibility(View.GONE);
        titleBar.findViewById(AppResources.IdRes2.bm_img_back).setVisibility(View.VISIBLE);
        titleBar.findViewById(AppResources.IdRes2.bm_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.findViewById(AppResources.IdRes2.bm_view_line).setVisibility(View.GONE);

        ((TextView) titleBar.findViewById(AppResources.IdRes2.lib_tv_header_title)).setText("点心贷还款计划");

        // The header card is built in code and appended to bm_ll_header. Its click listener is
        // attached only when showHomePage receives a response.
        cardView = new PettyLoanHomeHeader(getActivity());
        cardContentView = cardView.getRootView();
        headerLayout.addView(cardContentView);

    }

    public void initContent() {
        contentLayout = (LinearLayout) findViewById(AppResources.IdRes2.bm_ll_content);

        // The rows are added in order, loan records first. They have no click listener until the
        // first response reaches showHomePage, so taps before then do nothing.
        loanRecordItem = new SelectItemView(this);
        loanRecordItem.setIcon(AppResources.DrawableRes2.bm_icon_bf_detail_future);
        loanRecordItem.setLabel("借款记录");
        loanRecordItem.setHint("查询过往借款");
        contentLayout.addView(loanRecordItem);

        repaymentRecordItem = new SelectItemView(this);
        repaymentRecordItem.setIcon(AppResources.DrawableRes2.bm_icon_bf_detail_record);
        repaymentRecordItem.setLabel("还款记录");
        repaymentRecordItem.setHint("查询历史还款");
        contentLayout.addView(repaymentRecordItem);

        // Scheduling the layout animation on ll_bottom makes its children animate in on the next
        // layout pass.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), AppResources.AnimIds.bm_layout_anim_item_bottom_in);
        ((LinearLayout) findViewById(AppResources.IdRes2.ll_bottom)).setLayoutAnimation(controller);
        ((LinearLayout) findViewById(AppResources.IdRes2.ll_bottom)).scheduleLayoutAnimation();

        // This view is filled only when a response carries a non-null advertisementMap.
        bottomAdView = (ImageView) findViewById(AppResources.IdRes2.iv_ad_bottom);
    }

    /**
     * 填充数据
     */
    @Override
    public void showHomePage(final PettyLoanHomePageResponseBean response) {
        //广告位
        showBottomAd(response.advertisementMap);
        //信息显示
        cardView.bindData(response);
        //按钮监听
        cardView.setListener(new PettyLoanHomeHeader.HomeHeaderListener() {
            // Each handler captures the response passed in, so every tap uses the loanId and
            // downloadUrl of the last response bound.
            @Override
            public void onPayClick() {
                ((PettyLoanHomeContract.Presenter) presenter).loadHomePage(response.loanId);
            }

            @Override
            public void onRootClick() {
                // The bill detail screen receives the loan under the "loanId" extra.
                Intent intent = new Intent(getContext(), PettyLoanBillDetailActivity.class);
                intent.putExtra("loanId", response.loanId);
                startActivity(intent);
            }

            @Override
            public void onDownloadClick() {
                DessertLoanDialog.show(PettyLoanHomePageActivity.this, response.downloadUrl);
            }
        });
        //点击事件监听
        loanRecordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), PettyLoanListActivity.class);
                // PettyLoanListActivity treats data type 0 as loan records and 1 as repayment
                // records.
                intent.putExtra("dataType", 0);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        repaymentRecordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Repayment history opens its own activity rather than the list screen with type
                // 1.
                PettyLoanRepaymentHistoryActivity.start((Context) mActivity);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void showBottomAd(final BfAdHomePageBottom bottomAd) {
        // With a null ad, the image and its click listener are left as they were.
        if (bottomAd != null) {
            // Both imagePath here and url at click time pass through StringUtils.normalize before
            // use.
            bottomAdView.setImageURI(Uri.parse(StringUtils.normalize(bottomAd.imagePath)));
            bottomAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(getContext(), StringUtils.normalize(bottomAd.url));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected boolean hasErrorPage() {
        // Returning true enables the base error page. Its retry button then calls onErrorRefresh
        // below.
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        // The retry starts a reload and switches straight back to the content view, without
        // waiting for the new response.
        super.onErrorRefresh();
        ((PettyLoanHomeContract.Presenter) presenter).reloadHomePage();
        showContent();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the time spent creating the screen falls inside
        // the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The status bar is made after the content views, so the title is handed to it here.
     */
    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        super.initStatusBar(statusBar);
        // titleBar is set in initHeader during initViews, which is why this call has to come after
        // the content views exist.
        statusBar.setTitleBar(titleBar);
    }
}
