package com.cyvivik.command;

import com.cyvivik.math.DLMath;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class distanceLevelCommand {
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        // This executes sits on the shared root itself, so the bare CyviVik command
        // prints the caller's distance level.
        return Commands.m_82127_("CyviVik")
            .executes(ctx -> {
                Player p = ctx.getSource().m_81375_();
                p.m_213846_(Component.m_237113_("Distance level: " + DLMath.distanceLevel(p)));
                return 1;
        });
    }
}
