/*
 * Checks the config GUI in two ways. In a full session, clicks at screen coordinates open the
 * Scaling page, type into its first box and press Save. The file and newly summoned mobs then
 * reflect the value, while a value that is not a number shows an error and leaves the file
 * unchanged. Directly, an AutoConfigObjectScreen built on an object whose Boolean holds null opens
 * showing false.
 */
package com.cyvivik.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cyvivik.client.config.AutoConfigObjectScreen;
import com.cyvivik.config.ConfigManager;

import net.minecraft.client.Minecraft;

/** The config screens, opened from the mod list, edit and save the files and the running game. */
class ConfigScreensTest {
    @TempDir
    Path game;

    @Test
    void aSavedEditReachesFileAndGameWhileABadNumberShowsAnErrorAndSavesNothing() throws Exception {
        Path scaling = game.resolve("config/cyvivik/scaling.json");
        String saved;
        String out;
        try (StandInGame session = StandInGame.start(game)) {
            // The root lists the pages; the Scaling page's first row is Blocks Per Level; Save is at the bottom.
            session.send("login Steve", "config", "click 380 45", "click 500 45", "type 50", "click 390 520",
                    "summon minecraft:zombie 1500 0");
            // Waits until the summon has run, so the file is read after Save has written it.
            session.await("Summoned #3");
            saved = Files.readString(scaling);
            // Repeats the same clicks with text that is not a number.
            session.send("click 380 45", "click 500 45", "type abc", "click 390 520");
            out = session.finish();
        }

        assertTrue(out.contains("[screen] button \"Scaling  (scaling.json)\" at 370,40 220x20"), out);
        assertTrue(out.contains("[screen] box \"Blocks Per Level\" = \"50\" at 490,40 180x20"), out);
        assertTrue(saved.contains("\"blocksPerLevel\": 50,"), saved);
        // Level 30 at x=1500 shows that the running game picked up blocksPerLevel 50 at Save, with
        // no reload command.
        assertTrue(out.contains("minecraft:zombie at 1500 0 {cyvivik_level:30,"), out);
        // Takes everything from the last screen header onward, which is the screen drawn after the
        // failed save.
        String afterError = out.substring(out.lastIndexOf("[screen] == "));
        assertTrue(afterError.startsWith("[screen] == Scaling =="), afterError);
        assertTrue(afterError.contains("\"Invalid value for Blocks Per Level: abc\""), afterError);
        // The file is exactly as it was after the first save, so the bad value wrote nothing.
        assertTrue(Files.readString(scaling).equals(saved));
    }

    /** A config object with a Boolean field that holds null. */
    public static final class NullableFlag {
        /**
         * Left null; a boxed Boolean can hold null, unlike a primitive boolean.
         */
        public Boolean flag;
    }

    @Test
    void aPageWithANullBooleanFieldOpensWithTheFieldFalse() {
        Minecraft mc = new Minecraft(960, 540);
        AutoConfigObjectScreen page = new AutoConfigObjectScreen(null,
                new ConfigManager.ConfigPage("Flags", "flags.json", new NullableFlag()));
        mc.m_91152_(page);

        // The first child widget's text reads false, so the null value opened as false without an
        // error.
        assertEquals("false", page.m_6702_().get(0).m_6035_().getString());
    }
}
