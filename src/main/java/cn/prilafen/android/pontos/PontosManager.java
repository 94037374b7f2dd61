/*
 * Keeps module-wide setup in one place. A lazily created single instance holds the Application,
 * which initTangram hands to Tangram together with an image setter that loads each URL through
 * Glide. Static members, shared by all callers, hold a debug flag and a string-to-string parameter
 * map that the tab adapter reads as route prefixes mapped to fragment class names.
 */
package cn.prilafen.android.pontos;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import java.util.HashMap;

public class PontosManager {

    private static PontosManager instance;
    private static boolean debug = false;
    Application application;
    private static HashMap<String, String> params = new HashMap<String, String>();

    private PontosManager(Application application) {
        this.application = application;
    }

    /**
     * The argument is used only on the first call; later calls return the existing instance and
     * ignore the Application passed in.
     */
    public static PontosManager getInstance(Application application) {
        if (instance == null) {
            instance = new PontosManager(application);
        }
        return instance;
    }

    public void initTangram() {
        TangramBuilder.init(application, new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE imageView, @Nullable String url) {
                Glide.with(application).load(url).into(imageView);
            }
        }, ImageView.class);
    }

    /**
     * Empty or null keys and values are dropped silently, so the map never holds empty entries; an
     * existing key is overwritten.
     */
    public static void putParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public static String getParam(String key) {
        return TextUtils.isEmpty(key) ? null : params.get(key);
    }

    /**
     * Returns the live map itself, so holders see later puts.
     */
    public static HashMap getParams() {
        return params;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        PontosManager.debug = debug;
    }
}
