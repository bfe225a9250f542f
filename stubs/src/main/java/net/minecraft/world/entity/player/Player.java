// Stand-in for Minecraft's Player: a living entity with a game profile that can be sent messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    @SuppressWarnings("unchecked")
    public static final EntityType<Player> TYPE =
            (EntityType<Player>) BuiltInRegistries.f_256780_.getValue(new ResourceLocation("player"));

    private final GameProfile profile;

    protected Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        m_20084_(profile.getId());
    }

    public GameProfile m_36316_() { return profile; }

    /**
     * Always 1.8 here; in Minecraft a player's height changes with pose, such as crouching or
     * swimming.
     */
    @Override public float m_20206_() { return 1.8f; }

    public abstract void m_213846_(Component message);
}
