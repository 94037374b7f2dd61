/*
 * A bottom sheet for real-name verification. It collects a person's name and ID number, pre-filled
 * from the "authInfo" argument when one is supplied. Submit runs three steps in order: reject
 * empty fields, reject names that do not match the pattern, then call the OVERSEAS_ADD_AUTH
 * request. While the request runs, the host activity's progress dialog is shown. A successful
 * result, meaning result == 1, shows a toast, dismisses the sheet and posts a SubmitOrderEvent on
 * the default EventBus. The event carries the submitted values so other screens can continue the
 * order.
 */
package cn.prilafen.android.stages.dialog

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.bean.AuthInfoBean
import cn.prilafen.android.stages.event.SubmitOrderEvent
import cn.prilafen.android.stages.model.OverseasAddAuthInput
import cn.prilafen.android.stages.model.OverseasAddAuthOutput
import cn.prilafen.android.stages.util.ActivityUtils

import java.util.HashMap
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

/**
 * 海淘实名认证弹框
 */
class OverseasAuthDialog : BottomDialogFragment() {
    private var viewCache: HashMap<Any?, Any?>? = null

    private var authInfo: AuthInfoBean? = null
    private var addressName: String? = ""

    override fun getLayoutId(): Int = StagesResources.Layout.stages_dialog_overseas_auth

    override fun onStart() {
        super.onStart()
        dialog?.let {
            dialog.window?.let {
                // The sheet always fills the width and is fixed at 290 dp high, whatever its
                // content.
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 290f))
            }
        }
    }

    override fun initViews() {
        // Both fields are pre-filled only when the "authInfo" argument is present. The cast throws
        // if that argument holds any other Serializable type.
        arguments?.getSerializable("authInfo")?.let {
            authInfo = it as AuthInfoBean
            rootView?.findViewById<EditText>(StagesResources.Id.et_user_name).apply {
                this?.setText(authInfo!!.realName)
            }
            rootView?.findViewById<EditText>(StagesResources.Id.et_user_id).apply {
                this?.setText(authInfo!!.idCardNumber)
            }
        }

        addressName = arguments?.getString("addressName")

        rootView?.findViewById<TextView>(StagesResources.Id.auth_hint)?.let {
            // If the "authHint" argument is missing, the hint text is set to null, which shows as
            // empty.
            it.text = arguments?.getString("authHint")
        }

        rootView?.findViewById<ImageView>(StagesResources.Id.iv_close)?.let {
            it.setOnClickListener {
                dialog?.dismiss()
            }
        }

        rootView?.findViewById<TextView>(StagesResources.Id.btn_submit)?.let {
            it.setOnClickListener {
                val userName = rootView?.findViewById<EditText>(StagesResources.Id.et_user_name)?.text?.toString()
                val userId = rootView?.findViewById<EditText>(StagesResources.Id.et_user_id)?.text?.toString()

                // A null or empty value in either field stops here with a toast; no request is
                // sent.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userId)) {
                    ToastUtils.showResource(StagesResources.StringRes.stages_overseas_auth_input_error_empty)
                    return@setOnClickListener
                }
                // 姓名: 支持汉字、少数民族人员姓名中的间隔点
                val pattern = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*\$")

                // Example: "张三" and "张·三" pass, while "张·", "·三", "Zhang" and names containing
                // spaces fail. Only the name is checked against a pattern; the ID number only has
                // to be non-empty.
                if (!pattern.matcher(userName!!).matches()) {
                    ToastUtils.showResource(StagesResources.StringRes.stages_overseas_auth_input_error_reg)
                    return@setOnClickListener
                }
                // Both values are known to be non-empty here, so the assertions cannot fail.
                requestAuth(userName!!, userId!!)
            }
        }
    }


    /**
     * The progress dialog is shown before the request, and hidden in whichever callback runs, as
     * long as the guard lets it through.
     */
    private fun requestAuth(realName: String, idCardNumber: String) {
        showProgress()

        val input = OverseasAddAuthInput().apply {
            this.realName = realName
            this.idCardNumber = idCardNumber
        }
        NetClient.request(activity, ApiUrls.OVERSEAS_ADD_AUTH, input, object : NetCallback<OverseasAddAuthOutput>() {
            override fun onSuccess(data: OverseasAddAuthOutput?, cacheData: Boolean) {
                fun handleAuthResult(output: OverseasAddAuthOutput?, cacheData: Boolean) {
                    // The callback can arrive after the activity has been destroyed or the
                    // fragment detached. In that case all UI work is skipped, including hiding the
                    // progress dialog.
                    if (!ActivityUtils.isDestroyed(activity) && !this@OverseasAuthDialog.isDetached) {
                        hideProgress()

                        // Any result other than 1, or no output at all, counts as a failure. The
                        // server's resultMsg is shown, and it may be null.
                        if (output == null || output.result != 1) {
                            ToastUtils.showToast(context, output?.resultMsg)
                            return
                        }
                        ToastUtils.showToast(context, "实名认证成功")
                        dialog?.dismiss()

                        // The event carries the values that were submitted, not values from the
                        // response.
                        val authInfo = AuthInfoBean().apply {
                            this.realName = realName
                            this.idCardNumber = idCardNumber
                        }

                        EventBus.getDefault().post(SubmitOrderEvent(authInfo))
                    }
                }

                handleAuthResult(data, cacheData)

            }

            override fun onError(error: NetError?) {
                // Network errors get the same lifecycle guard, and the error message is shown as a
                // toast.
                if (!ActivityUtils.isDestroyed(activity) && !this@OverseasAuthDialog.isDetached) {
                    hideProgress()
                    ToastUtils.showToast(context, error?.getErrorMessage())
                }
            }
        })
    }

    private fun showProgress() {
        // Progress is shown only when the host is a BaseActivity; other hosts show no indicator.
        if(activity is BaseActivity) {
            (activity as BaseActivity).showProgressDialog()
        }
    }

    private fun hideProgress() {
        if(activity is BaseActivity) {
            (activity as BaseActivity).dismissProgressDialog()
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
