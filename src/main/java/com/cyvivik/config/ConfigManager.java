/*
 * Loads eight JSON-backed config objects from one folder and keeps them in a single lazily created
 * instance. bootstrap reads or creates each file through JsonConfigIO, get returns the instance
 * and bootstraps on first use, getPages exposes the live objects with titles and file names, and
 * saveAllQuiet writes them back. reloadAll reads every file again, copies the public fields of
 * each fresh object onto the existing one, and then rebuilds BlacklistCache from the updated
 * blacklist.
 */
package com.cyvivik.config;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Singleton holder of all JSON configs under the cyvivik folder in the Forge config
 * directory. The config fields are final; reloadAll overwrites their contents instead.
 */
public final class ConfigManager {
    /**
     * Pairs a display title and file name with the live config object, so edits made through a
     * page change the values the rest of the mod reads.
     */
    public record ConfigPage(String title, String fileName, Object config) {}
    private static final String FOLDER = "cyvivik";

    /**
     * Set once by bootstrap. get reads it without a lock, while bootstrap itself is synchronized
     * and returns early if the instance already exists.
     */
    private static ConfigManager INSTANCE;

    public final ScalingConfig scaling;
    public final WorldLevelConfig worldLevel;
    public final ResistLevelConfig resistLevel;
    public final IndicatorsConfig indicators;
    public final XpHudConfig xpHud;
    public final GreetingConfig greeting;
    public final levelCommandConfig levelCommand;
    public final BlacklistConfig blacklist;
    private final Path baseDir;

    private ConfigManager(Path baseDir,
                          ScalingConfig scaling,
                          WorldLevelConfig worldLevel,
                          ResistLevelConfig resistLevel,
                          IndicatorsConfig indicators,
                          XpHudConfig xpHud,
                          GreetingConfig greeting,
                          levelCommandConfig levelCommand,
                          BlacklistConfig blacklist) {
        this.baseDir = baseDir;
        this.scaling = scaling;
        this.worldLevel = worldLevel;
        this.resistLevel = resistLevel;
        this.indicators = indicators;
        this.xpHud = xpHud;
        this.greeting = greeting;
        this.levelCommand = levelCommand;
        this.blacklist = blacklist;
    }

    /**
     * Each file name here must match the ones used in getPages, saveAllQuiet and reloadAll;
     * otherwise a page would point at a file that is never loaded or saved.
     */
    public static synchronized void bootstrap() {
        if (INSTANCE != null) return;

        // Files live in the cyvivik subfolder of the Forge config directory, and baseDir keeps
        // this path for later saves and reloads.
        Path cfgRoot = FMLPaths.CONFIGDIR.get().resolve(FOLDER);

        INSTANCE = new ConfigManager(
                cfgRoot,
                JsonConfigIO.loadOrCreate(cfgRoot.resolve("scaling.json"), ScalingConfig.class, ScalingConfig::new),
                JsonConfigIO.loadOrCreate(cfgRoot.resolve("world_level.json"), WorldLevelConfig.class, WorldLevelConfig::new),
                JsonConfigIO.loadOrCreate(cfgRoot.resolve("resist_level.json"), ResistLevelConfig.class, ResistLevelConfig::new),
                JsonConfigIO.loadOrCreate(cfgRoot.resolve("indicators.json"), IndicatorsConfig.class, IndicatorsConfig::new),
                JsonConfigIO.loadOrCreate(cfgRoot.resolve("xp_hud.json"), XpHudConfig.class, XpHudConfig::new),
                JsonConfigIO.loadOrCreate(cfgRoot.resolve("greeting.json"), GreetingConfig.class, GreetingConfig::new),
                JsonConfigIO.loadOrCreate(cfgRoot.resolve("levelCommand.json"), levelCommandConfig.class, levelCommandConfig::new),
                JsonConfigIO.loadOrCreate(cfgRoot.resolve("blacklist.json"), BlacklistConfig.class, BlacklistConfig::new)
        );
    }

    public static ConfigManager get() {
        if (INSTANCE == null) {
            bootstrap();
        }
        return INSTANCE;
    }

