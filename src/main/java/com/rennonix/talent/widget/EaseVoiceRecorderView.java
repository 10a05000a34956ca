/*
 * An overlay holding one centred hint label; the caller forwards the speak button's touch events
 * to onPressToSpeakBtnTouch. That method starts a MediaRecorder on DOWN, updates the hint on MOVE
 * and stops on UP. At release, a finger above the button's top edge cancels and deletes the file.
 * A recording under one whole second is deleted with a toast. Otherwise the callback gets the file
 * path and length. Any other action stops and deletes silently. recorder is non-null exactly while
 * a recording runs. This code shows the overlay once a recording starts and hides it when it
 * stops.
 */
package com.rennonix.talent.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Hold to talk: pressing the speak button starts a recording and shows this overlay, sliding up
 * off the button cancels, and releasing ends it and reports the file and its length in seconds.
 * A recording shorter than a second is dropped.
 */
public class EaseVoiceRecorderView extends RelativeLayout {

    private final TextView hint;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        // Half-transparent black (alpha 0xAA) behind the white text.
        hint.setBackgroundColor(0xAA000000);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        hint.setGravity(Gravity.CENTER);
        addView(hint, params);
    }

    public boolean onPressToSpeakBtnTouch(View button, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setPressed(true);
                startRecording();
                // Returning true for DOWN is what makes the button's later MOVE and UP events
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // y is relative to the button, so a negative value means the finger is above its
                // top. The hint then says releasing cancels; otherwise it says sliding up cancels.
                hint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                button.setPressed(false);
                // startRecording may have failed and left recorder null; then there is nothing to
                // stop or delete.
                if (recorder == null) {
                    return true;
                }
                int seconds = stopRecording();
                // Checked before the length, so a cancelled recording never reaches the callback
                // or the too-short toast, however long it ran.
                if (event.getY() < 0) {
                    voiceFile.delete();
                } else if (seconds < 1) {
                    voiceFile.delete();
                    Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                } else {
                    callback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), seconds);
                }
                return true;
            // Other actions, such as ACTION_CANCEL when a parent takes the gesture, end and
            // discard any recording and return false.
            default:
                button.setPressed(false);
                if (recorder != null) {
                    stopRecording();
                    voiceFile.delete();
                }
                return false;
        }
    }

    private void startRecording() {
        // Uses app-specific external storage under a voice folder. getExternalFilesDir returns
        // null when that storage is unavailable, and internal files are used instead.
        File dir = getContext().getExternalFilesDir("voice");
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        // The millisecond timestamp keeps each new file name distinct.
        voiceFile = new File(dir, "voice" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // AMR narrowband container and encoder, matching the .amr file name; both must be set
        // before setOutputFile and prepare.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The clock starts only after start() succeeded. elapsedRealtime is not moved by
        // wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
        hint.setText("手指上滑，取消发送");
        setVisibility(VISIBLE);
    }

    /** Stops and hides; answers the length in whole seconds. */
    private int stopRecording() {
        // Hidden first, so the overlay goes away even if stopping fails.
        setVisibility(GONE);
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any sound was taken: the file is empty
        }
        // Released whether or not stop() threw, so the recorder's resources are always given back.
        recorder.release();
        recorder = null;
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }
}
