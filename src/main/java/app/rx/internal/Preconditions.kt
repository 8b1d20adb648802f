package app.rx.internal

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

object Preconditions {
    /**
     * True on the main thread. Elsewhere the observer gets an empty subscription and an
     * IllegalStateException, and false is returned.
     */
    @JvmStatic
    fun checkMainThread(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
            return false
        }
        return true
    }
}
