package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.prilafen.android.pontos.PontosUtils;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 占位/空白组件：高度取样式中的 height
 */
public class PontosDividerView extends View implements ITangramViewLifeCycle {

    public PontosDividerView(Context context) {
        super(context);
    }

    public PontosDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        if (getLayoutParams() != null) {
            PontosUtils.setViewHeight(this, cell.style != null, cell);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
