package com.syvavan.generator.sphereworld;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

//This Class Has Logic & Properties To Calculate And Manage Spheres In Their Respective "Regions" 
//No Need To Recalculate Each Region Each Time If They Don't Need To 

public class RegionSpheres {

	SphereWorld plugin;
	World world;

	/**
	 * These are chunk coordinates. Block coordinates are these times 16.
	 */
	int chunkX;
	int chunkZ;
	
	/**
	 * These are only set by getNearbySpheres. Until it runs they are 0, and generateCentralSphere
	 * and generateRandomSpheres would then place spheres in region 0,0.
	 */
	int regionX;
	int regionZ;
	
	
	
	/**
	 * Neighbours only get filled in when addNearbyRegions is called. Otherwise getNearbySpheres
	 * returns just this region's spheres.
	 */
	List<RegionSpheres> nearbyRegions;
	public List<Sphere> nearbySpheres;
	/**
	 * Stays null until getAllSpheres has run.
	 */
	public List<Sphere> allSpheres;
	
	public RegionSpheres( SphereWorld parentPlugin, World thisWorld, int newChunkX, int newChunkZ ) {
		
		plugin = parentPlugin;
		world = thisWorld;
		
		chunkX = newChunkX;
		chunkZ = newChunkZ;
		
		nearbyRegions = new ArrayList<RegionSpheres>();
		nearbySpheres = new ArrayList<Sphere>();
	}
	
	public String removeNeg( String withNeg ) {
		if ( withNeg != null ) {
			return withNeg.replace("-", "n");
		}else {
			return null;
		}
	}
	
	public String addNeg( String withNeg ) {
		if ( withNeg != null ) {
			return withNeg.replace("n", "-");
		}else {
			return null;
		}
	}
	
	//Adds the eight surrounding neighbours
	public void addNearbyRegions() {
		// Each neighbouring region is given by the chunk that holds its centre, one regionSize
		// away from the centre of this chunk's region.
		int regionSize = Integer.parseInt(plugin.configRegionSize);
		int centreX = (int) Math.floor((float)(chunkX * 16) / regionSize) * regionSize + regionSize / 2;
		int centreZ = (int) Math.floor((float)(chunkZ * 16) / regionSize) * regionSize + regionSize / 2;
		int plusX = Math.floorDiv(centreX + regionSize, 16);
		int minusX = Math.floorDiv(centreX - regionSize, 16);
		int plusZ = Math.floorDiv(centreZ + regionSize, 16);
		int minusZ = Math.floorDiv(centreZ - regionSize, 16);
		addNearbyRegion(world, plusX, plusZ);
		addNearbyRegion(world, chunkX, plusZ);
		addNearbyRegion(world, minusX, plusZ);
		
		
		addNearbyRegion(world, plusX, chunkZ);
		addNearbyRegion(world, minusX, chunkZ);
		
		
		addNearbyRegion(world, plusX, minusZ);
		addNearbyRegion(world, chunkX, minusZ);
		addNearbyRegion(world, minusX, minusZ);
	}
	
	public void addNearbyRegion( World newWorld, int newX, int newZ ) {
		nearbyRegions.add( new RegionSpheres( plugin, newWorld, newX, newZ ));
	}
	
	
	//Loads The Spheres In And Around This Chunk, Returns The First That Holds The Point Or null
	public Sphere getSphereAt( int x, int y, int z ) {
		addNearbyRegions();
		getNearbySpheres();
		for ( Sphere sphere : nearbySpheres ) {
			if ( sphere.isPointInSphere( x, y, z ) ) {
				return sphere;
			}
		}
		return null;
	}
	
	//Config Path Of A Sphere, Under The Region Its Centre Lies In
	public String getSpherePath( Sphere sphere ) {
		float regionSize = Float.parseFloat( plugin.getConfigWithDefault( "regionSize", "200" ) );
		int sphereRegionX = (int) Math.floor( sphere.x / regionSize );
		int sphereRegionZ = (int) Math.floor( sphere.z / regionSize );
		String regionName = world.getName() + ".spheres" + removeNeg( ".Server_Spheres_R_" + sphereRegionX + "_" + sphereRegionZ );
		return regionName + removeNeg( ".Server_Sphere_C_" + sphere.x + "_" + sphere.y + "_" + sphere.z );
	}
	
