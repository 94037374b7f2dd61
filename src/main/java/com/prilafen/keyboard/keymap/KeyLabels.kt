/*
 * Converts integer key codes into the strings shown on keys and appended as raw text. Four fixed
 * maps cover digits, letters, symbols and action keys, in disjoint code ranges. Lookups merge all
 * four maps, and the modifier and image tests read bits or label prefixes from the same codes.
 */
package com.prilafen.keyboard.keymap

object KeyLabels {
    private val digitLabels = hashMapOf(
            4096 to "0",
            4097 to "1",
            4098 to "2",
            4099 to "3",
            4100 to "4",
            4101 to "5",
            4102 to "6",
            4103 to "7",
            4104 to "8",
            4105 to "9"
    )

    private val letterLabels = hashMapOf(
            8449 to "a",
            8450 to "b",
            8451 to "c",
            8452 to "d",
            8453 to "e",
            8454 to "f",
            8455 to "g",
            8456 to "h",
            8457 to "i",
            8458 to "j",
            8459 to "k",
            8460 to "l",
            8461 to "m",
            8462 to "n",
            8463 to "o",
            8464 to "p",
            8465 to "q",
            8466 to "r",
            8467 to "s",
            8468 to "t",
            8469 to "u",
            8470 to "v",
            8471 to "w",
            8472 to "x",
            8473 to "y",
            8474 to "z",
            8193 to "A",
            8194 to "B",
            8195 to "C",
            8196 to "D",
            8197 to "E",
            8198 to "F",
            8199 to "G",
            8200 to "H",
            8201 to "I",
            8202 to "J",
            8203 to "K",
            8204 to "L",
            8205 to "M",
            8206 to "N",
            8207 to "O",
            8208 to "P",
            8209 to "Q",
            8210 to "R",
            8211 to "S",
            8212 to "T",
            8213 to "U",
            8214 to "V",
            8215 to "W",
            8216 to "X",
            8217 to "Y",
            8218 to "Z"
    )

    private val symbolLabels = hashMapOf(
            12289 to "(",
            12290 to ")",
            12291 to "[",
            12292 to "]",
            12293 to "{",
            12294 to "}",
            12295 to "#",
            12296 to "%",
            12297 to "^",
            12298 to "*",
            12299 to "+",
            12300 to "-",
            12301 to "=",
            12302 to "_",
            12303 to "\\",
            12304 to "|",
            12305 to "&",
            12306 to "~",
            12307 to "<",
            12308 to ">",
            12309 to "$",
            12310 to ".",
            12311 to ",",
            12312 to "?",
            12313 to "!",
            12314 to "@",
            12315 to "\"",
            12316 to "'",
            12317 to ":",
            12318 to ";",
            12319 to "/"
    )

    /**
     * Every code here has the 0x4000 bit set, e.g. 16385 = 0x4001; some labels are image
     * references rather than text.
     */
    private val actionLabels = hashMapOf(
            16385 to "image://delete",
            16386 to "",
            16387 to "image://shift",
            16388 to "123",
            16389 to "abc",
            16390 to "#+=",
            16391 to "\u7a7a\u683c",
            16392 to "\u5b8c\u6210"
    )

    /**
     * 获取所有键的标签
     */
    fun getAllLabels(): Map<Int, String> {
        // Map plus builds a new map each call; later maps would win on a shared key, but the four
        // ranges do not overlap.
        return digitLabels + letterLabels + symbolLabels + actionLabels
    }

    /**
     * 根据键码获取标签
     */
    fun getLabel(code: Int): String? {
        // Rebuilds the merged map on every lookup and returns null for a code in none of the maps.
        return getAllLabels()[code]
    }

    /**
     * 判断是否为修饰键（如 shift、空格等）
     */
    fun isModifierKey(code: Int): Boolean {
        // Tests only the 0x4000 bit: 16391 = 0x4007 gives true, while symbol code 12289 = 0x3001
        // and digit code 4096 = 0x1000 give false.
        return (code and 0x4000) == 16384
    }

    /**
     * 判断是否为图片键
     */
    fun isImageKey(code: Int): Boolean {
        // An unknown code has a null label and so yields false.
        return getLabel(code)?.startsWith("image://") ?: false
    }
}
