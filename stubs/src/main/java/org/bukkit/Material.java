// Stand-in for Bukkit's Material: the names config.yml uses.
package org.bukkit;

public enum Material {
	STAINED_GLASS_PANE, STAINED_CLAY, BOOK, PAPER
}
