package intents;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's outgoing intents: share text, feedback mail and opening a web or store page.
 */
public final class IntentUtils {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private IntentUtils() {
    }

    /** Opens the system share chooser with the given text; title is the chooser title and subject. */
    public static void shareText(Activity activity, String message, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Opens a mail app with the subject filled in. Throws ActivityNotFoundException without one. */
    public static void sendFeedback(Activity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    /**
     * Opens the url. With inPlayStore the Play Store app is asked first and the browser is the
     * fallback; otherwise any app that views the url. Throws ActivityNotFoundException without one.
     */
    public static void openUrl(Activity activity, String url, boolean inPlayStore) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (inPlayStore) {
            Intent storeIntent = new Intent(intent).setPackage(PLAY_STORE_PACKAGE);
            try {
                activity.startActivity(storeIntent);
                return;
            } catch (ActivityNotFoundException e) {
                // no store app: fall through to the browser
            }
        }
        activity.startActivity(intent);
    }
}
