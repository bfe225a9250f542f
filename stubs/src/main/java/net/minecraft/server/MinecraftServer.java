// Stand-in for Minecraft's integrated server: the overworld, the players and the commands.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldDir) {
        overworld = new ServerLevel(this, Level.f_46428_, new DimensionDataStorage(worldDir.resolve("data")));
    }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }

    /** The console: permission level 4, output to the server log. */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, null, 4, false); }

    /** Runs the work at once, as the game's server does when called on its own thread outside a queued task. */
    public void execute(Runnable work) { work.run(); }
}
