package cn.prilafen.android.user.view.photodrawee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.looppicker.WheelData;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.view.PersonalSelectAreaView;

/**
 * A row of the profile page picked from three wheels: the birthday (year, month, day) or the
 * region (province, city, district).
 */
public class PersonalSelectDateView extends PersonalSelectAreaView {

    public PersonalSelectDateView(Context context) {
        super(context);
    }

    public PersonalSelectDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateCityValue() {
        updateValue();
    }

    /**
     * Shows a birthday saved as "yyyy-MM-dd" and keeps its parts as the wheels' selection.
     */
    public void updateDateValue(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        String[] parts = date.split("-");
        if (parts.length == 3) {
            setmProvice(new WheelData(parts[0]));
            setmCity(new WheelData(parts[1]));
            setmDistrict(new WheelData(parts[2]));
        }
        ((TextView) findViewById(R.id.tv_item_value)).setText(date);
    }
}
