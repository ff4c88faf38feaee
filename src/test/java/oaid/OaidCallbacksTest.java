/*
 * Checks two callbacks that read a result code and a Bundle: one keeps the "oa_id_flag" string and
 * the other the "oa_id_limit_state" flag. A code of 0 with a Bundle sets the stored value, even to
 * null or false when the key is absent. Non-zero codes and a null Bundle leave it as it was, so
 * fresh callbacks keep an empty id and false.
 */
package oaid;

import static org.junit.Assert.*;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidCallbacksTest {
    /**
     * JUnit makes a new instance for each test, so each test fills its own Bundle.
     */
    final Bundle result = new Bundle();

    @Test
    public void callbacksKeepWhatTheServiceReturns() {
        result.putString("oa_id_flag", "0af3-77");
        result.putBoolean("oa_id_limit_state", true);
        OaidIdCallback id = new OaidIdCallback();
        OaidLimitCallback limit = new OaidLimitCallback();
        id.handleResult(0, result);
        limit.handleResult(0, result);
        assertEquals("0af3-77", id.oaId);
        assertTrue(limit.limited);
    }

    @Test
    public void failuresKeepTheDefaultsAndMissingKeysClearThem() {
        result.putString("oa_id_flag", "x");
        result.putBoolean("oa_id_limit_state", true);
        OaidIdCallback id = new OaidIdCallback();
        OaidLimitCallback limit = new OaidLimitCallback();
        // Codes 1 and -1 count as failures and a null Bundle is ignored, so the values stay at ""
        // and false.
        id.handleResult(1, result);
        limit.handleResult(-1, result);
        id.handleResult(0, null);
        limit.handleResult(0, null);
        assertEquals("", id.oaId);
        assertFalse(limit.limited);

        // limited first becomes true here, and the empty Bundles then reset it to false and set
        // the id to null.
        limit.handleResult(0, result);
        id.handleResult(0, new Bundle());
        limit.handleResult(0, new Bundle());
        assertNull(id.oaId);
        assertFalse(limit.limited);
    }
}
