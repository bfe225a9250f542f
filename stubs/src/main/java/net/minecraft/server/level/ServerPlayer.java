// Stand-in for Minecraft's ServerPlayer: a player on the server, with its permission level.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int permissionLevel;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(m_20194_(), this, permissionLevel, false);
    }

    @Override
    public void m_213846_(Component message) {
        // Prints to standard output here; Minecraft sends the message to the player's client.
        System.out.println("[chat " + m_36316_().getName() + "] " + message.getString());
    }
}
