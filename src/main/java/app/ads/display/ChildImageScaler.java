package app.ads.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Objects;

import debug.ArrayLogger;

/**
 * Every ImageView added to the watched group is set to keep its aspect ratio and to fill its
 * bounds by center-cropping.
 */
public final class ChildImageScaler implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView image = (ImageView)child;
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        Objects.toString(parent != null ? parent.getClass() : null);
        Objects.toString(child != null ? child.getClass() : null);
        Object[] elements = new Object[0];
        ArrayLogger.logAll(elements);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
