package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.PlayerStateInfo;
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
 * Handles the claim command: a player standing inside a sphere nobody owns becomes its owner when
 * the player's available points cover its cost.
 */
public class commandClaimSphere implements CommandExecutor {

	SphereWorld plugin;


	public commandClaimSphere(SphereWorld passedPlugin) {
		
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
        Location location = player.getLocation();
		Chunk thisChunk = location.getChunk();
		RegionSpheres regionSpheres = new RegionSpheres(plugin,player.getWorld(),thisChunk.getX(),thisChunk.getZ());
		Sphere playerSphere = regionSpheres.getSphereAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
		
		// Returning false also has the command's usage line shown.
		if (playerSphere == null) {
			player.sendMessage("You must be inside a Sphere to run this command.");
			return false;
		}
		
		// A null owner and an empty owner both count as unclaimed.
		if ((playerSphere.getOwner() != null) && !playerSphere.getOwner().isEmpty()) {
			player.sendMessage("This Sphere has already been claimed.");
			return true;
		}
		
		PlayerStateInfo playerState = new PlayerStateInfo(plugin,player);
		long pointsAvailable = playerState.getSpherePointsAvailable();
		// A sphere costs 3.14 * r^3 points, as getSpherePointsUsed counts it
		int sphereCost = (int) (3.14 * playerSphere.r * playerSphere.r * playerSphere.r);
		if (pointsAvailable < sphereCost) {
			player.sendMessage("This Sphere costs " + sphereCost + " points, you have " + pointsAvailable + " available points.");
			return true;
		}
		
		// Stored with removeNeg, RegionSpheres reads it back with addNeg
		plugin.getConfig().set(regionSpheres.getSpherePath(playerSphere) + ".claimedBy", regionSpheres.removeNeg(player.getUniqueId().toString()));
		// Written to disk at once, so the claim outlives a restart.
		plugin.saveConfig();
		
		player.sendMessage("You have claimed the Sphere.");
		// Read again after the config change, so the new claim is already counted in what remains.
		player.sendMessage("Sphere Points Remaining: " + playerState.getSpherePointsAvailable());
		return true;
	}

}
