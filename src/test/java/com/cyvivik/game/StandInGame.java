package com.cyvivik.game;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Test helper: plays the stand-in game in a JVM of its own, as a player starts it, and gives back what it printed. */
final class StandInGame implements AutoCloseable {
    private final Process game;
    private final OutputStream in;
    private final StringBuffer out = new StringBuffer();
    private final Thread reader;

    private StandInGame(Path gameDir) throws IOException {
        game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-DgameDir=" + gameDir,
                "net.minecraft.client.main.Main").redirectErrorStream(true).start();
        in = game.getOutputStream();
        reader = new Thread(() -> {
            try (InputStream s = game.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = s.read(buf)) > 0; ) out.append(new String(buf, 0, n, StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        });
        reader.start();
    }

    static StandInGame start(Path gameDir) throws IOException {
        return new StandInGame(gameDir);
    }

    static String play(Path gameDir, String... lines) throws IOException, InterruptedException {
        try (StandInGame game = start(gameDir)) {
            game.send(lines);
            return game.finish();
        }
    }

    void send(String... lines) throws IOException {
        for (String line : lines) in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    /** Waits until the game has printed the text, so that what follows happens after it. */
    void await(String text) throws InterruptedException {
        for (int i = 0; i < 1000 && !out.toString().contains(text); i++) Thread.sleep(20);
        if (!out.toString().contains(text)) throw new AssertionError("No \"" + text + "\" in " + out);
    }

    /** Ends the input, which stops the game, and gives back all it printed. */
    String finish() throws IOException, InterruptedException {
        in.close();
        game.waitFor();
        reader.join();
        return out.toString();
    }

    @Override
    public void close() {
        game.destroy();
    }

    /** Writes a config file while the game isn't reading it; keys it leaves out get their defaults. */
    static void config(Path gameDir, String file, String json) throws IOException {
        Path path = gameDir.resolve("config/cyvivik").resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }
}
