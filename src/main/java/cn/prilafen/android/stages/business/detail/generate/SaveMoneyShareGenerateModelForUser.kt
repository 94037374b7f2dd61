/*
 * Builds the savings share card for one product off-screen so it can be turned into a bitmap.
 * generate inflates the layout, fills in the VIP price, sales price and formatted name, and fixes
 * the card at 375 by 300 dp. It then asks Fresco for the product image and, whether that load
 * succeeds or fails, posts a capture to ViewBitmapRenderer. The capture task reads the card back
 * through getView, so shareView must be set before the post.
 */
package cn.prilafen.android.stages.business.detail.generate

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.bean.detail.ShareProductBean
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.ViewStyleUtil
import cn.prilafen.android.stages.view.PriceView
import cn.prilafen.android.stages.view.VipPriceView

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 生成商城省钱分享数据生成类
 */
class SaveMoneyShareGenerateModelForUser(context: Context) : GenerateModel<ShareProductBean>(context) {

    /**
     * Holds the card between generate and the later capture task; it stays null until generate
     * runs, and each generate call replaces it.
     */
    private var shareView: View? = null

    override fun generate(data: ShareProductBean, listener: ViewBitmapRenderer.BitmapListener) {

        shareView = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_save_money_2_share_view, null)
        val vpPrice = shareView!!.findViewById<VipPriceView>(StagesResources.Id.vp_price)!!
        vpPrice.setText(data.vipPriceStr)
        val etShareView = shareView
        // The card is measured and laid out here because renderView reuses these measured sizes;
        // without this step the card would be 0 by 0 and the capture would yield null.
        ViewStyleUtil.layoutAndMeasure(etShareView, DensityUtils.dp2px(context, 375f), DensityUtils.dp2px(context, 300f))
        val ivProductImg = etShareView!!.findViewById<BFImageView>(StagesResources.Id.iv_product_img)!!
        val tvPrice = etShareView.findViewById<PriceView>(StagesResources.Id.tv_price)!!
        val tvProductName = etShareView.findViewById<TextView>(StagesResources.Id.tv_product_name)!!
        tvPrice.setText(data.salesPriceStr)
        tvProductName.text = PriceFormatter.formatName(data.name)

        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.path))
                .setProgressiveRenderingEnabled(true)
                .build()

        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this)
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, not
        // on the main thread.
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {

            override fun onNewResultImpl(bitmap: Bitmap?) {
                // Fresco's bitmap is only valid during this callback, so a copy is kept. A missing
                // config falls back to ARGB_8888, and a null result leaves the image empty.
                ivProductImg.setImageBitmap(bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) })
                ViewBitmapRenderer.postCapture(context, this@SaveMoneyShareGenerateModelForUser as GenerateModel<Any>, listener)
            }

            // On failure the capture is still posted, without the product image, so the listener is called.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                ViewBitmapRenderer.postCapture(context, this@SaveMoneyShareGenerateModelForUser as GenerateModel<Any>, listener)
            }
        }, CallerThreadExecutor.getInstance())
    }

    override fun getView(): View? {
        return shareView
    }
}
