// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private record Setup(YamlConfiguration description, URL descriptionUrl, File dataFolder) {
    }

    /** What load hands to the plug-in it is creating, so that its field initialisers can use it. */
    private static Setup next;
    private final Setup setup = next;

    /**
     * Creates the plug-in that this plugin.yml describes, in a class loader of its own as a server
     * does, so each load starts with fresh static state. Its data folder is pluginsFolder/name.
     */
    public static JavaPlugin load(URL descriptionUrl, File pluginsFolder) throws Exception {
        YamlConfiguration description = new YamlConfiguration();
        try (InputStream in = descriptionUrl.openStream()) {
            description.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        URL root = descriptionUrl.getProtocol().equals("jar") ? ((JarURLConnection) descriptionUrl.openConnection()).getJarFileURL() : new URL(descriptionUrl, ".");
        ClassLoader loader = new URLClassLoader(new URL[]{root}, JavaPlugin.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null && !name.startsWith("org.bukkit.")) {
                        try {
                            loaded = findClass(name);
                        } catch (ClassNotFoundException e) {
                            // not the plug-in's own: the server's class path has it
                        }
                    }
                    return loaded != null ? loaded : super.loadClass(name, resolve);
                }
            }
        };
        next = new Setup(description, descriptionUrl, new File(pluginsFolder, description.getString("name")));
        try {
            return (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        } finally {
            next = null;
        }
    }

    public YamlConfiguration getDescription() {
        return setup.description();
    }

    public String getName() {
        return getDescription().getString("name");
    }

    public File getDataFolder() {
        return setup.dataFolder();
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    /** Copies the resource bundled beside plugin.yml into the data folder. */
    public void saveResource(String name, boolean replace) {
        File file = new File(getDataFolder(), name);
        try (InputStream in = new URL(setup.descriptionUrl(), name).openStream()) {
            if (file.exists() && !replace) return;
            Files.createDirectories(file.getParentFile().toPath());
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not save the bundled resource " + name, e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        return null;
    }
}
