// Stand-in for the Bukkit 1.8 API (org.bukkit.configuration.file.YamlConfiguration): YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setIndent(2);
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String dump = new Yaml(dumperOptions).dump(toPlainMap());
        if (dump.equals("{}\n")) {
            dump = "";
        }
        StringBuilder header = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\n", -1)) {
                header.append("# ").append(line).append('\n');
            }
            header.append('\n');
        }
        return header + dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        StringBuilder header = new StringBuilder();
        for (String line : contents.split("\n")) {
            if (!line.startsWith("#")) {
                break;
            }
            header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
        }
        if (header.length() > 0) {
            options().header(header.toString());
        }
        map.clear();
        if (input instanceof Map) {
            fill(this, (Map<?, ?>) input);
        } else if (input != null) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
    }

    private static void fill(ConfigurationSection section, Map<?, ?> input) {
        input.forEach((key, value) -> {
            if (value instanceof Map) {
                fill(section.createSection(String.valueOf(key)), (Map<?, ?>) value);
            } else {
                section.set(String.valueOf(key), value);
            }
        });
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
            // a missing file is an empty configuration
        } catch (IOException | InvalidConfigurationException e) {
            // Load failures are printed to System.err here, where Bukkit logs them through its
            // logger at SEVERE.
            System.err.println("Cannot load " + file);
            e.printStackTrace();
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            System.err.println("Cannot load configuration from stream");
            e.printStackTrace();
        }
        return config;
    }
}
