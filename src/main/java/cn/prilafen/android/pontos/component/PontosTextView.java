package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 文本组件：text（或 title），可选 textColor、fontSize（sp）
 */
public class PontosTextView extends AppCompatTextView implements ITangramViewLifeCycle {

    public PontosTextView(Context context) {
        super(context);
    }

    public PontosTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        setText(CellData.optString(cell, "text", "title"));
        setTextColor(CellData.parseColor(CellData.optString(cell, "textColor", "color"), 0xFF333333));
        String fontSize = CellData.optString(cell, "fontSize");
        if (!TextUtils.isEmpty(fontSize)) {
            try {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(fontSize));
            } catch (NumberFormatException e) {
                // keep the current size
            }
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
