/*
 * Stand-in for the Bukkit API's PluginManager: loads, enables and lists plug-ins, and passes each event to the
 * registered @EventHandler methods in priority order, skipping ignoreCancelled ones once the event is cancelled.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();

    /** Makes the plug-in's main class, with its data folder plugins/NAME under the working directory. */
    public Plugin loadPlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(description);
        plugins.add(plugin);
        return plugin;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).onEnable();
    }

    /**
     * Runs in load order and leaves handlers registered; Bukkit goes in reverse order and
     * unregisters them.
     */
    public void disablePlugins() {
        for (Plugin plugin : plugins) {
            ((JavaPlugin) plugin).onDisable();
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Public methods only, unlike Bukkit, which also takes non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                handlers.add(new Object[] {handler, method, listener});
            }
        }
        handlers.sort(Comparator.comparing(h -> ((EventHandler) h[0]).priority()));
    }

    public void callEvent(Event event) {
        for (Object[] h : handlers) {
            Method method = (Method) h[1];
            if (method.getParameterTypes()[0].isInstance(event) && !(((EventHandler) h[0]).ignoreCancelled() && event.isCancelled())) {
                try {
                    method.invoke(h[2], event);
                } catch (InvocationTargetException e) {
                    // Ends dispatch, while Bukkit logs the error and goes on to the next handler.
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
