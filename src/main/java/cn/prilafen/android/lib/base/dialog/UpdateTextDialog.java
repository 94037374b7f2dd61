/*
 * Shows an update notice as a non-cancelable dialog fragment: a full-width picture, the release
 * text with doubled line breaks, and a version label. The text, link, mode and version come from
 * fragment arguments read in onCreate. Tapping the picture calls onUpdate and tapping the close
 * button calls onClose, each only if a listener is set, and both then dismiss the dialog. In mode
 * 2 the close button is hidden.
 */
package cn.prilafen.android.lib.base.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.BaseConfig;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class UpdateTextDialog extends DialogFragment {
    public static final String TAG = SinglePicDialog.class.getSimpleName();

    private String jumpUrl;
    private String textUrl;
    /**
     * A value of 2 hides the close button; any other value shows it.
     */
    private int updateMode;
    private UpdateListener listener = null;
    /**
     * Starts as the prefix "V", and onCreate appends the version_name argument. For example, "2.1"
     * gives "V2.1", while a missing argument gives "Vnull" through string concatenation.
     */
    private String versionName  = "V";

    protected static Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null. A missing update_mode reads as 0, which shows the close
        // button.
        jumpUrl = getArguments().getString("jump_url");
        textUrl = getArguments().getString("text_url");
        updateMode = getArguments().getInt("update_mode");
        versionName += getArguments().getString("version_name");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "cn.prilafen.android.lib.base.dialog.UpdateTextDialog", container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = inflater.inflate(GeneralResources.Layout.lib_dialog_update_text, container, false);
        ImageView iv = (ImageView) view.findViewById(GeneralResources.Id.bfiv_gift);
        TextView tvMsg = (TextView) view.findViewById(GeneralResources.Id.tv_update_msg);
        TextView tvVersion  = (TextView) view.findViewById(GeneralResources.Id.tv_update_version);
        ImageView ivClose = (ImageView) view.findViewById(GeneralResources.Id.iv_close);
        // The cast holds only while the picture's parent in the layout is a ConstraintLayout.
        ConstraintLayout.LayoutParams ivParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        // Width is the full screen width and height is 11/10 of it in integer math; for example,
        // 1080 gives 1188.
        ivParams.width = BaseConfig.getScreenWidth();
        ivParams.height = ivParams.width * 11 / 10;
        iv.setLayoutParams(ivParams);

        //文本内容中全部换行改为2倍换行
        textUrl = textUrl.replaceAll("\n","\n\n");
        // textUrl must be non-null for replaceAll; for example, "a\nb" is shown as "a\n\nb".
        tvMsg.setText(textUrl);
        tvVersion.setText(versionName);

        // listener starts as null, so both buttons check it before calling it.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is called before the dismiss.
                if (listener != null) listener.onUpdate();
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) listener.onClose();
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // With cancel turned off, hiding the close button in mode 2 leaves the picture as the only
        // control that closes the dialog.
        if(updateMode == 2){//强依
            ivClose.setVisibility(View.GONE);
        }else{//弱依
            ivClose.setVisibility(View.VISIBLE);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "cn.prilafen.android.lib.base.dialog.UpdateTextDialog");
        return view;
    }

    @Override
    public void onPause() {
        // The lifecycle overrides only add tracing calls around the super calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "cn.prilafen.android.lib.base.dialog.UpdateTextDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "cn.prilafen.android.lib.base.dialog.UpdateTextDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "cn.prilafen.android.lib.base.dialog.UpdateTextDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "cn.prilafen.android.lib.base.dialog.UpdateTextDialog");
    }

    /**
     * onUpdate is called for a tap on the picture, and onClose for a tap on the close button.
     */
    public interface UpdateListener{
        void onUpdate();
        void onClose();
    }

}
