/*
 * Runs the plugin on the org.bukkit Server class: each test deletes config.yml, starts a server
 * (with AuthMe when asked), empties the acceptrules table and redirects System.out, so chat,
 * titles, sounds and kicks are checked as printed text. Scheduled work advances only through
 * server.tick, and stop() disables the plugins and restores the console after each test.
 */
package sk.QuateTra.acceptrules;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import sk.QuateTra.acceptrules.listeners.Listeners;

public class AcceptRulesTest {
	
	private static final File CONFIG = new File("plugins/AcceptRules/config.yml");
	private static final String MENU = "§8Server rules";
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	private void start(String... args) throws Exception {
		// Captured before startup so enable-time messages count; UTF-8 keeps the § codes intact
		// for assertPrinted.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// With the file gone the plugin writes its bundled default again, so every test starts
		// from the same settings.
		CONFIG.delete();
		server = new Server(args);
		// Rows from earlier tests are removed so no player begins as having accepted.
		Main.mySQL.update("DELETE FROM acceptrules");
	}
	
	private void assertPrinted(String text) throws Exception {
		assertTrue(out.toString("UTF-8").contains(text), text);
	}
	
	private boolean menuOpen(Player p) {
		return p.getOpenInventory().getTitle().equals(MENU);
	}
	
	@AfterEach
	public void stop() {
		server.stop();
		System.setOut(console);
	}
	
	@Test
	public void enableWritesConfigCreatesTableAndSaysLoaded() throws Exception {
		start();
		assertTrue(CONFIG.exists());
		assertTrue(Main.mySQL.query("SHOW TABLES LIKE 'acceptrules'").next());
		assertPrinted("You need AuthMe");
		assertPrinted("§c§lAcceptRules §7has been §aLoaded");
	}
	
	@Test
	public void disableSavesTheLoadedConfig() throws Exception {
		start();
		assertTrue(CONFIG.delete());
		// Deleted after enabling, the file can only reappear through the plugin's disable-time
		// save.
		server.stop();
		assertTrue(new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8").contains("database_table: acceptrules"));
	}
	
	@Test
	public void joinOpensTheRulesMenu() throws Exception {
		start();
		Player p = server.join("Steve");
		server.tick(20);
		Inventory menu = p.getOpenInventory().getTopInventory();
		assertEquals(MENU, menu.getTitle());
		StringBuilder layout = new StringBuilder();
		for(int slot = 0; slot < 54; slot++) {
			// Calling toString on every slot also demands that all 54 slots hold an item, as an
			// empty one throws.
			String item = menu.getItem(slot).toString();
			layout.append(item.startsWith("STAINED_GLASS_PANE:7 ") ? 'G'
					: item.equals("STAINED_CLAY:5 x1 §a§lAccept [§7Play here.]") ? 'A'
					: item.equals("STAINED_CLAY:14 x1 §c§lDecline [§7Leave.]") ? 'D' : 'I');
		}
		// Rows of nine: book at 4, info at 10 and 12, accept at 19-21, 28-30 and 37-39, decline at
		// 23-25, 32-34 and 41-43.
		assertEquals("GGGGIGGGG" + "GIGIGGGGG" + "GAAAGDDDG" + "GAAAGDDDG" + "GAAAGDDDG" + "GGGGGGGGG", layout.toString());
		assertEquals("BOOK:0 x1 §b§lGeneral information [§7Welcome!]", menu.getItem(4).toString());
	}
	
	@Test
	public void frozenUntilAcceptedThenFreeAndNotReminded() throws Exception {
		start();
		Player p = server.join("Alex");
		server.tick(20);
		Location at = p.getLocation();
		server.move("Alex");
		// A cancelled move leaves the very same Location object, since Server.move teleports only
		// when the event is not cancelled.
		assertSame(at, p.getLocation());
		
		assertTrue(server.click("Alex", 19).isCancelled());
		assertPrinted("[Alex] title: §a§lAccept / §7Have fun!");
		assertPrinted("[Alex] sound: ENTITY_PLAYER_LEVELUP");
		assertFalse(menuOpen(p));
		assertTrue(Main.mySQL.query("SELECT * FROM acceptrules WHERE username='Alex' AND ip='127.0.0.1' AND uuid='" + p.getUniqueId() + "'").next());
		
		server.move("Alex");
		assertNotSame(at, p.getLocation());
		server.tick(100);
		assertFalse(menuOpen(p));
		// Rejoining makes a new Player with a new random UUID, yet the menu stays shut.
		p = server.join("Alex");
		server.tick(20);
		assertFalse(menuOpen(p));
	}
	
	@Test
	public void onlyMenuClicksAreCancelledPaneDoesNothingDeclineKicks() throws Exception {
		start();
		Player p = server.join("Bob");
		// Before any tick the menu is not open, so this click hits the player's own inventory and
		// stays uncancelled.
		assertFalse(server.click("Bob", 0).isCancelled());
		server.tick(20);
		assertTrue(server.click("Bob", 0).isCancelled());
		assertTrue(p.isOnline() && menuOpen(p));
		server.click("Bob", 23);
		assertFalse(p.isOnline());
		assertPrinted("[Bob] kicked: §8[§bAcceptRules§8] §7§cYou declined the rules.");
	}
	
	@Test
	public void refreshRefillsAndReminderReopens() throws Exception {
		start();
		Player p = server.join("Carl");
		server.tick(20);
		p.getOpenInventory().getTopInventory().clear();
		server.tick(20);
		assertNotNull(p.getOpenInventory().getTopInventory().getItem(4));
		p.closeInventory();
		// The menu stays shut for the 60 ticks after closing and is back on the very next one.
		server.tick(60);
		assertFalse(menuOpen(p));
		server.tick(1);
		assertTrue(menuOpen(p));
	}
	
	@Test
	public void apiOpensAndClosesTheMenuAndTellsAcceptance() throws Exception {
		start();
		Player p = server.join("Dan");
		Main.i.getAPI().openInventory(p);
		assertTrue(menuOpen(p));
		Main.i.getAPI().closeInventory(p);
		assertFalse(menuOpen(p));
		// An unknown name holding a quote must answer false rather than fail.
		assertFalse(Main.i.rulesAccepted("D'Arcy"));
		Main.mySQL.update("INSERT INTO acceptrules (username, uuid, ip, accepted, time) VALUES ('Dan', '', '', 0, 0)");
		// A row with accepted 0 does not count as acceptance.
		assertFalse(Main.i.rulesAccepted("Dan"));
	}
	
	@Test
	public void authMeMenuWaitsForLogin() throws Exception {
		start("AuthMe");
		assertPrinted("AuthMe found correctly");
		server.tick(5);
		Player p = server.join("Eve");
		server.tick(40);
		assertFalse(menuOpen(p));
		server.login("Eve");
		server.tick(40);
		assertTrue(menuOpen(p));
	}
	
	@Test
	public void authMeEachJoinCancelsItsOwnPoll() throws Exception {
		start("AuthMe");
		server.tick(5);
		Player fred = server.join("Fred"), gina = server.join("Gina");
		server.join("Hal").kickPlayer("");
		server.login("Fred");
		server.login("Gina");
		server.tick(30);
		assertTrue(menuOpen(fred) && menuOpen(gina));
		server.click("Fred", 19);
		server.click("Gina", 19);
		server.tick(30);
		assertFalse(menuOpen(fred) || menuOpen(gina));
		// auth_task holds a single id, so it can name only one of the three polls, and that one
		// must be off the scheduler by now.
		assertFalse(Bukkit.getScheduler().isQueued(Listeners.auth_task));
	}
}
