package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;

/**
 * Title bar of the city search page: back, a search field and a cancel button (shown by the page
 * while the field has focus). The title text is fixed.
 */
public class SearchCityTitleView extends DefaultTitleView {

    public SearchCityTitleView(Context context) {
        super(context, R.layout.lib_search_city_title_view);
    }

    @Override
    public boolean getFixedTitle() {
        return true;
    }

    public EditText getSearchEditText() {
        return (EditText) find(R.id.lib_et_search_city);
    }

    public View getCancelButton() {
        return find(R.id.lib_tv_search_cancel);
    }
}
