// The stand-in game: loads the mod as Forge would (mods.toml, @Mod, @Mod.EventBusSubscriber, the
// registration events) and plays it from typed lines, one action a line, printing what a player
// would see. It is a client with its integrated server; the first player to log in is its own.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    private static final int GUI_WIDTH = 960, GUI_HEIGHT = 540;

    private final Path worldDir;
    private final Minecraft mc = new Minecraft(GUI_WIDTH, GUI_HEIGHT);
    private final MinecraftServer server;
    private final ServerLevel overworld;
    private final Map<String, ServerPlayer> online = new LinkedHashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();
    private final Map<String, Integer> ops = new HashMap<>();
    private final Map<String, IGuiOverlay> overlays;
    private final ParticleProvider<SimpleParticleType> damageParticles;
    private final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
    private final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();
    private String clientName;
    private int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        // Command-line arguments are ignored and the game folder comes from the gameDir system
        // property, run by default, unlike Minecraft's launcher entry, which parses options such
        // as --gameDir.
        Main game = new Main(Paths.get(System.getProperty("gameDir", "run")));
        game.play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public Main(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        worldDir = gameDir.resolve("world");

        // Forge's part: find the mod by mods.toml, construct it, subscribe its classes, register.
        URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        URI uri = toml.toURI();
        Path tomlPath = "jar".equals(uri.getScheme())
                ? FileSystems.newFileSystem(uri, Map.of()).getPath("/META-INF/mods.toml") : Paths.get(uri);
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(tomlPath));
        if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
        String modId = m.group(1);
        List<Class<?>> classes = scan(tomlPath.getParent().getParent());

        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        }
        IEventBus modBus = context.getModEventBus();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        RegisterGuiOverlaysEvent guiOverlays = new RegisterGuiOverlaysEvent();
        modBus.post(guiOverlays);
        overlays = guiOverlays.getOverlays();
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        modBus.post(particles);
        var damage = particles.getProvider(ParticleTypes.f_123798_);
        damageParticles = damage == null ? null : damage.m_107419_(new SpriteSet() {});

        // The data packs on the class path: the global loot modifiers that global_loot_modifiers.json lists.
        var lists = Main.class.getClassLoader().getResources("data/forge/loot_modifiers/global_loot_modifiers.json");
        while (lists.hasMoreElements()) {
            JsonObject list = readJson(lists.nextElement());
            if (list.get("replace").getAsBoolean()) lootModifiers.clear();
            for (JsonElement entry : list.getAsJsonArray("entries")) {
                ResourceLocation id = new ResourceLocation(entry.getAsString());
                JsonObject json = readJson(Main.class.getClassLoader().getResource(
                        "data/" + id.toString().replace(":", "/loot_modifiers/") + ".json"));
                Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                        .getValue(new ResourceLocation(json.get("type").getAsString()));
                if (codec == null) throw new IllegalStateException("No loot modifier codec for " + json.get("type"));
                lootModifiers.add(codec.decode(json));
            }
        }

        // The integrated server: the world folder, the commands, then started.
        server = new MinecraftServer(worldDir);
        overworld = server.m_129783_();
        Path levelDat = worldDir.resolve("level.dat");
        // Time is read from the root of level.dat here, unlike Minecraft, which keeps it inside a
        // Data compound.
        if (Files.exists(levelDat)) overworld.setGameTime(NbtIo.read(levelDat).m_128454_("Time"));
        Path playerDir = worldDir.resolve("playerdata");
        if (Files.isDirectory(playerDir)) {
            try (Stream<Path> files = Files.list(playerDir)) {
                for (Path f : (Iterable<Path>) files::iterator)
                    saved.put(f.getFileName().toString().replace(".dat", ""), NbtIo.read(f));
            }
        }
        var dispatcher = server.m_129892_().m_82094_();
        dispatcher.register(Commands.m_82127_("say").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("message", StringArgumentType.greedyString()).executes(ctx -> {
                    for (ServerPlayer p : online.values())
                        p.m_213846_(Component.m_237113_("[Server] " + StringArgumentType.getString(ctx, "message")));
                    return 1;
                })));
        dispatcher.register(Commands.m_82127_("title").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(ctx -> {
                    // Any text is accepted and only printed, unlike vanilla title, which parses
                    // targets and a subcommand and sends the title to those players.
                    System.out.println("[hud] title " + StringArgumentType.getString(ctx, "args"));
                    return 1;
                })));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        System.out.println("[server] Started with mod " + modId + " at game time " + overworld.m_46467_());
    }

    private static JsonObject readJson(URL url) throws IOException {
        try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Every class under the mod's root, as FML scans a mod jar. */
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                String rel = root.relativize(f).toString().replace('\\', '/');
                if (!rel.endsWith(".class") || rel.contains("-")) continue;
                String name = rel.substring(0, rel.length() - 6).replace('/', '.');
                classes.add(Class.forName(name, false, Main.class.getClassLoader()));
            }
        }
        return classes;
    }

    public void play(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("stop")) break;
            try {
                act(line.split(" +"), line);
            } catch (RuntimeException e) {
                System.out.println("[server] Error in '" + line + "': " + e);
            }
        }
        stop();
    }

    private void act(String[] w, String line) {
        switch (w[0]) {
            case "login" -> login(w[1]);
            case "logout" -> logout(w[1]);
            case "op" -> {
                // Operators always get level 2 here, unlike a dedicated server, where op grants
                // the configured op permission level, 4 by default.
                ops.put(w[1], 2);
                if (online.containsKey(w[1])) online.get(w[1]).setPermissionLevel(2);
                System.out.println("[server] Made " + w[1] + " a server operator");
            }
            case "respawn" -> respawn(player(w[1]));
            // Only x and z are taken: summoned mobs start at y 0 and tp keeps the entity's y,
            // unlike vanilla summon and tp, which take all three coordinates.
            case "summon" -> summon(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "tp" -> {
                Entity e = entity(w[1]);
                e.m_6034_(Double.parseDouble(w[2]), e.m_20186_(), Double.parseDouble(w[3]));
                syncClient(e);
                System.out.println("[world] " + name(e) + " is at " + w[2] + " " + w[3]);
            }
            case "hold" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[2]));
                if (item == null) throw new IllegalArgumentException("Unknown item " + w[2]);
                player(w[1]).setMainHand(new ItemStack(item, 1));
                System.out.println("[world] " + w[1] + " holds " + w[2]);
            }
            case "attack" -> attack((LivingEntity) entity(w[1]), (LivingEntity) entity(w[2]), Float.parseFloat(w[3]));
            case "time" -> time(Integer.parseInt(w[1]));
            case "look" -> {
                Entity target = mc.f_91073_.m_6815_(entity(w[1]).m_19879_());
                mc.f_91074_.lookAt(target.m_20191_().m_82399_());
                System.out.println("[world] " + clientName + " looks at " + name(target));
            }
            case "render" -> render();
            case "config" -> {
                var factory = context.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class)
                        .orElseThrow(() -> new IllegalStateException("The mod has no config screen"));
                // The parent is an empty screen titled Mods, where Forge passes its own mod list
                // screen.
                Screen modList = new Screen(Component.m_237113_("Mods")) {};
                mc.m_91152_(modList);
                mc.m_91152_(factory.screenFunction().apply(mc, modList));
                printScreen();
            }
            case "click" -> {
                mouseX = Integer.parseInt(w[1]);
                mouseY = Integer.parseInt(w[2]);
                screen().m_6375_(mouseX, mouseY, 0);
                printScreen();
            }
            case "type" -> {
                for (char c : line.substring(4).trim().toCharArray()) screen().m_5534_(c, 0);
                printScreen();
            }
            case "scroll" -> {
                screen().m_6050_(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Double.parseDouble(w[3]));
                printScreen();
            }
            default -> {
                if (w.length > 1 && w[1].startsWith("/")) {
                    CommandSourceStack source = player(w[0]).m_20203_();
                    server.m_129892_().m_230957_(source, line.substring(w[0].length()).trim());
                } else {
                    System.out.println("[server] Unknown action: " + line);
                }
            }
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer p = online.get(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    /** A player's name or #id. */
    private Entity entity(String who) {
        if (!who.startsWith("#")) return player(who);
        Entity e = overworld.m_6815_(Integer.parseInt(who.substring(1)));
        if (e == null) throw new IllegalArgumentException("No entity " + who);
        return e;
    }

    private static String name(Entity e) {
        return e instanceof Player p ? p.m_36316_().getName() : "#" + e.m_19879_();
    }

    private void login(String name) {
        if (online.containsKey(name)) throw new IllegalArgumentException(name + " is already online");
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer p = new ServerPlayer(overworld, new GameProfile(id, name));
        CompoundTag data = saved.remove(name);
        if (data != null) {
            // Only x, z, health and ForgeData come back, with y set to 0, unlike Minecraft, which
            // restores the whole saved player.
            p.m_6034_(data.m_128459_("x"), 0, data.m_128459_("z"));
            p.m_21153_(data.m_128457_("Health"));
            p.getPersistentData().m_128391_(data.m_128469_("ForgeData"));
        }
        if (clientName == null) clientName = name;
        addPlayer(p);
        System.out.println("[server] " + name + " joined the game as #" + p.m_19879_());
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(p, overworld));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        startTracking(p);
    }

    /** A player that enters the world starts tracking each other entity, and each other player starts tracking it. */
    private void startTracking(ServerPlayer p) {
        for (Entity e : overworld.entities()) {
            if (e == p) continue;
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, e));
            if (e instanceof ServerPlayer other) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, p));
        }
    }

    /** Adds a player to the server; the client's own player also brings up the client's world. */
    private void addPlayer(ServerPlayer p) {
        String name = p.m_36316_().getName();
        p.setPermissionLevel(ops.getOrDefault(name, 0));
        online.put(name, p);
        server.m_6846_().m_11314_().add(p);
        overworld.addEntity(p);
        if (!name.equals(clientName)) {
            syncClient(p);
            return;
        }
        mc.f_91073_ = new ClientLevel(overworld.m_46472_());
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, p.m_36316_());
        for (Entity e : overworld.entities()) syncClient(e);
    }

    private void removePlayer(ServerPlayer p) {
        String name = p.m_36316_().getName();
        online.remove(name);
        server.m_6846_().m_11314_().remove(p);
        overworld.removeEntity(p);
        syncClient(p);
        if (name.equals(clientName)) {
            mc.f_91073_ = null;
            mc.f_91074_ = null;
        }
    }

    private void logout(String name) {
        ServerPlayer p = player(name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        CompoundTag data = new CompoundTag();
        data.m_128347_("x", p.m_20185_());
        data.m_128347_("z", p.m_20189_());
        data.m_128350_("Health", p.m_21223_());
        data.m_128365_("ForgeData", p.getPersistentData().m_6426_());
        saved.put(name, data);
        removePlayer(p);
        System.out.println("[server] " + name + " left the game");
    }

    private void respawn(ServerPlayer old) {
        ServerPlayer p = new ServerPlayer(overworld, old.m_36316_());
        removePlayer(old);
        addPlayer(p);
        System.out.println("[server] " + name(p) + " respawned as #" + p.m_19879_());
        // Clone is posted after the new player is already in the world and no PlayerRespawnEvent
        // follows, unlike Forge, which posts Clone before the new player joins the world and then
        // posts PlayerRespawnEvent.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old));
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(p, overworld));
        startTracking(p);
    }

    /** The client's copy of an entity follows the server's: same id, position and health. */
    private void syncClient(Entity e) {
        // Copies are updated at once here, unlike Minecraft, where the server sends packets that
        // the client applies later on its own thread.
        ClientLevel level = mc.f_91073_;
        if (level == null) return;
        Entity c = level.m_6815_(e.m_19879_());
        if (e.m_213877_()) {
            if (c != null) level.removeEntity(c);
            return;
        }
        if (c == null) {
            if (e instanceof Player p) {
                c = p.m_36316_().getName().equals(clientName) ? mc.f_91074_ : new LocalPlayer(level, p.m_36316_());
            } else {
                @SuppressWarnings("unchecked")
                EntityType<Mob> type = (EntityType<Mob>) e.m_6095_();
                c = new Mob(type, level);
            }
            c.m_20234_(e.m_19879_());
            level.addEntity(c);
        }
        c.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
        if (c instanceof LivingEntity cl && e instanceof LivingEntity el) cl.m_21153_(el.m_21223_());
    }

    private void summon(String typeId, double x, double z) {
        ResourceLocation id = ResourceLocation.m_135820_(typeId);
        EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null || type == Player.TYPE) throw new IllegalArgumentException("Unknown entity type " + typeId);
        @SuppressWarnings("unchecked")
        Mob mob = new Mob((EntityType<Mob>) type, overworld);
        mob.m_6034_(x, 0, z);
        overworld.addEntity(mob);
        syncClient(mob);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, overworld));
        for (ServerPlayer p : online.values()) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, mob));
        System.out.println("[world] Summoned #" + mob.m_19879_() + " " + id + " at " + (int) x + " " + (int) z
                + " " + mob.getPersistentData());
    }

    private void attack(LivingEntity attacker, LivingEntity target, float amount) {
        DamageSource source = new DamageSource(attacker, attacker);
        target.m_6703_(attacker);
        // Only LivingHurtEvent is posted and its amount comes straight off health, unlike Forge,
        // which applies armour and posts LivingAttackEvent before it and LivingDamageEvent after
        // it.
        LivingHurtEvent hurt = new LivingHurtEvent(target, source, amount);
        MinecraftForge.EVENT_BUS.post(hurt);
        target.m_21153_(target.m_21223_() - hurt.getAmount());
        syncClient(target);
        System.out.printf("[world] %s hurt %s for %.2f (health %.2f/%.2f)%n", name(attacker), name(target),
                hurt.getAmount(), target.m_21223_(), target.m_21233_());
        if (attacker instanceof Player p && p.m_36316_().getName().equals(clientName) && damageParticles != null) {
            Particle particle = damageParticles.m_6966_(ParticleTypes.f_123798_, mc.f_91073_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(), 0, 0, 0);
            System.out.println("[particle] " + (particle == null ? "none" : particle));
        }
        if (target.m_21223_() > 0) return;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(target, source));
        System.out.println("[world] " + name(target) + " died");
        if (target instanceof Player) return;
        for (ItemStack drop : drops(target)) System.out.println("[world] " + name(target) + " dropped " + drop);
        overworld.removeEntity(target);
        syncClient(target);
    }

    /** The mob's plain vanilla loot, then every global loot modifier applied to it. */
    private ObjectArrayList<ItemStack> drops(LivingEntity mob) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        String[] table = switch (ForgeRegistries.ENTITY_TYPES.m_7981_(mob.m_6095_()).toString()) {
            case "minecraft:zombie" -> new String[] { "rotten_flesh" };
            case "minecraft:skeleton" -> new String[] { "bone", "arrow" };
            case "minecraft:cow" -> new String[] { "beef", "leather" };
            default -> new String[0];
        };
        // Each listed item drops exactly two, unlike vanilla loot tables, which roll their counts
        // at random.
        for (String item : table) loot.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)), 2));
        LootContext ctx = new LootContext(overworld.f_46441_, Map.of(LootContextParams.f_81455_, mob));
        for (IGlobalLootModifier modifier : lootModifiers) loot = modifier.apply(loot, ctx);
        return loot;
    }

    private void time(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Game time rises before any tick event, so START listeners already see the new time,
            // unlike Minecraft, which advances it during the level tick after LevelTickEvent
            // START.
            overworld.setGameTime(overworld.m_46467_() + 1);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, overworld));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, overworld));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        System.out.println("[world] Game time " + overworld.m_46467_());
    }

    /** One client frame: the HUD overlays, then the world's texts. */
    private void render() {
        if (mc.f_91074_ == null) throw new IllegalStateException("The client is not in a world");
        ForgeGui gui = new ForgeGui();
        // Only the mod's registered overlays are drawn, each on a fresh GuiGraphics, unlike Forge,
        // whose gui draws the vanilla overlays as well.
        overlays.forEach((id, overlay) -> {
            GuiGraphics g = new GuiGraphics();
            overlay.render(gui, g, 0f, GUI_WIDTH, GUI_HEIGHT);
            if (!g.fills.isEmpty()) {
                int[] box = { Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };
                for (int[] f : g.fills) {
                    box[0] = Math.min(box[0], f[0]);
                    box[1] = Math.min(box[1], f[1]);
                    box[2] = Math.max(box[2], f[2]);
                    box[3] = Math.max(box[3], f[3]);
                }
                System.out.printf("[hud] %s: bar from %d,%d to %d,%d%n", id, box[0], box[1], box[2], box[3]);
            }
            for (GuiGraphics.Text t : g.texts)
                System.out.printf("[hud] %s: \"%s\" at %d,%d colour %08X%n", id, t.text(), t.x(), t.y(), t.color());
        });
        Vec3 eye = mc.f_91074_.m_20299_(0f);
        Camera camera = new Camera(eye);
        Font font = mc.f_91062_;
        font.drawn.clear();
        // Only the AFTER_PARTICLES stage is posted, unlike Forge, which posts an event for each
        // stage every frame.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), camera));
        for (Entity e : mc.f_91073_.entities()) {
            if (!(e instanceof LivingEntity living) || e == mc.f_91074_) continue;
            PoseStack pose = new PoseStack();
            pose.m_85837_(e.m_20185_() - eye.f_82479_, e.m_20186_() - eye.f_82480_, e.m_20189_() - eye.f_82481_);
            // The light value is fixed at full brightness, unlike Minecraft, which computes it
            // from the block and sky light at the entity.
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post(living, 0f, pose, mc.m_91269_().m_110104_(), 0xF000F0));
        }
        for (Font.Drawn d : font.drawn)
            System.out.printf("[world] \"%s\" at %.2f %.2f %.2f colour %08X background %08X%n", d.text(),
                    d.at().x + eye.f_82479_, d.at().y + eye.f_82480_, d.at().z + eye.f_82481_, d.color(), d.background());
    }

    private Screen screen() {
        if (mc.f_91080_ == null) throw new IllegalStateException("No screen is open");
        return mc.f_91080_;
    }

    /** Draws the open screen and prints its title, texts, visible widgets and tooltip. */
    private void printScreen() {
        Screen screen = mc.f_91080_;
        if (screen == null) {
            System.out.println("[screen] closed");
            return;
        }
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, mouseX, mouseY, 0f);
        System.out.println("[screen] == " + screen.m_96636_().getString() + " ==");
        for (GuiGraphics.Text t : g.texts) System.out.printf("[screen] \"%s\" at %d,%d%n", t.text(), t.x(), t.y());
        for (AbstractWidget widget : screen.m_6702_()) {
            if (!widget.f_93624_) continue;
            String what = widget instanceof EditBox box
                    ? "box \"" + widget.m_6035_().getString() + "\" = \"" + box.m_94155_() + "\""
                    : "button \"" + widget.m_6035_().getString() + "\"";
            System.out.printf("[screen] %s at %d,%d %dx%d%n", what, widget.m_252754_(), widget.m_252907_(),
                    widget.m_5711_(), widget.m_93694_());
        }
        for (String line : g.tooltip) System.out.println("[screen] tooltip: " + line);
    }

    private void stop() throws IOException {
        for (ServerPlayer p : new ArrayList<>(online.values())) logout(p.m_36316_().getName());
        overworld.m_8895_().m_78151_();
        for (Map.Entry<String, CompoundTag> e : saved.entrySet())
            NbtIo.write(e.getValue(), worldDir.resolve("playerdata").resolve(e.getKey() + ".dat"));
        CompoundTag level = new CompoundTag();
        level.m_128356_("Time", overworld.m_46467_());
        NbtIo.write(level, worldDir.resolve("level.dat"));
        System.out.println("[server] Stopped; the world is saved");
    }
}
