// Stand-in for Minecraft's LivingEntity: health, max health attribute, held items and last attacker.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeInstance maxHealth;
    private float health;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        maxHealth = new AttributeInstance(type.maxHealth());
        health = (float) type.maxHealth();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        // Any attribute other than max health gives null here, unlike Minecraft, where every
        // living entity has several more.
        return attribute == Attributes.f_22276_ ? maxHealth : null;
    }

    /**
     * Base value only; Minecraft adds the attribute's modifiers.
     */
    public float m_21233_() { return (float) maxHealth.m_22115_(); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0f, Math.min(health, m_21233_())); }

    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public void setMainHand(ItemStack stack) { mainHand = stack; }
    public boolean m_21093_(Predicate<ItemStack> test) { return test.test(mainHand) || test.test(offHand); }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(LivingEntity attacker) { lastHurtByMob = attacker; }

    /** The stand-in's world holds no blocks, so every entity is in sight. */
    public boolean m_142582_(Entity other) { return true; }
}
