/*
 * Server-side game event handlers that apply the mod's level system to entities. Server start
 * loads the stored world and top player levels into DLMath. Spawns give non-player mobs a level
 * and loot factor, logins and respawn clones carry player data and greet the player, and deaths
 * grant kill xp. Hurt events rescale damage by both sides' levels and resist weight before
 * optional damage numbers are sent. Most handlers record the touched entity's UUID in DIRTY, and
 * scaling results pass through static state in RadixOps, so each calculateScaling call must be
 * read back before the next one.
 */
package com.cyvivik.main;

import com.cyvivik.config.BlacklistCache;
import com.cyvivik.data.Data;
import com.cyvivik.math.DLMath;
import com.cyvivik.math.RadixOps;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cyvivik")
public final class CommonEvents {
    private CommonEvents() {}

    /**
     * UUIDs of entities whose data or health has changed, added from several handlers; a
     * concurrent set, so adds from any thread are allowed. This class only adds to it.
     */
    private static final Set<UUID> DIRTY = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent e) {
        DLMath.SERVER = e.getServer();
        // Both values fall back to 0 on a world that has never stored them; SERVER is set first
        // because it is the argument passed to Data.get.
        DLMath.world_level = Data.get(DLMath.SERVER).getInt("world_level", 0);
        DLMath.top_player_level = Data.get(DLMath.SERVER).getInt("top_player_level", 0);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        // Only the END phase is handled, so runNextTick runs once per server tick rather than
        // twice.
        if (e.phase == TickEvent.Phase.END) DLMath.runNextTick();
    }

    @SubscribeEvent
    public static void onSpawn(EntityJoinLevelEvent e) {
        if (e.getLevel().m_5776_()) return;
        if (!(e.getEntity() instanceof LivingEntity le)) return;
        // Players are skipped here; their level data is set up in onLogin.
        if (le instanceof Player) return;
        
        // Check if entity is blacklisted
        if (BlacklistCache.isEntityBlacklisted(le)) {
            // Blacklisted mobs get level 0 and a loot factor of 1, which LootMultiplier treats as
            // no change unless its minFactor is above 1.
            DLMath.setLevel(le, 0);
            le.getPersistentData().m_128350_(DLMath.NBT_LOOT_FACTOR, 1f);
            return;
        }
        
        DLMath.dataEnsure(le);
        // dataEnsure runs before the level is written; the level is clamped to at least 0 only for
        // the loot calculation, while setLevel receives it as returned.
        int lvl = DLMath.distanceLevel(le);
        DLMath.setLevel(le, lvl);
        double lootPerLevel = CyviVikMod.getLootPerLevel();
        boolean mode = CyviVikMod.getLootMode();
        float  loot = (float)DLMath.calculateScalingOld(lootPerLevel, Math.max(0, lvl), mode);
        le.getPersistentData().m_128350_(DLMath.NBT_LOOT_FACTOR, loot);
        DLMath.updateUpgradeData(le);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        CompoundTag src = e.getOriginal().getPersistentData();
        CompoundTag dst = e.getEntity().getPersistentData();
        // Every listed int and float key is copied to the new player before updateUpgradeData runs
        // on it.
        for (String k : DLMath.INT_PERSISTENT_DATA_KEYS) dst.m_128405_(k, src.m_128451_(k));
        for (String k : DLMath.FLOAT_PERSISTENT_DATA_KEYS) dst.m_128350_(k, src.m_128457_(k));
        DLMath.updateUpgradeData(e.getEntity());
        DIRTY.add(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        ServerPlayer p = (ServerPlayer) e.getEntity();
        CompoundTag t = p.getPersistentData();
        // First join is decided before dataEnsure runs, by whether the LEVEL key exists yet.
        boolean first = !t.m_128441_(DLMath.LEVEL);
        DLMath.dataEnsure(p);
        if (first) {
            // After reset, the greeting shows level 0 as a literal rather than reading the level
            // back.
            DLMath.reset(p);
            p.m_213846_(Component.m_237113_(CyviVikMod.getFirstJoinMessage()
                    .replace("%player%", p.m_36316_().getName())
                    .replace("%level%", "0")));
        } else {
            List<String> pool = CyviVikMod.getRejoinMessages();
            // An empty pool falls back to a built-in line; otherwise one message is picked
            // uniformly at random. String.replace substitutes every occurrence of each
            // placeholder.
            String line = pool.isEmpty() ? "Welcome back, %player%! (Lv.%level%)"
                    : pool.get(ThreadLocalRandom.current().nextInt(pool.size()));
            p.m_213846_(Component.m_237113_(line
                    .replace("%player%", p.m_36316_().getName())
                    .replace("%level%", Integer.toString(DLMath.getLevel(p)))));
        }
        DIRTY.add(e.getEntity().m_20148_());
        // Passes 0, where DayWatcher passes the configured level per update.
        DLMath.worldLevelUpdate(0);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        // Only living killers gain xp; the resist bump further requires the killer to be a server
        // player and the resist system to be enabled.
        if (e.getSource().m_7639_() instanceof LivingEntity t)
            DLMath.killXpGain(t, e.getEntity());
        
        // Resist level bump on kill
        if (CyviVikMod.isResistLevelingSystem() && e.getSource().m_7639_() instanceof ServerPlayer p)
            ResistRegions.bumpOnKill(p);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        LivingEntity victim = e.getEntity();
        // Skip on client side
        if (victim.m_9236_().m_5776_()) return;
        
        float amount = e.getAmount();
        // Zero or negative damage is left unchanged.
        if (amount <= 0.0f) return;

        LivingEntity attacker = DLMath.findAttacker(e.getSource(), victim);
        // With no attacker, or an attacker holding a blacklisted item, the vanilla amount is kept
        // and the victim is only marked in DIRTY.
        if (attacker == null) {
            DIRTY.add(victim.m_20148_());
            return;
        }

        // Check if attacker is holding a blacklisted item - if so, don't apply any modifications
        if (BlacklistCache.isHoldingBlacklistedItem(attacker)) {
            DIRTY.add(victim.m_20148_());
            return;
        }

        // Apply the attacker's level scaling first
        float mult = getDamageScale(attacker);
        float displayDamage = amount * mult;          // VISUAL total damage
        
        // Apply resist/damage multiplier
        float resistFactor = getResistFactor(attacker, victim);
        displayDamage *= resistFactor;
        
        
        // Convert to the real scaled health system
        float hpScale = getHealthScale(victim);
        // Damage is computed in displayed units and then divided by the victim's health scale.
        // Example: amount 4, attack scale 2 and resist factor 0.5 give 4 displayed; a health scale
        // of 8 makes the real damage 0.5.
        float realDamage = displayDamage / hpScale;   // REAL damage (small)

        if (realDamage < 0f) realDamage = 0f;
        e.setAmount(realDamage);
        // Send damage indicator if enabled
        // Logic: if only player related => only when attacker is a player; otherwise send for all.
        if (CyviVikMod.isEnableDamageNumbers() &&
            (!CyviVikMod.isOnlyPlayerRelatedDamageNumbers() || attacker instanceof Player)) {
            // normalizeFloat and computeUnit leave their results in RadixOps, so the two getters
            // must follow them in this order with no other RadixOps call between.
            RadixOps.normalizeFloat(displayDamage);
            RadixOps.computeUnit();
            float unitCoef = RadixOps.getUnitCoef();
            String unit = RadixOps.getUnit();

            float vanillaMaxHealth = DLMath.getVallinaMaxHealth(victim);
            // The ratio compares displayed damage with the victim's vanilla max health, and is 0
            // when that health is not positive, so no division by zero happens.
            float ratio = vanillaMaxHealth > 0f ? (displayDamage / vanillaMaxHealth) : 0f;
            DLMath.sendDamageIndicatorSyncTo(victim, ratio, unitCoef, unit);
        }
        DIRTY.add(victim.m_20148_());
    }

    // Damage multiplier from the attacker's level
    private static float getDamageScale(LivingEntity attacker) {
        // Negative levels count as 0; players and mobs read separate per-level and mode settings,
        // where mode is true when the config value is MULT.
        int level = Math.max(0, DLMath.getLevel(attacker));
        double perLevel;
        boolean mode;
        
        if (attacker instanceof Player) {
            perLevel = CyviVikMod.getPlayerDmgPerLevel();
            mode = CyviVikMod.getPlayerDmgMode();
        } else {
            perLevel = CyviVikMod.getMobDmgPerLevel();
            mode = CyviVikMod.getMobDmgMode();
        }
        
        // calculateScaling stores its result as a coefficient and base in RadixOps, which toFloat
        // then combines into the multiplier.
        RadixOps.calculateScaling(perLevel, level, mode);
        return RadixOps.toFloat(RadixOps.getCoef(),RadixOps.getBase());
    }

    // Health multiplier from the victim's level; falls back to 1 if not positive
    private static float getHealthScale(LivingEntity victim) {
        int level = Math.max(0, DLMath.getLevel(victim));
        double perLevel;
        boolean mode;
        
        if (victim instanceof Player) {
            perLevel = CyviVikMod.getPlayerHpPerLevel();
            mode = CyviVikMod.getPlayerHpMode();
        } else {
            perLevel = CyviVikMod.getMobHpPerLevel();
            mode = CyviVikMod.getMobHpMode();
        }
        
        RadixOps.calculateScaling(perLevel, level, mode);
        float scale = RadixOps.toFloat(RadixOps.getCoef(),RadixOps.getBase());
        // A non-positive scale would make onHurt divide by zero or flip the damage sign, so it
        // falls back to 1.
        return scale > 0.0f ? scale : 1.0f;
    }

    private static float getResistFactor(LivingEntity attacker, LivingEntity victim) {
        // Player -> Mob: use resist
        if (attacker instanceof ServerPlayer sp && !(victim instanceof ServerPlayer)) {
            // Example: weight 2 with resistPerWeight 0.3 gives 0.4; the floor of 0.001 keeps the
            // factor positive even when weight times rate reaches 1.
            float factor = (float)(1.0 - ResistRegions.getWeight(sp) * CyviVikMod.getResistPerWeight());
            return Math.max(0.001f, factor);
        }
        // Mob -> Player: use damage
        if (victim instanceof ServerPlayer sp && !(attacker instanceof ServerPlayer)) {
            // Damage taken by a player grows with weight; for example, weight 2 and
            // damagePerWeight 0.25 give 1.5.
            float factor = (float)(1.0 + ResistRegions.getWeight(sp) * CyviVikMod.getDamagePerWeight());
            return Math.max(0.001f, factor);
        }
        // Player-versus-player and mob-versus-mob hits are not adjusted.
        return 1f;
    }

    /**
     * Lowest priority makes this run after listeners of higher priority on the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHeal(LivingHealEvent e) {
        if (e.getEntity().m_9236_().m_5776_()) return;
        DIRTY.add(e.getEntity().m_20148_());
    }
}
