/*
 * Runs the volume booster as a started foreground service driven by action strings. onStartCommand
 * hands every action to the static VolumeFragment hook first, then handles stop, ten-step increase
 * or decrease, and starting or stopping the notification. It shares the boost flag, the level and
 * the LoudnessEnhancer held as statics in AudioEffects, and it saves the level through the app
 * component. The notification uses one RemoteViews created in onCreate, which is updated in place
 * and reposted under the same id; its buttons send actions back to this service, and onDestroy
 * broadcasts the stop to the widgets and resets the saved level.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.service;

import app.io.source.AudioEffects;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.dordavo.ui.AppUtils2;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import booster.ui.VolumeFragment;

import timber.log.Timber;

public class ForegroundService extends Service {

    /**
     * One channel id and one notification id are reused, so each repost replaces the notification
     * instead of adding a new one.
     */
    public String channelId = "boosterChannel";
    public int notificationId = 70;
    /**
     * Created once in onCreate. Every update writes into this object, and a change becomes visible
     * only at the next startForegroundNotification.
     */
    public RemoteViews notificationViews;

    /**
     * Static fragment hook. When set, it sees each command's action before this service acts on
     * it, and onDestroy asks it to reset its gain.
     */
    public static VolumeFragment actionCallback;

    /** The drawable res tinted with one colour. */
    public static Drawable tintedDrawable(Context context, int res, int color) {
        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, res).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Draws onto a bitmap at the drawable's intrinsic pixel size in ARGB_8888, with bounds set
        // to the whole canvas so the drawable fills it; the RemoteViews then carries the tinted
        // icon as that bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * 1.0f), (int) (drawable.getIntrinsicHeight() * 1.0f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public final void startForegroundNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), this.channelId);

        builder.setSmallIcon(R.drawable.ic_volume_booster_notifi_icon);
        builder.setContentTitle(getString(R.string.app_name));

        // SINGLE_TOP with CLEAR_TOP brings back a HomeActivity already in the task instead of
        // stacking a new one.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Apps targeting Android 12 or later must give every PendingIntent a mutability flag,
        // hence FLAG_IMMUTABLE.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Priority matters only below API 26; from API 26 on, the channel's importance applies
        // instead.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        builder.setChannelId(this.channelId);
        builder.setCustomContentView(this.notificationViews);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setColorized(true);

        builder.setSound(null);

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        builder.setAutoCancel(false);

        // The close action sends StopBooster to this service, just as the close button in the
        // custom layout does.
        builder.addAction(R.drawable.ic_close, getString(R.string.close), PendingIntent.getService(this, 0, new Intent("StopBooster").setComponent(new ComponentName(this, ForegroundService.class)), PendingIntent.FLAG_IMMUTABLE));

        // Calling startForeground again with the same id updates the notification already posted.
        startForeground(this.notificationId, builder.build());

        Timber.tag("WOW").d("booster notification posted");
    }

    public final void showBoosterNotification() {
        // The progress bar, icons, title and click intents are all written first, and the repost
        // at the end shows them together.
        this.updateVolumeProgress();

        this.notificationViews.setImageViewBitmap(R.id.leftSoundIcID, ForegroundService.drawableToBitmap(tintedDrawable(this, R.drawable.ic_sound_low, ContextCompat.getColor(this, R.color.grey_2))));
        this.notificationViews.setImageViewBitmap(R.id.rightSoundIcID, ForegroundService.drawableToBitmap(tintedDrawable(this, R.drawable.ic_sound_unmute, ContextCompat.getColor(this, R.color.grey_2))));

        this.notificationViews.setTextViewText(R.id.titleID, this.getString(R.string.app_name));

        // Above API 30 the notifLay1ID block is hidden; on API 30 and lower it is shown and
        // R.id.image gets 20-pixel padding on every side.
        if (Build.VERSION.SDK_INT > 30) {
            this.notificationViews.setViewVisibility(R.id.notifLay1ID, View.GONE);

        } else {
            this.notificationViews.setViewVisibility(R.id.notifLay1ID, View.VISIBLE);
            this.notificationViews.setViewPadding(R.id.image, 20, 20, 20, 20);

        }

        ComponentName component = new ComponentName(this, ForegroundService.class);

        Intent stopIntent = new Intent("StopBooster").setComponent(component);
        // All three PendingIntents use request code 0, but intent matching compares actions, so
        // these three stay separate instead of overwriting one another.
        this.notificationViews.setOnClickPendingIntent(R.id.closeBoosterID, PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE));
        Intent decreaseIntent = new Intent("DecreaseBooster").setComponent(component);
        this.notificationViews.setOnClickPendingIntent(R.id.leftSoundIcID, PendingIntent.getService(this, 0, decreaseIntent, PendingIntent.FLAG_IMMUTABLE));
        Intent increaseIntent = new Intent("IncreaseBooster").setComponent(component);
        this.notificationViews.setOnClickPendingIntent(R.id.rightSoundIcID, PendingIntent.getService(this, 0, increaseIntent, PendingIntent.FLAG_IMMUTABLE));

        this.startForegroundNotification();

    }

    @Override
    public final void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and later the channel must exist before posting. Its sound is cleared, as
            // is the builder's, so reposts stay silent.
            NotificationChannel notificationChannel = new NotificationChannel(this.channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.volume_booster_is_enabled));
            notificationChannel.setSound(null, null);
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }

        this.notificationViews = new RemoteViews(getPackageName(), R.layout.booster_notification_lay);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        Timber.d("booster service destroyed");
        super.onDestroy();
        // The widgets show the booster as stopped.
        sendBroadcast(new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE").setPackage(getPackageName()));

        try {
            // The saved level returns to 0 however the service ends; any failure here is printed
            // and ignored.
            AppUtils2.getAppComponent(this).setBoostLevel(0.0f);

            if (actionCallback != null) {
                actionCallback.resetBoosterGain();
            }
            // Passing true also removes the notification.
            stopForeground(true);
            stopSelf();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A null intent throws at the first getAction and a null action at the first equals
            // below. Both land in the catch, but a null action still reaches the fragment first.
            VolumeFragment fragment = actionCallback;
            if (fragment != null) {
                fragment.handleAction(intent.getAction());

            }

            // Each action has its own if rather than else-if, so the checks run one after another
            // and at most one matches.
            if (intent.getAction().equals("StopBooster")) {

                AudioEffects.boostLevel = 0f;
                stopSelf();
            }


            if (intent.getAction().equals("IncreaseBooster")) {

                // While the Volume tab's knob handles the actions, increase and decrease are ignored here.
                if (!AudioEffects.booster) {

                    // Raises the level ten steps, capped at 100. Gain is in millibels: 95 becomes
                    // 105, is capped to 100, and gives 10000 mB.
                    float level = AppUtils2.getAppComponent(this).getBoostLevel() + 10f;
                    if (level > 100.0f) {
                        level = 100.0f;
                    }
                    LoudnessEnhancer loudnessEnhancer = AudioEffects.loudnessEnhancer;
                    if (loudnessEnhancer != null) {
                        loudnessEnhancer.setTargetGain(((int) level) * 100);
                    }
                    AppUtils2.getAppComponent(this).setBoostLevel(level);
                    this.updateVolumeProgress();
                    this.startForegroundNotification();
                }
            }

            if (intent.getAction().equals("DecreaseBooster")) {
                float level = AppUtils2.getAppComponent(this).getBoostLevel();

                if (!AudioEffects.booster) {

                    // 30 - 10 gives 20, which sets 2000 mB and saves 20. Exactly 0 keeps the
                    // service running at gain 0. A result below 0, such as 5 - 10 = -5, stops the
                    // service instead of saving a negative level.
                    float lowered = level - 10f;
                    if (lowered < 0.0f) {

                        AudioEffects.boostLevel = 0f;
                        this.stopSelf();
                    } else {

                        if (AudioEffects.loudnessEnhancer != null) {
                            AudioEffects.loudnessEnhancer.setTargetGain(((int) lowered) * 100);
                        }
                        AppUtils2.getAppComponent(this).setBoostLevel(lowered);
                        this.updateVolumeProgress();
                        this.startForegroundNotification();
                    }
                }
            }

            if (intent.getAction().equals("extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground")) {
                // Rebuilds and posts the full notification before the widgets are told the booster
                // is running.
                this.showBoosterNotification();
                // The widgets show the booster as running.
                sendBroadcast(new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_START_FG").setPackage(getPackageName()));
            }

            if (intent.getAction().equals("extra.volumebooster.bassbooster.superloud.equalizer.action.stopforeground")) {

                // Stopping leads to onDestroy, which also resets the saved level.
                AudioEffects.boostLevel = 0f;
                stopSelf();
            }
        } catch (Throwable th) {
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated until a new
        // command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {

        // Clears the shared boost flag and level when the app's task is swiped away; the service
        // itself is not stopped here.
        AudioEffects.boostLevel = 0f;
        AudioEffects.booster = false;

    }

    public final void updateVolumeProgress() {
        // The progress bar runs to 100 and shows the saved level truncated to an int, so 37.5
        // shows as 37.
        this.notificationViews.setProgressBar(R.id.notificationBoosterProgressID, 100, (int) AppUtils2.getAppComponent(this).getBoostLevel(), false);
    }
}
