/*
 * Builds the save-money timeline share poster off-screen. generate inflates its layout and fills
 * the VIP price, sales price, formatted name and recommendation texts. It sizes the view to 375 by
 * 526 dp in pixels and fetches the product image through Fresco. Either fetch outcome posts the
 * capture to ViewBitmapRenderer with this model and the listener, so the listener is reached even
 * without the image. getView returns null until generate has run.
 */
package cn.prilafen.android.stages.business.detail.generate

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.R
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
 * 省钱秀朋友圈跟商品详情分享界面排版基本一致 但是没有下方的二维码
 */
class SaveMoneyShareGenerateModelForTimeLine(context: Context) : GenerateModel<ShareProductBean>(context) {
    private var rootView: View? = null

    /**
     * Returns the nullable rootView, unlike the product model, which throws when generate has not
     * run.
     */
    override fun getView() = rootView

    override fun generate(t: ShareProductBean, listener: ViewBitmapRenderer.BitmapListener) {
        rootView = LayoutInflater.from(context).inflate(R.layout.stages_save_money_share_view, null)
        // Forced non-null lookups make generate throw if the layout lacks any of these ids.
        val mVipPriceView = rootView!!.findViewById<VipPriceView>(R.id.vp_price)!!
        //设置省钱秀的VIP价格
        val vipPrice = t.vipPriceStr
        mVipPriceView.setText(vipPrice)
        val mTvPrice = rootView!!.findViewById<PriceView>(R.id.tv_price)!!
        val mTvProductName = rootView!!.findViewById<TextView>(R.id.tv_product_name)!!

        //该处价格没有+号的样式
        mTvPrice.setText(t.salesPriceStr)
        mTvProductName.text = PriceFormatter.formatName(t.name)
        ViewStyleUtil.layoutAndMeasure(rootView, DensityUtils.dpToPx(context, SCREEN_WIDTH), DensityUtils.dpToPx(context, SCREEN_HEIGHT))
        val productImg = rootView!!.findViewById<BFImageView>(R.id.iv_product_img)//商品图

        val mTvRecommendName = rootView!!.findViewById<TextView>(R.id.tv_recommend_name)!!
        val mTvRecommendLabel = rootView!!.findViewById<TextView>(R.id.tv_recommend_label)!!
        // infoBean is read without a null check, so it must be present on the bean.
        mTvRecommendName.text = t.infoBean.shareDesc//推荐理由
        mTvRecommendLabel.text = t.infoBean.shareRemark//推荐标签

        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(t.path))
                .setProgressiveRenderingEnabled(true)
                .build()
        val imagePipeline = Fresco.getImagePipeline()
        val bitmapSource = imagePipeline.fetchDecodedImage(request, this)
        // Only one image gates this poster, so no loaded flags or lock are needed before the
        // capture is posted.
        bitmapSource.subscribe(object : BaseBitmapDataSubscriber() {
            public override fun onNewResultImpl(bitmap: Bitmap?) {
                //图片解码回调
                productImg!!.setImageBitmap(bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
                ViewBitmapRenderer.postCapture(context, this@SaveMoneyShareGenerateModelForTimeLine as GenerateModel<Any>, listener)
            }

            // On failure the capture is still posted, without the product image, so the listener is called.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                ViewBitmapRenderer.postCapture(context, this@SaveMoneyShareGenerateModelForTimeLine as GenerateModel<Any>, listener)
            }


        }, CallerThreadExecutor.getInstance())
    }

    companion object {
        private const val SCREEN_WIDTH = 375f
        /**
         * Poster size in dp, converted to pixels before layout in generate.
         */
        private const val SCREEN_HEIGHT = 526f
    }
}
