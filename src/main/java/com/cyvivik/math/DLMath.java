/*
 * Keeps level and experience state for living entities in their persistent data. Experience and
 * the next upgrade requirement are each held as a float coefficient plus int base pair, and
 * RadixOps combines these pairs. killXpGain adds a kill's reward and loops through level-ups, and
 * updateUpgradeData recomputes the requirement for the current level. worldLevelUpdate raises the
 * shared world_level toward the top online player level and lifts players below it. HUD values and
 * damage indicators go out through Net.CH, so Net.init must run first, and SERVER must be set
 * before worldLevelUpdate or runLater.
 */
package com.cyvivik.math;

import com.cyvivik.client.hud.SyncLevelMsg;
import com.cyvivik.client.indicator.DamageIndicatorS2C;
import com.cyvivik.command.levelCommand;
import com.cyvivik.data.Data;
import com.cyvivik.main.CyviVikMod;
import com.cyvivik.main.Net;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraftforge.network.PacketDistributor;

public class DLMath {
    public static final String LEVEL = "cyvivik_level";
    public static final String XP_COEF = "cyvivik_xp_coef";
    public static final String XP_BASE = "cyvivik_xp_base";
    public static final String UPGRADE_REQ_COEF = "cyvivik_upgrade_req_coef";
    public static final String UPGRADE_REQ_BASE = "cyvivik_upgrade_req_base";

    /**
     * Keys grouped by stored type: LEVEL and the two bases are ints, and the two coefficients are
     * floats.
     */
    public static final List<String> INT_PERSISTENT_DATA_KEYS = new ArrayList<>(Arrays.asList(LEVEL, XP_BASE, UPGRADE_REQ_BASE));
    public static final List<String> FLOAT_PERSISTENT_DATA_KEYS = new ArrayList<>(Arrays.asList(XP_COEF, UPGRADE_REQ_COEF));

    //collection of static variable
    public static volatile MinecraftServer SERVER;
    /**
     * Changes to world_level and top_player_level are mirrored into Data under keys of the same
     * name.
     */
    public static int world_level = 0;
    public static int top_player_level = 0;
    public static int resist_level = 0;
    public static final String NBT_LOOT_FACTOR = "cyvivik_loot";

    /**
     * Calculate the scaling factor for a level: per_level ^ level in power mode, otherwise linear growth
     * @param per_level value per level
     * @param level current level
     * @param mode true do "power increase", false to do "additive increase"
     * @return coefficient or addition scaled following level
     */
    public static double calculateScalingOld(double per_level,int level,boolean mode){
        // Checks run in this order. A level of 0 or less, or a per_level within 1e-9 of zero,
        // gives 1. Any per_level below 1 is additive whatever mode says. Example at level 5:
        // per_level 0.2 gives 2.0, and per_level 1.1 gives 1.1^5 ≈ 1.61051 in power mode and 1.5
        // otherwise.
        if (level <= 0) {
            return 1;
        }
        if (Math.abs(per_level) < 1e-9) {
            return 1;
        }
        if (per_level < 1) {
            return 1 + per_level * level;
        }
        if (mode) {
            return PowerCache.pow(per_level,level);
        }
        double percentage_value = per_level - 1;
        return 1 + percentage_value * level;
    }

    public static int distanceLevel(Entity e) {
        // Clamped to at least 1 so the division never uses zero or a negative. Example with 100
        // blocks per level: coordinates 300 and 400 give a distance of 500, which is level 5.
        int blocks = Math.max(1, CyviVikMod.getBlocksPerLevel());
        return (int) Math.floor(Math.hypot(e.m_20185_(), e.m_20189_()) / blocks);
    }

    /**
     * get the level of a entity
     * @param e entity
     * @return entity level
     */
    public static int getLevel(LivingEntity e) {
        return e.getPersistentData().m_128451_(LEVEL);
    }

    public static float getXPCoef(LivingEntity e) {
        return e.getPersistentData().m_128457_(XP_COEF);
    }

    public static int getXPBase(LivingEntity e) {
        return e.getPersistentData().m_128451_(XP_BASE);
    }

    public static float getUpgradeReqCoef(LivingEntity e) {
        return e.getPersistentData().m_128457_(UPGRADE_REQ_COEF);
    }

    public static int getUpgradeReqBase(LivingEntity e) {
        return e.getPersistentData().m_128451_(UPGRADE_REQ_BASE);
    }

    public static void setLevel(LivingEntity e,int level) {
        e.getPersistentData().m_128405_(LEVEL,level);
    }

