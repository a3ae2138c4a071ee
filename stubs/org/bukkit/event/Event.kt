// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit.event

annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL, val ignoreCancelled: Boolean = false)

enum class EventPriority { LOWEST, NORMAL }

interface Listener
