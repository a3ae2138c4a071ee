// A stand-in for the Bukkit API and a Minecraft server, written for this project.
package org.bukkit.event

annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL, val ignoreCancelled: Boolean = false)

enum class EventPriority { LOWEST, NORMAL }

interface Listener
