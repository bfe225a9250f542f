/*
 * Draws a "Lv N" label over a non-player mob after it renders. The label appears only when the
 * config enables it, the mob's box center is within the configured distance and inside a narrow
 * cone around the player's look direction, the player can see it, and its persistent data holds a
 * non-negative "dl_level". The SyncLevelChannel handler writes that value. The text is drawn twice
 * on a billboarded, scaled pose: first faint with a background, then in the configured color.
 */
package com.cyvivik.client.indicator;

import com.cyvivik.config.ConfigManager;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Renders a "Lv X" name above looked-at mobs (client-side only)
@Mod.EventBusSubscriber(modid = "cyvivik", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LevelNameTag {
  @SubscribeEvent
  public static void onRenderLiving(RenderLivingEvent.Post event) {
    // Read on every render, so a config change applies at once.
    if (!ConfigManager.get().indicators.enableLevelNameTag) return;
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91074_ == null || mc.f_91073_ == null) return;
    if (!(event.getEntity() instanceof LivingEntity)) return;
    LivingEntity living = event.getEntity();
    // Players never get a level tag.
    if (living instanceof Player) return;

    // Only show when the entity is under the crosshair and within range
    Player player = mc.f_91074_;
    float partial = event.getPartialTick();
    Vec3 eyePos = player.m_20299_(partial);
    Vec3 lookVec = player.m_20252_(partial).m_82541_();
    // Vector from the viewer's eye to the center of the mob's bounding box; its length is the
    // range tested next.
    Vec3 target = living.m_20191_().m_82399_().m_82546_(eyePos); // center
    double distance = target.m_82553_();
    if (distance > ConfigManager.get().indicators.showDistance) return;

    double cosAngle = lookVec.m_82526_(target.m_82541_());
    // An 8 degree half-angle gives cos of about 0.990; at 10 blocks the center must lie within
    // about 1.4 blocks of the look line.
    double cosMaxAngle = Math.cos(Math.toRadians(8.0)); // ~16° cone
    if (cosAngle < cosMaxAngle) return;
    if (!player.m_142582_(living)) return; // line of sight

    // Read from the entity's persistent data, which the level sync packet writes on the client;
    // no tag until it has.
    int level = living.getPersistentData().m_128451_("dl_level");
    // The key check hides mobs not yet synced, since a missing key reads as 0; negative levels are
    // hidden too.
    if (level < 0 || !living.getPersistentData().m_128441_("dl_level")) return;

    Component baseName = living.m_7755_();
    // Level 5 on a mob named "Zombie" gives "Lv 5 Zombie".
    Component display = Component.m_237113_("Lv " + level + " ").m_7220_(baseName);

    PoseStack poseStack = event.getPoseStack();
    MultiBufferSource buffer = event.getMultiBufferSource();
    int packedLight = event.getPackedLight();
    Font font = mc.f_91062_;

    poseStack.m_85836_();
    // Offsets upward from the pose the renderer supplies, by the mob's height plus half a block.
    double yOffset = living.m_20206_() + 0.5; // above head
    poseStack.m_85837_(0.0, yOffset, 0.0);
    poseStack.m_252781_(mc.m_91290_().m_253208_()); // billboard
    float scale = 0.025f;
    // The same scale and axis flip as the damage numbers: 40 text pixels per block, upright and
    // not mirrored.
    poseStack.m_85841_(-scale, -scale, scale);

    String text = display.getString();
    int textWidth = font.m_92895_(text);
    float x = -textWidth / 2.0f;
    float y = 0;
    // The user's background opacity, with 0.25 as the default; 0.25 gives 63, a color of
    // 0x3F000000.
    float bgOpacity = mc.f_91066_.m_92141_(0.25f);
    int bgColor = (int)(bgOpacity * 255.0F) << 24;

    // Draw background
    font.m_271703_(text, x, y, 0x20FFFFFF, false, poseStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.NORMAL, bgColor, packedLight);
    // Draw text (no shadow for a cleaner look)
    font.m_271703_(text, x, y, ConfigManager.get().indicators.levelNameTagColor, false, poseStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.NORMAL, 0, packedLight);

    // Pops the pose pushed above so later rendering sees the renderer's original transform.
    poseStack.m_85849_();
  }
}
