package cn.prilafen.android.financialmarketlib;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.financialmarketlib.view.activity.FmMainActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.financialmarketlib.FmTestSupport.API;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.caller;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.open;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.shows;
import static cn.prilafen.host.HostTestSupport.waitFor;

/**
 * The marketplace: its home page, the category list, the borrowing filters, browse history and collection.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FmMarketTest {

    static final String LOAN_A = "{\"id\":11,\"name\":\"闪电贷\",\"logoPicUrl\":\"http://img.example/11.png\",\"loanMoneyLimit\":\"1000~5000\",\"interestRate\":\"0.05%\","
            + "\"loanTimeLimit\":\"30天\",\"applyCount\":\"120\",\"status\":0,\"unionLoginFlag\":1}";
    static final String LOAN_B = "{\"id\":12,\"name\":\"安心借\",\"logoPicUrl\":\"http://img.example/12.png\",\"loanMoneyLimit\":\"2000~20000\",\"interestRate\":\"0.03%\","
            + "\"loanTimeLimit\":\"3~12个月\",\"applyCount\":\"80\",\"status\":3,\"unionLoginFlag\":1}";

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
    public void homeShowsIconsHotLoansAndRecommendations() throws Exception {
        stub.ok(API + "/app/page-info/v1/banner", "{\"banner\":[{\"picUrl\":\"http://img.example/b.png\",\"redirectUrl\":\"http://h5.example/a\"}],"
                + "\"classify_icons\":[{\"name\":\"小额\",\"picUrl\":\"http://img.example/i.png\",\"type\":1,\"classifyCode\":\"small\"},{\"name\":\"大额\",\"picUrl\":\"http://img.example/i.png\",\"type\":1,\"classifyCode\":\"big\"},"
                + "{\"name\":\"新品\",\"picUrl\":\"http://img.example/i.png\",\"type\":1,\"classifyCode\":\"new\"},{\"name\":\"攻略\",\"picUrl\":\"http://img.example/i.png\",\"type\":3,\"redirectUrl\":\"http://h5.example/guide\"}]}");
        stub.ok(API + "/app/product/v1/home-recommend", "{\"hot_loan\":[" + LOAN_A + "],\"recommend_loans\":[" + LOAN_B + "]}");

        final FmMainActivity home = open(caller(), "bj://hybird/page/loanMarket/main", FmMainActivity.class);

        waitFor(() -> shows(home, "闪电贷") && shows(home, "安心借") && shows(home, "大额"));
        waitFor(() -> shows(home, "为您推荐"));
    }
}
