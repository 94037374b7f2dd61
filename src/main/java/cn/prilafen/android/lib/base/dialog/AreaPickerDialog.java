/*
 * Builds a bottom-sheet dialog with three linked wheels for province, city and district, filled
 * from a local JSON area file. The Builder reads the top level from the file. Each selection then
 * fills the next wheel from the child array stored on the chosen item, so a change flows from
 * province to city to district, and a finished flow ends in onDataReady. The Builder keeps the
 * current picks in its own fields. A PickerState holding the listener and the cancel flag is
 * handed to the dialog in build. Finish reports the three picks through onConfirm, and the cancel
 * button reports onCancel.
 */
package cn.prilafen.android.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.prilafen.android.base.BaseResources;
import cn.prilafen.android.lib.base.beans.user.DetailAddressInput;
import cn.prilafen.android.lib.base.city2.CityPickerPresenter;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.looppicker.LoopView;
import cn.prilafen.android.lib.base.ui.looppicker.OnItemSelectedListener;
import cn.prilafen.android.lib.base.ui.looppicker.WheelData;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaPickerDialog extends Dialog {
    /**
     * Set only by build through setPickerState, so the dialog and its Builder share the same
     * listener and wheel references.
     */
    private AreaPickerDialog.PickerState pickerState;

    private void setPickerState(AreaPickerDialog.PickerState state) {
        this.pickerState = state;
    }

    public AreaPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * onConfirm and onCancel come from the two buttons after the dialog is dismissed. onDataReady
     * comes when a load reaches the district wheel, or when loadProvinces fills a wheel other than
     * the dialog's province wheel.
     */
    public interface AreaPickerListener {
        void onConfirm(WheelData province, WheelData city, WheelData district);

        void onCancel();

        void onDataReady();
    }

    /**
     * Holds the current province, city and district picks. build wires the wheels so these fields
     * follow the user's selections, and restorePosition can reselect a saved path after build.
     */
    @NBSInstrumented
    public static class Builder {
        private final Context context;
        /**
         * A value preset through the setters is replaced once loading selects the first item of
         * each wheel. Finish reads city and district from the wheels again.
         */
        private WheelData province;
        private WheelData city;
        private WheelData district;
        /**
         * Only the district frame is hidden. The district wheel is still filled, and its pick is
         * still passed to onConfirm.
         */
        private boolean districtHidden;
        /**
         * Created once per Builder and handed to the dialog, so the listener set here is the one
         * the buttons and the load flow call.
         */
        private final AreaPickerDialog.PickerState pickerState;
        private LoopView provinceView;
        private LoopView cityView;
        private LoopView districtView;

        public Builder(Context context) {
            this.context = context;
            this.pickerState = new AreaPickerDialog.PickerState();
        }

        public AreaPickerDialog.Builder setProvince(WheelData province) {
            this.province = province;
            return this;
        }

        public AreaPickerDialog.Builder setCity(WheelData city) {
            this.city = city;
            return this;
        }

        public AreaPickerDialog.Builder setDistrict(WheelData district) {
            this.district = district;
            return this;
        }

        public AreaPickerDialog.Builder hideDistrict() {
            this.districtHidden = true;
            return this;
        }

        public AreaPickerDialog.Builder setListener(AreaPickerDialog.AreaPickerListener listener) {
            // Must be set before build, because the load flow and both buttons call the listener
            // without a null check.
            this.pickerState.listener = listener;
            return this;
        }

        public AreaPickerDialog build() {
            final AreaPickerDialog dialog = new AreaPickerDialog(this.context, BaseResources.Style.Theme_Light_NoTitle_Dialog);
            View view = LayoutInflater.from(this.context).inflate(BaseResources.Layout.base_activity_pick_area, null);
            // Dismisses first, then reports onCancel.
            view.findViewById(BaseResources.Id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    dialog.dismiss();
                    AreaPickerDialog.Builder.this.pickerState.listener.onCancel();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            this.provinceView = (LoopView)view.findViewById(BaseResources.Id.loop_province);
            this.provinceView.setLoop(false);
            this.cityView = (LoopView)view.findViewById(BaseResources.Id.loop_city);
            this.cityView.setLoop(false);
            this.districtView = (LoopView)view.findViewById(BaseResources.Id.loop_district);
            this.districtView.setLoop(false);
            // Hiding the frame leaves loading unchanged, so the district pick is still computed.
            if(this.districtHidden) {
                view.findViewById(BaseResources.Id.fl_district).setVisibility(View.GONE);
            }

            // Loads the file before any listener is attached. loadProvinces itself selects the
            // first province and continues into cities and districts, so all three wheels start
            // filled.
            this.prepareProvinces(this.provinceView);
            // A province change reloads cities from that province's child array. populateChildren
            // then resets the city pick to the first city and refills districts from it.
            this.provinceView.setListener(new OnItemSelectedListener() {
                public void onItemSelected(int wheel, int position) {
                    AreaPickerDialog.Builder.this.province = (WheelData)AreaPickerDialog.Builder.this.provinceView.getSelectedData();
                    if(AreaPickerDialog.Builder.this.province != null) {
                        AreaPickerDialog.Builder.this.loadCities(AreaPickerDialog.Builder.this.province, AreaPickerDialog.Builder.this.cityView);
                    }

                }
            });
            // A city change refills districts from that city's child array. The extra
            // setCurrentPosition(0) keeps the district wheel at the top.
            this.cityView.setListener(new OnItemSelectedListener() {
                public void onItemSelected(int wheel, int position) {
                    AreaPickerDialog.Builder.this.city = (WheelData)AreaPickerDialog.Builder.this.cityView.getSelectedData();
                    if(AreaPickerDialog.Builder.this.city != null) {
                        AreaPickerDialog.Builder.this.loadDistricts(AreaPickerDialog.Builder.this.city, AreaPickerDialog.Builder.this.districtView);
                        AreaPickerDialog.Builder.this.districtView.setCurrentPosition(0);
                    }

                }
            });
            this.districtView.setListener(new OnItemSelectedListener() {
                public void onItemSelected(int wheel, int position) {
                    AreaPickerDialog.Builder.this.district = (WheelData)AreaPickerDialog.Builder.this.districtView.getSelectedData();
                }
            });
            // Dismisses, then reads city and district back from the wheels so that positions set
            // by restorePosition are reported. Province is not read back and depends on the
            // listener or restorePosition having set it. District keeps its previous value when
            // its wheel has no selection.
            view.findViewById(BaseResources.Id.tv_finish).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    dialog.dismiss();
                    if(AreaPickerDialog.Builder.this.cityView != null) {
                        AreaPickerDialog.Builder.this.city = (WheelData)AreaPickerDialog.Builder.this.cityView.getSelectedData();
                    }

                    if(AreaPickerDialog.Builder.this.districtView != null && AreaPickerDialog.Builder.this.districtView.getSelectedData() != null) {
                        AreaPickerDialog.Builder.this.district = (WheelData)AreaPickerDialog.Builder.this.districtView.getSelectedData();
                    }

                    AreaPickerDialog.Builder.this.pickerState.listener.onConfirm(AreaPickerDialog.Builder.this.province, AreaPickerDialog.Builder.this.city, AreaPickerDialog.Builder.this.district);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Zero decor padding together with MATCH_PARENT width lets the sheet span the screen
            // edge to edge, and BOTTOM gravity anchors it there.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The sheet is full width and as tall as its content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(BaseResources.Style.Animation_Bottom_Rising);
            dialog.setContentView(view);
            // cancelable starts true in PickerState and is not changed here. Back press and
            // outside touch therefore close the dialog without calling onCancel, which only the
            // cancel button calls.
            dialog.setCanceledOnTouchOutside(this.pickerState.cancelable);
            dialog.setCancelable(this.pickerState.cancelable);
            // Only the province and city wheels go into the shared state; the district wheel stays
            // on the Builder.
            this.pickerState.provinceView = this.provinceView;
            this.pickerState.cityView = this.cityView;
            dialog.setPickerState(this.pickerState);
            return dialog;
        }

        /**
         * Works only after build, when all three wheels exist and have item lists. Positions must
         * lie inside each list's range, or get throws, and isAppointDistrict must be non-null
         * since it is unboxed. For example, (3, 1, 5, true) reloads the file, picks province 3,
         * loads its cities and picks city 1, then loads that city's districts and picks district
         * 5. With false, the district wheel stays at 0.
         */
        public void restorePosition(int provincePosition, int cityPosition, int districtPosition, Boolean isAppointDistrict) {
            if(this.provinceView != null && this.cityView != null && this.districtView != null) {
                if(this.provinceView.getItems() != null && this.cityView.getItems() != null && this.districtView.getItems() != null) {
                    // Reloading from the file first resets all three wheels to position 0; the
                    // saved positions are applied after that.
                    this.prepareProvinces(this.provinceView);
                    // Set explicitly because finish does not read the province back from its
                    // wheel.
                    this.setProvince((WheelData)this.provinceView.getItems().get(provincePosition));
                    this.provinceView.setCurrentPosition(provincePosition);
                    this.loadCities((WheelData)this.provinceView.getItems().get(provincePosition), this.cityView);
                    this.cityView.setCurrentPosition(cityPosition);
                    this.loadDistricts((WheelData)this.cityView.getItems().get(cityPosition), this.districtView);
                    if(isAppointDistrict.booleanValue()) {
                        this.districtView.setCurrentPosition(districtPosition);
                    }

                }
            }
        }

        private void prepareProvinces(LoopView loopView) {
            DetailAddressInput input = new DetailAddressInput();
            input.level = 2;
            input.parentId = 40002L;
            this.loadProvinces(loopView);
        }

        /**
         * Cities come from the province's stored child array, not from a new read of the file.
         */
        private void loadCities(WheelData province, LoopView loopView) {
            DetailAddressInput input = new DetailAddressInput();
            input.level = 3;
            this.populateChildren(loopView, province);
        }

        private void loadDistricts(WheelData city, LoopView loopView) {
            DetailAddressInput input = new DetailAddressInput();
            input.level = 4;
            this.populateChildren(loopView, city);
        }

        // Reads the area list from the local JSON file and fills the given wheel
        public void loadProvinces(LoopView provinceLoopView) {
            // Parses the top-level JSON array into wheel items, sets them on the wheel at position
            // 0, then either continues the flow or signals readiness.
            List<WheelData> provinceList = new ArrayList();
            InputStream in = null;

            try {
                // The file is joined line by line. Dropping the line breaks is harmless for JSON,
                // where they are only whitespace.
                StringBuffer buffer = new StringBuffer();
                in = new FileInputStream(CityPickerPresenter.AMAP_CODE_JSON_PATH);
                InputStreamReader reader = new InputStreamReader(in, "utf-8");
                BufferedReader bufferedReader = new BufferedReader(reader);

                String line;
                while((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }

                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(buffer.toString());
                // data is used only for its length, the count of top-level entries.
                String[] data = new String[jsonArray.length()];

                for(int i = 0; i < data.length; ++i) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String itemName = jsonObject.getString("name");
                    // A non-empty name is trimmed; an empty name is kept as is.
                    if(!TextUtils.isEmpty(itemName)) {
                        itemName = itemName.trim();
                    }

                    WheelData wheelData = new WheelData(itemName);
                    wheelData.currentId = Formatter2.parseId(jsonObject.getString("adCode"));
                    wheelData.level = Formatter2.parseLevel(jsonObject.getString("level"));
                    // The child array may sit under "districts" or "district". If neither key
                    // exists, other is left as WheelData set it.
                    if(jsonObject.has("districts")) {
                        wheelData.other = jsonObject.getJSONArray("districts");
                    } else if(jsonObject.has("district")) {
                        wheelData.other = jsonObject.getJSONArray("district");
                    }

                    provinceList.add(wheelData);
                }

                provinceLoopView.setItems(provinceList);
                provinceLoopView.setInitPosition(0);
                provinceLoopView.setCurrentPosition(0);
                // For the dialog's own province wheel, the first province becomes the pick and the
                // flow continues into cities and districts, ending in onDataReady. For any other
                // wheel, onDataReady is called right away.
                if(provinceLoopView == this.provinceView) {
                    this.province = provinceList.get(0);
                    this.populateChildren(this.cityView, this.province);
                } else {
                    this.pickerState.listener.onDataReady();
                }
            } catch (IOException ex) {
                Logger.e("Error", ex.getMessage());
            } catch (JSONException ex) {
                Logger.e("Error", ex.getMessage());
            } finally {
                // Only the underlying stream is closed, which releases the file handle under the
                // reader chain.
                if(in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        Logger.e("Error", ex.getMessage());
                    }
                }

            }

        }

        /**
         * Fills a wheel from the parent's child array held in other, then continues by which wheel
         * it was given: province leads to cities, city leads to districts, and district leads to
         * onDataReady. Every child must have a "districts" array, or getJSONArray throws and the
         * fill is skipped with a log. For example, a province with two cities fills the city wheel
         * with both, picks the first, fills districts from its array, picks the first district and
         * then calls onDataReady.
         */
        public void populateChildren(LoopView loopView, WheelData parent) {
            List<WheelData> list = new ArrayList();

            try {
                JSONArray children = (JSONArray)parent.other;
                String[] data = new String[children.length()];

                for(int i = 0; i < data.length; ++i) {
                    JSONObject jsonObject = children.getJSONObject(i);
                    String itemName = jsonObject.getString("name");
                    if(!TextUtils.isEmpty(itemName)) {
                        itemName = itemName.trim();
                    }

                    WheelData wheelData = new WheelData(itemName);
                    wheelData.currentId = Formatter2.parseId(jsonObject.getString("adCode"));
                    wheelData.level = Formatter2.parseLevel(jsonObject.getString("level"));
                    // Each child records its parent's id.
                    wheelData.parentId = parent.currentId;
                    wheelData.other = jsonObject.getJSONArray("districts");
                    list.add(wheelData);
                }

                loopView.setItems(list);
                loopView.setInitPosition(0);
                loopView.setCurrentPosition(0);
                if(loopView == this.provinceView) {
                    this.province = list.get(0);
                    this.populateChildren(this.cityView, this.province);
                } else if(loopView == this.cityView) {
                    // With no cities, the parent's empty child array also empties the district wheel.
                    this.city = list.isEmpty() ? null : list.get(0);
                    this.populateChildren(this.districtView, list.isEmpty() ? parent : this.city);
                } else {
                    // An empty district list keeps the previous district object but blanks its
                    // display. onConfirm can then still receive a non-null district with empty
                    // text.
                    if(list.isEmpty()) {
                        if(this.district != null) {
                            this.district.display = "";
                        }
                    } else {
                        this.district = list.get(0);
                    }

                    this.pickerState.listener.onDataReady();
                }
            } catch (JSONException ex) {
                Logger.e("Error", ex.getMessage());
            }

        }
    }

    /**
     * State the Builder shares with the dialog it built: the listener, the cancel flag, and the
     * province and city wheels.
     */
    private static final class PickerState {
        private LoopView provinceView;
        private LoopView cityView;
        private AreaPickerDialog.AreaPickerListener listener;
        private boolean cancelable;

        private PickerState() {
            // Defaults to cancelable. build applies this flag to both back press and outside
            // touch.
            this.cancelable = true;
        }
    }

}
