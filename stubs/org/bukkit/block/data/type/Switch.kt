// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit.block.data.type

import org.bukkit.block.BlockFace
import org.bukkit.block.data.Directional
import org.bukkit.block.data.FaceAttachable

class Switch(override val facing: BlockFace, override val attachedFace: FaceAttachable.AttachedFace) : Directional, FaceAttachable
