/*
 * Shows one media item, a video or an image, whose location comes from the launching intent. When
 * the intent carries data, that data is always treated as a video; otherwise the "source" and
 * "isVideo" extras are used. onStart places a MediaPlayerView or an ImageViewerView in the
 * container and gives their buttons listeners built around menuListener. onPause saves the
 * playback position and onStop releases the player, so the next onStart builds a new player that
 * starts from that position.
 */
package com.special.videodownloader.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.special.videodownloader.R;

import app.media.Callback;
import app.media.MediaHelper;
import app.ui.handlers.ImageViewerView;
import app.ui.handlers.MediaPlayerView;
import app.ui.handlers.MediaPrimaryClickListener;
import app.ui.handlers.MediaSecondaryClickListener;
import app.ui.handlers.OrientationToggleListener;
import app.ui.handlers.PlayPauseListener;
import app.ui.handlers.PlayStateListener;
import app.ui.handlers.PlaybackCompletionListener;
import app.ui.handlers.ShareClickListener;
import app.ui.handlers.VideoErrorListener;
import app.ui.handlers.VideoStopClickListener;
import app.ui.handlers.VolumeToggleListener;
import app.ui.listeners.DeleteConfirmListener;

public class MediaActivity extends AppCompatActivity {

    public String sourcePath ;
    /**
     * Stays false when the intent has no data and no "isVideo" extra, so such an intent shows an
     * image. The extra's default of true is read only when the key is present.
     */
    public boolean isVideo;

    public MediaPlayerView videoPlayer;

    public FrameLayout container;

    /**
     * Saved from the player in onPause and passed as startPosition to the player built in the next
     * onStart; it starts at 0.
     */
    public int savedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        container = findViewById(R.id.dynamic);
        final Intent intent = getIntent();
        if (intent.getData() == null) {
            if (intent.hasExtra("source"))
                sourcePath = intent.getStringExtra("source");
            if (intent.hasExtra("isVideo")) {
                isVideo = intent.getBooleanExtra("isVideo", true);
            }
        } else {
            sourcePath = intent.getData().toString();
            isVideo = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(isVideo){
            // A player is built only when none exists. onStop sets it to null, so a stop and start
            // cycle builds a fresh one, while a start without a prior stop keeps the current
            // player.
            if(videoPlayer == null) {
                MediaPlayerView player = new MediaPlayerView(this);
                videoPlayer = player;
                String source = sourcePath;
                Callback listener = menuListener;
                int position = savedPosition;
                Log.e("MediaVideoView", source);
                // The new player's state and startPosition are set before the source is handed to
                // its video view.
                player.prepared = false;
                player.finished = false;
                player.playState = 1;
                player.startPosition = position;
                player.optionsListener = listener;
                player.progressUpdater = new MediaPlayerView.ProgressUpdater(player);
                Uri uri = Uri.parse(source);
                player.videoView.setVideoURI(uri);
                player.videoView.setOnPreparedListener(player::onPrepared);
                player.videoView.setOnCompletionListener(new PlaybackCompletionListener(player));
                player.videoView.setOnErrorListener(new VideoErrorListener(listener));
                player.playPauseButton.setOnClickListener(new PlayPauseListener(player));
                // The delete button gets the primary listener and the share button the secondary
                // one; both wrap menuListener.
                player.deleteButton.setOnClickListener(new MediaPrimaryClickListener(listener));
                player.volumeButton.setOnClickListener(new VolumeToggleListener(player));
                player.rotateButton.setOnClickListener(new OrientationToggleListener(player));
                player.stopButton.setOnClickListener(new VideoStopClickListener(player));
                player.shareButton.setOnClickListener(new MediaSecondaryClickListener(listener));
                player.setOnClickListener(new PlayStateListener(player));
                // Clearing first keeps exactly one media view in the container.
                container.removeAllViews();
                container.addView(videoPlayer);
            }
        }else{
            // Unlike the video player, the image viewer is rebuilt on every onStart.
            ImageViewerView imageViewer = new ImageViewerView(this);
            Callback listener = menuListener;
            imageViewer.imageView.setImageURI(Uri.parse(sourcePath));
            imageViewer.deleteButton.setOnClickListener(new MediaPrimaryClickListener(listener));
            imageViewer.shareButton.setOnClickListener(new ShareClickListener(listener));
            imageViewer.deleteText.setOnClickListener(new MediaPrimaryClickListener(listener));
            imageViewer.shareText.setOnClickListener(new MediaSecondaryClickListener(listener));
            container.removeAllViews();
            container.addView( imageViewer);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause always runs before onStop, so savedPosition already holds the position of the
        // player released here.
        if(videoPlayer!=null){
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(videoPlayer!=null){
           savedPosition = videoPlayer.getCurrentPosition();
        }
    }

    /**
     * One callback is shared by all buttons. It reads isVideo and sourcePath at click time, so it
     * sees the values set in onCreate even though it is created before onCreate runs.
     */
    public final Callback menuListener = new MediaActivityCallback(this);

    /**
     * The views' options: the primary one deletes the media after a confirmation, the secondary
     * one shares it.
     */
    public static class MediaActivityCallback implements Callback {
        public final MediaActivity activity;

        public MediaActivityCallback(MediaActivity activity) {
            this.activity = activity;
        }

        public void onPrimaryClick(){
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setMessage("Are you sure do you want delete this is file permanently ?");
            // A null listener means Cancel only closes the dialog; only Delete runs
            // DeleteConfirmListener.
            builder.setNegativeButton("Cancel", null);

            DeleteConfirmListener listener = new DeleteConfirmListener(activity);
            builder.setPositiveButton("Delete", listener);
            builder.create().show();

        }

        public void onSecondaryClick() {
            final Intent share = new Intent(Intent.ACTION_SEND);
            // The MIME type follows isVideo, and the stream is the same URI string the view shows;
            // the chooser asks for a target on every share.
            share.setType(MediaHelper.mimeType(activity.isVideo));
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(activity.sourcePath));
            activity.startActivity(Intent.createChooser(share, "Share to"));
        }
    }
}
