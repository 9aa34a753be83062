package ru.evtatia.sdk.kassa.payments

import android.app.Activity
import android.os.Bundle
import android.util.Log

/**
 * Stand-in for the kassa payment service's tokenize and confirmation screens. With no payment
 * service here, nothing is paid: the screen logs what it was asked for and finishes canceled.
 */
class CheckoutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val confirmationUrl = intent.getStringExtra(Checkout.EXTRA_CONFIRMATION_URL)
        Log.i(
            "Checkout", if (confirmationUrl != null) "Confirmation of $confirmationUrl: canceled, no payment service"
            else "Payment of ${intent.getSerializableExtra(Checkout.EXTRA_PAYMENT_PARAMETERS)}: canceled, no payment service"
        )
        setResult(RESULT_CANCELED)
        finish()
    }
}
