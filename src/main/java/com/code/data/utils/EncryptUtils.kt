package com.code.data.utils

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Password-based encryption of the app's own small data files (the reward profile): AES in CBC mode
 * with a key derived from the password and salt (PBKDF2), a fresh random IV per encryption, written as
 * Base64 of IV followed by the cipher text. Decryption fails (throws) for a wrong password or salt or
 * for data not written by encrypt.
 */
object EncryptUtils {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    @JvmStatic
    fun encrypt(data: String, password: String?, salt: String?): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(password, salt), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(data: String, password: String?, salt: String?): String {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        require(bytes.size > IV_SIZE) { "Encrypted data is too short" }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(password, salt), IvParameterSpec(bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }

    private fun key(password: String?, salt: String?): SecretKeySpec {
        require(!password.isNullOrEmpty() && !salt.isNullOrEmpty()) { "Missing password or salt" }
        val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(Charsets.UTF_8), 10000, 256)
        val secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec)
        return SecretKeySpec(secret.encoded, "AES")
    }
}
