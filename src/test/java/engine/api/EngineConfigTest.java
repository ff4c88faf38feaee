/*
 * Checks EngineConfig's chained setters over its defaults: mode codes map to SdkMode values or to
 * null, null or empty arguments keep the earlier value, and the database name is built from the
 * app id with '/' turned into '_'.
 */
package engine.api;

import com.bytedance.applog.store.kv.KVStoreConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EngineConfigTest {

    @Test
    public void builderChainsOverDefaults() {
        EngineConfig config = new EngineConfig("10001", "official")
                .withSdkMode(0).withPluginEnabled(true).withHostUrl("https://h").withBatchSize(20);
        assertSame(SdkMode.DEFAULT, config.getSdkMode());
        assertTrue(config.isPluginEnabled());
        assertEquals("https://h", config.getHostUrl());
        assertEquals(20, config.getBatchSize());
        assertSame(KVStoreConfig.DEFAULT_CONFIG, config.kvStoreConfig);
        assertTrue(config.isUploadEnabled());
        assertEquals(2000, config.getTimeoutMs());
        assertEquals("10001@bd_tea_agent.db", config.getDbName());
    }

    @Test
    public void emptyValuesKeepPreviousAndUnknownModeIsUnset() {
        // withHostUrl(null) keeps the earlier host and withDbName("") keeps the derived name.
        EngineConfig config = new EngineConfig("a/b", "c").withHostUrl("https://h").withHostUrl(null).withDbName("");
        assertEquals("https://h", config.getHostUrl());
        assertEquals("a_b@bd_tea_agent.db", config.getDbName());
        // An unmapped code such as 7 yields a null mode.
        assertNull(config.withSdkMode(7).getSdkMode());
        // enablePlugin and disablePlugin switch the same flag that withPluginEnabled sets, and
        // they leave the upload setting alone.
        config.withUploadEnabled(false).enablePlugin();
        assertTrue(config.isPluginEnabled());
        assertFalse(config.isUploadEnabled());
        config.disablePlugin();
        assertFalse(config.isPluginEnabled());
    }
}
