/*
 * Handles clicks for one equalizer button, chosen by the buttonIndex fixed at construction. Index
 * 0 is the on/off switch: it stores the inverse of the button's selection under "eqswitch", reads
 * the preference back into the button, then has the fragment update the effect state. Other
 * indices look up the text, icon and row layout of one preset in the stored root view and pass
 * them to selectPreset with a preset number. That number is not the index: index 1 (custom) gives
 * 10, index 2 (normal) gives 0, index 3 (rock) gives 9, down to index 10 (dance) giving 2.
 */
package booster.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import app.dordavo.ui.AppUtils2;

import app.billing.AppComponent;

public final class EqualizerClickListener implements View.OnClickListener {
   /**
    * Selects the switch branch in onClick; the fragment and root view are what each branch acts
    * on.
    */
   public final int buttonIndex;
   public final EqualizerFragment fragment;
   public final View view;

   @Override
   public final void onClick(View clickedView) {
      int index = this.buttonIndex;
      boolean selected = true;
      switch(index) {
      case 0: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         Context context = owner.getContext();
         AppComponent store;
         if (context != null) {
            store = AppUtils2.getAppComponent(context);
         } else {
            store = null;
         }

         if (store != null) {
            // Negating the current selection turns each click into a toggle.
            boolean enabled = !((ImageButton)root.findViewById(R.id.eqOnOffBtnID)).isSelected();
            store.preferences.edit().putBoolean("eqswitch", enabled).apply();
         }

         View button = (ImageButton)root.findViewById(R.id.eqOnOffBtnID);
         Context currentContext = owner.getContext();
         // The selection is read back from the stored preference rather than from enabled, with
         // true when the key is absent. With no context the write above is skipped and the button
         // ends up unselected. Trace: unselected button, click, true stored, true read back,
         // button selected.
         button.setSelected(currentContext == null || !AppUtils2.getAppComponent(currentContext).preferences.getBoolean("eqswitch", true) ? false : selected);
         // Runs after the button state is set, so the fragment sees the new selection.
         owner.updateEffectState(root);
         return;
      }
      // The custom row maps to preset 10, the highest number used here.
      case 1: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.customTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icCustomID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llCustomID);
         owner.selectPreset(text, icon, layout, 10);
         return;
      }
      // The normal row maps to preset 0.
      case 2: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.normalTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icNormalID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llNormalID);
         owner.selectPreset(text, icon, layout, 0);
         return;
      }
      case 3: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.rockTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icRockID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llRockID);
         owner.selectPreset(text, icon, layout, 9);
         return;
      }
      case 4: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.popTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icPopID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llPopID);
         owner.selectPreset(text, icon, layout, 8);
         return;
      }
      case 5: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.jazzTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icJazzID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llJazzID);
         owner.selectPreset(text, icon, layout, 7);
         return;
      }
      case 6: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.hipTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icHipID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llHipID);
         owner.selectPreset(text, icon, layout, 6);
         return;
      }
      case 7: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.heavyTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icHeavyID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llHeavyID);
         owner.selectPreset(text, icon, layout, 5);
         return;
      }
      case 8: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.folkTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icFolkID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llFolkID);
         owner.selectPreset(text, icon, layout, 4);
         return;
      }
      case 9: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.flatTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icFlatID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llFlatID);
         owner.selectPreset(text, icon, layout, 3);
         return;
      }
      case 10: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.danceTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icDanceID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llDanceID);
         owner.selectPreset(text, icon, layout, 2);
         return;
      }
      // Catches index 11 and any other value, negatives included, and treats it as the classical
      // row with preset 1.
      default: {
         EqualizerFragment owner = this.fragment;
         View root = this.view;
         TextView text = (TextView)root.findViewById(R.id.classicalTxtID);
         ImageView icon = (ImageView)root.findViewById(R.id.icClassicalID);
         LinearLayout layout = (LinearLayout)root.findViewById(R.id.llClassicalID);
         owner.selectPreset(text, icon, layout, 1);
         return;
      }
      }

   }

   public EqualizerClickListener(EqualizerFragment fragment, View view, int buttonIndex) {
      this.buttonIndex = buttonIndex;
      this.fragment = fragment;
      this.view = view;
   }
}
