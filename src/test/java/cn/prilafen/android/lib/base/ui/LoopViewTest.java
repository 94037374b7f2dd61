package cn.prilafen.android.lib.base.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import cn.prilafen.android.lib.base.ui.looppicker.LoopView;
import cn.prilafen.android.lib.base.ui.looppicker.OnItemSelectedListener;

@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {
    private LoopView loopView;
    private final AtomicInteger reported = new AtomicInteger(-1);

    @Before
    public void setUp() {
        loopView = new LoopView(RuntimeEnvironment.getApplication());
        loopView.setItems(Arrays.asList("A", "B", "C"));
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, int viewId) {
                reported.set(position);
            }
        });
        loopView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loopView.layout(0, 0, 300, loopView.getMeasuredHeight());
    }

    private void drag(float distance) {
        long now = SystemClock.uptimeMillis();
        float y = loopView.getHeight() / 2f;
        loopView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        loopView.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, y + distance, 0));
        loopView.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, y + distance, 0));
    }

    private float itemHeight() {
        return loopView.getMeasuredHeight() / 7f;
    }

    @Test
    public void draggingUpByOneItemSelectsTheNextAndReportsIt() {
        drag(-itemHeight());
        assertEquals("B", loopView.getSelectedData());
        assertEquals(1, reported.get());
    }

    @Test
    public void settingThePositionInCodeIsNotReported() {
        loopView.setCurrentPosition(2);
        assertEquals("C", loopView.getSelectedData());
        assertEquals(-1, reported.get());
    }

    @Test
    public void aWheelWithoutLoopStopsAtItsEnds() {
        loopView.setLoop(false);
        drag(itemHeight() * 2);
        assertEquals("A", loopView.getSelectedData());
        assertEquals(-1, reported.get());

        loopView.setLoop(true);
        drag(itemHeight());
        assertEquals("C", loopView.getSelectedData());
        assertEquals(2, reported.get());
    }
}
