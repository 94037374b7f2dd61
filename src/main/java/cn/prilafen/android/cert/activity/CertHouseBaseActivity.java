/*
 * Base screen for house-certificate verification: the user takes three photos in a fixed order and
 * agrees to contracts shown in a link text. Each photo appears in its own step row and is kept as
 * an encoded string. The contract list loads in initData; when it arrives, the agreement text is
 * built from it, and the same list is later sent with the upload. onClick keeps the photo order,
 * and one pendingStep field records which step a returned photo belongs to. submitCertificate
 * posts the three images with the contracts and closes the page with RESULT_OK on success.
 */
package cn.prilafen.android.cert.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.dialog.CertBankContractDialogFragment;
import cn.prilafen.android.cert.model.HouseCertInput;
import cn.prilafen.android.cert.model.QueryAggregateContractOutput;
import cn.prilafen.android.cert.presenter.ContractPresenter;
import cn.prilafen.android.cert.utils.ThreadUtils;
import cn.prilafen.android.cert.utils.UiUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.utils.BitmapUtil;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

/**
 * 房产认证基类
 */
@NBSInstrumented
public class CertHouseBaseActivity extends CertBaseActivity {

    /**
     * Step views are protected so subclasses can reach them; they are bound in initContentView and
     * are null before it runs.
     */
    protected ImageView firstStepImage;
    protected ImageView secondStepImage;
    protected ImageView thirdStepImage;
    protected RelativeLayout firstStepLayout;
    protected RelativeLayout secondStepLayout;
    protected RelativeLayout thirdStepLayout;
    protected TextView firstStepText;
    protected TextView secondStepText;
    protected TextView thirdStepText;
    protected TextView firstStepHintText;
    protected TextView secondStepHintText;
    protected TextView thirdStepHintText;
    protected TextView nextButton;
    protected TextView agreeText;

    protected ContractPresenter contractPresenter;

    /**
     * Encoded photos for steps one to three, produced by BitmapUtil.encode. A null or empty value
     * means that step is not yet taken, which onClick and checkInputs test with TextUtils.isEmpty.
     */
    protected String firstImageData;
    protected String secondImageData;
    protected String thirdImageData;

    /**
     * Null until the contract load succeeds. showContracts and submitCertificate read it, and the
     * agreement dialog receives it as it stands.
     */
    protected ArrayList<QueryAggregateContractOutput> contracts;

    /**
     * Step, from 1 to 3, of the latest takePicture call. The photo callback reads it when the
     * result arrives, so it decides which slot the picture fills.
     */
    protected int pendingStep;

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_house_base_layout;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        firstStepText = (TextView) findById(R.id.tv_first);
        firstStepHintText = (TextView) findById(R.id.tv_first_hint);
        firstStepImage = (ImageView) findById(R.id.iv_first);
        firstStepLayout = (RelativeLayout) findById(R.id.rl_first_layout);

        secondStepText = (TextView) findById(R.id.tv_second);
        secondStepHintText = (TextView) findById(R.id.tv_second_hint);
        secondStepImage = (ImageView) findById(R.id.iv_second);
        secondStepLayout = (RelativeLayout) findById(R.id.rl_second_layout);

        thirdStepText = (TextView) findById(R.id.tv_third);
        thirdStepHintText = (TextView) findById(R.id.tv_third_hint);
        thirdStepImage = (ImageView) findById(R.id.iv_third);
        thirdStepLayout = (RelativeLayout) findById(R.id.rl_third_layout);

        nextButton = (TextView) findById(R.id.bt_next);

        agreeText = (TextView) findById(R.id.tv_contract_agree);

