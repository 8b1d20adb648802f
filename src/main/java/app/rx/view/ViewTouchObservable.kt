/*
 * Turns touch events on one View into MotionEvent emissions, filtered by handled. Subscribing
 * installs one listener that is both the observer's disposable and the view's touch listener, and
 * disposing it removes that listener. For each event, handled decides the outcome: true emits the
 * event and returns true, so the view treats the touch as consumed. False, or a disposed listener,
 * returns false and lets normal touch handling continue. An exception from handled goes to onError
 * and disposes the listener.
 */
package app.rx.view

import android.view.MotionEvent
import android.view.View
import app.rx.internal.Preconditions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * 视图Touch事件监听
 */
class ViewTouchObservable(private val view: View, private val handled: (MotionEvent) -> Boolean) : Observable<MotionEvent>() {

    override fun subscribeActual(observer: Observer<in MotionEvent>) {
        if (!Preconditions.checkMainThread(observer)) {
            return
        }

        val listener = ViewTouchListener(view, handled, observer)
        observer.onSubscribe(listener)
        this.view.setOnTouchListener(listener)
    }

    class ViewTouchListener(private val view: View
                            , private val handled: (MotionEvent) -> Boolean
                            , private val observer: Observer<in MotionEvent>)
        : MainThreadDisposable(), View.OnTouchListener {

        override fun onDispose() {
            this.view.setOnTouchListener(null)
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (!this.isDisposed) {
                try {
                    if (this.handled(event)) {
                        this.observer.onNext(event)
                        return true
                    }
                } catch (e: Exception) {
                    this.observer.onError(e)
                    this.dispose()
                }
            }

            return false
        }
    }
}
