/*
 * Lets one object answer three framework callbacks for a HomeActivity, each acting only through
 * that activity. A granted notification permission refreshes the foreground service, tabs get
 * their titles by position, and two toolbar ids open other screens.
 */
package app.home;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import app.concurrent.VolumeUiHelper;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.SubsExtAct;

/**
 * The home screen's toolbar menu handler, notification permission result callback and tab title
 * strategy.
 */
public final class HomeActivityCallbacks implements Toolbar.OnMenuItemClickListener, ActivityResultCallback<Boolean>, TabLayoutMediator.TabConfigurationStrategy {
    public final HomeActivity activity;

    public HomeActivityCallbacks(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean isGranted) {
        // Unboxing; a null result would throw NullPointerException.
        // A denied permission does nothing.
        if (isGranted) {
            // Only a grant reaches VolumeUiHelper.
            VolumeUiHelper.updateForegroundService(activity);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Only two tabs are named, so a mediator with more pages would leave positions 2 and up
        // without text.
        if (position == 0) {
            tab.setText(activity.getString(R.string.volume));
        } else if (position == 1) {
            tab.setText(activity.getString(R.string.equalizer));
        }
    }

    /** Toolbar menu: the premium item opens the subscription screen, the settings item Settings. */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.premiumID) {
            activity.startActivity(new Intent(activity, SubsExtAct.class));
            // Returning true marks the click as handled, so no other menu handling runs for it.
            return true;
        } else if (id == R.id.settingsID) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        }
        // Any other id returns false, leaving the item to the toolbar's remaining handlers.
        return false;
    }
}
