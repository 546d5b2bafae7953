/*
 * Adapts a Kotlin Function1 into a LiveData Observer and passes each changed value to the
 * function. Equality and hash code depend only on the wrapped function and never on flag.
 */
package app.splash;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final int flag;
    public final Function1 callback;

    public ObserverWrapper(int flag, Function1 callback) {
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Both branches make the same call, so flag has no effect on delivery.
        int i = this.flag;
        if (i != 0) {
            this.callback.invoke(obj);
        } else {
            this.callback.invoke(obj);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int i = this.flag;
        if (i == 0) {
            // The other object must implement both Observer and FunctionAdapter, and the callbacks
            // are then compared with Intrinsics.areEqual.
            if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                return false;
            }
            return Intrinsics.areEqual(this.callback, ((ObserverWrapper) ((FunctionAdapter) obj)).callback);
        } else if (i != 0) {
            if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                return false;
            }
            return Intrinsics.areEqual(this.callback, ((ObserverWrapper) ((FunctionAdapter) obj)).callback);
        } else if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.callback, ((ObserverWrapper) ((FunctionAdapter) obj)).callback);
        }
    }

    @Override
    public final int hashCode() {
        // Every path returns the callback's hash, which keeps hashCode consistent with equals.
        int i = this.flag;
        if (i != 0) {
            return this.callback.hashCode();
        }
        if (i != 0) {
            return this.callback.hashCode();
        }
        return this.callback.hashCode();
    }
}
