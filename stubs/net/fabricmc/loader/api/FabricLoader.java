// Stand-in for Fabric Loader's FabricLoader: the config dir, and the entrypoints that the mod's
// fabric.mod.json lists, made through Knot's weaving class loader.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import net.fabricmc.loader.impl.launch.knot.Knot;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ in the game's run directory, the working directory. */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        JsonArray names = Knot.metadata().getAsJsonObject("entrypoints").getAsJsonArray(key);
        for (JsonElement name : names == null ? new JsonArray() : names) {
            try {
                Class<?> entrypoint = Class.forName(name.getAsString(), true, Knot.classLoader());
                entrypoints.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create the " + key + " entrypoint " + name, e);
            }
        }
        return entrypoints;
    }
}
