/*
 * Activity that, once the base activity's onCreate has run, logs one fixed event through the
 * shared AppLogger instance and then flushes the log.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.os.Bundle;

import broadcast.BaseActivity;

import logging.AppLog;
import logging.AppLogger;

public final class SubsExtAct extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog appLog = AppLogger.INSTANCE;
        appLog.log("firebasetag");
        AppLog.flush();
    }
}