        // One listener covers all five clickable views; onClick dispatches on the view id.
        setOnClickListener(firstStepLayout, secondStepLayout, thirdStepLayout, nextButton,
                agreeText);
    }

    @Override
    protected void initData() {
        super.initData();

        contractPresenter = new ContractPresenter(this);
        contractPresenter.setCallback(new ContractPresenter.ContractCallback() {
            @Override
            public void onContractsLoaded(ArrayList<QueryAggregateContractOutput> allContracts) {
                contracts = allContracts;
                showContracts();
            }

            @Override
            public void onContractError(int netError) {
                showErrorPage(netError);
            }
        });
        // Requests contract types 10005 and 10072; a network failure shows the error page with
        // that code in place of the form.
        contractPresenter.loadContracts(10005, 10072);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Step one can always be taken again. Tapping step two or three too early shows the hint
        // of the earliest missing photo; for example, with only the first photo taken, tapping
        // step three shows the second-step hint.
        if (id == R.id.rl_first_layout) {
            takePicture(1);
        } else if (id == R.id.rl_second_layout) {
            if (TextUtils.isEmpty(firstImageData)) {
                ToastUtils.show(mActivity, getFirstStepHint());
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            takePicture(2);
        } else if (id == R.id.rl_third_layout) {
            if (TextUtils.isEmpty(firstImageData)) {
                ToastUtils.show(mActivity, getFirstStepHint());
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (TextUtils.isEmpty(secondImageData)) {
                ToastUtils.show(mActivity, getSecondStepHint());
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            takePicture(3);
        } else if (id == R.id.bt_next) {
            // Checks the three photos; when one is missing, the hint of the first missing photo is
            // shown.
            checkInputs();
        } else if (id == R.id.tv_contract_agree) {
            CertBankContractDialogFragment.show(getSupportFragmentManager(), contracts);
        }
        // The base handler runs after the step handling; the early returns above skip it.
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The hint getters are protected so a subclass can supply its own wording; onClick and
     * checkInputs go through them instead of reading the resources directly.
     */
    protected String getFirstStepHint() {
        return getString(R.string.cert_hose_fisrt_step_hint);
    }

    protected String getSecondStepHint() {
        return getString(R.string.cert_hose_second_step_hint);
    }

    protected String getThirdStepHint() {
        return getString(R.string.cert_hose_third_step_hint);
    }

    /**
     * The route asks the hybrid picture action for an image, with maxRes 720 and maxSize 2048
     * passed as URL parameters; the picture comes back through the PageResultCallback.
     */
    private void takePicture(final int nextStep) {
        pendingStep = nextStep;
        UrlRouter.openForResult(mActivity,
                "prilafen://hybrid/action/common/takePic?parameters={\"maxRes\":720,\"maxSize\":2048,\"type\":1}",
                new PageResultCallback() {
                    @Override
                    public void onPageComplete(Object o) {
                        handleBitmap((Bitmap) o);
                    }

                    public void handleBitmap(Bitmap object) {
                        // Null or recycled bitmaps are dropped, so the step keeps its earlier
                        // picture and data. The bitmap is copied as a mutable bitmap first, and
                        // both the view and the encoded string use that copy rather than the
                        // object returned by the picture page.
                        if (object != null && !object.isRecycled()) {
                            Bitmap bitmap = object.copy(object.getConfig(), true);
                            if (pendingStep == 1) {
                                firstStepImage.setImageBitmap(bitmap);
                                firstImageData = BitmapUtil.encode(bitmap);
                            } else if (pendingStep == 2) {
                                secondStepImage.setImageBitmap(bitmap);
                                secondImageData = BitmapUtil.encode(bitmap);
                            } else if (pendingStep == 3) {
                                thirdStepImage.setImageBitmap(bitmap);
                                thirdImageData = BitmapUtil.encode(bitmap);
                                // Only the third photo changes the next button's background; the
                                // earlier steps leave it as it was.
                                nextButton.setBackgroundResource(R.drawable.cert_bg_btn_default_gradient_selector);
                            }
                        }
                    }
                });
    }

    // Shows the hint of the first missing picture; true when all three are taken
    protected boolean checkInputs() {
        // Checks run in step order. With photos one and three present but two missing, the
        // second-step hint is shown and false is returned.
        if (TextUtils.isEmpty(firstImageData)) {
            ToastUtils.show(mActivity, getFirstStepHint());
        } else if (TextUtils.isEmpty(secondImageData)) {
            ToastUtils.show(mActivity, getSecondStepHint());
        } else if (TextUtils.isEmpty(thirdImageData)) {
            ToastUtils.show(mActivity, getThirdStepHint());
        } else {
            return true;
        }
        return false;
    }

    private void showContracts() {
        // Reached from the contract callback, so it also ends the loading dialog and replaces the
        // error page with the form.
        dismissProgressDialog();
        showContent();

        // Default for the third placeholder. The loop replaces it with the name of a type-10005
        // contract, and because the loop does not stop early, the last such contract wins; null
        // entries are skipped.
        String thirdContractName = "个人征信授权书";
        for (QueryAggregateContractOutput contract : contracts) {
            if (contract != null) {
                if (10005 == contract.contractType) {
                    thirdContractName = contract.contractTypeName;
                }
            }
        }

        // The first two placeholders take the names of the first two list entries, so the text
        // needs at least two contracts. The resource string is rendered through UiUtils.fromHtml
        // so that its markup appears styled.
        String str = getString(R.string.cert_person_auth_agreement,
                contracts.get(0).contractTypeName, contracts.get(1).contractTypeName,
                thirdContractName);
        agreeText.setText(UiUtils.fromHtml(str));
    }

    /**
     * Protected so subclasses can start the upload with their own authType. The type is fixed at
     * 2, and the three photos map to the front, head and excursus fields in step order.
     */
    protected void submitCertificate(int authType) {
        showProgressDialog();
        HouseCertInput bankCertInput = new HouseCertInput();
        bankCertInput.authType = authType;
        bankCertInput.type = 2;
        bankCertInput.housingCertificateImageFront = firstImageData;
        bankCertInput.housingCertificateImageHead = secondImageData;
        bankCertInput.housingCertificateImageExcursus = thirdImageData;
        bankCertInput.contractTemplates = contracts;

        // On success, two tasks go to ThreadUtils.runDelayed: one shows the submitted toast naming
        // the house certificate, and the other returns RESULT_OK and closes the page. On error,
        // the dialog closes and the page stays open with the photos kept, so the upload can be
        // retried.
        NetClient.request(mActivity, CertApi.authHouse, bankCertInput, new NetCallback() {
            @Override
            public void onSuccess(Object resp, boolean fromCache) {
                dismissProgressDialog();
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mActivity,
                                getString(R.string.cert_has_commit, getString(R.string.cert_house)));
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onError(NetError err) {
                dismissProgressDialog();
                ToastUtils.showError(mActivity, err);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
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
