// Example host: does the loader's and the game's part, so that the mod's jobs run outside the game.
package example;

import com.welberio.skeletonsword.SkeletonSword;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public final class ExampleHost {
    private static final Level SERVER_LEVEL = new Level(false);

    /** The first argument is the number of mobs of each type; 20 without one. */
    public static void main(String[] args) {
        int count = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        // Unlike the loader, which later posts lifecycle and config events to the mod's own bus,
        // this host builds a bus it never posts to, so handlers the mod adds there never run.
        new SkeletonSword(BusBuilder.builder().build(), new ModContainer(SkeletonSword.MODID, Path.of("run", "config")));

        spawn(EntityType.SKELETON, Items.BOW, count);
        spawn(EntityType.STRAY, Items.BOW, count);
        spawn(EntityType.BOGGED, Items.BOW, count);
        spawn(EntityType.WITHER_SKELETON, Items.STONE_SWORD, count);
        spawn(EntityType.ZOMBIE, Items.BOW, count);

        Mob stray = new Mob(EntityType.STRAY, SERVER_LEVEL);
        hit("stray melee", stray, stray);
        Mob bogged = new Mob(EntityType.BOGGED, SERVER_LEVEL);
        hit("bogged melee", bogged, bogged);
        hit("stray arrow", stray, new Entity(EntityType.ARROW, SERVER_LEVEL));
    }

    private static void spawn(EntityType<?> type, Item held, int count) {
        Map<String, Integer> tally = new TreeMap<>();
        for (int i = 0; i < count; i++) {
            Mob mob = new Mob(type, SERVER_LEVEL);
            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(held));
            // The game posts this when an entity is added to a level; here the mob never enters
            // one.
            NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, SERVER_LEVEL, false));
            tally.merge(mob.getMainHandItem().item().name(), 1, Integer::sum);
        }
        System.out.println(type.name() + " (spawned with " + held.name() + "): " + tally);
    }

    private static void hit(String label, Mob attacker, Entity directEntity) {
        LivingEntity target = new LivingEntity(EntityType.PLAYER, SERVER_LEVEL);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(target, new DamageSource(attacker, directEntity), 2.0F));
        System.out.println(label + ": " + target.getActiveEffects().stream().map(effect -> effect.effect() + " for "
                + effect.duration() + " ticks, amplifier " + effect.amplifier()).toList());
    }
}
