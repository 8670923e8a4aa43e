package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.RegionSpheres;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Teleports a player onto a random sphere of the world, landing as the visit command lands.
 */
public class commandRandomSphere implements CommandExecutor {

	SphereWorld plugin;


	public commandRandomSphere(SphereWorld passedPlugin) {
		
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

		// getAllSpheres gathers the spheres of every region, so the chunk 0,0 given here does not
		// limit them.
		RegionSpheres regionSpheres = new RegionSpheres(plugin,player.getWorld(),0,0);
		regionSpheres.getAllSpheres();
		List<Sphere> spheres = regionSpheres.allSpheres;
		
		// Needed: with no spheres the index below would be 0, and get(0) on an empty list throws.
		if (spheres.isEmpty()) {
			player.sendMessage("There are no Spheres in this world yet.");
			return true;
		}
		
		// Math.random() is below 1, so the index runs from 0 to size minus 1; with 3 spheres it is
		// 0, 1 or 2.
		Sphere randomSphere = spheres.get((int) (Math.random() * spheres.size()));
		// The landing, including the check for unsafe materials, is left to the visit command's
		// code.
		new commandVisitSphere(plugin).teleportToSphere(player, randomSphere);
		return true;
	}

}
