package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.RegionSpheres;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Teleports a player to the top of a named sphere if the block at the surface is not one of the
 * configured unsafe materials.
 */
public class commandVisitSphere implements CommandExecutor {

	SphereWorld plugin;
	/**
	 * The world is kept in a field, so it is replaced each time the command runs.
	 */
	World world;
	
	// Define Sphere object
	Sphere playerSphere;


	public commandVisitSphere(SphereWorld passedPlugin) {
		
		plugin = passedPlugin;
		
	}
	
	public boolean onCommand (CommandSender sender, Command command, String label, String[] args){
		
        Logger log = Logger.getLogger("SyvaVanPlugin");

        // This will not work from the server console
		if (!(sender instanceof Player)) { 
			sender.sendMessage("You must be a player to use this command.");
			log.info("Command sent by non-player");
			return false;
		}

        log.info("Command sent: " + command.getName() + " by " + sender.getName());

        // At this point, we know the sender is a player
        Player player = (Player) sender;
        world = player.getWorld();

        // A sphere name is required
        if (args.length < 1) {
        	// Returning false with no name lets the server print the usage text.
        	return false;
        }
        
        String sphereToVisitRaw = args[0];
        // The name is lowercased before matching, so stored sphere names only match if they are
        // lowercase.
        String sphereToVisit = sphereToVisitRaw.toLowerCase();

        
        Location location = player.getLocation();

        // Get player's current chunk
		Chunk thisChunk = location.getChunk();
		
		// Get region spheres around and in the current chunk
		RegionSpheres regionSpheres = new RegionSpheres(plugin,player.getWorld(),thisChunk.getX(),thisChunk.getZ());

		// getAllSpheres() builds arraylist, which is saved within class instance to be accessed later
		regionSpheres.getAllSpheres();
		
		List<Sphere> spheres = regionSpheres.allSpheres;
		

		
		
		boolean doesSphereExist = false;
        // Loop through array list and look for a sphere with the requested name
		for (Sphere thisSphere : spheres) {
        	// Searches all spheres, not just nearby ones; the first sphere with an equal name
        	// wins.
        	if (sphereToVisit.equals(thisSphere.getName())) {
        			// remember the matching sphere
        			playerSphere = thisSphere;
        			doesSphereExist = true;
        			break;
        	}
        }
		
		if (doesSphereExist == true) {
			return teleportToSphere(player, playerSphere);
		} else {
			player.sendMessage("That Sphere does not exist.");
			log.info("Sphere does not exist.");
		}
		
		return false;
	}
	
	/**
	 * Teleports the player onto the top of the sphere, unless the block at its surface is one of
	 * the configured unsafe materials; /randomsphere lands the same way.
	 */
	public boolean teleportToSphere(Player player, Sphere sphere) {
		world = player.getWorld();
		playerSphere = sphere;
		// Make sure the location is safe to visit
		List<String> unsafeMaterials = plugin.getConfig().getStringList("unsafeTeleportMaterials");
		
		boolean isLocationSafe = true;
		
		Block highestBlockYair = world.getHighestBlockAt(playerSphere.x, playerSphere.z);
		// The checked block is the one just below the block returned as highest, at the
		// sphere's centre column.
		Block highestBlockY = world.getBlockAt(playerSphere.x,highestBlockYair.getY() - 1,playerSphere.z);
		
		int highestValueY = highestBlockYair.getY() + 1;
		
		for (String unsafeMaterial : unsafeMaterials) {
			// Material names that are not recognised give null and never match, so a mistyped
			// config entry is silently ignored.
			if (highestBlockY.getType() == Material.getMaterial(unsafeMaterial)) {
				isLocationSafe = false;
				plugin.getLogger().info("Y Location: " + highestValueY);
				plugin.getLogger().info("Highest Material: " + highestBlockY.getType().toString());
			}
		}       
		
		
		if (isLocationSafe == true) {

			// Teleports to the highest block's y plus 2, e.g. highest block at y 70 puts the
			// player at y 72.
			player.teleport(new Location(world,playerSphere.x,highestValueY+1,playerSphere.z));
			return true;
			
		} else {
			player.sendMessage("The Sphere has been deemed unsafe, or blocked for Visitation.");
			
		}

		return false;
	}

}
