/*
 * Abstract local AdOverlayCreator whose constructor gives BinderStub a null descriptor.
 */
package app.ads.client;

public abstract class AdOverlayCreatorStub extends BinderStub implements AdOverlayCreator {
    public static final int DEFAULT_ID = 0;

    protected AdOverlayCreatorStub() {
        super(null);
    }
}
