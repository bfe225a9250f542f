/*
 * Spawns and animates floating damage numbers on the client. Each enqueue call finds the entity,
 * places a number just above it with a random sideways launch, and adds it to the shared NUMBERS
 * list. Once per frame, at the after-particles render stage, every number is aged, expired ones
 * are removed, the rest are moved by gravity and drag and eased toward their target size. They are
 * then drawn as camera-facing text that fades out over their lifetime.
 */
package com.cyvivik.client.indicator;

import com.cyvivik.main.CyviVikMod;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "cyvivik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DamageNumbersClient
{

    private DamageNumbersClient()
    {
    }

    // ---- tunables ----
    private static final float BASE_SCALE = 0.025f;
    /**
     * A new number starts at 1.8 times its target scale and eases down to it.
     */
    private static final float POP_START_MUL = 1.8f; // spawn bigger
    private static final float EASE_SPEED = 10.0f;   // larger = snappier
    /**
     * Downward acceleration in blocks per second squared, added to the vertical speed each frame.
     */
    private static final float GRAVITY = -6.5f;
    /**
     * Exponential horizontal drag rate per second; after one second the sideways speed is about
     * e^-3, roughly 5 percent of its start.
     */
    private static final float DRAG_XZ = 3.0f;
    /**
     * Sideways launch speed in blocks per second, picked uniformly in this range.
     */
    private static final float VXZ_MIN = 1.0f, VXZ_MAX = 2.4f;
    private static final float VY_LAUNCH = 2.2f;
    /**
     * Total width of the random spawn offset on x and z, so each offset lies within plus or minus
     * 0.06 blocks.
     */
    private static final double JITTER = 0.12;

    /**
     * State of one floating number: world position, velocity in blocks per second, current and
     * target scale, text inputs, age and lifetime in seconds.
     */
    private static class Num
    {
        double x, y, z;
        float vx, vy, vz;
        float scale, scaleTarget;
        float coef;
        String unit;
        float ratio;
        float ageSec, lifeSec;
        int color; // 24-bit color

        Num(double x, double y, double z,
            float coef, String unit, float ratio,
            float lifeSec, float risePerSec, int color,
            float scaleTarget, float popMul,
            float vx, float vz)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            this.vx = vx;
            // The rise speed becomes the starting vertical velocity, which gravity then reduces.
            this.vy = risePerSec;
            this.vz = vz;
            this.coef = coef;
            this.unit = unit;
            this.ratio = ratio;
            this.lifeSec = lifeSec;
            this.color = color;
            this.scaleTarget = scaleTarget;
            this.scale = scaleTarget * popMul;
        }
    }

    /**
     * Numbers are added by enqueue and removed by onRenderLevel once their age reaches their
     * lifetime.
     */
    private static final List<Num> NUMBERS = new ArrayList<>();

    /**
     * The amount is the value shown as text; the ratio, after clamping, sets the size.
     */
    public static void enqueue(int entityId, float ratio, float amt, String unit)
    {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null) return;
        ClientLevel level = mc.f_91073_;
        if (level == null) return;
        Entity e = level.m_6815_(entityId);
        // With no world, an unknown id or a removed entity, the number is dropped without a trace.
        if (e == null || e.m_213877_()) return;

        // A random value of 0.9 gives (0.9 - 0.5) * 0.12 = 0.048 blocks of offset.
        double x = e.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * JITTER;
        double y = e.m_20186_() + e.m_20206_() + 0.35;
        double z = e.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * JITTER;

        // Clamps the ratio to the configured range; with a maximum of 3, a ratio of 5 becomes 3
        // and the target scale 0.075.
        ratio = (float) Math.min(Math.max(ratio, CyviVikMod.getDamageNumberMinRatio()),
                CyviVikMod.getDamageNumberMaxRatio());

        float scaleTarget = BASE_SCALE * ratio;

        RandomSource random = level.f_46441_;
        double ang = random.m_188500_() * Math.PI * 2.0;
        // A random value of 0.5 gives a sideways speed of 1.0 + 0.5 * 1.4 = 1.7.
        float mag = (float) (VXZ_MIN + random.m_188500_() * (VXZ_MAX - VXZ_MIN));
        float vx = (float) Math.cos(ang) * mag, vz = (float) Math.sin(ang) * mag, vy = VY_LAUNCH;

        // The configured lifespan is in ticks: 30 ticks gives 1.5 s. The 0.1 s floor keeps the
        // lifetime positive, and it is the divisor in the fade.
        float lifeSec = Math.max(0.1f, CyviVikMod.getDamageNumberLifespan() / 20.0f);
        NUMBERS.add(new Num(x, y, z, amt, unit, ratio, lifeSec, vy,
                CyviVikMod.getDamageNumberColor(), scaleTarget, POP_START_MUL, vx, vz));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent e)
    {
        // The event fires for several stages, so this filter makes the update and draw run once
        // per frame.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        float dtTicks = mc.m_91297_(); // frame time in ticks, 20 ticks per second
        // The step is clamped to 0 to 0.075 s so a long frame cannot make a jump; a frame of 1
        // tick gives 0.05 s.
        float dt = Math.max(0f, Math.min(0.075f, dtTicks / 20.0f));
        // At dt 0.05 this is exp(-0.15), about 0.861 of the sideways speed kept.
        float dragFactor = (float) Math.exp(-DRAG_XZ * dt);
        // At dt 0.05 this closes about 39 percent, 1 - exp(-0.5), of the gap to the target scale.
        float easeFactor = 1f - (float) Math.exp(-EASE_SPEED * dt);

        Iterator<Num> it = NUMBERS.iterator();
        while (it.hasNext())
        {
            Num n = it.next();
            n.ageSec += dt;
            // Expiry is checked before moving, so a number removed this frame is never drawn
            // again.
            if (n.ageSec >= n.lifeSec)
            {
                it.remove();
                continue;
            }
            // Velocity is updated before position, so the new speed already moves the number this
            // frame.
            n.vy += GRAVITY * dt;
            n.vx *= dragFactor;
            n.vz *= dragFactor;
            n.x += n.vx * dt;
            n.y += n.vy * dt;
            n.z += n.vz * dt;
            n.scale += (n.scaleTarget - n.scale) * easeFactor;
        }

        PoseStack pose = e.getPoseStack();
        Camera cam = e.getCamera();
        EntityRenderDispatcher erd = mc.m_91290_();
        Font font = mc.f_91062_;

        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        for (Num n : NUMBERS)
        {
            // Linear fade from opaque to clear over the life, e.g. at half life the alpha byte is
            // 127. It stays at least 4, since the font draws a lower alpha fully opaque.
            float alpha = 1f - (n.ageSec / n.lifeSec);
            int alphaByte = Math.max(4, Math.min(255, (int) (alpha * 255f)));
            // The color's own top byte is dropped and replaced by the fade alpha.
            int argb = (alphaByte << 24) | (n.color & 0x00FFFFFF);

            pose.m_85836_();
            // Translates by the offset from the camera, because the pose stack at this stage is
            // relative to the camera.
            pose.m_85837_(n.x - cam.m_90583_().f_82479_, n.y - cam.m_90583_().f_82480_, n.z - cam.m_90583_().f_82481_);
            // Rotates by the camera orientation so the text faces the viewer.
            pose.m_252781_(erd.m_253208_());
            // Negative x and y make the text upright and not mirrored; a scale of 0.025 maps 40
            // text pixels to one block.
            pose.m_85841_(-n.scale, -n.scale, n.scale);

            String txt = formatAmount(n.coef, n.unit, n.ratio);
            // Half the text width, so the string is centered on the number's position.
            float w = font.m_92895_(txt) / 2f;

            // Uses full-bright packed light so surrounding darkness does not dim the numbers, with
            // no background color.
            font.m_271703_(txt, -w, 0, argb, false, pose.m_85850_().m_252922_(), buffer,
                    Font.DisplayMode.NORMAL, 0, 0xF000F0);

            pose.m_85849_();
        }
        // Draws everything buffered in the loop as one batch after all numbers are placed.
        buffer.m_109911_();
    }

    /**
     * Formats with two decimals in the default locale: 3.14159 with unit "x" gives "3.14x".
     */
    private static String formatAmount(float f, String unit, float ratio)
    {
        if (unit != "")
        {
            return String.format("%.2f%s", f, unit);
        }
        else
        {
            return String.format("%.2f", f);
        }
    }

}
