/*
 * Observable that, on each subscription, first hooks up the subclass listener and then emits the
 * current value at once, so every subscriber starts with it.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.Observer

abstract class InitialValueObservable<T : Any> : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) {
        subscribeListener(observer)
        observer.onNext(value)
    }

    abstract val value: T

    abstract fun subscribeListener(observer: Observer<in T>)
}
