// Stands in for ButterKnife's butterknife.internal.Utils under the obfuscated name b that two
// binding files use: an alias that delegates to the real Utils of com.jakewharton:butterknife 8.8.1.
package butterknife.internal;

import android.view.View;

public final class b {
    private b() {
    }

    /** Utils.findRequiredView */
    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** Utils.findRequiredViewAsType */
    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** Utils.castView */
    public static <T> T c(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
