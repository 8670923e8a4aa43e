/*
 * Sends three fixed chat messages to a player: a welcome, a description with a contact line, and
 * the list of command names. Console senders get an error and a false return instead.
 */
package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commandSphereWorld implements CommandExecutor {

	SphereWorld plugin;


	public commandSphereWorld(SphereWorld passedPlugin) {
		
		plugin = passedPlugin;
		
	}
	
	public boolean onCommand (CommandSender sender, Command command, String label, String[] args){
		
        Logger log = Logger.getLogger("SyvaVanPlugin");

        // This will not work from the server console
		if (!(sender instanceof Player)) { 
			sender.sendMessage("You must be a player to use this command.");
			log.info("Command sent by non-player");
			// False makes Bukkit also print the command's usage text.
			return false;
		}

        log.info("Command sent: " + command.getName() + " by " + sender.getName());

        // At this point, we know the sender is a player
        Player player = (Player) sender;

        player.sendMessage(ChatColor.GOLD + "Welcome to the SpereWorld Plugin!");
        // Colour codes are string prefixes, so the contact part switches to dark purple and then
        // back to gold for the rest.
        player.sendMessage(ChatColor.GOLD + 
        		"This was an idea meant to bring about a generated world of " +
        		"floating \"planets\" from a minecraft world. I hope you enjoy it. Feel free to " +
        		"contact me at " +
        		ChatColor.DARK_PURPLE + "feedback@plugin-dev.example" + ChatColor.GOLD + " " +
        		"with any feedback."
        		);
        // This list is plain text, so a new or renamed command must be added here by hand.
        player.sendMessage(ChatColor.GOLD + 
        		"Commands Available are: sphereworld, getspheres, spherepoints, " +
        		"randomsphere, claimsphere, releasesphere, namesphere, and visitsphere." 
        		);
        
		return true;
	}
}
