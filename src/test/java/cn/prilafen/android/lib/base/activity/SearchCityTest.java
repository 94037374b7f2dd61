package cn.prilafen.android.lib.base.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.prilafen.android.lib.base.utils.CityDataManager;
import cn.prilafen.android.lib.base.view.SideIndexBar;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * City picker: a city picked from its letter section is kept as a recent city and shows in the
 * history row the next time the picker opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchCityTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void aCityPickedFromItsLetterSectionShowsInTheHistoryRowNextTime() throws Exception {
        // The app's city data comes from the bundled assets on the first update.
        new CityDataManager().startUpdate(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        SearchCityActivity first = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        RecyclerView list = first.findViewById(cn.prilafen.android.lib.base.R.id.search_city_recyclerview);
        // 成都 is a plain row of the letter section C, under the hot cities (it is not one of them)
        waitFor(() -> shows(list, "成都"));
        assertFalse(shows(historyRow(list), "成都"));
        HostTestSupport.tap(first, "成都");
        assertTrue(first.isFinishing());

        SearchCityActivity next = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        RecyclerView nextList = next.findViewById(cn.prilafen.android.lib.base.R.id.search_city_recyclerview);
        waitFor(() -> shows(historyRow(nextList), "成都"));
    }

    @Test
    public void aLetterOfTheSideBarScrollsTheListToItsSection() throws Exception {
        new CityDataManager().startUpdate(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        SearchCityActivity page = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        RecyclerView list = page.findViewById(cn.prilafen.android.lib.base.R.id.search_city_recyclerview);
        waitFor(() -> shows(list, "成都"));
        assertFalse(shows(list, "西安"));
        SideIndexBar bar = page.findViewById(cn.prilafen.android.lib.base.R.id.search_city_indexbar);
        TextView overlay = page.findViewById(cn.prilafen.android.lib.base.R.id.search_city_tv_overlay);
        // the finger goes down on the bar and slides until the overlay shows X
        float x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        for (int y = 0; y < bar.getHeight() && !"X".contentEquals(overlay.getText()); y++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight(), 0));
        waitFor(() -> shows(list, "西安"));
    }

    /** The list's first row: the located and recent cities. */
    private static View historyRow(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    private static boolean shows(View view, String text) {
        if (view == null) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
