/*
 * Applies a line height to a text view, taken from the view's own attributes or, failing that,
 * from its text appearance, but only while the theme's boolean attribute for it resolves to true
 * (default true). The constructor reads dimension indices 1 and 2 through resolveDimension. Only
 * when neither yields a size does it look up the text appearance id at index 0 and hand it to
 * applyLineHeight. setTextAppearance reuses applyLineHeight, so a later appearance change brings
 * its own line height.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import app.dordavo.ui.AppUtils2;

import task.queue.ThemeUtils;

import styles.FeatureFlags;

public final class LineHeightTextView extends AppCompatTextView {
   public LineHeightTextView(Context context, AttributeSet attrs) {
      super(AppUtils2.wrapWithThemeOverlay(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
      Context themedContext = this.getContext();
      if (ThemeUtils.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
         Resources.Theme theme = themedContext.getTheme();
         int[] viewAttrs = FeatureFlags.textViewAttrs;
         TypedArray array = theme.obtainStyledAttributes(attrs, viewAttrs, android.R.attr.textViewStyle, 0);
         // Index 1 is tried before index 2, and -1 means neither resolved to a size.
         int lineHeight = resolveDimension(themedContext, array, 1, 2);
         array.recycle();
         boolean hasLineHeight;
         if (lineHeight != -1) {
            hasLineHeight = true;
         } else {
            hasLineHeight = false;
         }

         // Without a line height on the view itself, take the one from its text appearance
         if (!hasLineHeight) {
            array = theme.obtainStyledAttributes(attrs, viewAttrs, android.R.attr.textViewStyle, 0);
            // -1 comes back when the view sets no text appearance, which skips applyLineHeight.
            int appearanceId = array.getResourceId(0, -1);
            array.recycle();
            if (appearanceId != -1) {
               this.applyLineHeight(appearanceId, theme);
            }
         }
      }

   }

   /**
    * Walks the indices in order and stops at the first non-negative pixel size. For example,
    * indices (1, 2) with index 1 unset give -1, then index 2 is read. With no indices, or none
    * resolving, the result is -1.
    */
   public static int resolveDimension(Context context, TypedArray array, int... indices) {
      int position = 0;
      int result = -1;

      while(position < indices.length && result < 0) {
         int index = indices[position];
         TypedValue value = new TypedValue();
         // A TYPE_ATTRIBUTE value is a theme reference, so its data is an attribute id that must
         // be looked up in the context's theme before a dimension can be read.
         if (array.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            result = themeArray.getDimensionPixelSize(0, -1);
            themeArray.recycle();
         } else {
            result = array.getDimensionPixelSize(index, -1);
         }

         ++position;
      }

      return result;
   }

   public final void applyLineHeight(int resId, Resources.Theme theme) {
      TypedArray array = theme.obtainStyledAttributes(resId, FeatureFlags.textAppearanceAttrs);
      int lineHeight = resolveDimension(this.getContext(), array, 1, 2);
      array.recycle();
      // A negative result means the appearance sets no line height, so the current one is kept.
      if (lineHeight >= 0) {
         this.setLineHeight(lineHeight);
      }

   }

   @Override
   public final void setTextAppearance(Context context, int resId) {
      super.setTextAppearance(context, resId);
      // The flag is resolved against the context passed in, not the view's own context.
      if (ThemeUtils.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
         this.applyLineHeight(resId, context.getTheme());
      }

   }
}
