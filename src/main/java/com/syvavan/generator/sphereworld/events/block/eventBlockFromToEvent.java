/*
 * Cancels water or lava flow that would carry liquid from outside an owned sphere into it. The
 * handler drops any event whose source block is not one of the four liquid materials. It then
 * builds a RegionSpheres for the source block's chunk, calling addNearbyRegions and then
 * getNearbySpheres before reading nearbySpheres. Each sphere with a non-null owner is tested
 * against both the source and the destination coordinates, and spheres whose owner is null never
 * block flow.
 */
package com.syvavan.generator.sphereworld.events.block;

import com.syvavan.generator.sphereworld.RegionSpheres;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;

/**
 * Class to override water/lava flow if out-sphere to in-sphere
 */
public class eventBlockFromToEvent implements Listener {

    /**
     * Plugin handed to each RegionSpheres lookup; set once by the constructor.
     */
    SphereWorld plugin;
    public eventBlockFromToEvent( SphereWorld passedPlugin )
    {
        this.plugin =  passedPlugin;
    }

    @SuppressWarnings("deprecation")
	@EventHandler
    public void onBlockFromToEvent( BlockFromToEvent event )
    {
        // The block the liquid flows from; its coordinates are the outside point of the sphere
        // test.
        Block block = event.getBlock();
        Location loc = block.getLocation();
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();
        
        Material mat = block.getType();
        
        // Flowing and stationary variants of both liquids must be checked
        if(mat != Material.WATER && 
        		mat != Material.STATIONARY_WATER && 
        		mat != Material.LAVA && 
        		mat != Material.STATIONARY_LAVA){
        	
        	// Any other source material leaves the event unchanged, so only liquid movement is
        	// checked here.
        	return;
        	
        }
        
        // The block the liquid would enter; cancelling the event keeps it out.
        Block toBlock = event.getToBlock();
        int xTo = toBlock.getX(); 
        int yTo = toBlock.getY(); 
        int zTo = toBlock.getZ();
        
        //
        // Get the spheres of the regions near this one
        //
        RegionSpheres spheres =
            new RegionSpheres( plugin, block.getWorld(),
                                block.getChunk().getX(),
                                block.getChunk().getZ() );
        spheres.addNearbyRegions();
        spheres.getNearbySpheres();
        List<Sphere> nearbySpheres = spheres.nearbySpheres;
        // The loop does not stop after a cancel, but later spheres can only set cancelled again
        // and never clear it, so one matching sphere is enough.
        for( Sphere thisSphere : nearbySpheres )
        {
            String owner = thisSphere.getOwner();
			if (owner != null && owner != ""){
				// Liquid would flow from outside into an owned sphere ... cancel
				if ( !thisSphere.isPointInSphere( x, y, z )  &&
						thisSphere.isPointInSphere( xTo, yTo, zTo )  ){
					// For example, flow from (10,64,10) outside a sphere to (11,64,10) inside it
					// is cancelled, while inside-to-inside and inside-to-outside flow pass.
					event.setCancelled( true );
				}
			}
        }
    }

}
