package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.prilafen.android.pontos.PontosTraceUtils;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 图片组件：显示 imgUrl，点击按数据里的链接跳转
 */
public class PontosImageView extends AppCompatImageView implements ITangramViewLifeCycle {

    public PontosImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public PontosImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String url = CellData.imageUrl(cell);
        if (!TextUtils.isEmpty(url)) {
            cell.doLoadImageUrl(this, url);
        } else {
            setImageDrawable(null);
        }
        PontosTraceUtils.trackExposure(this, cell, -1);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
