package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.RegionSpheres;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Lists the spheres of the player's region, one line each.
 */
public class commandGetSpheres implements CommandExecutor {

	SphereWorld plugin;


	public commandGetSpheres(SphereWorld passedPlugin) {
		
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

		Chunk thisChunk = player.getLocation().getChunk();
		// The region follows from the player's chunk.
		RegionSpheres regionSpheres = new RegionSpheres(plugin,player.getWorld(),thisChunk.getX(),thisChunk.getZ());
		// Nearby regions are not added, so that no sphere is listed twice
		regionSpheres.getNearbySpheres();
		
		player.sendMessage("Spheres of this region (x,y,z,r,name):");
		for (Sphere sphere : regionSpheres.nearbySpheres) {
			// One line each, as x,y,z,r,name; an unnamed sphere ends with an empty name after the
			// last comma.
			player.sendMessage(sphere.getSphereText());
		}
		return true;
	}

}
