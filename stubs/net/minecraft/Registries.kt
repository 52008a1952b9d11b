// Stand-in for Minecraft's identifiers, registry keys and registries (items, sound events).
package net.minecraft

import java.util.Optional

data class class_2960(val namespace: String, val path: String) {
    fun method_12832() = path
    override fun toString() = "$namespace:$path"
}

class class_5321<T>(val value: class_2960) {
    companion object {
        @JvmStatic fun <T> method_29179(registry: class_5321<out class_2378<T>>, value: class_2960) = class_5321<T>(value)
    }
}

class class_6880<T>(val value: T)

class class_3414(val id: class_2960)

class class_2378<T>(private val defaultEntry: () -> T?) {
    private val entries = LinkedHashMap<class_2960, T>()

    /**
     * Registering an id again replaces the entry, whereas Minecraft's registries reject duplicates
     * and refuse new entries once frozen.
     */
    fun register(id: class_2960, value: T): T = value.also { entries[id] = it }

    @Suppress("UNCHECKED_CAST")
    fun method_10223(id: class_2960): T = (entries[id] ?: defaultEntry()) as T

    fun method_40264(key: class_5321<T>): Optional<class_6880<T>> = Optional.ofNullable(entries[key.value]).map { class_6880(it) }
}

object class_7923 {
    @JvmField val field_41178: class_2378<class_1792> = class_2378 { class_1802.field_8162 }
    @JvmField val field_41172: class_2378<class_3414> = class_2378 { null }
}

object class_7924 {
    @JvmField val field_41225 = class_5321<class_2378<class_3414>>(class_2960("minecraft", "sound_event"))
}
