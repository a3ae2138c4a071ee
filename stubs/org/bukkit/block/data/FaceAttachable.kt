// A stand-in for the Bukkit API and a Minecraft server, written for this project.
package org.bukkit.block.data

import org.bukkit.block.BlockFace

interface Directional {
    val facing: BlockFace
}

interface FaceAttachable {
    val attachedFace: AttachedFace

    enum class AttachedFace { FLOOR, WALL, CEILING }
}