    public static void setXPCoef(LivingEntity e,float xp_coef) {
         e.getPersistentData().m_128350_(XP_COEF,xp_coef);
    }

    public static void setXPBase(LivingEntity e,int xp_base) {
        e.getPersistentData().m_128405_(XP_BASE,xp_base);
    }

    public static void setUpgradeReqCoef(LivingEntity e,float req_coef) {
        e.getPersistentData().m_128350_(UPGRADE_REQ_COEF,req_coef);
    }

    public static void setUpgradeReqBase(LivingEntity e,int req_base) {
        e.getPersistentData().m_128405_(UPGRADE_REQ_BASE,req_base);
    }

    public static float getVallinaMaxHealth(LivingEntity e) {
        return (float) e.m_21051_(Attributes.f_22276_).m_22115_();
    }
    public static float getCurrentHealth(LivingEntity e) {return  e.m_21223_();}

    public static void updateUpgradeData(LivingEntity e) {
        // Recomputed from the level each time, not accumulated: the requirement is
        // getFirstUpgradeNeed() scaled by calculateScaling(req, lv, mode).
        int lv = getLevel(e);
        double req = CyviVikMod.getRequireXpToNextLevel();
        boolean mode = CyviVikMod.getRequireXpMode();

        //scaling it
        RadixOps.calculateScaling(req,lv,mode);
        // Copied out before the next RadixOps call, because every result in this class is read
        // back through getCoef and getBase right after the call that produced it.
        float multCoef = RadixOps.getCoef();
        int multBase = RadixOps.getBase();

        //calculate next upgrade requirement
        RadixOps.normalizeFloat(CyviVikMod.getFirstUpgradeNeed());
        RadixOps.mult(RadixOps.getCoef(), RadixOps.getBase(),multCoef, multBase);

        //set upgrade_req
        setUpgradeReqCoef(e, RadixOps.getCoef());
        setUpgradeReqBase(e, RadixOps.getBase());
    }

    public static void dataEnsure(LivingEntity e) {
        // Only fills what is missing. Players start at level 0, other entities at distanceLevel,
        // and experience at 0.
        if (!e.getPersistentData().m_128441_(LEVEL)) {
            if (e instanceof Player) {
                setLevel(e,0);
            }
            else
                setLevel(e,distanceLevel(e));
        }

        if (!e.getPersistentData().m_128441_(XP_COEF)) {
            setXPCoef(e,0f);
        }
        if (!e.getPersistentData().m_128441_(XP_BASE)) {
            setXPBase(e,0);
        }

        //set upgrade_req
        RadixOps.normalizeFloat(CyviVikMod.getFirstUpgradeNeed());
        if (!(e.getPersistentData().m_128441_(UPGRADE_REQ_COEF) && e.getPersistentData().m_128441_(UPGRADE_REQ_BASE)))
        {
            setUpgradeReqCoef(e,RadixOps.getCoef());
            setUpgradeReqBase(e,RadixOps.getBase());
        }
        else if (RadixOps.ge(RadixOps.getCoef(),RadixOps.getBase(),getUpgradeReqCoef(e),getUpgradeReqBase(e))) {
            setUpgradeReqCoef(e,RadixOps.getCoef());
            setUpgradeReqBase(e,RadixOps.getBase());
        }
    }

    public static void worldLevelUpdate(int add_level){
        // Makes three passes over online players. The first raises top_player_level to the highest
        // level seen; it never falls here. Then world_level steps up by add_level but not past
        // top_player_level, and the last pass lifts anyone below world_level, recomputes their
        // requirement and resends their HUD. Example: world 3 and top 10 give 8 with add 5, and 10
        // with add 9. Lifted players keep their experience.
        for (ServerPlayer p : SERVER.m_6846_().m_11314_()) {
            int lv = getLevel(p);
            if (lv > top_player_level) {
                top_player_level = lv;
                Data data = Data.get(SERVER);
                data.putInt("top_player_level", top_player_level);
            }
        }

        if (world_level < top_player_level) {
            world_level = Math.min(world_level + add_level,top_player_level);
            Data data = Data.get(SERVER);
            data.putInt("world_level", world_level);
        }

        for (ServerPlayer p : SERVER.m_6846_().m_11314_()) {
            if (getLevel(p) < world_level) {
                setLevel(p,world_level);
                updateUpgradeData(p);
                sendHudSyncTo(p);
            }
        }
    }

    /** Re-submitted work, run once a server tick by runNextTick. */
    private static final Queue<Runnable> NEXT_TICK = new ConcurrentLinkedQueue<>();

