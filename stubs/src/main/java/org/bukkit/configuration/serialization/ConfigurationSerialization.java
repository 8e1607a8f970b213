/*
 * Stand-in for the Bukkit API's ConfigurationSerialization: registered classes are read back from their map, found by
 * the alias under "==", through a static deserialize(Map) or else a Map constructor.
 */
package org.bukkit.configuration.serialization;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class ConfigurationSerialization {
    private static final Map<String, Class<?>> classes = new HashMap<>();

    static {
        registerClass(Location.class);
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> c) {
        classes.put(getAlias(c), c);
    }

    public static String getAlias(Class<?> c) {
        SerializableAs alias = c.getAnnotation(SerializableAs.class);
        return alias != null ? alias.value() : c.getName();
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> map) {
        Class<?> c = classes.get(map.get("=="));
        try {
            try {
                return (ConfigurationSerializable) c.getMethod("deserialize", Map.class).invoke(null, map);
            } catch (NoSuchMethodException e) {
                return (ConfigurationSerializable) c.getConstructor(Map.class).newInstance(map);
            }
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
