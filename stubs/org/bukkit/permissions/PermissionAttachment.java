// Stand-in for the Bukkit 1.8 API (org.bukkit.permissions.PermissionAttachment): permission values a plug-in sets on a permissible.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionAttachment {
    private final Permissible permissible;
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public PermissionAttachment(Permissible permissible) {
        this.permissible = permissible;
    }

    // A copy: callers may set values while iterating it.
    public Map<String, Boolean> getPermissions() {
        synchronized (permissions) {
            return new LinkedHashMap<>(permissions);
        }
    }

    public void setPermission(String name, boolean value) {
        synchronized (permissions) {
            permissions.put(name.toLowerCase(), value);
        }
        permissible.recalculatePermissions();
    }
}
