/*
 * Samples the microphone on a worker thread and reports a loudness level, about ten times a
 * second, to the activity given at construction. start creates a new AudioRecord and spawns the
 * thread. The thread reads a block, turns its mean square into decibels, posts the value to the UI
 * thread and then waits. stop only clears the flag; the thread ends after its current read or wait
 * and releases its own recorder.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.content.ContextCompat;

import com.zy.tianqi.page.FBActivity;

public class NoiseRecorder {
    public volatile AudioRecord recorder;
    public volatile boolean recording;
    /**
     * Nothing in this class notifies this lock, so the timed wait acts as a 100 ms pause between
     * reads.
     */
    public Object lock = new Object();
    public static final String TAG = "AudioRecord";
    public FBActivity activity;
    public static final int SAMPLE_RATE_HZ = 8000;
    public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);


    public NoiseRecorder(FBActivity activity) {
        this.activity = activity;
    }

    public void start(final FBActivity host) {
        // Returns at once if a run is active or microphone permission is missing; neither case
        // reports anything.
        if (recording) {
            return;
        }

        if (ContextCompat.checkSelfPermission(host, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        // This run's own recorder: a stop() then start during the wait below sets a new one,
        // which ends this run, and each run stops and releases only its own.
        final AudioRecord rec = recorder;
        // Set before the thread starts, so a second start call returns early.
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Recording starts on the worker thread, so start returns before capture begins.
                rec.startRecording();

                final short[] buffer = new short[BUFFER_SIZE];


                while (recording && rec == recorder) {

                    //read是实际读取的数据长度，一般而言read会小于buffersize
                    final int read = rec.read(buffer, 0, BUFFER_SIZE);
                    // Summed in a long across the block. Each product fits in an int, since 32768
                    // squared is 1073741824.
                    long sumOfSquares = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < read; i++) {
                        sumOfSquares += buffer[i] * buffer[i];
                    }
                    // 平方和除以数据长度，得到音量大小。
                    final double db = 10 * Math.log10(sumOfSquares / (double) read);
                    if (host != null && read > 0) {
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The value goes to the activity given to the constructor; host
                                // only supplies the UI thread.
                                getActivity(NoiseRecorder.this).onVolumeChanged(db);
                            }
                        });
                    }
                    synchronized (lock) {
                        try {
                            lock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs on the worker after the loop ends, so only this thread stops and releases
                // the recorder it started.
                rec.stop();
                rec.release();
                // Cleared only if no later start has replaced it.
                if (recorder == rec) {
                    recorder = null;
                }
                if (host != null) {
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }).start();

    }

    public static FBActivity getActivity(NoiseRecorder noiseRecorder) {
        return noiseRecorder.activity;
    }

    public void stop() {
        recording = false;
    }
}
