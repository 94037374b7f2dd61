/*
 * Home screen of the bill manager, acting as the BillManagerView for a BillManagerPresenterImpl:
 * taps, swipe-row actions and refreshes are forwarded to the presenter, and the view methods it
 * implements redraw the header totals, the function grid and the bill list. Bills arrive in pages
 * requested by pageIndex, and refreshingFromTop decides whether a page replaces billList or is
 * appended to it. billList is kept sorted and copied into the title decoration with a leading
 * null, because the adapter's header takes row 0 and list index i is drawn at adapter position i +
 * 1. EventBus events from the bill importer drive the title-bar refresh animation and per-bill
 * progress. Actions that need a login store a pending route, which onResume opens once the user is
 * logged in.
 */
package cn.prilafen.android.billmanager.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.common.BaseListAdapter;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.LoadMoreCallbacks;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.common.widget.PressScaleViewWrapper;
import cn.prilafen.android.billmanager.common.widget.recyclerview.decoration.TitleItemDecoration;
import com.daimajia.swipe.util.Attributes;
import cn.prilafen.android.billmanager.contract.BillManagerPresenter;
import cn.prilafen.android.billmanager.contract.BillManagerView;
import cn.prilafen.android.billmanager.presenter.BillManagerPresenterImpl;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.event.ImportProgressEvent;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.MainPageInfo;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.type.FunctionModel;
import cn.prilafen.android.billmanager.view.activity.AddBillMainActivity;
import cn.prilafen.android.billmanager.view.main.BmBillDetailActivity;
import cn.prilafen.android.billmanager.view.main.BmFeedBackActivity;
import cn.prilafen.android.billmanager.view.adapter.BillListAdapter;
import cn.prilafen.android.billmanager.view.adapter.viewholder.AlipayMainItemViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillTypeViewHolder2;
import cn.prilafen.android.billmanager.view.adapter.viewholder.GjjMainListViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.HomeBillSwipeViewHolder;
import cn.prilafen.android.billmanager.view.dialog.BmBillListDialog;
import cn.prilafen.android.billmanager.view.dialog.CommonAlertDialog;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.lib.base.common.util.SpUtils;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.storage.PreferenceStore;
import cn.prilafen.android.lib.base.login.LoginFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Swipe-row callbacks reach the screen through BillActionListener (delete, pay, partial pay), and
 * each one is passed straight on to the presenter.
 */
