package app.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.dordavo.ui.AppUtils2;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.OnboardActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

/**
 * The onboarding buttons: kind 0 (Done) records that onboarding was seen ("visitedAppBefore", read
 * by the splash) and opens the home screen; kind 1 (Next) turns to the next page.
 */
public final class OnboardButtonListener implements View.OnClickListener {
    private final OnboardActivity activity;
    private final int kind;

    public OnboardButtonListener(OnboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            AppUtils2.getAppComponent(activity).preferences.edit().putBoolean("visitedAppBefore", true).apply();
            HomeActivity.start(activity);
            activity.finish();
        } else {
            ViewPager2 pager = (ViewPager2) activity.findCachedView(R.id.obViewPagerID);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}
