/*
 * Closes an AlertDialog and finishes the given SubsExtAct when the view is clicked; kind is
 * stored, but both branches do the same.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.SubsExtAct;

public final class DismissClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final AlertDialog dialog;
    public final SubsExtAct activity;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            default:
                // The dialog is dismissed before its activity finishes, so it is not left showing
                // on a finishing activity.
                dialog.dismiss();
                activity.finish();
                break;

            case 0:
                dialog.dismiss();
                activity.finish();
                break;
        }
    }

    public DismissClickListener(AlertDialog appDialog, SubsExtAct activity, int i) {
        super();
        kind = i;
        dialog = appDialog;
        this.activity = activity;
    }
}
