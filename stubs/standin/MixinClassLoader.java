// Fabric Loader stand-in: made the system class loader, it applies the mod's mixins.
package standin;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Method;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinClassLoader extends ClassLoader {
    private IMixinTransformer transformer;

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
    }

    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Libraries and the JDK come from the parent.
        if (!name.startsWith("net.") && !name.startsWith("dev.")) return super.loadClass(name, resolve);
        Class<?> loaded = findLoadedClass(name);
        if (loaded != null) return loaded;
        // Mixin is set up on the first class load it sees, where Fabric Loader sets it up before
        // the game starts.
        if (transformer == null) boot();
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            // Bytes are null for a class that Mixin generates; the transformer then makes it.
            byte[] bytes = transformer.transformClassBytes(name, name, in == null ? null : in.readAllBytes());
            if (bytes == null) throw new ClassNotFoundException(name);
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public static JsonObject modJson() {
        return JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))).getAsJsonObject();
    }

    private void boot() {
        try {
            MixinBootstrap.init();
            // Reads the mixin configs from the one fabric.mod.json on the class path, where Fabric
            // Loader gathers the configs of every loaded mod.
            for (JsonElement config : modJson().getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = MixinService.factory.createTransformer();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
