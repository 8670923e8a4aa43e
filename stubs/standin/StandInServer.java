// Stand-in for a Minecraft server: loads the plug-in from its plugin.yml, enables it, creates the
// source world "sourceWorld" and the world "world" with the plug-in's generator, lets a player
// join, and takes typed lines (see README.md) from standard input until "stop" or its end.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
    private final CommandSender console;
    public final JavaPlugin plugin;
    public StandInPlayer player;

    /** Runs in folder: the plug-in's data folder is folder/plugins/name; out receives what is sent. */
    @SuppressWarnings("unchecked")
    public StandInServer(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                print(message);
            }

            @Override
            public String getName() {
                return "CONSOLE";
            }
        };
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        for (Map.Entry<String, Map<String, String>> command : declared.entrySet()) {
            commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue().get("usage")));
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name), name, commands);
        // load: STARTUP, so the plug-in is enabled before the worlds are made
        plugin.onEnable();
        worlds.put("sourceWorld", new StandInWorld("sourceWorld", null));
        // The plug-in is always asked for the generator of "world"; a real server asks only when
        // its bukkit.yml names the plug-in as that world's generator.
        worlds.put("world", new StandInWorld("world", plugin.getDefaultWorldGenerator("world", null)));
        join("Steve");
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.handle(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                // as a server logs a failing command or line and goes on
                e.printStackTrace();
            }
        }
        server.handle("stop");
    }

    /** Takes one typed line; false once the server stops. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                break;
            case "stop":
                // On stop, a real server calls the plug-in's onDisable and saves no configuration
                // on its own; this stub instead saves the configuration itself and never calls
                // onDisable.
                plugin.saveConfig();
                return false;
            case "console":
                command(console, Arrays.copyOfRange(words, 1, words.length));
                break;
            case "player":
                join(words[1]);
                break;
            case "tp":
                player.teleport(new Location(player.getWorld(), number(words, 1), number(words, 2), number(words, 3)));
                break;
            case "block":
                print(block(words, 1).getType().name());
                break;
            case "break": {
                Block block = block(words, 1);
                if (!fire(new BlockBreakEvent(block, player))) {
                    block.setType(Material.AIR);
                }
                break;
            }
            case "place": {
                Block block = block(words, 1);
                Material replaced = block.getType();
                block.setType(Material.valueOf(words[4]));
                if (fire(new BlockPlaceEvent(block, player))) {
                    block.setType(replaced);
                }
                break;
            }
            case "use":
                fire(new PlayerInteractEvent(player, block(words, 1)));
                break;
            case "flow": {
                Block from = block(words, 1);
                Block to = block(words, 4);
                if (!fire(new BlockFromToEvent(from, to))) {
                    to.setType(from.getType());
                }
                break;
            }
            default:
                if (words[0].startsWith("/")) {
                    words[0] = words[0].substring(1);
                    command(player, words);
                } else {
                    print("Unknown line: " + line);
                }
        }
        return true;
    }

    private void command(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            print("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Hands the event to every listener method that takes it, prints whether it was cancelled and returns that. */
    private boolean fire(Event event) {
        for (Listener listener : listeners) {
            // Only public methods are found here, and handlers run in listener order; Bukkit also
            // takes declared non-public handlers and orders them by EventPriority, honouring
            // ignoreCancelled.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // A failing handler stops the whole event here; Bukkit logs the exception
                        // and goes on to the remaining handlers.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        print(event.isCancelled() ? "cancelled" : "done");
        return event.isCancelled();
    }

    private Block block(String[] words, int from) {
        return player.getWorld().getBlockAt((int) number(words, from), (int) number(words, from + 1), (int) number(words, from + 2));
    }

    private static double number(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }

    private void join(String name) {
        player = players.get(name);
        if (player == null) {
            player = new StandInPlayer(name, new Location(worlds.get("world"), 0, 100, 0));
            players.put(name, player);
        }
    }

    /** Prints a message without its colour codes. */
    private void print(String message) {
        out.println(message.replaceAll("\u00A7.", ""));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored; Bukkit records it with each handler and refuses to
        // register for a plug-in that is not enabled.
        listeners.add(listener);
    }

    /** A player who joined, with the offline-mode UUID of the name. */
    public class StandInPlayer implements Player {
        private final String name;
        private final UUID uniqueId;
        private Location location;

        StandInPlayer(String name, Location location) {
            this.name = name;
            this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            this.location = location;
        }

        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uniqueId;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public boolean teleport(Location location) {
            this.location = location;
            return true;
        }
    }
}
