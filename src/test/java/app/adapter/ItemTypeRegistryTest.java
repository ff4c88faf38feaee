/*
 * Tests ItemTypeRegistry through a subclass whose item type is the string length. It checks that
 * registered types lead to their layouts, that a null item gives UNDEFINED_TYPE, and that an
 * unknown type gives -404. It also checks that registerAll assigns layouts by position and that a
 * registry filled one way rejects the other way of registering.
 */
package app.adapter;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemTypeRegistryTest {

    static ItemTypeRegistry<String> registry() {
        return new ItemTypeRegistry<String>() {
            @Override
            public int typeOf(String item) {
                // Length serves as the type, so "a" is type 1 and "bb" is type 2.
                return item.length();
            }
        };
    }

    @Test
    public void itemTypeLeadsToItsLayout() {
        ItemTypeRegistry<String> registry = registry();
        registry.register(1, 101).register(2, 102);
        List<String> items = Arrays.asList("a", "bb", null);
        // Index 1 holds "bb", which is type 2 and registered to layout 102.
        assertEquals(102, registry.getLayout(registry.getItemType(items, 1)));
        assertEquals(101, registry.getLayout(registry.getItemType(items, 0)));
        // The null at index 2 must give UNDEFINED_TYPE; calling typeOf on it would throw
        // NullPointerException.
        assertEquals(ItemTypeRegistry.UNDEFINED_TYPE, registry.getItemType(items, 2));
        // Type 3 was never registered.
        assertEquals(-404, registry.getLayout(3));
    }

    @Test
    public void registerAllUsesIndicesAndModesDoNotMix() {
        ItemTypeRegistry<String> all = registry();
        // Layouts are assigned to types 0 and 1 by argument position.
        all.registerAll(201, 202);
        assertEquals(201, all.getLayout(0));
        assertEquals(202, all.getLayout(1));
        try {
            // After registerAll, a single register call must throw.
            all.register(5, 205);
            fail();
        } catch (RuntimeException expected) {
        }
        ItemTypeRegistry<String> single = registry();
        single.register(0, 300);
        try {
            single.registerAll(301);
            fail();
        } catch (RuntimeException expected) {
        }
        // The rejected registerAll left the earlier mapping in place.
        assertEquals(300, single.getLayout(0));
    }
}
