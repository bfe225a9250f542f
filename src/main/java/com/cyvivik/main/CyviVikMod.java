/*
 * Mod entry point plus static accessors for its configuration. The constructor sets up networking,
 * the loot modifier register, the common event handlers and, on the client, the config screen,
 * each in its own try block. It then bootstraps the configuration and rebuilds the blacklist
 * cache. The getters read ConfigManager.get() on every call, so they reflect the current config
 * rather than a snapshot. Mode getters turn a string setting into a boolean, and the blacklist
 * helpers match registry ids as strings against the configured lists.
 */
package com.cyvivik.main;

import com.cyvivik.client.config.AutoConfigRootScreen;
import com.cyvivik.config.BlacklistCache;
import com.cyvivik.config.ConfigManager;
import com.cyvivik.lootmodifier.ModLootModifiers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("cyvivik")
public class CyviVikMod {
    public static final String MODID = "cyvivik";

    public static int getBlocksPerLevel() {
        return ConfigManager.get().scaling.blocksPerLevel;
    }
    public static double getMobHpPerLevel() {
        return ConfigManager.get().scaling.mobHpPerLevel;
    }
    /**
     * A mode is true only for the exact, case-sensitive string MULT; any other value, such as a
     * lowercase mult, yields false.
     */
    public static boolean getMobHpMode() {
        return ConfigManager.get().scaling.mobHpMode.equals("MULT");
    }
    public static double getMobDmgPerLevel() {
        return ConfigManager.get().scaling.mobAtkPerLevel;
    }
    public static boolean getMobDmgMode() {
        return ConfigManager.get().scaling.mobAtkMode.equals("MULT");
    }
    public static double getPlayerHpPerLevel() {
        return ConfigManager.get().scaling.playerHpPerLevel;
    }
    public static boolean getPlayerHpMode() {
        return ConfigManager.get().scaling.playerHpMode.equals("MULT");
    }
    public static double getPlayerDmgPerLevel() {
        return ConfigManager.get().scaling.playerAtkPerLevel;
    }
    public static boolean getPlayerDmgMode() {
        return ConfigManager.get().scaling.playerAtkMode.equals("MULT");
    }
    /**
     * The xp requirement, xp drop and loot settings follow the same pattern: a numeric per-level
     * value and a mode that is true only for MULT.
     */
    public static double getRequireXpToNextLevel() { return ConfigManager.get().scaling.requireXpToNextLevel; }
    public static boolean getRequireXpMode() { return ConfigManager.get().scaling.requireXpMode.equals("MULT"); }
    public static int getFirstUpgradeNeed() { return ConfigManager.get().scaling.firstUpgradeNeed; }
    public static double getXpDropPerLevel() {
        return ConfigManager.get().scaling.xpDropPerLevel;
    }
    public static boolean getXpDropMode() {
        return ConfigManager.get().scaling.xpDropMode.equals("MULT");
    }
    /**
     * getLootPerLevel and getLootMode feed the loot factor that CommonEvents stores on each mob at
     * spawn.
     */
    public static double getLootPerLevel() {
        return ConfigManager.get().scaling.lootPerLevel;
    }
    public static boolean getLootMode() {
        return ConfigManager.get().scaling.lootMode.equals("MULT");
    }
    /**
     * World-level settings are read by DayWatcher on each level tick: the enable flag, the divisor
     * for elapsed time and the level added per step.
     */
    public static boolean isWorldLevelingSystem() { return ConfigManager.get().worldLevel.worldLevelingSystem; }
    public static int getTimePerLevel() { return ConfigManager.get().worldLevel.timePerLevel; }
    public static int getLevelPerUpdate() { return ConfigManager.get().worldLevel.levelPerUpdate; }
    /**
     * Resist-level settings; CommonEvents multiplies the player's region weight by
     * getResistPerWeight or getDamagePerWeight to scale hits.
     */
    public static boolean isResistLevelingSystem() { return ConfigManager.get().resistLevel.resistLevelingSystem; }
    public static double getMaxWeight() { return ConfigManager.get().resistLevel.maxWeight; }
    public static int getRegionListSize() { return ConfigManager.get().resistLevel.regionListSize; }
    public static int getInitialRegion() { return ConfigManager.get().resistLevel.initial_region; }
    public static int getRegionIncreasePerWeight() { return ConfigManager.get().resistLevel.regionIncreasePerWeight; }
    public static double getResistPerWeight() {  return ConfigManager.get().resistLevel.resistPerWeight; }
    public static double getDamagePerWeight() { return ConfigManager.get().resistLevel.damagePerWeight; }
    public static int getKillToUpdateWeight() { return ConfigManager.get().resistLevel.killToUpdateWeight; }
    public static double getWeightIncreasePerUpdate() {  return ConfigManager.get().resistLevel.weightIncreasePerUpdate; }
    public static double getWeightDecreasePerUpdate() { return ConfigManager.get().resistLevel.weightDecreasePerUpdate; }
    /**
     * Greeting text may contain %player% and %level%, which onLogin replaces.
     */
    public static String getFirstJoinMessage() { return ConfigManager.get().greeting.firstJoinMessage; }
    /**
     * Returns the configured list itself, not a copy; onLogin treats an empty list as a cue to use
     * its built-in message.
     */
    public static List<String> getRejoinMessages() {
        return ConfigManager.get().greeting.rejoinMessages;
    }

