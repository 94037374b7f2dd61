/*
 * Six keyboard layouts; SafeEditText selects one of the first four.
 */
package com.prilafen.keyboard.keymap

enum class KeyboardType {
    NUMBER_NONE, NUMBER_X, NUMBER_POINT, ENGLISH, SYMBOL, NUMBER_SYMBOL
}
