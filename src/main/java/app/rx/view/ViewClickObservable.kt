/*
 * Emits Unit for each click on one View. Subscribing installs a listener that also serves as the
 * observer's disposable, and disposing it sets the view's click listener to null. A View holds one
 * click listener, so a new subscription replaces the listener of an earlier one.
 */
package app.rx.view

import android.view.View
import app.rx.internal.Preconditions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * 视图单击事件监听
 */
class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!Preconditions.checkMainThread(observer)) {
            return
        }

        val listener = ViewClickListener(view, observer)
        observer.onSubscribe(listener)
        this.view.setOnClickListener(listener)
    }

    class ViewClickListener(private val view: View, private val observer: Observer<in Unit>)
        : MainThreadDisposable(), View.OnClickListener {

        override fun onDispose() {
            this.view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            if (!this.isDisposed) {
                this.observer.onNext(Unit)
            }
        }
    }
}
