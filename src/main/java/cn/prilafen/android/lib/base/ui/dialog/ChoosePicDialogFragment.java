package cn.prilafen.android.lib.base.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import cn.prilafen.android.lib.base.R;

/**
 * Bottom sheet: take a photo, pick one from the album, or cancel. The choice goes to the callback
 * after the sheet closes; cancel (also back or an outside tap) reaches a ChoosePicListener only.
 */
public class ChoosePicDialogFragment extends BaseDialogFragment {
    private ChoosePicCallback callback;
    private boolean chosen;

    public void setCallback(ChoosePicCallback callback) {
        this.callback = callback;
    }

    public void setListener(ChoosePicListener listener) {
        this.callback = listener;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.lib_dialog_choose_pic;
    }

    @Override
    protected boolean isAtBottom() {
        return true;
    }

    @Override
    protected boolean isWidthMatchScreen() {
        return true;
    }

    @Override
    protected void initContentView() {
        setOnClickListener(mRootLayout.findViewById(R.id.lib_tv_choose_camera),
                mRootLayout.findViewById(R.id.lib_tv_choose_album),
                mRootLayout.findViewById(R.id.lib_tv_choose_cancel));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        chosen = id != R.id.lib_tv_choose_cancel;
        dismissAllowingStateLoss();
        if (callback == null) {
            return;
        }
        if (id == R.id.lib_tv_choose_camera) {
            callback.onCameraSelect();
        } else if (id == R.id.lib_tv_choose_album) {
            callback.onFileSelect();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!chosen && callback instanceof ChoosePicListener) {
            ((ChoosePicListener) callback).onCancel();
        }
    }

    public interface ChoosePicCallback {
        void onCameraSelect();

        void onFileSelect();
    }

    public interface ChoosePicListener extends ChoosePicCallback {
        void onCancel();
    }
}
