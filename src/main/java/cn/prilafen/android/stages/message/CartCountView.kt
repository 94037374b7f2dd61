/*
 * A text view badge that shows a message count and hides itself when the count is null or "0". It
 * registers with ActivityTracker while attached to a window and unregisters on detach. Each time
 * its window gains focus it calls CartCountLoader.load. The EventBus @Subscribe method takes
 * MessageCountEvent posts and sets the badge from their count.
 */
package cn.prilafen.android.stages.message

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import cn.prilafen.android.stages.util.ActivityTracker
import org.greenrobot.eventbus.Subscribe

class CartCountView : AppCompatTextView {
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ActivityTracker.register(this)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) CartCountLoader.load()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ActivityTracker.unregister(this)
    }

    @Subscribe
    fun showMsgCount(event: MessageCountEvent) {
        // A count of "0" hides the badge the same way null does. Any other string, even one that
        // is not a number, is shown as it is.
        if (event.count != null && event.count != "0") {
            visibility = View.VISIBLE
            text = event.count
        } else {
            visibility = View.GONE
        }
    }
}
