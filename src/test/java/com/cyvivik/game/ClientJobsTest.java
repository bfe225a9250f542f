/*
 * Runs client-side behaviour through StandInGame, which plays scripted lines in a separate JVM and
 * returns everything it printed. The assertions match printed render, HUD and particle lines, so
 * the exact text, coordinates and ARGB colours are what the code must produce. Entities are
 * addressed by the #n ids the game prints.
 */
package com.cyvivik.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client-side jobs, each played through the stand-in game. */
class ClientJobsTest {
    @TempDir
    Path game;

    @Test
    void aMobsLevelReachesTheClientWhenThePlayerStartsTrackingIt() throws Exception {
        // At x=1500, with the default of 100 blocks per level, the zombie is level 15, and its tag
        // is drawn once the player looks at it.
        String out = StandInGame.play(game, "summon minecraft:zombie 1500 0", "login Steve", "tp Steve 1500 4",
                "look #1", "render");

        assertTrue(out.contains("[world] \"Lv 15 Zombie\" at 1500.00 2.45 0.00 colour FFFFFFFF"), out);
    }

    @Test
    void theXpBarIsPlacedPerItsFileAndShowsUnits() throws Exception {
        // Only the anchor and X offset are given; every other key in xp_hud.json falls back to its
        // default.
        StandInGame.config(game, "xp_hud.json", "{\"xpHudAnchorX\": \"LEFT\", \"xpHudOffsetX\": 10}");
        String out = StandInGame.play(game, "login Steve", "op Steve", "Steve /CyviVik level set 20", "render");

        assertTrue(out.contains("[hud] cyvivik_xpbar: bar from 10,518 to 150,525"), out);
        // With the LEFT anchor and an offset of 10, the bar starts at x=10 and the labels one
        // pixel to the right of it. At level 20 with 0 XP the requirement is shown in compact
        // units, as 1K.
        assertTrue(out.contains("[hud] cyvivik_xpbar: \"LV 20\" at 11,508 colour FFFFFFFF"), out);
        assertTrue(out.contains("[hud] cyvivik_xpbar: \"0/1K\" at 11,528 colour FFFFFFFF"), out);
    }

    @Test
    void theHealthReadoutIsScaledByThePlayersLevel() throws Exception {
        // Zombie #3 hits Steve for 5 at level 10, then Steve's level is raised to 5000, so the
        // same wound is read out at two levels.
        String out = StandInGame.play(game, "login Steve", "op Steve", "Steve /CyviVik level set 10",
                "summon minecraft:zombie 0 5", "attack #3 Steve 5", "render", "Steve /CyviVik level set 5000", "render");

        // The damage keeps its share of the maximum: 55/60 and 18.35K/20.02K are both about 0.917.
        assertTrue(out.contains("[hud] cyvivik_healthbar: \"55.00 / 60.00\""), out);
        assertTrue(out.contains("[hud] cyvivik_healthbar: \"18.35K / 20.02K\""), out);
    }

    @Test
    void aDamageNumberRisesFadesAndIsGoneAfterItsLifespan() throws Exception {
        List<String> lines = new ArrayList<>(List.of("login Steve", "summon minecraft:zombie 0 5", "attack Steve #3 10"));
        // Twenty-one frames are rendered; the number must appear in exactly 19 of them, so it is
        // gone before the last ones.
        lines.addAll(Collections.nCopies(21, "render"));
        String out = StandInGame.play(game, lines.toArray(String[]::new));

        // Captures each frame's height (y) and the alpha byte of the colour whose RGB part is
        // FF5555.
        Matcher m = Pattern.compile("\\[world] \"10.00\" at \\S+ (\\S+) \\S+ colour (..)FF5555").matcher(out);
        List<Double> heights = new ArrayList<>();
        List<Integer> alphas = new ArrayList<>();
        while (m.find()) {
            heights.add(Double.parseDouble(m.group(1)));
            alphas.add(Integer.parseInt(m.group(2), 16));
        }
        assertEquals(19, heights.size(), out);
        // The number starts above 1.95 and rises from the first frame to the second, while its
        // alpha falls, so it fades.
        assertTrue(heights.get(1) > heights.get(0) && heights.get(0) > 1.95, out);
        assertTrue(alphas.get(1) < alphas.get(0), out);
    }

    @Test
    void aLevelNameTagShowsOnlyForTheMobLookedAtWithinShowDistance() throws Exception {
        // The pig stands 10 blocks from the zombie and is never looked at; the player looks at the
        // zombie from 10 blocks away and then from 40.
        String out = StandInGame.play(game, "login Steve", "summon minecraft:zombie 1500 0", "summon minecraft:pig 1510 0",
                "tp Steve 1500 10", "look #3", "render", "tp Steve 1500 40", "look #3", "render");

        assertEquals(2, out.split("\"Lv 15 Zombie\"", -1).length - 1, out);
        assertFalse(out.contains("Pig\""), out);
    }

    @Test
    void theVanillaDamageParticleShowsUnlessDisabled() throws Exception {
        // The same hit is played in two fresh runs, the second after indicators.json turns the
        // vanilla particle off; both runs use the same game folder.
        String shown = StandInGame.play(game, "login Steve", "summon minecraft:zombie 0 5", "attack Steve #3 1");
        StandInGame.config(game, "indicators.json", "{\"disableVanillaDamageHearts\": true}");
        String hidden = StandInGame.play(game, "login Steve", "summon minecraft:zombie 0 5", "attack Steve #3 1");

        assertTrue(shown.contains("[particle] CritParticle at 0.00 0.98 5.00"), shown);
        assertTrue(hidden.contains("[particle] none"), hidden);
    }
}
