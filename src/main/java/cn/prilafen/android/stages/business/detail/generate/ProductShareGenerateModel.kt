/*
 * Builds the product-detail share poster off-screen. generate inflates the layout without a
 * parent, sizes it to 375 by 667 dp in pixels, fills the name and one of three price layouts, then
 * starts Fresco fetches for the product image and, when a URL is given, the title image. Each
 * fetch callback sets its loaded flag while holding a lock on this model, then calls
 * generateIfReady. Whichever callback finishes last hands the model and listener to
 * ViewBitmapRenderer.postCapture. getView only works after generate has inflated rootView.
 */
package cn.prilafen.android.stages.business.detail.generate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.prilafen.android.cash.commonview.BFImageView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.bean.detail.ShareProductBean
import cn.prilafen.android.stages.commonview.ImageSpanUtil
import cn.prilafen.android.stages.util.DensityUtil
import cn.prilafen.android.stages.util.SpanBuilder
import cn.prilafen.android.stages.util.TextViewUtil
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 商品详情分享图片构造
 */
class ProductShareGenerateModel(context: Context) : GenerateModel<ShareProductBean>(context) {

    /**
     * Together with titleImageLoaded this gates the capture; the fetch callbacks write both flags
     * inside synchronized blocks on this model.
     */
    private var productImageLoaded: Boolean = false//商品图片是否加载完成
    private var titleImageLoaded: Boolean = false//商品标签图是否加载完成

    /**
     * Inflated in generate and replaced on each call; null until generate has run.
     */
    private var rootView: View? = null

    /**
     * Throws a NullPointerException if called before generate has inflated the view.
     */
    override fun getView(): View {
        return rootView!!
    }

