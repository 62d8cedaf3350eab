// Stand-in for a Minecraft server's Bukkit API.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class with public fields here, whereas Bukkit's Server is an interface; load, read and print
 * exist only in this stub.
 */
public class Server {

    public final Map<String, Player> players = new LinkedHashMap<String, Player>();
    public final Map<String, Command> commands = new HashMap<String, Command>();
    public final PluginManager pluginManager = new PluginManager();
    public final List<String> log = new ArrayList<String>();
    private final File folder;

    public Server(File folder) {
        this.folder = folder;
        // Each new instance replaces the last, whereas Bukkit refuses to set its server twice.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new File(args[0]));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.read(in.nextLine());
        }
    }

    public void load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new Command(name));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        // Only onEnable runs; Bukkit calls onLoad first.
        plugin.onEnable();
    }

    public void read(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        Player player = players.get(words[0]);
        if (line.startsWith("/")) {
            dispatch(new CommandSender(this, "console", true), line.substring(1));
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            player.performCommand(line.substring(words[0].length() + 2));
        } else if (words[0].equals("join") && words.length > 1) {
            player = new Player(this, words[1], line.endsWith(" op"));
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit") && words.length > 1 && players.containsKey(words[1])) {
            pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
            players.remove(words[1]);
        } else {
            print("Use: join NAME [op], quit NAME, NAME /command, /command");
        }
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // No aliases or plugin-prefixed names are looked up, unlike Bukkit.
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void print(String line) {
        System.out.println(line);
        log.add(line);
    }
}
