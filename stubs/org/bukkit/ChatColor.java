// Stand-in for the Bukkit API: the colours the plug-in names, written as Minecraft's colour codes.
package org.bukkit;

public enum ChatColor {
    DARK_PURPLE('5'), GOLD('6'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
