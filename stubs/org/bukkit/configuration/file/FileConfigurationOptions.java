// Stand-in for the Bukkit API: the options of a FileConfiguration.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration configuration;

    FileConfigurationOptions(FileConfiguration configuration) {
        this.configuration = configuration;
    }

    /** With true, the keys the configuration misses are filled in from its defaults. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        // Copies at once, unlike Bukkit, which only sets a flag.
        if (value) {
            configuration.copyDefaults();
        }
        return this;
    }
}
