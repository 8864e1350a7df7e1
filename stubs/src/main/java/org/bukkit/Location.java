// Stand-in for Bukkit's Location.
package org.bukkit;

/**
 * Holds only x and has no equals, whereas Bukkit's Location compares world, coordinates and
 * angles.
 */
public class Location {

	final double x;

	public Location(double x) {
		this.x = x;
	}
}
