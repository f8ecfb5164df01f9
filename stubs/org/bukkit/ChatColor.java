// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), BLUE('9'), DARK_AQUA('3');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** The text without its colour codes, as a console shows it. */
    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
