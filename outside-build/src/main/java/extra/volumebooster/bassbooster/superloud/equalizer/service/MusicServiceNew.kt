/*
 * Runs local audio playback as a bound, sticky Android service over one MediaPlayer, indexed into
 * trackList by trackIndex. Intents to onStartCommand choose play, pause, stop, next or previous,
 * and each is routed to playTrack, pause or stopPlayback. Focus is requested after every start,
 * and onAudioFocusChange pauses, ducks or resumes using resumeOnFocus and the last focusChange.
 * saveState keeps the playing flag and index in preferences, which playTrack reads to decide
 * whether to resume in place, and the listener, cast to HomeActivity, hears of starts, pauses and
 * stops.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.service

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import audio.AudioFocusApi
import audio.AudioFocusHelper
import audio.Track
import callback.ReceiverCallback
import com.bumptech.glide.d
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import java.io.File
import logging.DebugLog
import player.CompletionListener
import player.LocalBinder
import player.PlaybackListener
import player.ServiceInitializer
import player.TrackLoader
import prefs.PrefsUtil
import receiver.NoisyReceiver
import runnable.PreparedRunnable
import task.LambdaCallback
import util.AppUtils

class MusicServiceNew : Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Nulled only in onDestroy after release; when playTrack finds it null it builds a new one and
     * returns without playing.
     */
    var mediaPlayer : MediaPlayer? = null
    /**
     * Playlist read by onStartCommand, onCompletion, playNext and playTrack; being lateinit, it
     * must be assigned before any of them runs.
     */
    lateinit var trackList: ArrayList<Track>

    var listener : PlaybackListener? = null
    var audioFocusHelper : AudioFocusHelper? = null
    var audioManager : AudioManager? = null

    /**
     * Last value seen by onAudioFocusChange, kept so that a later gain can tell whether the loss
     * before it was a duck.
     */
    var focusChange = AudioManager.AUDIOFOCUS_NONE
    /**
     * Set when a focus loss interrupts active playback, so the next gain calls playTrack; every
     * gain clears it.
     */
    var resumeOnFocus = false
    var noisyReceiver : NoisyReceiver? = null
    /**
     * The same binder object is returned from onBind for every client.
     */
    val binder : LocalBinder = LocalBinder(this)
    /**
     * -1 means no track chosen; playTrack stores any index it gets but plays only one inside
     * trackList.
     */
    var trackIndex = -1
    // 1 = playing, 2 = paused, 3 = stopped
    var playbackState = 3
    /**
     * Progress runnables are posted here; pause, stopPlayback and updateProgress(false) remove
     * every pending callback.
     */
    var handler = Handler()

    override fun onCreate() {
        super.onCreate()
        // Any throw is swallowed, so fields set after the failing step stay null.
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setOnCompletionListener(this)
            d.B(this, LambdaCallback(ServiceInitializer(this, 0), 2))
            audioManager = this.getSystemService(AUDIO_SERVICE) as AudioManager
            if (Build.VERSION.SDK_INT >= 26) {
                audioFocusHelper = AudioFocusHelper(applicationContext)
            }
            noisyReceiver = NoisyReceiver(ReceiverCallback(this, 3))

            val filter = IntentFilter()
            // The becoming-noisy broadcast is sent when output is about to move to the speaker,
            // for example when headphones are unplugged; the receiver is unregistered in
            // onDestroy.
            filter.addAction("android.media.AUDIO_BECOMING_NOISY")

            registerReceiver(noisyReceiver, filter)
        } catch (e: Throwable) {
        }

    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    val isPlaying : Boolean
        get() {
            return mediaPlayer?.isPlaying ?: false
        }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DebugLog.trace()
        if (intent != null) {
            try {
                when (intent.action) {
                    "extra.volumebooster.bassbooster.superloud.equalizer.action.ACTION_PLAY" -> {
                        if (trackList.size == 0) {
                            d.B(this, LambdaCallback(ServiceInitializer(this, 1), 2))
                        }
                        // A missing extra yields -1, which starts nothing unless the service is
                        // paused with -1 saved as the current index.
                        trackIndex = intent.getIntExtra("EXTRA_CURRENT_TRACK_INDEX", -1)
                        DebugLog.trace()
                        playTrack(trackIndex)
                    }
                    "extra.volumebooster.bassbooster.superloud.equalizer.action.ACTION_PAUSE" -> {
                        pause()
                    }
                    "extra.volumebooster.bassbooster.superloud.equalizer.action.ACTION_STOP" -> {
                        stopPlayback()
                    }
                    "extra.volumebooster.bassbooster.superloud.equalizer.action.ACTION_NEXT" -> {
                        playNext()
                    }
                    "extra.volumebooster.bassbooster.superloud.equalizer.action.ACTION_PREVIOUS" -> {
                        // Steps back one track, clamping at 0 so that a press on the first track
                        // replays it.
                        if (trackIndex > 0) {
                            playTrack(--trackIndex)
                        } else {
                            playTrack(0.also { trackIndex = it })
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }
        // After a kill the system restarts the service with a null intent, which skips the action
        // switch.
        return START_STICKY
    }

    /**
     * The result of the request is ignored; grants and losses arrive later through
     * onAudioFocusChange.
     */
    fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (audioFocusHelper != null) {
                audioFocusHelper!!.requestFocus(this)
            }
        } else if (audioManager != null) {
            audioManager!!.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            val helper = audioFocusHelper
            if (helper != null) {
                // Only a request already held by the helper can be abandoned; without one nothing
                // is released.
                val request = helper.focusRequest
                if (request != null) {
                    val manager = helper.audioManager
                    if (manager != null) {
                        AudioFocusApi.abandonFocusRequest(manager, request)
                    }
                }
            }
        } else if (audioManager != null)
            audioManager!!.abandonAudioFocus(this)
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        // Only the flag is cleared here, so current_track_index keeps its last saved value.
        AppUtils.getAppPreferences(this).prefs.edit().putBoolean("is_track_playing", false).apply()
        resumeOnFocus = true
        abandonAudioFocus()
        unregisterReceiver(noisyReceiver)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Runs when the app's task is removed from recents; playback stops but the service is not
        // destroyed here.
        stopPlayback()
        resumeOnFocus = true
        AppUtils.getAppPreferences(this).prefs.edit().putBoolean("is_track_playing", false).apply()
        abandonAudioFocus()
        super.onTaskRemoved(rootIntent)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        requestAudioFocus()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (resumeOnFocus || this.focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    // If the previous loss was a duck, only restore full volume, whether or not it
                    // was playing then. Otherwise go through playTrack, which resumes in place when
                    // the state is paused and the index matches the saved one.
                    if (this.focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
                        try {
                            if (mediaPlayer != null)
                                mediaPlayer!!.setVolume(1.0f, 1.0f)
                        } catch (e: Throwable) {
                        }
                    else {
                        playTrack(trackIndex)
                    }
                }
                // Example: a transient loss while playing sets the flag and pauses, and the gain
                // then calls playTrack, which resumes because the state is 2 and the index matches
                // the one pause saved.
                resumeOnFocus = false
            }
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Checked so that a loss arriving while paused does not arrange a resume on the
                // next gain.
                if (isPlaying) {
                    resumeOnFocus = true
                    pause()
                } else {
                    resumeOnFocus = false
                }
            }
            // Ducking lowers both channels to 0.3 and keeps playing. Volume is restored on the
            // next gain.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> try {
                if (mediaPlayer != null) {
                    mediaPlayer!!.setVolume(0.3f, 0.3f)
                }
                // If a full loss follows this duck, that branch overwrites the flag from isPlaying
                // at that moment.
                resumeOnFocus = isPlaying
            } catch (e: Throwable) {
            }
        }
        // Stored only after the switch, so the branches above compare against the previous change.
        this.focusChange = focusChange
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Reset returns the player to idle; returning false makes MediaPlayer call the completion
        // listener as well.
        mediaPlayer?.reset()
        return false
    }

    override fun onCompletion(mp: MediaPlayer?) {
        try {
            // With 5 tracks, index 3 advances to 4, while index 4 stops and notifies HomeActivity.
            if (trackIndex < trackList.size - 1) {
                playTrack(++trackIndex)
            } else {
                stopPlayback()
                (listener as HomeActivity?)?.onPlaybackStopped()
            }
        } catch (e: Throwable) {
        }
    }

    fun playTrack(trackIndex: Int) {
        try {
            // Paused on the same index that saveState last stored, so playback continues from the
            // current position without reloading the file.
            if (playbackState == 2 && trackIndex == AppUtils.getAppPreferences(this).prefs.getInt("current_track_index", -1)) {
                DebugLog.trace()
                if (mediaPlayer != null) {
                    mediaPlayer!!.start()
                }
                requestAudioFocus()
                playbackState = 1
                updateProgress(isPlaying)
                saveState()
            } else {
                if (mediaPlayer == null) {
                    DebugLog.trace()
                    mediaPlayer = MediaPlayer()
                    mediaPlayer!!.setOnCompletionListener(CompletionListener(this))
                    return
                }
                DebugLog.trace()
                this.trackIndex = trackIndex
                DebugLog.trace()
                // An empty list hands the requested index to TrackLoader and returns without
                // touching progress or saved state.
                if (trackList.isEmpty()) {
                    val mediaLoader = TrackLoader(this, trackIndex)
                    d.B(this, LambdaCallback(mediaLoader, 2))
                } else {
                    if (trackIndex >= 0 && trackList.size > trackIndex) {
                        val path = trackList[trackIndex].path
                        val filePath = trackList[trackIndex].path
                        val file = File(filePath)
                        // A missing or zero-length file starts nothing, yet progress and state
                        // below are still updated.
                        if (file.exists() && file.length() > 0) {
                            mediaPlayer?.let {
                                mediaPlayer!!.reset()
                            } ?: return
                            if (mediaPlayer != null) {
                                mediaPlayer!!.setDataSource(path)
                                // prepare runs synchronously on the calling thread, so start can
                                // follow at once; a throw jumps to the catch before focus or state
                                // change.
                                mediaPlayer!!.prepare()
                                mediaPlayer!!.start()
                            }
                            requestAudioFocus()
                            playbackState = 1

                            (listener as HomeActivity?)?.updateTrackInfo(trackList[trackIndex])
                            (listener as HomeActivity?)?.onTrackStarted(trackList[trackIndex])

                        }
                    }
                    // Also reached for an out-of-range index, which saveState then stores.
                    updateProgress(isPlaying)
                    saveState()
                }
            }
        } catch (e: Throwable) {
        }
    }

    fun playNext() {
        // At the last index this stops playback rather than wrapping to the first track.
        if (trackIndex < trackList.size - 1) playTrack(++trackIndex)
        else stopPlayback()
    }

    fun pause() {
        try {
            if (mediaPlayer != null)
                mediaPlayer!!.pause()
            // Runs after the pause, so the flag saved is false and the index saved is the one
            // playTrack compares against to resume.
            saveState()
            updateProgress(isPlaying)
            playbackState = 2
            handler.removeCallbacksAndMessages(null)
            (listener as HomeActivity?)?.onPlaybackPaused()
        } catch (e: Throwable) {
        }
    }

    fun updateProgress(isPlaying: Boolean) {
        if (isPlaying) {
            // While playing, a PreparedRunnable is posted once per call; otherwise every callback
            // still pending on handler is removed.
            handler.post(PreparedRunnable(this, 1))
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun stopPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
            }
            // Saved after stop, so the stored playing flag is false.
            saveState()
            playbackState = 3
            (listener as HomeActivity?)?.onPlaybackStopped()
            updateProgress(isPlaying)
        } catch (e: Throwable) {
        }
    }

    /**
     * Two separate preference writes: the playing flag through apply and the index through
     * PrefsUtil.
     */
    fun saveState() {
        AppUtils.getAppPreferences(this).prefs.edit().putBoolean("is_track_playing", isPlaying).apply()
        PrefsUtil.putInt(AppUtils.getAppPreferences(this).prefs, "current_track_index", trackIndex)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
