package cn.prilafen.android.lib.base.url;

import android.text.TextUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Rewrites every URL the app loads or calls, in two steps:
 * <ol>
 * <li>Domain lines: the domain switcher picks a line for a domain group (setLine). On line 1 of
 * group 1 the hosts of the main domain (".main.example") are swapped for the alternate domain
 * (".alt.example").</li>
 * <li>The backend setting: when the system property "prilafen.backend" holds an origin
 * (scheme://host:port), the scheme, host and port of every http(s) URL are swapped for it, the path
 * and query kept. Runs and tests point the whole app at the backend stand-in this way.</li>
 * </ol>
 */
public class UrlRewriter {

    /** The system property holding the backend origin. */
    private static final String BACKEND_SETTING = "prilafen.backend";

    private static final int MAIN_GROUP = 1;

    private static final String MAIN_DOMAIN = ".main.example";

    private static final String ALT_DOMAIN = ".alt.example";

    private static volatile UrlRewriter instance;

    private final Map<Integer, Integer> lines = new HashMap<>();

    private UrlRewriter() {
    }

    public static UrlRewriter getInstance() {
        if (instance == null) {
            synchronized (UrlRewriter.class) {
                if (instance == null) {
                    instance = new UrlRewriter();
                }
            }
        }
        return instance;
    }

    /**
     * Selects the line used for a domain group.
     */
    public synchronized void setLine(int group, int line) {
        lines.put(group, line);
    }

    /**
     * The line in use for the main domain group (0 until the switcher picks one).
     */
    public synchronized int getActiveGroup() {
        Integer line = lines.get(MAIN_GROUP);
        return line == null ? 0 : line;
    }

    public String rewrite(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String out = url;
        if (getActiveGroup() == 1) {
            out = swapDomain(out);
        }
        String backend = System.getProperty(BACKEND_SETTING);
        if (!TextUtils.isEmpty(backend)) {
            out = toBackend(out, backend);
        }
        return out;
    }

    private static String swapDomain(String url) {
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            if (host != null && host.endsWith(MAIN_DOMAIN)) {
                String alt = host.substring(0, host.length() - MAIN_DOMAIN.length()) + ALT_DOMAIN;
                int at = url.indexOf(host);
                return url.substring(0, at) + alt + url.substring(at + host.length());
            }
        } catch (IllegalArgumentException e) {
            // not a URL this step can read: leave it
        }
        return url;
    }

    /**
     * Replaces everything before the path of an http(s) URL with the backend origin.
     */
    private static String toBackend(String url, String backend) {
        String lower = url.toLowerCase();
        int start;
        if (lower.startsWith("http://")) {
            start = 7;
        } else if (lower.startsWith("https://")) {
            start = 8;
        } else {
            return url;
        }
        int end = url.length();
        for (int i = start; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String origin = backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend;
        return origin + url.substring(end);
    }
}
