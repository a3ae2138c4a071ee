// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit

import org.bukkit.block.*
import org.bukkit.block.data.FaceAttachable.AttachedFace
import org.bukkit.block.data.type.Switch
import org.bukkit.event.*
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.util.logging.Logger

object Bukkit {
    private val logger = Logger.getLogger("Minecraft")
    fun getLogger(): Logger = logger
}

enum class Material {
    AIR, STONE, COMMAND_BLOCK, STONE_BUTTON, POLISHED_BLACKSTONE_BUTTON, OAK_BUTTON, SPRUCE_BUTTON, BIRCH_BUTTON,
    JUNGLE_BUTTON, ACACIA_BUTTON, DARK_OAK_BUTTON, CRIMSON_BUTTON, WARPED_BUTTON, MANGROVE_BUTTON
}

class Server(private val plugins: File = File("plugins")) {
    val pluginManager = PluginManager()
    val world = World()

    fun load(): JavaPlugin {
        val description = Yaml().load<Map<String, Any>>(javaClass.getResourceAsStream("/plugin.yml"))
        val plugin = Class.forName(description["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugin.dataFolder = File(plugins, description["name"] as String)
        plugin.onEnable()
        return plugin
    }
}

class PluginManager {
    private val handlers = mutableListOf<(Any) -> Unit>()

    /**
     * Priority, ignoreCancelled and the plugin argument are ignored and handlers run in
     * registration order, unlike Bukkit, which orders handlers by priority.
     */
    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        for (method in listener.javaClass.declaredMethods.filter { it.isAnnotationPresent(EventHandler::class.java) }) {
            method.isAccessible = true
            handlers += { event -> if (method.parameterTypes[0].isInstance(event)) method.invoke(listener, event) }
        }
    }

    fun callEvent(event: Any) = handlers.forEach { it(event) }
}

class World {
    private val blocks = mutableMapOf<List<Int>, Block>()
    fun getBlockAt(x: Int, y: Int, z: Int) = blocks.getOrPut(listOf(x, y, z)) { Block(x, y, z) }
}

class Player(val name: String, val world: World) {
    val performed = mutableListOf<String>()

    /**
     * Unlike Bukkit, which dispatches the command, this only logs and records it and always
     * returns true.
     */
    fun performCommand(command: String): Boolean {
        Bukkit.getLogger().info("$name issued server command: /$command")
        return performed.add(command)
    }
}

/** The example: a click on a button on a command block whose command is args[0]. */
fun main(args: Array<String>) = with(Server()) {
    val plugin = load()
    world.getBlockAt(0, 64, 0).apply { type = Material.COMMAND_BLOCK; state = CommandBlock(args[0]) }
    val button = world.getBlockAt(0, 64, -1).apply { type = Material.STONE_BUTTON; blockData = Switch(BlockFace.NORTH, AttachedFace.WALL) }
    pluginManager.callEvent(PlayerInteractEvent(Player("Steve", world), org.bukkit.event.block.Action.RIGHT_CLICK_BLOCK, button))
    plugin.onDisable()
}
