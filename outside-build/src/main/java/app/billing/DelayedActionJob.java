// Moved out of the build: kinds of the R8-merged app.billing.DelayedActionJob that belong to
// Premium_1_Activity (0, out of the build) or to a library (1: androidx.lifecycle
// savedStateHandlesVM). The app kinds stay in src/main/java/app/billing/DelayedActionJob.java.
package app.billing;

import acom.scanner.pdf.billingf.subscription.Premium_1_Activity;

import androidx.lifecycle.k_2;
import androidx.lifecycle.u0_2;

import f8.g_2;

import n8.a_2;

import o8.f_2;

public final class DelayedActionJob extends f_2 implements a_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                execute();
                return g_2.a;

            case 1:
                return k_2.d((u0_2) target);
        }
        return g_2.a;
    }

    public final void execute() {
        switch (kind) {

            case 0: {
                Premium_1_Activity act = (Premium_1_Activity) target;

                int flag = Premium_1_Activity.DEFAULT_RESULT;

                act.finishWithResult(true);
                break;
            }
        }
    }
}
