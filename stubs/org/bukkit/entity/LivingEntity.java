// Stand-in for the Bukkit 1.8 API (org.bukkit.entity.LivingEntity, with Damageable's health), as the plug-in calls it.
package org.bukkit.entity;

public interface LivingEntity extends Entity {

    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    void setMaxHealth(double health);
}
