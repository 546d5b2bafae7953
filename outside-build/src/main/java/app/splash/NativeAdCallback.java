package app.splash;

import com.google.android.gms.ads.nativead.NativeAd;

/* class NativeAdCallback extends aa.j_2 implements z9.l_2 */
public final class NativeAdCallback extends aa.j_2 implements z9.l_2 {
    public static final NativeAdCallback INSTANCE = new NativeAdCallback(1);

    public NativeAdCallback(int i) {
        super(i);
    }

    /**
     * Casts the argument to NativeAd, so any other type fails with ClassCastException, then
     * returns p9.k_2.a.
     */
    @Override
    public final Object j(Object obj) {
        t8.c_2.f((NativeAd) obj, "it");
        sa.b_2.a.f("NativeAd");
        sa.a_2.c();
        return p9.k_2.a;
    }
}
