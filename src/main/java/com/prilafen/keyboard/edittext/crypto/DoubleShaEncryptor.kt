package com.prilafen.keyboard.edittext.crypto

import com.prilafen.keyboard.keymap.KeyLabels
import java.security.MessageDigest

/**
 * 双重 SHA-256：先对原文取摘要，再对“摘要 + 密钥”取摘要，结果为小写十六进制。
 */
object DoubleShaEncryptor {

    fun encrypt(codes: List<Int>, cipherKey: String?): String {
        val raw = codes.joinToString("") { KeyLabels.getLabel(it) ?: "" }
        val first = sha256Hex(raw)
        return sha256Hex(first + (cipherKey ?: ""))
    }

    private fun sha256Hex(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
