/*
 * Plays server-side behaviour through StandInGame and checks what it prints. The level and loot
 * factor are stored in a mob's data from its distance to spawn, and damage is scaled by level both
 * ways except with a blacklisted item. Kills give XP, and the level-ups they cause run the level
 * commands. The world level rises with game days and is kept in world/data/cyvivik_data.dat across
 * restarts.
 */
package com.cyvivik.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server-side jobs, each played through the stand-in game. */
class WorldJobsTest {
    @TempDir
    Path game;

    @Test
    void mobLevelComesFromDistanceAndABlacklistedTypeGetsNone() throws Exception {
        // With the cow blacklisted it gets level 0 and a loot factor of 1.0, even at the same
        // distance as the level-15 zombie.
        StandInGame.config(game, "blacklist.json", "{\"mobBlacklist\": [\"minecraft:cow\"], \"itemBlacklist\": []}");
        String out = StandInGame.play(game, "summon minecraft:zombie 1500 0", "summon minecraft:cow 1500 0");

        assertTrue(out.contains("minecraft:zombie at 1500 0 {cyvivik_level:15,"), out);
        assertTrue(out.contains("cyvivik_loot:4.0f"), out);
        assertTrue(out.contains("minecraft:cow at 1500 0 {cyvivik_level:0, cyvivik_loot:1.0f}"), out);
    }

    @Test
    void damageScalesByLevelBothWaysButNotWithABlacklistedItem() throws Exception {
        StandInGame.config(game, "blacklist.json", "{\"mobBlacklist\": [], \"itemBlacklist\": [\"minecraft:diamond_sword\"]}");
        // Steve hits, the frame is rendered to catch the damage number, the zombie hits back, and
        // Steve hits again holding the blacklisted sword.
        String out = StandInGame.play(game, "login Steve", "summon minecraft:zombie 1500 0",
                "attack Steve #3 10", "render", "attack #3 Steve 4", "hold Steve minecraft:diamond_sword", "attack Steve #3 10");

        // A 10-point hit on the level-15 zombie lands as 2.50, while the floating number still
        // shows the 10.00 that was dealt.
        assertTrue(out.contains("[world] Steve hurt #3 for 2.50 (health 17.50/20.00)"), out);
        assertTrue(out.contains("[world] \"10.00\" at 1499.98 2.39"), out);
        // The zombie's 4 reaches Steve as 16.00.
        assertTrue(out.contains("[world] #3 hurt Steve for 16.00"), out);
        // With the blacklisted sword the 10 lands unscaled, which takes the zombie from 17.50 to
        // 7.50.
        assertTrue(out.contains("[world] Steve hurt #3 for 10.00 (health 7.50/20.00)"), out);
    }

    @Test
    void killsGiveXpLevelUpsRecomputeTheRequirementAndRunLevelCommands() throws Exception {
        // A first need of 10 with requireXpToNextLevel 1.0 makes each level need 10 more than the
        // one before.
        StandInGame.config(game, "scaling.json", "{\"firstUpgradeNeed\": 10, \"requireXpToNextLevel\": 1.0}");
        // The entries are a '|1' command with placeholders, an exact '=3', a ',2' command for
        // every second level, and one with no separator that only logs an error.
        StandInGame.config(game, "levelCommand.json", "{\"levelCommands\": [\"say {player} reached {level}|1\","
                + " \"say three=3\", \"title @s actionbar hi,2\", \"broken\"]}");
        String out = StandInGame.play(game, "login Steve", "summon minecraft:zombie 1500 0", "attack Steve #3 1000", "render");

        // A level-15 zombie gives 20 × 4 = 80 XP: levels need 10, 20 and 30, leaving 20 of the next 40.
        for (String line : new String[] { "[Server] Steve reached 1", "[Server] Steve reached 2", "[hud] title Steve actionbar hi",
                "[Server] Steve reached 3", "[chat Steve] [Server] three", "Invalid level command: broken" })
            assertTrue(out.contains(line), line + " in " + out);
        // A single kill passes several levels, and the commands run in level order: the level-2
        // title comes between reaching 2 and reaching 3.
        assertTrue(out.indexOf("reached 2") < out.indexOf("title Steve") && out.indexOf("title Steve") < out.indexOf("reached 3"), out);
        assertFalse(out.contains("reached 4"), out);
        assertTrue(out.contains("\"LV 3\""), out);
        assertTrue(out.contains("\"20/40\""), out);
    }

    @Test
    void theWorldLevelRisesDailyTowardTheTopPlayerAndRaisesThoseBelow() throws Exception {
        // Steve stays at 0 while Alex is set to 3. After one day (24000 ticks) the world level
        // rises by one, and the HUD then shows LV 1, a player lifted to the world level.
        String out = StandInGame.play(game, "login Steve", "login Alex", "op Alex", "Alex /CyviVik level set 3",
                "time 24000", "Alex /CyviVik worldlevel show WorldLevel", "Alex /CyviVik worldlevel show TopPlayerLevel", "render");

        assertTrue(out.contains("[chat Alex] World level: 1"), out);
        assertTrue(out.contains("[chat Alex] Top player level: 3"), out);
        assertTrue(out.contains("\"LV 1\""), out);
    }

    @Test
    void theWorldLevelAndLastDayAreReadBackAfterARestart() throws Exception {
        // The first run sets the world level to 4 and passes one day, so the saved world level
        // should be 5.
        StandInGame.play(game, "login Steve", "op Steve", "Steve /CyviVik level set 6",
                "Steve /CyviVik worldlevel set 4", "time 24000");
        assertTrue(Files.exists(game.resolve("world/data/cyvivik_data.dat")));

        // The second run adds 10 ticks to the saved time. The world level stays 5, so the day
        // already counted in the first run is not counted again.
        String out = StandInGame.play(game, "login Steve", "time 10",
                "Steve /CyviVik worldlevel show WorldLevel", "Steve /CyviVik worldlevel show TopPlayerLevel");

        assertTrue(out.contains("[chat Steve] World level: 5"), out);
        assertTrue(out.contains("[chat Steve] Top player level: 6"), out);
        // The game time printed once as 24010 shows that time went on from the saved 24000.
        assertEquals(1, out.split("Game time 24010", -1).length - 1, out);
    }
}
