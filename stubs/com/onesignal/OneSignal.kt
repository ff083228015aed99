// Stand-in for the OneSignal push SDK (3.x API), which can't be had here: only the members that
// SplashActivity calls. It registers nothing and never receives a notification.
package com.onesignal

import android.content.Context

object OneSignal {

    enum class OSInFocusDisplayOption { Notification }

    /**
     * Ignores the context, whereas the real startInit keeps it for the builder's init to use.
     */
    fun startInit(context: Context): Builder = Builder()

    class Builder {
        fun inFocusDisplaying(option: OSInFocusDisplayOption): Builder = this

        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean): Builder = this

        fun init() {}
    }
}
