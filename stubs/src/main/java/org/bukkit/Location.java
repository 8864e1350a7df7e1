// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location {

	final double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
