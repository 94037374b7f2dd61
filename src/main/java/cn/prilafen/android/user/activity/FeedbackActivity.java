/*
 * Collects a feedback message, a category, a contact number and photos from a picker capped at
 * five, checks them, and sends them through NetClient. Setup runs through the base class hooks:
 * getIntentData seeds selectedMedia from an optional path extra, initContentView binds the views,
 * and initData builds the photo adapter and loads the category list. initData uses the views and
 * the list made by the other two, so the base class must call them first. Photo results from the
 * picker, the preview or a new intent each replace the grid's list. On submit, a worker thread
 * builds the request and reads image bytes, then posts it to FeedbackHandler, which sends it and
 * shows a success dialog or an error toast.
 */
package cn.prilafen.android.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.data.DataFetch;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.adapter.FeedbackPhotoWithDelAdapter;
import cn.prilafen.android.user.adapter.FeedbackTypeAdapter;
import cn.prilafen.android.user.res.R2;
import cn.prilafen.android.user.config.FeedbackFetcher;
import cn.prilafen.android.user.model.FeedbackImageInput;
import cn.prilafen.android.user.model.FeedbackInput;
import cn.prilafen.android.user.model.FeedbackListOutput;
import cn.prilafen.android.user.url.TnpApi;
import cn.prilafen.android.user.util.AddressFormatter;
import cn.prilafen.android.user.view.FeedbackLinearLayout;

import com.prilafen.app.photoselect_library.activity.ImagePagePreviewActivity;
import com.prilafen.app.photoselect_library.activity.ImagePickerActivity;
import com.prilafen.app.photoselect_library.view.ConfirmDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 *
 */
@NBSInstrumented
public class FeedbackActivity extends CommonBaseActivity implements FeedbackPhotoWithDelAdapter.OnPhotoActionListener, FeedbackLinearLayout.OnItemClickListener {
    private EditText contentEdit;
    private FeedbackLinearLayout picturesLayout;
    private FeedbackLinearLayout typeLayout;
    private EditText contactEdit;
    private Button submitButton;

    /**
     * Same object as this activity, kept so anonymous listeners can pass it as a Context.
     */
    private Context context;
    private FeedbackPhotoWithDelAdapter photoAdapter;
    private FeedbackTypeAdapter typeAdapter;
    /**
     * Current photo selection, shared with the adapter, passed to the picker and preview as a
     * serializable extra, and read by the worker thread in submitFeedback; results replace the
     * reference rather than only changing its contents.
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Category id sent with the feedback, kept as a string; loadFeedbackTypes sets a fixed default
     * and onItemClick overwrites it with the tapped category's id.
     */
    private String cateId;
    /**
     * Contact text exactly as held in the field, spaces included; onClick strips spaces only for
     * its checks, so the submitted value keeps them.
     */
    private String contact;
    private ConfirmDialog photoDialog;
    /**
     * Only marks a Message as the unsupported-image signal; processMessage compares msg.what
     * against it.
     */
    private final int errorCode = 403;//上传图片只支持PNG，JPG，JPEG，BMP


    @Override
    protected int getContentLayout() {
        return R2.Layout.user_activity_user_feedback;
    }

    @Override
    protected int getTitleResId() {
        return R2.StringRes2.user_feedback;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }


    @Override
    protected void initContentView() {
        super.initContentView();

        this.context = this;

        contentEdit = (EditText) findViewById(R2.Id.et_msg);
        picturesLayout = (FeedbackLinearLayout) findViewById(R2.Id.gv_pictures);
        // The photo grid lays out five items per row.
        picturesLayout.setColumn(5);

        typeLayout = (FeedbackLinearLayout) findViewById(R2.Id.feedback_type);
        typeLayout.setColumn(3);
        // Category buttons sit three per row, with a 5 dp gap converted to pixels for the screen
        // density.
        typeLayout.setDividerWidth(DensityUtils.dpToPx(context,5));

        contactEdit = (EditText) findViewById(R2.Id.et_contract);
        submitButton = (Button) findViewById(R2.Id.btn_submit);

        submitButton.setOnClickListener(this);

        // Copies the field into contact on every change, programmatic setText included, so onClick
        // and the worker thread read the latest text without going back to the view.
        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置contact
                String contactTemp = contactEdit.getText().toString();
                contact = contactTemp;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     * Runs when this activity is reused with a new intent: any earlier photos are dropped and the
     * selection is rebuilt from that intent's single path extra. It calls photoAdapter, so
     * initData must already have run.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        } else {
            selectedMedia.clear();
        }
        // An absent or empty path leaves the selection empty.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("select_image_paths"))) {
            LocalMedia localMedia = new LocalMedia();

