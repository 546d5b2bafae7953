/*
 * Abstract Binder stub for the mute-reason interface, built with a null descriptor.
 */
package ads.client;

public abstract class MuteThisAdReasonStub extends adinternal.BinderStub implements IMuteThisAdReason {
    public static final int NO_REASON = 0;

    protected MuteThisAdReasonStub() {
        super(null);
    }
}
