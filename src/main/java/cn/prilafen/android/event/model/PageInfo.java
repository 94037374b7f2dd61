package cn.prilafen.android.event.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page visit. EventSDK keeps these on its page stack, so two visits of the same page (same
 * pageId, or same url when there is no pageId) are equal.
 */
public class PageInfo {
    public String pageId;
    public String pageName;
    public String url;
    public String referer;
    public long duration;
    public String bizLine;
    public JSONArray refSpm;
    public JSONArray refScm;
    public JSONObject attributes;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageInfo)) {
            return false;
        }
        PageInfo other = (PageInfo) o;
        return TextUtils.equals(key(), other.key());
    }

    @Override
    public int hashCode() {
        String key = key();
        return key == null ? 0 : key.hashCode();
    }

    private String key() {
        return !TextUtils.isEmpty(pageId) ? pageId : url;
    }
}
