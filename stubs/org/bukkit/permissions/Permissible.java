// Stand-in for the Bukkit 1.8 API (org.bukkit.permissions.Permissible), as the plug-in calls it.
package org.bukkit.permissions;

import org.bukkit.plugin.Plugin;

public interface Permissible extends ServerOperator {

    boolean hasPermission(String name);

    PermissionAttachment addAttachment(Plugin plugin);

    void recalculatePermissions();
}
