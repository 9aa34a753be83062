/*
 * Dagger factory that builds the logout repository from eleven injected providers and two lambdas
 * that do the device-side cleanup. The first lambda wipes the stored cipher state: it clears the
 * IV preferences, removes the cipherKey entry, writes the keystore back to its file and resets
 * both ciphers. The second signs the user out of the auth library, but only for a non-null name
 * and only when YOO_MONEY is among the payment method types.
 */
package ru.evtatia.sdk.kassa.payments.contract.di

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.auth.EvtaTiaAuth
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.extensions.clear
import ru.evtatia.sdk.kassa.payments.logout.LogoutRepository
import ru.evtatia.sdk.kassa.payments.logout.LogoutRepositoryImpl
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTokenRepository
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.secure.Decrypt
import ru.evtatia.sdk.kassa.payments.secure.Encrypt
import ru.evtatia.sdk.kassa.payments.secure.IvStorage
import ru.evtatia.sdk.kassa.payments.secure.KeyStorage
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage

@ScopeMetadata("ru.evtatia.sdk.kassa.payments.di.scope.CheckoutScope")
@QualifierMetadata
@DaggerGenerated
class LogoutRepositoryFactory(
    val module: ContractModule,
    contextProvider: Factory<Context>,
    val currentUserRepositoryProvider: Provider<CurrentUserRepository>,
    val secureTokenProvider: Provider<SecureTokenProvider>,
    val paymentAuthTokenRepositoryProvider: Provider<PaymentAuthTokenRepository>,
    val profilingSessionIdStorageProvider: Provider<ProfilingSessionIdStorage>,
    val paymentParametersProvider: Provider<PaymentParameters>,
    val ivStorageProvider: Provider<IvStorage>,
    val encryptProvider: Provider<Encrypt>,
    val keyStorageProvider: Provider<KeyStorage>,
    val decryptProvider: Provider<Decrypt>,
    val paymentInteractorProvider: Provider<PaymentInteractor>
) : Factory<LogoutRepository> {

    /**
     * The context arrives as a Factory but is stored as a Provider, which Dagger's Factory
     * extends, and get reads it through this field.
     */
    val contextProvider: Provider<Context> = contextProvider

    /**
     * Every provider is resolved once, at the start of each call, so the lambdas capture these
     * exact instances and do not ask the providers again at logout time.
     */
    override fun get(): LogoutRepository {
        val context = contextProvider.get()
        val currentUserRepository = currentUserRepositoryProvider.get()
        val secureToken = secureTokenProvider.get()
        val paymentAuthTokenRepository = paymentAuthTokenRepositoryProvider.get()
        val profilingSessionIdStorage = profilingSessionIdStorageProvider.get()
        val paymentParameters = paymentParametersProvider.get()
        val ivStorage = ivStorageProvider.get()
        val encrypt = encryptProvider.get()
        val keyStorage = keyStorageProvider.get()
        val decrypt = decryptProvider.get()
        val paymentInteractor = paymentInteractorProvider.get()
        // Arguments are positional, and paymentInteractor goes fourth, ahead of
        // profilingSessionIdStorage, which differs from the order in which the providers are read.
        return Preconditions.checkNotNullFromProvides(
            LogoutRepositoryImpl(
                currentUserRepository,
                secureToken,
                paymentAuthTokenRepository,
                paymentInteractor,
                profilingSessionIdStorage,
                {
                    // Drops the stored cipher IV and key, then resets the ciphers
                    ivStorage.preferences.clear()
                    keyStorage.keyStore.deleteEntry("cipherKey")
                    // openFileOutput in MODE_PRIVATE replaces the file's contents, and store
                    // writes the keystore as it now stands, without the deleted entry. use closes
                    // the stream even if store throws.
                    keyStorage.context.openFileOutput(keyStorage.fileName, Context.MODE_PRIVATE).use { stream ->
                        keyStorage.keyStore.store(stream, keyStorage.password)
                    }
                    // The resets run only after the keystore file is written, so an exception
                    // while opening or storing leaves both ciphers as they were.
                    encrypt.reset()
                    decrypt.reset()
                },
                { userName: String? ->
                    // Signs the account out of EvtaTia auth when EvtaTia payments are enabled
                    if (userName != null && paymentParameters.paymentMethodTypes.contains(PaymentMethodType.YOO_MONEY)) {
                        // Passes the application context rather than the injected one. A null
                        // userName skips sign-out even when YOO_MONEY is enabled.
                        EvtaTiaAuth.logout(context.applicationContext, userName)
                    }
                }
            )
        )
    }
}
