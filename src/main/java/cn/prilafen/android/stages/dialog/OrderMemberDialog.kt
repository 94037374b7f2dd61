/*
 * A promotional membership dialog built on StagesBaseDialog. It shows a background image at a
 * fixed aspect ratio, a button laid over that image and a close icon. setData must run before
 * initView, because initView reads vipBean with a non-null assertion. onStart sets the window to a
 * transparent background at five-sixths of the screen width. The button's top margin is derived
 * from that same width, so the two calculations must stay in step.
 */
package cn.prilafen.android.stages.dialog

import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.OrderVipDialogBean
import cn.prilafen.android.stages.util.NavigationHelper
import cn.prilafen.android.stages.util.SpanBuilder
import cn.prilafen.android.lib.base.common.util.DensityUtils

import java.util.HashMap

class OrderMemberDialog: StagesBaseDialog(){
    private var vipBean:OrderVipDialogBean? = null
    private var linkUrl: String? = null
    private var widthRatio:Float = 0.0f

    private var viewCache: HashMap<Any?, Any?>? = null
    /**
     * Treated as the image's width divided by its height: initView gets the image height as width
     * / 0.64.
     */
    private val aspectRatio: Float = 0.64.toFloat()

    override fun getLayoutId(): Int =
            StagesResources.Layout.stages_layout_order_member

    override fun onStart() {
        super.onStart()
        dialog?.let {
            dialog.window?.let {
                dialog.run {
                    window!!.setBackgroundDrawableResource(StagesResources.DrawableRes.stages_bg_transparent)
                }
                dialog.run {
                    // The width is an integer product. For example, on a 1080 px screen, 1080 * 5
                    // / 6 = 900 px.
                    window!!.setLayout(resources.displayMetrics.widthPixels * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

    /**
     * The button's top margin is the image height minus DensityUtils.dp2px(74). For a 900 px
     * dialog width the height is 900 / 0.64 = 1406.25, so the button sits 74 dp above the bottom
     * of the image. The cast on that line throws if the button is missing or its parent is not a
     * RelativeLayout.
     */
    override fun initView() {
        getContentView()?.findViewById<BFImageView>(StagesResources.Id.dialog_bg)?.let {
            it.setAspectRatio(this.aspectRatio)
        }
        (getContentView()?.findViewById<TextView>(StagesResources.Id.btn_open_member)?.layoutParams as RelativeLayout.LayoutParams).topMargin = ((resources.displayMetrics.widthPixels * 5/6)/aspectRatio -
                DensityUtils.dp2px(context,74f)).toInt()
        getContentView()?.findViewById<TextView>(StagesResources.Id.btn_open_member)?.let {
            // Throws if setData was never called or was given null. A null buttonText is shown as
            // an empty 12-size black label.
            it.setText(SpanBuilder.from(vipBean!!.buttonText ?: "").setTextSize(12).setForegroundColor(context!!.resources.getColor(StagesResources.ColorRes.black)).build())
        }
        getContentView()?.findViewById<ImageView>(StagesResources.Id.icon_close)?.setOnClickListener {
            dialog?.dismiss()
        }
        getContentView()?.findViewById<TextView>(StagesResources.Id.btn_open_member)?.setOnClickListener {
            // Opens linkUrl through NavigationHelper with the extra route string, then dismisses
            // the dialog.
            NavigationHelper.openUrlWithParameters(context, linkUrl,"prilafen://hybrid/page/stages/orderCommit")
            dialog?.dismiss()

        }
    }

    fun setData(vipBean: OrderVipDialogBean?,linkUrl:String,widthRatio:Float) {
        this.vipBean = vipBean
        this.linkUrl = linkUrl
        this.widthRatio = widthRatio
    }

    fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
