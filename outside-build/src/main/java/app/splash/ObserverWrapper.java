package app.splash;

import androidx.lifecycle.Observer;

/* class ObserverWrapper implements Observer, aa.g_2 */
public final class ObserverWrapper implements Observer, aa.g_2 {
    public final int flag;
    public final z9.l_2 callback;

    public ObserverWrapper(int i, z9.l_2 unaryFunction) {
        this.flag = i;
        this.callback = unaryFunction;
    }

    /**
     * Both flag values forward the change unchanged to callback.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.flag;
        if (i != 0) {
            this.callback.j(obj);
        } else {
            this.callback.j(obj);
        }
    }

    /**
     * Equality depends only on callback; flag plays no part, so wrappers with different flags
     * around one callback are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        int i = this.flag;
        if (i == 0) {
            if (!(obj instanceof Observer) || !(obj instanceof aa.g_2)) {
                return false;
            }
            return t8.c_2.a(this.callback, ((ObserverWrapper) ((aa.g_2) obj)).callback);
        } else if (i != 0) {
            if (!(obj instanceof Observer) || !(obj instanceof aa.g_2)) {
                return false;
            }
            return t8.c_2.a(this.callback, ((ObserverWrapper) ((aa.g_2) obj)).callback);
        } else if (!(obj instanceof Observer) || !(obj instanceof aa.g_2)) {
            return false;
        } else {
            return t8.c_2.a(this.callback, ((ObserverWrapper) ((aa.g_2) obj)).callback);
        }
    }

    /**
     * Hashes only callback, matching equals, so equal wrappers always share a hash code whatever
     * their flag.
     */
    @Override
    public final int hashCode() {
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
