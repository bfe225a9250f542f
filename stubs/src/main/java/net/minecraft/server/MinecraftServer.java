// Stand-in for Minecraft's integrated server: the overworld, the players, the commands and the
// work queued for the next tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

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
    private final Queue<Runnable> queue = new ArrayDeque<>();

    public MinecraftServer(Path worldDir) {
        overworld = new ServerLevel(this, Level.f_46428_, new DimensionDataStorage(worldDir.resolve("data")));
    }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }

    /** The console: permission level 4, output to the server log. */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, null, 4, false); }

    /** Queues work for the next tick. */
    public void execute(Runnable work) { queue.add(work); }

    /** Runs the work queued before this tick. */
    public void runQueuedWork() {
        for (int n = queue.size(); n > 0; n--) queue.poll().run();
    }
}
