/*
 * Lifecycle-aware presenter base that collects Rx subscriptions in a CompositeDisposable and
 * disposes them all when the observed owner is destroyed.
 */
package com.dramerex.android.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class AbsPresenter : DefaultLifecycleObserver {

    /**
     * Null until the first addDisposable. Later adds go into the same container.
     */
    var disposables: CompositeDisposable? = null

    fun addDisposable(disposable: Disposable) {
        if (disposables == null)
            disposables = CompositeDisposable()
        disposables?.add(disposable)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Not reset afterwards, so anything added after this point is disposed at once by the
        // disposed container.
        disposables?.dispose()
    }
}
