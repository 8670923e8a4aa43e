package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.RegionSpheres;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Creates a sphere of the given radius centred on the player, unless it collides with a sphere of
 * the region, and fills it from the source world.
 */
public class commandCreateSphere implements CommandExecutor {

	SphereWorld plugin;


	public commandCreateSphere(SphereWorld passedPlugin) {
		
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

        // A whole-number radius is required
        if (args.length < 1) {
        	// Returning false has the usage line shown, as for a radius that is not a whole
        	// number.
        	return false;
        }
        int newR;
        try {
        	newR = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
        	return false;
        }
        
        Location location = player.getLocation();
        // Centred on the block the player stands in.
        Sphere newSphere = new Sphere(location.getBlockX(), location.getBlockY(), location.getBlockZ(), newR);
        
		Chunk thisChunk = location.getChunk();
		RegionSpheres regionSpheres = new RegionSpheres(plugin,player.getWorld(),thisChunk.getX(),thisChunk.getZ());
		// Neighbouring regions are added so that a sphere near a region's edge is also checked
		// against the spheres across that edge.
		regionSpheres.addNearbyRegions();
		regionSpheres.getNearbySpheres();
		
		// Refused as generateRandomSpheres refuses a sphere that collides with another
		for (Sphere sphere : regionSpheres.nearbySpheres) {
			if (!newSphere.isCollisionAvoided(sphere)) {
				player.sendMessage("The Sphere would collide with the Sphere at " + sphere.getSphereText());
				return true;
			}
		}
		
		// Stored as generated spheres are stored, coordinates through removeNeg
		String sphereName = regionSpheres.getSpherePath(newSphere);
		plugin.getConfig().set(sphereName + ".x", regionSpheres.removeNeg("" + newSphere.x));
		plugin.getConfig().set(sphereName + ".y", regionSpheres.removeNeg("" + newSphere.y));
		plugin.getConfig().set(sphereName + ".z", regionSpheres.removeNeg("" + newSphere.z));
		plugin.getConfig().set(sphereName + ".r", regionSpheres.removeNeg("" + newSphere.r));
		// The sphere is stored before any of its blocks are touched.
		plugin.saveConfig();
		
		// Its blocks take the source world's material, as the world generator fills spheres
		World world = player.getWorld();
		World sourceWorld = plugin.getServer().getWorld(plugin.configSourceWorld);
		// Scans the cube around the centre, from centre minus r to centre plus r; with r 5 at x
		// 100 that is 95 to 105.
		for (int x = newSphere.x - newR; x <= newSphere.x + newR; x++) {
			for (int z = newSphere.z - newR; z <= newSphere.z + newR; z++) {
				for (int y = Math.max(0, newSphere.getMinY()); y <= Math.min(255, newSphere.getMaxY()); y++) {
					if (newSphere.isPointInSphere(x, y, z)) {
						// Set in the live world, because these chunks are already generated and
						// the generator does not run again for them.
						world.getBlockAt(x, y, z).setType(sourceWorld.getBlockAt(x, y, z).getType());
					}
				}
			}
		}
		
		player.sendMessage("You have created a Sphere of Radius " + newR + ".");
		return true;
	}

}