    /**
     * Indicator settings; enableDamageNumbers and onlyPlayerRelatedDamageNumbers decide in onHurt
     * whether a damage number is sent.
     */
    public static boolean isDisableVanillaDamageHearts() {
        return ConfigManager.get().indicators.disableVanillaDamageHearts;
    }
    public static boolean isEnableDamageNumbers() {
        return ConfigManager.get().indicators.enableDamageNumbers;
    }
    public static boolean isOnlyPlayerRelatedDamageNumbers() {
        return ConfigManager.get().indicators.onlyPlayerRelatedDamageNumbers;
    }
    public static int getDamageNumberColor() {
        return ConfigManager.get().indicators.damageNumberColor;
    }
    public static int getDamageNumberLifespan() {
        return ConfigManager.get().indicators.damageNumberLifespan;
    }
    public static double getDamageNumberMinRatio() {
        return ConfigManager.get().indicators.damageNumberMinRatio;
    }
    public static double getDamageNumberMaxRatio() {
        return ConfigManager.get().indicators.damageNumberMaxRatio;
    }
    public static double getDamageNumberRise() {
        return ConfigManager.get().indicators.damageNumberRise;
    }
    /**
     * XP HUD layout and shine settings, passed through from the xpHud section.
     */
    public static boolean isxpHudRounded() {
        return ConfigManager.get().xpHud.xpHudRounded;
    }
    public static int getxpHudWidth() { return ConfigManager.get().xpHud.xpHudWidth; }
    public static int getxpHudHeight() { return ConfigManager.get().xpHud.xpHudHeight; }
    public static String getxpHudAnchorX() {
        return ConfigManager.get().xpHud.xpHudAnchorX;
    }
    public static String getxpHudAnchorY() {
        return ConfigManager.get().xpHud.xpHudAnchorY;
    }
    public static int getxpHudOffsetX() {
        return ConfigManager.get().xpHud.xpHudOffsetX;
    }
    public static int getxpHudOffsetY() {
        return ConfigManager.get().xpHud.xpHudOffsetY;
    }
    public static int getxpHudTextOffsetX() {
        return ConfigManager.get().xpHud.xpHudTextOffsetX;
    }
    public static int getxpHudTextOffsetY1() {
        return ConfigManager.get().xpHud.xpHudTextOffsetY1;
    }
    public static int getxpHudTextOffsetY2() {
        return ConfigManager.get().xpHud.xpHudTextOffsetY2;
    }
    public static boolean isxpHudEnabled() {
        return ConfigManager.get().xpHud.xpHudEnabled;
    }
    public static boolean isxpHudShine() { return ConfigManager.get().xpHud.xpHudShine; }
    public static int getxpHudShinePeriodTicks() {
        return ConfigManager.get().xpHud.xpHudShinePeriodTicks;
    }
    public static int getxpHudShineWidth() {
        return ConfigManager.get().xpHud.xpHudShineWidth;
    }
    public static int getxpHudShineAlpha() {
        return ConfigManager.get().xpHud.xpHudShineAlpha;
    }
    public static boolean healthIndicator() {
        return ConfigManager.get().indicators.healthIndicator;
    }
    public static int getHealthIndicatorOffsetX() {
        return ConfigManager.get().indicators.healthIndicatorOffsetX;
    }
    public static int getHealthIndicatorOffsetY() {
        return ConfigManager.get().indicators.healthIndicatorOffsetY;
    }

