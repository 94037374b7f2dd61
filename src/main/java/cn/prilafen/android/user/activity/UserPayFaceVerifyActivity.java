/*
 * Runs a face liveness check and then routes the user onward. A tap on the scan button checks
 * camera permission and camera availability, then opens the hybrid face-scan page through
 * UrlRouter. That page returns its result to faceScanCallback, which posts the delta and image to
 * the living-check API. On success, resetPhone and resetPhoneType pick the next page; outside
 * reset mode the user goes on to set a pay password. The scanning flag keeps repeated taps from
 * opening a second scan page until onResume clears it.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.cert.FaceScanCallback;
import cn.prilafen.android.lib.base.cert.model.FaceScanOutput;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.resource.R;
import cn.prilafen.android.user.model.FacePayVerifyOutput;
import cn.prilafen.android.user.model.request.FacePayVerifyInput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.DialogHelper;
import cn.prilafen.android.user.util.FeatureSwitchUtil;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.view.VertifyTypeDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class UserPayFaceVerifyActivity extends CommonBaseActivity {
    private Button checkFaceButton;
    private DialogHelper dialogHelper;
    /**
     * Set just before the scan page opens and cleared in onResume; showRetryDialog calls
     * openFaceScanPage directly and does not check this flag.
     */
    private boolean scanning;
    /**
     * Created once in initData and passed to UrlRouter on every scan; a null output shows an error
     * toast and makes no server call.
     */
    private FaceScanCallback faceScanCallback;

    private TextView tipsText;
    private TextView otherTypeText;
    /**
     * Read from the PHONE_NUMBER extra and sent as phoneNum in the verify request. It is also
     * forwarded to each reset-mode page and stays null when the extra is absent.
     */
    private String phoneNumber;
    private boolean resetPhone;
    /**
     * Only read when resetPhone is true. After a successful check, values other than 1, 2 and 4
     * start no page and leave the user here.
     */
    private int resetPhoneType;

    /**
     * Created on the first tap of the other-type link and reused on later taps.
     */
    private VertifyTypeDialog verifyTypeDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_pay_face_verify;
    }

    @Override
    protected int getTitleResId() {
        // Reset mode titles the page for resetting the phone number; otherwise it is titled for
        // finding a password.
        return resetPhone ? R.string.user_reset_phone_num : R.string.user_find_password;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        checkFaceButton = (Button) findViewById(R.id.btn_check_face);
        tipsText = (TextView) findViewById(R.id.tv_user_face_vertify_tips);
        otherTypeText = (TextView) findViewById(R.id.tv_select_other_type);
        otherTypeText.setOnClickListener(this);
        if (resetPhone) {
            tipsText.setText(R.string.user_face_verify_for_phone_pass);
        }
        // The other-type link shows only in reset mode with the feature switch on; otherwise it is
        // GONE, so it takes no layout space.
        if (resetPhone && FeatureSwitchUtil.isOtherVerifyTypeEnabled()) {
            otherTypeText.setVisibility(View.VISIBLE);
        } else {
            otherTypeText.setVisibility(View.GONE);
        }
        setOnClickListener(checkFaceButton);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Without an intent the fields keep their defaults: null phone number, reset mode off and
        // type 0.
        if (intent != null) {
            phoneNumber = intent.getStringExtra("PHONE_NUMBER");
            resetPhone = getIntent().getBooleanExtra("reset_phone", false);
            resetPhoneType = getIntent().getIntExtra("reset_phont_type", 0);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        dialogHelper = new DialogHelper(this);
        faceScanCallback = new FaceScanCallback() {
            @Override
            public void onScanCallback(FaceScanOutput faceScanOutput) {
                if (faceScanOutput != null) {
                    verifyFace(faceScanOutput);
                } else {
                    ToastUtils.show(UserPayFaceVerifyActivity.this, getString(R.string.user_face_data_error));
                }
            }
        };
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Coming back to this page, for example when the scan page closes, re-enables the scan
        // button.
        scanning = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Scan button and other-type link are handled here; any other view falls through to the
        // base class.
        if (viewId == R.id.btn_check_face) {
            checkPermissionThenScan();
        } else if (viewId == R.id.tv_select_other_type) {
            showVerifyTypeDialog();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showVerifyTypeDialog() {
        if (verifyTypeDialog == null) {
            verifyTypeDialog = new VertifyTypeDialog(mActivity);
        }
        verifyTypeDialog.show();
    }

    /**
     * Builds the request from the scan output and the stored phone number, and shows a progress
     * dialog that both callbacks dismiss.
     */
    private void verifyFace(FaceScanOutput faceScanOutput) {
        FacePayVerifyInput facePayVerifyInput = new FacePayVerifyInput();
        facePayVerifyInput.delta = faceScanOutput.delta;
        facePayVerifyInput.faceImg = faceScanOutput.imgString;
        facePayVerifyInput.type = 2;
        facePayVerifyInput.bizCode = 1;
        facePayVerifyInput.phoneNum = phoneNumber;

        showProgressDialog();

        NetClient.request(this, MemberApi.checkLivingApi, facePayVerifyInput, new NetCallback<FacePayVerifyOutput>() {
            @Override
            public void onSuccess(FacePayVerifyOutput o, boolean isFromCache) {
                handleVerifyResult(o, isFromCache);
            }

            public void handleVerifyResult(FacePayVerifyOutput response, boolean isFromCache) {
                dismissProgressDialog();
                // Example: resetPhone true with resetPhoneType 2 opens the bank card list and
                // finishes this page; type 4 opens reset-phone but leaves this page on the stack.
                if (resetPhone) {
                    if (resetPhoneType == 1) {
                        gotoModifyPayPassword(resetPhoneType);
                    } else if (resetPhoneType == 2) {
                        gotoBankCardVerifyList(resetPhoneType);
                    } else if (resetPhoneType == 4) {
                        gotoResetPhone(resetPhoneType);
                    }
                } else {
                    onVerifySuccess();
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                if (error.getErrorCode() == 93060003) {
                    // 验证不通过，弹窗提示
                    showRetryDialog();
                } else {
                    // Any other error shows the server message as a toast and keeps the user on
                    // this page.
                    ToastUtils.show(UserPayFaceVerifyActivity.this, error.getErrorMessage());
                }
            }
        });
    }

    private void gotoModifyPayPassword(int resetPhoneType) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ModifyPayPasswordActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("reset_phone", true);
        intent.putExtra("reset_phont_type", resetPhoneType);
        startActivity(intent);
        finish();
    }

    private void gotoBankCardVerifyList(int resetPhoneType) {
        Intent intent = new Intent();
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("reset_phone", true);
        intent.putExtra("reset_phont_type", resetPhoneType);
        intent.setClass(mActivity, BankCardVerifyListActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoResetPhone(int resetPhoneType) {
        Intent intent = new Intent(mActivity, ResetPhoneNumberActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("reset_phone", true);
        intent.putExtra("reset_phont_type", resetPhoneType);
        startActivity(intent);
    }

    private void checkPermissionThenScan() {
        // Runtime permission requests exist from API 23; below that the camera permission is
        // granted at install, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            requestCameraPermission();
        } else {
            startFaceScan();
        }
    }

    private void requestCameraPermission() {
        // Both callback overloads act alike: a grant starts the scan, and a denial shows the
        // camera permission dialog.
        PermissionUtils.requestPermission(this, "android.permission.CAMERA", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionRequest(boolean granted, String parameter) {
                super.onPermissionRequest(granted, parameter);
                if (granted) {
                    startFaceScan();
                } else {
                    showPermissionDialog();
                }
            }

            @Override
            public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults) {
                super.onPermissionRequest(granted, permissions, grantResults);
                if (granted) {
                    startFaceScan();
                } else {
                    showPermissionDialog();
                }
            }
        });
    }

    private void startFaceScan() {
        if (!scanning) {
            // Even with permission granted, an unavailable camera routes to the permission dialog.
            // Because scanning is not yet set at that point, a later tap can try again.
            if (!DensityUtils.isCameraAvailable()) {
                showPermissionDialog();
                return;
            }
            scanning = true;
            openFaceScanPage();
        }
    }

    private void showPermissionDialog() {
        dialogHelper.showCameraPermissionDialog();
    }

    private void openFaceScanPage() {
        // The boolean is formatted into the route's JSON, giving
        // parameters={"needCompareResult":false}.
        String location = String.format("prilafen://hybrid/action/cert/faceScan?parameters={\"needCompareResult\":%s}", false);
        UrlRouter.open(UserPayFaceVerifyActivity.this, location, faceScanCallback);
    }

    private void onVerifySuccess() {
        ToastUtils.show(this, getString(R.string.user_face_verify_success));
        Intent intent = new Intent();
        intent.putExtra("pass_type", 3);
        // Takes the logged-in phone number from LoginFacade, not the PHONE_NUMBER extra.
        intent.putExtra("PHONE_NUMBER", LoginFacade.getPhoneNumber());
        intent.setClass(mActivity, SetPayPasswordActivity.class);
        startActivity(intent);
        // Finishing here means Back from the set-password page does not return to the scan step.
        exitPage();
    }

    private void exitPage() {
        finish();
    }

    private void showRetryDialog() {
        String title = getString(R.string.user_verify_result);
        String message = getString(R.string.user_face_verify_failed);
        String completeText = getString(R.string.user_retry_verify);
        String cancelText = getString(R.string.user_cancel);
        // Retry reopens the scan page right away; cancel closes this page.
        dialogHelper.showDialog(title, message, completeText, cancelText, new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {
                openFaceScanPage();
            }

            @Override
            public void onCancel() {
                exitPage();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle and key overrides below only wrap the superclass calls with NBS agent
        // begin/end hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
