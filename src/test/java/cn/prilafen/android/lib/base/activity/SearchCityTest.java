package cn.prilafen.android.lib.base.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.prilafen.android.lib.base.beans.user.ChosenCity;
import cn.prilafen.android.lib.base.utils.CityDataManager;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

/**
 * City picker: a picked city is kept as a recent city and shows in the history row the next time
 * the picker opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchCityTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void pickedCityShowsInTheHistoryRowNextTime() throws Exception {
        // The app's city data comes from the bundled assets on the first update.
        new CityDataManager().startUpdate(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        SearchCityActivity first = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        View list = first.findViewById(cn.prilafen.android.lib.base.R.id.search_city_recyclerview);
        waitFor(() -> ((ViewGroup) list).getChildCount() > 0);
        assertFalse(shows(list, "杭州"));

        ChosenCity city = new ChosenCity();
        city.setCityName("杭州");
        city.setCityCode("330100");
        city.setAdCode("330100");
        first.onCitySelected(city);

        SearchCityActivity next = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        View nextList = next.findViewById(cn.prilafen.android.lib.base.R.id.search_city_recyclerview);
        waitFor(() -> shows(nextList, "杭州"));
    }

    private static boolean shows(View view, String text) {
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
