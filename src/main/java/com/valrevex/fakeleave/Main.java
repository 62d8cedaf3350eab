/*
 * Plugin entry point: on enable it writes the default config.yml if none exists yet, then
 * registers the two command executors and the join/quit listener, each holding this plugin
 * instance so it can read the live config.
 */
package com.valrevex.fakeleave;

import com.valrevex.fakeleave.commands.FakeLeave;
import com.valrevex.fakeleave.commands.FakeLeaveReload;
import com.valrevex.fakeleave.listeners.Events;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    PluginManager pm = Bukkit.getPluginManager();

    @Override
    public void onEnable() {

        saveDefaultConfig();
        getCommand("fakeleave").setExecutor(new FakeLeave(this));
        getCommand("fakeleavereload").setExecutor(new FakeLeaveReload(this));
        pm.registerEvents(new Events(this), this);
    }
}
