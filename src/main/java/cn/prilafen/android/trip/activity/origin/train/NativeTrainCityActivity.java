package cn.prilafen.android.trip.activity.origin.train;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.city.TrainCity;
import cn.prilafen.android.trip.model.common.city.TrainCityEntity;
import cn.prilafen.android.trip.model.common.city.TrainQueryResult;
import cn.prilafen.android.trip.model.common.city.TrainStation;
import cn.prilafen.android.trip.presenter.TrainCityPresenter;
import cn.prilafen.android.trip.ui.TrainSearchCityView;
import cn.prilafen.android.trip.util.CityChooseUtils;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票城市、车站选择：定位与历史、热门城市、按简拼排列的全部车站（离线数据，存于 SQLite），
 * 输入可按名称或拼音搜索城市与车站。选中后结果由 CityChooseUtils 返回打开本页的页面。
 * 页面参数（params）：{"for":0 出发/1 到达,"curCity":{"chooseName":...}}
 */
public class NativeTrainCityActivity extends TripBaseNativeActivity<TrainCityPresenter> implements TrainSearchCityView {

    private String mCurrInfo;
    private RecyclerView mList;
    private View mEmptyView;
    private final RowAdapter mAllAdapter = new RowAdapter();
    private final RowAdapter mResultAdapter = new RowAdapter();
    private boolean mDataReady;

    @Override
    protected int getContentLayout() {
        return R.layout.trip_activity_train_city;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mBaseTitleView.getTextView().setText("选择车站");
        mList = (RecyclerView) findViewById(R.id.trip_train_city_list);
        mEmptyView = findViewById(R.id.trip_train_city_empty);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAllAdapter);
        ((EditText) findViewById(R.id.trip_train_city_et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key) || !mDataReady) {
                    mEmptyView.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                    mList.setAdapter(mAllAdapter);
                } else {
                    mPresenter.queryStation(key);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mCurrInfo = getIntent().getStringExtra(ParamKeys.PARAMS);
        mPresenter.initData(mCurrInfo);
    }

    @Override
    public void setUI(List<TrainStation> data, List<TrainCityEntity> history, List<TrainCity> hotCitys,
                      TrainCity localTrainCity, List<String> indexs) {
        final List<Row> rows = new ArrayList<>();
        String section = null;
        for (TrainStation station : data) {
            if (TextUtils.isEmpty(station.getStationCode())) {
                rows.add(new Row(station.getStationName(), null));
                if ("热门城市".equals(station.getStationName())) {
                    for (TrainCity city : hotCitys) {
                        rows.add(new Row(city.getCityName(), new TrainCityEntity(city.getCityCode(), city.getDefaultStationCode(),
                                city.getCityName(), city.getCityName(), "", city.getDefaultStationCode())));
                    }
                } else {
                    for (TrainCityEntity entity : history) {
                        rows.add(new Row(entity.getChooseName(), entity));
                    }
                }
                continue;
            }
            if (!TextUtils.equals(section, station.getSection())) {
                section = station.getSection();
                rows.add(new Row(section == null ? "" : section.toUpperCase(), null));
            }
            rows.add(new Row(station.getStationName(), new TrainCityEntity("", station.getStationCode(), "",
                    station.getStationName(), station.getStationName(), "")));
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAllAdapter.setRows(rows);
                mDataReady = true;
            }
        });
    }

    @Override
    public void setQueryResultUI(List<TrainQueryResult> cityResult, List<TrainQueryResult> stationResult) {
        final List<Row> rows = new ArrayList<>();
        for (TrainQueryResult city : cityResult) {
            String name = city.getType() == 0 || TextUtils.isEmpty(city.getStationName()) ? city.getCityName() : city.getStationName();
            rows.add(new Row(name, new TrainCityEntity(city.getCityCode(), city.getStationCode(), city.getCityName(), name,
                    city.getStationName(), city.getDefaultStationCode())));
        }
        for (TrainQueryResult station : stationResult) {
            rows.add(new Row(station.getStationName(), new TrainCityEntity("", station.getStationCode(), "",
                    station.getStationName(), station.getStationName(), "")));
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mResultAdapter.setRows(rows);
                mEmptyView.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
                mList.setAdapter(mResultAdapter);
            }
        });
    }

    @Override
    public void showEmptyPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void choose(TrainCityEntity entity) {
        CityChooseUtils.setTrainResult(this, entity, mCurrInfo);
    }

    @Override
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    @Override
    protected TrainCityPresenter createPresenter() {
        return new TrainCityPresenter(this);
    }

    @Override
    protected String pageId() {
        return null;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * 一行：分组标题（entity 为 null）或可选的城市、车站
     */
    private static class Row {
        final String text;
        final TrainCityEntity entity;

        Row(String text, TrainCityEntity entity) {
            this.text = text;
            this.entity = entity;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        private List<Row> mRows = new ArrayList<>();

        void setRows(List<Row> rows) {
            mRows = rows;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).entity == null ? 0 : 1;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.trip_item_city_section : R.layout.item_common_city;
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            final Row row = mRows.get(position);
            holder.text.setText(row.text);
            if (row.entity != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(row.entity);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(View itemView) {
            super(itemView);
            TextView section = (TextView) itemView.findViewById(R.id.trip_item_city_section_tv);
            text = section != null ? section : (TextView) itemView.findViewById(R.id.item_common_city_tv_name);
        }
    }
}
