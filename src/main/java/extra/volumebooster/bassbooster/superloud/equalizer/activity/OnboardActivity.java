package extra.volumebooster.bassbooster.superloud.equalizer.activity;

import app.billing.DelayedActionJob;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.adapter.b_2;
import androidx.viewpager2.widget.ViewPager2;

import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.google.android.material.tabs.TabLayout;

import app.concurrent.BaseActivity;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.LinkedHashMap;
import java.util.List;

import app.ads.NativeAdUtils;

import app.providers.ActivityAction;
import app.providers.ComponentProvider;

import app.screen.ScreenUtils;

import app.ui.OnboardButtonListener;

import app.equalizer.ui.MainPagerAdapter;

import app.tabs.TabMediator;

import app.common.CommonCallback;

public final class OnboardActivity extends BaseActivity {
    public static final ComponentProvider Companion = new ComponentProvider(8, 0);
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int callbackType = 2;
        setContentView(R.layout.activity_onboarding);
        // Only the bottom padding is set, to the inset from ScreenUtils; left, top and right
        // become 0.
        final int dpWithPx = ScreenUtils.getBottomInset(this);
        ((ConstraintLayout) this.findCachedView(R.id.subMainLayID)).setPadding(0, 0, 0, dpWithPx);
        final Window window = this.getWindow();
        window.clearFlags(67108864);
        // The ad container is looked up directly, not through the view cache.
        NativeAdUtils.loadNativeAd(this, (FrameLayout) this.findViewById(R.id.ad_native_onboard), R.layout.native_ad, ADUnitPlacements.ONBOARD_NATIVE_AD_MOB, new ActivityAction(this, 1), new DelayedActionJob(this, 3));
        ((ViewPager2) this.findCachedView(R.id.obViewPagerID)).setAdapter(new MainPagerAdapter(this, this));
        new TabMediator((TabLayout) this.findCachedView(R.id.pageIndicator), (ViewPager2) this.findCachedView(R.id.obViewPagerID), new CommonCallback()).attach();
        final ViewPager2 viewPager2 = (ViewPager2) this.findCachedView(R.id.obViewPagerID);
        final b_2 pageCallback = new b_2(this, callbackType);
        ((List)viewPager2.n.b).add(pageCallback);
        ((AppCompatButton) this.findCachedView(R.id.obDoneBtnID)).setOnClickListener((View.OnClickListener)new OnboardButtonListener(this, 0));
        ((AppCompatButton) this.findCachedView(R.id.obNextBtnID)).setOnClickListener((View.OnClickListener)new OnboardButtonListener(this, 1));
    }

    /**
     * Caches views by id. A missing view is not cached, so later calls search again, and null is
     * returned. Callers here cast and use the result without a null check, so every id they pass
     * must exist in activity_onboarding.
     */
    public final View findCachedView(final int id) {
        final LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);
        if (view == null) {
            final View viewById = this.findViewById(id);
            if (viewById != null) {
                viewCache.put(id, viewById);
                view = viewById;
            }
            else {
                view = null;
            }
        }
        return view;
    }
}
