// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit.plugin.java

import org.bukkit.Server
import org.yaml.snakeyaml.Yaml
import java.io.File

abstract class JavaPlugin {
    lateinit var server: Server
    lateinit var dataFolder: File
    /**
     * Unlike Bukkit, jar defaults are not merged in, and a missing file throws.
     */
    val config by lazy { FileConfiguration(Yaml().load(File(dataFolder, "config.yml").readText())) }

    open fun onEnable() {}
    open fun onDisable() {}

    fun saveDefaultConfig() {
        val file = File(dataFolder, "config.yml")
        if (file.exists()) return
        dataFolder.mkdirs()
        file.writeBytes(javaClass.getResourceAsStream("/config.yml")!!.readBytes())
    }
}

class FileConfiguration(private val values: Map<String, Any?>) {
    fun getString(path: String) = values[path]?.toString()
}
