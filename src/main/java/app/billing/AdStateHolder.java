package app.billing;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.q0_2;

/**
 * Both fields have no initializer, so they stay null until assigned.
 */
public final class AdStateHolder extends q0_2 {

    public a0_2 resultData;

    public a0_2 progressData;
}
