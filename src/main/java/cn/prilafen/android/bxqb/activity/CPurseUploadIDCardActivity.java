/*
 * Collects photos of the front and back of an ID card, either from a camera route or from the
 * system image picker, then compresses both to Base64 and uploads them. currentSide records which
 * slot the next image fills. frontImagePath and backImagePath hold either an absolute file path
 * (camera route) or a content URI string (picker). The upload button is enabled only when both
 * paths are non-blank. After a successful upload, the returned file number opens the next screen.
 * The paths and side survive activity recreation through the saved instance state.
 */
package cn.prilafen.android.bxqb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.dialog.TakePicDialog;
import cn.prilafen.android.bxqb.global.WhiteTitleView;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.IdCardUploadInput;
import cn.prilafen.android.bxqb.netRequest.response.UploadOutput;
import cn.prilafen.android.bxqb.util.BitmapUtils;
import cn.prilafen.android.bxqb.util.PermissionUtils;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.lib.base.beans.TakePicParam;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.utils.StorageUtils;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.view.TitleView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;

/**
 * 更新身份证信息
 */
@NBSInstrumented
public class CPurseUploadIDCardActivity extends CPurseBaseActivity implements PermissionUtils.PermissionCallback {
    /**
     * The upload and restore code tells the two path forms apart by checking for "content:",
     * decoding through the content resolver for URIs and from disk otherwise.
     */
    public String frontImagePath;
    public String backImagePath;
    private final int initialSide = 0;
    /**
     * 1 means front and any other value means back, as the save and display branches test only for
     * 1. Click handlers set it to 1 or 2, and it is saved under the "type" key.
     */
    private int currentSide = 1;

    private ImageView frontImageView;
    private ImageView backImageView;
    private View uploadButton;

    @Override
    protected int getContentLayout() {
        return AppResources.layout.cp_activity_upload_id_card;
    }

    @Override
    protected int getTitleResId() {
        return AppResources.string.cp_title_upload_id_card;
    }

