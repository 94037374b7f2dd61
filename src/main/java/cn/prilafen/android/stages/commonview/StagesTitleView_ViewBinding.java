/*
 * Connects a StagesTitleView to the child views of its layout. The constructor looks up the back
 * icon, right icon, right menu and title by id under the source view and stores them in the
 * target's fields. It also gives the first three debounced click listeners, which call the
 * target's click methods between instrumentation enter and exit calls. The views that got
 * listeners are kept here so unbind can detach them; unbind nulls the target's fields and may run
 * only once.
 */
package cn.prilafen.android.stages.commonview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagesTitleView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private StagesTitleView target;

    private View backIconClickView;
    private View rightIconClickView;
    private View rightMenuClickView;

    @UiThread
    public StagesTitleView_ViewBinding(StagesTitleView target) {
        // Uses the target itself as the root to search, so its layout must already be inflated.
        this(target, target);
    }

    @UiThread
    public StagesTitleView_ViewBinding(final StagesTitleView target, View source) {
        this.target = target;

        View view;
        // Throws if no view with this id exists under source; the description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, StagesResources.id.back_icon, "field 'backIcon' and method 'clickBack'");
        target.backIcon = Utils.castView(view, StagesResources.id.back_icon, "field 'backIcon'", ImageView.class);
        backIconClickView = view;
        // Debounced, so a second tap that lands right after the first is dropped instead of
        // calling clickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Enter and exit bracket the click call; if clickBack throws, the exit call is
                // skipped.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, StagesResources.id.right_icon, "field 'rightIcon' and method 'clickRightIcon'");
        target.rightIcon = Utils.castView(view, StagesResources.id.right_icon, "field 'rightIcon'", ImageView.class);
        rightIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickRightIcon();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, StagesResources.id.tv_right_menu, "field 'rightTvMenu' and method 'clickRightMenu'");
        target.rightTvMenu = Utils.castView(view, StagesResources.id.tv_right_menu, "field 'rightTvMenu'", TextView.class);
        rightMenuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickRightMenu();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The title has no click handler, so lookup and cast happen in one call.
        target.pageTitle = Utils.findRequiredViewAsType(source, StagesResources.id.page_title, "field 'pageTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StagesTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding already counts as cleared even if a later step in this
        // method fails.
        this.target = null;

        target.backIcon = null;
        target.rightIcon = null;
        target.rightTvMenu = null;
        target.pageTitle = null;

        // Removing the listeners frees the anonymous listeners, each of which holds the target.
        backIconClickView.setOnClickListener(null);
        backIconClickView = null;
        rightIconClickView.setOnClickListener(null);
        rightIconClickView = null;
        rightMenuClickView.setOnClickListener(null);
        rightMenuClickView = null;
    }
}
