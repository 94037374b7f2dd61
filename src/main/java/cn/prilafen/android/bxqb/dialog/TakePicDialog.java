package cn.prilafen.android.bxqb.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.prilafen.android.bxqb.R;

/**
 * 取身份证照片：拍照（tv_take_pic）、从相册选（tv_take_from_album）或取消
 */
public class TakePicDialog extends ButtonsDialogFragment {

    public static void show(FragmentManager manager, View.OnClickListener listener) {
        show(new TakePicDialog(), manager, listener, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_dialog_take_pic;
    }

    @Override
    protected int[] getButtonIds() {
        return new int[]{R.id.tv_take_pic, R.id.tv_take_from_album};
    }
}