    /**
     * Runs synchronously up to the two subscriptions. The listener is reached only later, through
     * generateIfReady, on the thread the pipeline delivers results on, because the subscribers use
     * CallerThreadExecutor.
     */
    override fun generate(t: ShareProductBean, listener: ViewBitmapRenderer.BitmapListener) {
        rootView = LayoutInflater.from(context).inflate(R.layout.stages_product_detail_share_view, null)
        // The detached view needs an explicit size before it can be drawn, so the dp size is first
        // converted to pixels.
        layoutToSize(rootView!!, DensityUtils.dpToPx(context, SCREEN_WIDTH), DensityUtils.dpToPx(context, SCREEN_HEIGHT))
        // Each lookup is forced non-null, so generate throws if the layout lacks any of these ids.
        val productNameTv = rootView?.findViewById<TextView>(R.id.tv_product_name)!!
        val suggestPriceTv = rootView?.findViewById<TextView>(R.id.tv_suggest_price)!!
        val llKilling = rootView?.findViewById<RelativeLayout>(R.id.rl_killing)!!
        val killPriceTv = rootView?.findViewById<TextView>(R.id.tv_killing_price)!!

        val killSuggestPriceTv = rootView?.findViewById<TextView>(R.id.tv_killing_suggest_price)!!
        val killTipTv = rootView?.findViewById<TextView>(R.id.tv_killing_tip)!!
        val killTimeTv = rootView?.findViewById<TextView>(R.id.tv_killing_time)!!

        productNameTv.text = t.name
        // There are three cases: an active flash sale, an upcoming one, or else a normal product.
        // A null productAttributeResult always falls to the normal case.
        if (t.productAttributeResult != null && t.productAttributeResult.inSecKill()) {
            //正在秒杀
            llKilling.visibility = View.VISIBLE
            suggestPriceTv.visibility = View.GONE
            // Assigning the flags clears the paint's other flags, which is why anti-aliasing is
            // switched on again on the next line.
            killSuggestPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            killSuggestPriceTv.paint.isAntiAlias = true //抗锯齿
            val killStr = context!!.getString(R.string.stages_rmb, t.productAttributeResult.secKillPriceStr)
            // The full text comes from stages_rmb with the flash-sale price, and only the price
            // substring is resized to 32sp.
            TextViewUtil.setSubstringSize(killPriceTv, killStr, t.productAttributeResult.secKillPriceStr, DensityUtil.spToPx(context, 32f))
            killSuggestPriceTv.text = context!!.getString(R.string.stages_rmb, t.suggestPriceStr)
            killTimeTv.text = context!!.getString(R.string.stages_killed_end_, t.productAttributeResult.createTimeStr())
        } else if (t.productAttributeResult != null && t.productAttributeResult.willSecKill()) {
            //即将秒杀
            llKilling.visibility = View.VISIBLE
            suggestPriceTv.visibility = View.GONE
            killSuggestPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            killSuggestPriceTv.paint.isAntiAlias = true //抗锯齿
            // The upcoming case reuses the flash-sale block but recolours the tip and the time
            // badge, and switches the tip text to the start label.
            killTipTv.setTextColor(ContextCompat.getColor(context!!, R.color.stages_color_469150))
            killTipTv.background = ContextCompat.getDrawable(context!!, R.drawable.stages_radius_left_2_stroke_4ba756)
            killTimeTv.background = ContextCompat.getDrawable(context!!, R.drawable.stages_radius_right_2_gradient_4ca757_5ac57a)
            killTipTv.text = context!!.getString(R.string.stages_killing_start)

            val killStr = context!!.getString(R.string.stages_rmb, t.productAttributeResult.secKillPriceStr)
            TextViewUtil.setSubstringSize(killPriceTv, killStr, t.productAttributeResult.secKillPriceStr, DensityUtil.spToPx(context, 32f))
            killSuggestPriceTv.text = context!!.getString(R.string.stages_rmb, t.suggestPriceStr)
            // Here the time line uses createWillTimeStr with the start-time string instead of the
            // end-time one.
            killTimeTv.text = context!!.getString(R.string.stages_killed_start_, t.productAttributeResult.createWillTimeStr())
        } else {
            //普通商品
            llKilling.visibility = View.GONE
            suggestPriceTv.visibility = View.VISIBLE
            // Normal products show sharePriceStr rather than suggestPriceStr, passing 16sp and
            // 14sp to buildCurrencyAndDecimalSpan.
            suggestPriceTv.text = TextViewUtil.buildCurrencyAndDecimalSpan(context!!.getString(R.string.stages_rmb, t.sharePriceStr), DensityUtil.spToPx(context, 16f), DensityUtil.spToPx(context, 14f))
            suggestPriceTv.typeface = DensityUtils.getTypeface()
        }


        val productImg = rootView?.findViewById<BFImageView>(R.id.iv_product_img)!!//商品图

        // Progressive rendering is requested, but BaseBitmapDataSubscriber only passes on the
        // finished image.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(t.path))
                .setProgressiveRenderingEnabled(true)
                .build()
        val imagePipeline = Fresco.getImagePipeline()
        // The fetch starts here; a result that is ready before subscribe is still delivered once
        // the subscriber is attached.
        val bitmapSource = imagePipeline.fetchDecodedImage(request, this)
        // With no title URL, titleImageLoaded is set at once and only the product image gates the
        // capture.
        if (!TextUtils.isEmpty(t.posterTitleImgUrl)) {
            //如果有标题图
            val titleRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(t.posterTitleImgUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build()
            val titleImageSource = imagePipeline.fetchDecodedImage(titleRequest, this)
            titleImageSource.subscribe(object : BaseBitmapDataSubscriber() {
                public override fun onNewResultImpl(bitmap: Bitmap?) {
                    // The title image goes before the name, in the two leading characters kept for it.
                    if (bitmap != null) {
                        val name = SpanBuilder.from(context!!.getString(R.string.stages_product_name_one, t.name)).build()
                        // The span covers the first character of the formatted
                        // stages_product_name_one text. The bitmap is copied because the
                        // pipeline's bitmap is only valid inside this callback.
                        name.setSpan(ImageSpanUtil.createImageSpan(context, bitmap.copy(Bitmap.Config.ARGB_8888, false), 34, 16, 4), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        productNameTv.text = name
                    }
                    // A null bitmap still marks the title as loaded. The lock makes the flag write
                    // and the both-loaded check one step, so when the two callbacks race, only the
                    // later one sees both flags true.
                    synchronized(this@ProductShareGenerateModel) {
                        titleImageLoaded = true
                        generateIfReady(this@ProductShareGenerateModel as GenerateModel<Any>, listener)
                    }
                }

                // On failure the poster is still captured, without the title image, so the
                // listener is called.
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                    synchronized(this@ProductShareGenerateModel) {
                        titleImageLoaded = true
                        generateIfReady(this@ProductShareGenerateModel as GenerateModel<Any>, listener)
                    }
                }


            }, CallerThreadExecutor.getInstance())
        } else {
            //不需要标签图
            titleImageLoaded = true
        }



        bitmapSource.subscribe(object : BaseBitmapDataSubscriber() {
            public override

            fun onNewResultImpl(bitmap: Bitmap?) {
                //图片解码回调
                productImg.setImageBitmap(bitmap?.copy(Bitmap.Config.ARGB_8888, false))
                // Uses the same lock as the title callbacks, so the capture is triggered by
                // whichever path completes second.
                synchronized(this@ProductShareGenerateModel) {
                    productImageLoaded = true
                    generateIfReady(this@ProductShareGenerateModel as GenerateModel<Any>, listener)
                }
            }

            // A failed product image likewise still lets the poster be captured, without it.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                synchronized(this@ProductShareGenerateModel) {
                    productImageLoaded = true
                    generateIfReady(this@ProductShareGenerateModel as GenerateModel<Any>, listener)
                }
            }


        }, CallerThreadExecutor.getInstance())
    }

    /**
     * 如果标题图片和商品图片都加载生成了，就做合图做准备
     */
    private fun generateIfReady(model: GenerateModel<Any>, listener: ViewBitmapRenderer.BitmapListener) {
        // For example, if the product image arrives first it only sets productImageLoaded, and the
        // title callback that follows finds both flags true and posts the capture.
        if (titleImageLoaded && productImageLoaded) {
            // Reached inside the caller's synchronized block, so the post happens while the lock
            // is held.
            ViewBitmapRenderer.postCapture(context, model, listener)
        }
    }

    /**
     * 按指定宽高测量并布局View
     */
    private fun layoutToSize(view: View, width: Int, height: Int) {
        //先保证View在他父View的布局范围内，而且测量方法只是根据尺寸 进行measure界面的测量
        view.layout(0, 0, width, height)
        // EXACTLY specs force the root to the requested pixel size regardless of its layout
        // params, since it has no parent to supply any.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        // The second layout uses the measured size and positions the children, which the first
        // call could not do before measuring.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    companion object {
        /**
         * Poster size in dp, converted to pixels in generate.
         */
        private const val SCREEN_WIDTH = 375f
        private const val SCREEN_HEIGHT = 667f
    }
}
