// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
