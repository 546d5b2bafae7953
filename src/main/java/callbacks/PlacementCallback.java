package callbacks;

import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.InterAdPair;

import app.io.source.AudioEffects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * The "ad loaded" callback of a placement's ad load (RewardedAdsManagerKt.loadRewardedAd): keeps
 * the loaded ad in AudioEffects.adPair, where the waiting screen takes it from, then runs the
 * screen's action. Kind 2 is the remove-ads dialog's rewarded ad (SubscriptionClickListener).
 */
public final class PlacementCallback implements Function1<InterAdPair, Unit> {
    public final ADUnitPlacements placement;
    public final Function0<?> onLoaded;
    public final int kind;

    public PlacementCallback(ADUnitPlacements placement, Function0<?> onLoaded, int kind) {
        this.placement = placement;
        this.onLoaded = onLoaded;
        this.kind = kind;
    }

    @Override
    public Unit invoke(InterAdPair adPair) {
        Timber.d("%s loaded (kind %d)", placement, kind);
        AudioEffects.adPair = adPair;
        if (onLoaded != null) {
            onLoaded.invoke();
        }
        return Unit.INSTANCE;
    }
}
