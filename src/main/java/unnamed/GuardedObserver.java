/*
 * Forwards a change to the delegate only if it can flip the shared flag from true to false. Each
 * time the flag is set to true, at most one change gets through, even when several threads deliver
 * changes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedObserver implements Observer {
    public final FlagHolder gate;
    public final Observer delegate;

    public GuardedObserver(FlagHolder flagHolder, Observer observer) {
        this.gate = flagHolder;
        this.delegate = observer;
    }

    @Override // unnamed.Observer
    public final void onChanged(Object obj) {
        FlagHolder flagHolder = this.gate;
        if (((AtomicBoolean) flagHolder.flag).compareAndSet(true, false)) {
            this.delegate.onChanged(obj);
        }
    }
}
