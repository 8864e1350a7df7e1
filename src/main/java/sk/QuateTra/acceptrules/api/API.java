/*
 * Opens or closes the accept menu for a player, first making sure the plugin's acceptmenu map
 * holds a built menu for them. Offline players are ignored.
 */
package sk.QuateTra.acceptrules.api;

import org.bukkit.entity.Player;

import sk.QuateTra.acceptrules.AcceptMenu;
import sk.QuateTra.acceptrules.Main;

public class API {
	
	private static API api;
	private static Main plugin;
	
	public API(Main main) {
		api = this;
		plugin = main;
	}
	
	public void openInventory(Player p) {
		if (p.isOnline()) {
			// A new menu is filled once here; later opens reuse the stored one, which the
			// repeating task keeps repainting.
			if(!Main.getAcceptMenu().acceptmenu.containsKey(p)) {
				Main.getAcceptMenu().acceptmenu.put(p, new AcceptMenu(p));
	            Main.getAcceptMenu().acceptmenu.get(p).update();
	         }
	         p.openInventory(Main.getAcceptMenu().acceptmenu.get(p).getInventory());
	   }		
	}
	
	public void closeInventory(Player p) {
		if (p.isOnline()) {
			if(!Main.getAcceptMenu().acceptmenu.containsKey(p)) {
				Main.getAcceptMenu().acceptmenu.put(p, new AcceptMenu(p));
	            Main.getAcceptMenu().acceptmenu.get(p).update();
	         }
	         p.closeInventory();
	   }		
	}

}
