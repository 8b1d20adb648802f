/*
 * Turns clicks on one MenuItem into Unit emissions. On subscribe, one listener object is both the
 * observer's disposable and the item's click listener, and disposing it clears the item's
 * listener. For each click, handled decides the outcome: true emits and consumes the click, and
 * false lets the click pass on. If handled throws, the exception goes to onError and the listener
 * disposes itself.
 */
package app.rx.view

import android.view.MenuItem
import app.rx.internal.Preconditions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * 单击MenuItem事件监听
 */
class MenuItemClickObservable(private val menuItem: MenuItem, private val handled: (MenuItem) -> Boolean) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!Preconditions.checkMainThread(observer)) {
            return
        }
        val listener = MenuItemClickListener(menuItem, handled, observer)
        observer.onSubscribe(listener)
        this.menuItem.setOnMenuItemClickListener(listener)
    }

    class MenuItemClickListener(private val menuItem: MenuItem
                                , private val handled: (MenuItem) -> Boolean
                                , private val observer: Observer<in Unit>)
        : MainThreadDisposable(), MenuItem.OnMenuItemClickListener {

        override fun onDispose() {
            this.menuItem.setOnMenuItemClickListener(null)
        }

        override fun onMenuItemClick(item: MenuItem): Boolean {
            if (!this.isDisposed) {
                try {
                    // handled receives the stored menuItem, not the item argument passed to this
                    // callback.
                    if (this.handled(this.menuItem)) {
                        this.observer.onNext(Unit)
                        return true
                    }
                } catch (e: Exception) {
                    this.observer.onError(e)
                    this.dispose()
                }
            }

            // Returning false leaves the click unconsumed, which also happens after disposal or an
            // error.
            return false
        }
    }
}
