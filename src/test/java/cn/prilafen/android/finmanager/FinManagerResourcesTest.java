package cn.prilafen.android.finmanager;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The finance manager's layout numbers keep their first-commit values (2130969224 / 2130969225), and the
 * packed resources name those layouts at them.
 */
@RunWith(RobolectricTestRunner.class)
public class FinManagerResourcesTest {

    @Test
    public void theShellAndBillLayoutsKeepTheirFirstCommitNumbers() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals(2130969224, FinManagerResources.Layout.fin_manager_activity_fin_shell);
        assertEquals(2130969225, FinManagerResources.Layout.fin_manager_fragment_bm);
        assertEquals("fin_manager_activity_fin_shell", resources.getResourceEntryName(2130969224));
        assertEquals("fin_manager_fragment_bm", resources.getResourceEntryName(2130969225));
    }
}
