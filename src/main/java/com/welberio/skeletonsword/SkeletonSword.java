/*
 * On the server, each skeleton, stray, bogged or wither skeleton that newly joins a level (not one
 * loaded from disk) is tagged in its persistent data and may get a new main-hand weapon. Bow
 * holders have a per-type chance to swap to a sword, and wither skeletons holding a stone sword
 * swap to a sword or an axe. The material comes from one weighted draw. After damage lands, a
 * stray that hit the target directly gives it Slowness, and a bogged gives it Poison. The
 * constructor registers the common config and both listeners, and config values are read at each
 * roll.
 */
package com.welberio.skeletonsword;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@Mod(SkeletonSword.MODID)
public final class SkeletonSword {
    public static final String MODID = "skeleton_sword";

    /**
     * Persistent-data flag that limits the weapon roll to once per mob, even if the join event
     * fires again for it.
     */
    private static final String PROCESSED_KEY = MODID + ":processed";
    /**
     * 10 seconds at 20 ticks per second gives 200 ticks. The poison duration below works out to 80
     * ticks.
     */
    private static final int STRAY_SLOWNESS_DURATION_TICKS = 10 * 20;
    private static final int BOGGED_POISON_DURATION_TICKS = 4 * 20;
    /**
     * Amplifier 0 means effect level I.
     */
    private static final int LEVEL_ONE_AMPLIFIER = 0;

    public SkeletonSword(IEventBus modEventBus, ModContainer modContainer) {
        // The config spec is registered here, and the listeners read its values only when events
        // fire, not at construction.
        modContainer.registerConfig(ModConfig.Type.COMMON, SkeletonSwordConfig.SPEC);
        NeoForge.EVENT_BUS.addListener(this::onEntityJoinLevel);
        NeoForge.EVENT_BUS.addListener(this::onLivingDamagePost);
    }

