/*
 * Emits a TextView's text each time it changes, and value offers the current text as the initial
 * value. Each subscription gets its own Listener, which serves as both the TextWatcher and the
 * Disposable given to the observer. Disposing it removes the watcher from the view.
 */
package app.text.binding

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.rx.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class TextViewTextObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {
    override val value: CharSequence get() = view.text

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = Listener(
            view,
            observer
        )
        // onSubscribe runs before the watcher is attached, so the observer can dispose before any
        // emission.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    private class Listener(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(),
        TextWatcher {
        /**
         * Only onTextChanged emits, and changes after disposal are dropped.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
