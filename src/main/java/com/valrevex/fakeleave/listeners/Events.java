/*
 * Keeps the faked-quit hiding consistent across joins and quits when the plugin hides players
 * itself (Vanish false); with Vanish true both handlers do nothing. It reads FakeLeave.vanished
 * but never changes it, so a player who quits while listed stays listed and is hidden again on
 * rejoining.
 */
package com.valrevex.fakeleave.listeners;

import com.valrevex.fakeleave.Main;
import com.valrevex.fakeleave.commands.FakeLeave;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener {

    public Main plugin;

    public Events(Main instance) {
        this.plugin = instance;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        if (!plugin.getConfig().getBoolean("Vanish")) {
            // Two-way pass: listed players are hidden from the joiner, and a listed joiner is
            // hidden from everyone online.
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (FakeLeave.vanished.contains(p.getUniqueId())) {
                    e.getPlayer().hidePlayer(p);
                }
                if (FakeLeave.vanished.contains(e.getPlayer().getUniqueId())) {
                    p.hidePlayer(e.getPlayer());
                }
            }
            // Reminds each listed player, on every join, that they are still hidden.
            for (Player pl : Bukkit.getOnlinePlayers()) {
                if (FakeLeave.vanished.contains(pl.getUniqueId())) {
                    pl.sendMessage(cc(plugin.getConfig().getString("Vanished").replace("%prefix%", plugin.getConfig().getString("Prefix"))));
                }
            }
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        if (!plugin.getConfig().getBoolean("Vanish")) {
            // Makes listed players visible again to the player who is quitting, reversing what
            // onJoin applied to that player.
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (FakeLeave.vanished.contains(p.getUniqueId())) {
                    event.getPlayer().showPlayer(p);
                }
            }
        }
    }

    public String cc(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
