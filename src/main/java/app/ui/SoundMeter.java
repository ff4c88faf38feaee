/*
 * Measures microphone loudness in decibels relative to full scale and tracks a running peak and
 * average. start checks permission, creates and starts a mono 44.1 kHz recorder, and spawns
 * recordLoop. recordLoop reads blocks and hands each level, with the stats, to the callback on
 * that worker thread. stop clears the flag, releases the recorder and resets the stats.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

public class SoundMeter {
    public static final int SAMPLE_RATE = 44100;
    public volatile AudioRecord recorder;
    /**
     * Starts at negative infinity, so the first reading becomes the peak.
     */
    public double maxDb = Double.NEGATIVE_INFINITY;
    public double sumDb = 0;
    public int count = 0;
    public volatile boolean recording;

    public interface LevelCallback {
        void onLevel(double db, double max, double avg);
    }

    public final double computeDb(short[] buffer) {
        double sum = 0;
        for (short sample : buffer) {
            sum += sample * sample;
        }
        // Root mean square of the block; an empty buffer would give NaN.
        double rms = Math.sqrt(sum / buffer.length);
        // An RMS of 32767 gives 0 dB, 3276.7 gives -20 dB, and silence gives negative infinity.
        return 20.0 * Math.log10(rms / Short.MAX_VALUE); // 相对满量程
    }


    private void recordLoop(int minBuf, LevelCallback callback) {
        short[] buffer = new short[minBuf];
        // This run's own recorder: stop() may release and clear the field during a read, and a
        // later start sets a new one, so the loop ends once the field no longer holds it.
        AudioRecord rec = recorder;
        while (recording && rec == recorder) {
            int read = rec.read(buffer, 0, buffer.length);
            if (read > 0) {
                // Only the samples actually read are measured, so a short read doesn't count stale
                // data from earlier blocks.
                double db = computeDb(Arrays.copyOf(buffer, read));
                maxDb = Math.max(maxDb, db);
                sumDb += db;
                count++;
                double avgDb = sumDb / count;
                // Called on the worker thread, not the UI thread.
                callback.onLevel(db, maxDb, avgDb);
            }
        }
    }

    public void start(Activity activity, LevelCallback callback) {
        if (recording) {
            return;
        }
        int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBuf);

        // An uninitialized recorder ends start here, with recording still false and no thread
        // started.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) return;

        recorder.startRecording();
        recording = true;
        new Thread(() -> recordLoop(minBuf, callback)).start();
    }

    public void stop() {
        recording = false;
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        maxDb = Double.NEGATIVE_INFINITY;
        sumDb = 0;
        count = 0;
    }
}
