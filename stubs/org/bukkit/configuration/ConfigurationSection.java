// Stand-in for the Bukkit API: a section of a configuration.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    /** The keys of this section, in the order they were added; deep keys are not asked for. */
    Set<String> getKeys(boolean deep);
}
