package com.galtaria.lib_safakeyboard;

import android.app.Application;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwdInputEditTextTest {

    /**
     * Typed characters go to the keyboard guard while the field holds only mask characters.
     */
    @Test
    public void typedCharactersAreGuardedAndMasked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PwdInputEditText input = new PwdInputEditText(activity);
        KbGuradAttr attr = new KbGuradAttr();
        attr.maxLength = 6;
        input.initialize(attr);

        input.setKeyBoard("1");
        input.setKeyBoard("a");
        input.setKeyBoard("9");
        input.deleteKey();

        assertEquals("**", input.getText().toString());
        assertEquals(2, input.getPwdlength());
    }
}
