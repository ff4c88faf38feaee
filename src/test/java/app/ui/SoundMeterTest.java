/*
 * Tests SoundMeter with Robolectric's ShadowAudioRecord supplying constant samples. With
 * RECORD_AUDIO granted, the callback reports the level in dB full scale along with the max and the
 * average, and stop() clears the recorder, the count and the max. computeDb's edge values are
 * pinned down separately, and without the permission start() records nothing.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class SoundMeterTest {
    final SoundMeter meter = new SoundMeter();

    @After
    public void stop() {
        meter.stop();
        // Removes the fake sample source so it cannot feed later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void reportsMicrophoneLevelInDbFullScale() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // 3277/32767 ≈ 0.1, and 20·log10(0.1) = −20 dBFS, which the assertion below checks
                // to 0.01.
                Arrays.fill(data, offset, offset + size, (short) 3277);
                return size;
            }
        });
        double[] level = new double[3];
        // The latch lets the test wait up to 5 s for the first report rather than assume the
        // callback has run by the time start returns.
        CountDownLatch heard = new CountDownLatch(1);
        meter.start(activity, (db, max, avg) -> {
            level[0] = db;
            level[1] = max;
            level[2] = avg;
            heard.countDown();
        });
        assertTrue(heard.await(5, TimeUnit.SECONDS));
        assertEquals(-20.0, level[0], 0.01);
        // The values recorded are from the latch's first count-down, so the test expects max and
        // average to both equal the level.
        assertEquals(level[0], level[1], 1e-9);
        assertEquals(level[0], level[2], 1e-9);

        meter.stop();
        // stop() must return maxDb to negative infinity so the next run's max starts over.
        assertNull(meter.recorder);
        assertEquals(0, meter.count);
        assertEquals(Double.NEGATIVE_INFINITY, meter.maxDb, 0);
    }

    @Test
    public void dbRulesAndNoRecordingWithoutPermission() {
        // Samples at ±32767 give 0 dB, all zeros give negative infinity, and an empty array gives
        // NaN.
        assertEquals(0.0, meter.computeDb(new short[]{32767, -32767}), 1e-9);
        assertEquals(Double.NEGATIVE_INFINITY, meter.computeDb(new short[4]), 0);
        assertTrue(Double.isNaN(meter.computeDb(new short[0])));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No permission is granted here, so any report fails the test through fail().
        meter.start(activity, (db, max, avg) -> fail());
        assertNull(meter.recorder);
        assertFalse(meter.recording);
    }
}