	//Loads Every Sphere Stored For This World Into allSpheres
	public void getAllSpheres() {
		
		allSpheres = new ArrayList<Sphere>();
		
		//Config Namespace Layout
        //  Entry: Sphere
        //   [WorldName]
        //     [.spheres]
        //       [.Server_Spheres_R_10_5]
        //         [.Server_Sphere_C_2554_56_656]
        //            x : 2554
        //            y : 56
        //            z : 656
        //            r : 56
        
		
		String sphereRoot = world.getName() + ".spheres";
		List<String> regionNames = new ArrayList<String>();
		
		ConfigurationSection configSectionRegionNames;
		Set<String> regionNamesSet;
		
		configSectionRegionNames = plugin.getConfig().getConfigurationSection(sphereRoot);
		// A world with no spheres section leaves allSpheres empty.
		if ( configSectionRegionNames == null ) {
			return;
		}
		regionNamesSet = configSectionRegionNames.getKeys(false);
		
		for( String regionName : regionNamesSet ) {
			regionNames.add( regionName );
		}
		
		for( String eachRegionName : regionNames ) {
			String regionName = sphereRoot + "." + eachRegionName;
			
			ConfigurationSection sphereNamesConfigSection = plugin.getConfig().getConfigurationSection(regionName);
			List<String> sphereNames;
			
			if ( sphereNamesConfigSection != null ) {
				
				Set<String> sphereNamesSet = sphereNamesConfigSection.getKeys(false);
				
				sphereNames = new ArrayList<String>();
				
				for( String name : sphereNamesSet ) {
					
					sphereNames.add(name);
				}
			}else {
				
				//We Move To Next Region
				sphereNames = new ArrayList<String>();
			}
			
			//Load Each Sphere Of This Region
			for( String oneSphereName : sphereNames ) {
				String sphereName = regionName + "." + oneSphereName; 
				//Load Attributes Of This Sphere
				String sSphereX = addNeg( plugin.getConfig().getString(sphereName+".x") );
				String sSphereY = addNeg( plugin.getConfig().getString(sphereName+".y") );
				String sSphereZ = addNeg( plugin.getConfig().getString(sphereName+".z") );
				String sSphereR = addNeg( plugin.getConfig().getString(sphereName+".r") );
				String sSphereOwner = addNeg( plugin.getConfig().getString(sphereName+".claimedBy") );
				String sSphereName = plugin.getConfig().getString(sphereName+".name", "");
				
				//Load By Name, Create New Sphere Object
				int sphereX = Integer.parseInt(sSphereX);
				int sphereY = Integer.parseInt(sSphereY);
				int sphereZ = Integer.parseInt(sSphereZ);
				int sphereR = Integer.parseInt(sSphereR);
				
				Sphere newSphere = new Sphere( sphereX, sphereY, sphereZ, sphereR );
				newSphere.setOwnedBy(sSphereOwner);
				newSphere.setName(sSphereName);
				
				allSpheres.add(newSphere);
			}
			
		}
		
		
	}
	
