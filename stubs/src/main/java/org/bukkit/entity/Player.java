// Stand-in for a Minecraft server's Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final Set<UUID> hidden = new HashSet<UUID>();

    public Player(Server server, String name, boolean op) {
        super(server, name, op);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(getName().getBytes());
    }

    /**
     * Returns nothing, whereas Bukkit's performCommand reports success as a boolean.
     */
    public void performCommand(String line) {
        server.print(getName() + " issued server command: /" + line);
        server.dispatch(this, line);
    }

    public void hidePlayer(Player other) {
        if (other != this && hidden.add(other.getUniqueId())) {
            server.print(getName() + " can no longer see " + other.getName());
        }
    }

    public void showPlayer(Player other) {
        if (hidden.remove(other.getUniqueId())) {
            server.print(getName() + " can see " + other.getName() + " again");
        }
    }
}
