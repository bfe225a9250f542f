package com.cyvivik.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The first join is greeted and reset, a later one gets a rejoin line with the player's level. */
class GreetingTest {
    @TempDir
    Path game;

    @Test
    void aNewPlayerGetsTheFirstJoinMessageAndARejoiningOneTheirLevel() throws Exception {
        StandInGame.config(game, "greeting.json", "{\"rejoinMessages\": [\"Back, %player% at Lv.%level%\"]}");
        String out = StandInGame.play(game, "login Steve", "op Steve", "Steve /CyviVik level set 2",
                "logout Steve", "login Steve");

        assertTrue(out.contains("[chat Steve] Welcome, Steve! (Lv.0)"), out);
        assertTrue(out.contains("[chat Steve] Back, Steve at Lv.2"), out);
        assertFalse(out.contains("Back, Steve at Lv.0"), out);
    }
}
