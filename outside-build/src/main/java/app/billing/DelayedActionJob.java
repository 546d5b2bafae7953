// Moved out of the build: kinds of the R8-merged app.billing.DelayedActionJob that belong to
// Premium_1_Activity (0, out of the build) or to a library (1: androidx.lifecycle
// savedStateHandlesVM). The app kinds stay in src/main/java/app/billing/DelayedActionJob.java.
package app.billing;

import acom.scanner.pdf.billingf.subscription.Premium_1_Activity;

import androidx.lifecycle.k_2;
import androidx.lifecycle.u0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedActionJob extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                execute();
                return Unit.INSTANCE;

            case 1:
                return k_2.d((u0_2) target);
        }
        return Unit.INSTANCE;
    }

    public final void execute() {
        switch (kind) {

            case 0: {
                Premium_1_Activity act = (Premium_1_Activity) target;

                act.finishWithResult(true);
                break;
            }
        }
    }
}
