/*
 * Watches the children added to a ViewGroup it is set on. Each ImageView child is made to adjust
 * its bounds and to center-crop, and every addition is logged with the parent and child classes.
 * Removals are ignored.
 */
package app.ads.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Objects;

import timber.log.Timber;

public final class ChildImageScaler implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView image = (ImageView)child;
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Objects.toString writes "null" for a missing view, so logging cannot throw on a null
        // parent or child.
        Timber.d("child %s added to %s", Objects.toString(child != null ? child.getClass() : null),
                Objects.toString(parent != null ? parent.getClass() : null));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
