package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.pontos.R;
import cn.prilafen.android.pontos.model.JsonEvent;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 角落悬浮球：平时显示运营图片（点击按链接跳转）；列表滚过秒杀区时变为“回到顶部”，
 * 显示当前行/总行数（KEY_REFRESH_PAGE），点击发出 KEY_SCROLL_TOP。
 */
public class PontosFloatBall extends FrameLayout implements ITangramViewLifeCycle {

    private final ImageView imageView;
    private final TextView pageText;
    private BaseCell cell;
    private boolean backTopMode = false;

    public PontosFloatBall(Context context) {
        this(context, null);
    }

    public PontosFloatBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageText = new TextView(context);
        pageText.setGravity(Gravity.CENTER);
        pageText.setTextColor(0xFFFFFFFF);
        pageText.setVisibility(View.GONE);
        addView(pageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backTopMode) {
                    EventBus.getDefault().post(new JsonEvent("KEY_SCROLL_TOP"));
                } else if (cell != null) {
                    cell.onClick(v);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(JsonEvent event) {
        if (event == null || TextUtils.isEmpty(event.key)) {
            return;
        }
        switch (event.key) {
            case "KEY_GO_BACK_TOP":
                backTopMode = true;
                pageText.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.pontos_icon_back_top);
                break;
            case "KEY_REFRESH_PAGE":
                backTopMode = true;
                imageView.setImageResource(R.drawable.pontos_icon_back_top);
                pageText.setVisibility(View.VISIBLE);
                pageText.setText(event.data + "/" + event.data2);
                break;
            case "KEY_HIDE_BALL":
            case "KEY_SCROLL_TOP_FRAGMENT":
                if (backTopMode) {
                    backTopMode = false;
                    pageText.setVisibility(View.GONE);
                    showCellImage();
                }
                break;
            default:
                break;
        }
    }

    private void showCellImage() {
        String url = CellData.imageUrl(cell);
        if (!TextUtils.isEmpty(url)) {
            cell.doLoadImageUrl(imageView, url);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {
        this.cell = cell;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!backTopMode) {
            showCellImage();
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
