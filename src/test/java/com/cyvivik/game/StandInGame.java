package com.cyvivik.game;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Test helper: plays the stand-in game in a JVM of its own, as a player starts it, and gives back what it printed. */
final class StandInGame {
    private StandInGame() {}

    static String play(Path gameDir, String... lines) throws IOException, InterruptedException {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-DgameDir=" + gameDir,
                "net.minecraft.client.main.Main").redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return out;
    }

    /** Writes a config file before the game starts; keys it leaves out get their defaults. */
    static void config(Path gameDir, String file, String json) throws IOException {
        Path path = gameDir.resolve("config/cyvivik").resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }
}
