// Stand-in for the Bukkit 1.8 API (org.bukkit.configuration.MemoryConfiguration): the root section, with its defaults and options.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection {

    protected MemoryConfiguration defaults;
    protected ConfigurationOptions options;

    public MemoryConfiguration() {
        super();
    }

    @Override
    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new MemoryConfiguration();
        }
        defaults.set(path, value);
    }

    /**
     * Null is accepted here and drops the defaults; Bukkit rejects null defaults.
     */
    public void setDefaults(MemoryConfiguration defaults) {
        this.defaults = defaults;
    }

    public MemoryConfiguration getDefaults() {
        return defaults;
    }

    public ConfigurationOptions options() {
        if (options == null) {
            options = new ConfigurationOptions();
        }
        return options;
    }
}
