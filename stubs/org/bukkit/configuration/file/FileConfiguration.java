// Stand-in for the Bukkit API: a configuration read from and written to a YAML file, with
// defaults (the jar's config.yml) that options().copyDefaults(true) fills missing keys from.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends MemorySection {
    private final Map<String, Object> defaults;

    /** Reads the file (empty when it is missing) and the defaults (none when null). */
    public FileConfiguration(File file, InputStream defaults) throws IOException {
        super(file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>());
        this.defaults = defaults == null ? new LinkedHashMap<String, Object>() : read(defaults);
    }

    private static Map<String, Object> read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, Object> values = new Yaml().load(reader);
            return values == null ? new LinkedHashMap<String, Object>() : values;
        }
    }

    public FileConfigurationOptions options() {
        return new FileConfigurationOptions(this);
    }

    /**
     * Only keys missing at the top level are copied, once and into the map itself, so nested
     * defaults are not merged; in Bukkit, copyDefaults is an option the configuration keeps rather
     * than a one-time copy.
     */
    void copyDefaults() {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }
}
