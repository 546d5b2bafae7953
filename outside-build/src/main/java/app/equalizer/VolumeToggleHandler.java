/*
 * A one-argument callback that reacts to two app-wide requests for the volume fragment, with the
 * kind field choosing which one. For a mute request, a true value clicks the mute button and
 * resets the request to false. For a volume refresh, a pending request loads the preferred volume
 * from preferences into the fragment's volume data and then sets the request to null.
 */
package app.equalizer;

import androidx.appcompat.widget.AppCompatToggleButton;

import java.util.Objects;

import aa.Lambda;

import app.util.AppHelpersKt;

import rating.AppRegistry;

import p9.Unit;

import app.databinding.BoosterButtonsBinding;

import t8.Intrinsics;

import app.function.Function1;

public final class VolumeToggleHandler extends Lambda implements Function1 {
    // 0: mute request observer, any other value: volume refresh observer
    public final int kind;
    public final VolumeFragment owner;

    public VolumeToggleHandler(VolumeFragment volumeFragment, int i) {
        super(1);
        this.kind = i;
        owner = volumeFragment;
    }

    @Override
    public final Object invoke(Object muted) {
        Unit kotlinUnit = Unit.INSTANCE;
        int i = kind;
        VolumeFragment vFrag = owner;
        switch (i) {
            case 0:
                sa.b_2.a.f("noti--volume");
                Objects.toString(AppRegistry.muteRequest);
                sa.a_2.c();
                // The argument must be a non-null Boolean; null fails this check and anything else
                // fails the cast.
                Intrinsics.checkNotNull((Boolean) muted);
                // Only a true value triggers the mute click; false just logs.
                if (((Boolean) muted).booleanValue()) {
                    sa.b_2.a.f("noti--volume1");
                    sa.a_2.c();
                    ((AppCompatToggleButton) ((BoosterButtonsBinding) vFrag.getBinding().boosterButtons).muteButton).performClick();
                    AppRegistry.muteRequest.f(Boolean.FALSE);
                } else {
                    sa.b_2.a.f("noti--volume1");
                    sa.a_2.c();
                }
                break;

            default:
                // The volume is applied only while a refresh request is pending, and setting it to
                // null afterwards ends that request.
                if (AppRegistry.volumeRefreshRequest.d() != null) {
                    vFrag.getVolumeLiveData().setValue(AppHelpersKt.getAppPreferences(vFrag.requireContext()).getPreferredVolume());
                    AppRegistry.volumeRefreshRequest.f(null);
                }
                break;
        }
        return kotlinUnit;
    }
}
