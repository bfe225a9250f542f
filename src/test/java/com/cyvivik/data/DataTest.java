/*
 * Checks Data. The typed getters return the given default for a missing key, a put marks the
 * object for saving only when the stored value changes, and load accepts both the object's own
 * saved tag and a tag that holds the key directly at its top level.
 */
package com.cyvivik.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;

/** Data's defaults, its marking for save, and its two stored forms. */
class DataTest {
    @Test
    void givesDefaultsMarksOnlyChangesAndReadsBothForms() {
        Data d = new Data();
        assertEquals(7, d.getInt("a", 7));
        assertEquals(9L, d.getLong("a", 9L));
        assertTrue(d.getBoolean("a", true));
        assertFalse(d.m_77764_());

        d.putInt("a", 3);
        assertTrue(d.m_77764_());
        assertEquals(3, d.getInt("a", 7));
        // An int of 3 reads back as the double 3.0, but getString returns its default, so a number
        // is not turned into text.
        assertEquals(3.0, d.getDouble("a", 1.0));
        assertEquals("x", d.getString("a", "x"));
        d.m_77760_(false);
        // Putting the same value again after the mark was cleared must leave it cleared.
        d.putInt("a", 3);
        assertFalse(d.m_77764_());

        // Round trip through the object's own saved form.
        assertEquals(3, Data.load(d.m_7176_(new CompoundTag())).getInt("a", 0));
        CompoundTag old = new CompoundTag();
        // A tag with the key stored directly at its top level loads as well.
        old.m_128405_("world_level", 4);
        assertEquals(4, Data.load(old).getInt("world_level", 0));
    }
}
