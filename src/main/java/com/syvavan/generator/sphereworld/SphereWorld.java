/*
 * Bukkit plugin entry point that wires the rest of the plugin together. When enabled, it saves the
 * config defaults, binds nine command executors and four event listeners, and then reads the
 * sphere generation settings. These settings are kept as strings and parsed where they are used.
 * It also supplies a SphereWorldGenerator for any world that uses this plugin as its generator.
 * The setting fields are filled only at the end of onEnable, so they hold null until it has run.
 */
package com.syvavan.generator.sphereworld;

import com.syvavan.generator.sphereworld.commands.commandClaimSphere;
import com.syvavan.generator.sphereworld.commands.commandCreateSphere;
import com.syvavan.generator.sphereworld.commands.commandGetSpheres;
import com.syvavan.generator.sphereworld.commands.commandNameSphere;
import com.syvavan.generator.sphereworld.commands.commandRandomSphere;
import com.syvavan.generator.sphereworld.commands.commandReleaseSphere;
import com.syvavan.generator.sphereworld.commands.commandSpherePoints;
import com.syvavan.generator.sphereworld.commands.commandSphereWorld;
import com.syvavan.generator.sphereworld.commands.commandVisitSphere;
import com.syvavan.generator.sphereworld.events.block.eventBlockFromToEvent;
import com.syvavan.generator.sphereworld.events.block.eventBlockPlace;
import com.syvavan.generator.sphereworld.events.block.eventBreakBlock;
import com.syvavan.generator.sphereworld.events.block.eventPlayerInteract;

import java.util.logging.Logger;

import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SphereWorld extends JavaPlugin
{
    Logger logger = Logger.getLogger("SphereWorld");
    public String configSourceWorld;
    /**
     * Region edge length in blocks; RegionSpheres turns chunk coordinates into regions with it,
     * e.g. chunk 13 is block 208 and floor(208 / 200) gives region 1.
     */
    String configRegionSize;
    /**
     * Each of these is parsed with Integer.parseInt or Float.parseFloat wherever it is used, so a
     * non-numeric config value throws NumberFormatException at that point rather than here.
     */
    String configSpheresPerRegionMin;
    String configSpheresPerRegionRandom;
    String configSpheresMinSize;
    String configSpheresMaxSize;
    String configSpheresMaxCenterY;

    @Override
    public void onEnable()
    {
        logger.info( "SphereWorld has been Enabled." );
        registerConfig();
        registerCommands();
        registerEvents();
        
        
        //Load Configuration Settings & Defaults
        configSourceWorld = getConfigWithDefault("sourceWorld", "sourceWorld");
        configRegionSize = getConfigWithDefault("regionSize", "200" );
        configSpheresPerRegionMin = getConfigWithDefault("spheresPerRegionMin", "5");
        configSpheresPerRegionRandom = getConfigWithDefault("spheresPerRegionRandom", "20");
        configSpheresMinSize = getConfigWithDefault("spheresMinSize", "5");
        configSpheresMaxSize = getConfigWithDefault("spheresMaxSize", "120");
        // Random spheres get y = spheresMinSize + random * this, so the defaults give centres from
        // 5 to 94.
        configSpheresMaxCenterY = getConfigWithDefault("spheresMaxCenterY", "90");
    }



	@Override
    public ChunkGenerator getDefaultWorldGenerator( String worldname, String id )
    {
        // Each call builds a fresh generator around this plugin, which lets it read the settings
        // above.
        return new SphereWorldGenerator( this );
    }

    /**
     * Register config file in the design of FileConfiguration
     */
    public void registerConfig() {
        // Copies the default values into the loaded config, so the saveConfig call below writes
        // them to disk.
        getConfig().options().copyDefaults( true );
        saveConfig();
    }

    /**
     * Register commands for SphereWorld
     */
    public void registerCommands() {
    	
        // getCommand returns null for a name that plugin.yml does not declare, so every name here
        // must appear there.
        this.getCommand("claimsphere").setExecutor(new commandClaimSphere( this ));
        this.getCommand("randomsphere").setExecutor(new commandRandomSphere( this ));
        this.getCommand("spherepoints").setExecutor(new commandSpherePoints( this ));
        this.getCommand("createsphere").setExecutor(new commandCreateSphere( this ));
        this.getCommand("releasesphere").setExecutor(new commandReleaseSphere( this ));
        this.getCommand("namesphere").setExecutor(new commandNameSphere( this ));
        this.getCommand("visitsphere").setExecutor(new commandVisitSphere( this ));
        this.getCommand("getspheres").setExecutor(new commandGetSpheres( this ));
        this.getCommand("sphereworld").setExecutor(new commandSphereWorld( this ));
    }

    /**
     * Register all events for SphereWorld
     */
    public void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        
        //Register Block And Player Event Listeners
        pm.registerEvents( new eventBreakBlock ( this ), this );
        pm.registerEvents( new eventBlockPlace ( this ), this );
        pm.registerEvents( new eventBlockFromToEvent ( this ), this );
        pm.registerEvents( new eventPlayerInteract( this ), this);
    }
    
    //Get Specific Config Option or Use Default
	public String getConfigWithDefault( String configItemName, String defaultString ) {
		String readString = getConfig().getString(configItemName);
		// An empty value counts as missing, so a key such as regionSize set to "" falls back to
		// "200".
		if ( readString == null || readString.isEmpty() ) {
			readString = defaultString;
		}
		return readString;
	}
}
