// Stand-in for the Bukkit API: the base of a plug-in's main class. The stand-in server hands it
// its parts through init before onEnable, as a real server does.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File configFile;
    private Map<String, PluginCommand> commands;
    private Logger logger;
    private FileConfiguration config;

    /** The plug-in's server, data folder (its config.yml goes there) and the commands of its plugin.yml. */
    public final void init(Server server, File dataFolder, String name, Map<String, PluginCommand> commands) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        return null;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    /** The command of that name in plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        // Exact name only, unlike Bukkit, which lower-cases it and also tries the
        // pluginname:command form.
        return commands.get(name);
    }

    /** config.yml of the data folder, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }
}
