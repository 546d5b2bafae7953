/*
 * Runs an onboarding pager with a tab indicator and swaps the Next and Done buttons on the last
 * page. It also loads a native ad into its slot. For non-premium users, when BoosterApp already
 * holds an interstitial, it opens InterAdLoadingActivity on top. Views are fetched through
 * findCachedView, which stores each found view in viewCache, so repeated ids skip findViewById.
 * start opens the screen from any Context.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity;

import app.billing.DelayedActionJob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.NativeAdUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ads.AdGate;

import app.concurrent.BaseActivity;

import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp;
import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.LinkedHashMap;

import insets.InsetsUtil;

import app.ui.OnboardButtonListener;

import app.equalizer.ui.MainPagerAdapter;

import kotlin.Unit;

import timber.log.Timber;

public final class OnboardActivity extends BaseActivity {
    /**
     * Maps a view id to its view; only found views are stored, so an id that is not found is
     * searched again on every call.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    public static void start(Context context) {
        context.startActivity(new Intent(context, OnboardActivity.class));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Only the bottom padding is set, to the navigation bar height from InsetsUtil; left,
        // top and right become 0.
        final int navigationBarHeight = InsetsUtil.getNavigationBarHeight(this);
        ((ConstraintLayout) this.findCachedView(R.id.subMainLayID)).setPadding(0, 0, 0, navigationBarHeight);
        final Window window = this.getWindow();
        // Clearing the translucent status flag stops the layout from drawing under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The ad goes into ad_native_onboard using the native_ad layout; the load callback only
        // logs, and a DelayedActionJob built with 3 is passed as the last argument.
        NativeAdUtils.loadNativeAd(this, this.findViewById(R.id.ad_native_onboard), R.layout.native_ad, ADUnitPlacements.ONBOARD_NATIVE_AD_MOB, ad -> {
            Timber.d("onboarding native ad loaded");
            return Unit.INSTANCE;
        }, new DelayedActionJob(this, 3));
        ((ViewPager2) this.findCachedView(R.id.obViewPagerID)).setAdapter(new MainPagerAdapter(this, this));
        // The empty tab configurer gives each page a tab with no text or icon, so the TabLayout
        // only marks the current page.
        new TabLayoutMediator((TabLayout) this.findCachedView(R.id.pageIndicator), (ViewPager2) this.findCachedView(R.id.obViewPagerID), (tab, position) -> { }).attach();
        final ViewPager2 viewPager2 = (ViewPager2) this.findCachedView(R.id.obViewPagerID);
        // The last page shows Done instead of Next.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // With an item count of 3, only position 2 counts as last. A null adapter never
                // counts as last, so Next stays visible.
                boolean last = viewPager2.getAdapter() != null && position == viewPager2.getAdapter().getItemCount() - 1;
                findCachedView(R.id.obDoneBtnID).setVisibility(last ? View.VISIBLE : View.GONE);
                findCachedView(R.id.obNextBtnID).setVisibility(last ? View.GONE : View.VISIBLE);
            }
        });
        ((AppCompatButton) this.findCachedView(R.id.obDoneBtnID)).setOnClickListener(new OnboardButtonListener(this, 0));
        ((AppCompatButton) this.findCachedView(R.id.obNextBtnID)).setOnClickListener(new OnboardButtonListener(this, 1));

        // Both conditions must hold. This runs in onCreate, so a recreated activity, for example
        // after rotation, opens the loading screen again while the app still holds the
        // interstitial.
        if (!AdGate.isPremium(this) && ((BoosterApp) getApplication()).primaryInterAd != null) {
            startActivity(new Intent(this, InterAdLoadingActivity.class));
            Timber.d("IntAd");
        }
    }

    public final View findCachedView(final int id) {
        // The int id is autoboxed to an Integer key.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            final View viewById = this.findViewById(id);
            if (viewById != null) {
                this.viewCache.put(id, viewById);
                view = viewById;
            }
        }
        // Returns null when the id is not in the layout; callers here cast and use the result
        // directly.
        return view;
    }
}
