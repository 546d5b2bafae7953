// Stand-in for the app's fork of at.grabner.circleprogress (Circle-Progress-View), which is not served.
package at.grabner.circleprogress;

/** Told when a finger goes down on the knob and when it is lifted again. */
public interface OnKnobTouchListener {
    void onTouchStarted();

    void onTouchReleased();
}
