/*
 * Lets a player run the commands stored in a command block by right-clicking a button mounted on
 * it, with the player as sender. onEnable reads the command delimiter from config and registers
 * the nested listener, which reads that delimiter through its plugin reference. Each click finds
 * the button's support block and, if that is a command block, splits its command text and runs
 * every piece in order.
 */
package cynozo.commandbuttons

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.block.CommandBlock
import org.bukkit.block.data.Directional
import org.bukkit.block.data.FaceAttachable.AttachedFace
import org.bukkit.block.data.type.Switch
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.plugin.java.JavaPlugin

class CommandButtons : JavaPlugin() {
    /**
     * Null when the config has no such key; the split then falls back to ";".
     */
    private var commandBlockMultipleCommandsDelimiter: String? = null

    override fun onEnable() {
        // Writes the bundled config.yml only when none exists, so the read below sees either the
        // server's file or the defaults.
        saveDefaultConfig()
        commandBlockMultipleCommandsDelimiter = this.config.getString("CommandBlockMultipleCommandsDelimiter")
        this.server.pluginManager.registerEvents(PlayerInteractEventListener(this), this)
        Bukkit.getLogger().info("Command Buttons are now available")
    }

    override fun onDisable() {
        Bukkit.getLogger().info("Command Buttons are now disabled")
    }

    private class PlayerInteractEventListener(private val plugin: CommandButtons) : Listener {
        /**
         * LOWEST runs this before other listeners, and ignoreCancelled skips clicks already
         * cancelled; this handler never cancels the event itself.
         */
        @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
        private fun onPlayerInteract(event: PlayerInteractEvent) {
            if (event.action != Action.RIGHT_CLICK_BLOCK) return
            val clickedBlock = event.clickedBlock
            // A null clickedBlock fails every comparison here and returns, which makes the !!
            // below hold.
            if (clickedBlock?.type != Material.STONE_BUTTON
                && clickedBlock?.type != Material.POLISHED_BLACKSTONE_BUTTON
                && clickedBlock?.type != Material.OAK_BUTTON
                && clickedBlock?.type != Material.SPRUCE_BUTTON
                && clickedBlock?.type != Material.BIRCH_BUTTON
                && clickedBlock?.type != Material.JUNGLE_BUTTON
                && clickedBlock?.type != Material.ACACIA_BUTTON
                && clickedBlock?.type != Material.DARK_OAK_BUTTON
                && clickedBlock?.type != Material.CRIMSON_BUTTON
                && clickedBlock?.type != Material.WARPED_BUTTON
                && clickedBlock?.type != Material.MANGROVE_BUTTON
            ) {
                return
            }
            // Both casts assume the block data of every listed button type implements Directional
            // and Switch.
            val directional = clickedBlock!!.blockData as Directional
            val buttonSwitch = clickedBlock.blockData as Switch
            // Locate the block the button is mounted on
            var attachedBlock: Block? = null
            when (buttonSwitch.attachedFace) {
                // A wall button faces away from its support, so the support is one step the
                // opposite way, e.g. facing NORTH (toward -z) puts it at z + 1.
                AttachedFace.WALL -> when (directional.facing) {
                    BlockFace.NORTH -> attachedBlock = event.player.world.getBlockAt(
                        clickedBlock.x,
                        clickedBlock.y,
                        clickedBlock.z + 1
                    )

                    BlockFace.SOUTH -> attachedBlock = event.player.world.getBlockAt(
                        clickedBlock.x,
                        clickedBlock.y,
                        clickedBlock.z - 1
                    )

                    BlockFace.WEST -> attachedBlock = event.player.world.getBlockAt(
                        clickedBlock.x + 1,
                        clickedBlock.y,
                        clickedBlock.z
                    )

                    BlockFace.EAST -> attachedBlock = event.player.world.getBlockAt(
                        clickedBlock.x - 1,
                        clickedBlock.y,
                        clickedBlock.z
                    )

                    else -> {}
                }

                // Ceiling buttons hang from the block above, and floor buttons sit on the block
                // below.
                AttachedFace.CEILING -> attachedBlock = event.player.world.getBlockAt(
                    clickedBlock.x,
                    clickedBlock.y + 1,
                    clickedBlock.z
                )

                AttachedFace.FLOOR -> attachedBlock = event.player.world.getBlockAt(
                    clickedBlock.x,
                    clickedBlock.y - 1,
                    clickedBlock.z
                )
            }
            // attachedBlock stays null only for a wall button whose facing is not one of the four
            // sides; the log then shows 'null' and nothing runs.
            Bukkit.getLogger().info(event.player.name + " triggered a button with this attached block: '" + attachedBlock?.type?.name + "'")
            if (attachedBlock?.type == Material.COMMAND_BLOCK) {
                val attachedCommandBlock = attachedBlock.state as CommandBlock
                Bukkit.getLogger().info("Executing '" + attachedCommandBlock.command + "' as " + event.player.name)
                // The delimiter is matched literally
                val commands =
                    attachedCommandBlock.command.split(plugin.commandBlockMultipleCommandsDelimiter ?: ";")
                        .map(String::trim)
                for (command in commands) {
                    // Each piece runs with the player's own permissions, in the order it appears.
                    event.player.performCommand(command)
                }
            }
        }
    }
}
