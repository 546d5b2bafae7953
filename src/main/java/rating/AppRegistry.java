package rating;

/**
 * App-wide state shared between screens, services and widgets.
 */
public final class AppRegistry {

    // --- widgets and the music notification listener ---
    /** Gates the combined widget's service-on button (nothing sets it yet). */
    public static boolean serviceEnabled;
    /** Gates the booster widget's boost-on button: true while the home screen is in use (HomeActivity resume to Back). */
    public static boolean isActive;
    public static boolean playPending;
    public static boolean updated;
    public static boolean playing;
    public static boolean metadataAvailable;
    /** Passed as isPlayOrPause to MusicNotificationListenerService.sendMediaKey by the widget's play/pause. */
    public static Boolean mediaFlag = Boolean.TRUE;
    public static final androidx.lifecycle.MutableLiveData<Float> volumeLevel = new androidx.lifecycle.MutableLiveData<>();
    public static final androidx.lifecycle.MutableLiveData<Float> levelData = new androidx.lifecycle.MutableLiveData<>();
    public static final androidx.lifecycle.MutableLiveData<Boolean> serviceRequest = new androidx.lifecycle.MutableLiveData<>();
    public static final androidx.lifecycle.MutableLiveData<Boolean> openAppRequest = new androidx.lifecycle.MutableLiveData<>();
    public static final androidx.lifecycle.MutableLiveData<Boolean> openedFromWidget = new androidx.lifecycle.MutableLiveData<>();
    /** 0 = equalizer on, 1 = off, as asked from the equalizer widget. */
    public static final androidx.lifecycle.MutableLiveData<Integer> eqStatus = new androidx.lifecycle.MutableLiveData<>();
    public static final androidx.lifecycle.MutableLiveData<Boolean> foregroundState = new androidx.lifecycle.MutableLiveData<>();
    /** The bound notification listener, for the widget's media keys; set by the home screen's service connection. */
    public static extra.volumebooster.bassbooster.superloud.equalizer.service.MusicNotificationListenerService mediaService;
    public static android.service.notification.NotificationListenerService activeListener;

    private AppRegistry() {
    }
}
