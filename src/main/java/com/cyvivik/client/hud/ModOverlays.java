package com.cyvivik.client.hud;

import com.cyvivik.main.CyviVikMod;
import com.cyvivik.math.RadixOps;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import org.joml.Matrix4f;

/**
 * HUD renderer (client only). Driven by {@link CyviVikMod}'s config:
 * <ul>
 *   <li>Toggle on/off → {@link CyviVikMod#isxpHudEnabled}</li>
 *   <li>Bar size: width/height in px → {@link CyviVikMod#getxpHudWidth}/{@link CyviVikMod#getxpHudHeight}</li>
 *   <li>Position: anchor + offset → {@link CyviVikMod#getxpHudAnchorX}/{@link CyviVikMod#getxpHudAnchorY}/{@link CyviVikMod#getxpHudOffsetX}/{@link CyviVikMod#getxpHudOffsetY}</li>
 *   <li>Shine sweep: ON/OFF, alpha, band width, period → {@link CyviVikMod#isxpHudShine}, {@link CyviVikMod#getxpHudShineAlpha}, {@link CyviVikMod#getxpHudShineWidth}, {@link CyviVikMod#getxpHudShinePeriodTicks}</li>
 *   <li>Text positioning: offset X/Y lines 1–2</li>
 * </ul>
 * Rendering is yielded to ForgeGui via {@code RegisterGuiOverlaysEvent}, not using {@code RenderGuiOverlayEvent}.
 */
public final class ModOverlays {
    private ModOverlays() {}

    /**
     * Written only by syncHud. Both renderers return early until the first sync sets this, so the
     * default values below are never drawn.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static volatile        boolean sReady      = false;
    @SuppressWarnings("FieldCanBeLocal")
    private static volatile        int sLevel = 0;
    @SuppressWarnings("FieldCanBeLocal")
    private static volatile          float sXp_coef = 0;
    @SuppressWarnings("FieldCanBeLocal")
    private static volatile            int sXp_base = 0;
    /**
     * The default requirement is nonzero, and syncHud keeps it at least 1, so the divide in
     * renderXpBar never divides by zero.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static volatile          float sReq_coef = 1;
    @SuppressWarnings("FieldCanBeLocal")
    private static volatile            int sReq_base = 1;

    /** Client-side sync from server (via SyncLevelMsg). */
    public static void syncHud(int level, float xp_coef, int xp_base, float req_coef, int req_base) {
        // Clamps keep the level and XP non-negative and the requirement coefficient and exponent
        // at least 1.
        sLevel = Math.max(0, level);
        sReq_coef  = Math.max(1.0f, req_coef);
        sReq_base = Math.max(1, req_base);
        sXp_coef = Math.max(0f, xp_coef);
        sXp_base = Math.max(0, xp_base);
        // Written last on purpose. A renderer that reads true through this volatile write also
        // sees the four values stored before it.
        sReady = true;
    }


