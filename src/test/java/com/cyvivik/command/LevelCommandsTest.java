/*
 * Checks how levelCommand.runLevelCommands reads the configured entries. An entry runs every N
 * levels after '|' or ',', or at exactly one level after '='. Comment and blank entries are
 * skipped without a word, and malformed entries are reported on System.err. A 'rec' command
 * registered on the server records each argument it gets, so the test sees which entries ran and
 * what was filled in.
 */
package com.cyvivik.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cyvivik.config.ConfigManager;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

/** levelCommand.runLevelCommands' entry parsing: which entries run at a level, with what filled in. */
class LevelCommandsTest {
    @TempDir
    Path game;

    @Test
    void runsTheMatchingEntriesAndReportsBadOnes() {
        // Points the game paths at the temporary folder before the server and ConfigManager are
        // used, so nothing resolves elsewhere.
        FMLPaths.loadAbsolutePaths(game);
        MinecraftServer server = new MinecraftServer(game.resolve("world"));
        List<String> ran = new ArrayList<>();
        // The greedy string takes the whole rest of the command, spaces included, so each run
        // appends the entry's full text after 'rec'.
        server.m_129892_().m_82094_().register(Commands.m_82127_("rec")
                .then(Commands.m_82129_("what", StringArgumentType.greedyString()).executes(ctx -> {
                    ran.add(StringArgumentType.getString(ctx, "what"));
                    return 1;
                })));
        ServerPlayer steve = new ServerPlayer(server.m_129783_(), new GameProfile(UUID.randomUUID(), "Steve"));
        // Covers '|3' every third level, '=5' exactly level 5 and ',2' every second level with an
        // earlier comma kept in the command. It also has two comment styles, a blank and five
        // malformed entries.
        ConfigManager.get().levelCommand.levelCommands = new ArrayList<>(List.of(
                "rec every3 @s {player} {level}|3", "rec exact5=5", "rec comma, kept,2", "# comment", "// comment",
                "", "nosep", "|4", "rec bad|x", "rec zero|0", "rec neg=-1"));

        // Errors are printed to System.err, so it is captured and restored in finally even when an
        // assertion fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            levelCommand.runLevelCommands(steve, 6);
            // At level 6, every3 fires because 6 is divisible by 3, and @s and {player} both
            // became Steve and {level} became 6. The comma entry fires because 6 is divisible by
            // 2, and only its last comma was taken as the separator.
            assertEquals(List.of("every3 Steve Steve 6", "comma, kept"), ran);
            ran.clear();
            // At level 5 only the '=5' entry fires, since 5 is divisible by neither 3 nor 2.
            levelCommand.runLevelCommands(steve, 5);
            assertEquals(List.of("exact5"), ran);
        } finally {
            System.setErr(err);
        }
        String reported = log.toString();
        // Each malformed case has its own message: no separator, an empty command before '|', a
        // level that isn't a number, and zero or negative levels in both the '|' and '=' forms.
        for (String line : List.of("Invalid level command: nosep", "Invalid level command: |4",
                "Invalid level number in: rec bad|x", "Level must be > 0 in: rec zero|0", "Level must be > 0 in: rec neg=-1"))
            assertTrue(reported.contains(line), line);
        // Comment entries produce no output at all.
        assertTrue(!reported.contains("comment"));
    }
}
