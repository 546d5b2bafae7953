package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Closes what it was made for: a dialog (dismissed) or a screen (a back button such as
 * LightingActivity's back arrow or PermissionHintActivity's OK: the activity's back action).
 */
public final class DialogDismissListener implements View.OnClickListener {
   public final int action;
   public final Dialog dialog;
   public final Activity activity;

   /**
    * The dialog must be non-null, or any click throws NullPointerException from dismiss.
    */
   public DialogDismissListener(Dialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
      this.activity = null;
   }

   public DialogDismissListener(Activity activity, int action) {
      this.action = action;
      this.dialog = null;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (activity != null) {
         activity.onBackPressed();
         return;
      }
      // Every action closes the dialog.
      switch (action) {
         case 0:
            dialog.dismiss();
            return;
         case 1:
            dialog.dismiss();
            return;
         case 2:
            dialog.dismiss();
            return;
         // Values outside 0 to 2, negatives included, also dismiss.
         default:
            dialog.dismiss();
      }
   }
}
