/*
 * Presenter base that is also a coroutine scope on the main dispatcher. onDestroy disposes the Rx
 * subscriptions and cancels the scope's job.
 */
package com.dramerex.android.app

import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class AbsScopePresenter : AbsPresenter(), CoroutineScope {

    /**
     * A single job for the presenter. Once cancelled, coroutines launched in this scope are
     * cancelled immediately unless a new Job is assigned.
     */
    var job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy(owner: LifecycleOwner) {
        disposables?.dispose()
        // Cancels every coroutine started in this scope, along with the disposal above it, which
        // repeats the base class behaviour.
        job.cancel()
    }
}