    // Hiển thị máu hiện tại / máu tối đa (đã nhân theo cấp độ)
    public static void renederHealth(ForgeGui gui, GuiGraphics g, float partialTick, int screenW, int screenH) {
        if (!CyviVikMod.healthIndicator() || !sReady) return;
        final var mc = Minecraft.m_91087_();
        final Font font = mc.f_91062_;

        // ----- đọc config -----
        final int rightMargin = anchorX(screenW, 0) + CyviVikMod.getHealthIndicatorOffsetX();
        final int y = anchorY(screenH, 0) + CyviVikMod.getHealthIndicatorOffsetY();

        // ----- dữ liệu máu -----
        final float health = mc.f_91074_.m_21223_();
        final float maxHealth = mc.f_91074_.m_21233_();
        // tính hp coef và base từ cấp độ và hp/level được cấu hình
        double perLevel = CyviVikMod.getPlayerHpPerLevel();
        boolean DLHealth_isMult = CyviVikMod.getPlayerHpMode();
        // RadixOps hands back results through its getters, so each coefficient and base is copied
        // into locals before the next RadixOps call.
        RadixOps.calculateScaling(perLevel, sLevel, DLHealth_isMult);
        float DLHealthCoef = RadixOps.getCoef();
        int DLHealthBase = RadixOps.getBase();
        // tính maxHp theo cấp độ
        RadixOps.normalizeFloat(maxHealth);
        RadixOps.mult(DLHealthCoef, DLHealthBase, RadixOps.getCoef(), RadixOps.getBase()); // maxHp = DL_bonus_hp * max_health
        float maxHp_coef = RadixOps.getCoef();
        int maxHp_base = RadixOps.getBase();
        // With no arguments, this works on the product just computed by mult.
        RadixOps.computeUnit();
        float sMax_health_unit_coef = RadixOps.getUnitCoef();
        String sMax_health_unit = RadixOps.getUnit();
        // tính hp hiện tại (để hiển thị)
        RadixOps.normalizeFloat(health / maxHealth); // tỷ lệ hp:max_hp
        RadixOps.mult(maxHp_coef, maxHp_base, RadixOps.getCoef(), RadixOps.getBase()); // hp hiện tại = tỷ lệ hp:max_hp * maxHp
        RadixOps.computeUnit();
        float sCurrent_health_unit_coef = RadixOps.getUnitCoef();
        String sCurrent_health_unit = RadixOps.getUnit();

        String text = String.format("%.2f%s / %.2f%s", sCurrent_health_unit_coef, sCurrent_health_unit, sMax_health_unit_coef, sMax_health_unit);

        final int rightEdge  = screenW - rightMargin;
        // The text is right-aligned, so its left edge moves with the measured text width.
        final int x = rightEdge - font.m_92895_(text);


        // vẽ text
        g.m_280056_(font, text, x, y, 0xFFFFFF, true);
    }

