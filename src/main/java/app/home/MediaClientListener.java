/*
 * Mirrors the state of the remote media player onto HomeActivity's player area. Every callback
 * first sets isReady. Playback state updates switch between the play and pause buttons and set the
 * shared static HomeActivity.isPlaying. Transport flags can clear the track, and metadata updates
 * fill the title and artwork views and set hasTrack. Resetting the UI always goes through
 * HomeActivity.resetPlayerUi.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataEditor;
import android.media.MediaMetadataRetriever;
import android.media.RemoteController;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

public final class MediaClientListener implements RemoteController.OnClientUpdateListener {
    public final HomeActivity activity;

    public MediaClientListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClientChange(final boolean clearing) {
        activity.isReady = true;
        // A clearing change resets the UI only while it currently shows playback.
        if (clearing && HomeActivity.isPlaying) {
            HomeActivity.resetPlayerUi(activity);
        }
    }

    @Override
    public final void onClientPlaybackStateUpdate(final int state) {
        activity.isReady = true;
        // The same state rule as the timed update below: playing shows pause, any other resets.
        onClientPlaybackStateUpdate(state, 0L, 0L, 1.0f);
    }

    @Override
    public final void onClientPlaybackStateUpdate(
            final int state, final long stateChangeTimeMs, final long currentPosMs, final float speed) {
        activity.isReady = true;
        // Only state 3 counts as playing; every other state resets the UI and returns before the
        // buttons are touched.
        if (state != 3) {
            HomeActivity.resetPlayerUi(activity);
            return;
        }
        NotificationListenerService listenerService = activity.notificationService;
        if (listenerService != null) {
            listenerService.getActiveNotifications();
        }
        // INVISIBLE, not GONE, keeps the play button's layout space while the pause button shows.
        activity.findCachedView(R.id.playBtnID).setVisibility(View.INVISIBLE);
        activity.findCachedView(R.id.pauseBtnID).setVisibility(View.VISIBLE);
        HomeActivity.isPlaying = true;
    }

    @Override
    public final void onClientTransportControlUpdate(final int transportControlFlags) {
        activity.isReady = true;
        // The flags must equal 256 exactly, so 257, which has another bit set as well, leaves the
        // UI alone.
        if (transportControlFlags == 256) {
            HomeActivity.resetPlayerUi(activity);
            activity.hasTrack = false;
        }
    }
    @Override
    public final void onClientMetadataUpdate(final RemoteController.MetadataEditor metadataEditor) {
        activity.isReady = true;
        // A missing title yields the literal text "null", which the check further down treats as
        // no track.
        String title = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null");

        // Builds the fallback artwork: a bitmap drawable is reused when it is already 120x120 and
        // scaled otherwise, and any other drawable is painted into a new 120x120 bitmap.
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_audio_tape);
        // Default artwork as a 120x120 bitmap
        Bitmap placeholder;
        if (drawable != null) {
            if ((drawable instanceof BitmapDrawable)) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() == null) {
                    throw new IllegalArgumentException("bitmap is null");
                }

                if (120 == bitmapDrawable.getBitmap().getWidth() && 120 == bitmapDrawable.getBitmap().getHeight()) {
                    placeholder = bitmapDrawable.getBitmap();
                } else {
                    placeholder = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 120, 120, true);
                }
            } else {
                Rect bounds = drawable.getBounds();
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                placeholder = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);

                // The drawable's bounds are borrowed for drawing at 120x120 and restored
                // afterwards, so its own bounds end up as they were.
                drawable.setBounds(0, 0, 120, 120);
                Canvas canvas = new Canvas(placeholder);
                drawable.draw(canvas);
                drawable.setBounds(left, top, right, bottom);
            }
        } else {
            placeholder = null;
        }

        // The placeholder is returned only when the metadata carries no artwork, and it may itself
        // be null when the resource is missing.
        Bitmap artwork = metadataEditor.getBitmap(MediaMetadataEditor.BITMAP_KEY_ARTWORK, placeholder);

        // The comparison ignores case, so "NULL" also shows the tap-to-open prompt and clears
        // hasTrack.
        if (title == null ? false : title.equalsIgnoreCase("null")) {
            activity.hasTrack = false;
            title = activity.getString(R.string.tap_to_open_your);
        } else {
            activity.hasTrack = true;
        }
        ((ImageView) activity.findCachedView(R.id.audioDiskID)).setImageBitmap(artwork);
        ((TextView) activity.findCachedView(R.id.trackTitleID)).setText(title);
    }
}
