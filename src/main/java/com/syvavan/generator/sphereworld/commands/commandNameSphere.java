package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.RegionSpheres;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the name command: the owner of the sphere the player stands in gives it a name, which
 * the visit command finds it by.
 */
public class commandNameSphere implements CommandExecutor {

	SphereWorld plugin;


	public commandNameSphere(SphereWorld passedPlugin) {
		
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

        // A sphere name is required
        if (args.length < 1) {
        	// Returning false has the usage line shown.
        	return false;
        }
        
        Location location = player.getLocation();
		Chunk thisChunk = location.getChunk();
		RegionSpheres regionSpheres = new RegionSpheres(plugin,player.getWorld(),thisChunk.getX(),thisChunk.getZ());
		Sphere playerSphere = regionSpheres.getSphereAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
		
		if (playerSphere == null) {
			player.sendMessage("You must be inside a Sphere to run this command.");
			// Returning false also shows the usage line.
			return false;
		}
		
		// getOwner holds the stored id after addNeg, so the player's id goes through addNeg too
		// before comparing. An unclaimed sphere's null owner never matches, so naming needs a
		// claim first.
		if (!regionSpheres.addNeg(player.getUniqueId().toString()).equals(playerSphere.getOwner())) {
			player.sendMessage("You are not the owner of this Sphere.");
			return true;
		}
		
		// Stored in lower case, the visit command looks for the name in lower case
		String sphereName = args[0].toLowerCase();
		plugin.getConfig().set(regionSpheres.getSpherePath(playerSphere) + ".name", sphereName);
		plugin.saveConfig();
		
		player.sendMessage("You have named the Sphere " + sphereName + ".");
		return true;
	}

}
