// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/** The observers of one kind of event. */
final class Observers<T> {
    private final CopyOnWriteArrayList<Observer<? super T>> observers = new CopyOnWriteArrayList<>();

    void register(Observer<? super T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.addIfAbsent(observer);
        } else {
            observers.remove(observer);
        }
    }

    void clear() {
        observers.clear();
    }

    /** Calls every observer registered now; run it on the main thread without holding Hub.LOCK. */
    void emitNow(T event) {
        for (Observer<? super T> observer : observers) {
            observer.onEvent(event);
        }
    }

    /** Calls the observers that are registered when the main thread gets to it. */
    void emit(final T event) {
        Main.post(() -> emitNow(event));
    }
}
