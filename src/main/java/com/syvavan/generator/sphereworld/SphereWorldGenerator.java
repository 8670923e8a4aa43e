package com.syvavan.generator.sphereworld;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates the chunks of a world of floating spheres: each block that lies in one of the spheres
 * in and around the chunk takes the material of the block at the same place in the source world,
 * every other block stays air.
 */
public class SphereWorldGenerator extends ChunkGenerator {

	SphereWorld plugin;

	public SphereWorldGenerator( SphereWorld passedPlugin ) {
		plugin = passedPlugin;
	}

	@Override
	public ChunkData generateChunkData( World world, Random random, int chunkX, int chunkZ, BiomeGrid biome ) {
		ChunkData chunkData = createChunkData( world );
		// Every block set below takes its material from this world at the same coordinates, looked
		// up by the configured name.
		World sourceWorld = plugin.getServer().getWorld( plugin.configSourceWorld );

		//Get The Spheres In And Around This Chunk, The Region's Spheres Are Generated The First Time It Is Seen
		RegionSpheres regionSpheres = new RegionSpheres( plugin, world, chunkX, chunkZ );
		// Must run before getNearbySpheres, which collects from the regions added so far; spheres
		// of a neighbouring region can reach into this chunk.
		regionSpheres.addNearbyRegions();
		regionSpheres.getNearbySpheres();

		for ( Sphere sphere : regionSpheres.nearbySpheres ) {
			for ( int localX = 0; localX < 16; localX++ ) {
				for ( int localZ = 0; localZ < 16; localZ++ ) {
					int x = chunkX * 16 + localX;
					int z = chunkZ * 16 + localZ;
					// Columns outside the sphere skip the height loop entirely.
					if ( !sphere.isColumnInSphere( x, z, plugin.logger ) ) {
						continue;
					}
					//Heights Are Kept Within The World, 0 To 255
					for ( int y = Math.max( 0, sphere.getMinY() ); y <= Math.min( 255, sphere.getMaxY() ); y++ ) {
						if ( sphere.isPointInSphere( x, y, z ) ) {
							chunkData.setBlock( localX, y, localZ, sourceWorld.getBlockAt( x, y, z ).getType() );
						}
					}
				}
			}
		}
		// Blocks outside every sphere are never set and stay air.
		return chunkData;
	}
}
