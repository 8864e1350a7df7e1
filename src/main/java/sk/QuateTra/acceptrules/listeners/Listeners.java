/*
 * Keeps players behind a rules menu until they accept it. A joining player who has not accepted
 * gets the menu one second later, or, with AuthMe support on, only after a repeating check sees
 * them registered and logged in. In the menu, the accept item stores them in the MySQL table and
 * the decline item kicks them. Until rulesAccepted reports true, every move is cancelled.
 */
package sk.QuateTra.acceptrules.listeners;

import fr.xephi.authme.AuthMe;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import sk.QuateTra.acceptrules.Main;

public class Listeners implements Listener {

    /**
     * Id of the most recently scheduled AuthMe polling task; each qualifying join overwrites it.
     */
    public static int auth_task;

    private static String quote(String value) {
        if (value == null)
            return "";
        // Escapes a value for a single-quoted SQL literal, so O'Neil becomes O''Neil; null yields
        // an empty string.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    @EventHandler
    public void ClickInventory(InventoryClickEvent e) {
        String title = e.getView().getTitle();
        Player p = (Player) e.getWhoClicked();

        try {
            // Config texts use '&' for colours, so it is swapped for '§' to match the rendered
            // title.
            if (title.equals(Main.config.getString("menu.menu_main_name").replace("&", "§"))) {
                e.setCancelled(true);

                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.config.getString("menu.accept.name").replace("&", "§"))) {

                    if (!Main.i.rulesAccepted(p.getName())) {

                        // INSERT IGNORE makes MySQL skip a row that would duplicate a unique key
                        // instead of raising an error; time holds epoch milliseconds.
                        Main.mySQL.update("INSERT IGNORE INTO " + Main.config.getString("mysql.database_table")
                                + "(username, uuid, ip, accepted, time) VALUES ('" + quote(p.getName()) + "', '" + quote(String.valueOf(p.getUniqueId())) + "', '"
                                + quote(p.getAddress().getAddress().getHostAddress()) + "', '1','" + System.currentTimeMillis() + "')");

                        p.sendTitle(Main.config.getString("menu.accept.name").replace("&", "§"), Main.config.getString("message.accept_rules_title").replace("&", "§"));
                        // An unknown sound name makes Sound.valueOf throw; the empty catch absorbs
                        // it, and the menu then stays open.
                        p.playSound(p.getLocation(), Sound.valueOf(Main.config.getString("menu.menu_accept_sound")), 1.8F, 1.8F);
                        p.closeInventory();
                    }
                }
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.config.getString("menu.decline.name").replace("&", "§"))) {
                    p.kickPlayer(Main.i.prefix + Main.config.getString("message.kick_message_decline_rules").replace("&", "§"));

                }
            }
        } catch (Exception ex) {
        }
    }
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        if (!Main.i.rulesAccepted(p.getName())) {
            e.setCancelled(true);
            // Besides cancelling, the player is moved back to where the move started.
            p.teleport(e.getFrom());
        } else {
            e.setCancelled(false);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if (Main.authme_support.equals(true)) {
            if (!Main.i.rulesAccepted(p.getName())) {
                // Poll until the player has logged in through AuthMe, then show the rules menu
                final int[] task = new int[1];
                // The one-element array lets the task read its own id, which is known only after
                // scheduling; it runs every 10 ticks after a 10-tick delay.
                task[0] = auth_task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.i, new Runnable() {
                    @Override
                    public void run() {

                        if (!p.isOnline())
                            Bukkit.getScheduler().cancelTask(task[0]);
                        if(AuthMe.getApi().isRegistered(p.getName()) && AuthMe.getApi().isAuthenticated(p)) {
                            Bukkit.getScheduler().cancelTask(task[0]);
                            // Once the player is registered and logged in, polling stops and the
                            // menu opens 20 ticks later.
                            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.i, new Runnable() {
                                @Override
                                public void run() {
                                    Main.i.getAPI().openInventory(p);
                                }
                            }, 20);
                        }

                    }}, 10, 10);
            }
        } else if (!Main.i.rulesAccepted(p.getName())) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.i, new Runnable() {
                @Override
                public void run() {
                    Main.i.getAPI().openInventory(p);
                }
            }, 20);
        }
    }
}
