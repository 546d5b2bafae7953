package app.splash;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NativeAdCallback extends Lambda implements Function1 {
    public static final NativeAdCallback INSTANCE = new NativeAdCallback(1);

    public NativeAdCallback(int arity) {
        super(arity);
    }

    /**
     * Casts the argument to NativeAd, so any other type fails with ClassCastException, then
     * returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((NativeAd) obj, "it");
        sa.b_2.a.f("NativeAd");
        sa.a_2.c();
        return Unit.INSTANCE;
    }
}
