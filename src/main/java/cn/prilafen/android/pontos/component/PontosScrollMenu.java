package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.pontos.PontosTraceUtils;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 横向滑动菜单：items 中每项为图标（imgUrl/icon）+ 标题（title），点击按 linkUrl 跳转
 */
public class PontosScrollMenu extends HorizontalScrollView implements ITangramViewLifeCycle {

    private final LinearLayout itemsLayout;
    private BaseCell cell;

    public PontosScrollMenu(Context context) {
        this(context, null);
    }

    public PontosScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {
        this.cell = cell;
        itemsLayout.removeAllViews();
        JSONArray items = cell.optJsonArrayParam("items");
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                itemsLayout.addView(createItem(item, i));
            }
        }
    }

    private View createItem(final JSONObject item, final int index) {
        Context context = getContext();
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = CellData.dp(context, 8);
        itemView.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        itemView.addView(icon, new LinearLayout.LayoutParams(CellData.dp(context, 40), CellData.dp(context, 40)));
        String url = item.optString("imgUrl", item.optString("icon"));
        if (!TextUtils.isEmpty(url)) {
            cell.doLoadImageUrl(icon, url);
        }
        TextView title = new TextView(context);
        title.setText(item.optString("title"));
        title.setTextColor(0xFF333333);
        itemView.addView(title);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PontosTraceUtils.trackClick(cell, index, "");
                UrlRouter.route(getContext(), item.optString("linkUrl"));
            }
        });
        PontosTraceUtils.trackExposure(itemView, cell, index);
        return itemView;
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
