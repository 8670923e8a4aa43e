/*
 * Answers a player's points query: non-player senders are rejected, otherwise a PlayerStateInfo
 * built for the player supplies the available point total, its base, bonus and earned parts, and
 * the list of claimed spheres. Each sphere is printed with its centre, radius and approximate
 * block volume.
 */
package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.PlayerStateInfo;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commandSpherePoints implements CommandExecutor {

	/**
	 * Passed into PlayerStateInfo, which reads the player's totals and spheres through it.
	 */
	SphereWorld plugin;
	
	// Define Sphere object
	Sphere playerSphere;


	public commandSpherePoints(SphereWorld passedPlugin) {
		
		plugin = passedPlugin;
		
	}
	
	public boolean onCommand (CommandSender sender, Command command, String label, String[] args){
		
        Logger log = Logger.getLogger("SyvaVanPlugin");

        // This will not work from the server console
		if (!(sender instanceof Player)) { 
			sender.sendMessage("You must be a player to use this command.");
			log.info("Command sent by non-player");
			// Returning false lets Bukkit show the command's usage text to the console sender.
			return false;
		}

        log.info("Command sent: " + command.getName() + " by " + sender.getName());

        // At this point, we know the sender is a player
        Player player = (Player) sender;

        PlayerStateInfo playerState = new PlayerStateInfo(plugin,player);
        // Each figure comes from its own getter call; this class does not add the parts to get the
        // total.
        player.sendMessage("You have " + playerState.getSpherePointsAvailable() + " available points.");
        player.sendMessage("     (" + playerState.getSpherePointsBase() + " base points," + " "
        		+ playerState.getSpherePointsBonus() + " bonus points," + " "
        		+ playerState.getSpherePointsBricks() + " earned points "
        		);
        
        player.sendMessage("You have claimed spheres at the following locations:");
        // With no claimed spheres, only the heading line above is sent.
        List<Sphere> playerSpheres = playerState.getAllPlayerSpheres();
        for (Sphere sphere : playerSpheres) {
            // Block count is 4/3 times 3.14 times r cubed, e.g. r = 5 gives 523, truncated to int.
            player.sendMessage("     (" + sphere.x + "," + sphere.y + "," + sphere.z + ") of Radius (" + sphere.r + ") = " + (int) (4.0 / 3 * 3.14 * sphere.r * sphere.r * sphere.r) + " blocks");	
        }

		
		// Every player run returns true, so no usage text follows the report.
		return true;
	}
	

}