	//getSpheres For This Region Only, Including Nearby Regions
	public void getNearbySpheres() {
		
		nearbySpheres = new ArrayList<Sphere>();
		
		//Create Random Spheres If the Region Hasn't Been Initialized Yet....
		
		int coordinateX = chunkX * 16;
		int coordinateZ = chunkZ * 16;
		
		regionX = (int) Math.floor(coordinateX / Float.parseFloat(plugin.configRegionSize) );
		regionZ = (int) Math.floor(coordinateZ / Float.parseFloat(plugin.configRegionSize) );
		
		
		
        //Config Namespace Layout
        //  Entry: Sphere
        //   [WorldName]
        //     [.spheres]
        //       [.Server_Spheres_R_10_5]
        //         [.Server_Sphere_C_2554_56_656]
        //            x : 2554
        //            y : 56
        //            z : 656
        //            r : 56
        
		
		String sphereRoot = world.getName() + ".spheres";
		// removeNeg turns a region key like R_-2_3 into R_n2_3, so negative regions don't clash
		// with the "-" characters in the path.
		String regionName = sphereRoot + removeNeg(".Server_Spheres_R_" + regionX + "_" + regionZ);
		
		ConfigurationSection sphereNamesConfigSection = plugin.getConfig().getConfigurationSection(regionName);
		List<String> sphereNames;
		
		
		if ( sphereNamesConfigSection != null ) {
			
			Set<String> sphereNamesSet = sphereNamesConfigSection.getKeys(false);
			
			sphereNames = new ArrayList<String>();
			
			for( String name : sphereNamesSet ) {
				sphereNames.add(name);
			}
		}else {
			
			//Region Has No Spheres Stored Yet
			sphereNames = new ArrayList<String>();
		}
		
		
		// A region counts as generated once it has at least one stored sphere. An empty region
		// triggers generation and saving instead.
		if( sphereNames.size() > 0 ) {
			//Load Each Stored Sphere Of This Region
			for( String oneSphereName : sphereNames ) {
				String sphereName = regionName + "." + oneSphereName; 
				//Load Attributes Of This Sphere
				String sSphereX = addNeg( plugin.getConfig().getString(sphereName+".x") );
				String sSphereY = addNeg( plugin.getConfig().getString(sphereName+".y") );
				String sSphereZ = addNeg( plugin.getConfig().getString(sphereName+".z") );
				String sSphereR = addNeg( plugin.getConfig().getString(sphereName+".r") );
				String sSphereOwner = addNeg( plugin.getConfig().getString(sphereName+".claimedBy") );
				String sSphereName = plugin.getConfig().getString(sphereName+".name", "");
				
				//Load By Name, Create New Sphere Object
				int sphereX = Integer.parseInt(sSphereX);
				int sphereY = Integer.parseInt(sSphereY);
				int sphereZ = Integer.parseInt(sSphereZ);
				int sphereR = Integer.parseInt(sSphereR);
				
				Sphere newSphere = new Sphere( sphereX, sphereY, sphereZ, sphereR );
				newSphere.setOwnedBy(sSphereOwner);
				newSphere.setName(sSphereName);
				nearbySpheres.add(newSphere);
			}
			
			//Also Go Through All Nearby Regions And Get Their Spheres
			for ( RegionSpheres nearbyRegion : nearbyRegions) {
				// Each neighbour recurses with its own empty nearbyRegions list, so this only goes
				// one level deep. A neighbour that has no spheres yet gets generated here.
				nearbyRegion.getNearbySpheres();
				for ( Sphere nearbySphere : nearbyRegion.nearbySpheres ) {
					nearbySpheres.add( nearbySphere );
				}
			}
		
		}else {
			//Generate The Spheres For This Region
			
			//Create A Sphere In The Middle Of The Region
			generateCentralSphere();
			
			//Now generate some more random spheres
			generateRandomSpheres( (int) (Integer.parseInt(plugin.configSpheresPerRegionMin) + (Math.random() * Integer.parseInt(plugin.configSpheresPerRegionRandom)) ) );
			
		}
		
		
	}
	
	public void generateCentralSphere() {
		// Y is between 40 and 99. The radius is capped below Y-3 and at 128 minus itself, which
		// keeps it under 64.
		int newY = (int) (40 + (Math.random() * 60));
		int newR1 = (int) (Math.random() * ( newY - 3 ) );
		int newR2 = 128-newR1;
		int newR;
		// The region centre in block coordinates. Example: regionX 2 with size 200 gives 400 + 100
		// = 500.
		int newX = ( regionX * Integer.parseInt(plugin.configRegionSize) ) + ( Integer.parseInt(plugin.configRegionSize) / 2 );
		int newZ = ( regionZ * Integer.parseInt(plugin.configRegionSize) ) + ( Integer.parseInt(plugin.configRegionSize) / 2 );
		
		//Use Smallest Radius Of The Two Available
		if ( newR1 < newR2 ) {
			newR = newR1;
		}else {
			newR = newR2;
		}
		
		Sphere sphereNew = new Sphere(newX, newY, newZ, newR);
		
		//Added To Spheres For The Region
		nearbySpheres.add( sphereNew );
		
        //Create Config Namespace Entry for Sphere
        //  // Entry: Sphere
        //  [WorldName]
        //    [.spheres]
        //      [.Server_Spheres_R_10_5]
        //        [.Server_Sphere_C_2554_56_656]
        //          x : 2554
        //          y : 56
        //          z : 656
        //          r : 56
        
		String sphereRoot = world.getName() + ".spheres";
		String regionName = sphereRoot + removeNeg(".Server_Spheres_R_" + regionX + "_" + regionZ);
		
        String SphereName = regionName + removeNeg(".Server_Sphere_C_" + newX + "_" + newY + "_" + newZ);
        
        // Stored coordinates go through removeNeg, so -5 is saved as "n5". The claimedBy and name
        // values are not written here.
        plugin.getConfig().set(SphereName+".x", removeNeg(""+newX));
        plugin.getConfig().set(SphereName+".y", removeNeg(""+newY));
        plugin.getConfig().set(SphereName+".z", removeNeg(""+newZ));
        plugin.getConfig().set(SphereName+".r", removeNeg(""+newR));
        
        plugin.saveConfig();     
		
        
        
	}
	
