/*
 * A KeyItem with a preview position, defaulting to 1 and the white preview layer.
 */
package com.prilafen.keyboard.preview

import com.prilafen.keyboard.R

class KeyPreviewPosition(code: Int, bgRes: Int = R.id.item_qwerty_key_white_preview_layer,
                         val position: Int = 1) : KeyItem(code, bgRes)
