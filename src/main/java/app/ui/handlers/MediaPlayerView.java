package app.ui.handlers;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.special.videodownloader.R;
import com.special.videodownloader.activities.MediaActivity;

import app.media.Callback;
import app.media.MediaHelper;

/**
 * The video player of MediaActivity: a video view under a bar of controls and the position and
 * duration texts. MediaActivity sets the state fields and the listeners after construction.
 */
public class MediaPlayerView extends FrameLayout {

    public final MediaActivity activity;

    public boolean prepared;
    // Set by release; from then on getCurrentPosition answers with the position saved there.
    public boolean finished;
    // 1 starts playback as soon as the video is prepared.
    public int playState;
    public int startPosition;
    public Callback optionsListener;
    public ProgressUpdater progressUpdater;

    public VideoView videoView;
    public MediaPlayer mediaPlayer;

    public ImageView playPauseButton;
    public ImageView deleteButton;
    public ImageView volumeButton;
    public ImageView rotateButton;
    public ImageView stopButton;
    public ImageView shareButton;
    public ImageView volumeIcon;
    public ImageView fullscreenIcon;
    public View controls;
    public TextView positionText;
    public TextView durationText;

    public boolean muted;
    // The requested orientation: 1 is portrait, 6 sensor landscape.
    public int orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public boolean controlsVisible = true;

    public MediaPlayerView(MediaActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.media_player_view, this, true);
        videoView = findViewById(R.id.video_view);
        controls = findViewById(R.id.video_controls);
        playPauseButton = findViewById(R.id.play_pause_button);
        stopButton = findViewById(R.id.stop_button);
        volumeButton = findViewById(R.id.volume_button);
        rotateButton = findViewById(R.id.rotate_button);
        shareButton = findViewById(R.id.share_button);
        deleteButton = findViewById(R.id.delete_button);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.duration_text);
        // The volume and rotate buttons show their state themselves.
        volumeIcon = volumeButton;
        fullscreenIcon = rotateButton;
    }

    /**
     * Seeks to startPosition, starts when playState asks for it, starts the progress tick and
     * shows the controls, which then hide by themselves.
     */
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        prepared = true;
        videoView.seekTo(startPosition);
        if (playState == 1) {
            videoView.start();
        }
        updateUi();
        sendMessage(0);
        sendMessage(1);
    }

    /**
     * Keeps the position, stops playback and drops every pending message.
     */
    public void release() {
        startPosition = getCurrentPosition();
        finished = true;
        videoView.stopPlayback();
        progressUpdater.removeCallbacksAndMessages(null);
    }

    /**
     * Before the video is prepared and after release, this is startPosition.
     */
    public int getCurrentPosition() {
        return prepared && !finished ? videoView.getCurrentPosition() : startPosition;
    }

    public void updateUi() {
        playPauseButton.setImageResource(videoView.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        positionText.setText(MediaHelper.formatDuration(getCurrentPosition()));
        // The duration is -1 until the video is prepared, which shows as 00:00.
        durationText.setText(MediaHelper.formatDuration(videoView.getDuration()));
    }

    public void removeMessage(int what) {
        progressUpdater.removeMessages(what);
    }

    public void sendMessage(int what) {
        progressUpdater.sendEmptyMessage(what);
    }

    public void setOrientationMode(int mode) {
        orientationMode = mode;
        activity.setRequestedOrientation(mode);
    }

    /**
     * Message 0 updates the texts and repeats every 500 ms while the video plays; 1 shows the
     * controls and hides them again after 3 s; 2 hides them.
     */
    public static class ProgressUpdater extends Handler {
        public final MediaPlayerView player;

        public ProgressUpdater(MediaPlayerView player) {
            super(Looper.getMainLooper());
            this.player = player;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    player.updateUi();
                    removeMessages(0);
                    if (player.videoView.isPlaying()) {
                        sendEmptyMessageDelayed(0, 500);
                    }
                    break;
                case 1:
                    player.controls.setVisibility(View.VISIBLE);
                    player.controlsVisible = true;
                    removeMessages(2);
                    sendEmptyMessageDelayed(2, 3000);
                    break;
                case 2:
                    removeMessages(2);
                    player.controls.setVisibility(View.GONE);
                    player.controlsVisible = false;
                    break;
            }
        }
    }
}
