// A stand-in for the Bukkit API and a Minecraft server, written for this project.
package org.bukkit.event.player

import org.bukkit.Player
import org.bukkit.block.Block

class PlayerInteractEvent(val player: Player, val clickedBlock: Block?)
