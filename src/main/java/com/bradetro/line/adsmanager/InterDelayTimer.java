/*
 * Decides whether enough time has passed since the last interstitial to show another. Its state is
 * two static fields shared by every caller: the last show time and a first-time flag. The first
 * check waits a fixed 30 seconds, and later checks wait the delay read from remote config. Callers
 * pass isResetTime to restart the clock from now.
 */
package com.bradetro.line.adsmanager;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import timber.log.Timber;

@Keep
public final class InterDelayTimer {
    public static final InterDelayTimer INSTANCE = new InterDelayTimer();
    public static final String INTERSTITIAL_DELAY_TIME = "interstitial_delay_time_qr3";
    private static boolean isFirstTime = true;
    /**
     * Set when the class is initialized, so the first 30 second wait counts from the class's first
     * use.
     */
    private static long lastShowTimeInMillis = Calendar.getInstance().getTimeInMillis();

    private InterDelayTimer() {
    }

    /**
     * Compares whole elapsed seconds against the delay, since integer division drops the remainder
     * and 29.9 s counts as 29. For example, 45 s elapsed with a delay of 30 returns true and
     * clears the first-time flag.
     */
    public static boolean isDelaySpent(boolean isResetTime) {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        long diffInSeconds = (currentTimeInMillis - lastShowTimeInMillis) / 1000L;
        long delayTime;
        if (isFirstTime) {
            delayTime = 30L;
        } else {
            // Read the delay from the remote config (activated values, then the defaults; 0 when
            // neither has it, which means no wait).
            delayTime = FirebaseRemoteConfig.getInstance().getLong(INTERSTITIAL_DELAY_TIME);
        }
        boolean result = false;
        long lastShowTime = lastShowTimeInMillis;
        // Both times are formatted only for the log line and do not change the result.
        DateFormat lastShowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar lastShowCalendar = Calendar.getInstance();
        lastShowCalendar.setTimeInMillis(lastShowTime);
        String lastShow = lastShowFormat.format(lastShowCalendar.getTime());
        DateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentTimeInMillis);
        Timber.tag("intAd-time").d("last show %s, now %s, delay %d s", lastShow, currentFormat.format(currentCalendar.getTime()), delayTime);
        // With isResetTime the clock restarts even when the delay is not spent. diffInSeconds was
        // taken earlier, so this check still measures from the old time.
        if (isResetTime) {
            INSTANCE.resetLastTime();
        }
        if (diffInSeconds >= delayTime) {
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
