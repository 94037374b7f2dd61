package cn.prilafen.android.event.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One event as EventInfoUtils builds it and turns into the eventInfo JSON of a record.
 */
public class EventInfo {
    public String eventId;
    public int eventType;
    public String eventName;
    public int duration;
    public String bizLine;
    public JSONArray spm;
    public JSONArray scm;
    public JSONObject attributes;
}
