// Stand-in for the Bukkit 1.8 API (org.bukkit.permissions.ServerOperator): the op flag.
package org.bukkit.permissions;

public interface ServerOperator {

    void setOp(boolean value);
}
