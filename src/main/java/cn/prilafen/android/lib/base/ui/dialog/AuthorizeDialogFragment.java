package cn.prilafen.android.lib.base.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.webview.model.Authorize;

/**
 * Asks the user whether a web page may read their account information; agree or refuse goes to
 * the listener, which closes the dialog.
 */
public class AuthorizeDialogFragment extends BaseDialogFragment {
    private static final String TAG = "AuthorizeDialogFragment";
    private AuthorizeListener listener;

    public void showDialog(FragmentManager manager, Authorize authorize, AuthorizeListener listener) {
        this.listener = listener;
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.lib_dialog_authorize;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected void initContentView() {
        setCancelable(false);
        setOnClickListener(mRootLayout.findViewById(R.id.lib_tv_authorize_agree),
                mRootLayout.findViewById(R.id.lib_tv_authorize_refuse));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAgreeSelect(v.getId() == R.id.lib_tv_authorize_agree);
        }
    }

    public interface AuthorizeListener {
        void onAgreeSelect(boolean isSelect);
    }
}