    // Method to check if an item is blacklisted
    public static boolean isItemBlacklisted(ItemStack stack) {
        // Null stacks return false, as do stacks for which m_41619_ holds; otherwise the item's
        // registry id in string form must appear exactly in itemBlacklist.
        if (stack == null || stack.m_41619_())
            return false;
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (id == null)
            return false;
        final List<String> list = ConfigManager.get().blacklist.itemBlacklist;
        // A missing list means nothing is blacklisted.
        return (list != null) && list.contains(id.toString());
    }

    // Method to check if an entity is holding a blacklisted item in either hand
    public static boolean isHoldingBlacklistedItem(LivingEntity entity) {
        if (entity == null)
            return false;
        return entity.m_21093_(CyviVikMod::isItemBlacklisted);
    }

    /**
     * Matches a raw id string against itemBlacklist without going through a stack or the registry;
     * the string must equal an entry exactly.
     */
    public static boolean isItemBlackListed(String Id){
        final List<String> list = ConfigManager.get().blacklist.itemBlacklist;
        return ((list != null) && list.contains(Id));
    }

    // Method to check if an entity is blacklisted
    public static boolean isEntityBlacklisted(String entityId) {
        final List<String> list = ConfigManager.get().blacklist.mobBlacklist;
        // A null id and a null list both give false.
        return (list != null) && (entityId != null) && list.contains(entityId);
    }

    // Method to check if an entity is blacklisted
    public static boolean isEntityBlacklisted(LivingEntity entity) {
        if (entity == null)
            return false;
        // The registry key for the entity's type is matched through the string overload, so both
        // overloads share one rule.
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        if (key == null)
            return false;
        return isEntityBlacklisted(key.toString());
    }

    // Method to get level commands
    public static List<String> getLevelCommands() {
        final List<String> list = ConfigManager.get().levelCommand.levelCommands;
        // Returns a fresh copy, so callers can change it without touching the config, or an
        // immutable empty list when none is set.
        return list == null ? List.of() : new ArrayList<>(list);
    }

    public CyviVikMod(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        
        // Each setup step sits in its own try block, so a failure is printed to stderr and later
        // steps still run.
        try {
            Net.init();
        } catch (Exception e) {
            System.err.println("Failed to initialize networking: " + e.getMessage());
            e.printStackTrace();
        }
        
        try {
            ModLootModifiers.REG.register(modBus);
        } catch (Exception e) {
            System.err.println("Failed to register loot modifiers: " + e.getMessage());
            e.printStackTrace();
        }
        
        try {
            MinecraftForge.EVENT_BUS.register(CommonEvents.class);
        } catch (Exception e) {
            System.err.println("Failed to register common events: " + e.getMessage());
            e.printStackTrace();
        }

        try {
            // The mod list's Config button opens the config screens, on the client only.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> context.registerExtensionPoint(
                    ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new AutoConfigRootScreen(parent))));
        } catch (Exception e) {
            System.err.println("Failed to register the config screen: " + e.getMessage());
            e.printStackTrace();
        }

        // Runs outside any try block, so an exception here propagates from the constructor; the
        // blacklist cache is rebuilt only after the config has been bootstrapped.
        ConfigManager.bootstrap();
        BlacklistCache.rebuild();

    }
}
