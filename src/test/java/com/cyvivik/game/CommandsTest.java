/*
 * Plays one long session in which Steve is a plain player and Alex an operator, so each command
 * that needs permission is tried by both. The scaling file is changed on disk during the session,
 * so the effect of a reload shows in the level of zombies summoned before and after it.
 */
package com.cyvivik.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /CyviVik commands, their replies and their permission checks. */
class CommandsTest {
    @TempDir
    Path game;

    @Test
    void commandsReplyAndThoseNeedingPermissionRefuseOthers() throws Exception {
        String out;
        try (StandInGame session = StandInGame.start(game)) {
            session.send("login Steve", "login Alex", "op Alex");
            // Waits for the op message so that Alex already has permission when the commands are
            // run.
            session.await("Made Alex a server operator");
            StandInGame.config(game, "scaling.json", "{\"blocksPerLevel\": 50}");
            session.send("Steve /CyviVik reload", "summon minecraft:zombie 1500 0", "Alex /CyviVik reload",
                    "summon minecraft:zombie 1500 0", "Steve /CyviVik", "Steve /CyviVik level reset",
                    "Steve /CyviVik level set 5", "Alex /CyviVik level set -1", "Steve /CyviVik worldlevel set 3",
                    "Alex /CyviVik worldlevel set 2", "Steve /CyviVik worldlevel show WorldLevel");
            out = session.finish();
        }

        // A player without permission gets the dispatcher's parse error at the guarded literal,
        // not a permission message.
        assertTrue(out.contains("[chat Steve] Incorrect argument for command at 'reload'"), out);
        assertTrue(out.contains("[chat Alex] CyviVik configs reloaded."), out);
        assertEquals(1, out.split("configs reloaded", -1).length - 1, out);
        // Before Alex's reload the zombie at 1500 is level 15 (100 blocks per level); after it the
        // zombie is level 30 (50 blocks per level).
        assertTrue(out.indexOf("{cyvivik_level:15,") < out.indexOf("Alex] CyviVik configs reloaded"), out);
        assertTrue(out.indexOf("{cyvivik_level:30,") > out.indexOf("Alex] CyviVik configs reloaded"), out);
        assertTrue(out.contains("[chat Steve] Distance level: 0"), out);
        assertTrue(out.contains("[chat Steve] Your level and XP have been reset."), out);
        // Steve is refused twice at 'set': once for level set and once for worldlevel set.
        assertEquals(2, out.split("\\[chat Steve] Incorrect argument for command at 'set'", -1).length - 1, out);
        // Alex passes the permission check, but -1 fails the argument's lower bound of 0.
        assertTrue(out.contains("[chat Alex] Integer must not be less than 0, found -1"), out);
        assertTrue(out.contains("[chat Alex] Set world level to 2"), out);
        assertTrue(out.contains("[chat Steve] World level: 2"), out);
    }
}
