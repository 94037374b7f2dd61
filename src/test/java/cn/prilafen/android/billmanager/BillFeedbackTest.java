package cn.prilafen.android.billmanager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.view.main.BmFeedBackActivity;
import cn.prilafen.android.billmanager.view.main.BmReportErrorActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.*;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Reporting an error in a card bill (its error types and description) and the general feedback
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillFeedbackTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void aReportCarriesTheBillAndTheChosenErrorTypes() throws Exception {
        stub.ok(PATH + "saveFeedMessage", "{}");
        BillInfo bill = new BillInfo();
        bill.billId = 77;
        bill.bankNo = "CMB";
        bill.cardNumber = "6225880012341234";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmReportErrorActivity.class).putExtra("billInfo", bill);
        BmReportErrorActivity report = Robolectric.buildActivity(BmReportErrorActivity.class, intent).setup().get();
        View root = report.findViewById(android.R.id.content);
        assertEquals("招商银行 1234", ((TextView) report.findViewById(R.id.bm_tv_name)).getText().toString());

        // the error types stand apart, and a chosen one looks chosen
        View first = viewWithText(root, "账单金额");
        View second = viewWithText(root, "剩余额度");
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationInWindow(a);
        second.getLocationInWindow(b);
        assertTrue(a[0] + first.getWidth() < b[0]);
        tap(report, "还款日");
        assertNotEquals(look(root, "账单日"), look(root, "还款日"));
        tap(report, "提交");
        waitFor(() -> stub.last(PATH + "saveFeedMessage") != null);
        JSONObject sent = sent(stub, PATH + "saveFeedMessage");
        assertEquals(77, sent.getLong("itemId"));
        assertEquals(0, sent.getInt("sourceType"));
        assertEquals("还款日", sent.getJSONArray("tags").getString(0));
        assertEquals("无", sent.getString("msg"));
    }

    /** The colour a tag shows in its state. */
    private static int look(View root, String tag) {
        return ((ColorDrawable) viewWithText(root, tag).getBackground().getCurrent()).getColor();
    }

    @Test
    public void aReportWithNeitherTypeNorTextIsNotSent() throws Exception {
        BillInfo bill = new BillInfo();
        bill.bankNo = "CMB";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmReportErrorActivity.class).putExtra("billInfo", bill);
        BmReportErrorActivity report = Robolectric.buildActivity(BmReportErrorActivity.class, intent).setup().get();
        tap(report, "提交");
        assertEquals("错误类型和问题描述，请至少选填一项", toast());
        assertNull(stub.last(PATH + "saveFeedMessage"));
    }

    @Test
    public void feedbackNeedsTenCharactersAndClosesOnceSent() throws Exception {
        stub.ok(PATH + "saveFeedMessage", "{}");
        stub.ok(PATH + "userWeChatNumber", "{\"weChatNumber\":\"bmkf01\"}");
        BmFeedBackActivity feedback = Robolectric.buildActivity(BmFeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BmFeedBackActivity.class)).setup().get();
        TextView hint = (TextView) feedback.findViewById(R.id.bm_tv_msg);
        waitFor(() -> hint.getText().toString().contains("bmkf01"));
        EditText text = (EditText) feedback.findViewById(R.id.bm_tv_user_suggestion);
        text.setText("太短了");
        tap(feedback, "提交");
        assertEquals("请至少输入10个字", toast());
        assertFalse(feedback.isFinishing());

        text.setText("账单日期显示的不对，请核实一下");
        tap(feedback, "提交");
        waitFor(feedback::isFinishing);
        assertEquals("账单日期显示的不对，请核实一下", sent(stub, PATH + "saveFeedMessage").getString("msg"));
    }
}
