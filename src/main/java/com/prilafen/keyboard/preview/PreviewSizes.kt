/*
 * Maps positions 1 to 4 to a preview view id paired with a float size; positions 2 and 3 share
 * 65f.
 */
package com.prilafen.keyboard.preview

import android.util.Pair
import com.prilafen.keyboard.R

object PreviewSizes {
    val sizes = hashMapOf(
            1 to Pair(R.id.key_preview_default_middle, 66f),
            2 to Pair(R.id.key_preview_default_left, 65f),
            3 to Pair(R.id.key_preview_default_right, 65f),
            4 to Pair(R.id.key_preview_symbol_middle, 82f))
}
