/*
 * Declares the payments API as a Retrofit interface whose methods return ApiResult directly, the
 * JSON shapes of the payment options answer, a Jackson mapper that tolerates extra fields, and the
 * call adapter that makes those direct returns work. Retrofit, given ApiCallAdapterFactory and the
 * converter from YooKassaJacksonConverterFactory, sends each interface call through that adapter.
 * The adapter executes the call on the calling thread, decodes the body with the converter, and
 * wraps either the value or a failure. Failures go through ApiFailureMapper, so HTTP errors become
 * ApiFailure while transport errors keep their own type.
 */
package ru.evtatia.sdk.kassa.payments.api

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.math.BigDecimal
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import ru.evtatia.sdk.kassa.payments.model.ApiResult
import ru.evtatia.sdk.kassa.payments.model.CodeConfirmationResponse
import ru.evtatia.sdk.kassa.payments.model.ConfirmationStatusResponse

/** The payments API, relative to its host. Each call runs when it is made and gives an [ApiResult]. */
interface PaymentsApi {

    /**
     * Retrofit writes each query value with toString, so an amount and an enum look like "100.00"
     * and "OFF"; a null gatewayId or customerId leaves that parameter out.
     */
    @GET("payment_options")
    fun getPaymentOptions(
        @Query("amount") amount: BigDecimal,
        @Query("currency") currency: String,
        @Query("gateway_id") gatewayId: String?,
        @Query("save_payment_method") savePaymentMethod: SavePaymentMethod,
        @Query("customer_id") customerId: String?
    ): ApiResult<PaymentOptionsResponse>

    @GET
    fun requestConfirmation(@Url confirmationUrl: String): ApiResult<CodeConfirmationResponse>

    @GET
    fun getConfirmationStatus(@Url statusUrl: String): ApiResult<ConfirmationStatusResponse>
}

data class PaymentOptionsResponse @JsonCreator constructor(@JsonProperty("items") val items: List<PaymentOptionResponse>)

data class PaymentOptionResponse @JsonCreator constructor(
    @JsonProperty("payment_method_type") val paymentMethodType: String
)

/** Reads answers whatever fields they add. */
val jacksonBaseObjectMapper: ObjectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

object YooKassaJacksonConverterFactory {
    fun create(mapper: ObjectMapper): Converter.Factory = JacksonConverterFactory.create(mapper)
}

/**
 * Runs calls declared to give an [ApiResult]: a successful answer's body is its value; an error
 * answer or a failed transport goes through [errorMapper].
 */
class ApiCallAdapterFactory(private val errorMapper: ApiFailureMapper) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapters for any return type that is not
        // ApiResult.
        if (getRawType(returnType) != ApiResult::class.java) return null
        // For ApiResult<PaymentOptionsResponse> this gives PaymentOptionsResponse, which is the
        // type the converter decodes the body into. The return type must carry its type argument
        // for this cast to work.
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, ApiResult<Any>> {
            override fun responseType(): Type = bodyType

            // execute() blocks until the answer arrives, so callers of PaymentsApi wait on their
            // own thread.
            override fun adapt(call: Call<Any>): ApiResult<Any> = try {
                val response = call.execute()
                val body = response.body()
                // A successful answer with no body also fails. For example, a 200 with an empty
                // body becomes Fail(ApiFailure(200, null)), because a successful answer has no
                // error body.
                if (response.isSuccessful && body != null) ApiResult.Success(body)
                else ApiResult.Fail(errorMapper.map(HttpException(response)))
            } catch (e: IOException) {
                // Jackson's parse errors are IOExceptions and land here too, but other exceptions
                // propagate to the caller.
                ApiResult.Fail(errorMapper.map(e))
            }
        }
    }
}
