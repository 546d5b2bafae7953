/*
 * ViewModel with two untyped MutableLiveData fields that stay null until assigned.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AdStateHolder extends ViewModel {

    public MutableLiveData resultData;

    public MutableLiveData progressData;
}
