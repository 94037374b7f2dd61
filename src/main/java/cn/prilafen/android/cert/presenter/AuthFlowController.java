package cn.prilafen.android.cert.presenter;

import cn.prilafen.android.cert.view.CertLoadingView;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;

/**
 * 身份认证的三步：人像面、国徽面、人脸，依次完成。拍某一步前，前面的步骤没完成时请页面提示用户去拍
 * （CertLoadingView.onScanRequested）。首次拍人像面前的操作提示只显示一次（本机记住）。
 */
public class AuthFlowController {
    private static final String KEY_OP_HINT_SHOWN = "CERT_ID_OP_HINT_SHOWN";

    private final CertLoadingView view;
    private int bizCode;
    private boolean onlyOnce;
    private boolean frontFinished;
    private boolean backFinished;
    private boolean faceFinished;

    public AuthFlowController(CertLoadingView view) {
        this.view = view;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public void setOnlyOnce(boolean onlyOnce) {
        this.onlyOnce = onlyOnce;
    }

    public boolean shouldShowOpHint() {
        return !PreferencesFactory.getPreferences(BaseConfig.getAppContext()).getBoolean(KEY_OP_HINT_SHOWN, false);
    }

    public void markOpHintShown() {
        PreferencesFactory.getPreferences(BaseConfig.getAppContext()).putBoolean(KEY_OP_HINT_SHOWN, true);
    }

    /**
     * 国徽面在人像面之后
     */
    public boolean canScanBack() {
        if (!frontFinished) {
            view.onScanRequested();
            return false;
        }
        return true;
    }

    /**
     * 人脸在证件两面之后
     */
    public boolean canScanFace() {
        if (!frontFinished || !backFinished) {
            view.onScanRequested();
            return false;
        }
        return true;
    }

    /**
     * 证件两面都已通过：下一次拍摄是活体检测
     */
    public boolean shouldDetectFace() {
        return frontFinished && backFinished;
    }

    public boolean isFrontFinished() {
        return frontFinished;
    }

    public boolean isBackFinished() {
        return backFinished;
    }

    public boolean isAllFinished() {
        return frontFinished && backFinished && faceFinished;
    }

    public void markFrontFinished() {
        frontFinished = true;
    }

    public void markBackFinished() {
        backFinished = true;
    }

    public void markFaceFinished() {
        faceFinished = true;
    }
}
