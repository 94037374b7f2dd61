package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择：左列选省，右列列出该省各市，选中一市交给 OnCitySelectListener（省、市的位置）后关闭
 */
public class CountryChooseDialog extends Dialog {

    public static class Province {
        public String name;
        public List<String> cities = new ArrayList<>();

        @Override
        public String toString() {
            return name;
        }
    }

    public interface OnCitySelectListener {
        void onCitySelect(int firstPosition, int secondPosition);
    }

    private final ListView provinceList;
    private final ListView cityList;
    private List<Province> provinces = new ArrayList<>();
    private int firstPosition;
    private OnCitySelectListener listener;

    public CountryChooseDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        provinceList = new ListView(context);
        cityList = new ListView(context);
        provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cityList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        root.addView(provinceList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(cityList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(position, -1);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onCitySelect(firstPosition, position);
                }
                dismiss();
            }
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setData(int firstPosition, int secondPosition, List<Province> provinces) {
        this.provinces = provinces;
        provinceList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, provinces));
        if (!provinces.isEmpty()) {
            showCities(Math.min(firstPosition, provinces.size() - 1), secondPosition);
        }
    }

    private void showCities(int position, int checkedCity) {
        firstPosition = position;
        provinceList.setItemChecked(position, true);
        List<String> cities = provinces.get(position).cities;
        cityList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, cities));
        if (checkedCity >= 0 && checkedCity < cities.size()) {
            cityList.setItemChecked(checkedCity, true);
        }
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }
}
