package app.log

import timber.log.Timber

/**
 * The app's log calls, written through Timber. Messages are format strings and the arguments fill
 * them, as in String.format.
 */
object AppLogger {
    @JvmStatic
    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun logDebug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun logMessage(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logger(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logException(t: Throwable?) = Timber.e(t)
}

/** Logs this text through AppLogger.log. */
fun String.log() = AppLogger.log(this)