    private void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Skipping the client keeps equipment changes on the server. Skipping entities loaded from
        // disk keeps the gear that saved mobs already had.
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) {
            return;
        }

        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }

        EntityType<?> entityType = mob.getType();
        if (!isSupportedSkeleton(entityType)) {
            return;
        }

        CompoundTag persistentData = mob.getPersistentData();
        if (persistentData.getBoolean(PROCESSED_KEY)) {
            return;
        }
        // The flag is set before any roll, so a mob whose roll fails still counts as processed and
        // is never rolled again.
        persistentData.putBoolean(PROCESSED_KEY, true);

        if (entityType == EntityType.WITHER_SKELETON) {
            replaceWitherSkeletonWeapon(mob);
        } else {
            replaceSkeletonFamilyWeapon(mob, entityType);
        }
    }

    private void replaceSkeletonFamilyWeapon(Mob mob, EntityType<?> entityType) {
        // Only a mob holding a bow is changed, so anything else already in the hand is kept.
        if (!mob.getMainHandItem().is(Items.BOW)) {
            return;
        }

        // 普通骷髅、流浪者和沼骸的独立概率均可由配置调整。
        double swordChance = getSkeletonFamilySwordChance(entityType);
        // The chance is a fraction from the config. With the default 50.0 percent, a draw below
        // 0.5 swaps the bow.
        if (!rollChance(mob.getRandom(), swordChance)) {
            return;
        }

        // Passing false asks for a sword of the chosen material.
        Item sword = selectWeaponByMaterial(mob.getRandom(), false);
        // A null result means every material weight is zero, so the bow stays.
        if (sword != null) {
            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(sword));
        }
    }

    private void replaceWitherSkeletonWeapon(Mob mob) {
        if (!mob.getMainHandItem().is(Items.STONE_SWORD)) {
            return;
        }

        // 原版凋零骷髅武器是石剑，避免影响其他实体或后续自定义武器。
        boolean useAxe = rollChance(mob.getRandom(), SkeletonSwordConfig.getWitherSkeletonStoneAxeChance());
        // The sword-or-axe choice is made first, and then one material draw uses the same weights
        // as the other mobs.
        Item weapon = selectWeaponByMaterial(mob.getRandom(), useAxe);
        if (weapon != null) {
            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(weapon));
        }
    }

    /**
     * Makes one draw over the cumulative weights, subtracting each band in turn. With the defaults
     * 40, 20, 20, 15 and 5 (total 100), a roll of 65 is not below 40 and becomes 25. That is not
     * below 20 and becomes 5, which is below 20, so gold is returned.
     */
    private static Item selectWeaponByMaterial(RandomSource random, boolean axe) {
        // 使用累计权重进行单次随机抽取，避免每个材质单独掷骰导致同时命中多种材质。
        double woodWeight = SkeletonSwordConfig.getWoodWeight();
        double stoneWeight = SkeletonSwordConfig.getStoneWeight();
        double goldWeight = SkeletonSwordConfig.getGoldWeight();
        double ironWeight = SkeletonSwordConfig.getIronWeight();
        double diamondWeight = SkeletonSwordConfig.getDiamondWeight();
        double totalWeight = woodWeight + stoneWeight + goldWeight + ironWeight + diamondWeight;

        // The config ranges allow no negative weight, so this returns null only when all five
        // weights are zero.
        if (totalWeight <= 0.0) {
            return null;
        }

        double roll = random.nextDouble() * totalWeight;
        if (roll < woodWeight) {
            return axe ? Items.WOODEN_AXE : Items.WOODEN_SWORD;
        }
        roll -= woodWeight;

        if (roll < stoneWeight) {
            return axe ? Items.STONE_AXE : Items.STONE_SWORD;
        }
        roll -= stoneWeight;

        if (roll < goldWeight) {
            return axe ? Items.GOLDEN_AXE : Items.GOLDEN_SWORD;
        }
        roll -= goldWeight;

        if (roll < ironWeight) {
            return axe ? Items.IRON_AXE : Items.IRON_SWORD;
        }

        // Diamond takes whatever remains after the iron band.
        return axe ? Items.DIAMOND_AXE : Items.DIAMOND_SWORD;
    }

    /**
     * A chance of 0 or less returns false, and 1 or more returns true, without drawing a random
     * number. Only values in between use a draw.
     */
    private static boolean rollChance(RandomSource random, double chance) {
        if (chance <= 0.0) {
            return false;
        }

        return chance >= 1.0 || random.nextDouble() < chance;
    }

    private static boolean isSupportedSkeleton(EntityType<?> entityType) {
        return entityType == EntityType.SKELETON
                || entityType == EntityType.STRAY
                || entityType == EntityType.BOGGED
                || entityType == EntityType.WITHER_SKELETON;
    }

    private static double getSkeletonFamilySwordChance(EntityType<?> entityType) {
        if (entityType == EntityType.SKELETON) {
            return SkeletonSwordConfig.getSkeletonWoodenSwordChance();
        }
        if (entityType == EntityType.STRAY) {
            return SkeletonSwordConfig.getStrayWoodenSwordChance();
        }
        if (entityType == EntityType.BOGGED) {
            return SkeletonSwordConfig.getBoggedWoodenSwordChance();
        }
        // Types outside the three bow users get 0.0, which rollChance treats as never.
        return 0.0;
    }

    private void onLivingDamagePost(LivingDamageEvent.Post event) {
        // The Post event runs after damage is applied. A hit whose final damage is 0 or less, such
        // as a fully blocked one, applies no effect.
        if (event.getEntity().level().isClientSide() || event.getNewDamage() <= 0.0F) {
            return;
        }

        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();

        Entity attackerEntity = source.getEntity();
        if (!(attackerEntity instanceof Mob attacker)) {
            return;
        }

        // 只处理生物直接攻击，避免弹射物、范围魔法或其他间接伤害重复叠加效果。
        if (source.getDirectEntity() != attacker) {
            return;
        }

        EntityType<?> attackerType = attacker.getType();
        if (attackerType == EntityType.STRAY) {
            // The attacker is passed as the effect's source entity.
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, STRAY_SLOWNESS_DURATION_TICKS, LEVEL_ONE_AMPLIFIER), attacker);
        } else if (attackerType == EntityType.BOGGED) {
            target.addEffect(new MobEffectInstance(MobEffects.POISON, BOGGED_POISON_DURATION_TICKS, LEVEL_ONE_AMPLIFIER), attacker);
        }
    }
}
