/*
 * Creates the Singleton-scoped SecureTokenProvider over shared preferences with the injected
 * encrypter and decrypter. When the module asks for it, stored authorization state is wiped before
 * the provider is returned.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.SharedPreferences
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.extensions.putValue
import ru.evtatia.sdk.kassa.payments.secure.Decrypt
import ru.evtatia.sdk.kassa.payments.secure.Encrypt
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
class SecureTokenProviderFactory(
    val module: SecureTokenModule,
    val sharedPreferences: Provider<SharedPreferences>,
    val encrypter: Provider<Encrypt>,
    val decrypter: Provider<Decrypt>
) : Factory<SecureTokenProvider> {

    override fun get(): SecureTokenProvider {
        val secureTokenProvider = SecureTokenProvider(
            sharedPreferences.get(),
            encrypter.get(),
            decrypter.get()
        )
        // While clearTokens is true, every call drops the in-memory token and writes null to the
        // paymentAuthToken and isYooUserRemember preference entries, not only the first call. The
        // returned provider therefore starts with no stored token.
        if (module.clearTokens) {
            secureTokenProvider.token = null
            secureTokenProvider.storage.putValue("paymentAuthToken", null)
            secureTokenProvider.storage.putValue("isYooUserRemember", null)
        }
        return Preconditions.checkNotNullFromProvides(
            secureTokenProvider
        )
    }
}
