// Stand-in for Minecraft's DimensionDataStorage: one SavedData per id, read from the world's data/
// folder when saved there before.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataDir) { this.dataDir = dataDir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String id) {
        return (T) cache.computeIfAbsent(id, key -> {
            Path file = dataDir.resolve(key + ".dat");
            if (!Files.exists(file)) return create.get();
            try {
                return load.apply(NbtIo.read(file).m_128469_("data"));
            } catch (IOException e) {
                // Throws on a read failure; Minecraft logs it and calls create instead.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty SavedData. */
    public void m_78151_() throws IOException {
        // A write failure propagates and skips later entries; Minecraft logs each failure instead.
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (!e.getValue().m_77764_()) continue;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", e.getValue().m_7176_(new CompoundTag()));
            NbtIo.write(root, dataDir.resolve(e.getKey() + ".dat"));
            e.getValue().m_77760_(false);
        }
    }
}
