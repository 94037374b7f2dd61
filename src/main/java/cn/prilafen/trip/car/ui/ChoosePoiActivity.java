package cn.prilafen.trip.car.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.LocationInfo;
import cn.prilafen.trip.car.bean.MemberAddress;
import cn.prilafen.trip.car.store.CarStore;
import cn.prilafen.trip.car.utils.AmapUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择出发地或目的地：先列出会员的常用地址，输入关键字后在当前城市（首页选定的城市）中搜索地点。
 * 选中的地点以 "poiitem_object" 返回。
 */
public class ChoosePoiActivity extends TripBaseNativeActivity<BasePresenter<Object>> {

    public static final String RESULT_POI = "poiitem_object";

    private EditText mEtKeyword;
    private TextView mTvEmpty;
    private final List<PoiItem> mItems = new ArrayList<>();
    private final PoiAdapter mAdapter = new PoiAdapter();
    private String mCityCode = "";
    private PoiSearch mLatestSearch;

    @Override
    protected int getContentLayout() {
        return R.layout.car_activity_choose_poi;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mEtKeyword = findById(R.id.car_choose_poi_et_keyword);
        mTvEmpty = findById(R.id.car_choose_poi_tv_empty);
        ListView listView = findById(R.id.car_choose_poi_lv_result);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(RESULT_POI, mItems.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mEtKeyword.addTextChangedListener(new TextWatcher() {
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
        EventBus.getDefault().register(this);
        showMemberAddresses();
    }

    /**
     * 首页选定的城市（切换城市或定位后发出）
     */
    @Subscribe(sticky = true)
    public void onCitySelected(LocationInfo location) {
        if (location != null && !TextUtils.isEmpty(location.cityCode)) {
            mCityCode = location.cityCode;
        }
    }

    private void showMemberAddresses() {
        List<PoiItem> items = new ArrayList<>();
        String json = CarStore.getMemberAddress();
        if (!TextUtils.isEmpty(json)) {
            List<MemberAddress> addresses = JsonUtils.fromJson(json, new TypeToken<List<MemberAddress>>() {
            }.getType());
            if (addresses != null) {
                for (MemberAddress address : addresses) {
                    try {
                        PoiItem item = new PoiItem(address.name, new LatLonPoint(Double.parseDouble(address.lat),
                                Double.parseDouble(address.lng)), address.name, address.address);
                        item.setCityName(address.cityName);
                        item.setCityCode(address.cityCode);
                        items.add(item);
                    } catch (NumberFormatException | NullPointerException e) {
                        // 没有坐标的地址不能用来叫车
                    }
                }
            }
        }
        showItems(items);
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            mLatestSearch = null;
            showMemberAddresses();
            return;
        }
        final PoiSearch search = new PoiSearch(this, new PoiSearch.Query(keyword, "", mCityCode));
        mLatestSearch = search;
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (search != mLatestSearch) {
                    return;
                }
                showItems(rCode == AmapUtils.CODE_SUCCESS && result != null ? result.getPois() : new ArrayList<PoiItem>());
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        search.searchPOIAsyn();
    }

    private void showItems(List<PoiItem> items) {
        mItems.clear();
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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

    private class PoiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public PoiItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.car_item_choose_poi, parent, false);
            }
            PoiItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.car_item_poi_tv_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.car_item_poi_tv_address)).setText(item.getSnippet());
            return convertView;
        }
    }
}
