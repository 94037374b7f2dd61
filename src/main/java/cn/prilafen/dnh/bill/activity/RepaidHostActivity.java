/*
 * Hosts three tabs of repaid-amount lists in a TabActivity. Each tab runs RepaidListActivity for
 * the bill month from the intent, with verify type 2, 0 or 1 in tab order. Tabs are tagged "0",
 * "1" and "2", so onTabChanged can parse the tag as an index and recolor each tab's label and
 * underline. A GestureDetector fed from dispatchTouchEvent turns horizontal flings into a move to
 * the next or previous tab. Tapping the header title closes the screen, and updateStatusBar styles
 * the status bar according to the ROM.
 */
package cn.prilafen.dnh.bill.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.prilafen.android.lib.base.statusbar.RomUtils;
import cn.prilafen.android.lib.base.statusbar.StatusBarHelper;
import cn.prilafen.dnh.AppResourceIds;
import cn.prilafen.dnh.ui.view.CustomTabHost;
import cn.prilafen.dnh.util.UiHelper;

/**
 * 已还金额
 *
 */
public class RepaidHostActivity extends TabActivity implements
        GestureDetector.OnGestureListener, TabHost.OnTabChangeListener {

    private GestureDetector gestureDetector;
    private boolean loaded = false;

    private CustomTabHost tabHost;
    private TabWidget tabWidget;
    /**
     * The length of this array sets the number of tabs; addTabs reads verifyTypes with the same
     * index, so both arrays need the same length.
     */
    String[] tabTitles = {"","",""};

    /**
     * verifyTypes[i] is sent as verify_type to the list in tab i: the first tab gets 2, the second
     * 0 and the third 1.
     */
    int[] verifyTypes = { 2, 0, 1 };

    private String billMonth;

    // 滑动切换TAB的下标
    private int currentTab = 0;
    protected StatusBarHelper statusBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if it is called
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResourceIds.Layout.dnh_activity_repaied_host);
        // 账单月份
        Intent intent = getIntent();
        // billMonth must be read before addTabs runs, because each tab intent copies it.
        billMonth = intent.getStringExtra("bill_month");
        statusBarHelper = StatusBarHelper.of(this);
        ((TextView) findViewById(AppResourceIds.Id.tv_header_title)).setText(getString(AppResourceIds.StringIds.repaid_amout_title));
        // Tapping the header title closes this screen.
        findViewById(AppResourceIds.Id.tv_header_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabHost = (CustomTabHost) findViewById(android.R.id.tabhost);
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        tabHost.setOnTabChangedListener(this);
        addTabs(tabTitles);
        gestureDetector = new GestureDetector(this);
        new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        };
        updateStatusBar();
    }

    /**
     * 添加tab
     */
    public void addTabs(String[] titles) {

        for (int i = 0; i < titles.length; i++) {
            // The tag is the tab's index as a string; onTabChanged parses it with Integer.valueOf,
            // so a tag that is not a number would throw NumberFormatException.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(i + "");
            View indicator = getLayoutInflater().inflate(
                    AppResourceIds.Layout.dnh_tab, null);
            TextView textView = (TextView) indicator
                    .findViewById(AppResourceIds.Id.tabtext);
            textView.setText(titles[i]);
            Intent intent = new Intent(RepaidHostActivity.this,
                    RepaidListActivity.class);
            intent.putExtra("bill_month", billMonth);
            intent.putExtra("verify_type", verifyTypes[i]);
            tabSpec.setIndicator(indicator).setContent(intent);
            tabHost.addTab(tabSpec);
        }
    }

    /**
     * 切换TAB :TabID必须是数字，从0开始
     */
    @Override
    public void onTabChanged(String tabId) {
        int tabNum = Integer.valueOf(tabId);
        currentTab = tabNum;
        // The selected tab gets black_2 text and an underline in the default end color. Every
        // other tab gets grey text and a white underline.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            if (i == tabNum) {
                tabWidget.getChildAt(Integer.valueOf(i));
                View view = tabWidget.getChildTabViewAt(i);
                TextView textView = (TextView) view
                        .findViewById(AppResourceIds.Id.tabtext);
                ImageView ivLine = (ImageView) view
                        .findViewById(AppResourceIds.Id.tabimg);
                textView.setTextColor(getResources().getColor(AppResourceIds.ColorIds.black_2));
                ivLine.setBackgroundColor(getResources().getColor(AppResourceIds.ColorIds.credit_app_default_end_color));
            }
            else {
                tabWidget.getChildAt(Integer.valueOf(i));
                View view = tabWidget.getChildTabViewAt(i);
                TextView textView = (TextView) view
                        .findViewById(AppResourceIds.Id.tabtext);
                ImageView ivLine = (ImageView) view
                        .findViewById(AppResourceIds.Id.tabimg);
                textView.setTextColor(getResources().getColor(AppResourceIds.ColorIds.gray_white_slight_color));
                ivLine.setBackgroundColor(getResources().getColor(AppResourceIds.ColorIds.white));
            }
        }
    }
 

    /**
     * 该方法是用来监听Touch的触屏事件，触发的顺序比下面的滑动监听三个函数更快。最后要调用
     * TabActivity的dispatchTouchEvent(ev),使点击事件也能被触发，否则该界面里的控件是不会被点击的。
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every event goes to the detector first, so flings can switch tabs from anywhere on the
        // screen. If the detector reports the event as handled, the event is turned into
        // ACTION_CANCEL. It is still dispatched, so taps and child views keep working.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * e1：第1个ACTION_DOWN MotionEvent e2：最后一个ACTION_MOVE MotionEvent velocityX
     * ：X轴上的移动速度（像素/秒） velocityY：Y轴上的移动速度（像素/秒）
     **/
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Horizontal travel of at least 120 px in either direction counts as a swipe, and velocity
        // is ignored. For example, down at x=100 and up at x=300 gives -200, so the previous tab
        // is chosen. A swipe past the first or last tab returns without any change.
        if (e1.getX() - e2.getX() <= -120) {
            currentTab = tabHost.getCurrentTab() - 1;
            if (currentTab < 0) {
                return false;
            }
        }
        else if (e1.getX() - e2.getX() >= 120) {

            currentTab = tabHost.getCurrentTab() + 1;
            if (currentTab >= tabHost.getTabCount()) {
                return false;
            }
        }
        // For travel under 120 px, currentTab keeps the value set by onTabChanged, so the current
        // tab is simply selected again.
        tabHost.setCurrentTab(currentTab);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;

    }

    /**
     * 更新状态栏
     */
    protected void updateStatusBar() {
        // On ROMs or devices that pass the compatibility checks, the status bar is made
        // non-transparent with a dark font. Elsewhere, a dark font with alpha 1 is applied.
        if (RomUtils.isCompatRom() || UiHelper.isCompatDevice()) {
            statusBarHelper.setTransparent(false).apply();
            statusBarHelper.setDarkFont(true).apply();
        } else {
            statusBarHelper.setDarkFontAlpha(true, 1.f).apply();
        }
    }
}
