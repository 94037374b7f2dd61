package cn.prilafen.trip.car.ui.city;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.adapter.CarCityAdapter;
import cn.prilafen.trip.car.adapter.CarCityResultAdapter;
import cn.prilafen.trip.car.bean.CarCityInfo;
import cn.prilafen.trip.car.constant.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换城市：首行为当前定位城市（"cur_location"，CarCityInfo 的 json），其下为开通打车的城市；
 * 输入时列出名称含关键字的城市。选中的城市以 "city_search_object" 返回。
 */
public class ChooseCityActivity extends TripBaseNativeActivity<BasePresenter<Object>> {

    public static final String EXTRA_CUR_LOCATION = "cur_location";

    private RecyclerView mRvAll;
    private RecyclerView mRvResult;
    private View mTvEmpty;
    private CarCityResultAdapter mResultAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.car_activity_choose_city;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mRvAll = findById(R.id.car_choose_city_rv_all);
        mRvResult = findById(R.id.car_choose_city_rv_result);
        mTvEmpty = findById(R.id.car_choose_city_tv_empty);
        EditText etSearch = findById(R.id.car_choose_city_et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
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
        CarCityInfo location = JsonUtils.fromJson(getIntent().getStringExtra(EXTRA_CUR_LOCATION), CarCityInfo.class);
        if (location == null) {
            location = new CarCityInfo("", "", "", "");
        }
        List<CarCityInfo> cities = Constants.sCityList == null ? new ArrayList<CarCityInfo>() : Constants.sCityList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvAll.setLayoutManager(layoutManager);
        CarCityAdapter adapter = new CarCityAdapter(this, cities, location);
        adapter.setLayoutManager(layoutManager);
        mRvAll.setAdapter(adapter);
        mTvEmpty.setVisibility(cities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            mRvResult.setVisibility(View.GONE);
            mRvAll.setVisibility(View.VISIBLE);
            return;
        }
        List<CarCityInfo> found = new ArrayList<>();
        if (Constants.sCityList != null) {
            for (CarCityInfo city : Constants.sCityList) {
                if ((city.getCityName() != null && city.getCityName().contains(keyword))
                        || (city.getCitySpell() != null && city.getCitySpell().toLowerCase().startsWith(keyword.toLowerCase()))) {
                    found.add(city);
                }
            }
        }
        if (mResultAdapter == null) {
            mResultAdapter = new CarCityResultAdapter(this, found, keyword);
            mRvResult.setLayoutManager(new LinearLayoutManager(this));
            mRvResult.setAdapter(mResultAdapter);
        } else {
            mResultAdapter.refresh(found);
        }
        mRvAll.setVisibility(View.GONE);
        mRvResult.setVisibility(View.VISIBLE);
    }

    @Override
    protected BasePresenter<Object> createPresenter() {
        return null;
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
