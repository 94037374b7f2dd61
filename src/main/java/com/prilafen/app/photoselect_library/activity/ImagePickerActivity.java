/*
 * Shows a grid of local photos and/or videos for the user to pick from, then hands the picks back
 * to the caller through setResult. Options arrive as intent extras in getIntentData and the views
 * are wired in initContentView. initData asks for storage read permission before starting
 * MediaLoadTask, whose onMediaLoaded callback builds the MediaGridAdapter that the later handlers
 * use. Folder choices swap the adapter's list, selection changes refresh the preview and send
 * buttons, and taps open a preview screen (request 100), the recorder (101) or the video editor
 * (103). onActivityResult either merges a preview's selection back into the grid or finishes with
 * a result.
 */
package com.prilafen.app.photoselect_library.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.media.tencent.editor.BFVideoEditerActivity;
import cn.prilafen.android.media.tencent.record.BFVideoRecordActivity;

import com.prilafen.app.photoselect_library.adapter.MediaGridAdapter;
import com.prilafen.app.photoselect_library.album.Album;
import com.prilafen.app.photoselect_library.util.MediaLoadTask;
import com.prilafen.app.photoselect_library.util.StorageUtil;
import com.prilafen.app.photoselect_library.util.ToastUtil;
import com.prilafen.app.photoselect_library.R;
import com.prilafen.app.photoselect_library.view.ImageFolderPopupView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the grid adapter, the load task and the folder popup, so all three
 * report back here. initContentView reads hasSelection and buttonName, so it relies on
 * getIntentData having already run.
 */
