/*
 * Blocks players from using interactive blocks such as chests, furnaces, levers, buttons, signs
 * and redstone parts inside a sphere owned by another player. The handler ignores clicks that hit
 * no block and clicks on any material outside its fixed list. For a listed material, it records
 * the type through PlayerStateInfo.addBrickBreak and builds a RegionSpheres for the clicked
 * block's chunk. It calls addNearbyRegions and then getNearbySpheres before reading nearbySpheres,
 * and finds the first sphere containing the block. If that sphere's owner is non-null and differs
 * from addNeg applied to the player's UUID string, the player is told so and the interaction is
 * cancelled.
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
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Handles player interactions with usable blocks inside protected spheres
 *
 */
public class eventPlayerInteract implements Listener {
	
    /**
     * Plugin passed to each PlayerStateInfo and RegionSpheres created by the handler.
     */
    SphereWorld plugin;
    public eventPlayerInteract(SphereWorld passedPlugin)
    {
        this.plugin =  passedPlugin;
    }

    @SuppressWarnings("deprecation")
	@EventHandler
    public void onPlayerInteract( PlayerInteractEvent event )
    {
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        // getClickedBlock returns null when the player clicks air, so there is no block to
        // protect.
        if( block == null )
        {
            return;
        }

        Material mat = block.getType();
        // The material is that of the clicked block. Anything not named here returns before any
        // counting or sphere lookup. For example, clicking plain stone inside another player's
        // sphere is never cancelled by this handler.
        if( mat != Material.BREWING_STAND &&
            mat != Material.ANVIL &&
            mat != Material.ARMOR_STAND &&
            mat != Material.BURNING_FURNACE &&
            mat != Material.CAULDRON &&
            mat != Material.CAULDRON_ITEM &&
            mat != Material.CHEST &&
            mat != Material.CROPS &&
            mat != Material.DIODE &&
            mat != Material.DIODE_BLOCK_OFF &&
            mat != Material.DIODE_BLOCK_ON &&
            mat != Material.DISPENSER &&
            mat != Material.DRAGON_EGG &&
            mat != Material.DROPPER &&
            mat != Material.FURNACE &&
            mat != Material.HOPPER &&
            mat != Material.HOPPER_MINECART &&
            mat != Material.ITEM_FRAME &&
            mat != Material.LEVER &&
            mat != Material.MINECART &&
            mat != Material.POWERED_MINECART &&
            mat != Material.REDSTONE_COMPARATOR &&
            mat != Material.REDSTONE_COMPARATOR_OFF &&
            mat != Material.REDSTONE_COMPARATOR_ON &&
            mat != Material.SIGN &&
            mat != Material.STONE_BUTTON &&
            mat != Material.STORAGE_MINECART &&
            mat != Material.TRAP_DOOR &&
            mat != Material.TRAPPED_CHEST &&
            mat != Material.IRON_TRAPDOOR &&
            mat != Material.TRAPPED_CHEST &&
            mat != Material.TRIPWIRE &&
            mat != Material.WALL_SIGN &&
            mat != Material.WOOD_BUTTON )
        {
            // Not a protected item
            return;
        }

        // Only interactions with listed materials reach this point, so only those are counted.
        // They are counted before the ownership check, even when later cancelled.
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
		// Overlapping spheres are resolved by list order: the first one containing the block
		// supplies the owner to check.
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
			// The player's UUID string goes through addNeg before being compared with the stored
			// owner. Only an exact match in that form lets a player use blocks in the sphere.
			if( (owner != "") && (owner != null) &&
                (!owner.equals( spheres.addNeg( player.getUniqueId().toString() ) ) ) )
			{
				// Sphere owned by another user ... send message and set cancelled
				player.sendMessage( ChatColor.RED + "You cannot use blocks in a sphere owned by another user." );
				// Cancelling the interact event stops the use, so a right-click on a chest in
				// another player's sphere does not open it.
				event.setCancelled( true );
			}
		}
	}

}
