/*
 * Builds a dialog anchored to the bottom of the screen with three linked wheels for province, city
 * and district, filled from the address-list API. Creating the dialog starts a province load. Each
 * successful load selects its first row and starts the load one level down, so a province load
 * chains into city and district loads. Scrolling a wheel restarts the chain from the level below
 * it. Per-wheel request counters drop responses that are no longer the latest for their wheel. The
 * listener hears when loading starts and stops, when the user cancels, and gets the three current
 * selections when the user taps finish.
 */
package cn.prilafen.android.cert.customview;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.prilafen.android.cert.CertResourceIds;
import cn.prilafen.android.cert.constant.CertApiPaths;
import cn.prilafen.android.cert.model.DetailAddressInfo;
import cn.prilafen.android.cert.model.DetailAddressInput;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.looppicker.LoopItem;
import cn.prilafen.android.lib.base.ui.looppicker.LoopView;
import cn.prilafen.android.lib.base.ui.looppicker.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class AreaPickerDialog extends Dialog {
    
    /**
     * Params handed over by the builder, holding the listener and the province and city wheels.
     */
    private Params mParams;
    
    public AreaPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    private void setmParams(Params params) {
        
        this.mParams = params;
    }
    
    public static class Builder {
        
        private LoopView mLoopProvice;
        private LoopView mLoopCity;
        private LoopView mLoopDistrict;
        
        /**
         * These are the selections reported on finish. Each is replaced by the row its wheel
         * settles on, or by the first row after a load, so a value set through the setters below
         * lasts only until that wheel loads.
         */
        private LoopItem mSelectProvince;
        private LoopItem mSelectCity;
        private LoopItem mSelectDistrict;
        
        /**
         * Each counter is bumped when a request for its wheel starts, and a response is applied
         * only if its number is still the latest.
         */
        private int mProvinceRequestSeq;
        private int mCityRequestSeq;
        private int mDistrictRequestSeq;
        
        private final Context mContext;
        private final Params mParams;
        
        public Builder(Context context) {
            this.mContext = context;
            this.mParams = new Params();
        }
        
        public Builder setSelectProvince(LoopItem mSelectProvince) {
            this.mSelectProvince = mSelectProvince;
            return this;
        }
        
        public Builder setSelectCity(LoopItem mSelectCity) {
            this.mSelectCity = mSelectCity;
            return this;
        }
        
        public Builder setSelectDistrict(LoopItem mSelectDistrict) {
            this.mSelectDistrict = mSelectDistrict;
            return this;
        }
        
        private String[] getCurrDateValues() {
            
            String date1 = mParams.mLoopProvince.getSelectedData().text;
            String date2 = mParams.mLoopCity.getSelectedData().text;
            
            return new String[]{date1, date2};
            
        }
        
        /**
         * This must be called before create(), because create() starts a load that calls the
         * listener's onShowLoading right away.
         */
        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            this.mParams.mListener = listener;
            return this;
        }
        
        public AreaPickerDialog create() {
            final AreaPickerDialog dialog = new AreaPickerDialog(mContext, CertResourceIds.style.Theme_Light_NoTitle_Dialog);
            
            View root = LayoutInflater.from(mContext).inflate(CertResourceIds.layout.cert_layout_pick_area, null);
            root.findViewById(CertResourceIds.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancel dismisses first and then notifies the listener.
                    mParams.mListener.onCancel();
                }
            });
            
            mLoopProvice = (LoopView) root.findViewById(CertResourceIds.id.loop_province);
            getProvinceList(mLoopProvice);
            mLoopProvice.setLoop(false);
            mLoopCity = (LoopView) root.findViewById(CertResourceIds.id.loop_city);
            
            mLoopCity.setLoop(false);
            
            mLoopDistrict = (LoopView) root.findViewById(CertResourceIds.id.loop_district);
            mLoopDistrict.setLoop(false);
            
            //联动效果显示
            mLoopProvice.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, int extral) {
                    // Scrolling the province wheel reloads the city wheel for the new province;
                    // the district wheel is reloaded in turn once that city load succeeds.
                    mSelectProvince = mLoopProvice.getSelectedData();
                    if (mSelectProvince != null) {
                        long parentId = mSelectProvince.id;
                        getCityList(parentId, mLoopCity);
                    }
                }
            });
            
            
            //联动效果显示
            mLoopCity.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, int extral) {
                    mSelectCity = mLoopCity.getSelectedData();
                    if (mSelectCity != null) {
                        long parentId = mSelectCity.id;
                        getDistrictList(parentId, mLoopDistrict);
                        // The district wheel goes back to its first row at once, before its new
                        // items arrive.
                        mLoopDistrict.setCurrentPosition(0);
                    }
                }
            });
            
            //联动效果显示
            mLoopDistrict.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, int extral) {
                    // The district is the last level, so a scroll here only records the choice.
                    mSelectDistrict = mLoopDistrict.getSelectedData();
                }
            });
            root.findViewById(CertResourceIds.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A selection passed here is whatever the setters gave, or null, if its level
                    // has neither loaded nor been scrolled.
                    mParams.mListener.onAreaSelected(mSelectProvince, mSelectCity, mSelectDistrict);
                }
            });
            
            Window window = dialog.getWindow();
            // Zero decor padding, together with full-width, wrap-height attributes and bottom
            // gravity, makes the dialog a sheet along the bottom edge that rises with the bottom
            // animation.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(CertResourceIds.style.Animation_Bottom_Rising);
            
            dialog.setContentView(root);
            // mCanCancel defaults to true, so outside taps and the back key can close the dialog.
            dialog.setCanceledOnTouchOutside(mParams.mCanCancel);
            dialog.setCancelable(mParams.mCanCancel);
            
            // The province and city wheels reach the dialog through the same Params instance the
            // builder filled.
            mParams.mLoopProvince = mLoopProvice;
            mParams.mLoopCity = mLoopCity;
            dialog.setmParams(mParams);
            
            return dialog;
        }
        
        /**
         * 获取省份
         */
        private void getProvinceList(LoopView loopView) {
            DetailAddressInput input = new DetailAddressInput();
            // Level 2 with a fixed parent id fetches the top-level list. Cities use level 3 and
            // districts level 4, each with the selected parent row's id.
            input.level = 2;
            input.parentId = 40002L;
            loadCityListData(input, loopView);
        }
        
        /**
         * 获取城市
         */
        private void getCityList(long parentId, LoopView loopView) {
            DetailAddressInput input = new DetailAddressInput();
            input.level = 3;
            input.parentId = parentId;
            loadCityListData(input, loopView);
        }
        
        //获取区
        private void getDistrictList(long parentId, LoopView loopView) {
            DetailAddressInput input = new DetailAddressInput();
            input.level = 4;
            input.parentId = parentId;
            loadCityListData(input, loopView);
        }
        
        /**
         * Any wheel other than the province or city one counts as the district wheel. For example,
         * two quick province scrolls start city requests numbered 1 and 2. If the response for 1
         * arrives last, 1 differs from the current 2, so it is ignored.
         */
        private int nextRequestSeq(LoopView loopView) {
            if (loopView == mLoopProvice) {
                return ++mProvinceRequestSeq;
            } else if (loopView == mLoopCity) {
                return ++mCityRequestSeq;
            }
            return ++mDistrictRequestSeq;
        }
        
        private int currentRequestSeq(LoopView loopView) {
            if (loopView == mLoopProvice) {
                return mProvinceRequestSeq;
            } else if (loopView == mLoopCity) {
                return mCityRequestSeq;
            }
            return mDistrictRequestSeq;
        }
        
        public void loadCityListData(DetailAddressInput input, final LoopView loopView) {
            // Loading is shown for every request. It is hidden when a district load succeeds,
            // which ends the chain, or when any load fails.
            mParams.mListener.onShowLoading();
            final int requestSeq = nextRequestSeq(loopView);
            // mContext must be a FragmentActivity, because it is cast to one for the API call.
            ApiClient.request((FragmentActivity) mContext, CertApiPaths.ADDRESS_LIST_URL, input, new ApiCallback<List<DetailAddressInfo>>() {
                @Override
                public void onSuccess(List<DetailAddressInfo> response, boolean cache) {
                    if (requestSeq != currentRequestSeq(loopView)) {
                        return;
                    }
                    List<LoopItem> arr = new ArrayList<>();
                    
                    // An empty or null response becomes one blank row, so the wheel is not left
                    // empty and the chain can still take a first row.
                    if (response == null || response.isEmpty()) {
                        LoopItem item = new LoopItem("");
                        arr.add(item);
                    } else {
                        for (DetailAddressInfo info : response) {
                            // Null entries are skipped. Each row keeps its id, level and parent
                            // id, so a selected row can serve as the next level's parent.
                            if (info != null) {
                                LoopItem item = new LoopItem(info.name);
                                item.id = info.id;
                                item.level = info.level;
                                item.parentId = info.parentId;
                                arr.add(item);
                            }
                        }
                    }
                    loopView.setItems(arr);
                    // The wheel resets to its first row, and that row becomes the selection below
                    // without waiting for a scroll.
                    loopView.setInitPosition(0);
            
                    if (loopView == mLoopProvice) {
                        mSelectProvince = arr.get(0);
                        getCityList(mSelectProvince.id, mLoopCity);
                    } else if (loopView == mLoopCity) {
                        mSelectCity = arr.get(0);
                        getDistrictList(mSelectCity.id, mLoopDistrict);
                    } else {
                        mSelectDistrict = arr.get(0);
                        mParams.mListener.dismissLoading();
                    }
            
                }
        
                @Override
                public void onError(ApiError error) {
                    // A failure hides loading and shows a toast; the wheel keeps its earlier rows
                    // and no lower level is reloaded.
                    mParams.mListener.dismissLoading();
                    ToastUtils.showToast(mContext, mContext.getString(CertResourceIds.string.cert_load_data_error));
                }
            });
        }
        
        
    }
    
    /**
     * Shared state between builder and dialog: the builder fills it and passes the same instance
     * to the dialog in create().
     */
    private static final class Params {
        private OnAreaSelectedListener mListener;
        private LoopView mLoopProvince;
        private LoopView mLoopCity;
        private boolean mCanCancel = true;
    }
    
    /**
     * Callbacks from the picker: a final choice, a cancel tap, and a pair that marks the start and
     * end of network loading.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(LoopItem province, LoopItem city, LoopItem district);
        
        void onCancel();
        
        void onShowLoading();
        
        void dismissLoading();
    }
    
}
