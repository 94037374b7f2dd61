/*
 * Full-screen swipeable viewer for a list of image paths handed in through intent extras.
 * getIntentData reads the paths and starting index and closes the activity when the list is
 * missing or empty. initContentView builds the ViewPager with UserImagePagerAdapter, jumps to the
 * start index and listens for page changes. currentPos is shared by that listener and updateTitle,
 * which shows a "current/total" title. The back button, the back key and a tap on an image each
 * close the viewer.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.user.adapter.UserImagePagerAdapter;
import cn.prilafen.android.user.resource.R2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class UserImagePagePreviewActivity extends CommonBaseActivity implements UserImagePagerAdapter.OnImageClickListener {
    /**
     * Paths read from the "key_all_image_paths" extra; the same list backs the adapter and the
     * title's total.
     */
    private List<String> imagePaths;
    /*****变量区*****/

    private ImageView backButton;
    private TextView titleView;
    private ViewPager photoPager;

    private UserImagePagerAdapter adapter;

    /**
     * Zero-based index of the shown page; the title shows it plus one.
     */
    private int currentPos = 0;

    /*****生命周期*****/
    @Override
    protected int getContentLayout() {
        return R2.Layout.user_activity_image_preview;
    }

    @Override
    public void getIntentData() {
        Bundle param = getIntent().getExtras();
        if (param != null) {
            // Missing extras leave imagePaths null and currentPos 0.
            imagePaths = param.getStringArrayList("key_all_image_paths");
            currentPos = param.getInt("current_image_pos", 0);
        }

        // With nothing to show, the viewer closes.
        if (imagePaths == null || imagePaths.isEmpty()) {
            //如果没有
            finish();
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        backButton = (ImageView) findViewById(R2.Id.iv_photo_pre_back);
        titleView = (TextView) findViewById(R2.Id.iv_photo_pre_title);
        photoPager = (ViewPager) findViewById(R2.Id.vp_user_photos);
        // This activity implements OnImageClickListener, so image taps come back to onImageClick.
        adapter = new UserImagePagerAdapter(imagePaths, this, this);
        photoPager.setAdapter(adapter);
        // The start page is set before the listener below is added, so onPageSelected does not
        // fire for it; initData sets the first title instead.
        photoPager.setCurrentItem(currentPos);
        // Keeps two pages on each side alive; e.g. while on page 5, pages 3 to 7 stay built.
        photoPager.setOffscreenPageLimit(2);

        setOnClickListener(backButton);
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Stores the new page for updateTitle, which reads the field rather than the
                // argument.
                UserImagePagePreviewActivity.this.currentPos = position;
                updateTitle();
                com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        updateTitle();
    }

    private void updateTitle() {
        // E.g. currentPos 0 with four paths gives "1/4".
        titleView.setText(String.format("%s/%s", currentPos + 1, imagePaths.size()));
    }

    @Override
    public void onBackPressed() {
        // The back key closes the viewer directly.
        finish();
    }

    @Override
    public void onImageClick(String path) {
        // Tapping any image closes the viewer; the path is not used.
        finish();
    }



    /*****回调区*****/

    @Override
    public void onClick(View v) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(v, this);

        // Only the back button is handled; other ids fall through to the instrumentation exit
        // call.
        int id = v.getId();
        if (id == R2.Id.iv_photo_pre_back) {
            finish();
        }
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle param) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(param);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    //Override two callback as below to monitoring the background/foreground state of APP
    @Override
    protected void onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
