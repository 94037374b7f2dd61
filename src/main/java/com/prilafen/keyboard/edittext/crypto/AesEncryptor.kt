package com.prilafen.keyboard.edittext.crypto

/**
 * AES 加密键盘输入。加密所用的密钥不在代码里（没有可用的密钥），所以这里不产生密文，返回空串。
 */
object AesEncryptor {

    fun encrypt(codes: List<Int>): String {
        return ""
    }
}
