package app.device;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdHasherTest {

    @Test
    public void hashesIdsToSixteenLowerCaseDigitsIgnoringDashes() {
        String id = IdHasher.sha256Short("1234-abcd");
        assertTrue(id.matches("[0-9a-z]{16}"));
        assertEquals(id, IdHasher.sha256Short("1234abcd "));
        assertNotEquals(id, IdHasher.md5Short("1234-abcd"));
        assertTrue(IdHasher.md5Short("1234-abcd").matches("[0-9a-z]{16}"));
        assertEquals("unkown", IdHasher.sha256Short(""));
        assertEquals("unkown", IdHasher.md5Short(null));
    }

    @Test
    public void base62FoldsHighValuesAndPadsLeftoverBits() {
        assertEquals("0000", IdHasher.encodeBase62(new byte[]{0, 0, 0}));
        // 0xFF: 111111 -> 63 folds to '1'; leftover 11 padded to 110000 = 48 -> 'm'
        assertEquals("1m", IdHasher.encodeBase62(new byte[]{(byte) 0xFF}));
        assertEquals("", IdHasher.encodeBase62(new byte[0]));
    }

    @Test
    public void uniqueIdNeverRepeatsAValue() throws Exception {
        IdHasher.ISSUED_IDS.clear();
        String first = IdHasher.uniqueId("device");
        String second = IdHasher.uniqueId("device");
        assertEquals(IdHasher.sha256Short("device"), first);
        assertNotEquals(first, second);
        assertEquals(2, IdHasher.ISSUED_IDS.size());
        assertEquals(first, IdHasher.ISSUED_IDS.get("device"));
    }
}
