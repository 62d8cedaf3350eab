/*
 * Toggles a player in and out of a faked-quit state: each use broadcasts the configured leave or
 * join message to everyone online and confirms the change to the sender. The static vanished list
 * is the only record of who is in that state, and Events reads it on every join and quit. With the
 * config flag Vanish true, hiding is handed to a "vanish" command that the sender runs. Otherwise
 * hidePlayer and showPlayer hide the sender from every online player directly.
 */
package com.valrevex.fakeleave.commands;

import com.valrevex.fakeleave.Main;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FakeLeave implements CommandExecutor {

    public Main plugin;

    public FakeLeave(Main instance) {
        this.plugin = instance;
    }

    /**
     * UUIDs of players currently faking a quit; static so Events can read it, and held only in
     * memory, so it starts empty whenever the class is loaded afresh. Membership alone decides
     * which way the next command toggles.
     */
    public static ArrayList<UUID> vanished = new ArrayList<UUID>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("fakeleave")) {
            if (sender instanceof Player) {
                if (sender.hasPermission("fakeleave.use")) {
                    // Vanish true: whatever command answers to "vanish" does the actual hiding,
                    // run as the sender, so this branch only tracks the toggle and sends the
                    // messages.
                    if (plugin.getConfig().getBoolean("Vanish")) {
                        if (vanished.contains(((Player) sender).getUniqueId())) {
                            ((Player) sender).performCommand("vanish");
                            vanished.remove(((Player) sender).getUniqueId());
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                // Broadcast to every online player, the sender included, so the
                                // sender sees the same fake join line as everyone else.
                                p.sendMessage(cc(plugin.getConfig().getString("JoinMsg").replace("%player%", sender.getName())));
                            }
                            // Colour codes are translated before %prefix% is substituted, which is
                            // why the prefix gets its own cc call.
                            sender.sendMessage(cc(plugin.getConfig().getString("Unvanished")).replace("%prefix%", cc(plugin.getConfig().getString("Prefix"))));
                            return true;
                        } else {
                            ((Player) sender).performCommand("vanish");
                            vanished.add(((Player) sender).getUniqueId());
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                p.sendMessage(cc(plugin.getConfig().getString("LeaveMsg").replace("%player%", sender.getName())));
                            }
                            sender.sendMessage(cc(plugin.getConfig().getString("Vanished")).replace("%prefix%", cc(plugin.getConfig().getString("Prefix"))));
                            return true;
                        }
                    } else {
                        if (vanished.contains(((Player) sender).getUniqueId())) {
                            vanished.remove(((Player) sender).getUniqueId());
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                p.sendMessage(cc(plugin.getConfig().getString("JoinMsg").replace("%player%", sender.getName())));
                            }
                            showPlayer((Player) sender);
                            sender.sendMessage(cc(plugin.getConfig().getString("Unvanished")).replace("%prefix%", cc(plugin.getConfig().getString("Prefix"))));
                            return true;
                        } else {
                            vanished.add(((Player) sender).getUniqueId());
                            // Hides the sender from all online players, the sender included;
                            // players who join later are hidden from them by Events.onJoin.
                            hidePlayer((Player) sender);
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                p.sendMessage(cc(plugin.getConfig().getString("LeaveMsg").replace("%player%", sender.getName())));
                            }
                            sender.sendMessage(cc(plugin.getConfig().getString("Vanished")).replace("%prefix%", cc(plugin.getConfig().getString("Prefix"))));
                            return true;
                        }
                    }
                } else sender.sendMessage(cc(plugin.getConfig().getString("NoPerm").replace("%prefix%", plugin.getConfig().getString("Prefix"))));
            } else {
                sender.sendMessage("You must be a player to use this command!");
                return true;
            }
        }
        // Returning true on every path means Bukkit never prints the command's usage text.
        return true;
    }

    /**
     * Only players online right now are affected, so later joiners rely on Events to repeat the
     * hide.
     */
    void hidePlayer(Player p) {
        for (Player pl : Bukkit.getOnlinePlayers()) {
            pl.hidePlayer(p);
        }
    }

    void showPlayer(Player p) {
        for (Player pl : Bukkit.getOnlinePlayers()) {
            pl.showPlayer(p);
        }
    }

    /**
     * Converts &-style colour codes into Minecraft's formatting codes.
     */
    public String cc(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
