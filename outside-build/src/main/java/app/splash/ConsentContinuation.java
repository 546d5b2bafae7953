/*
 * Keeps the state of a suspended call to SplashActivity.saveInDatabase: an int array, a PresetDao,
 * three saved ints, a label and the result value. k stores the value it is given, sets the sign
 * bit of label and calls saveInDatabase again with this same object, which lets that method
 * continue from where it stopped.
 */
package app.splash;

import data.PresetDao;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;

/* class ConsentContinuation extends u9.c_2 */
public final class ConsentContinuation extends u9.c_2 {
    public int[] savedInts;
    public PresetDao presetDao;
    public int savedFirst;
    public int savedSecond;
    public int savedThird;
    public int label;
    public Object result;
    public final SplashActivity activity;

    public ConsentContinuation(SplashActivity splashActivity, s9.e_2 continuation) {
        super(continuation);
        this.activity = splashActivity;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.activity.saveInDatabase(this);
    }
}