@NBSInstrumented
public class ImagePickerActivity extends CommonBaseActivity
        implements MediaGridAdapter.MediaAdapterListener,
        MediaLoadTask.OnMediaLoadedListener, ImageFolderPopupView.FolderChangeListener {

    private TextView chooseDirText;
    private RecyclerView pictureList;
    private TextView sendText;
    private TextView previewText;
    private MediaGridAdapter adapter;
    private ImageFolderPopupView folderPopup;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    /**
     * Album whose media the grid shows; it stays null until onMediaLoaded, and filterMediaByType
     * returns null for it then.
     */
    private Album currentFolder;
    /**
     * Selection passed in by the caller, or null; it is applied to the adapter only once media has
     * loaded.
     */
    private List<LocalMedia> selectedMedia;

    private boolean showCamera;
    /**
     * Given to MediaLoadTask and used to pick the folder label and recorder config: 2 gives the
     * photos label, 3 the videos label, and any other value the mixed label.
     */
    private int selectMode;
    /**
     * Changed only by a preview result (request 100) and echoed to the caller with image picks.
     */
    private boolean useRawImage = false;
    private boolean useRawVisible = false;
    /**
     * Defaults to Integer.MAX_VALUE when the caller sets no limit; it is passed to the adapter and
     * to the preview.
     */
    private int maxCount;
    /**
     * Checked only when image picks are sent, in finishWithSelection.
     */
    private int minCount;
    private int column;
    private String buttonName;
    /**
     * Only saved and restored across instance state in this class.
     */
    private String photoPath;

    /**
     * Both durations are in seconds and are multiplied by 1000 before going to the recorder and
     * editor or being compared with media.getDuration().
     */
    private int minVideoDuration;
    private int maxVideoDuration;

    /**
     * Enables the send button before any media has loaded.
     */
    private boolean hasSelection = false;

    @Override
    protected boolean immersionEnabled() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_image_grid_layout;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("image_picker_picture_count", Integer.MAX_VALUE);
        minCount = intent.getIntExtra("image_picker_picture_min_count", 0);
        column = intent.getIntExtra("image_picker_picture_column", 3);
        String buttonTextFromIntent = intent.getStringExtra("image_picker_but_name");
        // A missing or empty extra falls back to the default send label.
        buttonName = TextUtils.isEmpty(buttonTextFromIntent)
                ? getString(R.string.preview_image_send) : buttonTextFromIntent;
        useRawVisible = intent.getBooleanExtra("use_raw_image_visible", false);
        selectMode = intent.getIntExtra("KEY_SELECT_MODE", 2);
        showCamera = intent.getBooleanExtra("camera_preview", true);
        selectedMedia = (List<LocalMedia>) intent.getSerializableExtra("select_image_paths");
        minVideoDuration = intent.getIntExtra("KEY_MIN_VIDEO_DURATION", 0);
        // The default is 24 * 60 * 60 = 86400 seconds; times 1000 that is 86,400,000 ms, which
        // still fits in an int.
        maxVideoDuration = intent.getIntExtra("KEY_MAX_VIDEO_DURATION", 24 * 60 * 60);
        hasSelection = selectedMedia != null && selectedMedia.size() > 0;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        chooseDirText = (TextView) findViewById(R.id.tv_choose_dir);
        pictureList = (RecyclerView) findViewById(R.id.rv_picture_list);
        sendText = (TextView) findViewById(R.id.tv_send_image);
        sendText.setText(buttonName);
        // Enabled at start only if the caller passed a non-empty selection; updatePreviewState
        // takes over after that.
        sendText.setEnabled(hasSelection);
        previewText = (TextView) findViewById(R.id.tv_image_preview);
        folderPopup = (ImageFolderPopupView) findViewById(R.id.cv_folder_list);
        // The popup's own back arrow is routed to this activity's onClick.
        folderPopup.findViewById(R.id.folder_list_back).setOnClickListener(this);
        setOnClickListener(
                chooseDirText,
                previewText,
                sendText,
                findViewById(R.id.iv_back),
                findViewById(R.id.tv_cancel));

        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.folder_slide_in);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.folder_slide_out);
        // The popup is hidden only when the slide-out animation ends, so it stays visible while
        // sliding; onClick checks that visibility to choose the direction.
        slideOutAnim.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        folderPopup.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
        String folderName =
                selectMode == 2
                        ? getString(R.string.photos)
                        : selectMode == 3
                        ? getString(R.string.videos)
                        : getString(R.string.all_photo_and_video);
        chooseDirText.setText(folderName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The photo path is stored before super saves the view state.
        outState.putString("key_photo_path", photoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the current value if the bundle has no entry for the key.
        photoPath = savedInstanceState.getString("key_photo_path", photoPath);
    }

    @Override
    protected void initData() {
        super.initData();
        // Directories are set up before the load starts.
        StorageUtil.initDirs();
        loadMedia();
    }

    private void loadMedia() {
        try {
            // Media loads only after the permission is granted; on denial a toast shows and the
            // adapter stays null.
            PermissionUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionRequest(boolean granted, String permission) {
                    super.onPermissionRequest(granted, permission);
                    if (!granted) {
                        Toast.makeText(ImagePickerActivity.this, ImagePickerActivity.this.getString(R.string.permission_denial), Toast.LENGTH_SHORT).show();
                    } else {
                        MediaLoadTask loadTask = new MediaLoadTask(ImagePickerActivity.this, ImagePickerActivity.this, selectMode);
                        // Runs on the thread pool rather than the default serial executor, so
                        // other queued AsyncTasks do not delay it.
                        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while requesting the permission is only logged, which leaves the grid
            // empty.
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-null adapter. With 3 items selected, the label is formatted with "3" and both
     * buttons are enabled; with 0 items the plain label shows and both are disabled.
     */
    private void updatePreviewState() {
        int selectionSize = adapter.getSelectedMedia().size();
        if (selectionSize <= 0) {
            previewText.setText(R.string.grid_image_preview);
            previewText.setEnabled(false);
            sendText.setEnabled(false);
        } else {
            sendText.setEnabled(true);
            previewText.setText(getString(R.string.grid_image_preview_num, "" + selectionSize));
            previewText.setEnabled(true);
        }
    }

    /**
     * Passes no item; it is used only for CLICK_PREVIEW, which pages over the current selection.
     */
    private void openPreview(ClickAction clickAction) {
        openPreviewOf(null, clickAction);
    }

    private void openPreviewOf(LocalMedia localMedia, ClickAction clickAction) {
        // A video opens as a plain playback screen with no result expected.
        if (clickAction == ClickAction.CLICK_VIDEO) {
            Intent videoPlayIntent = new Intent();
            videoPlayIntent.putExtra("select_image_paths", localMedia.getPath());
            videoPlayIntent.setClass(mActivity, PictureVideoPlayActivity.class);
            startActivity(videoPlayIntent);
        } else {
            Intent previewIntent = new Intent(this, ImagePagePreviewActivity.class);
            if (clickAction == ClickAction.CLICK_IMAGE) {
                // Previews only the images (mime type 0) of the current folder, and stops if there
                // are none.
                ArrayList<LocalMedia> allImages = filterMediaByType(currentFolder, ClickAction.CLICK_IMAGE);
                if (allImages == null || allImages.isEmpty()) return;
                previewIntent.putExtra("key_all_image_paths", allImages);
                previewIntent.putExtra("select_image_paths", (ArrayList<LocalMedia>) adapter.getSelectedMedia());
                // indexOf relies on LocalMedia equality and yields -1 when the item is not in the
                // list.
                previewIntent.putExtra("current_image_pos", localMedia == null ? 1 : allImages.indexOf(localMedia));

            } else if (clickAction == ClickAction.CLICK_PREVIEW) {
                // Preview mode pages through the selection alone.
                previewIntent.putExtra("key_all_image_paths", (ArrayList<LocalMedia>) adapter.getSelectedMedia());
                previewIntent.putExtra("select_image_paths", (ArrayList<LocalMedia>) adapter.getSelectedMedia());
            }
            // These extras let the preview apply the same limits and labels; its answer comes back
            // under request code 100.
            previewIntent.putExtra("use_raw_image", useRawImage);
            previewIntent.putExtra("image_picker_picture_count", useRawImage);
            previewIntent.putExtra("use_raw_image_visible", useRawVisible);
            previewIntent.putExtra("image_picker_picture_count", maxCount);
            previewIntent.putExtra("image_picker_but_name", buttonName);
            previewIntent.putExtra("KEY_MAX_DURATION", maxVideoDuration);
            startActivityForResult(previewIntent, 100);
        }
    }

    /**
     * Returns null for a null or empty album, and otherwise a new list that may be empty.
     * CLICK_VIDEO keeps mime type 1 and every other action keeps 0, skipping null items; for
     * example, [image, video, image] with CLICK_IMAGE gives [image, image].
     */
    private ArrayList<LocalMedia> filterMediaByType(Album album, ClickAction type) {
        if (album == null || album.getImagePaths() == null || album.getImagePaths().isEmpty())
            return null;
        List<LocalMedia> allMedia = album.getImagePaths();
        ArrayList<LocalMedia> media = new ArrayList<>();
        int typeInt = type == ClickAction.CLICK_VIDEO ? 1 : 0;
        for (LocalMedia item : allMedia) {
            if (item != null && item.getMimeType() == typeInt) {
                media.add(item);
            }
        }
        return media;
    }

    @Override
    public void onMediaLoaded(List<Album> folders) {
        // A null or empty folder list returns early, which leaves the adapter null.
        if (folders == null) return;
        if (folders.size() == 0 || folders.get(0) == null) return;
        // The first album is the one shown at start.
        adapter = new MediaGridAdapter(this, folders.get(0).getImagePaths(), column, maxCount);
        adapter.setShowCamera(showCamera);
        adapter.setMediaAdapterListener(this);
        pictureList.setLayoutManager(new GridLayoutManager(this, column));
        pictureList.setAdapter(adapter);
        currentFolder = folders.get(0);
        folderPopup.setFolderListener(this);
        folderPopup.bindFolders(folders, currentFolder, column);
        // The caller's preselection can be applied only now, because the adapter did not exist
        // before.
        if (selectedMedia != null && selectedMedia.size() > 0) {
            adapter.setSelectedMedia(selectedMedia);
            updatePreviewState();
        }
    }

    @Override
    public void onSelectionChanged() {
        updatePreviewState();
    }

    @TargetApi(16)
    @Override
    public void onCaptureClick() {
        // The recorder takes milliseconds, so a 3 s minimum becomes 3000. Mode 2 (photos) and mode
        // 3 (videos) lock the recorder to one mode, and any other mode starts at 2 and allows
        // switching.
        Intent intent = new Intent(mActivity, BFVideoRecordActivity.class);
        intent.putExtra("record_config_min_duration", minVideoDuration * 1000);
        intent.putExtra("record_config_max_duration", maxVideoDuration * 1000);
        if (selectMode == 2) {
            intent.putExtra("record_config_mode", 2);
            intent.putExtra("record_support_mode_switch", false);
        } else if (selectMode == 3) {
            intent.putExtra("record_config_mode", 1);
            intent.putExtra("record_support_mode_switch", false);
        } else {
            intent.putExtra("record_config_mode", 2);
            intent.putExtra("record_support_mode_switch", true);
        }
        startActivityForResult(intent, 101);
    }

    @Override
    public void onMediaClick(LocalMedia media) {
        // Mime type 1 is treated as video and anything else as an image.
        if (media.getMimeType() == 1) {
            openPreviewOf(media, ClickAction.CLICK_VIDEO);
        } else {
            openPreviewOf(media, ClickAction.CLICK_IMAGE);
        }
    }

    @Override
    public void onFolderSelected(Album album) {
        folderPopup.startAnimation(slideOutAnim);
        chooseDirText.setText(album.getName());
        currentFolder = album;
        // The camera cell is shown only in the album whose dir equals "/sdcard/All", and even
        // there only if the caller allowed it.
        if (album.getDir().equals("/sdcard/All")) {
            adapter.setShowCamera(showCamera);
        } else {
            adapter.setShowCamera(false);
        }
        adapter.setMediaList(album.getImagePaths());
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        // A cancelled result is ignored for every request code, so the current selection is kept.
        if (resCode == Activity.RESULT_CANCELED) {
            return;
        }
        boolean isFromCamera = false;

        // Recorder result: a video becomes mime type 1 with its cover in compressPath, while a
        // photo becomes mime type 0 with its path read from the cover key.
        if (reqCode == 101) {
            LocalMedia media = new LocalMedia();
            if (data.getBooleanExtra("key_output_video_mode", false)) {
                String videoPath = data.getStringExtra("key_video_output_path");
                String coverPath = data.getStringExtra("key_cover_output_path");
                media.setMimeType(1);
                media.setCompressPath(coverPath);
                media.setPath(videoPath);
            } else {
                media.setPath(data.getStringExtra("key_cover_output_path"));
                media.setMimeType(0);
                isFromCamera = true;
            }
            ArrayList<LocalMedia> mediaList = new ArrayList<>();
            mediaList.add(media);
            Intent result = new Intent();
            result.putExtra("select_image_paths", mediaList);
            // True only for a captured photo, so the caller can tell it apart from a picked
            // selection.
            result.putExtra("KEY_OUTPUT_APPEND_MODE", isFromCamera);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else if (reqCode == 100 && data != null) {
            // When the preview asks to send, its intent is passed straight through to the caller.
            if (data.getBooleanExtra("start_send_image", false)) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // Otherwise the user only browsed, so the preview's selection and raw-image flag
                // are copied back into this grid; the raw flag keeps its current value if the
                // extra is absent.
                List<LocalMedia> selectedMedia = (List<LocalMedia>) data.getSerializableExtra("select_image_paths");
                if (selectedMedia != null) {
                    adapter.setSelectedMedia(selectedMedia);
                }
                useRawImage = data.getBooleanExtra("use_raw_image", useRawImage);
                updatePreviewState();
            }
        } else if (reqCode == 103 && data != null) {
            // Editor result: always a single video whose cover is in compressPath.
            LocalMedia media = new LocalMedia();
            String videoPath = data.getStringExtra("key_video_output_path");
            String coverPath = data.getStringExtra("key_cover_output_path");
            media.setMimeType(1);
            media.setCompressPath(coverPath);
            media.setPath(videoPath);
            ArrayList<LocalMedia> mediaList = new ArrayList<>();
            mediaList.add(media);
            Intent result = new Intent();
            result.putExtra("select_image_paths", mediaList);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_image_preview) {
            // Preview opens only when something is selected.
            if (adapter.getSelectedMedia().size() > 0)
                openPreview(ClickAction.CLICK_PREVIEW);
        } else if (v.getId() == R.id.tv_choose_dir) {
            // Toggles the popup; slide-out hides it when the animation ends.
            if (folderPopup.getVisibility() == View.VISIBLE) {
                folderPopup.startAnimation(slideOutAnim);
            } else {
                folderPopup.setVisibility(View.VISIBLE);
                folderPopup.startAnimation(slideInAnim);
            }
        } else if (v.getId() == R.id.folder_list_back) {
            if (folderPopup.getVisibility() == View.VISIBLE) {
                folderPopup.startAnimation(slideOutAnim);
            }
        } else if (v.getId() == R.id.tv_send_image) {
            // 点击发送按钮
            if (adapter != null && adapter.getSelectedMedia() != null && adapter.getSelectedMedia().size() > 0) {
                finishWithSelection();
            } else {
                // An empty selection shows the minimum-count prompt instead.
                ToastUtil.showToast(ImagePickerActivity.this, getString(R.string.image_select_at_least_prompt, minCount));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only the first selected item picks the route. For a video with a 3 s minimum, a duration of
     * 2500 ms shows a toast and 5000 ms opens the editor. For images with minCount 2, a single
     * pick shows the prompt and two picks finish.
     */
    private void finishWithSelection() {
        LocalMedia media = adapter.getSelectedMedia().get(0);
        if (media.getMimeType() == 1) {
            // 当选中的是视频是判断长度
            if (media.getDuration() < minVideoDuration * 1000) {
                Toast.makeText(this, getString(R.string.select_video_two_short, minVideoDuration), Toast.LENGTH_SHORT).show();
            } else {
                // 满足最短时长需求，就跳转到剪辑界面
                Intent intent = new Intent(ImagePickerActivity.this, BFVideoEditerActivity.class);
                // 剪辑界面参数
                intent.putExtra("editor_vieo_path", media.getPath()); // 视频路径
                intent.putExtra("editor_video_min_duration", minVideoDuration * 1000); // 视频最短时长
                intent.putExtra("editor_video_max_duration", maxVideoDuration * 1000); // 视频最长时长
                // The trimmed video comes back under request code 103.
                startActivityForResult(intent, 103);
            }
        } else if (adapter.getSelectedMedia().size() >= minCount) {
            // finish
            Intent resultIntent = new Intent();
            // Image picks go back with the raw-image flag.
            resultIntent.putExtra("select_image_paths", (ArrayList<LocalMedia>) adapter.getSelectedMedia());
            resultIntent.putExtra("use_raw_image", useRawImage);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            ToastUtil.showToast(ImagePickerActivity.this, getString(R.string.image_select_at_least_prompt, minCount));
        }
    }

    /**
     * Picks which preview route openPreviewOf takes.
     */
    enum ClickAction {
        CLICK_IMAGE,
        CLICK_PREVIEW,
        CLICK_VIDEO
    }
    /**
     * The lifecycle overrides from here on only wrap the super calls with instrumentation tracing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
