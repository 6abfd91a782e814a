// Stand-in for the Vault plug-in's main class (net.milkbowl.vault.Vault): present so other plug-ins find "Vault"; services are registered by those plug-ins.
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
}
