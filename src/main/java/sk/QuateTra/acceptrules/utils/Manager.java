/*
 * Sends text to the server console and translates '&' colour codes, for single strings or for each
 * element of a list.
 */
package sk.QuateTra.acceptrules.utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Manager {

    public static void Console(String message) {
        Bukkit.getConsoleSender().sendMessage(addColors(message));
    }

    public static String addColors(String text) {
        if (text == null || text.isEmpty())
            return text;
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> addColors(List<String> list) {
        if (list == null || list.isEmpty())
            return list;
        // Elements are replaced in place and the same list is returned, so the list must support
        // set.
        for (int i = 0; i < list.size(); ++i)
            list.set(i, addColors(list.get(i)));
        return list;
    }

}
