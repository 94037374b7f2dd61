/*
 * Turns a model's view into a bitmap on one background HandlerThread, which is started when the
 * object is first used. postGenerate queues the model's generate call, and the model later calls
 * postCapture. That queues a task on the same thread, which redraws the view into a new ARGB_8888
 * bitmap and hands it to the listener. Both tasks share one looper, so they run in the order
 * posted, and the listener is called on that worker thread.
 */
package cn.prilafen.android.stages.business.detail.generate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View

/**
 * View转化成Bitmap
 * 子线程提供新建 Bitmap 和重绘操作
 */
object ViewBitmapRenderer {

    private val workerThread = HandlerThread(ViewBitmapRenderer::class.java.simpleName)
    private val workerHandler: Handler
    private val mainHandler: Handler

    init {
        workerThread.start()
        workerHandler = Handler(workerThread.looper)
        mainHandler = Handler(Looper.getMainLooper())
    }

    // 在工作线程中生成视图
    fun postGenerate(data: Any, generateModel: GenerateModel<Any>, listener: BitmapListener) {
        workerHandler.post(ModelGenerateTask(generateModel, data, listener))
    }

    fun postCapture(context: Context?, generateModel: GenerateModel<Any>, listener: BitmapListener) {
        workerHandler.post(ViewCaptureTask(generateModel, listener))
    }

    interface BitmapListener {
        fun onBitmapReady(bitmap: Bitmap?)
    }

    private class ModelGenerateTask(private val generateModel: GenerateModel<Any>, private val data: Any, private val listener: BitmapListener) : Runnable {

        override fun run() {
            generateModel.generate(data, listener)
        }
    }

    private class ViewCaptureTask(
            private val generateModel: GenerateModel<*>, private val listener: BitmapListener) : Runnable {
        override fun run() {

            var bitmap: Bitmap? = null
            // Any failure, such as a null view or a zero-sized bitmap, is caught, so the listener
            // is still called, with null.
            try {
                bitmap = renderView(generateModel.getView()!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            listener.onBitmapReady(bitmap)
        }
    }

    private fun renderView(view: View): Bitmap {
        // The view is measured again at the size it already has, so it must have been measured
        // beforehand. For example, a 0 by 0 view makes createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