    // ===================== Render =====================
    public static void renderXpBar(ForgeGui gui, GuiGraphics g, float partialTick, int screenW, int screenH) {
        if (!CyviVikMod.isxpHudEnabled() || !sReady) return;

        // tỷ lệ xp / xp yêu cầu
        RadixOps.div(sXp_coef, sXp_base, sReq_coef, sReq_base); // 1.234*10^5
        // Turns the quotient back into a plain double. For example, xp 2.5×10^3 over a requirement
        // of 5.0×10^3 gives 0.5.
        double frac = RadixOps.getCoef() * Math.pow(10.0, RadixOps.getBase());

        // ----- đọc config -----
        final int W = Math.max(4, CyviVikMod.getxpHudWidth());
        final int H = Math.max(2, CyviVikMod.getxpHudHeight());
        final int X = anchorX(screenW, W) + CyviVikMod.getxpHudOffsetX();
        final int Y = anchorY(screenH, H) + CyviVikMod.getxpHudOffsetY();
        final int COL_BORD = 0xFFFFD700;
        final int COL_BG = 0xCC8B5A2B;
        final int COL_FILL  = 0xFFAA00FF;

        // The radius is at most half the height and never more than 8. H=10 gives 5 and H=20 gives
        // 8.
        final int cornerRadius = Math.min(H / 2,8);

        // ----- viền -----
        drawRoundedBorder(g, X, Y, W, H, cornerRadius, COL_BORD);

                        // ----- nền -----
        drawRoundedFill(g, X + 1, Y + 1, W - 2, H - 2, cornerRadius - 1, COL_BG);

        // ----- fill (độ dày H) -----
        int innerW = W - 2, innerH = H - 2;
        // Floor and a zero minimum mean empty or negative progress draws nothing. For example,
        // innerW=98 and frac=0.5 give 49.
        int filledW = Math.max(0, (int)Math.floor(innerW * frac));
        if (filledW > 0) {
            int fillLeft = X + 1;
            int fillRight = X + 1 + filledW;
            int fillTop = Y + 1;
            int fillBot = Y + H - 1;

            // A full bar rounds both ends. A partial bar rounds only the left end, so the right
            // edge stays square at the progress point.
            if (filledW >= innerW) {
                drawRoundedFill(g, fillLeft, fillTop, filledW, innerH, cornerRadius - 1, COL_FILL);
            } else {
                drawPartialRoundedFill(g, fillLeft, fillTop, filledW, innerH, cornerRadius - 1, COL_FILL, true);
            }

            // ----- shine -----
            if (CyviVikMod.isxpHudShine() && filledW > 2) {
                final var mc = Minecraft.m_91087_();
                // Falls back to time 0 when there is no level, so the sweep freezes instead of
                // failing.
                long gt = (mc.f_91073_ != null) ? mc.f_91073_.m_46467_() : 0L;
                // The period is at least 1 tick, so the modulo below never divides by zero.
                float basePeriod = Math.max(1, CyviVikMod.getxpHudShinePeriodTicks());
                int shineW = Mth.m_14045_(CyviVikMod.getxpHudShineWidth(), 2, Math.max(2, filledW));
                // The skew is twice the inner height, so the band's lean grows with bar thickness.
                int skew = Math.max(2, innerH * 2);

                // hiệu ứng kéo dài nếu shineW > filledW
                float widthFactor =  (float) Math.max(1.0, (double) shineW / Math.max(1, filledW));
                float effectivePeriod = basePeriod * widthFactor;

                // The sweep runs only during the first "duty" share of each period, which is the
                // fill ratio limited to 15–90%. A half-full bar shows the band for half of every
                // period and nothing for the rest.
                float duty = Mth.m_14036_((float) filledW / innerW, 0.15f, 0.90f);

                // Adding partialTick makes the movement smooth between ticks. The phase stays
                // within 0 to 1.
                float phase = ((gt % (long) effectivePeriod) + partialTick) / effectivePeriod;
                if (phase <= duty) {
                    float local = (duty <= 0f) ? 0f : (phase / duty);
                    // The start point lies a whole band plus skew to the left of the fill, so the
                    // band slides in from outside and is clipped, instead of appearing suddenly.
                    int startLeft = fillLeft - (shineW + skew);
                    int endLeft = fillRight;
                    int bandLeft = (int)Math.floor(Mth.m_14179_(local, startLeft, endLeft));
                    int bandRight = bandLeft + shineW;

                    int leftClamped = Math.max(fillLeft, bandLeft);
                    int rightClamped = Math.min(fillRight, bandRight);
                    if (rightClamped > leftClamped) {
                        // bật scissor để không tràn ra ngoài vùng fill
                        g.m_280588_(fillLeft, fillTop, fillRight, fillBot);

                        int aCore = Mth.m_14045_(CyviVikMod.getxpHudShineAlpha(), 16, 255);
                        // The outer band uses half the core alpha. The core alpha is limited to
                        // 16–255 first.
                        int aSide = aCore / 2;

                        // dải mờ toàn bộ (parallelogram, bevel chéo)
                        drawParallelogram(g, leftClamped, fillTop, rightClamped, fillBot, skew, (aSide << 24) | 0xFFFFFF);
                        // lõi sáng ở giữa dải
                        int visibleW = rightClamped - leftClamped;
                        // The core is half the visible band, at least 2 px, and centred inside it.
                        int coreW = Math.max(2, visibleW / 2);
                        int coreLeft = leftClamped + (visibleW - coreW) / 2;
                        int coreRight = coreLeft + coreW;
                        drawParallelogram(g, coreLeft, fillTop, coreRight, fillBot, skew, (aCore << 24) | 0xFFFFFF);

                        g.m_280618_();
                    }
                }
            }
        }

        // ----- text -----
        var font = Minecraft.m_91087_().f_91062_;
        // The text starts to the right of the bar.
        int textX = X + W + CyviVikMod.getxpHudTextOffsetX();

        g.m_280056_(font, "LV " + sLevel, textX, Y + CyviVikMod.getxpHudTextOffsetY1(), 0xFFFFFFFF, true);
        RadixOps.computeUnit(sXp_coef, sXp_base);
        float sXp_res_coef = RadixOps.getUnitCoef();
        String sXp_res_unit = RadixOps.getUnit();
        RadixOps.computeUnit(sReq_coef, sReq_base);
        float sReq_res_coef = RadixOps.getUnitCoef();
        String sReq_res_unit = RadixOps.getUnit();
        // Casting to int drops the fractional part of each coefficient, so 1.99k shows as 1k.
        String xpText = (int) sXp_res_coef + sXp_res_unit + "/" + (int) sReq_res_coef + sReq_res_unit;
        g.m_280056_(font, xpText, textX, Y + CyviVikMod.getxpHudTextOffsetY2(), 0xFFFFFFFF, true);
    }

