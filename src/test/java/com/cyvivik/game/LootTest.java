package com.cyvivik.game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A levelled mob's drops are multiplied by its loot factor through the data-driven loot modifier. */
class LootTest {
    @TempDir
    Path game;

    @Test
    void aZombieAtSpawnDropsItsPlainLootAndOneAtLevel15FourTimesIt() throws Exception {
        String out = StandInGame.play(game, "login Steve", "summon minecraft:zombie 0 5", "attack Steve #3 100",
                "summon minecraft:zombie 1500 0", "attack Steve #5 1000", "summon minecraft:zombie 20000 0",
                "attack Steve #7 1000000");

        assertTrue(out.contains("[world] #3 dropped 2 minecraft:rotten_flesh"), out);
        assertTrue(out.contains("[world] #5 dropped 8 minecraft:rotten_flesh"), out);
        // Loot factor 41: the 82 are split into stacks of at most 64.
        assertTrue(out.contains("[world] #7 dropped 18 minecraft:rotten_flesh\n[world] #7 dropped 64 minecraft:rotten_flesh"), out);
    }
}
