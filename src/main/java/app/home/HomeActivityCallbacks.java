package app.home;

import androidx.activity.result.c_2;
import androidx.appcompat.widget.e4_2;

import app.companion.HomeActivityCompanion;
import app.concurrent.VolumeUiHelper;
import app.tabs.TabConfigurer;
import app.tabs.TabEntry;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

public final class HomeActivityCallbacks implements e4_2, c_2, TabConfigurer {
    public final HomeActivity activity;

    public HomeActivityCallbacks(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        HomeActivity homeActivity = this.activity;
        // Unboxing; a null result would throw NullPointerException.
        boolean isGranted = (Boolean) obj;
        HomeActivityCompanion companion = HomeActivity.Companion;
        // A denied permission does nothing.
        if (isGranted) {
            VolumeUiHelper.updateForegroundService(homeActivity);
        }
    }

    @Override
    public final void configureTab(TabEntry tab, int position) {
        HomeActivity this_handleViewPager = this.activity;
        if (position == 0) {
            tab.setText(this_handleViewPager.getString(R.string.volume));
        } else if (position == 1) {
            tab.setText(this_handleViewPager.getString(R.string.equalizer));
        }
    }
}
