package com.cyvivik.command;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cyvivik")
public final class commandRegister {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent e) {
        // All four builders use the same CyviVik root, so their branches end up merged
        // under one command.
        e.getDispatcher().register(levelCommand.register());
        e.getDispatcher().register(worldLevelCommand.register());
        e.getDispatcher().register(distanceLevelCommand.register());
        e.getDispatcher().register(ConfigReloadCommand.register());
    }
}
