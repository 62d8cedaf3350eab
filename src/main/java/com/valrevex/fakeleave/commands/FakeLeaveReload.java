/*
 * Re-reads config.yml from disk when the sender holds fakeleave.reload, then replies with the
 * configured Reload message. FakeLeave and Events call getConfig() on each use, so reloaded values
 * apply at once. BungeeCord's ChatColor performs the same & translation.
 */
package com.valrevex.fakeleave.commands;

import com.valrevex.fakeleave.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FakeLeaveReload implements CommandExecutor {

    public Main plugin;

    public FakeLeaveReload(Main instance) {
        this.plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("fakeleavereload") && sender.hasPermission("fakeleave.reload")) {
            plugin.reloadConfig();
            sender.sendMessage(cc(plugin.getConfig().getString("Reload").replace("%prefix%", plugin.getConfig().getString("Prefix"))));
        }
        // Always true, so a sender without the permission gets no reply or usage text at all.
        return true;
    }

    public String cc(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
