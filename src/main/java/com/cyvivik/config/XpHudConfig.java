/*
 * Holds size, anchor, offset and shine settings for an XP bar HUD. Only xpHudRounded carries an
 * @Comment, so it alone gets a comment line when written.
 */
package com.cyvivik.config;

public final class XpHudConfig {
    // === HUD ===
    @Comment("XP HUD config.")
    public boolean xpHudRounded = true;
    public int     xpHudWidth = 140;
    public int     xpHudHeight = 7;
    public String  xpHudAnchorX = "CENTER";
    public String  xpHudAnchorY = "BOTTOM";
    public int     xpHudOffsetX = -232;     // anchor 再加偏移
    public int     xpHudOffsetY = -15;
    public int     xpHudTextOffsetX = -139;
    public int     xpHudTextOffsetY1 = -10;
    public int     xpHudTextOffsetY2 = 10;
    public boolean xpHudEnabled = true;

    // === Shine ===
    public boolean xpHudShine = true;
    /**
     * 60 ticks per shine cycle.
     */
    public int     xpHudShinePeriodTicks = 20 * 3;
    public int     xpHudShineWidth = 18;
    public int     xpHudShineAlpha = 110;
}
