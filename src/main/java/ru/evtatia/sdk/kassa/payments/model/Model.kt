package ru.evtatia.sdk.kassa.payments.model

import android.content.Context
import android.content.pm.PackageManager
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount

/** The SDK's settings; [host] is where the payments API is. */
data class Config(val host: String)

/** The fee that the shop adds to a payment, if any. */
data class ServiceFeeInfo(val serviceFee: Amount?)

/** A way of paying that the payment offers, with its [id] among the loaded options. */
sealed class PaymentOptionDetails {
    abstract val id: Int
    abstract val fee: ServiceFeeInfo?
}

/** A card the customer saved before. */
data class LinkedCardPaymentOption(override val id: Int, override val fee: ServiceFeeInfo?, val customerId: String?) :
    PaymentOptionDetails()

data class BankCardPaymentOption(override val id: Int, override val fee: ServiceFeeInfo?) : PaymentOptionDetails()

data class GooglePay(override val id: Int, override val fee: ServiceFeeInfo?) : PaymentOptionDetails()

/** A saved payment method that is paid again once its card's security code is entered. */
data class PaymentIdCscConfirmation(override val id: Int, override val fee: ServiceFeeInfo?) : PaymentOptionDetails()

data class SberBank(override val id: Int, override val fee: ServiceFeeInfo?) : PaymentOptionDetails() {

    /** SberPay needs the bank's app, [sberbankPackage], installed on the device. */
    fun canPayWithSberPay(context: Context, sberbankPackage: String): Boolean = try {
        context.packageManager.getPackageInfo(sberbankPackage, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

data class SBP(override val id: Int, override val fee: ServiceFeeInfo?) : PaymentOptionDetails()

/** How the payment of a chosen option is confirmed. */
interface PaymentOptionAction

data class ReturnUrlAction(val url: String) : PaymentOptionAction

data class DeepLinkAction(val deepLink: String) : PaymentOptionAction

object ConfirmationResult {
    /** Nothing is to be confirmed. */
    data object NoAction : PaymentOptionAction
}

/** Gives the confirmation action of a payment option. */
interface CheckoutModel {
    operator fun invoke(paymentOption: PaymentOptionDetails): PaymentOptionAction
}

/** One option as the list holds it. */
data class PaymentOptionState(val option: PaymentOptionDetails)

/** A payments API answer: its body, or the error it failed with. */
sealed class ApiResult<out T> {
    data class Success<T>(val value: T) : ApiResult<T>()
    data class Fail(val error: Throwable) : ApiResult<Nothing>()
}

data class CodeConfirmationResponse @JsonCreator constructor(@JsonProperty("status") val status: String)

data class ConfirmationStatusResponse @JsonCreator constructor(@JsonProperty("status") val status: String)
