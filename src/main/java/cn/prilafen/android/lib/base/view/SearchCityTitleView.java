package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;

/**
 * Title bar of the city search page: back, a search field and a cancel button (shown by the page
 * while the field has focus). The title text is fixed.
 */
public class SearchCityTitleView implements TitleBar {
    private final Context context;
    private View rootView;

    public SearchCityTitleView(Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.lib_search_city_title_view, parent, false);
        if (parent != null) {
            parent.addView(rootView);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public TextView getTextView() {
        return null;
    }

    @Override
    public View getBackView() {
        return rootView == null ? null : rootView.findViewById(R.id.lib_tv_back);
    }

    @Override
    public View getRefreshView() {
        return null;
    }

    @Override
    public View getShareView() {
        return null;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public boolean getFixedTitle() {
        return true;
    }

    public EditText getSearchEditText() {
        return rootView == null ? null : (EditText) rootView.findViewById(R.id.lib_et_search_city);
    }

    public View getCancelButton() {
        return rootView == null ? null : rootView.findViewById(R.id.lib_tv_search_cancel);
    }
}
