package app.billing;

import acom.scanner.pdf.billingf.subscription.Premium_1_Activity;

import android.view.View;

import components.ComponentProvider;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

public final class NoOpClickListener implements View.OnClickListener {
    public final int index;

    // Only reads static fields of the target classes
    @Override
    public final void onClick(View v) {
        final int n = this.index;
        switch (n) {
            case 0: {
                int canceled = Premium_1_Activity.RESULT_CANCELED;
            }
            break;
            case 1: {
                int canceled = Premium_1_Activity.RESULT_CANCELED;
            }
            break;
            default: {
                ComponentProvider holeConfig = LightingActivity.HOLE_CONFIG;
            }
        }

    }

    public NoOpClickListener(int n) {
        this.index = n;
    }
}
