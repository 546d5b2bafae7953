package app.splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StepAction extends Lambda implements Function0 {
    /**
     * SILENT (flag 1) is a no-op. Both instances return Unit.INSTANCE and hold no state beyond flag.
     */
    public static final StepAction INSTANCE = new StepAction(0);
    public static final StepAction SILENT = new StepAction(1);
    public final int flag;

    public StepAction(int flag) {
        super(0);
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Only the instance with flag 0 logs.
        if (this.flag == 0) {
            sa.b_2.a.f("NativeAd04");
            sa.a_2.c();
        }
        return unit;
    }
}
