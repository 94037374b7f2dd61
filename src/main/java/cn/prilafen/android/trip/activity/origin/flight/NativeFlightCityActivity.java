package cn.prilafen.android.trip.activity.origin.flight;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.flightcity.FlightCityAdapter;
import cn.prilafen.android.trip.adapter.flightcity.FlightCityResultAdapter;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.presenter.SearchCityPresenter;
import cn.prilafen.android.trip.ui.SearchCityView;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import java.util.List;

/**
 * 机票城市选择：定位与历史城市、热门城市、按拼音排列的全部城市（离线城市数据，存于 SQLite），
 * 输入可按城市编码、拼音或名称搜索。选中后结果由 CityChooseUtils 返回打开本页的页面。
 * 页面参数（params）：{"for":0 出发/1 到达,"curCity":{"cityName":...}}
 */
public class NativeFlightCityActivity extends TripBaseNativeActivity<SearchCityPresenter> implements SearchCityView {

    private String mCurrInfo;
    private RecyclerView mCityList;
    private RecyclerView mResultList;
    private View mEmptyView;
    private LinearLayout mSideBar;
    private FlightCityAdapter mCityAdapter;
    private FlightCityResultAdapter mResultAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.trip_activity_flight_city;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mBaseTitleView.getTextView().setText("选择城市");
        mCityList = (RecyclerView) findViewById(R.id.trip_flight_city_list);
        mResultList = (RecyclerView) findViewById(R.id.trip_flight_city_result_list);
        mEmptyView = findViewById(R.id.trip_flight_city_empty);
        mSideBar = (LinearLayout) findViewById(R.id.trip_flight_city_sidebar);
        mResultList.setLayoutManager(new LinearLayoutManager(this));
        ((EditText) findViewById(R.id.trip_flight_city_et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mCurrInfo = getIntent().getStringExtra(ParamKeys.PARAMS);
        mPresenter.initCityData(mCurrInfo);
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key) || mCityAdapter == null) {
            mResultList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mCityList.setVisibility(View.VISIBLE);
            return;
        }
        mPresenter.selectCity(key);
    }

    @Override
    public void setUI(final List<FlightCity> cityList, final List<FlightCity> historyList, final List<FlightCity> hotList,
                      final List<String> sideBarList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(NativeFlightCityActivity.this);
                mCityList.setLayoutManager(layoutManager);
                mCityAdapter = new FlightCityAdapter(NativeFlightCityActivity.this, cityList, historyList, hotList, mCurrInfo);
                mCityAdapter.setLayoutManager(layoutManager);
                mCityList.setAdapter(mCityAdapter);
                mSideBar.removeAllViews();
                for (final String section : sideBarList) {
                    TextView tv = new TextView(NativeFlightCityActivity.this);
                    tv.setText(section.length() > 2 ? section.substring(0, 2) : section.toUpperCase());
                    tv.setGravity(Gravity.CENTER);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCityAdapter.scrollToSection(section);
                        }
                    });
                    mSideBar.addView(tv);
                }
            }
        });
    }

    @Override
    public void setSearchResult(final List<FlightCity> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mResultAdapter == null) {
                    mResultAdapter = new FlightCityResultAdapter(NativeFlightCityActivity.this, list, mCurrInfo);
                    mResultList.setAdapter(mResultAdapter);
                } else {
                    mResultAdapter.refresh(list);
                }
                mCityList.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mResultList.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showEmptyPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCityList.setVisibility(View.GONE);
                mResultList.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    @Override
    protected SearchCityPresenter createPresenter() {
        return new SearchCityPresenter(this);
    }

    @Override
    protected String pageId() {
        return null;
    }

    @Override
    protected String pageName() {
        return null;
    }
}
