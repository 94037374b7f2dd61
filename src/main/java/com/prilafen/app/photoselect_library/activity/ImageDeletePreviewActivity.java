/*
 * Full-screen pager that lets the user delete images from a list passed in the launching Intent
 * and returns the remaining list. The starting position and the list come from extras. Page
 * changes and deletions update currentPos, and updateTitle shows the position as "n/total". Back,
 * the back icon and deleting the last image all finish with RESULT_OK and the same list object,
 * now with items removed.
 */
package com.prilafen.app.photoselect_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.LocalMedia;

import com.prilafen.app.photoselect_library.ResourceIds;
import com.prilafen.app.photoselect_library.adapter.CommonImagePagerAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除预览图片Activity
 *
 */
@NBSInstrumented
public class ImageDeletePreviewActivity extends CommonBaseActivity implements CommonImagePagerAdapter.OnMediaTapListener {

    private int currentPos = 0;
    private ViewPager viewPager;
    private List<LocalMedia> images;
    private ImageView deleteButton;
    private TextView titleView;

    private CommonImagePagerAdapter adapter;

    @Override
    protected boolean immersionEnabled() {
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Defaults to the first image when the position extra is absent.
            currentPos = getIntent().getExtras().getInt("current_image_pos", 0);
            // Unchecked cast of the serialized list. If there are no extras, images stays null and
            // is still passed to the adapter.
            images = (List<LocalMedia>) bundle.getSerializable("key_all_image_paths");
        }

        titleView = (TextView) findViewById(ResourceIds.IdRes2.tv_title);
        viewPager = (ViewPager) findViewById(ResourceIds.IdRes2.vp_photos);
        adapter = new CommonImagePagerAdapter(images, this, mActivity);
        viewPager.setAdapter(adapter);

        // Keeps currentPos and the title in step as the user swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);

                currentPos = position;
                updateTitle();

                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        viewPager.setCurrentItem(currentPos);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        deleteButton = (ImageView) findViewById(ResourceIds.IdRes2.iv_delete);
        setOnClickListener(deleteButton, findViewById(ResourceIds.IdRes2.iv_back));

        updateTitle();
    }

    @Override
    protected int getContentLayout() {
        return ResourceIds.LayoutIds.activity_image_delete_preview;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);

        if (view.getId() == ResourceIds.IdRes2.iv_delete) {

            // remove takes out the first equal element, so with duplicates in the list, the
            // earliest equal entry goes.
            LocalMedia image = images.get(currentPos);

            if (images.contains(image)) {

                images.remove(image);
            }

            // Deleting the last image ends the screen at once and returns an empty list.
            if (images.size() == 0) {
                finishWithResult();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // A fresh adapter is set instead of notifying the old one, so the pager rebuilds all
            // pages from the shortened list.
            viewPager.setAdapter(new CommonImagePagerAdapter(images, ImageDeletePreviewActivity.this, mActivity));
            // For example, with 3 images and currentPos 2, deleting leaves 2 images; 2 >= 2, so
            // the view wraps to the first image rather than the new last one.
            if (currentPos >= images.size()) {
                currentPos = 0;
            }
            viewPager.setCurrentItem(currentPos);

            updateTitle();
        } else if (view.getId() == ResourceIds.IdRes2.iv_back) {
            finishWithResult();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the current list instead of cancelling.
        finishWithResult();
    }

    @Override
    public void onMediaTap(final LocalMedia view) {

    }

    private void updateTitle() {

        // Shows a 1-based position, for example currentPos 0 of 5 images gives "1/5".
        titleView.setText(String.format("%s/%s", currentPos + 1, images.size()));

    }

    public void finishWithResult() {

        Intent intent = new Intent();
        // The cast needs images to be an ArrayList at runtime, or it throws ClassCastException.
        intent.putExtra("select_image_paths", (ArrayList<LocalMedia>) images);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so it covers the base class's creation of the
        // view.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