    /**
     * The list is rebuilt on each call and cannot be modified, but its config objects are the same
     * instances held in the fields.
     */
    public List<ConfigPage> getPages() {
        return List.of(
                new ConfigPage("Scaling", "scaling.json", scaling),
                new ConfigPage("World Level", "world_level.json", worldLevel),
                new ConfigPage("Resist Level", "resist_level.json", resistLevel),
                new ConfigPage("Indicators", "indicators.json", indicators),
                new ConfigPage("XP HUD", "xp_hud.json", xpHud),
                new ConfigPage("Greeting", "greeting.json", greeting),
                new ConfigPage("Level Command", "levelCommand.json", levelCommand),
                new ConfigPage("Blacklist", "blacklist.json", blacklist)
        );
    }

    /**
     * Each write has its own try, so one failed file does not stop the others; failures are
     * swallowed without any report.
     */
    public void saveAllQuiet() {
        try { JsonConfigIO.write(baseDir.resolve("scaling.json"), scaling); } catch (Exception ignored) {}
        try { JsonConfigIO.write(baseDir.resolve("world_level.json"), worldLevel); } catch (Exception ignored) {}
        try { JsonConfigIO.write(baseDir.resolve("resist_level.json"), resistLevel); } catch (Exception ignored) {}
        try { JsonConfigIO.write(baseDir.resolve("indicators.json"), indicators); } catch (Exception ignored) {}
        try { JsonConfigIO.write(baseDir.resolve("xp_hud.json"), xpHud); } catch (Exception ignored) {}
        try { JsonConfigIO.write(baseDir.resolve("greeting.json"), greeting); } catch (Exception ignored) {}
        try { JsonConfigIO.write(baseDir.resolve("levelCommand.json"), levelCommand); } catch (Exception ignored) {}
        try { JsonConfigIO.write(baseDir.resolve("blacklist.json"), blacklist); } catch (Exception ignored) {}
    }

    /**
     * All eight files are read before any copy, so if a read throws, every live config keeps its
     * old values.
     */
    public void reloadAll() {
        ScalingConfig scalingLoaded = JsonConfigIO.loadOrCreate(baseDir.resolve("scaling.json"), ScalingConfig.class, ScalingConfig::new);
        WorldLevelConfig worldLevelLoaded = JsonConfigIO.loadOrCreate(baseDir.resolve("world_level.json"), WorldLevelConfig.class, WorldLevelConfig::new);
        ResistLevelConfig resistLevelLoaded = JsonConfigIO.loadOrCreate(baseDir.resolve("resist_level.json"), ResistLevelConfig.class, ResistLevelConfig::new);
        IndicatorsConfig indicatorsLoaded = JsonConfigIO.loadOrCreate(baseDir.resolve("indicators.json"), IndicatorsConfig.class, IndicatorsConfig::new);
        XpHudConfig xpHudLoaded = JsonConfigIO.loadOrCreate(baseDir.resolve("xp_hud.json"), XpHudConfig.class, XpHudConfig::new);
        GreetingConfig greetingLoaded = JsonConfigIO.loadOrCreate(baseDir.resolve("greeting.json"), GreetingConfig.class, GreetingConfig::new);
        levelCommandConfig levelCommandLoaded = JsonConfigIO.loadOrCreate(baseDir.resolve("levelCommand.json"), levelCommandConfig.class, levelCommandConfig::new);
        BlacklistConfig blacklistLoaded = JsonConfigIO.loadOrCreate(baseDir.resolve("blacklist.json"), BlacklistConfig.class, BlacklistConfig::new);

        // copy into the existing instances so held references see the new values
        copyInto(scaling, scalingLoaded);
        copyInto(worldLevel, worldLevelLoaded);
        copyInto(resistLevel, resistLevelLoaded);
        copyInto(indicators, indicatorsLoaded);
        copyInto(xpHud, xpHudLoaded);
        copyInto(greeting, greetingLoaded);
        copyInto(levelCommand, levelCommandLoaded);
        copyInto(blacklist, blacklistLoaded);
        // Must follow the blacklist copy, because rebuild reads the blacklist field through
        // ConfigManager.get().
        BlacklistCache.rebuild();
    }

    /**
     * Copies every public field that src's class exposes, inherited ones included, from src onto
     * target; it relies on both being the same class, as they are in reloadAll. A failure is
     * rethrown unchecked, and any configs copied earlier in reloadAll stay updated.
     */
    private static void copyInto(Object target, Object src) {
        try {
            Class<?> c = src.getClass();
            for (Field f : c.getFields()) {
                f.setAccessible(true);
                f.set(target, f.get(src));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
