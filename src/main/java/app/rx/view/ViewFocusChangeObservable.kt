/*
 * Emits the focus state of one View. Through InitialValueObservable, each subscriber first gets
 * the current hasFocus() value, then one value per focus change. The listener is also the
 * observer's disposable and clears the view's focus listener on disposal.
 */
package app.rx.view

import android.view.View
import app.rx.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * 视图焦点改变监听
 */
class ViewFocusChangeObservable(private val view: View) : InitialValueObservable<Boolean>() {
    /**
     * Read fresh at each subscription, so a later subscriber sees the focus state at that moment.
     */
    override val value: Boolean
        get() = this.view.hasFocus()

    override fun subscribeListener(observer: Observer<in Boolean>) {
        val listener = ViewFocusChangeListener(view, observer)
        observer.onSubscribe(listener)
        this.view.setOnFocusChangeListener(listener)
    }

    class ViewFocusChangeListener(private val view: View, private val observer: Observer<in Boolean>)
        : MainThreadDisposable(), View.OnFocusChangeListener {

        override fun onDispose() {
            this.view.setOnFocusChangeListener(null)
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (!this.isDisposed) {
                this.observer.onNext(hasFocus)
            }
        }
    }
}
