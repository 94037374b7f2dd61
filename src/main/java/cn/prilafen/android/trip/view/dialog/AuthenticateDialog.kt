/*
 * Shows a full-screen, centered dialog that offers two ways to verify: by bank card or by ID card.
 * Tapping either option records a StatTracker event, then opens a hybrid page through UrlRouter
 * with a JSON query built by JsonUtils and UrlUtils, and then dismisses the dialog. All of this
 * wiring runs once from the init block, so the view is ready before show() is called.
 */
package cn.prilafen.android.trip.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import cn.prilafen.android.lib.base.common.util.JsonUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.trip.R
import cn.prilafen.android.tripbaselib.utils.UrlUtils
import cn.prilafen.android.tripbaselib.stat.StatTracker

class AuthenticateDialog(val mContext: Context) : Dialog(mContext, R.style.LibDefaultLoadingDialogStyle) {

    init {
        initView()
    }

    private fun initView() {
        val view = View.inflate(mContext, R.layout.authenticate_dialog_layout, null)

        // The !! means a view id missing from the inflated layout throws while the dialog is being
        // constructed, not later when the user taps.
        view.findViewById<View>(R.id.authenticate_dialog_cl_choose_bankcard)!!.setOnClickListener {
            StatTracker.trackEvent("", "", "")
            UrlRouter.open(mContext, UrlUtils.buildUrlWithQuery(
                    "prilafen://hybrid/page/cert/bank",
                    JsonUtils.toJson(mapOf(Pair("", 5),
                            "fromAddCard" to false)),
                    null))
            // Dismissing right after UrlRouter.open means the dialog is already closed when the
            // user comes back from the opened page.
            dismiss()
        }

        view.findViewById<View>(R.id.authenticate_dialog_cl_choose_idcard)!!.setOnClickListener {
            StatTracker.trackEvent("", "", "")
            UrlRouter.open(mContext, UrlUtils.buildUrlWithQuery(
                    "prilafen://hybrid/page/cert/id",
                    JsonUtils.toJson(mapOf(Pair("", 5),
                            "authOnce" to true)),
                    null))
            dismiss()
        }

        view.findViewById<View>(R.id.authenticate_dialog_iv_dismiss)!!.setOnClickListener { dismiss() }

        setContentView(view)
        // Unlike the service introduction dialog, this one also closes when the user taps outside
        // its content.
        setCanceledOnTouchOutside(true)
        window?.run {
            setGravity(Gravity.CENTER)
            val layoutParams = attributes
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            attributes = layoutParams
        }
    }

}
