/*
 * One listener serves each voice message row, and a static field points at the listener whose
 * message is playing, so all rows share a single playback. onClick first stops whatever plays and
 * returns if that was the same message. Otherwise it prepares a new MediaPlayer on the local file
 * if it exists, else on the remote URL, then starts it, hides the unread mark and starts the icon
 * animation. stop() is reached from a later tap or from playback completion. It releases the
 * player, resets the icon and clears the shared field only if that field still points here.
 */
package com.rennonix.talent.widget;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.io.IOException;

/**
 * Plays a voice message, animating its icon while it plays. A tap on the message that is playing
 * stops it; a tap on another stops the first and plays the second.
 */
public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {

    /**
     * Shared by every instance; null while nothing plays.
     */
    private static EaseChatRowVoicePlayClickListener playing;

    private final EMMessage message;
    private final ImageView voiceIcon;
    private final ImageView readStatus;
    private final Activity activity;
    private MediaPlayer mediaPlayer;

    public EaseChatRowVoicePlayClickListener(EMMessage message, ImageView voiceIcon, ImageView readStatus,
                                             RecyclerView.Adapter adapter, Activity activity) {
        this.message = message;
        this.voiceIcon = voiceIcon;
        this.readStatus = readStatus;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (playing != null) {
            // The check is by message id, not by listener object, so a tap stops the playing
            // message even when it comes through a different listener holding the same message.
            boolean same = playing.message.getMsgId().equals(message.getMsgId());
            playing.stop();
            if (same) {
                return;
            }
        }
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        // When no downloaded file exists, the remote URL is used; prepare() is synchronous and
        // blocks until the source is ready.
        String path = new File(body.getLocalUrl()).exists() ? body.getLocalUrl() : body.getRemoteUrl();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            // A player that failed to prepare cannot be used, so it is released here. playing
            // stays unset, so the next tap starts afresh.
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(activity, "语音文件无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.start();
        // Set only after start() succeeded, so a failed attempt never becomes the shared player.
        playing = this;
        if (readStatus != null) {
            readStatus.setVisibility(View.INVISIBLE);
        }
        animate(true);
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        animate(false);
        // Cleared only if it still points here, so a late stop cannot drop another row's playback.
        if (playing == this) {
            playing = null;
        }
    }

    /**
     * Only an AnimationDrawable background is touched. Stopping it and selecting frame 0 puts the
     * icon back on its first frame.
     */
    private void animate(boolean run) {
        Drawable background = voiceIcon.getBackground();
        if (background instanceof AnimationDrawable) {
            if (run) {
                ((AnimationDrawable) background).start();
            } else {
                ((AnimationDrawable) background).stop();
                ((AnimationDrawable) background).selectDrawable(0);
            }
        }
    }
}
