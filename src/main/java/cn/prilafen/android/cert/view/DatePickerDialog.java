/*
 * Dialog with a nested Builder: the Builder stores its Context and a new Options whose cancelable
 * flag defaults to true, and the only constructor passes null to Dialog.
 */
package cn.prilafen.android.cert.view;

import android.app.Dialog;
import android.content.Context;

public class DatePickerDialog extends Dialog {

    private static int yearRange = 20;

    protected DatePickerDialog() {
        super(null);
    }


    private static final class Options {
        private boolean cancelable = true;
    }

    public static class Builder {
        private final Options options;
        private final Context context;


        public Builder(Context context) {
            this.context = context;
            this.options = new Options();
        }

    }
}
