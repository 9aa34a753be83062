/*
 * Signs the user out: LogoutControllerImpl hands each logout() call to its LogoutRepository, and
 * LogoutRepositoryImpl clears the stored user state in a set order.
 */
package ru.evtatia.sdk.kassa.payments.logout

import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTokenRepository
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage

interface LogoutController {
    fun logout()
}

interface LogoutRepository {
    fun logout()
}

class LogoutControllerImpl(val repository: LogoutRepository) : LogoutController {
    override fun logout() = repository.logout()
}

/**
 * Signs the user out: revokes the user's sign-in with the user's name, forgets the tokens, the user
 * and the profiling session, then runs [removeKeys].
 */
class LogoutRepositoryImpl(
    val currentUserRepository: CurrentUserRepository,
    val secureTokenProvider: SecureTokenProvider,
    val paymentAuthTokenRepository: PaymentAuthTokenRepository,
    val paymentInteractor: PaymentInteractor,
    val profilingSessionIdStorage: ProfilingSessionIdStorage,
    val removeKeys: () -> Unit,
    val revokeUserAuthToken: (String?) -> Unit
) : LogoutRepository {

    override fun logout() {
        // Runs first because it needs the user's name, which is set to null below; revoking after
        // that would pass null.
        revokeUserAuthToken(currentUserRepository.userName)
        secureTokenProvider.token = null
        // This goes through PaymentAuthTokenRepository to SecureTokenProvider.paymentAuthToken, a
        // separate value from the token property cleared above.
        paymentAuthTokenRepository.paymentAuthToken = null
        currentUserRepository.userName = null
        profilingSessionIdStorage.profilingSessionId = null
        // Runs only after every field above is cleared; an exception thrown by revokeUserAuthToken
        // stops the whole sequence before anything is cleared.
        removeKeys()
    }
}