    /**
     * Delays by re-submitting the task once a tick, ticks times, before running it. Zero or
     * negative ticks run it on the first submission.
     */
    public static void runLater(int ticks, Runnable r) {
        if (ticks <= 0) {
            SERVER.execute(r);
            return;
        }
        // Example with ticks 2: runNextTick runs this wrapper, which queues runLater(1, r). The
        // next runNextTick turns that into runLater(0, r), and r goes to SERVER.execute.
        NEXT_TICK.add(() -> runLater(ticks - 1, r));
    }

    /** Runs the work re-submitted before this tick; what it re-submits waits for the next. */
    public static void runNextTick() {
        for (int n = NEXT_TICK.size(); n > 0; n--) NEXT_TICK.poll().run();
    }

    public static void sendHudSyncTo(ServerPlayer p) {
        // Only the copies sent are clamped; the stored values are left as they are.
        int lvl = Math.max(0, DLMath.getLevel(p));

        // xpCoef >= 0, xpBase >= 0
        float xp_coef = Math.max(0f, DLMath.getXPCoef(p));
        int xp_base = Math.max(0, DLMath.getXPBase(p));

        // reqCoef >= 1, reqBase >= 1
        float req_coef = Math.max(1f, DLMath.getUpgradeReqCoef(p));
        int req_base = Math.max(1, DLMath.getUpgradeReqBase(p));

        Net.CH.send(PacketDistributor.PLAYER.with(() -> p),
                new SyncLevelMsg(lvl,xp_coef, xp_base,req_coef, req_base));
    }

    public static void sendDamageIndicatorSyncTo(LivingEntity victim, float damageRatio, float unitCoef, String unit) {
        // Goes to the clients tracking the victim rather than to a single player.
        Net.CH.send(PacketDistributor.TRACKING_ENTITY.with(() -> victim), new DamageIndicatorS2C(victim.m_19879_(), damageRatio, unitCoef,unit));
    }

    public static void killXpGain(LivingEntity killer, LivingEntity victim) {
        // The gain is calculateScaling(getXpDropPerLevel(), victim level, getXpDropMode()) times
        // the float from victim.m_21233_(), added to the killer's experience. While RadixOps.ge
        // holds, each pass stores RadixOps.sub of experience and requirement as the new
        // experience, raises the level by 1 and recomputes the requirement, so one kill can grant
        // several levels. Players get level commands and a HUD sync for each level, plus one final
        // sync even with no level-up.
        float xp_coef = getXPCoef(killer);
        int xp_base = getXPBase(killer);

        //calculate base gain
        RadixOps.calculateScaling(CyviVikMod.getXpDropPerLevel(),getLevel(victim),CyviVikMod.getXpDropMode());
        float mult_coef = RadixOps.getCoef();
        int mult_base = RadixOps.getBase();

        RadixOps.normalizeFloat(victim.m_21233_());
        RadixOps.mult(RadixOps.getCoef(),RadixOps.getBase(),mult_coef,mult_base);

        //add to killer xp
        RadixOps.add(xp_coef, xp_base,RadixOps.getCoef(),RadixOps.getBase());

        xp_coef = RadixOps.getCoef();
        xp_base = RadixOps.getBase();
        setXPCoef(killer,xp_coef);
        setXPBase(killer,xp_base);

        float req_coef = getUpgradeReqCoef(killer);
        int req_base = getUpgradeReqBase(killer);

        int lvl = getLevel(killer);

        //level up trigger
        while (RadixOps.ge(xp_coef, xp_base,req_coef, req_base)) {
            RadixOps.sub(xp_coef, xp_base,req_coef, req_base);
            xp_coef = RadixOps.getCoef();
            xp_base = RadixOps.getBase();
            // Stored on each pass, so the entity already holds the new values when
            // runLevelCommands runs.
            setXPCoef(killer,xp_coef);
            setXPBase(killer,xp_base);

            ++lvl;
            setLevel(killer,lvl);
            updateUpgradeData(killer);

            // Re-read after updateUpgradeData so the next comparison uses the need for the new
            // level.
            req_coef = getUpgradeReqCoef(killer);
            req_base = getUpgradeReqBase(killer);

            if (killer instanceof ServerPlayer p) {
                //level up rewards
                levelCommand.runLevelCommands(p,lvl);
                sendHudSyncTo(p);
            }
        }
        if (killer instanceof ServerPlayer p) {
            sendHudSyncTo(p);
        }
    }

