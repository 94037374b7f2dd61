/*
 * DialogFragment showing a gift image with a close button. It cannot be cancelled, so only these
 * two views dismiss it. Tapping the gift picks the online or offline gift url from
 * ApiUrls.isOnline(). A logged-in user gets the url opened directly. Otherwise login starts with
 * the url and WebViewActivity as the target after login, and either way the dialog closes.
 */
package cn.prilafen.host.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.webview.WebViewActivity;
import cn.prilafen.host.api.ApiUrls;
import cn.prilafen.host.api.ServerEnvs;

import com.prilafen.app.ui.R;

public class HomeActivtyDialog extends DialogFragment {


    public static final String TAG = HomeActivtyDialog.class.getSimpleName();

    /**
     * An IllegalStateException from show, which happens when the manager's state is already saved,
     * is caught, so the call returns without showing the dialog.
     */
    public static void showActivityDialog(@NonNull FragmentManager manager) {
        try {
            HomeActivtyDialog.newInstance().show(manager, TAG);
        } catch (IllegalStateException e) {
            e.getMessage();
        }
    }

    public static HomeActivtyDialog newInstance() {
        return new HomeActivtyDialog();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before the view
        // is returned.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancel is turned off on both the Dialog and the fragment, so back presses and outside
        // touches do not close it.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        View view = inflater.inflate(R.layout.host_home_dialog_gift, container, false);
        view.findViewById(R.id.iv_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                if (ApiUrls.isOnline()) {
                    url = ServerEnvs.GIFT_ONLINE.getUrl();
                } else {
                    url = ServerEnvs.GIFT_OFFLINE.getUrl();
                }

                if (LoginFacade.isLoggedIn()) {
                    LinkOpener.open(getContext(), url);
                } else {
                    Bundle bundle = new Bundle();
                    // "h5_url" is the same extra key that WebViewActivity is started with
                    // elsewhere, and the class name tells login where to go afterwards.
                    bundle.putString("h5_url", url);
                    bundle.putString("user_intent_after_login", WebViewActivity.class.getName());
                    LoginFacade.startLogin(getContext(), bundle);
                }
                // The dialog closes after the gift tap whether or not the user was logged in.
                dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }


}
