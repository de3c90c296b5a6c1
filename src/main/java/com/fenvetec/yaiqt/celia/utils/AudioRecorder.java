/*
 * Records microphone audio into a caller-chosen file as AMR narrow-band in a 3GP container, and
 * keeps a smoothed level for display. Callers set the output file, start recording, poll
 * getAmplitude and pass readings to updateLevel, then call stopRecording or discardRecording. The
 * recording flag is set only after start succeeds and is cleared whenever the recorder is
 * released.
 */
package com.fenvetec.yaiqt.celia.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private MediaRecorder recorder;
    /**
     * level mirrors baseline after each updateLevel; stopRecording resets level to 40 but leaves
     * baseline where it was.
     */
    private float level = 40f;
    private float baseline = 40f;
    public File outputFile;

    public boolean recording = false;

    public void discardRecording() {
        stopRecording();
        if (outputFile != null) {
            FileUtils.deleteFile(outputFile.getAbsolutePath());
            outputFile = null;
        }
    }

    public float getLevel() {
        return level;
    }

    /**
     * Returns MediaRecorder's peak reading since the previous call, 0 if that call throws, and a
     * fixed 5.0 when no recorder exists.
     */
    public float getAmplitude() {
        if (recorder != null) {
            try {
                return recorder.getMaxAmplitude();
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
                return 0;
            }
        }

        return 5.0f;
    }

    /**
     * Moves baseline a fifth of the way toward newLevel, with the step at least 0.5 in size: from
     * 40, a reading of 50 gives 42, 40.1 gives 40.1, and 40 itself gives 39.9.
     */
    public void updateLevel(float newLevel) {
        float delta = newLevel > baseline ? Math.max(newLevel - baseline, 0.5f) : Math.min(newLevel - baseline, -0.5f);
        baseline += delta * 0.2f;
        level = baseline;
    }

    public void setOutputFile(File file) {
        outputFile = file;
    }

    public boolean startRecording() {
        if (outputFile == null) {
            return false;
        }

        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (IOException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            e.printStackTrace();
        }catch (IllegalStateException ex){
            // recording is still false here, so stopRecording only releases the recorder and
            // resets level.
            stopRecording();
            ex.printStackTrace();
            recording = false;
        }

        return false;
    }

    public void stopRecording() {
        if (recorder != null) {
            // stop is only called after a successful start, since stop on an unstarted recorder
            // throws; stop also throws when nothing was recorded yet. The recorder is released
            // in every case.
            if (recording) {
                try {
                    recorder.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            recorder.release();

            recorder = null;
            recording = false;
        }

        level = 40;
    }
}
