package cn.prilafen.android.stages.commonview.virtual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.stages.event.StagesLetterIndexClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;

/**
 * 充值列表右侧的字母索引：点一个字母发 StagesLetterIndexClickEvent
 */
public class ListLettersView extends LinearLayout {

    public ListLettersView(Context context) {
        this(context, null);
    }

    public ListLettersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setUpLetters(Collection<String> letters) {
        removeAllViews();
        if (letters == null) {
            return;
        }
        for (final String letter : letters) {
            TextView view = new TextView(getContext());
            view.setText(letter);
            view.setTextSize(11);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new StagesLetterIndexClickEvent(letter));
                }
            });
            addView(view);
        }
    }
}
