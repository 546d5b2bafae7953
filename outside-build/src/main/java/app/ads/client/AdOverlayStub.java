/*
 * Abstract local AdOverlay whose constructor gives BinderStub a null descriptor.
 */
package app.ads.client;

public abstract class AdOverlayStub extends BinderStub implements AdOverlay {
    public static final int DEFAULT_ID = 0;

    protected AdOverlayStub() {
        super(null);
    }
}