    @Override
    protected TitleView getTitleView() {
        return new WhiteTitleView(this);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        frontImageView = (ImageView) findViewById(AppResources.id.iv_id_card_front);
        backImageView = (ImageView) findViewById(AppResources.id.iv_id_card_back);
        uploadButton = findViewById(AppResources.id.btn_upload);
        // Starts disabled, and each place that records an image recomputes this state from both
        // paths.
        uploadButton.setEnabled(false);

        // onClick also branches on the tv_take_pic and tv_take_from_album ids, besides these three
        // views.
        setOnClickListener(frontImageView, backImageView, uploadButton);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == AppResources.id.iv_id_card_front) {
            // The side is fixed before the dialog opens, so the camera or picker result that
            // arrives later is stored in the matching slot.
            currentSide = 1;
            showTakePicDialog();

        } else if (id == AppResources.id.iv_id_card_back) {
            currentSide = 2;
            showTakePicDialog();

        } else if (id == AppResources.id.btn_upload) { //上传身份证信息
            // This runs only while the button is enabled, that is, when both paths are non-blank.
            // Decoding happens on the UI thread, and only scaling and Base64 encoding move to the
            // background task.
            Bitmap frontBitmap = null;
            if (frontImagePath.contains("content:")) {
                frontBitmap = loadBitmapFromUri(Uri.parse(frontImagePath));
            } else {
                frontBitmap = NBSBitmapFactoryInstrumentation.decodeFile(frontImagePath);
            }
            Bitmap backBitmap = null;
            if (backImagePath.contains("content:")) {
                backBitmap = loadBitmapFromUri(Uri.parse(backImagePath));
            } else {
                backBitmap = NBSBitmapFactoryInstrumentation.decodeFile(backImagePath);
            }
            // Argument order matters: index 0 becomes the front value and index 1 the back value
            // in uploadIdCards.
            new CompressBitmapsTask().execute(frontBitmap, backBitmap);

        } else if (id == AppResources.id.tv_take_pic) {
            // The camera route needs camera permission first. onGranted then chains a storage
            // permission request before opening the camera.
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, this);

        } else if (id == AppResources.id.tv_take_from_album) {
            // The picker path only needs storage permission, and onGranted opens the chooser once
            // it is granted.
            PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, this);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showTakePicDialog() {
        TakePicDialog.show(getSupportFragmentManager(), this);
    }

    private Bitmap copyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // An identity matrix keeps the source size and orientation. Null input returns null
        // without touching the bitmap API.
        Matrix matrix = new Matrix();
        matrix.reset();
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onGranted(String permission) {
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // When external storage is not mounted nothing is launched and no message is
                // shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Request code 0 is the only code onActivityResult acts on.
                    startActivityForResult(intent, 0);
                }
                break;
            case Manifest.permission.CAMERA:
                // The camera branch chains this second request with its own callback, so the
                // picture route opens only after both permissions are granted.
                PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted(String permission) {
                            TakePicParam param = new TakePicParam();
                            // The size limits and the current side go into the route as JSON in
                            // its parameters query value.
                            param.maxSize = 200;
                            param.maxRes = 1280;
                            param.type = currentSide;

                            String url = String.format("%s?parameters=%s", "prilafen://hybrid/action/common/takePic",
                                JsonUtils.toJson(param));
                            UrlRouter.open(CPurseUploadIDCardActivity.this, url, new PageResultCallback() {
                                @Override
                                public void onPageComplete(Object result) {
                                    // The page result must be a Bitmap for this cast. A null
                                    // result is dropped in saveCroppedBitmap.
                                    saveCroppedBitmap((Bitmap) result);
                                }

                                /**
                                 * 保存裁剪之后的图片
                                 */
                                public void saveCroppedBitmap(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        Bitmap b = copyBitmap(bitmap);
                                        // Saving runs off the UI thread. The copy, not the route's
                                        // bitmap, is what saveBitmap later recycles.
                                        new SaveBitmapTask().execute(b);
                                    }
                                }
                            });
                        }
                    });
                break;
        }
    }

    /**
     * 保存bitmap的异步类
     */
    @SuppressLint("StaticFieldLeak")
    private class SaveBitmapTask extends AsyncTask<Bitmap, Object, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This progress dialog stays up until onImageSaved dismisses it on the UI thread.
            showProgressDialog();
        }

        @Override
        protected File doInBackground(Bitmap... params) {
            return saveBitmap(params);
        }

        @Override
        protected void onPostExecute(File result) {
            onImageSaved(result);
        }

        protected File saveBitmap(Bitmap... params) {
            File jpgFile = null;

            if (params != null && params.length > 0) {
                // 保存正面保存默认命名为CpIdFront.jpg
                String fileName = currentSide == 1 ? "CpIdFront.jpg" : "CpIdBack.jpg";
                jpgFile = ImageSaver.saveToFile(params[0], getImageDir(),
                    fileName);
                // The bitmap is recycled right after writing, so it must not be used after this
                // task starts.
                params[0].recycle();
            }
            return jpgFile;
        }

        protected void onImageSaved(File jpgFile) {
            super.onPostExecute(jpgFile);

            dismissProgressDialog();
            // When saving fails the dialog still closes, but the paths and previews stay
            // unchanged.
            if (jpgFile != null) {
                // Because the same file name is reused for each side, Glide caching is turned off
                // so a recapture is not shown from a stale cache.
                RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
                if (currentSide == 1) { // 正面
                    Glide.with(CPurseUploadIDCardActivity.this).load(jpgFile).apply(options).into(frontImageView);

                    frontImagePath = jpgFile.getAbsolutePath();
                } else {
                    Glide.with(CPurseUploadIDCardActivity.this).load(jpgFile).apply(options).into(backImageView);

                    backImagePath = jpgFile.getAbsolutePath();

                }

                // For example, after a front capture with no back yet, backImagePath is null,
                // isBlank is true and the button stays disabled.
                uploadButton.setEnabled(!(StringUtils.isBlank(frontImagePath) || StringUtils.isBlank(backImagePath)));
            }
        }
    }

    public String getImageDir() {
        return StorageUtils.getImageDirPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty data are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                if (currentSide == 1) {// 正面
                    Glide.with(CPurseUploadIDCardActivity.this).load(selectedImage).into(frontImageView);

                    // Storing the URI string, which contains "content:", makes the upload branch
                    // decode it through the content resolver.
                    frontImagePath = selectedImage.toString();

                } else {// 背面
                    Glide.with(CPurseUploadIDCardActivity.this).load(selectedImage).into(backImageView);
                    backImagePath = selectedImage.toString();
                }

                uploadButton.setEnabled(!(StringUtils.isBlank(frontImagePath) || StringUtils.isBlank(backImagePath)));
            }
        }
    }

    /**
     * Any failure, such as an unreadable URI, is logged and returns null.
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 压缩图片获取其bytes数组
     */
    @SuppressLint("StaticFieldLeak")
    private class CompressBitmapsTask extends AsyncTask<Bitmap, Object, String[]> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String[] doInBackground(Bitmap... params) {
            return compressBitmaps(params);
        }

        @Override
        protected void onPostExecute(String[] result) {
            onBitmapsCompressed(result);
        }

        /**
         * The output array matches the input length. If any scaled bitmap is null the whole result
         * becomes null, so with two inputs and a failing second one the caller gets null. The
         * input and scaled bitmaps are recycled after each is encoded.
         */
        protected String[] compressBitmaps(Bitmap... params) {
            //用于存储经过压缩的bitmapBytes
            String[] results = new String[params.length];

            for (int i = 0; i < params.length; i++) {
                Bitmap compressBitmap = BitmapUtils.scaleToSize(params[i], 300F);
                if (compressBitmap == null) {
                    results = null;
                    break;
                }
                results[i] = BitmapUtils.toBase64(compressBitmap);
                params[i].recycle();
                compressBitmap.recycle();
            }

            return results;
        }

        protected void onBitmapsCompressed(String[] results) {
            // Fewer than two strings also counts as failure. On success the dialog stays open, and
            // the network callback's onComplete closes it.
            if (results == null || results.length < 2) {
                // 图片压缩失败
                ToastUtils.showResource(AppResources.string.cp_compress_fail);
                dismissProgressDialog();
            } else {
                uploadIdCards(results);
            }
        }
    }

    private void uploadIdCards(String[] results) {
        IdCardUploadInput input = new IdCardUploadInput();
        // Index 0 and 1 follow the order of the two bitmaps passed to CompressBitmapsTask.execute.
        input.idCardFrontValue = results[0];
        input.idCardBackValue = results[1];

        NetClient.request(CPurseUploadIDCardActivity.this, CpApiConfig.UPLOAD_IDENTITY,
            input, new CpNetCallBack<UploadOutput>() {
                @Override
                protected void onSuccess(UploadOutput govOutPut) {
                    final UploadOutput output = govOutPut;
                    onUploadSuccess(output);
                }

                protected void onUploadSuccess(final UploadOutput output) {
                    // 跳转到开通页面
                    CPurseOpenActivity.startToOpen(CPurseUploadIDCardActivity.this, output.fileNo);
                    finish();
                }

                @Override
                protected void onComplete(boolean success) { // 请求结束后（不论成功还是失败）关闭进度框
                    // onComplete runs on both success and failure, so it is the single place that
                    // closes the dialog after an upload.
                    dismissProgressDialog();
                }
            });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("idCardFrontImage", this.frontImagePath);
        outState.putString("idCardBackImage", this.backImagePath);
        // The side is saved too, so a picker or camera result that arrives after recreation still
        // fills the right slot.
        outState.putInt("type", this.currentSide);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            frontImagePath = savedInstanceState.getString("idCardFrontImage");
            backImagePath = savedInstanceState.getString("idCardBackImage");
            // getInt gives 0 when the key is absent, and 0 is then treated as the back side.
            currentSide = savedInstanceState.getInt("type");

            // The view null checks guard against restore running before initContentView has bound
            // the views. The previews reload from a URI or a file path to match how each path was
            // stored.
            if (frontImagePath != null && frontImageView != null) {
                if (frontImagePath.contains("content:")) {
                    Uri selectedImage = Uri.parse(frontImagePath);
                    Glide.with(CPurseUploadIDCardActivity.this).load(selectedImage).into(frontImageView);
                } else {
                    Glide.with(CPurseUploadIDCardActivity.this).load(frontImagePath).into(frontImageView);
                }
            }
            if (backImagePath != null && backImageView != null) {
                if (backImagePath.contains("content:")) {
                    Uri selectedImage = Uri.parse(backImagePath);
                    Glide.with(CPurseUploadIDCardActivity.this).load(selectedImage).into(backImageView);
                } else {
                    Glide.with(CPurseUploadIDCardActivity.this).load(backImagePath).into(backImageView);
                }
            }
            if (uploadButton != null) {
                // Recomputes the button state from the restored paths, since the button starts
                // disabled in initContentView.
                uploadButton.setEnabled(!(StringUtils.isBlank(frontImagePath) || StringUtils.isBlank(backImagePath)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, and the create-end mark follows it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before the base class handles it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        // Records the stop with the monitor before the base class stops the activity.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onStart() {
        // Start is recorded before super.onStart, and the end mark follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end marks bracket super.onResume so the agent can time the resume phase.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        // The restart phase is bracketed the same way as resume.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