    // ===================== Helpers =====================
    private static int anchorX(int screenW, int w) {
        switch (CyviVikMod.getxpHudAnchorX()) {
            case "LEFT":  return 0;
            case "RIGHT": return screenW - w;
        }
        // Any anchor value other than LEFT or RIGHT centres the element.
        return (screenW - w) / 2;
    }
    private static int anchorY(int screenH, int h) {
        switch (CyviVikMod.getxpHudAnchorY()) {
            case "TOP":    return 0;
        }
        // Any value other than TOP anchors to the bottom edge.
        return screenH - h;
    }

    /**
     * Draw a rounded-rectangle border using horizontal/vertical line fills
     * and small arcs per-row to create corner effect. Color ARGB.
     */
    private static void drawRoundedBorder(GuiGraphics g, int x, int y, int w, int h, int radius, int color) {
        // A radius of 0 or less draws plain square corners.
        if (radius <= 0) {
            drawBorder(g, x, y, w, h, color);
            return;
        }

        // Top
        g.m_280509_(x + radius, y, x + w - radius, y + 1, color);
        // Bottom
        g.m_280509_(x + radius, y + h - 1, x + w - radius, y + h, color);
        // Left
        g.m_280509_(x, y + radius, x + 1, y + h - radius, color);
        // Right
        g.m_280509_(x + w - 1, y + radius, x + w, y + h - radius, color);

        // Corners (simple rounding)
        for (int i = 0; i < radius; i++) {
            int cornerRadius = radius - i;
            if (cornerRadius <= 0) continue;

            // Top-left
            g.m_280509_(x + i, y + cornerRadius, x + i + 1, y + cornerRadius + 1, color);
            // Top-right
            g.m_280509_(x + w - i - 1, y + cornerRadius, x + w - i, y + cornerRadius + 1, color);
            // Bottom-left
            g.m_280509_(x + i, y + h - cornerRadius - 1, x + i + 1, y + h - cornerRadius, color);
            // Bottom-right
            g.m_280509_(x + w - i - 1, y + h - cornerRadius - 1, x + w - i, y + h - cornerRadius, color);
        }
    }

    /**
     * Draw a rounded-rectangle filled area using per-row fills and small arcs
     * to create corner effect. Color includes alpha ARGB.
     */
    private static void drawRoundedFill(GuiGraphics g, int x, int y, int w, int h, int radius, int color) {
        if (radius <= 0) {
            g.m_280509_(x, y, x + w, y + h, color);
            return;
        }

        // Draw solid center
        g.m_280509_(x + radius, y, x + w - radius, y + h, color);
        g.m_280509_(x, y + radius, x + radius, y + h - radius, color);
        g.m_280509_(x + w - radius, y + radius, x + w, y + h - radius, color);

        // Curve the corners
        for (int i = 0; i < radius; i++) {
            int cornerRadius = radius - i;
            if (cornerRadius <= 0) continue;

            // Left side
            g.m_280509_(x + i, y + cornerRadius, x + i + 1, y + h - cornerRadius, color);
            // Right side
            g.m_280509_(x + w - i - 1, y + cornerRadius, x + w - i, y + h - cornerRadius, color);
        }
    }

