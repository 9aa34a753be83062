package ru.evtatia.sdk.kassa.payments.secure

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.File
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import ru.evtatia.sdk.kassa.payments.extensions.putValue
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics

/** Keeps the ciphers' initialization vector. */
class IvStorage(val preferences: SharedPreferences) {
    var iv: ByteArray?
        get() = preferences.getString(KEY, null)?.let { Base64.decode(it, Base64.NO_WRAP) }
        set(value) = preferences.putValue(KEY, value?.let { Base64.encodeToString(it, Base64.NO_WRAP) })

    private companion object {
        const val KEY = "cipherIv"
    }
}

/**
 * Keeps the ciphers' AES key as the entry "cipherKey" of a key store file, [fileName] in the
 * app's files. The file is read once, when the storage is made.
 */
class KeyStorage(val context: Context, val cryptoMetrics: CryptoMetrics) {
    val fileName = "ym_keys.p12"
    val password: CharArray? = context.packageName.toCharArray()
    val keyStore: KeyStore = KeyStore.getInstance("PKCS12").apply {
        val file = File(context.filesDir, fileName)
        if (file.exists()) file.inputStream().use { load(it, password) } else load(null, password)
    }

    /** The stored key, or a new one that is stored first. */
    fun getOrCreateKey(): SecretKey {
        (keyStore.getKey(ALIAS, password) as SecretKey?)?.let { return it }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        keyStore.setEntry(ALIAS, KeyStore.SecretKeyEntry(key), KeyStore.PasswordProtection(password))
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use { keyStore.store(it, password) }
        return key
    }

    private companion object {
        const val ALIAS = "cipherKey"
    }
}

/**
 * AES/CBC with the stored key and IV. The cipher is made on first use (and the key and IV with
 * it when none is stored); [reset] drops it, so the next use reads the key and IV again.
 */
abstract class StoredKeyCipher(private val mode: Int, val ivStorage: IvStorage, val keyStorage: KeyStorage) {
    private var cipher: Cipher? = null

    protected fun cipher(): Cipher = cipher ?: Cipher.getInstance("AES/CBC/PKCS5Padding").also {
        val key = keyStorage.getOrCreateKey()
        val iv = ivStorage.iv
        if (iv == null) {
            it.init(Cipher.ENCRYPT_MODE, key)
            ivStorage.iv = it.iv
        }
        it.init(mode, key, IvParameterSpec(iv ?: ivStorage.iv))
        cipher = it
    }

    fun reset() {
        cipher = null
    }
}

class Encrypt(ivStorage: IvStorage, keyStorage: KeyStorage) : StoredKeyCipher(Cipher.ENCRYPT_MODE, ivStorage, keyStorage) {
    operator fun invoke(text: String): String =
        Base64.encodeToString(cipher().doFinal(text.toByteArray()), Base64.NO_WRAP)
}

class Decrypt(ivStorage: IvStorage, keyStorage: KeyStorage) : StoredKeyCipher(Cipher.DECRYPT_MODE, ivStorage, keyStorage) {
    operator fun invoke(text: String): String = String(cipher().doFinal(Base64.decode(text, Base64.NO_WRAP)))
}

/** The user's tokens, kept encrypted in [storage]. */
class SecureTokenProvider(val storage: SharedPreferences, val encrypt: Encrypt, val decrypt: Decrypt) {
    var token: String?
        get() = read("userAuthToken")
        set(value) = write("userAuthToken", value)
    var paymentAuthToken: String?
        get() = read("paymentAuthToken")
        set(value) = write("paymentAuthToken", value)

    private fun read(key: String) = storage.getString(key, null)?.let { decrypt(it) }

    private fun write(key: String, value: String?) = storage.putValue(key, value?.let { encrypt(it) })
}
