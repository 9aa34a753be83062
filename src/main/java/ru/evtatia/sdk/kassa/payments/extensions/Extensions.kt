package ru.evtatia.sdk.kassa.payments.extensions

import android.content.Context
import android.content.SharedPreferences
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails

/** Writes a string, or removes the key when [value] is null. */
fun SharedPreferences.putValue(key: String, value: String?) {
    edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
}

fun SharedPreferences.clear() {
    edit().clear().apply()
}

/**
 * The scheme that an option's confirmation returns to: the string resource named [schemeKey], or
 * null when there is no payment token yet or no such resource.
 */
fun resolveScheme(paymentOption: PaymentOptionDetails, context: Context, schemeKey: String, paymentToken: String?): String? {
    val id = context.resources.getIdentifier(schemeKey, "string", context.packageName)
    return if (paymentToken == null || id == 0) null else context.getString(id)
}
