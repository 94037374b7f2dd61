package com.prilafen.keyboard;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputType;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galtaria.lib_safakeyboard.CwebPopPwdInputManager;
import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.keymap.KeyboardType;
import com.prilafen.keyboard.ui.SafeKeyBoardView;

import cn.prilafen.host.HostTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeKeyboardTypingTest {

    /** The phone's SMS inbox: body and date of each message. */
    public static class FakeSms extends ContentProvider {
        static final MatrixCursor inbox = new MatrixCursor(new String[]{"body", "date"});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // the newest message after the asked date, as the inbox answers "date > ?" by "date desc"
            MatrixCursor rows = new MatrixCursor(projection);
            for (inbox.moveToLast(); !inbox.isBeforeFirst(); inbox.moveToPrevious()) {
                if (inbox.getLong(1) > Long.parseLong(args[0])) {
                    rows.addRow(new Object[]{inbox.getString(0), inbox.getLong(1)});
                }
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inbox.addRow(new Object[]{values.getAsString("body"), values.getAsLong("date")});
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SafeEditText editText;
    private SafeKeyBoardView keyboard;
    private GridView numberGrid;

    /** The keyboard shown on a page under its field, as the cashier's pages hold it. */
    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        keyboard = new SafeKeyBoardView(activity);
        keyboard.setKeyBoardType(KeyboardType.NUMBER_NONE);
        editText = new SafeEditText(activity);
        keyboard.bindEditText(editText);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(editText);
        page.addView(keyboard);
        activity.setContentView(page);
        numberGrid = (GridView) keyboard.getChildAt(0);
        HostTestSupport.waitFor(() -> numberGrid.getChildCount() == 12);
    }

    /** Taps the key that shows this digit. */
    private void press(String digit) {
        HostTestSupport.tap(keyboard, digit);
    }

    /** Taps the delete key, the grid's last cell (an icon, no word). */
    private void delete() {
        HostTestSupport.tap(numberGrid.getChildAt(11));
    }

    @Test
    public void typedDigitsAreMasked() {
        press("1");
        press("2");
        press("3");
        delete();
        press("0");

        assertEquals("120", editText.getRawText());
        CharSequence shown = editText.getTransformationMethod().getTransformation(editText.getText(), editText);
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < shown.length(); i++) {
            drawn.append(shown.charAt(i));
        }
        assertEquals("•••", drawn.toString());
    }

    /** The field draws and reads out its text by slices, which must hold masks as well. */
    @Test
    public void aSliceOfTheShownTextHoldsMasks() {
        press("1");
        press("2");
        CharSequence shown = editText.getTransformationMethod().getTransformation(editText.getText(), editText);
        assertEquals("••", shown.subSequence(0, 2).toString());
    }

    @Test
    public void keysBeyondMaxLengthAreIgnored() {
        editText.setMaxLength(2);
        press("5");
        press("6");
        press("7");
        assertEquals("56", editText.getRawText());
    }

    /** Just past noon, the code of an SMS from before the keyboard opened is not offered; a later one is. */
    @Test
    public void onlyAnSmsCodeReceivedAfterTheKeyboardOpenedIsOffered() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - now / 3600000 % 24)));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
            Robolectric.setupContentProvider(FakeSms.class, "sms");
            Uri inbox = Uri.parse("content://sms/inbox");
            ContentValues sms = new ContentValues();
            sms.put("body", "验证码111111");
            sms.put("date", now - 3600000);
            RuntimeEnvironment.getApplication().getContentResolver().insert(inbox, sms);
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            SafeEditText field = new SafeEditText(page);
            field.setInputType(InputType.TYPE_CLASS_NUMBER);
            page.setContentView(field);
            HostTestSupport.waitFor(() -> field.getWidth() > 0);
            HostTestSupport.touch(page, field);
            HostTestSupport.waitFor(field::isKeyboardShowing);
            // the user sends a message meanwhile: the inbox holds nothing new
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/sent/1"), null);
            HostTestSupport.advance(100);
            for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
                assertNull(HostTestSupport.shownText(WindowManagerGlobal.getInstance().getRootView(window), "短信验证码：111111"));
            }
            HostTestSupport.tap(page, "完成");
            sms.put("body", "验证码222222");
            sms.put("date", System.currentTimeMillis());
            RuntimeEnvironment.getApplication().getContentResolver().insert(inbox, sms);
            HostTestSupport.touch(page, field);
            HostTestSupport.waitFor(field::isKeyboardShowing);
            HostTestSupport.tap(page, "短信验证码：222222");
            assertEquals("222222", field.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A web page opens, types in and closes the pop-up password keyboard through its script bridge, which calls in on a thread of its own. */
    @Test
    public void pageOpensAndClosesThePopupKeyboardThroughItsBridge() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CwebPopPwdInputManager bridge = new CwebPopPwdInputManager(page, new WebView(page));
        HandlerThread javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
        Handler calls = new Handler(javaBridge.getLooper());
        calls.post(() -> bridge.createKeyBoard("pwd", false));
        calls.post(() -> bridge.showWindow("pwd"));
        HostTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        HostTestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1");
        calls.post(() -> bridge.closeWindow("pwd"));
        HostTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        javaBridge.quitSafely();
    }
}
