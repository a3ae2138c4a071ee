// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit.event.player

import org.bukkit.Player
import org.bukkit.block.Block

class PlayerInteractEvent(val player: Player, val action: org.bukkit.event.block.Action, val clickedBlock: Block?)
