package com.dalvero.crypto

import java.security.MessageDigest

/** An MD5 digest; [hex] gives it as lower-case hexadecimal text. */
class MD5 private constructor(private val bytes: ByteArray) {

    val hex: String
        get() = bytes.joinToString("") { "%02x".format(it) }

    companion object {
        fun digest(input: ByteArray) = MD5(MessageDigest.getInstance("MD5").digest(input))
    }
}