	public void generateRandomSpheres( int numSpheres ) {
		
		//Keep Creating Spheres Until numSpheres Of Them Were Placed
		int countAdditionalSpheres = 0;
		Sphere extraSphere = null;
		// Keeps looping until enough spheres avoid every collision, but gives up after 100 tries
		// per sphere, as a region too crowded for them all would never end.
		int attemptsLeft = numSpheres * 100;
		do {
			attemptsLeft -= 1;
			//This Method Will Fill Up The Region But Also Take Into Account Other Spheres That Already Exist In The Region
			int extraY = (int) ( Integer.parseInt(plugin.configSpheresMinSize) + ( Math.random() * Integer.parseInt(plugin.configSpheresMaxCenterY) ) );
			
			int maxR;
			if ( extraY < Integer.parseInt(plugin.configSpheresMaxSize) ) {
				maxR = extraY;
			}else {
				maxR = Integer.parseInt(plugin.configSpheresMaxSize);
			}
			
			// The radius can reach minSize + maxR - 1, so it can go past both Y and
			// spheresMaxSize.
			int extraR = (int) ( Integer.parseInt(plugin.configSpheresMinSize) + ( Math.random() * maxR ) );
			
			// X is inset by the radius on both sides of the region. If 2r is bigger than
			// regionSize, the random span goes negative and spheres spill into neighbouring
			// regions.
			int extraX = (int) ( regionX * Integer.parseInt(plugin.configRegionSize) + extraR + ( Math.random() * (Integer.parseInt(plugin.configRegionSize)-(2*extraR)) ) );
			int extraZ = (int) ( regionZ * Integer.parseInt(plugin.configRegionSize) + extraR + ( Math.random() * (Integer.parseInt(plugin.configRegionSize)-(2*extraR)) ) );
			
			extraSphere = new Sphere( extraX, extraY, extraZ, extraR );
			
			//Attempt To Avoid Sphere Collisions By Looping Through Them All And Trying The Create Again If Collsions Are Detected
			boolean isCollisionAvoided = true;
			for (int iS = 0; iS < nearbySpheres.size(); iS++) {
				if ( ! extraSphere.isCollisionAvoided( nearbySpheres.get( iS ) ) ) {
					isCollisionAvoided = false;
					break;
				}
			}
			
			//Only Keep The Sphere If It Collides With None Of The Others
			if ( isCollisionAvoided ) {
				countAdditionalSpheres += 1;
				
				//Added To Spheres For The Region
				nearbySpheres.add( extraSphere );
				
		        
				///Create Config Namespace Entry for Sphere
		        //  Entry: Sphere
		        //   [WorldName]
		        //     [.spheres]
		        //       [.Server_Spheres_R_10_5]
		        //         [.Server_Sphere_C_2554_56_656]
		        //           x : 2554
		        //           y : 56
		        //           z : 656
		        //           r : 56
		        
				String sphereRoot = world.getName() + ".spheres";
				String regionName = sphereRoot + removeNeg(".Server_Spheres_R_" + regionX + "_" + regionZ);
		        String SphereName = regionName + removeNeg(".Server_Sphere_C_" + extraX + "_" + extraY + "_" + extraZ);
		        
		        plugin.getConfig().set(SphereName+".x", removeNeg(""+extraX));
		        plugin.getConfig().set(SphereName+".y", removeNeg(""+extraY));
		        plugin.getConfig().set(SphereName+".z", removeNeg(""+extraZ));
		        plugin.getConfig().set(SphereName+".r", removeNeg(""+extraR));
		        
		        plugin.saveConfig();
				
		        
				
		        
		        
			}
			
			
		} while ( countAdditionalSpheres < numSpheres && attemptsLeft > 0 );
		
	}
	
	
}
