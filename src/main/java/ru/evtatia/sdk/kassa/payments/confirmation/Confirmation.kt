package ru.evtatia.sdk.kassa.payments.confirmation

import okhttp3.HttpUrl.Companion.toHttpUrl
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.model.ApiResult

sealed class ConfirmationState {
    data object Loading : ConfirmationState()
}

sealed class ConfirmationAction {
    data class Loaded(val result: ConfirmationResult) : ConfirmationAction()
}

sealed class ConfirmationEffect

/** Where a confirmation stands: the status the payments API gave, or the error it failed with. */
sealed class ConfirmationResult {
    data class Status(val status: String) : ConfirmationResult()
    data class Fail(val error: Throwable) : ConfirmationResult()
}

/** Loads the confirmation at [confirmationUrl]: asks the repository where it stands. */
class ConfirmationPresenter(val repository: ConfirmationRepository, val confirmationUrl: String) {

    suspend fun load(): ConfirmationAction =
        ConfirmationAction.Loaded(repository.confirm(confirmationUrl)!!)

    interface ConfirmationPresenterFactory {
        fun create(confirmationUrl: String): ConfirmationPresenter
    }
}

/** The confirmation calls of the payments API. */
class PaymentsConfirmationApi(val api: PaymentsApi) : ConfirmationApi {
    override suspend fun requestConfirmation(confirmationUrl: String) = api.requestConfirmation(confirmationUrl)

    override suspend fun getConfirmationStatus(statusUrl: String) = api.getConfirmationStatus(statusUrl)
}

/** Confirms by asking the status URL (with the user's code, when there is one). */
class NetworkConfirmationRepository(val api: ConfirmationApi) : ConfirmationRepository {
    override suspend fun confirm(authorizeUrl: String, code: String): ConfirmationResult =
        confirm(authorizeUrl.toHttpUrl().newBuilder().addQueryParameter("code", code).build().toString())

    override suspend fun confirm(status3dsUrl: String): ConfirmationResult =
        when (val result = api.getConfirmationStatus(status3dsUrl)!!) {
            is ApiResult.Success -> ConfirmationResult.Status(result.value.status)
            is ApiResult.Fail -> ConfirmationResult.Fail(result.error)
        }
}
