package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.pontos.PontosTraceUtils;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轮播公告：items 中的 title 每 3 秒切换一条，点击跳转当前条的 linkUrl
 */
public class PontosAnnounceItemView extends AppCompatTextView implements ITangramViewLifeCycle {

    private static final long SWITCH_INTERVAL = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONArray items;
    private int current;
    private BaseCell cell;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (items != null && items.length() > 1) {
                showItem((current + 1) % items.length());
                handler.postDelayed(this, SWITCH_INTERVAL);
            }
        }
    };

    private final AnnounceClick clickListener = new AnnounceClick();

    public PontosAnnounceItemView(Context context) {
        this(context, null);
    }

    public PontosAnnounceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(0xFF333333);
        setOnClickListener(clickListener);
    }

    private void showItem(int index) {
        current = index;
        JSONObject item = items.optJSONObject(index);
        setText(item == null ? "" : item.optString("title"));
    }

    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {
        this.cell = cell;
        handler.removeCallbacks(switchTask);
        items = cell.optJsonArrayParam("items");
        if (items == null || items.length() == 0) {
            setText("");
            return;
        }
        showItem(0);
        handler.postDelayed(switchTask, SWITCH_INTERVAL);
        PontosTraceUtils.trackExposure(this, cell, -1);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        handler.removeCallbacks(switchTask);
    }

    private class AnnounceClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (items == null || items.length() == 0) {
                return;
            }
            JSONObject item = items.optJSONObject(current);
            if (item != null) {
                PontosTraceUtils.trackClick(cell, current, "");
                UrlRouter.route(getContext(), item.optString("linkUrl"));
            }
        }
    }
}
