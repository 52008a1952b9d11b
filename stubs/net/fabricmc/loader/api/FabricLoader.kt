// Stand-in for Fabric Loader: the config dir (under the fabric.gameDir property, "run" by default)
// and the entrypoints that the fabric.mod.json files on the classpath name.
package net.fabricmc.loader.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Path

class FabricLoader private constructor() {
    val configDir: Path = Path.of(System.getProperty("fabric.gameDir", "run"), "config")

    fun <T> getEntrypoints(key: String, type: Class<T>): List<T> =
        javaClass.classLoader.getResources("fabric.mod.json").toList().flatMap { url ->
            val mod = url.openStream().reader().use { JsonParser.parseReader(it).asJsonObject }
            (mod.getAsJsonObject("entrypoints")?.getAsJsonArray(key) ?: emptyList()).map { entry ->
                val clazz = Class.forName(if (entry.isJsonObject) (entry as JsonObject)["value"].asString else entry.asString)
                // The Kotlin adapter hands on an object's instance; the default adapter makes a new one
                type.cast(clazz.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null) ?: clazz.getConstructor().newInstance())
            }
        }

    companion object {
        private val INSTANCE = FabricLoader()
        @JvmStatic fun getInstance() = INSTANCE
    }
}
