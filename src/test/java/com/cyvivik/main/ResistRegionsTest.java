package com.cyvivik.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cyvivik.config.ConfigManager;
import com.cyvivik.config.ResistLevelConfig;
import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

/** ResistRegions' region rules: growth, cap, radius, new regions, decay and the list's size. */
class ResistRegionsTest {
    @TempDir
    Path game;

    private static ServerPlayer at(ServerPlayer p, int x) {
        p.m_6034_(x, 0, 0);
        return p;
    }

    private static void kills(ServerPlayer p, int x, int n) {
        for (int i = 0; i < n; i++) ResistRegions.bumpOnKill(at(p, x));
    }

    @Test
    void regionsGrowToTheCapWidenDecayAndMakeRoomForNewOnes() {
        FMLPaths.loadAbsolutePaths(game);
        ResistLevelConfig cfg = ConfigManager.get().resistLevel;
        cfg.killToUpdateWeight = 2;
        cfg.maxWeight = 2;
        cfg.initial_region = 10;
        cfg.regionIncreasePerWeight = 5;
        cfg.regionListSize = 3;
        cfg.weightDecreasePerUpdate = 0.5;
        ServerPlayer p = new ServerPlayer(null, new GameProfile(UUID.randomUUID(), "Steve"));

        kills(p, 0, 1);
        assertEquals(0.0, ResistRegions.getWeight(at(p, 0)));
        kills(p, 0, 2);
        assertEquals(1.0, ResistRegions.getWeight(at(p, 0)));
        kills(p, 0, 4);
        assertEquals(2.0, ResistRegions.getWeight(at(p, 0)));
        assertEquals(2.0, ResistRegions.getWeight(at(p, 19)));
        assertEquals(0.0, ResistRegions.getWeight(at(p, 21)));

        // A new region goes to the front; a kill back in the older one counts toward the next decay.
        kills(p, 100, 1);
        kills(p, 0, 1);
        kills(p, 200, 1);
        assertEquals(1.5, ResistRegions.getWeight(at(p, 0)));
        // The list is full: the lowest weight (the region at 100, now -0.5) makes room.
        kills(p, 300, 1);
        assertEquals(1.5, ResistRegions.getWeight(at(p, 0)));
        kills(p, 100, 1);
        assertEquals(1.5, ResistRegions.getWeight(at(p, 0)));
    }
}
