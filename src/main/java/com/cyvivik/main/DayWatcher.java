/*
 * Raises the world level once per elapsed period while world leveling is enabled. On each
 * server-side level tick in the END phase, for the Level.f_46428_ dimension only, the value of
 * m_46467_ is divided by getTimePerLevel. Whenever that quotient differs from lastDay, the new
 * value is saved under last_day and DLMath.worldLevelUpdate is called with the configured step.
 */
package com.cyvivik.main;

import com.cyvivik.data.Data;
import com.cyvivik.math.DLMath;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cyvivik",
                        bus   = Mod.EventBusSubscriber.Bus.FORGE)
public final class DayWatcher {
    /**
     * Loaded from saved data on server start, so a restart within the same period does not trigger
     * another update.
     */
    private static long lastDay = 0;

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent e) {
        lastDay = Data.get(e.getServer()).getLong("last_day", 0);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent e) {
        if (!CyviVikMod.isWorldLevelingSystem()) return;
        if (e.phase != TickEvent.Phase.END || e.level.m_5776_()) return;

        if (!e.level.m_46472_().equals(Level.f_46428_)) return;
        ServerLevel sl = (ServerLevel) e.level;
        // Clamped to 1 so a zero or negative setting cannot divide by zero; for example, 48000
        // with tpl 24000 gives 2.
        long tpl = Math.max(1, CyviVikMod.getTimePerLevel());
        long day = sl.m_46467_() / tpl;
        // One update is made per change of the quotient, even when several periods passed between
        // checks.
        if (day != lastDay) {
            lastDay = day;
            Data.get(sl).putLong("last_day", lastDay);
            DLMath.worldLevelUpdate(CyviVikMod.getLevelPerUpdate());
        }
    }
}
