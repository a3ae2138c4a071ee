// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit.block

import org.bukkit.Material

class Block(val x: Int, val y: Int, val z: Int) {
    var type = Material.AIR
    var blockData: Any? = null
    var state: Any? = null
}

enum class BlockFace { NORTH, SOUTH, EAST, WEST }

class CommandBlock(var command: String)
