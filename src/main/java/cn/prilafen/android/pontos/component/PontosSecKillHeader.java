/*
 * Shows a scrollable row of tabs, one per flash-sale round, and talks to the list below it through
 * EventBus events. When the Tangram cell binds, its "data" JSON is parsed into a SpikeProductResp
 * and rendered as tabs. The first round in state 2 becomes the initial tab and is announced with a
 * sticky "sec-kill-tab-init" event. Later user selections post "sec-kill-tab-change" with the same
 * resource key and put-resource list. A sticky "sec-kill-refresh" event re-requests the page named
 * by the cell's "load" parameter and re-renders from the response; bind registers with EventBus
 * and unbind unregisters, so the two must be paired.
 */
package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.pontos.PontosTraceUtils;
import cn.prilafen.android.pontos.PontosR;
import cn.prilafen.android.pontos.api.PontosApi;
import cn.prilafen.android.pontos.model.JsonEvent;
import cn.prilafen.android.pontos.model.PontosPageInput;
import cn.prilafen.android.pontos.model.SpikeProductResp;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: 秒杀头部Tab
 */
@NBSInstrumented
public class PontosSecKillHeader extends FrameLayout implements TabLayout.OnTabSelectedListener,
        ITangramViewLifeCycle {

    private TabLayout tabLayout;
    /**
     * Position of the current tab; -1 means none. It is reset before each render and on unbind,
     * and stays -1 when no round is in state 2, which also skips the init event and the scroll.
     */
    private int selectedTabIndex = -1;
    /**
     * Last parsed response; the tab callbacks index its round list by tab position.
     */
    private SpikeProductResp productResp;
    /**
     * First entry of the response's resource key list, sent with every tab event; an empty list
     * leaves the value from an earlier render in place.
     */
    private SpikeProductResp.ResourceKeyListBean resourceKey = null;
    // cell：用于埋点
    private BaseCell cell;
    /**
     * Tab views keyed by round id, created lazily and kept across renders and unbinds so a round
     * reuses its view.
     */
    private SparseArray<View> tabViewCache;
    // load tabs的接口名
    private String loadKey = "";

    public PontosSecKillHeader(Context context) {
        super(context);
        initView();
    }

    public PontosSecKillHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PontosSecKillHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so tabLayout is set before any Tangram callback uses it.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(PontosR.layout.pontos_sec_kill_header_layout, this);
        tabLayout = (TabLayout) this.findViewById(PontosR.id.tablayout);
        // 初始化tabLayout
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);        //添加滑动式样
    }

    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // The guard keeps repeated binds from registering twice, which EventBus rejects;
        // registering also delivers any pending sticky refresh event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//用于刷新列表
        }
        JSONObject data = baseCell.optJsonObjectParam("data");
        if (data == null) {
            tabLayout.setVisibility(View.GONE);//数据为空，不显示
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            // Kept so a later refresh can request the same page; an empty value makes loadData do
            // nothing.
            loadKey = baseCell.optStringParam("load");
            //加载tabs
            renderRounds(data);
        }
    }

    //加载tabs及数据
    private void renderRounds(JSONObject data) {
        if(tabLayout!=null){
            tabLayout.removeAllTabs();
        }
        // The listener is detached while tabs are rebuilt, so the programmatic select below does
        // not reach onTabSelected on this view; it is reattached only after every tab is added.
        tabLayout.removeOnTabSelectedListener(this);
        selectedTabIndex = -1;
        //请求返回的商品数据
        productResp = JsonUtils.fromJson(!(data instanceof JSONObject) ? data.toString() : NBSJSONObjectInstrumentation.toString(data), SpikeProductResp.class);
        if (productResp != null && productResp.getRoundList() != null && !productResp.getRoundList().isEmpty()) {
            tabLayout.setVisibility(View.VISIBLE);
            final int size = productResp.getRoundList().size();
            if (productResp.getResourceKeyList() != null && productResp.getResourceKeyList().size() > 0) {
                resourceKey = productResp.getResourceKeyList().get(0);
            }
            // Items in the put-resource list are flagged isPut before the list is passed along in
            // tab events.
            if (productResp.putResourceList != null && !productResp.putResourceList.isEmpty()) {
                for (SpikeProductResp.RoundListBean.ProductListBean goods : productResp.putResourceList) {
                    if (goods != null) {
                        goods.isPut = true;
                    }
                }
            }
            for (int i = 0; i < size; i++) {
                SpikeProductResp.RoundListBean round = productResp.getRoundList().get(i);
                if (round != null) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    // Tab views come from the cache by round id, so a re-render updates the same
                    // views in place.
                    View headerTab = obtainTabView(round);
                    TextView tv_time = (TextView) headerTab.findViewById(PontosR.id.tab_time);
                    TextView tv_status = (TextView) headerTab.findViewById(PontosR.id.tab_status);
                    tv_time.setText(round.getRoundTitle());
                    tab.setCustomView(headerTab);
                    int status = round.getRoundState();//场次状态
                    // Rounds in state 4 show only the title; all other rounds show their subtitle
                    // under it.
                    if (status == 4) {
                        tv_status.setVisibility(View.GONE);
                    } else {
                        tv_status.setText(round.getRoundSubtitle());
                        tv_status.setVisibility(View.VISIBLE);
                    }
                    //选中第一个状态为2的场次tab
                    if (status == 2) {
                        updateTabStyle(tab.getCustomView(), true, status);
                        // Only the first state-2 round sets the index and posts the init event,
                        // though every state-2 round gets the selected style; with states 1, 2, 2,
                        // tab 1 is chosen and tab 2 is only styled.
                        if (selectedTabIndex <= -1) {
                            selectedTabIndex = i;//用于tab初始化
                            // Sticky, so subscribers that register after this render still receive
                            // the initial round.
                            EventBus.getDefault().postSticky(new JsonEvent("sec-kill-tab-init", round, resourceKey, productResp.putResourceList));
                            tab.select();
                        }
                    } else {
                        updateTabStyle(tab.getCustomView(), false, status);
                    }
                    //埋点：曝光
                    PontosTraceUtils.trackExposureWithName(headerTab, cell, i, cell.optStringParam("scm"));
                    tabLayout.addTab(tab);
                }
            }
            // Posted so the scroll runs after layout, when tabLayout has a real width.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    //tabLayout加载完成后，滑到(此次)选中的tab下标，数量大于5个有效
                    if (size > 5 && selectedTabIndex > 3) {
                        //计算每个位置的tab宽度
                        int deltaW = tabLayout.getWidth() / 5;//每次保持选中的tab在中间
                        // With a width of 1000, deltaW is 200; selecting tab 5 of 8 scrolls to 200
                        // * 3 = 600 px, leaving the chosen tab near the middle of a five-tab-wide
                        // view.
                        tabLayout.smoothScrollTo(deltaW * (selectedTabIndex - 2), 0);
                    }
                }
            });
            tabLayout.addOnTabSelectedListener(this);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {
        // Undoes postBindView: unregistering stops refresh events for this view, and the tabs,
        // listener and index are reset, while the tab view cache is kept.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();//清空旧的tabs
        }
        tabLayout.removeOnTabSelectedListener(this);
        selectedTabIndex = -1;
    }

    @Subscribe(sticky = true)
    public void refreshTab(JsonEvent event) {
        // Being sticky, a refresh posted before registration is delivered as soon as postBindView
        // registers; events with other keys are ignored.
        if (event != null && "sec-kill-refresh".equals(event.key)) {//用于刷新列表
            loadData(loadKey);//重新拉取tabs数据
        }
    }

    /**
     * Selected tabs get a red title and a white subtitle on the red background. Unselected tabs in
     * state 4 get a green title and red subtitle, and other unselected tabs grey tones; unselected
     * subtitles have no background.
     */
    private void updateTabStyle(View customeView, boolean isSelect, int status) {
        if (customeView != null) {
            TextView tv_time = (TextView) customeView.findViewById(PontosR.id.tab_time);
            TextView tv_status = (TextView) customeView.findViewById(PontosR.id.tab_status);
            if (isSelect) {
                tv_time.setTextColor(Color.parseColor("#FFFF293E"));
                tv_status.setTextColor(Color.parseColor("#FFFFFF"));
                tv_status.setBackground(getResources().getDrawable(PontosR.drawable.pontos_red_bg));
            } else {
                if (status == 4) {
                    tv_time.setTextColor(Color.parseColor("#54B96B"));
                    tv_status.setTextColor(Color.parseColor("#FFFF293E"));
                    tv_status.setBackground(null);
                } else {
                    tv_time.setTextColor(Color.parseColor("#FF222222"));
                    tv_status.setTextColor(Color.parseColor("#FF989898"));
                    tv_status.setBackground(null);
                }
            }
        }
    }

    private View obtainTabView(SpikeProductResp.RoundListBean round) {
        View tabView;
        // A round id already in the cache returns that view; otherwise a new view is inflated
        // without a parent and stored under the id.
        if (tabViewCache != null && tabViewCache.get(round.getId()) != null) {
            tabView = tabViewCache.get(round.getId());
        } else {
            tabView = LayoutInflater.from(this.getContext()).inflate(PontosR.layout.pontos_sec_header_tab_layout, null);
            if (tabViewCache == null) {
                tabViewCache = new SparseArray<>();
            }
            tabViewCache.append(round.getId(), tabView);
        }
        return tabView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selection records the position, restyles the tab, tracks the click with the round's scm
        // and posts a non-sticky change event.
        if (isTabValid(tab)) {
            selectedTabIndex = tab.getPosition();
            SpikeProductResp.RoundListBean item = productResp.getRoundList().get(tab.getPosition());
            updateTabStyle(tab.getCustomView(), true, item.getRoundState());
            //埋点：点击
            PontosTraceUtils.trackClick(cell, selectedTabIndex, item.scm);
            EventBus.getDefault().post(new JsonEvent("sec-kill-tab-change", item, resourceKey, productResp.putResourceList));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (isTabValid(tab)) {
            SpikeProductResp.RoundListBean item = productResp.getRoundList().get(tab.getPosition());
            // Unselecting restores the unselected colours for the round's state, such as the green
            // title for state 4.
            updateTabStyle(tab.getCustomView(), false, item.getRoundState());
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * True only when the position indexes a non-null round in the current response, so the
     * callbacks never read outside the round list.
     */
    private boolean isTabValid(TabLayout.Tab tab) {
        return tab != null && productResp != null && productResp.getRoundList() != null
                && productResp.getRoundList().size() > tab.getPosition() && productResp.getRoundList().get(tab.getPosition()) != null;
    }

    //根据loadKey重新拉取数据
    private void loadData(String loadKey) {
        // The context is cast to FragmentActivity, so this view must be hosted in one.
        if (!TextUtils.isEmpty(loadKey)) {//只要有loadKey，则可以进行加载
            NetClient.request((FragmentActivity) getContext(), PontosApi.LOAD_PAGE, PontosPageInput.getPageInput(Formatter2.format(loadKey)), new NetCallback() {
                @Override
                public void onSuccess(Object resultData, boolean isMock) {
                    handleResponse((HashMap<String, Object>) resultData, isMock);
                }

                public void handleResponse(HashMap<String, Object> o, boolean isMock) {
                    if (o != null) {
                        try {
                            // The response map's entry under loadKey is serialized back to JSON
                            // and rendered like bound data; a JSON error is ignored and the
                            // current tabs stay.
                            JSONObject temp = NBSJSONObjectInstrumentation.init(JsonUtils.toJson(o.get(loadKey)));
                            if (temp != null) {
                                renderRounds(temp);
                            }
                        } catch (JSONException e) {
                            // 解析失败时忽略
                        }
                    }
                }

                @Override
                public void onError(NetError error) {
                    // Network errors are only logged; the tabs are left as they were.
                    Logger.error("load", error.getMessage());
                }
            });
        }
    }
}
