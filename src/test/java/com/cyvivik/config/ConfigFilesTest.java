/*
 * Takes the config files through a fixed order of steps, because all tests share one static
 * temporary game folder and the single ConfigManager. Bootstrap writes the eight default files
 * with their comments, and a reload completes a file that lacks keys while a complete file is left
 * as it was. A file that fails to parse is kept aside as .broken and replaced by defaults. A
 * reload also rebuilds BlacklistCache and warns of bad ids.
 */
package com.cyvivik.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/** The config files' rules, through ConfigManager and JsonConfigIO. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigFilesTest {
    @TempDir
    static Path game;
    static Path dir;

    @BeforeAll
    static void bootstrap() {
        // Paths must be set before bootstrap so that it writes the files under config/cyvivik in
        // the temporary folder.
        FMLPaths.loadAbsolutePaths(game);
        ConfigManager.bootstrap();
        dir = game.resolve("config/cyvivik");
    }

    @Test
    @Order(1)
    void writesTheEightFilesWithTheirComments() throws Exception {
        // Each file must contain at least one comment line, written from the @Comment annotations
        // as // lines indented two spaces.
        for (String name : List.of("scaling.json", "world_level.json", "resist_level.json", "indicators.json",
                "xp_hud.json", "greeting.json", "levelCommand.json", "blacklist.json"))
            assertTrue(Files.readString(dir.resolve(name)).contains("  // "), name);
        String scaling = Files.readString(dir.resolve("scaling.json"));
        // A field's comment goes on its own line above its key, and the key is written with its
        // default of 100.
        assertTrue(scaling.contains("  // Distance from spawn per level required.\n"));
        assertTrue(scaling.contains("  \"blocksPerLevel\": 100,"));
    }

    @Test
    @Order(2)
    void missingKeysComeBackAndEditsReachTheLiveConfig() throws Exception {
        Path scaling = dir.resolve("scaling.json");
        // Leaves out every key but blocksPerLevel, so the reload must fill the rest in from the
        // defaults and write them back.
        Files.writeString(scaling, "{\"blocksPerLevel\": 50}");
        Path complete = dir.resolve("world_level.json");
        // Backdates a complete file to 1000 ms; if its time is unchanged after the reload, the
        // file was not rewritten.
        Files.setLastModifiedTime(complete, FileTime.fromMillis(1000));

        ConfigManager.get().reloadAll();

        assertEquals(50, ConfigManager.get().scaling.blocksPerLevel);
        String text = Files.readString(scaling);
        assertTrue(text.contains("\"blocksPerLevel\": 50"));
        // The rewritten file keeps the edited value and gets back a missing default, mobHpMode
        // ADD, together with that field's comment.
        assertTrue(text.contains("\"mobHpMode\": \"ADD\""));
        assertTrue(text.contains("  // addtional mob HP per level."));
        assertEquals(FileTime.fromMillis(1000), Files.getLastModifiedTime(complete));
    }

    @Test
    @Order(3)
    void anUnreadableFileIsKeptAsBrokenAndReplacedByDefaults() throws Exception {
        Path greeting = dir.resolve("greeting.json");
        // Truncated JSON that cannot be parsed.
        Files.writeString(greeting, "{ \"firstJoinMessage\": ");
        // Changes the live value first, so the later check shows that the reload put the default
        // back rather than leaving the old object.
        ConfigManager.get().greeting.firstJoinMessage = "changed";

        ConfigManager.get().reloadAll();

        // The unreadable text is kept exactly as it was, next to the file, under a .broken suffix.
        assertEquals("{ \"firstJoinMessage\": ", Files.readString(dir.resolve("greeting.json.broken")));
        assertTrue(Files.readString(greeting).contains("\"firstJoinMessage\": \"Welcome, %player%! (Lv.%level%)\""));
        assertEquals("Welcome, %player%! (Lv.%level%)", ConfigManager.get().greeting.firstJoinMessage);
    }

    @Test
    @Order(4)
    void reloadRebuildsTheBlacklistAndWarnsOfBadIds() throws Exception {
        @SuppressWarnings("unchecked")
        Mob zombie = new Mob((EntityType<Mob>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("zombie")), null);
        ItemStack stick = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("stick")), 1);
        // The default blacklist does not hold the zombie, so a true result later can only come
        // from the reload.
        assertFalse(BlacklistCache.isEntityBlacklisted(zombie));
        // The first item id is padded with spaces and must be trimmed to match the stick. The
        // second is malformed and the third well formed but unregistered, and each of these gets
        // its own warning.
        Files.writeString(dir.resolve("blacklist.json"), "{\"mobBlacklist\": [\"minecraft:zombie\"],"
                + " \"itemBlacklist\": [\" minecraft:stick \", \"Bad Id!\", \"minecraft:nothing\"]}");

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Blacklist warnings are printed to System.out, unlike the level-command errors.
        System.setOut(new PrintStream(log, true));
        try {
            ConfigManager.get().reloadAll();
        } finally {
            System.setOut(out);
        }

        assertTrue(BlacklistCache.isEntityBlacklisted(zombie));
        assertTrue(BlacklistCache.isItemBlacklisted(stick));
        assertTrue(log.toString().contains("WARN: invalid item blacklist id: Bad Id!"));
        assertTrue(log.toString().contains("WARN: unknown item blacklist id: minecraft:nothing"));
    }
}
