package cn.prilafen.host.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.host.HostTestSupport;

import com.prilafen.app.ui.R;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Message centre: the list comes from QUERY_MESSAGE_LIST and each unread message is marked read
 * with MODIFY_MESSAGE; with no answer from the backend the error page shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageCenterTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.startAndPoint();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void messagesAreListedAndTheUnreadOneIsMarkedRead() throws Exception {
        backend.ok("/tnp/app/message/queryList", "{\"content\":["
                + "{\"id\":\"m1\",\"text\":\"您的账单已出\",\"sendTime\":1560000000000,\"readFlag\":0},"
                + "{\"id\":\"m2\",\"text\":\"还款成功\",\"sendTime\":1560000000000,\"readFlag\":1}]}");
        backend.ok("/tnp/app/message/modify", "null");

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_message_list);

        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("您的账单已出", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_title)).getText().toString());
        waitFor(() -> backend.requests("/tnp/app/message/modify").size() == 1);
        BackendStub.Recorded modify = backend.last("/tnp/app/message/modify");
        assertTrue(modify.body.contains("m1"));
    }

    @Test
    public void aNewsArticleOfAnotherStyleIsListed() throws Exception {
        backend.ok("/tnp/app/uc/channels", "{\"channels\":[{\"id\":1,\"name\":\"推荐\",\"articles\":["
                + "{\"id\":\"a1\",\"title\":\"新品上市\",\"styleType\":99}]}]}");
        UCActivity activity = Robolectric.buildActivity(UCActivity.class).setup().get();
        waitFor(() -> HostTestSupport.shownText(activity.getWindow().getDecorView(), "新品上市") != null);
    }

    @Test
    public void withTheBackendOutOfReachTheErrorPageShows() throws Exception {
        backend.stop();
        try {
            MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            waitFor(() -> activity.findViewById(BaseResources.ResourceIds.lib_layout_network_error).getVisibility() == View.VISIBLE);
        } finally {
            backend = BackendStub.startAndPoint();
        }
    }
}
