package app.dordavo.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

// Library statics R8 had merged into the app's AppUtils (RecyclerView exceptionLabel,
// kotlinx-coroutines-android ServiceLoader fast path, an R8 cast check); no callers.
public abstract class AppUtils {
    /**
     * Appends to the caller's builder in place, so the builder keeps the added text after return;
     * the result is the builder's whole contents, not just the appended part.
     */
    public static String appendTo(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.exceptionLabel());
        String result = builder.toString();
        return result;
    }

    // Service lookup resolved statically to the single Android implementation.
    public static Iterator loadExceptionPreHandlers() {
        // Any failure while building the list is rethrown as ServiceConfigurationError, the same
        // error type a ServiceLoader lookup raises.
        Iterator iterator;
        try {
            v8.j_2[] handlers = new v8.j_2[]{new AndroidExceptionPreHandler()};
            iterator = Arrays.asList(handlers).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }

        return iterator;
    }

    // Any non-null value fails the cast this method stands for.
    public static void checkIsNull(h8.g_2 expression) {
        if (expression != null) {
            throw new ClassCastException();
        }
    }

    // Service lookup resolved statically to the single Android implementation.
    public static Iterator loadDispatcherFactories() {
        // Same failure rule as loadExceptionPreHandlers.
        Iterator iterator;
        try {
            y8.j_2[] factories = new y8.j_2[]{new AndroidDispatcherFactory()};
            iterator = Arrays.asList(factories).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }

        return iterator;
    }
}
