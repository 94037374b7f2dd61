/*
 * Builds the JSON records for tracked events and page views, and remembers the most recent click
 * source. buildEventInfo and buildPageInfo turn raw strings into EventInfo and PageInfo objects.
 * They take bizLine, spm and referer from fixed digit positions of 18-digit event ids and 10-digit
 * page ids. getEventInfo and getPageInfo serialize those objects onto BaseInfoUtils base info, and
 * the getRequestInfo methods wrap records with a trace id for upload. The last spm and scm live in
 * static fields with a timestamp: updateSpmAndScp sets them, and getLastSpm and getLastScm return
 * them only within one second.
 */
package cn.prilafen.android.event.utils;

import android.text.TextUtils;

import cn.prilafen.android.event.model.EventInfo;
import cn.prilafen.android.event.model.PageInfo;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class EventInfoUtils {


  /**
   * Shared by getLastSpm, getLastScm and getSpmAndScm; compared against the clock so the stored
   * spm and scm expire after 1000 ms.
   */
  private static long mLastTime = 1L;
  private static String mLastSpm;
  private static String mLastScm;

  /**
   * Android's JSONObject.put removes a key whose value is null, so a null spm, scm or attributes
   * is left out. On a JSONException the base info is returned without eventInfo.
   */
  public static JSONObject getEventInfo(EventInfo info) {
    JSONObject ret = BaseInfoUtils.getBaseInfo(1);
    JSONObject object = new JSONObject();
    try {
      object.put("eventId", info.eventId);
      object.put("eventType", info.eventType);
      object.put("eventName", info.eventName);
      object.put("duration", info.duration);
      object.put("bizLine", info.bizLine);
      object.put("spm", info.spm);
      object.put("scm", info.scm);
      object.put("attributes", info.attributes);
      ret.put("eventInfo", object);
    } catch (JSONException e) {
      EventLogUtils.e("get event info error");
    }

    return ret;
  }

  /**
   * Only an 18-digit eventId yields a bizLine and spm; otherwise bizLine is "" and spm is null.
   * scm and attributes each become null when empty or invalid.
   */
  public static EventInfo buildEventInfo(String eventId, int eventType, String eventName, int duration, String attributes, String scm) {
    EventInfo info = new EventInfo();
    info.eventId = eventId;
    info.eventType = eventType;
    info.eventName = eventName;
    info.duration = duration;
    info.bizLine = getBizLine(eventId);
    info.spm = getEventSpm(eventId);
    info.scm = getEventScm(scm);
    info.attributes = getJsonObject(attributes);
    return info;
  }

  public static JSONObject getPageInfo(PageInfo info) {
    if (info == null) {
      //不上传
      return null;
    }
    JSONObject ret = BaseInfoUtils.getBaseInfo(2);
    JSONObject object = new JSONObject();
    try {
      object.put("pageId", info.pageId);
      object.put("pageName", info.pageName);
      object.put("url", info.url);
      object.put("referer", info.referer);
      object.put("duration", info.duration);
      object.put("bizLine", info.bizLine);
      object.put("refSpm", info.refSpm);
      object.put("refScm", info.refScm);
      object.put("attributes", info.attributes);

      ret.put("pageInfo", object);
    } catch (JSONException e) {
      EventLogUtils.e("get page info error");
    }

    return ret;
  }

  public static JSONObject getRequestInfo(JSONObject object) {
    JSONObject ret = new JSONObject();

    JSONArray array = new JSONArray();
    array.put(object);
    try {
      ret.put("traceId", BaseInfoUtils.getTraceId());
      ret.put("datas", array);
    } catch (JSONException e) {
      EventLogUtils.e("get request info error");
    }

    return ret;
  }

  /**
   * 将请求信息封装为HTTP请求包
   *
   * @param objects 待发送的数据列表，元素是JSONObject对象
   */
  public static JSONObject getRequestInfoList(List<JSONObject> objects) {
    JSONObject ret = new JSONObject();

    JSONArray array = new JSONArray();
    for (JSONObject object : objects) {
      array.put(object);
    }

    try {
      ret.put("traceId", BaseInfoUtils.getTraceId());
      ret.put("datas", array);
    } catch (JSONException e) {
      EventLogUtils.e("get request info error");
    }

    return ret;
  }

  /**
   * 将请求信息封装为HTTP请求包
   */
  public static JSONObject getRequestInfoArray(JSONArray array) {
    JSONObject ret = new JSONObject();

    try {
      ret.put("traceId", BaseInfoUtils.getTraceId());
      ret.put("datas", array);
    } catch (JSONException e) {
      EventLogUtils.e("get request info error");
    }

    return ret;
  }


  public static PageInfo buildPageInfo(String url, long duration) {
    // Every other string is empty, so bizLine is "" and refSpm, refScm and attributes are null.
    return buildPageInfo("", "", url, "", "", "", duration);
  }

  public static PageInfo buildPageInfo(String pageId, String pageName, String url,
                                       String referer, String refScm, String attributes, long duration) {

    // referer is passed twice, so it is also the refSpm source; refSpm is set only when referer is
    // an 18-digit event id.
    return buildPageInfo(pageId, pageName, url, referer, referer, refScm, attributes, duration);
  }

  public static PageInfo buildPageInfo(String pageId, String pageName, String url,
                                       String referer, String refSpm, String refScm,
                                       String attributes, long duration) {
    EventLogUtils.d("页面来源：" + referer);
    PageInfo info = new PageInfo();
    info.pageId = pageId;
    info.pageName = pageName;
    info.url = url;
    //referer来源为事件id，表示点击跳转，该事件id需要特殊处理
    info.referer = getRefererByRef(referer);
    info.duration = duration;
    info.bizLine = getPageBizLine(pageId);
    info.refSpm = getEventSpm(refSpm);
    info.refScm = getEventScm(refScm);
    info.attributes = getJsonObject(attributes);
    return info;
  }

  /**
   * Drops the first digit and cuts the rest into four parts: 123456789012345678 gives 2345, 67890,
   * 1234, 5678. Any other input returns null.
   */
  public static JSONArray getEventSpm(String eventId) {
    JSONArray arr = null;
    if (isEventId(eventId)) {
      arr = new JSONArray();
      arr.put(eventId.substring(1, 5));
      arr.put(eventId.substring(5, 10));
      arr.put(eventId.substring(10, 14));
      arr.put(eventId.substring(14, 18));
    }

    return arr;
  }

  /**
   * Splits on literal dots, so a.b.c gives three entries. String.split drops trailing empty
   * strings, so an all-dots string yields an empty array and the method returns null.
   */
  public static JSONArray getEventScm(String scm) {
    JSONArray arr = null;
    if (!TextUtils.isEmpty(scm)) {
      String[] strings = scm.split("\\.");
      if (strings != null && strings.length > 0) {
        arr = new JSONArray();
        for (String string : strings) {
          arr.put(string);
        }
      }
    }

    return arr;
  }

  /**
   * @return 返回bizLine信息
   */
  public static String getBizLine(String str) {
    // Characters 3 and 4: 123456789012345678 gives 45.
    if (!isEventId(str)) return "";
    return str.substring(3, 5);
  }

  public static String getPageBizLine(String str) {
    if (!isPageId(str)) return "";
    return str.substring(3, 5);
  }

  /**
   * An event id is cut to its first 10 digits, so 123456789012345678 becomes 1234567890; other
   * values pass unchanged.
   */
  public static String getRefererByRef(String str) {
    if (isEventId(str)) {
      return str.substring(0, 10);
    }

    return str;
  }

  public static boolean isEventId(String str) {
    return isAllNumber(str, 18);
  }

  public static boolean isPageId(String str) {
    return isAllNumber(str, 10);
  }

  /**
   * matches() requires the whole string to be exactly length ASCII digits, so 17 or 19 digits
   * fail.
   */
  private static boolean isAllNumber(String str, int length) {
    if (TextUtils.isEmpty(str)) {
      return false;
    }

    Pattern p = Pattern.compile("[0-9]{" + length + "}");
    Matcher m = p.matcher(str);
    return m.matches();
  }

  /**
   * Returns the stored spm only while it is fresh. Set at 5000 ms, it is returned at 5800 ms but
   * is "" at 6001 ms. A timestamp below -1 also gives "".
   */
  public static String getLastSpm() {
    if (TextUtils.isEmpty(mLastSpm)) {
      return "";
    }

    if (mLastTime < -1) {
      return "";
    }

    long time = System.currentTimeMillis();
    if (time - mLastTime > 1000) {
      return "";
    }
    return mLastSpm;
  }

  public static String getLastScm() {
    if (TextUtils.isEmpty(mLastScm)) {
      return "";
    }

    if (mLastTime < -1) {
      return "";
    }

    long time = System.currentTimeMillis();
    if (time - mLastTime > 1000) {
      return "";
    }
    return mLastScm;
  }

  public static void updateSpmAndScp(String eventId, String scm) {
    mLastTime = System.currentTimeMillis();
    mLastSpm = eventId;
    mLastScm = scm;
  }

  public static void updateSpmAndScp(long timestamp, String eventId, String scm) {
    mLastTime = timestamp;
    mLastSpm = eventId;
    mLastScm = scm;
  }

  /**
   * Snapshot in the shape updateSpmAndScp(String) reads back; putOpt skips null values, so an
   * unset spm or scm has no key.
   */
  public static JSONObject getSpmAndScm() {
    JSONObject object = new JSONObject();
    try {
      object.putOpt("timestamp", mLastTime);
      object.putOpt("eventId", mLastSpm);
      object.putOpt("scm", mLastScm);
    } catch (JSONException e) {

    }

    return object;
  }

  /**
   * Restores a getSpmAndScm snapshot. Missing keys become 0 and "", so a snapshot without a
   * timestamp restores an expired state. Empty or unparsable input changes nothing.
   */
  public static void updateSpmAndScp(String json) {
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject object = NBSJSONObjectInstrumentation.init(json);
        if (object != null) {
          updateSpmAndScp(object.optLong("timestamp"), object.optString("eventId"), object.optString("scm"));
        }
      } catch (JSONException e) {

      }
    }
  }


  public static JSONObject getJsonObject(String string) {
    if (!TextUtils.isEmpty(string)) {
      try {
        return NBSJSONObjectInstrumentation.init(string);
      } catch (JSONException e) {
      }
    }

    return null;
  }
}
