// Stand-in for the app's fork of at.grabner.circleprogress (Circle-Progress-View), which is not served.
package at.grabner.circleprogress;

/** Told when the knob is grabbed (the app answers with a haptic click). */
public interface OnKnobClickedListener {
    void onAction();
}
