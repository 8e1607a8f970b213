/*
 * Stand-in for the Bukkit API's YamlConfiguration, on SnakeYAML. A ConfigurationSerializable is saved as its map with
 * its alias under "==" and read back through ConfigurationSerialization.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    /** An empty configuration when the file can't be read. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // A read error is dropped without a log, and malformed YAML throws SnakeYAML's exception;
        // Bukkit logs both and still returns the configuration.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object root = convert(new Yaml().load(reader), true);
            if (root instanceof Map) {
                config.map.putAll((Map<String, Object>) root);
            }
        } catch (IOException e) {
            // as for a missing file
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(convert(map, false), writer);
        }
    }

    /** Reading, turns maps with "==" into their objects; writing, turns objects into such maps. */
    private static Object convert(Object value, boolean read) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(convert(o, read));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (!read && value instanceof ConfigurationSerializable) {
            map.put("==", ConfigurationSerialization.getAlias(value.getClass()));
            value = ((ConfigurationSerializable) value).serialize();
        }
        if (!(value instanceof Map)) {
            return value;
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            map.put(String.valueOf(e.getKey()), convert(e.getValue(), read));
        }
        return read && map.containsKey("==") ? ConfigurationSerialization.deserializeObject(map) : map;
    }
}
