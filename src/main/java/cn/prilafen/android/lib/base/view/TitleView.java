package cn.prilafen.android.lib.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The title bar a page puts into its header frame: attachTo inflates it into the frame, the
 * getters hand out its parts (null where the bar has no such part).
 */
public interface TitleView {
    void attachTo(ViewGroup parent);

    View getView();

    TextView getTextView();

    View getBackView();

    View getRefreshView();

    View getShareView();

    View getCloseView();

    /**
     * true keeps the title text as set; false lets a web page's title replace it.
     */
    boolean getFixedTitle();
}
