package com.syvavan.generator.sphereworld;

import java.util.logging.Logger;

/**
 * <h1>Simple Sphere Manager</h1>
 * Provides Basic Sphere Construction, Points In/Out Collision Detection, Other Utility Functions...
 */
public class Sphere {
	
	//Sphere Centroid X (Median along X-Axis)
	public int x;
	//Sphere Centroid Y, Cartesian Height
    public int y;
    //Sphere Cental Z (Median along Z-Axis)
    public int z;
    //Radius, Distance From The Centroid To The Surface
    public int r;
    //Name assigned to sphere, optional
    String sphereName;
    //Owner ID (should be some string, player uid)
    String ownedBy;
    
    //Construct A Sphere with Supplied Points, Name And Owner Start Empty
    public Sphere ( int newX, int newY, int newZ, int newR ) {
    	x = newX;
    	y = newY;
    	z = newZ;
    	r = newR;
    	// Name and owner default to "", not null. getAllPlayerSpheres relies on that non-null
    	// owner.
    	sphereName = "";
    	ownedBy = "";
    }
    
    //Set Sphere Name
    public void setName ( String name ) {
		sphereName = name;
	}

    //Get Sphere Name
	public String getName( ) {
		return sphereName;
	}

	//True If Neither Center Lies In The Other Sphere And The Surfaces Are More Than 3 Blocks Apart
	public boolean isCollisionAvoided ( Sphere existingSphere ) {

		int x2 = existingSphere.x;
		int y2 = existingSphere.y;
		int z2 = existingSphere.z;
		int r2 = existingSphere.r;
		
		
		//Make Sure Neither of the centers are inside the two spheres
		if ( this.isPointInSphere( x2, y2, z2 ) ) { return false; }
		if ( existingSphere.isPointInSphere( this.x, this.y, this.z ) ) { return false; }
		
		//Get The Distance Between the Two Centroids
		int dx = this.x - x2;
		int dy = this.y - y2;
		int dz = this.z - z2;
		
		
		// Requires a gap of more than 3 blocks between the two surfaces.
		int R = this.r + r2 + 3;
		
		//No Collision If Distance Between Centroids Is Greater Than Sum Of Two Radii Plus 3
		if ( Math.sqrt( (dx*dx) + (dy*dy) + (dz*dz) ) > R ) { 
			return true;
		}else {
			return false;	
		}
		

		

	}

	//Test Whether Supplied Coordinate Lies Inside Sphere
	public boolean isPointInSphere ( int checkX, int checkY, int checkZ ) {
		
		int dx = checkX - this.x;
		int dy = checkY - this.y;
		int dz = checkZ - this.z;
		
		// Points exactly on the surface count as inside.
		if( Math.sqrt( (dx*dx) + (dy*dy) + (dz*dz) ) <= r ) {

			return true;
		}else {
			
			return false;
			
		}
	}
	
    
	public void setOwnedBy(String newOwner) {
		ownedBy = newOwner;
	}
	public String getOwner() {
		return ownedBy;
	}
	
	
	//Highest Y Of The Sphere
	public int getMaxY() {
		// Example: y=56, r=56 gives a top at 112 and a bottom at 0.
		return y + r; 
	}


	//Lowest Y Of The Sphere
	public int getMinY() {
		return y - r;
	}



	//Is The Block Inside Of The "Column" Of The Sphere, Y Is Not Considered
	public boolean isColumnInSphere(int checkX, int checkZ, Logger logger) {
		
		int dx = checkX - this.x;
		//Disregarding Y
		int dz = checkZ - this.z;
		
		// This is the same test as isPointInSphere, but projected onto the XZ plane. The logger
		// argument is not used.
		if( Math.sqrt( (dx*dx) + (dz*dz) ) <= r ) {

			return true;
		}else {
			
			return false;
			
		}
		
		
	}

	public String getSphereText() {
		
		// A comma-separated x,y,z,r,name string. A name that contains commas makes the fields
		// ambiguous.
		return x + "," + y + "," + z + "," + r + "," + sphereName;
	}
    
    
}
