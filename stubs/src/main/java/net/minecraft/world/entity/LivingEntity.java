// Stand-in for the game's LivingEntity: keeps its active effects, one per effect.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<MobEffects, MobEffectInstance> activeEffects = new EnumMap<>(MobEffects.class);

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Always replaces and returns true; the game may refuse or merge effects.
     */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        activeEffects.put(effect.effect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }
}
