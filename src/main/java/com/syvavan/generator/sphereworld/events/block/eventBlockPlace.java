/*
 * Stops players from placing blocks inside a sphere owned by someone else. For each placement it
 * records the block type through PlayerStateInfo.addBrickBreak and builds a RegionSpheres for the
 * block's chunk. It calls addNearbyRegions and then getNearbySpheres before reading nearbySpheres,
 * and takes the first sphere containing the block. That sphere's owner is compared with the
 * player's UUID string after it passes through addNeg. A mismatch sends a red message and cancels
 * the placement; a null owner or a block outside every sphere lets it through.
 */
package com.syvavan.generator.sphereworld.events.block;

import com.syvavan.generator.sphereworld.PlayerStateInfo;
import com.syvavan.generator.sphereworld.RegionSpheres;
import com.syvavan.generator.sphereworld.Sphere;
import com.syvavan.generator.sphereworld.SphereWorld;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class eventBlockPlace implements Listener {
	
    SphereWorld plugin;
    public eventBlockPlace(SphereWorld passedPlugin)
    {
        this.plugin =  passedPlugin;
    }

    @EventHandler
	public void onBlockPlace( BlockPlaceEvent event )
	{
        Player player = event.getPlayer();
        Block block = event.getBlock();

        // The type is recorded before the ownership check, so it is counted even when the
        // placement is then cancelled.
        PlayerStateInfo playerState = new PlayerStateInfo( plugin, player );
        playerState.addBrickBreak( block.getType() );
        
        //
        // If we are in a sphere and we don't have permission
        //
        Location loc = block.getLocation();
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		Chunk thisChunk = loc.getChunk();
        RegionSpheres spheres =
                new RegionSpheres( plugin, player.getWorld(),
                                    thisChunk.getX(),
                                    thisChunk.getZ() );
		spheres.addNearbyRegions();
		spheres.getNearbySpheres();
		List<Sphere> nearbySpheres = spheres.nearbySpheres;
		boolean isInsideOneOfTheSpheres = false;
		Sphere blockSphere = null;
		// Only the first containing sphere decides: where spheres overlap, the one earlier in
		// nearbySpheres sets the owner that is checked.
		for( Sphere thisSphere : nearbySpheres )
		{
			if( thisSphere.isPointInSphere( x, y, z ) )
			{
				blockSphere = thisSphere;
				isInsideOneOfTheSpheres = true;
				break;
			}
		}
		if( isInsideOneOfTheSpheres )
		{
			String owner = blockSphere.getOwner();
			// The stored owner must be in the same form that addNeg gives the UUID string, or even
			// the sphere's own player is refused.
			if( (owner != "") && (owner != null) &&
                (!owner.equals( spheres.addNeg(player.getUniqueId().toString() ) ) ))
			{
				// Sphere owned by another user ... send message and set cancelled
				player.sendMessage( ChatColor.RED +
                    "You cannot place blocks in a sphere owned by another user." );
				event.setCancelled( true );
			}
		}
	}
}
