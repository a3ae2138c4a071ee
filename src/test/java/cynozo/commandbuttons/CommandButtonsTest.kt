/*
 * Exercises the plugin through the stub Server. Each call builds a fresh Server over one temp
 * plugins folder, loads the plugin class named in plugin.yml, places blocks, fires a
 * PlayerInteractEvent and checks which commands the Player recorded. Logger output is collected
 * into log by a filter installed when the test instance is created, so tests can assert on logged
 * lines.
 */
package cynozo.commandbuttons

import org.bukkit.*
import org.bukkit.Material.*
import org.bukkit.block.BlockFace.*
import org.bukkit.block.CommandBlock
import org.bukkit.block.data.FaceAttachable.AttachedFace.*
import org.bukkit.block.data.type.Switch
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import java.io.File
import java.util.logging.Filter
import kotlin.io.path.createTempDirectory
import kotlin.test.*

class CommandButtonsTest {
    private val dir = createTempDirectory().toFile()
    private val config = File(dir, "CommandButtons/config.yml")
    // The filter copies each raw message into log and returns true, so records are still printed
    // as usual.
    private val log = mutableListOf<String>().also { log -> Bukkit.getLogger().filter = Filter { log += it.message; true } }

    /** On a fresh server, a player clicks a [button] at 0,0,0 (or air) on a [support] block at [at]. */
    private fun click(
        data: Switch = Switch(NORTH, WALL), at: List<Int> = listOf(0, 0, 1), support: Material = COMMAND_BLOCK, button: Material = OAK_BUTTON,
        command: String = "say a;say b", onAir: Boolean = false, action: Action = Action.RIGHT_CLICK_BLOCK
    ): List<String> = with(Server(dir)) {
        load()
        // The CommandBlock state is set whatever support is, so with STONE only the block type
        // differs from a real command block.
        world.getBlockAt(at[0], at[1], at[2]).apply { type = support; state = CommandBlock(command) }
        val clicked = world.getBlockAt(0, 0, 0).apply { type = button; blockData = data }
        val player = Player("Alex", world)
        pluginManager.callEvent(PlayerInteractEvent(player, action, clicked.takeUnless { onAir }))
        player.performed
    }

    @Test
    fun enableWritesTheDefaultConfig() {
        Server(dir).load()
        assertEquals("CommandBlockMultipleCommandsDelimiter: \";\"\n", config.readText())
        assertTrue("Command Buttons are now available" in log)
    }

    @Test
    fun buttonOnACommandBlockRunsItsCommandsFromEachSide() {
        val sides = mapOf(
            Switch(NORTH, WALL) to listOf(0, 0, 1), Switch(SOUTH, WALL) to listOf(0, 0, -1),
            Switch(WEST, WALL) to listOf(1, 0, 0), Switch(EAST, WALL) to listOf(-1, 0, 0),
            Switch(NORTH, FLOOR) to listOf(0, -1, 0), Switch(NORTH, CEILING) to listOf(0, 1, 0)
        )
        // Each pair gives where the support goes for that button data, e.g. a wall button facing
        // NORTH at 0,0,0 gets its support at 0,0,1; click builds a new world every time.
        for ((data, at) in sides) assertEquals(listOf("say a", "say b"), click(data, at))
        assertTrue("Executing 'say a;say b' as Alex" in log)
    }

    @Test
    fun otherClicksDoNothing() {
        assertEquals(emptyList(), click(onAir = true))
        assertEquals(emptyList(), click(button = STONE))
        assertEquals(emptyList(), click(support = STONE))
        assertEquals(emptyList(), click(action = Action.LEFT_CLICK_BLOCK))
        assertTrue("Alex triggered a button with this attached block: 'STONE'" in log)
    }

    @Test
    fun delimiterIsSetInAnExistingConfig() {
        config.parentFile.mkdirs()
        val text = "CommandBlockMultipleCommandsDelimiter: \"&&\"\n"
        config.writeText(text)
        // The delimiter && from the existing file is what splits the command here, not the default
        // semicolon.
        assertEquals(listOf("say a", "say b"), click(command = "say a&&say b"))
        // An existing config is left exactly as written.
        assertEquals(text, config.readText())
    }

    @Test
    fun disableLogsItsLine() {
        Server(dir).load().onDisable()
        assertEquals("Command Buttons are now disabled", log.last())
    }
}
