package com.syvavan.generator.sphereworld;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Get and/or Initialize The Player's State Information<P>
 * Player State data is associated with a given world's instance of the player<br>
 * In Example: The Player Bessy could be the same user on two different servers 
 *                  but need to have unique data in each world<br>
 *                  thus we store the relevant user data in the namespace of the current world
 *                  
 *                  eg: [World_Name].players.[Player_UID].[Attribute], this class will help proper path management
 */
public class PlayerStateInfo{
	
	SphereWorld plugin;
	//Specific World this Player Instance applies to
	World world;
	//Player whose UID identifies the config section, so a changed player "Name" doesn't matter
	Player player;
	//Path to player configuration section in config.yml
	String playerSection;
	
	/**
	 * Builds the config path for this player in the world the player is in right now, and seeds
	 * default points the first time that path has no name.
	 */
	public PlayerStateInfo (SphereWorld passedPlugin, Player passedPlayer ) {
		plugin = passedPlugin;
		player = passedPlayer;
		world = player.getWorld();
        String playerRoot = world.getName() + ".players";
        //Each Player will have their UID stored in their namespace for the current world
        //removeNeg replaces "-" in the UID, all info read/put into config must take this into account
        playerSection = playerRoot + ".Player_UID_" + removeNeg(player.getUniqueId().toString());
		
        // If Player Namespace,
        // eg [WorldName].players.[Player_UID] Has Not Been Initialized Yet; Set Defaults
        String playerName = plugin.getConfig().getString(playerSection+".name");
        // A null name means the section is missing and defaults get written. The == "" test
        // compares references, so an empty stored name only counts here if the read returns that
        // same empty string.
        if ( playerName == "" || playerName == null ) {
        	//Initialize Defaults for Player
        	// Set Player Name
        	plugin.getConfig().set(playerSection+".name", player.getDisplayName());
        	//Fill In Default Values
        	plugin.getConfig().set(playerSection+".sphereBasePoints", 25000);
        	// New players start with 25000 base points and 0 bonus points. Brick points start at
        	// zero because brokenBricksTotal is left unset.
        	plugin.getConfig().set(playerSection+".sphereBonusPoints", 0 );
        	//Save Config To Disk
        	plugin.saveConfig();
        }else {
        	//Player Info Exists Already
        	//Make Sure Player Name Didn't Change
        	if ( !playerName.equals( player.getDisplayName() ) ) {
        		//Change Player Name If Not The Same
        		plugin.getConfig().set(playerSection+".name", player.getDisplayName());
        		//Save Config To Disk
        		plugin.saveConfig();
        	}
        }
        
      
	}
	
	
	
	//Increase Player Brick Count Stats if they broke Brick
	// * Broken Bricks Total
	// * Broken Material (Brick, StoneBrick, etc) "BrockenBricks"
	public void addBrickBreak ( Material material ) {
		// Every broken brick bumps both the overall total and a per-material counter. Only the
		// total feeds into points.
		String pathBrokenBricksTotal = playerSection + ".brokenBricksTotal";
		// The key spelling "brockenBricks" is what ends up in stored configs, so renaming it would
		// orphan the existing counts.
		String pathBrokenBricksMaterial = playerSection + ".brockenBricks." + material.name();
		
		int currentTotalBricks = plugin.getConfig().getInt(pathBrokenBricksTotal, 0);
		int currentMaterialBricks = plugin.getConfig().getInt(pathBrokenBricksMaterial, 0);
		
		plugin.getConfig().set(pathBrokenBricksTotal, currentTotalBricks + 1);
		plugin.getConfig().set(pathBrokenBricksMaterial, currentMaterialBricks + 1);
		
		// Saves to disk on every single break.
		plugin.saveConfig();
	}
	
	
	
	//Get Number Of Player "Points" Left For New "Claimed" Spheres
	public long getSpherePointsAvailable() {
		// The result can go negative when the spheres owned cost more than the points earned.
		// Example: 10 bricks (100) + 25000 + 0 - one r=20 sphere (25120) = -20.
		return getSpherePointsBricks() + getSpherePointsBase() + getSpherePointsBonus() - getSpherePointsUsed();
	}
	
	
	//Get Static or Base Sphere Points
	public int getSpherePointsBase() {
		//Get Default Or Admin Granted Points
		String pathBasePoints = playerSection + ".sphereBasePoints";
		return plugin.getConfig().getInt(pathBasePoints, 0);
	}
	
	
	//Get Bonus Sphere Points
	public int getSpherePointsBonus() {
		//Get Default Or Admin Granted Points
		String pathBonusPoints = playerSection + ".sphereBonusPoints";
		return plugin.getConfig().getInt(pathBonusPoints, 0);
	}
	
	
	//Calculate Player Score For Number Of Bricks Broken
	public long getSpherePointsBricks() {
		//Get Number Of Bricks Broken To Allocate Player Bonus Points
		String pathBrokenBricksTotal = playerSection + ".brokenBricksTotal";
		// Breaking bricks earns the square of the total, so 10 bricks give 100 points and 20 give
		// 400. The square is taken in long, as it passes int's range past 46340 bricks.
		int currentTotalBricks = plugin.getConfig().getInt(pathBrokenBricksTotal, 0);

		//Square Brick Bonus Points
		return (long) currentTotalBricks * currentTotalBricks;
	}
	
	
	//Reduce Number Of Player Points Available For "Used" ones
	public int getSpherePointsUsed() {
		// The running total is truncated to int after each sphere is added. Example: r=10 adds
		// (int)(3140.0) = 3140.
		int spherePointsUsed = 0;
		
		//Get All Of The Spheres Owned By This Player
		List<Sphere> spheres = getAllPlayerSpheres();
		
		//Loading the player's spheres goes through all spheres of the world
		for ( Sphere sphere : spheres ) {
			//Each sphere uses 3.14 * r^3 points
			spherePointsUsed = (int)( spherePointsUsed + 3.14 * sphere.r * sphere.r * sphere.r );
		}
		
		
		return spherePointsUsed;
	}
	
	
	
	/**
	 * Reads every sphere of the player's current world from config on each call, so the cost grows
	 * with the world size.
	 */
	public List<Sphere> getAllPlayerSpheres(){
		//Lookup All Spheres Owned By The Player
		RegionSpheres regionSpheres = new RegionSpheres ( plugin, world, 0, 0 );
		regionSpheres.getAllSpheres();
		List<Sphere> playerOwnedSpheres = new ArrayList<Sphere>();
		List<Sphere> spheres = regionSpheres.allSpheres;
		
		
		for( Sphere sphere : spheres ) {
			// Owner is compared against the raw UUID string, which contains "-". Values read in
			// RegionSpheres have "n" turned into "-" first. A sphere with an empty owner never
			// matches.
			if ( sphere.getOwner() != null && sphere.getOwner().equals( (player.getUniqueId()).toString() ) ) {
				playerOwnedSpheres.add(sphere);
			}
		}
		
		return playerOwnedSpheres;
	}
	
	
	//Replaces "-" with "n" so the string can be used in a config path
	public String removeNeg( String withNeg ) {
		if ( withNeg != null ) {
			// This is not a true inverse of addNeg. Any "n" already in the text comes back as "-"
			// after a round trip.
			return withNeg.replace("-", "n");
		}else {
			return null;
		}
	}
	
	//Turns every "n" back into "-" for values read from the config
	public String addNeg( String withNeg ) {
		if ( withNeg != null ) {
			return withNeg.replace("n", "-");
		}else {
			return null;
		}
	}
}