    /**
     * Draw a partial rounded-rectangle filled area using per-row fills and small arcs
     * to create corner effect. Color includes alpha ARGB.
     *
     * @param leftCorners If true, round left corners. If false, round right corners.
     */
    private static void drawPartialRoundedFill(GuiGraphics g, int x, int y, int w, int h, int radius, int color, boolean leftCorners) {
        if (radius <= 0) {
            g.m_280509_(x, y, x + w, y + h, color);
            return;
        }

        // Only the chosen side is cut back. The other edge stays square so it can meet the rest of
        // the bar.
        if (leftCorners) {
            // Fill left portion with rounded corners
            g.m_280509_(x + radius, y, x + w, y + h, color);
            g.m_280509_(x, y + radius, x + radius, y + h - radius, color);

            // Curve left corners
            for (int i = 0; i < radius; i++) {
                int cornerRadius = radius - i;
                if (cornerRadius <= 0) continue;

                // Left side only
                g.m_280509_(x + i, y + cornerRadius, x + i + 1, y + h - cornerRadius, color);
            }
        } else {
            // Fill right portion with rounded corners
            g.m_280509_(x, y, x + w - radius, y + h, color);
            g.m_280509_(x + w - radius, y + radius, x + w, y + h - radius, color);

            // Curve right corners
            for (int i = 0; i < radius; i++) {
                int cornerRadius = radius - i;
                if (cornerRadius <= 0) continue;

                // Right side only
                g.m_280509_(x + w - i - 1, y + cornerRadius, x + w - i, y + h - cornerRadius, color);
            }
        }
    }

    /**
     * Simple rectangular border drawn using filled lines (suitable for thin-bar).
     */
    private static void drawBorder(GuiGraphics g, int x, int y, int w, int h, int argb) {
        g.m_280509_(x, y, x + w, y + 1, argb);                 // top
        g.m_280509_(x, y + h - 1, x + w, y + h, argb);   // bottom
        g.m_280509_(x, y, x + 1, y + h, argb);                 // left
        g.m_280509_(x + w - 1, y, x + w, y + h, argb);   // right
    }

    /** Vẽ hình bình hành (shear). */
    private static void drawParallelogram(GuiGraphics g, int left, int top, int right, int bottom, int skewPx, int argb) {
        // The top edge is shifted right by skewPx, so the band leans right as it goes up.
        float x0 = left + skewPx, y0 = top;
        float x1 = right + skewPx, y1 = top;
        float x2 = right, y2 = bottom;
        float x3 = left, y3 = bottom;

        // Splits the ARGB colour, for example 0x80FFFFFF into a=128 and r=g=b=255.
        int a = (argb >>> 24) & 0xFF, r = (argb >>> 16) & 0xFF, gcol = (argb >>> 8) & 0xFF, b = argb & 0xFF;

        Matrix4f pose = g.m_280168_().m_85850_().m_252922_();

        // Blending is enabled so the band's alpha shows through, and it is turned off again after
        // the draw.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        // dùng QUADS 1 hình
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        buf.m_252986_(pose, x0, y0, 0f).m_6122_(r, gcol, b, a).m_5752_();
        buf.m_252986_(pose, x3, y3, 0f).m_6122_(r, gcol, b, a).m_5752_();
        buf.m_252986_(pose, x2, y2, 0f).m_6122_(r, gcol, b, a).m_5752_();
        buf.m_252986_(pose, x1, y1, 0f).m_6122_(r, gcol, b, a).m_5752_();
        Tesselator.m_85913_().m_85914_();

        RenderSystem.disableBlend();
    }
}
