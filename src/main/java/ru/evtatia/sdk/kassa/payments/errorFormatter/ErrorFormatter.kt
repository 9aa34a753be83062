/*
 * Keeps the Context it is built with; no methods are declared.
 */
package ru.evtatia.sdk.kassa.payments.errorFormatter

import android.content.Context

class ErrorFormatter(val context: Context)
