package com.syvavan.generator.sphereworld.commands;

import com.syvavan.generator.sphereworld.PlayerStateInfo;
import com.syvavan.generator.sphereworld.RegionSpheres;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the release command: a player standing inside a sphere they own clears its claim so the
 * sphere can be claimed again.
 */
public class commandReleaseSphere implements CommandExecutor {

	SphereWorld plugin;
	
	// Define Sphere object
	Sphere playerSphere;


	public commandReleaseSphere(SphereWorld passedPlugin) {
		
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
        int x = location.getBlockX();
        int y = location.getBlockY();
        int z = location.getBlockZ();	

        // Get player's current chunk
		Chunk thisChunk = location.getChunk();
		
		// Get region spheres around and in the current chunk
		RegionSpheres regionSpheres = new RegionSpheres(plugin,player.getWorld(),thisChunk.getX(),thisChunk.getZ());
		regionSpheres.addNearbyRegions();

		// getNearbySpheres() builds arraylist, which is saved within class instance to be accessed later
		regionSpheres.getNearbySpheres();
		
		List<Sphere> spheres = regionSpheres.nearbySpheres;
		

		boolean isInsideOneOfTheSpheres = false;
        // Loop through array list and see if we are inside a sphere
		for (Sphere thisSphere : spheres) {
        	if (thisSphere.isPointInSphere(x, y, z) == true) {
        			// set flag to inside a sphere
        			playerSphere = thisSphere;
        			isInsideOneOfTheSpheres = true;
        			break;
        	}
        }
		
		if (isInsideOneOfTheSpheres == true) {
			
			int newX = playerSphere.x;
			int newY = playerSphere.y;
			int newZ = playerSphere.z;
			
			// Get the regionX and regionZ values for this sphere
			int sphereRegionX = (int) Math.floor(newX/Float.parseFloat(plugin.getConfigWithDefault("regionSize", "200")));
			int sphereRegionZ = (int) Math.floor(newZ/Float.parseFloat(plugin.getConfigWithDefault("regionSize", "200")));
			
			if ((playerSphere.getOwner() != null) && !playerSphere.getOwner().isEmpty()) {
		        String sphereRoot = player.getWorld().getName() + ".spheres";
		        // Negative region numbers go through removeNeg before being used as config path
		        // parts, so the key matches how the sphere was stored.
		        String regionName = sphereRoot + regionSpheres.removeNeg(".Server_Spheres_R_" + sphereRegionX + "_" + sphereRegionZ );
		        String SphereName = regionName + regionSpheres.removeNeg(".Server_Sphere_C_" + newX + "_" + newY + "_" + newZ);				

		        PlayerStateInfo playerState = new PlayerStateInfo(plugin,player);
		        
				// The stored owner is compared with the player's UUID after addNeg, so both sides
				// use the same encoding.
				if ((playerSphere.getOwner()).equals(regionSpheres.addNeg(player.getUniqueId().toString()))) {
					// unset claimed by so it can be claimed again
			        plugin.getConfig().set(SphereName + ".claimedBy",null);
			        plugin.saveConfig();

			        player.sendMessage("You have released the Sphere.");
					long newPointsAvailable = playerState.getSpherePointsAvailable();
			        player.sendMessage("Sphere Points Remaining: " + newPointsAvailable);
			        return true;

				} else {
					player.sendMessage("You are not the owner of this Sphere.");

				}

			} else {
				player.sendMessage("No one has claimed this Sphere.");

			}			

		} else {
			player.sendMessage("You must be inside a Sphere to run this command.");
			log.info("Must be inside sphere.");
		}
		
		// Returns false on every path but a successful release.
		return false;
	}
	
	
	/**
	 * Reads sphere entries listed under "spheres" in the config; each entry is "x,y,z,r[,name]"
	 * with "n" standing for a minus sign.
	 */
	public List<Sphere> getSpheres() {
		
		List<Sphere> regionSpheres = new ArrayList<Sphere>();
		
		String sectionName = "spheres";
			
		List<String> regionNames = plugin.getConfig().getStringList(sectionName);
		
		for (String regionName : regionNames) {
			
			String name = "";
			
			List<String> sphereTexts = plugin.getConfig().getStringList(sectionName + "." + regionName);
			
			if (sphereTexts.size() > 0) {
				
				for (String sphereTextRaw : sphereTexts) {

					// cleanup the text ("n" marks a negative sign)
					String sphereText = sphereTextRaw.replace ("n","-");
					
					// Fewer than four fields, or non-numeric ones, throw here; a fifth field
					// becomes the name, otherwise the name is empty.
					String[] sphereFields = sphereText.split (",");
			        int x = Integer.parseInt(sphereFields[0]);
			        int y = Integer.parseInt(sphereFields[1]);
			        int z = Integer.parseInt(sphereFields[2]);
			        int r = Integer.parseInt(sphereFields[3]);

			        if (sphereFields.length > 4) {
			        	// The name is taken as stored, "n" only stands for "-" in the numbers
			        	name = sphereTextRaw.split (",")[4];
			        } else {
			        	name = "";
			        }
			        
			        Sphere ThisNewSphere = new Sphere(x,y,z,r);
			        ThisNewSphere.setName(name);
			        regionSpheres.add(ThisNewSphere);
				}
			}
		}

		return regionSpheres;
	}

}