public class BmMainActivity extends MVPBaseActivity
        implements BillManagerView, HomeBillSwipeViewHolder.BillActionListener {

    /**
     * Preference key for the header's show/hide-total toggle. A checked button means the total is
     * visible, despite the key's wording.
     */
    private static final String KEY_REPAYMENT_HIDE = "key_repayment_hide";
    LinearLayout numHideLayout;
    View billSampleView;
    CheckableImageButton hideRepaymentButton;
    LinearLayout totalRepaymentLayout;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView billRecyclerView;

    private View headerView;

    private TextView totalRepaymentText;
    private TextView totalRepaymentDecimalText;
    private TextView totalCountText;
    private ImageView bankIcon;
    private ImageView cardBackground;

    private View footerView;
    /**
     * Page requested from the presenter. It is reset to 0 by every top refresh and incremented
     * only by load-more.
     */
    int pageIndex = 0;
    private LinearLayout noBillsLayout;
    private TextView tucaoText;
    private View addBillTipView;

    //总的账单
    List<BillInfo> billList = new ArrayList<>();
    private GridView functionGridView;
    private HomeBillSwipeViewHolder billSwipeViewHolder;

    /**
     * True while the pending load is a top refresh. showBills then clears billList before adding
     * and stops the swipe indicator; false means the page is appended and the adapter's load-more
     * state is finished.
     */
    boolean refreshingFromTop = true;
    private BaseListAdapter<FunctionModel> functionAdapter;
    private List<FunctionModel> functionList;
    private TitleItemDecoration titleDecoration;
    private BillListAdapter billListAdapter;
    /**
     * Route saved when a login is needed. onResume opens it only if pendingLoginAction is set, the
     * user is now logged in, and the route is non-empty.
     */
    private String pendingUrl;
    private boolean pendingLoginAction;

    /**
     * Created anew by each showMainPageInfo call, and cancelled in onPause if it is still running.
     */
    private ValueAnimator amountAnimator;
    /**
     * Last total amount the header finished showing. It is the start value of the next count-up
     * animation, so it must always parse as a float.
     */
    private String lastTotalAmount = "0.00";

    /**
     * Later code casts presenter to BillManagerPresenter, so the object built here must implement
     * that interface as well as BasePresenter.
     */
    @Override
    protected final BasePresenter createPresenter() {
        return new BillManagerPresenterImpl(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_activity_main;
    }

    protected final boolean isShowBackIcon() {
        return true;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.bm_title_main;
    }

    @Override
    protected final boolean onTitleBack() {
        finish();
        return true;
    }

    @Override
    protected final int getRightIcon() {
        return R.drawable.bm_icon_add;
    }

    /**
     * Both title-bar trace events are sent before the shared add flow, so the "total add" counter
     * is raised here and also by the footer button.
     */
    @Override
    protected final View.OnClickListener getRightIconClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_TOPADD);
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_Totaladd);
                 /*
                 更新中点击添加按钮给友好提示
                  */
                onAddBillClick();
            }
        };
   }

    @Override
    protected final void initData() {
        // Registration is needed for the two @Subscribe handlers below to receive events, and
        // onDestroy undoes it. It happens before loadData so events sent during loading are not
        // missed.
        EventBus.getDefault().register(this);
        ((BillManagerPresenter) presenter).loadData();
    }

    @Override
    public final void refreshPage() {
        reloadBills();
    }

    @Subscribe
    public void onEvent(LoadBillEvent event) {

        // Only successful events are handled. Types 200 and 100 each persist their own "new" flag
        // and mark the first function entry as new; other types change nothing. functionList must
        // already have been set by showFunctions and must be non-empty, or get(0) fails.
        if (event.isSuccess() && event.getBillType() != 2) {
            switch (event.getBillType()) {
                case 200:
                    SpUtils.putBoolean("bm_zfb_new", true, getApplicationContext());
                    functionList.get(0).isNew = true;
                    break;
                case 100:
                    SpUtils.putBoolean("bm_gjj_new", true, getApplicationContext());
                    functionList.get(0).isNew = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes an action that was interrupted by a login. For example, tapping add while
        // logged out stores the add-bill route, and after logging in and returning here that route
        // is opened.
        if (pendingLoginAction && LoginFacade.isLoggedIn() && !TextUtils.isEmpty(pendingUrl)) {
            LinkOpener.open(getContext(), pendingUrl);
        }
        // Bills are reloaded from page 0 on every resume, so changes made on detail or add screens
        // show up when the user returns.
        reloadBills();
        if (functionAdapter != null) {
            functionAdapter.notifyDataSetChanged();
        }
        if (billListAdapter != null) {
            billListAdapter.notifyDataSetChanged();
        }

        if (titleView != null) {
            titleView.onResume();
        }
        // Both pending fields are cleared after every resume, logged in or not, so a stored route
        // is tried at most once.
        pendingLoginAction = false;
        pendingUrl = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (titleView != null) {
            titleView.onPause();
        }
        // ValueAnimator.cancel also dispatches onAnimationEnd, so pausing mid-count still writes
        // the final amount and updates lastTotalAmount.
        if (amountAnimator != null && amountAnimator.isRunning()) {
            amountAnimator.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the subscriber registered in initData.
        EventBus.getDefault().unregister(this);
        // A bill import still running ends with this screen.
        BillImportManager.getInstance().reset();
    }

    @Override
    protected final void initViews() {
        getWindow().setBackgroundDrawableResource(R.color.white);
        billRecyclerView = (RecyclerView) findViewById(R.id.bm_lv_bill);
        View backView = titleBar.getBackView();
        TextView textView = titleBar.getTextView();
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onTitleBack here finishes the activity and returns true, so the fallback
                    // finish below is not reached with the current override.
                    onBack();
                    if (!onTitleBack()) {
                        finish();
                    }
                }
            });
        }
        if (getTitleResId() != -1 && textView != null) {
            textView.setText(getTitleResId());
        }

        // The back arrow appears only when the launching intent passes show_back=true; it defaults
        // to hidden.
        boolean showBack = getIntent().getBooleanExtra("show_back", false);
        titleView.setImageBackShow(showBack);

        titleView.setRightIcon(R.drawable.bm_icon_add,
                getRightIconClickListener());
        titleBar.getView().setBackgroundResource(R.drawable.bm_home_title_bg);
        // The refresh icon runs a chain of checks. A logged-out user is sent to log in; a running
        // import gets a wait dialog. Otherwise the current billList is grouped, and the result
        // code decides between starting an import and showing a dialog.
        titleView.showRefreshIcon(R.drawable.bm_icon_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginFacade.isLoggedIn()) {
                    LoginFacade.login(getActivity());
                } else if (BillImportManager.getInstance().isRunning()) {
                    DialogUtils.showCommonDialog(getContext(), 1,
                            getString(R.string.bm_toast_wait_updating_bill),
                            2);
                } else {
                    // Result codes as handled here: 1 starts the import; -2 offers to add a
                    // credit-card bill; 0 shows the refresh-too-fast message; -1 shows the wait
                    // message. Any other code does nothing.
                    switch (BillImportManager.getInstance().groupBills(billList)) {
                        case 1: {
                            BillImportManager.getInstance().startImport();
                            break;
                        }
                        case -2: {
                            CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(getActivity());
                            builder.rightButtonText = getString(R.string.bm_txt_cancel);
                            builder.leftButtonText = getString(R.string.bm_text_add_bill);
                            builder.alertType = 0;
                            // The negative listener is attached to the button labelled "add bill".
                            // It cancels the dialog and then opens the add-credit-card route.
                            builder.negativeListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    LinkOpener.open(getActivity(), "prilafen://hybrid/page/billmanager/addCreditCardBill");
                                }
                            };
                            builder.iconResId = R.drawable.bm_big_icon_billdetail;
                            builder.message = getString(R.string.bm_msg_nobill_update);
                            builder.showCloseButton = true;
                            builder.create().show();
                            break;
                        }

                        case 0: {
                            DialogUtils.showCommonDialog(getContext(), 1,
                                    getString(R.string.bm_toast_refresh_too_fast),
                                    2);
                            break;
                        }
                        case -1: {
                            DialogUtils.showCommonDialog(getContext(), 1,
                                    getString(R.string.bm_toast_wait_updating_bill),
                                    2);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });


        // The header is inflated without a parent because the list adapter hosts it as row 0,
        // attached in showBills when the adapter is first created.
        headerView = LayoutInflater
                .from(this).inflate(R.layout.bm_view_main_header, null, false);

        hideRepaymentButton = (CheckableImageButton) headerView.findViewById(R.id.bm_img_hide);
        totalRepaymentLayout = (LinearLayout) headerView.findViewById(R.id.bm_ll_total_repayment);

        billSampleView = headerView.findViewById(R.id.bm_ll_bill_sample);
        bankIcon = (ImageView) headerView.findViewById(R.id.bm_img_icon);
        bankIcon.setImageURI(Uri.parse(ApiConfig.baseUrl + R.drawable.bm_icon_ccb));
        cardBackground = (ImageView) headerView.findViewById(R.id.bm_img_card_bg);
        cardBackground.setImageURI(Uri.parse(ApiConfig.baseUrl + R.drawable.bm_img_ccb_back));
        functionGridView = (GridView) headerView.findViewById(R.id.bm_gv_functions);

        numHideLayout = (LinearLayout) headerView.findViewById(R.id.bm_ll_num_hide);

        totalCountText = (TextView) headerView.findViewById(R.id.bm_tv_total_count);
        totalRepaymentText = (TextView) headerView.findViewById(R.id.bm_tv_total_repayment);
        totalRepaymentDecimalText = (TextView) headerView.findViewById(R.id.bm_tv_total_repayment_dec);
        noBillsLayout = (LinearLayout) headerView.findViewById(R.id.bm_rl_no_bills);
        noBillsLayout.setVisibility(View.GONE);
        // A tap flips the button, saves the new state, and shows exactly one of the two layouts:
        // the total when checked, the hidden placeholder when unchecked.
        hideRepaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRepaymentButton.toggle();
                PreferenceStore.getInstance(getApplicationContext()).putBoolean(KEY_REPAYMENT_HIDE, hideRepaymentButton.isChecked());
                totalRepaymentLayout.setVisibility(hideRepaymentButton.isChecked()?View.VISIBLE:View.GONE);
                numHideLayout.setVisibility(!hideRepaymentButton.isChecked()?View.VISIBLE:View.GONE);
            }
        });

        // Restores the saved state before the first draw. The default is true, so a fresh install
        // shows the total.
        hideRepaymentButton.setChecked(PreferenceStore.getInstance(getApplicationContext()).getBoolean(KEY_REPAYMENT_HIDE, true));
        totalRepaymentLayout.setVisibility(hideRepaymentButton.isChecked()?View.VISIBLE:View.GONE);
        numHideLayout.setVisibility(!hideRepaymentButton.isChecked()?View.VISIBLE:View.GONE);

        // The sample bill card scales on press, and a tap on it goes through the same add flow as
        // the add buttons.
        new PressScaleViewWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_EXAMPLE);
                onAddBillClick();
            }
        }).wrap(headerView.findViewById(R.id.bm_ll_bill_content)).apply();

        // The null check keeps the footer and its listeners from being rebuilt if initViews runs
        // again while the footer already exists.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.bm_view_main_footer, null, false);
            footerView.findViewById(R.id.bm_ll_add_bill).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_BOTTOMADD);
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_Totaladd);
                    onAddBillClick();
                }
            });

            addBillTipView = footerView.findViewById(R.id.bm_rl_tip_add_bill);

            tucaoText = (TextView) footerView.findViewById(R.id.bm_tv_tucao);
            // The feedback text is rendered from HTML markup in the string resource. It stays
            // hidden until showBills sees a non-empty load.
            tucaoText.setText(Html.fromHtml(getString(R.string.bm_string_tucao)));
            tucaoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_TUCAO);
                    startActivity(new Intent(BmMainActivity.this, BmFeedBackActivity.class));
                }
            });
            tucaoText.setVisibility(View.GONE);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.bm_swipe_refresh);
        refreshLayout.setColorSchemeResources(
                R.color.bm_colorPrimaryDark); //顶部色条
        refreshLayout.setEnabled(true);
        // A pull-to-refresh is a top refresh: it resets to page 0 and marks the load so showBills
        // replaces the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshingFromTop = true;
                pageIndex = 0;
                ((BillManagerPresenter) presenter).loadBills(pageIndex);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        billRecyclerView.setLayoutManager(manager);
        // The decoration's data is the bill list shifted down by one null slot, so decoration
        // index i matches adapter position i, where the header sits at 0.
        List<BillInfo> refreshList = new ArrayList<>(billList);
        refreshList.add(0, null);
        titleDecoration = new TitleItemDecoration(this, refreshList);
        // Keeps up to 10 recycled holders of view type 0.
        billRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        billRecyclerView.addItemDecoration(titleDecoration);
        billRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fresco image loading pauses while a finger drags the list and resumes when
                // scrolling stops. During fling settling neither call is made, so the state set by
                // the drag stays in force.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动，恢复加载图片
                    Fresco.getImagePipeline().resume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //手指拖动，禁止加载图片
                    Fresco.getImagePipeline().pause();
                }
            }
        });
        // The empty first call creates the adapter, attaches the header and footer, and shows the
        // no-bills layout before any data arrives. It relies on titleDecoration, footerView,
        // tucaoText and addBillTipView all having been set up above.
        showBills(new ArrayList<BillInfo>());

        // The 100 ms delay lets the sample card be measured before it is used. If the user is
        // logged out and the card is still INVISIBLE, it slides in from its own width to x 0 over
        // 700 ms with overshoot. In every case it ends up VISIBLE.
        billSampleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LoginFacade.isLoggedIn() && billSampleView.getVisibility() == View.INVISIBLE) {
                    ObjectAnimator ani = ObjectAnimator.ofFloat(billSampleView, View.X,
                            billSampleView.getMeasuredWidth(), 0f);
                    ani.setInterpolator(new AnticipateOvershootInterpolator());
                    ani.setDuration(700);
                    ani.start();
                }
                billSampleView.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    private BmBillListDialog billListDialog;

    @Subscribe
    public void onEvent(ImportProgressEvent event) {
        // A non-empty message means an import is in progress: the message is shown, the refresh
        // icon spins and the right icon is hidden. An empty message reverses all three.
        String msg = event.message;
        titleView.setRightMsg(msg, 0);
        titleView.animRefresh(!TextUtils.isEmpty(msg), R.drawable.bm_icon_refresh);
        titleView.showImageRightIcon(TextUtils.isEmpty(msg));
        // Only bills whose bmParam equals the event's task are marked updating and carry its
        // message; every other bill is cleared. A null task therefore clears all bills.
        for (BillInfo bill : billList) {
            if (event.task != null && event.task.equals(bill.getBmParam())) {
                bill.updating = true;
                bill.taskMsg = event.message;
            } else {
                bill.updating = false;
                bill.taskMsg = null;
            }
        }

        // When a task reaches 100 percent, the presenter reloads that one account. Otherwise the
        // rows are redrawn so the updated flags show.
        if (event.task != null && event.percent == 100) { //刷新该账户账单
            ((BillManagerPresenter) presenter).refreshBill(event.task);
        } else {
            billRecyclerView.getAdapter().notifyDataSetChanged();
        }

        // A finished import that reported changes triggers a full reload from page 0.
        if (event.finished && event.hasUpdate) {
            reloadBills();
        }
    }

    @Override
    public final void showBills(@NotNull List<BillInfo> bills) {
        // A page of exactly 30 bills is taken to mean more may follow. For example, 30 enables
        // load-more, while 12 (or 31) disables it.
        if (bills.size() == 30) {
            hasMorePages = true;
        } else {
            hasMorePages = false;
        }
        if (billListAdapter != null) {
            billListAdapter.setEnableLoadmore(hasMorePages);
        }
        // Clearing happens only for top refreshes; load-more pages are appended. In both cases the
        // whole list is re-sorted afterwards, so appended bills can move above earlier ones.
        if (refreshingFromTop) {
            billList.clear();
        }
        billList.addAll(bills);

        // Sorting relies on BillInfo's natural order, and the decoration is refreshed afterwards
        // so its titles match the sorted order.
        Collections.sort(billList);
        refreshTitleDecoration(billList);
        // The adapter and its listeners are built once, on the first showBills call. Later calls
        // only notify it, since it holds the same billList instance.
        if (billListAdapter == null) {
            billSwipeViewHolder = new HomeBillSwipeViewHolder(getActivity());
            billListAdapter = new BillListAdapter(billList, billSwipeViewHolder);
            billListAdapter.setHeaderView(headerView);
            billListAdapter.setFooterView(footerView);
            billSwipeViewHolder.billActionListener = this;
            billSwipeViewHolder.repayListener = new HomeBillSwipeViewHolder.RepayListener() {
                @Override
                public void onRepay(BillInfo billInfo) {
                    ((BillManagerPresenter) presenter).repay(billInfo);
                }

                @Override
                public void onImport(BillInfo billInfo) {
                    ((BillManagerPresenter) presenter).importBill(billInfo);
                }
            };

            // Load-more asks for the next page as an append. If the last page was short, it just
            // switches load-more off.
            billListAdapter.initLoadMore(billRecyclerView, new LoadMoreCallbacks.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (hasMorePages) {
                        refreshingFromTop = false;
                        pageIndex++;
                        ((BillManagerPresenter) presenter).loadBills(pageIndex);
                    } else {
                        billListAdapter.setEnableLoadmore(false);
                    }
                }
            });
            // The row position is an index into billList; the redraw adds 1 for the header row.
            billSwipeViewHolder.itemPressListener = new BillTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    billList.get(position).isNew = true;
                    billList.get(position).isNew = false;
                    billRecyclerView.getAdapter().notifyItemChanged(position + 1);
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_CARDINFO);
                    // Bills with billTypeId up to 5 open the detail screen with request code 96.
                    // Higher types show the unsupported-version toast instead.
                    if (billList.get(position).billTypeId <= 5) {
                        Intent intent = new Intent(BmMainActivity.this, BmBillDetailActivity.class);
                        intent.putExtra("billInfo", billList.get(position));
                        startActivityForResult(intent, 96);
                    } else {
                        showToast(getString(R.string.bm_hint_version_not_support));
                    }
                }
            };
            // Single mode lets only one swipe row be open at a time.
            billListAdapter.setMode(Attributes.Mode.Single);
            billRecyclerView.setAdapter(billListAdapter);
        } else {
            billListAdapter.notifyDataSetChanged();
        }

        // The empty state appears only when a top refresh returns nothing. An empty load-more page
        // leaves the existing list and the feedback text showing.
        if (bills.size() == 0 && refreshingFromTop) {
            noBillsLayout.setVisibility(View.VISIBLE);
            tucaoText.setVisibility(View.GONE);
            addBillTipView.setVisibility(View.VISIBLE);
        } else {
            noBillsLayout.setVisibility(View.GONE);
            tucaoText.setVisibility(View.VISIBLE);
            addBillTipView.setVisibility(View.GONE);
        }



        // Ends whichever loading indicator started this load: the swipe spinner for a top refresh,
        // the adapter's load-more footer for an append.
        if (refreshingFromTop) {
            refreshLayout.setRefreshing(false);
        } else {
            billListAdapter.finishLoadmore();
        }
    }

    @Override
    public final void showMainPageInfo(final MainPageInfo pageInfo) {
        // Only the first function entry whose trace id is the no-fee-period event gets an icon,
        // taken from pageInfo. An empty URI falls back to a URI built from ApiConfig.baseUrl and
        // the bundled drawable id.
        for (FunctionModel item : functionList) {
            if (BmTraceEnum.BM_EVENT_HOME_NOFEEPERIOD.getBiEventId().equals(item.biEventId)) {
                if (!TextUtils.isEmpty(pageInfo.gracePeriodIconUri)) {
                    item.iconUri = pageInfo.gracePeriodIconUri;
                } else {
                    item.iconUri = ApiConfig.baseUrl + R.drawable.bm_icon_func_nofee;
                }
                functionAdapter.notifyDataSetChanged();
                break;
            }
        }
        totalCountText.setText("共" + pageInfo.remainCount + "笔");

        // The count-up runs from the last shown total to the new one. Both strings must parse as
        // floats, or parseFloat throws.
        amountAnimator = ValueAnimator.ofFloat(Float.parseFloat(lastTotalAmount),
                Float.parseFloat(pageInfo.totalAmount));
        amountAnimator.removeAllUpdateListeners();
        amountAnimator.removeAllListeners();
        amountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame splits the animated float's string into integer and fractional parts.
                // The fraction is padded or cut to two digits: 5 becomes "05" and 123 becomes
                // "12".
                int[] pair = pageInfo.getTotalAmount(valueAnimator.getAnimatedValue() + "");
                totalRepaymentText.setText(MoneyFormatter.format(pair[0]) + ".");
                String decimal = pair[1] + "";
                if (decimal.length() == 1) {
                    decimal = "0" + decimal;
                }
                if (decimal.length() > 2) {
                    decimal = decimal.substring(0, 2);
                }
                totalRepaymentDecimalText.setText(decimal);
            }
        });
        amountAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // lastTotalAmount changes only when the animation ends, and the end state is
                // redrawn from the exact string rather than the last float frame.
                lastTotalAmount = pageInfo.totalAmount;
                int[] pair = pageInfo.getTotalAmount(pageInfo.totalAmount);
                totalRepaymentText.setText(MoneyFormatter.format(pair[0]) + ".");
                String decimal = pair[1] + "";
                if (decimal.length() == 1) {
                    decimal = "0" + decimal;
                }
                if (decimal.length() > 2) {
                    decimal = decimal.substring(0, 2);
                }
                totalRepaymentDecimalText.setText(decimal);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        amountAnimator.setDuration(1000);
        // After 300 ms the animation starts only if the strings differ exactly. For example,
        // "0.00" against "0.00" skips it, but "0" against "0.00" still animates.
        totalRepaymentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!lastTotalAmount.equals(pageInfo.totalAmount)) {
                    amountAnimator.start();
                }
            }
        }, 300);
    }

    @Override
    public final void removeBill(int removePosition) {
        // Removing list index 2 from five bills notifies removal at adapter position 3. It then
        // marks the two rows that moved up, starting at position 3, as changed; removing the last
        // bill skips that range call.
        billList.remove(removePosition);
        billRecyclerView.getAdapter().notifyItemRemoved(removePosition + 1);
        if (removePosition != billList.size()) {
            billRecyclerView.getAdapter().notifyItemRangeChanged(removePosition + 1, billList.size() - removePosition);
        }
        refreshTitleDecoration(billList);
        // An empty list reloads from page 0 so showBills can show the empty state. Otherwise only
        // the header summary is requested again.
        if (billList.isEmpty()) {
            reloadBills();
        } else {
            ((BillManagerPresenter) presenter).refreshSummary();
        }
    }

    @Override
    public final void showFunctions(final List<FunctionModel> functions) {
        // All functions share one row, with one column per entry.
        functionGridView.setNumColumns(functions.size());
        functionList = functions;
        functionAdapter = new BaseListAdapter<>(functions, new BillTypeViewHolder2<FunctionModel>(this, 4));
        functionGridView.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(new BillTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The tap clears the entry's new badge before anything else, whether or not the
                // user is logged in.
                functionList.get(position).isNew = false;
                functionAdapter.notifyDataSetChanged();

                FunctionModel functionModel = functions.get(position);
                BITraceUtils.sendClickEvent(
                        functionModel.biEventId,
                        functionModel.biEventId, functionModel.name);
                // A logged-in tap handles the entry by trace id. Overview clears both new flags;
                // gjj and alipay clear their own flag and open through the presenter; any other
                // entry opens its url if it has one.
                if (LoginFacade.isLoggedIn()) {
                    if (BmTraceEnum.BM_EVENT_HOME_OVERVIEW.getBiEventId().equals(functionModel.biEventId)) {
                        SpUtils.putBoolean("bm_gjj_new", false, getApplicationContext());
                        SpUtils.putBoolean("bm_zfb_new", false, getApplicationContext());
                    }
                    if (BmTraceEnum.BM_EVENT_HOME_GJJ.getBiEventId().equals(functionModel.biEventId)) {
                        SpUtils.putBoolean("bm_gjj_new", false, getApplicationContext());
                        ((BillManagerPresenter) presenter).openGjj();
                    } else if (BmTraceEnum.BM_EVENT_HOME_ALIPAY.getBiEventId().equals(functionModel.biEventId)) {
                        SpUtils.putBoolean("bm_zfb_new", false, getApplicationContext());
                        ((BillManagerPresenter) presenter).openAlipay();
                    } else if (!TextUtils.isEmpty(functions.get(position).url)) {
                        LinkOpener.open(getContext(), functions.get(position).url);
                    }
                } else {
                    // Logged out, the entry's url is stored for onResume. If that url is empty,
                    // nothing opens after the login.
                    pendingUrl = functions.get(position).url;
                    pendingLoginAction = true;
                    LoginFacade.login(getContext());
                }
            }
        });
    }

    @Override
    public final void showGjjBills() {
        // One dialog instance is shared by the gjj and alipay lists. Each call replaces its
        // adapter, labels and add-button listener, so the most recent call decides what it shows.
        if (billListDialog == null) {
            billListDialog = new BmBillListDialog(getContext());
        }
        final List<GjjInfo> gjjBills = ((BillManagerPresenter) presenter).getGjjBills();
        final BillTypeAdapter<GjjInfo> billListAdapter = new BillTypeAdapter<>(gjjBills,
                new GjjMainListViewHolder(billListDialog.getContext()));
        billListAdapter.setOnItemClickListenr(new BillTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(BmMainActivity.this, BmBillDetailActivity.class);
                intent.putExtra("billInfo", gjjBills.get(position).sourceBill);
                startActivity(intent);
            }
        });
        billListDialog.recyclerView.setAdapter(billListAdapter);
        billListDialog.addBillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched by class name, and the dialog is closed after the add screen starts.
                startActivity(new Intent().setClassName(BmMainActivity.this, "cn.prilafen.android.billmanager.view.activity.BmGjjBillSelectActivity"));
                billListDialog.dismiss();
            }
        });
        billListDialog.addBillView.setText("添加公积金账户");
        billListDialog.titleView.setText("住房公积金");
        billListDialog.show();

    }

    @Override
    public final void showAlipayBills() {
        // Same shared dialog as showGjjBills. Rows open the detail screen named here with each
        // entry's sourceBill, and the add button opens the add screen named below.
        if (billListDialog == null) {
            billListDialog = new BmBillListDialog(getContext());
        }
        final List<AlipayBillMainInfo> alipayBills = ((BillManagerPresenter) presenter).getAlipayBills();
        final BillTypeAdapter<AlipayBillMainInfo> billListAdapter = new BillTypeAdapter<>(alipayBills,
                new AlipayMainItemViewHolder(billListDialog.getContext()));
        billListAdapter.setOnItemClickListenr(new BillTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent().setClassName(BmMainActivity.this, "cn.prilafen.android.billmanager.view.activity.BmZfbDetailActivity");
                intent.putExtra("billInfo", alipayBills.get(position).sourceBill);
                startActivity(intent);
            }
        });
        billListDialog.recyclerView.setAdapter(billListAdapter);
        billListDialog.addBillView.setText("添加支付宝账单");
        billListDialog.addBillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent().setClassName(BmMainActivity.this, "cn.prilafen.android.billmanager.view.activity.AddZfbBillActivity"));
                billListDialog.dismiss();
            }
        });
        billListDialog.titleView.setText("支付宝");
        billListDialog.show();
    }

    /**
     * These four handlers pass swipe-row actions straight to the presenter with their position,
     * bill and options unchanged.
     */
    @Override
    public final void onDelete(final int deletePosition, final BillInfo billInfo) {
        ((BillManagerPresenter) presenter).deleteBill(deletePosition, billInfo);
    }

    @Override
    public final void onDeleteWithOption(final int position, final BillInfo billInfo, final int option) {
        ((BillManagerPresenter) presenter).deleteBill(position, billInfo, option);
    }

    @Override
    public final void onPartialPay(final BillInfo billInfo, final String type) {
        ((BillManagerPresenter) presenter).partialPay(billInfo, type);
    }

    @Override
    public final void onPay(final BillInfo billInfo, final String type, int creditChannelStatus) {
        ((BillManagerPresenter) presenter).pay(billInfo, type, creditChannelStatus);
    }


    /**
     * Builds a fresh copy each time, so the decoration never holds billList itself.
     */
    private void refreshTitleDecoration(List<BillInfo> billList) {
        List<BillInfo> refreshList = new ArrayList<>(billList);
        // 首位为列表头部占位
        refreshList.add(0, null);
        titleDecoration.setmDatas(refreshList);
    }

    /**
     * Same reset as pull-to-refresh. It is used on resume, after a finished import with updates,
     * and when the last bill is removed.
     */
    private void reloadBills() {
        refreshingFromTop = true;
        pageIndex = 0;
        ((BillManagerPresenter) presenter).loadBills(pageIndex);
    }

    /**
     * Written by showBills from the size of the page just received, and read by the load-more
     * listener.
     */
    private boolean hasMorePages;

    /**
     * A running import blocks adding and shows a wait dialog. Otherwise a logged-in user goes to
     * the add-bill screen, while a logged-out user is sent to login with the add-bill route saved
     * for onResume.
     */
    public final void onAddBillClick() {
        if (BillImportManager.getInstance().isRunning()) {
            DialogUtils.showCommonDialog(getContext(), 1, "正在更新账单，请稍后", 2);
        } else {
            if (LoginFacade.isLoggedIn()) {
                startActivity(new Intent(this, AddBillMainActivity.class));
            } else {
                pendingLoginAction = true;
                pendingUrl = "prilafen://hybrid/page/billmanager/addbill";
                LoginFacade.login(this, null);
            }
        }
    }

    @Override
    public final void replaceBill(BillInfo billInfo) {
        if (billList != null) {
            for (BillInfo bill : billList) {
                if (bill.creditId == billInfo.creditId) {
                    int index = billList.indexOf(bill);
                    billList.set(index, billInfo);
                    billRecyclerView.getAdapter().notifyItemChanged(index + 1);
                }
            }
        }
    }
}
