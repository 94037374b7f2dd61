package com.prilafen.keyboard;

import android.app.Application;
import android.app.Activity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.keymap.KeyboardType;
import com.prilafen.keyboard.ui.SafeKeyBoardView;

import cn.prilafen.host.HostTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeKeyboardTypingTest {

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

    @Test
    public void keysBeyondMaxLengthAreIgnored() {
        editText.setMaxLength(2);
        press("5");
        press("6");
        press("7");
        assertEquals("56", editText.getRawText());
    }
}
