package app.splash;

/* class StepAction extends aa.j_2 implements z9.a_2 */
public final class StepAction extends aa.j_2 implements z9.a_2 {
    /**
     * SILENT (flag 1) is a no-op. Both instances return p9.k_2.a and hold no state beyond flag.
     */
    public static final StepAction INSTANCE = new StepAction(0);
    public static final StepAction SILENT = new StepAction(1);
    public final int flag;

    public StepAction(int i) {
        super(0);
        this.flag = i;
    }

    @Override
    public final Object a() {
        p9.k_2 unit = p9.k_2.a;
        // Only the instance with flag 0 logs.
        if (this.flag == 0) {
            sa.b_2.a.f("NativeAd04");
            sa.a_2.c();
        }
        return unit;
    }
}
