/*
 * Dialog subclass whose only members are a protected no-argument constructor and a Builder that
 * just holds the given Context.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;

public final class BottomAlertDialog extends Dialog {
    protected BottomAlertDialog() {
        super(null);
    }

    public static final class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
