/*
 * Routes error reports: crash and log print a throwable's stack trace and an optional tagged line
 * to standard error, while crashToSentry prints and also sends the throwable to Sentry as an event
 * at a chosen level. Every reporting path does nothing while Bulldozair.inTestingEnvironment is
 * true.
 */
package com.ixrovo.bulldozair.error

import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.BBUser
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.protocol.User

object ErrorManager {

    @JvmStatic
    fun setSentryUser(currentUser: BBUser?){
        // A null user leaves whatever Sentry user was set before in place.
        if(currentUser != null) {
            val user = User()
            user.id = currentUser.guid
            Sentry.setUser(user)
        }
    }

    /**
     * Despite its name, this only prints; nothing goes to Sentry and execution continues.
     */
    @JvmStatic
    @JvmOverloads
    fun crash(TAG: String, cause: Throwable?, info: String? = null) {
        if(!Bulldozair.inTestingEnvironment) {
            if(cause != null){
                cause.printStackTrace()
            }
            if (info != null) System.err.println("$TAG: $info")

        }
    }

    @JvmStatic
    fun log(TAG: String, cause: Throwable?) {
        crash(TAG, cause)
    }

    /**
     * A null throwable is neither printed nor sent.
     */
    @JvmStatic
    fun crashToSentry(e: Throwable?, level: SentryLevel = SentryLevel.WARNING) {
        if(!Bulldozair.inTestingEnvironment) {
            if(e != null){
                e.printStackTrace()
                val event = SentryEvent(e)
                event.level = level
                Sentry.captureEvent(event)
            }
        }
    }

}
