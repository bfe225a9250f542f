/*
 * Adds the worldlevel branch to the shared CyviVik root: set changes the world level, and show
 * prints either the world level or the top player level kept as static fields on DLMath. The set
 * path first assigns the static value, then stores it in the server's Data under the world_level
 * key, replies to the caller, and finally calls DLMath.worldLevelUpdate(0).
 */
package com.cyvivik.command;

import com.cyvivik.data.Data;
import com.cyvivik.math.DLMath;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class worldLevelCommand {
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.m_82127_("CyviVik")
                .then(Commands.m_82127_("worldlevel")
                        .then(Commands.m_82127_("set")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(0))
                                        .executes(ctx -> {
                                            Player p = ctx.getSource().m_81375_();
                                            // The static field is written before it is persisted
                                            // and echoed, so the saved value, the reply and the
                                            // update call that follows all use the new number.
                                            DLMath.world_level = IntegerArgumentType.getInteger(ctx, "level");
                                            Data data = Data.get(DLMath.SERVER);
                                            data.putInt("world_level", DLMath.world_level);
                                            p.m_213846_(Component.m_237113_("Set world level to " + DLMath.world_level));
                                            DLMath.worldLevelUpdate(0);
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("show")
                                .then(Commands.m_82127_("WorldLevel")
                                        .executes(ctx -> {
                                            // Both show commands only read the current static
                                            // values, and unlike set they carry no source
                                            // requirement.
                                            Player p = ctx.getSource().m_81375_();
                                            p.m_213846_(Component.m_237113_("World level: " + DLMath.world_level));
                                            return 1;
                                        }))
                                .then(Commands.m_82127_("TopPlayerLevel")
                                        .executes(ctx -> {
                                            Player p = ctx.getSource().m_81375_();
                                            p.m_213846_(Component.m_237113_("Top player level: " + DLMath.top_player_level));
                                            return 1;
                                        }))
                        )
                );
    }
}
