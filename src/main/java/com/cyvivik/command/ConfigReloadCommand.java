package com.cyvivik.command;

import com.cyvivik.config.ConfigManager;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class ConfigReloadCommand {
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        // Shares the CyviVik root with the other commands; the dispatcher merges
        // same-named literals into one node, which keeps the requirement of the first, so the
        // permission check sits on reload itself.
        return Commands.m_82127_("CyviVik")
            .then(Commands.m_82127_("reload")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> {
                    // Reloads every config file and rebuilds the blacklist cache before the
                    // feedback is sent.
                    ConfigManager.get().reloadAll();
                    ctx.getSource().m_288197_(() -> Component.m_237113_("CyviVik configs reloaded."), true);
                    return 1;
                })
            );
    }
}
