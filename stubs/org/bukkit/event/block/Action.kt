// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit.event.block

enum class Action { LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK }
