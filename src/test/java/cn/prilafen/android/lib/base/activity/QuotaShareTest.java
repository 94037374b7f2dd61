package cn.prilafen.android.lib.base.activity;

import android.content.Intent;
import android.widget.TextView;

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
import cn.prilafen.android.lib.base.R;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;

/**
 * Quota share page: the share code image from the transform config, then the quota card; with no
 * amount from the caller, the quota comes from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuotaShareTest {

    private static final String SHARE_CODE = "{\"share_code\":[{\"id\":1,\"name\":\"share_code\",\"selectImg\":\"https://img.example/qr.png\"}]}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok("/tnp/app/transform/config", SHARE_CODE);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void callersAmountShowsOnTheCard() throws Exception {
        PrilaFenQuotaShareActivity page = open("20000");
        TextView money = page.findViewById(R.id.tv_black_fish_quota_money);
        waitFor(() -> "¥ 20000".equals(money.getText().toString()));
    }

    @Test
    public void withoutAnAmountTheQuotaComesFromTheBackend() throws Exception {
        stub.ok("/tnp/app/member/getMyInfo", "{\"base\":{\"memberLevel\":1,\"superMemberStatus\":1}}");
        stub.ok("/tnp/app/member/getMemberQuota", "{\"totalAmount\":\"35000\"}");
        PrilaFenQuotaShareActivity page = open(null);
        TextView money = page.findViewById(R.id.tv_black_fish_quota_money);
        waitFor(() -> "¥ 35000".equals(money.getText().toString()));
    }

    private static PrilaFenQuotaShareActivity open(String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrilaFenQuotaShareActivity.class);
        intent.putExtra("quota_amount", amount);
        intent.putExtra("quota_amount_show", true);
        return Robolectric.buildActivity(PrilaFenQuotaShareActivity.class, intent).setup().get();
    }
}
