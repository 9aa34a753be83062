/*
 * Keeps a Context and test parameters; no navigation methods are declared.
 */
package ru.evtatia.sdk.kassa.payments.navigation

import android.content.Context
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters

class Navigator(val context: Context, val testParameters: TestParameters)
