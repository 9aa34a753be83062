package ru.evtatia.sdk.kassa.payments.api.failures

import retrofit2.HttpException

/** An error answer of the payments API: its HTTP status and the body it sent. */
class ApiFailure(val code: Int, val body: String?) : Exception("HTTP $code: $body")

/** Turns an error answer into an [ApiFailure]; a transport error stays as it is. */
class ApiFailureMapper {
    fun map(error: Throwable): Throwable =
        if (error is HttpException) ApiFailure(error.code(), error.response()?.errorBody()?.string()) else error
}
