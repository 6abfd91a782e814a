/*
 * Registers a Vault Permission provider and a Vault Chat with Bukkit's services manager at Lowest
 * priority, so any provider registered at a higher priority wins.
 */
package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.ServicePriority;

public class VaultServiceRegistrar {
    public VaultServiceRegistrar(Core core) {
        int n = VaultPermissionProvider.flag;
        VaultPermissionProvider vaultPermissionProvider = new VaultPermissionProvider();
        core.getServer().getServicesManager().register(Permission.class, vaultPermissionProvider, core, ServicePriority.Lowest);
        // The Chat service wraps the same permission instance registered just above, so both
        // services share one provider.
        core.getServer().getServicesManager().register(Chat.class, new VaultChat(vaultPermissionProvider), core, ServicePriority.Lowest);
        if (n != 0) {
            APICommand.enabled = !APICommand.enabled;
        }
    }
}