            localMedia.setPath(intent.getStringExtra("select_image_paths"));
            selectedMedia.add(localMedia);
        }
        photoAdapter.setPhotos(selectedMedia);
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Starts the selection with at most one photo. Here the path extra is read as a string, while
     * the picker and preview return the same key as a serialized list.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        selectedMedia = new ArrayList<>();
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("select_image_paths"))) {
            LocalMedia localMedia = new LocalMedia();

            localMedia.setPath(getIntent().getStringExtra("select_image_paths"));
            selectedMedia.add(localMedia);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter reports add and tap events back through onAddPhotoClick and onPhotoClick.
        photoAdapter = new FeedbackPhotoWithDelAdapter(this);
        photoAdapter.setPhotos(selectedMedia);
        photoAdapter.setOnPhotoActionListener(this);

        picturesLayout.setAdapter(photoAdapter);

        loadFeedbackTypes();

        contentEdit.setFilters(AddressFormatter.filters());

        // Prefills the contact field when a login phone exists, showing it through
        // AddressFormatter.format.
        if (!TextUtils.isEmpty(LoginFacade.getLoginPhone())) {
            contactEdit.setText(AddressFormatter.format(LoginFacade.getLoginPhone()));
            // setText has already fired the watcher, which stored the formatted text; this line
            // then replaces contact with the unformatted phone.
            contact = LoginFacade.getLoginPhone();
        }

    }

    /**
     * The default category is set before the fetch so that a submit made before the list arrives,
     * or after a failed load, still carries an id.
     */
    private void loadFeedbackTypes() {
        //初始默认的反馈类型
        cateId = "4";
        typeAdapter = new FeedbackTypeAdapter(this);
        new FeedbackFetcher(this).fetch(new DataFetch.Callback<FeedbackListOutput>() {
            @Override
            public void onLoaded(FeedbackListOutput result) {
                // A null result or a finishing activity leaves the type list unbound and taps
                // disabled.
                if (result != null && !FeedbackActivity.this.isFinishing()) {
                    typeAdapter.setCates(result.cates);
                    typeLayout.setAdapter(typeAdapter);
                    // Highlighting position 0 leaves cateId at the default; only onItemClick reads
                    // an id from the list.
                    typeAdapter.setSelectedPosition(0);
                    // The listener is attached only after the adapter is bound, so a tap always
                    // finds categories to read.
                    typeLayout.setOnItemClickListener(FeedbackActivity.this);
                }
            }
        }, DataFetch.Source.LOCAL_NETWORK);
    }


    /**
     * Opens the picker with request code 95, which onActivityResult matches, at most five images
     * in four columns, and the current selection under the same key the result is read back from.
     */
    private void openImagePicker() {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        Bundle bundle = new Bundle();
        //设置可选图片数量
        bundle.putInt("image_picker_picture_count", 5);
        //设置图片显示所在列数。
        bundle.putInt("image_picker_picture_column", 4);
        //是否显示原图选项
        bundle.putBoolean("use_raw_image_visible", false);
        //设置底部按钮的名字
        bundle.putString("image_picker_but_name", "完成");
        bundle.putBoolean("communicate_enable", true);

        bundle.putSerializable("select_image_paths", selectedMedia);
        intent.putExtras(bundle);
        startActivityForResult(intent, 95);

    }

    /**
     * Opens the pager with request code 100, passing the selection as both the full and the
     * selected set, with its size as the count.
     */
    private void openImagePreview() {
        //点击大图。
        Intent intent = new Intent(FeedbackActivity.this, ImagePagePreviewActivity.class);
        intent.putExtra("key_all_image_paths", selectedMedia);
        intent.putExtra("select_image_paths", selectedMedia);
        intent.putExtra("image_picker_picture_count", selectedMedia.size());
        startActivityForResult(intent, 100);

    }

    /**
     * Checks run in order and the first failure shows a toast: contact present, contact a mobile
     * or landline number once spaces are removed, message not blank, message at least three
     * characters. Only when all pass is the feedback sent.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R2.Id.btn_submit) {
            String content = contentEdit.getText().toString();
            //去掉电话空格
            String phoneTemp = contact == null ? "" : contact.replaceAll(" ","");

            if (TextUtils.isEmpty(phoneTemp)) {
                ToastUtils.showToast(context, getString(R2.StringRes2.user_feedback_contact_warn));
                // Early returns skip the final exit call, so each one ends the click trace itself.
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else if (!DensityUtils.isMobileNumber(phoneTemp) && !DensityUtils.isLandlineNumber(phoneTemp)) {
                ToastUtils.showToast(context, R2.StringRes2.user_phone_number_error_warning);
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.toString().trim())) {
                ToastUtils.showToast(context, getString(R2.StringRes2.user_feedback_info_warn));
            } else if (content.length() < 3) {
                ToastUtils.showToast(context, getString(R2.StringRes2.user_feed_content_number_error));
            } else {
                submitFeedback();
                // The button stays disabled for five seconds to block repeat taps; the timer
                // re-enables it whether or not the request has finished.
                disableViewFor(submitButton, 5 * 1000);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            //图库选择返回结果
            case 95:
                if (resultCode == RESULT_OK && intent != null) {
                    // The old list, which the adapter also holds, is emptied before the reference
                    // is replaced by the picker's returned list.
                    selectedMedia.clear();
                    selectedMedia = (ArrayList<LocalMedia>) intent.getSerializableExtra("select_image_paths");
                    photoAdapter.setPhotos(selectedMedia);
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            //大图预览返回结果。
            case 100:
                if (resultCode == RESULT_OK && intent != null) {
                    // The preview returns the selection left after deletions, which replaces the
                    // current one.
                    selectedMedia = (ArrayList<LocalMedia>) intent.getSerializableExtra("select_image_paths");
                    photoAdapter.setPhotos(selectedMedia);
                    photoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Shows progress, then reads images on a worker thread so file reading stays off the main
     * thread. Both outcomes reach the screen as handler messages: a FeedbackInput in obj when
     * ready, or errorCode in what for an unsupported file.
     */
    private void submitFeedback() {
        showProgressDialog();
        /**
         * 图片读取在子线程中进行。
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedbackInput feedbackInput = new FeedbackInput();
                feedbackInput.contact = contact;
                feedbackInput.cateId = cateId;
                // The message text is read again here rather than taken from the checks in
                // onClick.
                feedbackInput.content = contentEdit.getText().toString();
                if (selectedMedia != null && !selectedMedia.isEmpty()) {
                    List<FeedbackImageInput> imageInputs = new ArrayList<>();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        FeedbackImageInput f = new FeedbackImageInput();
                        String fileType = AddressFormatter.getFileExtension(selectedMedia.get(i).getPath());
                        // No extension counts as unsupported; it also has to be caught here
                        // because a switch on a null String throws NullPointerException.
                        if (fileType == null) {
                            //上传的图片不是规定的格式
                            Message msg = handler.obtainMessage();
                            msg.what = errorCode;
                            handler.sendMessage(msg);
                            return;
                        }
                        // Extension maps to imageFormat: png gives 1, jpg or jpeg 2, bmp 3. One
                        // unsupported file stops the whole submission, so no images are sent.
                        switch (fileType) {
                            case "png":
                                f.imageFormat = 1;
                                break;

                            case "jpg":
                            case "jpeg":
                                f.imageFormat = 2;
                                break;
                            case "bmp":
                                f.imageFormat = 3;
                                break;
                            default:
                                //上传的图片不是规定的格式，只支持PNG，JPG，JPEG，BMP
                                Message msg = handler.obtainMessage();
                                msg.what = errorCode;
                                handler.sendMessage(msg);
                                return;
                        }
                        // Bytes are read only after the format is accepted, so rejected files are
                        // never opened.
                        f.imageData = AddressFormatter.readBytes(selectedMedia.get(i).getPath());
                        imageInputs.add(f);
                    }
                    feedbackInput.images = imageInputs;
                }
                // what stays 0 here; the handler tells this message apart from the error one by
                // the type of obj.
                Message msg = handler.obtainMessage();
                msg.obj = feedbackInput;
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Highlights the tapped category and stores its numeric id as a string for the next submit.
     */
    @Override
    public void onItemClick(View view, View layout, int position) {
        typeAdapter.setSelectedPosition(position);
        cateId = String.valueOf(typeAdapter.getCateAt(position).cateId);
    }

    @Override
    public void onAddPhotoClick() {
        // Storage read permission is requested first; the picker opens only once it is granted,
        // otherwise a denial toast is shown.
        PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionRequest(boolean success, String permission) {
                        super.onPermissionRequest(success, permission);
                        if (!success) {
                            ToastUtils.showToast(FeedbackActivity.this, getString(R2.StringRes2.user_permission_denial));
                        } else {
                            openImagePicker();
                        }
                    }
                });
    }

    /**
     * The position is not used; the preview always opens on the whole selection.
     */
    @Override
    public void onPhotoClick(int position) {
        openImagePreview();
    }

    /**
     * Confirming closes the feedback screen; cancelling only closes the dialog and leaves the form
     * as it is.
     */
    private void showSubmitSuccess() {

        photoDialog = ConfirmDialog.create(FeedbackActivity.this, getString(R2.StringRes2.user_feedback_ok_title),
                getString(R2.StringRes2.user_feedback_ok),
                getString(R2.StringRes2.user_known),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        photoDialog.dismiss();
                        FeedbackActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                        photoDialog.dismiss();
                    }
                }, false);
        photoDialog.show();
    }

    /**
     * The re-enable runs as a Runnable posted on the view itself after the given delay.
     */
    private void disableViewFor(final View view, long delayMillis) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, delayMillis);
    }

    /**
     * Created with the activity, so it exists before any worker thread posts to it.
     */
    private FeedbackHandler handler = new FeedbackHandler(this);

    private class FeedbackHandler extends SafeHandler {

        @Override
        public void handle(Object o, Message message) {
            // SafeHandler passes the object it was built with back as o, which is cast to the
            // activity.
            processMessage((FeedbackActivity) o, message);
        }

        public FeedbackHandler(FeedbackActivity activity) {
            super(activity);
        }

        /**
         * A FeedbackInput is sent to the server; any other message is handled only when what
         * equals errorCode. Both network callbacks dismiss the progress dialog before showing
         * their result.
         */
        public void processMessage(FeedbackActivity activity, Message msg) {
            if (msg == null || activity == null) {
                return;
            }
            if (msg.obj instanceof FeedbackInput) {
                FeedbackInput input = (FeedbackInput) msg.obj;

                NetClient.request(activity, TnpApi.questionContentLayoutApi, input, new NetCallback<Object>() {
                    @Override
                    public void onSuccess(Object object, boolean ret) {
                        dismissProgressDialog();
                        showSubmitSuccess();
                    }

                    @Override
                    public void onError(NetError error) {
                        dismissProgressDialog();
                        ToastUtils.showToast(context, error.getMessage());
                    }
                });
            } else {
                // Messages with neither a FeedbackInput nor errorCode are ignored.
                if (errorCode == msg.what) {
                    dismissProgressDialog();
                    ToastUtils.showToast(activity, R2.StringRes2.user_only_image_format);
                }
            }
        }
    }

    /**************************NBS埋点代码****************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base class's creation
        // work falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override below wraps its super call in begin and end tracing markers;
        // onStart and onStop also report the activity's start and stop by class name.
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

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
/**************************NBS埋点代码****************************/
}
