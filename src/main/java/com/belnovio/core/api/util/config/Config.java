/*
 * Exposes a FileConfiguration and a File, with a save operation.
 */
package com.belnovio.core.api.util.config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Config {

    void save();

    FileConfiguration getConfig();

    File getFile();
}
