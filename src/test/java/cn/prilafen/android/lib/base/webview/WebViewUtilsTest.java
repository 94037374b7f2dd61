package cn.prilafen.android.lib.base.webview;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the web container rests on: which pages may read member data or get signatures, and
 * how a page's relative share image address is completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewUtilsTest {

    @Test
    public void onlyTheAppsOwnWebDomainsAreTrusted() {
        assertTrue(WebViewUtils.isWhiteList("", "https://h5.app.example/member.html", 1));
        assertTrue(WebViewUtils.isWhiteList("", "http://m.shop.example/a?x=1", 2));
        assertFalse(WebViewUtils.isWhiteList("", "https://h5.app.example.evil.net/member.html", 1));
        assertFalse(WebViewUtils.isWhiteList("", "https://evilapp.example/member.html", 1));
        assertFalse(WebViewUtils.isWhiteList("", "file:///sdcard/x.app.example/p.html", 1));
        assertFalse(WebViewUtils.isWhiteList("", null, 1));
    }

    @Test
    public void relativeShareImageIsResolvedAgainstThePage() {
        assertEquals("https://h5.app.example/img/s.png",
                WebViewUtils.resolveUrl("/img/s.png", "https://h5.app.example/act/p.html?x=1"));
        assertEquals("https://h5.app.example/act/s.png",
                WebViewUtils.resolveUrl("s.png", "https://h5.app.example/act/p.html"));
        assertEquals("https://img.example/s.png",
                WebViewUtils.resolveUrl("https://img.example/s.png", "https://h5.app.example/act/p.html"));
    }
}
