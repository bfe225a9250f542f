// Stand-in for Minecraft's NBT tag: a value with a type id that can be copied and written to a stream.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** The tag's type id: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte getId();

    /** A deep copy. */
    Tag m_6426_();

    void write(DataOutput out) throws IOException;
}
