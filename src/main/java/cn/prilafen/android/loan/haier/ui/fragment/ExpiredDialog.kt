/*
 * Shows a centered dialog that cannot be dismissed by Back or outside taps, built from an
 * IdAuthInfo. show stores the info in the arguments, onCreate reads it back, and initViews fills
 * the tip and action button from it. The action button routes to the info's URL and then closes
 * both the dialog and its host activity. If there is no URL it only closes the dialog, and a close
 * icon dismisses it too.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.bean.IdAuthInfo
import cn.prilafen.android.loan.haier.util.EventTracker

class ExpiredDialog : FcbBaseDialog() {

    private var authInfo: IdAuthInfo? = null

    companion object Launcher {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, authInfo: IdAuthInfo) {
            val dialog = ExpiredDialog()
            val bundle = Bundle()
            bundle.putParcelable("param_auth_info", authInfo)
            dialog.arguments = bundle
            // commitAllowingStateLoss lets this run even after the host's state is saved, at the
            // cost that the dialog can be lost if that state is later restored.
            fragmentManager.beginTransaction()
                    .add(dialog, "ExpiredDialog")
                    .commitAllowingStateLoss()
        }
    }

    override fun isBottomAligned(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the key written by show; a dialog created any other way leaves authInfo null and
        // its texts blank.
        authInfo = arguments?.getParcelable("param_auth_info")
    }

    override fun getLayoutId(): Int {
        return R.layout.haier_dialog_expired
    }

    override fun initViews() {
        super.initViews()
        // Repeats the non-cancelable setting on both the fragment and its Dialog, so Back and
        // outside taps cannot close it.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        val tvTips = contentView.findViewById<TextView>(R.id.tv_tips)!!
        tvTips.text = authInfo?.tips

        val tvCert = contentView.findViewById<TextView>(R.id.tv_cert)!!
        tvCert.text = authInfo?.buttonInfo?.text

        contentView.findViewById<TextView>(R.id.tv_cert)!!.setOnClickListener({
            val url = authInfo?.buttonInfo?.url
            if (!TextUtils.isEmpty(url)) {
                EventTracker.trackEvent("", "")
                UrlRouter.route(it.context, authInfo?.buttonInfo?.url)
                dismiss()
                activity?.finish()
            } else {
                dismiss()
            }
        })

        contentView.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener({ dismiss() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
