/*
 * A dialog whose Builder loads string-keyed area data through AreaDataLoader as soon as it is
 * built. The Builder also keeps an options object whose enabled flag starts true.
 */
package cn.prilafen.android.lib.base.ui.looppicker;

import android.app.Dialog;
import android.content.Context;

import java.util.Map;

import cn.prilafen.android.lib.base.ui.looppicker.model.Area;

public class AreaPickerDialog extends Dialog {

    protected AreaPickerDialog() {
        super(null);
    }

    private static final class LoopPickerOptions {
        private boolean enabled = true;

    }

    public static class Builder {
        private final LoopPickerOptions options;

        private Map<String, Area> areaMap;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            options = new LoopPickerOptions();
            // Loading runs inside the constructor, so every new Builder loads the areas before any
            // other call on it.
            loadAreas(context);
        }

        private void loadAreas(Context context) {
            areaMap = AreaDataLoader.load(context);
        }
    }
}
