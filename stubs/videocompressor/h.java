// Stand-in for the video compressor library (not served; obfuscated names h, a_2 as the code calls them): no video codec here, so every compression fails.
package videocompressor;

import android.os.Handler;
import android.os.Looper;

/** The compressor (VideoCompress): a(src, dest, listener) compresses src into dest. */
public class h {
    /** The compression listener: a() start, a(float) progress, b() success, c() failure. */
    public interface a_2 {
        void a();

        void b();

        void c();

        void a(float percent);
    }

    /** Starts the listener as the library does, then reports failure on the main thread: nothing is written to dest. */
    public static void a(String srcPath, String destPath, final a_2 listener) {
        if (listener == null) {
            return;
        }
        listener.a();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.c();
            }
        });
    }
}
