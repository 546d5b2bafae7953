/*
 * Reads the platform's status and navigation bar heights in pixels by looking up its dimensions by
 * name.
 */
package insets;

import android.content.Context;
import android.content.res.Resources;

/** System bar sizes read from the platform dimensions; 0 when the platform defines none. */
public final class InsetsUtil {

    private InsetsUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 for an unknown name, so a missing dimension yields 0 instead of
        // throwing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