    public static void reset(ServerPlayer p) {
        // The level is moved to world_level with no experience, and updateUpgradeData then
        // recomputes the requirement for that level from scratch.
        setLevel(p,world_level);
        setXPCoef(p,0);
        setXPBase(p,0);
        setUpgradeReqCoef(p,CyviVikMod.getFirstUpgradeNeed());
        setUpgradeReqBase(p,0);
        updateUpgradeData(p);
        sendHudSyncTo(p);
    }

    public static double getLootFactor(LivingEntity e) {
        double f = e.getPersistentData().m_128459_(NBT_LOOT_FACTOR);
        // NaN, infinities, zero and negatives all read as 0.0.
        return (!Double.isFinite(f) || f <= 0.0) ? 0.0 : f;
    }

    /** 安全取实体掉落因子，非生物实体为0 */
    public static double lootFactorOf(Entity ent) {
        return (ent instanceof LivingEntity le) ? getLootFactor(le) : 0.0;
    }

    /**
     * Keyed by runtime class and filled only through tryCallNoArg, which resolveOwner calls with
     * the name getCause.
     */
    public static final Map<Class<?>, Method> CAUSE_CACHE = new HashMap<>();

    /**
     * 把任意源实体或投射物/区域伤害源归属到拥有者。
     */
    public static LivingEntity findAttacker(DamageSource src, LivingEntity victim) {
        // Each source goes through resolveOwner, so a living entity is returned as it is and an
        // owned object yields its living owner.
        LivingEntity le;
        // 优先：伤害归属实体
        if ((le = resolveOwner(src.m_7639_())) != null) return le;
        // 次优先：直接源（可能是投射物/区域云/炸弹等）
        if ((le = resolveOwner(src.m_7640_())) != null) return le;
        // 兜底：受害者的“最后攻击者”
        return victim.m_21188_();
    }

    /**
     * 将实体可能的“可归属到 LivingEntity 的源”解析出来。
     * 覆盖：投射物、药水、药水云(AreaEffectCloud)、
     * 点燃 TNT（PrimedTnt）、尖牙（EvokerFangs）、闪电（通过反射拿 cause）
     */
    public static LivingEntity resolveOwner(Entity ent) {
        // Checks run from top to bottom. An owner that is not a living entity falls through to the
        // later checks and finally to null.
        if (ent == null) return null;

        // 1) 本体就是生物
        if (ent instanceof LivingEntity le) return le;

        // 2) 各类投射物：多数实现了 Projectile 接口
        if (ent instanceof Projectile p) {
            Entity projOwner = p.m_19749_();
            if (projOwner instanceof LivingEntity le2) return le2;
        }
        if (ent instanceof AbstractHurtingProjectile p) {
            Entity projOwner = p.m_19749_();
            if (projOwner instanceof LivingEntity le2) return le2;
        }
        if (ent instanceof ThrownPotion pot) {
            Entity projOwner = pot.m_19749_();
            if (projOwner instanceof LivingEntity le2) return le2;
        }

        // 3) 滞留药水云
        if (ent instanceof AreaEffectCloud cloud) {
            LivingEntity owner = cloud.m_19749_();
            if (owner != null) return owner;
        }

        // 4) 点燃的 TNT
        if (ent instanceof PrimedTnt tnt) {
            LivingEntity owner = tnt.m_19749_();
            if (owner != null) return owner;
        }

        // 5) 尖牙（由唤魔者施放）
        if (ent instanceof EvokerFangs f) {
            LivingEntity owner = f.m_19749_();
            if (owner != null) return owner;
        }

        // 6) 闪电（通过 getCause() 尝试拿到施放者）
        if (ent instanceof LightningBolt bolt) {
            // Any reflection failure comes back as null, which leaves the bolt unattributed.
            Object cause = tryCallNoArg(bolt, "getCause", CAUSE_CACHE);
            if (cause instanceof LivingEntity le3) return le3;
        }

        return null; // 解析不到就回传 null
    }

    /** 反射无参方法的结果（带简单缓存） */
    public static Object tryCallNoArg(Object target, String name, Map<Class<?>, Method> cache) {
        // The cache is keyed by class alone, so each map passed in should serve one method name.
        // getMethod finds public methods, inherited ones included. Any Throwable, such as a
        // missing method or one thrown by the call, is returned as null, the same as a method that
        // returns null.
        try {
            Class<?> c = target.getClass();
            Method m = cache.get(c);
            if (m == null) {
                m = c.getMethod(name); // 注意：仅 public 无参
                m.setAccessible(true);
                cache.put(c, m);
            }
            return m.invoke(target);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
