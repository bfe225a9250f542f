package com.cyvivik.game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The game loads the mod as Forge would. */
class LoadTest {
    @TempDir
    Path game;

    @Test
    void loadsTheModWritesItsEightFilesAndWarnsOfBadBlacklistIds() throws Exception {
        String out = StandInGame.play(game, "login Steve", "render");

        assertTrue(out.contains("WARN: unknown item blacklist id: minecraft:item_id2"), out);
        assertTrue(out.contains("WARN: unknown entity blacklist id: minecraft:entity_id2"), out);
        assertTrue(out.contains("[server] Started with mod cyvivik"), out);
        for (String name : List.of("scaling.json", "world_level.json", "resist_level.json", "indicators.json",
                "xp_hud.json", "greeting.json", "levelCommand.json", "blacklist.json"))
            assertTrue(Files.readString(game.resolve("config/cyvivik").resolve(name)).contains("  // "), name);
        // The overlays registered on the mod bus draw once the HUD sync message has come through the channel.
        assertTrue(out.contains("[hud] cyvivik_xpbar: \"LV 0\""), out);
        assertTrue(out.contains("[hud] cyvivik_healthbar: \"20.00 / 20.00\""), out);
    }
}
