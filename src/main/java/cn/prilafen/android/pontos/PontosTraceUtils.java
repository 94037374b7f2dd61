/*
 * Builds analytics parameters from a Tangram cell's JSON extras and passes them to EventSDK,
 * either sending a click event at once or tagging a view for exposure. findEventObject resolves
 * the cell's position, then buildEventParams derives the event id from the "props" object, looking
 * first at the cell's own extras and then at its parent's. Nothing is sent or tagged when neither
 * carries an eventId.
 */
package cn.prilafen.android.pontos;

import android.view.View;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PontosTraceUtils {

    public static void trackClick(BaseCell baseCell, int index, String eventId) {
        trackClickEvent(baseCell, -1, index, eventId, "");
    }

    /**
     * The campaign id is set before the event is sent, so sendEvent runs after it; the incoming
     * campainId and eventName go to sendEvent as its last two arguments.
     */
    public static void trackClickEvent(BaseCell baseCell, int outerIndex, int innerIndex, String campainId, String eventName) {
        JSONObject params = findEventObject(baseCell, outerIndex, innerIndex);
        if (params != null && params.has("eventId")) {
            Logger.debug("PontosTraceUtils_click", NBSJSONObjectInstrumentation.toString(params));
            String eventId = params.optString("eventId");
            if (params.optBoolean("campaign")) {
                EventSDK.setCampainId(eventId);
            }
            EventSDK.getInstance().sendEvent(eventId, 2, params.optString("eventName"), 0, eventName, campainId);
        }
    }

    /**
     * Offsets the base id by position: for base "100", outerIndex 2 and innerIndex 3 the id is 100
     * + 2000 + 3 = "2103"; with outerIndex 0 or -1 it is 100 + 3 = "103". Returns null when there
     * is no props.eventId.
     */
    public static JSONObject buildEventParams(JSONObject extra, int outerIndex, int innerIndex) {
        JSONObject params = null;
        if (extra != null && extra.optJSONObject("props") != null && extra.optJSONObject("props").has("eventId")) {
            params = new JSONObject();
            try {
                String eventId = extra.optJSONObject("props").optString("eventId");
                params.putOpt("eventId", outerIndex > 0 ? String.valueOf(Formatter2.toInt(eventId) + outerIndex * 1000 + innerIndex) : String.valueOf(Formatter2.toInt(eventId) + innerIndex));
                params.putOpt("campaign", extra.optJSONObject("props").optBoolean("campaign", false));
                params.putOpt("eventName", extra.optJSONObject("props").optString("eventName"));
            } catch (JSONException e) {
            }
        }
        return params;
    }

    // 1-based position of the cell; 0 when it is the only cell of a non-banner parent and no index is given
    private static int resolvePosition(BaseCell baseCell, int tridentCellIndex) {
        // Worked cases: index 2 gives 3; index -1 with cell pos 1 in a three-cell parent gives 2;
        // index -1 for the only cell of a non-banner parent gives 0. Banner cells always get pos +
        // 1, even when alone.
        int pos = tridentCellIndex < 0 && (baseCell == null || baseCell.parent == null || baseCell.parent.getCells().size() <= 1) && !isBannerCell(baseCell) ? 0 : (tridentCellIndex >= 0 ? tridentCellIndex + 1 : baseCell.pos + 1);
        return pos;
    }

    private static boolean isBannerCell(BaseCell baseCell) {
        return baseCell != null && baseCell.parent != null ? "banner".equals(baseCell.parent.stringType) : false;
    }

    public static JSONObject findEventObject(BaseCell baseCell, int outerIndex, int tridentCellIndex) {
        JSONObject event = null;
        if (baseCell != null) {
            int cellIndex = resolvePosition(baseCell, tridentCellIndex);
            event = buildEventParams(baseCell.extras, outerIndex, cellIndex);
            // Falls back to the parent's extras with the same indices, so a card-level id can
            // cover every cell in it.
            if ((event == null || !event.has("eventId")) && baseCell.parent != null) {
                event = buildEventParams(baseCell.parent.extras, outerIndex, cellIndex);
            }
        }
        return event;
    }

    public static void trackExposure(View view, BaseCell baseCell, int cellIndex) {
        trackExposureDetail(view, baseCell, -1, cellIndex, "", "");
    }

    public static void trackExposureWithName(View view, BaseCell baseCell, int cellIndex, String eventName) {
        trackExposureDetail(view, baseCell, -1, cellIndex, eventName, "");
    }

    public static void trackExposureWithIndex(View view, BaseCell baseCell, int outerIndex, int cellIndex, String eventName) {
        trackExposureDetail(view, baseCell, outerIndex, cellIndex, eventName, "");
    }

    public static void trackExposureWithParams(View view, BaseCell baseCell, int cellIndex, String eventName, String eventParams) {
        trackExposureDetail(view, baseCell, -1, cellIndex, eventName, eventParams);
    }

    /**
     * Only tags the view through EventSDK; the campaign marker is set on the view first when
     * props.campaign is true.
     */
    public static void trackExposureDetail(View view, BaseCell baseCell, int outerIndex, int cellIndex, String eventName, String eventParams) {
        JSONObject params = findEventObject(baseCell, outerIndex, cellIndex);
        if (params != null && params.has("eventId")) {
            if (params.optBoolean("campaign")) {
                EventSDK.setCampaign(view);
            }
            EventSDK.setEventParams(view, params.optString("eventId"), params.optString("eventName"), eventName, eventParams);
        }
    }
}
