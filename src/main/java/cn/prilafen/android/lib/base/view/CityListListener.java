package cn.prilafen.android.lib.base.view;

import java.util.List;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.ChosenCity;

/**
 * The city picker page as its presenter sees it.
 */
public interface CityListListener {
    /**
     * The full list (section headers included), hot cities, history cities and the index letters.
     */
    void showCityLists(List<ChosenCity> groupCities, List<ChosenCity> hotCities, List<ChosenCity> historyCities,
                       List<String> indexes);

    void updateSelectedCity(List<ChosenCity> hotCities, ChosenCity selectedCity);

    void showSearchResults(List<ChosenCity> cities);

    void showEmpty();

    CommonBaseActivity getCommonActivity();
}
