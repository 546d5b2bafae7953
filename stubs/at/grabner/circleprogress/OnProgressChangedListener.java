// Stand-in for the app's fork of at.grabner.circleprogress (Circle-Progress-View), which is not served.
package at.grabner.circleprogress;

/** Told the new value whenever the knob's value changes (by touch or by setValue). */
public interface OnProgressChangedListener {
    void onKnobChanged(float value);
}
