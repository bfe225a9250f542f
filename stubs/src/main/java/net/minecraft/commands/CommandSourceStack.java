// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where
// its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel, boolean silent) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public CommandSourceStack m_81324_() { return new CommandSourceStack(server, player, permissionLevel, true); }

    /**
     * allowLogging is ignored: the game also broadcasts logged feedback to operators, which this
     * stub never does.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        if (!silent) send(message.get());
    }

    public void m_81352_(Component message) {
        if (!silent) send(message);
    }

    private void send(Component message) {
        if (player != null) player.m_213846_(message);
        else System.out.println("[server] " + message.getString());
    }
}
