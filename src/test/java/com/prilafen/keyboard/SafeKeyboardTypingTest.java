package com.prilafen.keyboard;

import android.app.Application;
import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.keymap.KeyboardType;
import com.prilafen.keyboard.ui.SafeKeyBoardView;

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
    private GridView numberGrid;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SafeKeyBoardView keyboard = new SafeKeyBoardView(activity);
        keyboard.setKeyBoardType(KeyboardType.NUMBER_NONE);
        editText = new SafeEditText(activity);
        keyboard.bindEditText(editText);
        numberGrid = (GridView) keyboard.getChildAt(0);
    }

    /** Cells 0..8 are digits 1..9, 9 is blank, 10 is 0, 11 is delete. */
    private void press(int cell) {
        ListAdapter adapter = numberGrid.getAdapter();
        adapter.getView(cell, null, numberGrid).performClick();
    }

    @Test
    public void typedDigitsAreMasked() {
        press(0);
        press(1);
        press(2);
        press(11);
        press(10);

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
        press(4);
        press(5);
        press(6);
        assertEquals("56", editText.getRawText());
    }
}
