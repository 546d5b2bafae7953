package app.listeners;

import android.app.Activity;
import android.view.View;

import app.concurrent.AppDialog;
import app.concurrent.BaseDialog;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.SubsExtAct;

/**
 * Both kinds behave identically: close the dialog, then finish the owning activity.
 */
public final class DismissClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final AppDialog dialog;
    public final SubsExtAct activity;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            default:
                BaseDialog basedialog = dialog;
                Activity subsextact = activity;
                int i = SubsExtAct.ZERO;
                g8.c_2.j(basedialog, "$b");
                g8.c_2.j(subsextact, "this$0");
                // The dialog is dismissed before its activity finishes, so it is not left showing
                // on an activity that is going away.
                basedialog.dismiss();
                subsextact.finish();
                break;

            case 0:
                BaseDialog basedialog1 = dialog;
                Activity subsextact1 = activity;
                int i1 = SubsExtAct.ZERO;
                g8.c_2.j(basedialog1, "$b");
                g8.c_2.j(subsextact1, "this$0");
                basedialog1.dismiss();
                subsextact1.finish();
                break;
        }
    }

    public DismissClickListener(AppDialog appDialog, SubsExtAct activity, int i) {
        super();
        kind = i;
        dialog = appDialog;
        this.activity = activity;
    }
}
