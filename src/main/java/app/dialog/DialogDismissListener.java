package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
   public final int action;
   public final Dialog dialog;

   /**
    * The dialog must be non-null, or any click throws NullPointerException from dismiss.
    */
   public DialogDismissListener(Dialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Dialog dialog = this.dialog;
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
