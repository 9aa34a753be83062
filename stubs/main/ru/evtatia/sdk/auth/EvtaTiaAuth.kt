package ru.evtatia.sdk.auth

import android.content.Context
import android.util.Log

/**
 * Stand-in for the EvtaTia wallet sign-in (no sign-in service here): nobody is signed in with it,
 * and a sign-out is written to the log.
 */
object EvtaTiaAuth {
    fun logout(context: Context, userName: String) {
        Log.i("EvtaTiaAuth", "Signed out $userName")
    }
}
