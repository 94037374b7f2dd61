/*
 * Loan detail screen with a title bar, a header in the app bar area, a one-page tab pager and a
 * bottom pay bar, all driven by a MultiRepayContract presenter. initViews reads the presenter's
 * repay type to pick tracking ids, the pay button text and the tab title, then builds the header
 * and the pager. initData2 registers for bus events and asks the presenter to prepare the
 * repayment. showCloanDetail fills the header and the tab page and wires the pay button.
 * showRepayResult and showRepayDetail send the user to the overdue bill list, the multi-repay
 * chooser or the single repay screen through Intent extras.
 */
package cn.prilafen.android.billmanager.view.bfloanbill;

import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.contract.MultiRepayContract;
import cn.prilafen.android.billmanager.common.BmCommonDialog;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.BmTitleView;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.event.EventTracker2;
import cn.prilafen.android.billmanager.presenter.DnhRepayPresenter;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.DnhCloanDetailInfo;
import cn.prilafen.android.billmanager.view.bfloanbill.bizview.DnhCloanDetailHeader;
import cn.prilafen.android.billmanager.view.main.fragment.DetailTabFragment;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 借款单详情页
 */
@NBSInstrumented
public class DnhCloanDetailActivity extends MVPBaseActivity implements MultiRepayContract.View2 {
    /**
     * Holds the single DetailTabFragment page. Both the tab title clicks and the indicator binding
     * in initTabs move it.
     */
    ViewPager viewPager;
    private LinearLayout bottomLayout;
    private ViewGroup titleContainer;
    private AppBarLayout appBarLayout;
    private TextView payButton;
    private DnhCloanDetailHeader header;
    /**
     * These four tracking values are set by setTrackParams only for repay types 13 and 14. For any
     * other type they stay null, and the TextUtils.isEmpty guards then skip the page start, page
     * end and pay click logging.
     */
    private String pageId;
    private String pageName;
    private String eventId;
    private String eventName;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.bm_activity_dnh_detail;
    }

    /**
     * Overriding this method swaps the presenter. Every cast to MultiRepayContract.Presenter in
     * this class depends on the returned object having that type.
     */
    protected MultiRepayContract.Presenter newPresenter() {
        return new DnhRepayPresenter(this);
    }

    @Subscribe
    public void onEvent(CloseEvent closeEvent) {
        // Finishes the screen only when the posted event asks for it. Events with shouldFinish
        // false are ignored.
        if (closeEvent.shouldFinish) {
            finish();
        }
    }


    @Override
    protected void initData2() {
        // Registration with the default bus is what lets onEvent receive CloseEvent. The presenter
        // then starts preparing the repayment.
        EventBus.getDefault().register(this);
        ((MultiRepayContract.Presenter)presenter).prepareRepay();
    }

    //覆写方法，不要标题栏布局
    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void initViews() {
        // Order matters here. bottomLayout must be found before initHeader adds into it, and the
        // tab title must be added before initTabs, because both pager adapters take their size
        // from tabTitles.
        initTitleBar();
        setTrackParams(((MultiRepayContract.Presenter)presenter).getRepayType());
        bottomLayout = (LinearLayout) findViewById(R.id.bm_ll);
        viewPager = (ViewPager) findViewById(R.id.bm_view_pager);

        initHeader();
        payButton = (TextView) findViewById(R.id.bm_tv_pay);
        // Repay types 13 and 14 relabel the pay button and get their own tab title. Every other
        // type keeps the layout's button text and uses the other tab title.
        if (((MultiRepayContract.Presenter)presenter).getRepayType() == 13
                || ((MultiRepayContract.Presenter)presenter).getRepayType() == 14) {
            payButton.setText("立即还款");
            tabTitles.add("还款计划");
        } else {
            tabTitles.add("账单明细");
        }

        // Exactly one fragment and one title are added, so the pager has one page. showCloanDetail
        // later fills it through fragments.get(0).
        DetailTabFragment fragment = new DetailTabFragment();
        fragments.add(fragment);
        initTabs(fragments);
    }

    private void initTitleBar() {
        titleContainer = (ViewGroup) findViewById(R.id.title);
        // titleView is a field of the base activity, assigned here. initStatusBar reads it, so
        // this must run before the status bar is set up.
        titleView = new BmTitleView(getActivity());
        titleView.attachTo(titleContainer);
        titleView.hideLine();
        titleView.setTitle("借款单详情");
        titleView.getView().setBackground(getResources().getDrawable(R.drawable.bm_bg_bill_detail_header));
        titleView.getTextView().setTextColor(getResources().getColor(R.color.black));
        appBarLayout = (AppBarLayout) findViewById(R.id.bm_appbar);
        titleView.setImageBackShow(true);
        titleView.setImageBackIconRes(R.drawable.bm_icon_back);
        // The back arrow only finishes the activity. The enter and exit calls bracket the click
        // for instrumentation.
        titleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void initHeader() {
        // Appends the header's root view into bm_ll, so bottomLayout must already be assigned when
        // this runs.
        header = new DnhCloanDetailHeader(getContext());
        bottomLayout.addView(header.getRootView());
    }


    @Override
    public void showCloanDetail(DnhCloanDetailInfo info) {
        // Expects info.info to be non-null and initViews to have run, since header and
        // fragments.get(0) are used directly.
        header.bind(info.info);
        fragments.get(0).setDnhCloanItems(info.list);
        // A prepaid loan hides the whole bottom bar and gets no click listener. Otherwise the bar
        // is shown and the listener is set again, replacing any earlier one.
        if (info.info.isPrePaid) {  //如果是已完成的，则隐藏底部还款栏
            findViewById(R.id.bm_rl_bottom_bar).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bm_rl_bottom_bar).setVisibility(View.VISIBLE);
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Types 13 and 14 call cancelRepay and log the click only if setTrackParams
                    // filled both event fields. Other types log one of two events, chosen by
                    // whether the stage count is 2, then call confirmRepay.
                    if (((MultiRepayContract.Presenter)presenter).getRepayType() == 13
                            || ((MultiRepayContract.Presenter)presenter).getRepayType() == 14) {
                        ((MultiRepayContract.Presenter)presenter).cancelRepay();
                        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
                            EventTracker2.INSTANCE.logEvent(eventId, eventName);
                        }
                    } else {
                        if (((MultiRepayContract.Presenter)presenter).getStageCount() == 2) {
                            EventTracker.track(BillEvent.BM_EVENT_DNH_HOMEPAGE_PAY);
                        } else {
                            EventTracker.track(BillEvent.BM_EVENT_CLOAN_HOMEPAGE_PAY);
                        }
                        ((MultiRepayContract.Presenter)presenter).confirmRepay();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * One page per title. The pager's getCount uses tabTitles.size() while getItem indexes this
     * list, so the two lists must stay the same length or getItem goes out of range.
     */
    private List<DetailTabFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    private void initTabs(final List<DetailTabFragment> fragmentList) {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The page count comes from tabTitles, not fragmentList.
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.bm_magic);
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        // Gives the indicator a fixed width from the x210 dimension. In adjust mode the titles
        // split this width by getTitleWeight.
        layoutParams.width = (int) getResources().getDimension(R.dimen.x210);
        indicator.setLayoutParams(layoutParams);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count is kept equal to the pager's count, so each title maps to the
                // page at the same index.
                return (tabTitles == null) ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(i));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.x32));
                simplePagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                // A title click jumps the pager to that tab's index, which the final effectively
                // captured i supplies.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        viewPager.setCurrentItem(i);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 0));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(Color.parseColor("#FECD15"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int i) {
                // Index 1 gets weight 4 and every other index gets 1. With two tabs the titles
                // would take 1/5 and 4/5 of the x210 width. With the current single tab, its one
                // title fills the whole width.
                return (i == 0) ? 1.0f : (i == 1 ? 4.0f : 1.0f);
            }
        });
        indicator.setNavigator(navigator);
        // The binding makes page swipes drive the indicator. Title clicks drive the pager through
        // the listener above.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void showRepayResult(int repayType, final BfMultiRepayResponseBean response) {
        // Three outcomes. An overdue bill shows a dialog that dismisses itself after 3000 ms and
        // then opens the bill list. A null or empty list shows an error toast. Otherwise the list
        // size decides between the chooser and direct repayment.
        if (response.hasOverDueBill) {
            BmCommonDialog dialog = new BmCommonDialog.Builder(getContext())
                    .setType(1)
                    .setTitle("请先偿还逾期账单，才能提前还款哦～")
                    .showResultIcon()
                    .setResultType(3)
                    .setAutoDismiss(true)
                    .setCountDownMillis(3000)
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent(getContext(), BfListActivity.class);
                    // The bill list gets billType 5 when the presenter's stage count is 2, and 6
                    // otherwise. This is independent of getRepayType.
                    intent.putExtra("billType", ((MultiRepayContract.Presenter)presenter).getStageCount() == 2 ? 5 : 6);
                    intent.putExtra("findType", 1);
                    intent.putExtra("fullBillMonth", response.fullBillMonth);
                    intent.putExtra("hasPayOff", response.hasPayOff);
                    intent.putExtra("balance", response.balance);
                    intent.putExtra("overdue_balance", response.overDueBillBalance);
                    intent.putExtra("overdue", response.hasOverDueBill);
                    startActivity(intent);
                }
            });
            dialog.show();
        } else if (response.list == null || response.list.size() <= 0) {
            showToast("数据异常");
        } else {
            // The previous branch ensures the list holds at least one element here.
            final BfMultiRepayResponseBean.MultiWithHolding holding = response.list.get(0);
            // With several withholding entries, the whole response goes to the chooser as the
            // "repayment" extra and the single entry is not used.
            if (response.list.size() > 1) {
                Intent intent = new Intent(getActivity(), BfMultiRepayChooseActivity.class);
                intent.putExtra("billType", ((MultiRepayContract.Presenter)this.presenter).getRepayType());
                intent.putExtra("repayment", response);
                startActivity(intent);
            } else {
                int billType = ((MultiRepayContract.Presenter)presenter).getRepayType();
                // Withholding 4 blocks direct repayment only for repay types 5 and 6. Types 13 and
                // 14 with the same withholding still open BfRepayActivity.
                if (holding.withholding == 4 && (billType == 6 || billType == 5)) {
                    showToast("暂不能发起提前还款，请联系客服申请提前还款");
                } else {
                    Intent intent = new Intent(getActivity(), BfRepayActivity.class);
                    intent.putExtra("fee_discount_msg", holding.repayMsg);
                    intent.putExtra("loanId", holding.loanId);
                    intent.putExtra("billType", ((MultiRepayContract.Presenter)presenter).getRepayType());
                    // This path sends pay_type 2 along with the entry's repay message and loanId.
                    // showRepayDetail sends pay_type 1 or 3 and no loanId.
                    intent.putExtra("pay_type", 2);
                    intent.putExtra("withHolding", holding.withholding);
                    intent.putExtra("fullBillMonth", holding.billMonth);
                    intent.putExtra("amount", holding.repayAmount);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void showRepayDetail(final BfMultiRepayResponseBean bean) {
        // Requires bean.list to be non-null with at least one item. More than one item passes the
        // whole bean to the chooser. A single item sends its fields to BfRepayActivity.
        if (bean.list.size() > 1) {
            Intent intent = new Intent(getActivity(), BfMultiRepayChooseActivity.class);
            intent.putExtra("billType", ((MultiRepayContract.Presenter)presenter).getRepayType());
            intent.putExtra("repayment", bean);
            startActivity(intent);
        } else {
            final BfMultiRepayResponseBean.MultiWithHolding holding = bean.list.get(0);
            Intent intent = new Intent(getActivity(), BfRepayActivity.class);
            intent.putExtra("billType", ((MultiRepayContract.Presenter)presenter).getRepayType());
            // pay_type is 1 when the response reports an overdue bill and 3 otherwise.
            // key_full_balance is sent only on this path.
            intent.putExtra("pay_type", bean.hasOverDueBill ? 1 : 3);
            intent.putExtra("withHolding", holding.withholding);
            intent.putExtra("fullBillMonth", holding.billMonth);
            intent.putExtra("amount", holding.repayAmount);
            intent.putExtra("key_full_balance", bean.fullBalance);
            startActivity(intent);
        }
    }

    private void setTrackParams(int billType) {
        // Types 13 and 14 each get their own page and event ids, sharing the same page and event
        // names. Any other type leaves all four fields null.
        switch (billType) {
            case 13:
                pageId = "110290002";
                pageName = "借款单详情";
                eventId = "110290002001";
                eventName = "立即还款";
                break;
            case 14:
                pageId = "110310002";
                pageName = "借款单详情";
                eventId = "110310002001";
                eventName = "立即还款";
                break;
            default:
                break;
        }
        // The page start is logged at once, from initViews. onDestroy logs the matching end by
        // page name.
        if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pageName)) {
            EventTracker2.INSTANCE.logPageStart(pageId, pageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded like the start log, so a page end is logged only for types that logged a start.
        if (!TextUtils.isEmpty(pageName)) {
            EventTracker2.INSTANCE.logPageEnd(pageName);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the traced
        // span. The remaining lifecycle overrides below only wrap the super calls in the same way.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
        // Relies on initTitleBar having assigned titleView. Otherwise this call fails with a null
        // reference.
        statusBar.setTitleBar(titleView.getView());
    }
}
