package extra.blue.line.adsmanager;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;

import config.RemoteConfigManager;

import configstore.ConfigSource;
import configstore.ConfigStore;
import configstore.ConfigValues;

import logging.AppLog;
import logging.AppLogger;

import runtime.Checks;

@Keep
public final class InterDelayTimer {
    public static final InterDelayTimer INSTANCE = new InterDelayTimer();
    public static final String INTERSTITIAL_DELAY_TIME = "interstitial_delay_time_qr3";
    private static boolean isFirstTime = true;
    /**
     * Set at class load, so the first wait is measured from when this class is first used.
     */
    private static long lastShowTimeInMillis = Calendar.getInstance().getTimeInMillis();

    private InterDelayTimer() {
    }

    /**
     * Returns true once enough whole seconds have passed since the last recorded show. With
     * isResetTime set, the start time is moved to now on every call, even when the delay has not
     * passed yet.
     */
    public final boolean isDelaySpent(boolean isResetTime) {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        // Integer division truncates, so 29,999 ms counts as 29 seconds. A clock set backwards
        // gives a negative difference that never passes.
        long diffInSeconds = (currentTimeInMillis - lastShowTimeInMillis) / 1000L;
        long delayTime;
        if (isFirstTime) {
            // Before the first success the wait is a fixed 30 seconds, whatever the config says.
            delayTime = 30L;
        } else {
            // Read the delay from the activated config, then from the defaults.
            ConfigSource source = RemoteConfigManager.getInstance().source;
            ConfigStore activatedStore = source.activated;
            ConfigValues activatedValues = ConfigSource.readValues(activatedStore);
            Long defaultValue = null;
            Long activatedValue;
            if (activatedValues != null) {
                try {
                    // getLong throws when the key is absent or not numeric; that is treated as no
                    // value.
                    activatedValue = activatedValues.json.getLong(INTERSTITIAL_DELAY_TIME);
                } catch (JSONException e) {
                    activatedValue = null;
                }
            } else {
                activatedValue = null;
            }
            if (activatedValue != null) {
                // Only a value taken from the activated config is reported through onValueRead.
                source.onValueRead(ConfigSource.readValues(activatedStore), INTERSTITIAL_DELAY_TIME);
                delayTime = activatedValue;
            } else {
                ConfigValues defaultValues = ConfigSource.readValues(source.defaults);
                if (defaultValues != null) {
                    try {
                        defaultValue = defaultValues.json.getLong(INTERSTITIAL_DELAY_TIME);
                    } catch (JSONException e) {
                        // No usable default; handled below.
                    }
                }
                if (defaultValue != null) {
                    delayTime = defaultValue;
                } else {
                    ConfigSource.logMissing(INTERSTITIAL_DELAY_TIME, "Long");
                    // A missing delay means no wait: any difference of zero or more passes.
                    delayTime = 0L;
                }
            }
        }
        AppLogger logger = AppLog.logger;
        logger.tag("intad-1");
        boolean result = false;
        AppLogger.debug();
        logger.tag("intAd-time");
        long lastShowTime = lastShowTimeInMillis;
        DateFormat lastShowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar lastShowCalendar = Calendar.getInstance();
        lastShowCalendar.setTimeInMillis(lastShowTime);
        Checks.checkNotNullExpressionValue(lastShowFormat.format(lastShowCalendar.getTime()), "format(...)");
        DateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentTimeInMillis);
        Checks.checkNotNullExpressionValue(currentFormat.format(currentCalendar.getTime()), "format(...)");
        AppLogger.debug();
        // The difference was computed above, so this reset does not affect the check below.
        if (isResetTime) {
            resetLastTime();
        }
        if (diffInSeconds >= delayTime) {
            // isFirstTime is cleared only after a wait has passed, so failed checks keep the
            // 30-second rule.
            isFirstTime = false;
            if (isResetTime) {
                lastShowTimeInMillis = currentTimeInMillis;
            }
            result = true;
        }
        return result;
    }

    public final void resetLastTime() {
        lastShowTimeInMillis = Calendar.getInstance().getTimeInMillis();
    }

    public final long getLastShowTimeInMillis() {
        return lastShowTimeInMillis;
    }

    public final boolean isFirstTime() {
        return isFirstTime;
    }

    public final void setFirstTime(boolean isFirstTime) {
        InterDelayTimer.isFirstTime = isFirstTime;
    }

    public final void setLastShowTimeInMillis(long lastShowTimeInMillis) {
        InterDelayTimer.lastShowTimeInMillis = lastShowTimeInMillis;
    }
}
