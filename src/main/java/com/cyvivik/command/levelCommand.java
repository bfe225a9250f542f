/*
 * Builds the level branch under the shared CyviVik root and runs configured server commands when a
 * player's level changes. The reset branch hands the calling player to DLMath.reset. The set
 * branch has a source requirement; it writes the level straight into the player's persistent tag,
 * zeroes both XP fields, and then asks DLMath to recompute upgrade data and resync the HUD.
 * runLevelCommands is a standalone helper that scans the entry list from CyviVikMod and dispatches
 * each matching entry through the server.
 */
package com.cyvivik.command;

import com.cyvivik.main.CyviVikMod;
import com.cyvivik.math.DLMath;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class levelCommand {
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.m_82127_("CyviVik")
                .then(Commands.m_82127_("level")
                        .then(Commands.m_82127_("reset")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    DLMath.reset(p);
                                    p.m_213846_(Component.m_237113_("Your level and XP have been reset."));
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("set")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(0))
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            CompoundTag tag = p.getPersistentData();
                                            int lvl = IntegerArgumentType.getInteger(ctx, "level");

                                            // The level argument is already bounded below by zero,
                                            // so lvl and the stored value are the same number that
                                            // the reply message prints.
                                            tag.m_128405_(DLMath.LEVEL, Math.max(0, lvl));
                                            // 重置经验进度
                                            tag.m_128350_(DLMath.XP_COEF, 0f);
                                            tag.m_128405_(DLMath.XP_BASE, 0);

                                            // 更新升级数据并同步 HUD
                                            DLMath.updateUpgradeData(p);
                                            DLMath.sendHudSyncTo(p);

                                            p.m_213846_(Component.m_237113_("Set level to " + lvl + ". Progress reset."));
                                            return 1;
                                        })
                                )
                                )
                );
    }
    /**
     * Does nothing when the player has no server attached; otherwise each entry is checked on its
     * own, and a bad or failing entry is logged and skipped rather than ending the loop.
     */
    public static void runLevelCommands(Player p, int newLevel) {
        MinecraftServer srv = p.m_20194_();
        if (srv == null) return;

        for (String rawEntry : CyviVikMod.getLevelCommands()) {
            if (rawEntry == null) continue;
            String raw = rawEntry.trim();
            // Entries that are empty after trimming, or that start with # or //, are treated as
            // comments.
            if (raw.isEmpty() || raw.startsWith("#") || raw.startsWith("//")) continue;

            // the last '=', '|' or ',' separates the command from its level; '=' means exact level, others mean every N levels
            int iEq = raw.lastIndexOf('=');
            int iPipe = raw.lastIndexOf('|');
            int iComma = raw.lastIndexOf(',');
            // cut is -1 when none of the three separators appears and 0 when the command part
            // would be empty; both cases are rejected next.
            int cut = Math.max(iEq, Math.max(iPipe, iComma));
            if (cut <= 0) {
                System.err.println("Invalid level command: " + raw);
                continue;
            }
            String cmd = raw.substring(0, cut).trim();
            String levelStr = raw.substring(cut + 1).trim();
            if (cmd.isEmpty() || levelStr.isEmpty()) {
                System.err.println("Invalid level command: " + raw);
                continue;
            }

            int val;
            try { val = Integer.parseInt(levelStr); }
            catch (NumberFormatException e) {
                System.err.println("Invalid level number in: " + raw);
                continue;
            }
            // Zero is rejected here because the interval test below divides by the value.
            if (val <= 0) {
                System.err.println("Level must be > 0 in: " + raw);
                continue;
            }

            boolean isExact = (cut == iEq);
            // Example: with newLevel 10, "say hi=10" runs, "say hi=5" does not, and "say hi|5"
            // runs because 10 % 5 is 0; a newLevel of 0 matches every interval entry.
            boolean shouldRun = isExact ? (newLevel == val) : (newLevel % val == 0);
            if (!shouldRun) continue;

            // Plain text replacement, so every occurrence of @s or {player} becomes the player's
            // name and every {level} becomes the new level.
            String finalCmd = cmd
                    .replace("@s", p.m_36316_().getName())
                    .replace("{player}", p.m_36316_().getName())
                    .replace("{level}", Integer.toString(newLevel));

            try {
                srv.m_129892_().m_230957_(srv.m_129893_().m_81324_(), finalCmd);
            } catch (Exception ex) {
                System.err.println("Failed to execute level command: " + finalCmd + " - " + ex.getMessage());
            }
        }
    }

}
