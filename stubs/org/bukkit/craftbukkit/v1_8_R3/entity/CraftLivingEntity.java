// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity): a living entity with a place and health.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity implements LivingEntity {
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private double health = 20.0D;
    private double maxHealth = 20.0D;

    // An entity of the type at the world's spawn.
    public CraftLivingEntity(World world, EntityType type) {
        this(world, type, UUID.randomUUID());
    }

    protected CraftLivingEntity(World world, EntityType type, UUID uuid) {
        this.uuid = uuid;
        this.type = type;
        this.location = world.getSpawnLocation();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public synchronized Location getLocation() {
        return location.clone();
    }

    @Override
    public synchronized World getWorld() {
        return location.getWorld();
    }

    @Override
    public synchronized boolean teleport(Location location) {
        if (location == null || location.getWorld() == null) {
            throw new IllegalArgumentException("Location and its world cannot be null");
        }
        this.location = location.clone();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public synchronized double getHealth() {
        return health;
    }

    @Override
    public synchronized void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + " (" + health + ")");
        }
        // Health 0 is only stored here, where CraftBukkit kills the entity.
        this.health = health;
    }

    @Override
    public synchronized double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public synchronized void setMaxHealth(double health) {
        if (health <= 0) {
            throw new IllegalArgumentException("Max health must be greater than 0");
        }
        this.maxHealth = health;
        this.health = Math.min(this.health, health);
    }
}
