// Stand-in for the game's Mob.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final RandomSource random = new RandomSource();

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Null when nothing is set; the game returns an empty stack.
     */
    public ItemStack getMainHandItem() {
        return equipment.get(EquipmentSlot.MAINHAND);
    }

    public RandomSource getRandom() {
        return random;
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }
}
