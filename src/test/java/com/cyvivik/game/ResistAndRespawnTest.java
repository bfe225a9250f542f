/*
 * Checks that a region's kill weight, which changes the damage dealt and taken there, lasts
 * through a logout and a new game process on the same folder. A second test checks that a
 * respawned player keeps level, XP and regions. Both set killToUpdateWeight to 2 so that a few
 * kills at one spot update the weight.
 */
package com.cyvivik.game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A farmed region's weight lasts through logout, restart and respawn. */
class ResistAndRespawnTest {
    @TempDir
    Path game;

    @Test
    void aRegionsWeightIsKeptThroughLogoutAndRestart() throws Exception {
        StandInGame.config(game, "resist_level.json", "{\"killToUpdateWeight\": 2}");
        // Three zombies killed at the same spot build up the weight before Steve logs out.
        StandInGame.play(game, "login Steve", "summon minecraft:zombie 0 5", "attack Steve #3 100",
                "summon minecraft:zombie 0 5", "attack Steve #5 100", "summon minecraft:zombie 0 5", "attack Steve #7 100",
                "logout Steve");

        // A new process on the same folder; the damage differs from a plain 10 only if the stored
        // weight was read back.
        String out = StandInGame.play(game, "login Steve", "summon minecraft:zombie 0 5", "attack Steve #3 10",
                "attack #3 Steve 10");

        assertTrue(out.contains("[world] Steve hurt #3 for 9.55"), out);
        assertTrue(out.contains("[world] #3 hurt Steve for 10.50"), out);
    }

    @Test
    void aRespawnedPlayerKeepsLevelXpAndRegions() throws Exception {
        StandInGame.config(game, "resist_level.json", "{\"killToUpdateWeight\": 2}");
        // Steve starts at level 4, so the level and XP can be compared after the respawn.
        String out = StandInGame.play(game, "login Steve", "op Steve", "Steve /CyviVik level set 4",
                "summon minecraft:zombie 0 5", "attack Steve #3 1000", "summon minecraft:zombie 0 5", "attack Steve #5 1000",
                "summon minecraft:zombie 0 5", "attack Steve #7 1000", "respawn Steve", "render",
                "summon minecraft:zombie 0 5", "attack Steve #11 10");

        // The respawned player is a new entity, #9, after zombies #3, #5 and #7.
        assertTrue(out.contains("[server] Steve respawned as #9"), out);
        assertTrue(out.indexOf("\"LV 4\"") > out.indexOf("respawned"), out);
        // 60 of 360 XP after the respawn shows that the kills' XP moved to the new entity.
        assertTrue(out.indexOf("\"60/360\"") > out.indexOf("respawned"), out);
        assertTrue(out.contains("[world] Steve hurt #11 for 17.19"), out);
    }
}
