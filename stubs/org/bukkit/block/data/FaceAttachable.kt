// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit.block.data

import org.bukkit.block.BlockFace

interface Directional {
    val facing: BlockFace
}

interface FaceAttachable {
    val attachedFace: AttachedFace

    enum class AttachedFace { FLOOR, WALL, CEILING }
}
