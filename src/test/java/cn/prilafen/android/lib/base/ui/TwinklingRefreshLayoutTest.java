package cn.prilafen.android.lib.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;

@RunWith(RobolectricTestRunner.class)
public class TwinklingRefreshLayoutTest {
    private TwinklingRefreshLayout layout;
    private int refreshes;
    private int finishes;
    private int loads;

    @Before
    public void setUp() {
        layout = new TwinklingRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()));
        layout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshes++;
            }

            @Override
            public void onFinishRefresh() {
                finishes++;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loads++;
            }
        });
    }

    @Test
    public void aRefreshRunsOnceUntilItIsFinished() {
        layout.startRefresh();
        layout.startRefresh();
        assertEquals(1, refreshes);

        layout.finishRefreshing();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, finishes);

        // finished: a new refresh may start, and finishing twice reports once
        layout.finishRefreshing();
        assertEquals(1, finishes);
        layout.startRefresh();
        assertEquals(2, refreshes);
    }

    @Test
    public void disabledRefreshAndIdleFinishesDoNothing() {
        layout.finishLoadmore();
        layout.finishRefreshing();
        layout.setEnableRefresh(false);
        layout.startRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, refreshes);
        assertEquals(0, finishes);
        assertEquals(0, loads);
    }
}
