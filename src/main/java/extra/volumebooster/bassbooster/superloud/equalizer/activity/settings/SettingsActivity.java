/*
 * Builds the settings screen. onCreate sets the spectrum and notification switches from stored
 * preferences and the current permission, gives each row a SettingsClickListener with its own
 * index, and refreshes the music-app icon, the vibration label and the rating row.
 * updateNotificationPermission checks the notification permission both on create and when request
 * 51 returns on API 33 and later. On that return it also starts or stops the booster's foreground
 * notification according to the boost level. onResume decides the upgrade row from two checks, and
 * onMusicAppChosen refreshes the icon after a pick.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity.settings;

import app.settings.NotificationPermissionCallback;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService;

import java.util.LinkedHashMap;

import insets.InsetsUtil;

import app.ui.MusicAppChooserActivity;

import app.dordavo.ui.AppUtils2;

import app.settings.SettingsClickListener;

import applist.AppListStore;

import ads.AdGate;

import timber.log.Timber;

public final class SettingsActivity extends MusicAppChooserActivity implements AppListStore {
    /**
     * Raw id-to-View map, filled lazily by findCachedView.
     */
    public LinkedHashMap viewCache;
    public AppListStore choiceListener;

    public final ActivityResultLauncher<String> permissionLauncher;
    public static final int NO_REQUEST = 0;

    public SettingsActivity() {
        super();
        this.viewCache = new LinkedHashMap();
        // Registering in the constructor satisfies the rule that result launchers be registered
        // before the activity starts; the callback receives this activity.
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new NotificationPermissionCallback(this));
    }

    /**
     * A music player was chosen in the chooser sheet: refresh its icon.
     */
    @Override
    public final void onMusicAppChosen() {
        this.updateAppIcon();
        Timber.d("music player chosen");
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 51 on API 33 or later triggers the recheck. It passes syncService
        // true, so the foreground service follows the new permission state.
        if (requestCode == 51 && Build.VERSION.SDK_INT >= 33) {
            this.updateNotificationPermission(true);
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_settings);

        final ConstraintLayout mainView = (ConstraintLayout) this.findCachedView(R.id.subMainLayID);
        mainView.setPadding(0, InsetsUtil.getStatusBarHeight(this), 0, InsetsUtil.getNavigationBarHeight(this));

        ((SwitchCompat) this.findCachedView(R.id.spectrumSwSettingsID)).setChecked(AppUtils2.getAppComponent(this).preferences.getBoolean("spectrumStatus", true));
        ((SwitchCompat) this.findCachedView(R.id.postNotifSwSettID)).setChecked(AppUtils2.hasNotificationPermission(this));

        // Passing false means opening the screen never starts or stops the service. It only shows
        // or hides the permission row and may force the switch off.
        this.updateNotificationPermission(false);

        final MaterialToolbar toolbar = (MaterialToolbar) this.findCachedView(R.id.settTopAppBar);
        // The navigation icon and all rows below use the same listener class; the integer from 0
        // to 9 selects what each instance does.
        toolbar.setNavigationOnClickListener(new SettingsClickListener(this, 0));

        this.findCachedView(R.id.settMusicPlayLayID).setOnClickListener(new SettingsClickListener(this, 1));
        this.findCachedView(R.id.settSpectLayID).setOnClickListener(new SettingsClickListener(this, 2));
        this.findCachedView(R.id.settNotifPermLayID).setOnClickListener(new SettingsClickListener(this, 3));
        this.findCachedView(R.id.settVibrLayID).setOnClickListener(new SettingsClickListener(this, 4));
        this.findCachedView(R.id.settShareLayID).setOnClickListener(new SettingsClickListener(this, 5));
        this.findCachedView(R.id.rateUsLayID).setOnClickListener(new SettingsClickListener(this, 6));
        this.findCachedView(R.id.feedbackLayID).setOnClickListener(new SettingsClickListener(this, 7));
        this.findCachedView(R.id.pirvacyPolLayID).setOnClickListener(new SettingsClickListener(this, 8));

        LinearLayout purchaseBtn = (LinearLayout) this.findCachedView(R.id.upgradeToPremLayID);
        purchaseBtn.setOnClickListener(new SettingsClickListener(this, 9));

        this.updateAppIcon();

        // Static helper called with this activity; it turns the stored vibration level into a
        // label, or leaves it blank.
        refreshVibrationRow(this);

        this.updateRatingVisibility();
    }

    @Override
    public final void onResume() {

        LinearLayout purchaseBtn = (LinearLayout) this.findCachedView(R.id.upgradeToPremLayID);
        // The premium check sets visibility first, and the preference check can only hide the row.
        // Not premium with isAllowdToUsePro false still ends as GONE; the row is visible only when
        // the user is not premium and the flag is true.
        purchaseBtn.setVisibility(!AdGate.isPremium(this) ? View.VISIBLE : View.GONE);
        if (!AppUtils2.getAppComponent(this).preferences.getBoolean("isAllowdToUsePro", false))
            purchaseBtn.setVisibility(View.GONE);

        super.onResume();
    }

    // Shows the permission row when notifications are not allowed; optionally syncs the foreground service
    public final void updateNotificationPermission(final boolean syncService) {

        // Permission granted: hide the prompt row and persist the grant.
        if (AppUtils2.hasNotificationPermission(this)) {
            this.findCachedView(R.id.settNotifPermLayID).setVisibility(View.GONE);
            // The result is stored under postNotifPerm on every call: true in this branch, false
            // in the other.
            AppUtils2.getAppComponent(this).preferences.edit().putBoolean("postNotifPerm", true).apply();

            if (syncService) {
                // A boost above 0 starts the foreground notification; 0 or less asks the service
                // to stop it. Both requests go through startService with an action string that the
                // service matches in onStartCommand.
                if (AppUtils2.getAppComponent(this).getBoostLevel() > 0.0f) {
                    Intent intent = new Intent(this, ForegroundService.class);
                    intent.setAction("extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground");
                    startService(intent);
                } else {
                    Intent intent = new Intent(this, ForegroundService.class);
                    intent.setAction("extra.volumebooster.bassbooster.superloud.equalizer.action.stopforeground");
                    startService(intent);
                }
            }

        } else {
            // No permission: show the row, persist false, and force the switch off
            // even if the user just turned it on.
            this.findCachedView(R.id.settNotifPermLayID).setVisibility(View.VISIBLE);
            AppUtils2.getAppComponent(this).preferences.edit().putBoolean("postNotifPerm", false).apply();

            SwitchCompat switchCompat = (SwitchCompat) this.findCachedView(R.id.postNotifSwSettID);
            switchCompat.setChecked(false);
        }
    }

    public final void updateRatingVisibility() {
        // Once ratingCheck2 is true the rate row is hidden; while the key is absent the row shows.
        if (AppUtils2.getAppComponent(this).preferences.getBoolean("ratingCheck2", false)) {
            this.findCachedView(R.id.rateUsLayID).setVisibility(View.GONE);
        } else {
            this.findCachedView(R.id.rateUsLayID).setVisibility(View.VISIBLE);
        }
    }

    /** Shows the stored vibration level ("silent", "weak" or "strong") on the vibration row; empty until chosen. */
    public static void refreshVibrationRow(SettingsActivity activity) {
        String level = AppUtils2.getAppComponent(activity).getVibrationLevel();
        // Zero means no match. A null or unknown level keeps it at zero and the label is set to an
        // empty string; comparing from the literal's side keeps a null level from throwing.
        int text = 0;
        if ("silent".equals(level)) {
            text = R.string.vibration_silent;
        } else if ("weak".equals(level)) {
            text = R.string.vibration_weak;
        } else if ("strong".equals(level)) {
            text = R.string.vibration_strong;
        }
        ((TextView) activity.findCachedView(R.id.vibrationLevelTxtID)).setText(text != 0 ? activity.getString(text) : "");
    }

    public final void updateAppIcon() {
        String packageName = AppUtils2.getAppComponent(this).getSelectedPackage();

        // A null selection counts as not installed, so the icon is hidden.
        if (packageName != null ? isPackageInstalled(packageName) : false) {
            try {
                // The package is read again for the icon lookup. A NameNotFoundException, for
                // example when the app is removed after the check, is printed and leaves the icon
                // unchanged.
                String packageName2 = AppUtils2.getAppComponent(this).getSelectedPackage();
                Drawable drawable = null;
                if (packageName2 != null) {
                    PackageManager packageManager = this.getPackageManager();
                    // Without a package manager the drawable stays null, and the icon is made
                    // visible with no image.
                    if (packageManager != null) {
                        drawable = packageManager.getApplicationIcon(packageName2);
                    }
                }

                ((ImageView) findCachedView(R.id.icon2ID)).setVisibility(View.VISIBLE);
                ((ImageView) findCachedView(R.id.icon2ID)).setImageDrawable(drawable);
            } catch (final PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {

            ((ImageView) findCachedView(R.id.icon2ID)).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly without calling super.onBackPressed, so back-press callbacks
        // registered with the dispatcher do not run.
        this.finish();
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    // Looks up a view by id once and caches the result
    public final View findCachedView(final int id) {
        View viewById;
        // A cache hit skips findViewById. An id absent from the layout is never stored, so each
        // call searches again and returns null.
        if ((viewById = (View) viewCache.get(id)) == null) {
            viewById = this.findViewById(id);
            if (viewById != null) {
                viewCache.put(id, viewById);
            } else {
                viewById = null;
            }
        }
        return viewById;
    }
}
