package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.router.UrlRouter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the program the way its host does. Robolectric creates the
 * Application named in the manifest and launches the launcher activity; the backend stand-in
 * serves the folder given by -Dstart.input; -Dstart.route opens a route URI once the program is
 * up; every screen shown is written to -Dstart.out as NN-Name.png and NN-Name.txt (visible views
 * with their ids and texts). Run it with the README's start command; it is not part of the tests.
 * The Robolectric host's gaps are filled by the shadows named in start/robolectric.properties.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartProgram {

    private static BackendStub backend;
    private File out;
    private int shown;

    /** The backend is up before Robolectric creates the Application, whose inits already call it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.startAndPoint();
        String input = System.getProperty("start.input");
        if (input != null && !input.isEmpty()) {
            backend.loadFolder(new File(input));
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        Activity current = show(new Intent(launcher).setClassName(app, found.get(0).activityInfo.name));
        current = follow(app, current);
        String route = System.getProperty("start.route");
        if (route != null && !route.isEmpty()) {
            UrlRouter.open(current, route);
            follow(app, current);
        }
    }

    /** Shows each activity the program starts, until it starts no more. */
    private Activity follow(Application app, Activity current) throws Exception {
        for (int i = 0; i < 20; i++) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return current;
            }
            current = show(next);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        Activity activity = controller.get();
        write(activity);
        return activity;
    }

    /** Lets the main thread run what is due, with time for splash delays and replies from the backend. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private void write(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++shown, activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            txt.println(activity.getClass().getName());
            dump(root, "", txt);
        }
        System.out.println("start: shown " + name);
    }

    private static void dump(View view, String indent, PrintWriter txt) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        txt.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", txt);
            }
        }
    }
}
