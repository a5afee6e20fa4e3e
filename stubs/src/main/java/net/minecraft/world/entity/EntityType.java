// Stand-in for the game's EntityType.
package net.minecraft.world.entity;

/**
 * A record equal by name; the game's compare by identity.
 */
public record EntityType<T extends Entity>(String name) {
    public static final EntityType<Mob> SKELETON = new EntityType<>("skeleton");
    public static final EntityType<Mob> STRAY = new EntityType<>("stray");
    public static final EntityType<Mob> BOGGED = new EntityType<>("bogged");
    public static final EntityType<Mob> WITHER_SKELETON = new EntityType<>("wither_skeleton");
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie");
    public static final EntityType<LivingEntity> PLAYER = new EntityType<>("player");
    public static final EntityType<Entity> ARROW = new EntityType<>("arrow");
}
