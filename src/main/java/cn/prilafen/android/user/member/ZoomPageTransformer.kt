package cn.prilafen.android.user.member

import android.support.v4.view.ViewPager
import android.view.View

class ZoomPageTransformer : ViewPager.PageTransformer {
    companion object {
        private var minScale = 0.85f
    }

    override fun transformPage(page: View, pagePosition: Float) {
        // Scale shrinks with distance but never below minScale, e.g. position 0.1 gives 0.9, and
        // 0.5 gives 0.85.
        val scale = Math.max(ZoomPageTransformer.minScale, 1 - Math.abs(pagePosition))
        // Pages left of -1 keep whatever scale they last had.
        if (pagePosition < -1) {
            // This page is way off-screen to the left.

        } else if (pagePosition <= 0) { // [-1,0]
            page.scaleX = scale
            page.scaleY = scale
        } else if (pagePosition <= 1) { // (0,1]
            page.scaleX = scale
            page.scaleY = scale
        } else if (pagePosition > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.

            page.scaleX = scale
            page.scaleY = scale
        }
    }
}
