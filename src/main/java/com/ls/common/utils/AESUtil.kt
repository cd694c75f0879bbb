package com.ls.common.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Encodes the protected fields of the wire protocol: AES/ECB/PKCS5, Base64; the key is the setting "wlepay.aesKey". */
object AESUtil {
    /**
     * A new cipher is built for each call, so calls from different threads share no cipher state.
     */
    private fun cipher(mode: Int) = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(mode, SecretKeySpec(System.getProperty("wlepay.aesKey", "").toByteArray(), "AES"))
    }

    /**
     * Null is encrypted as an empty string, so null and "" give the same output.
     */
    fun encrypt(text: String?): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal((text ?: "").toByteArray()), Base64.NO_WRAP)

    /** The decoded text; a text that is not an encoded value (a plain one stored back) comes back as it is. */
    fun decode(text: String): String = if (text.isEmpty()) text
    else runCatching { String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP))) }.getOrDefault(text)

    /**
     * Without JvmName, both overloads would have the same JVM signature.
     */
    @JvmName("decodeNullable")
    fun decode(text: String?): String? = text?.let { decode(it) }
}
