// Stand-in for Minecraft's items, item stacks, data components and the vanilla items the mod names.
package net.minecraft

/**
 * Keeps its id itself, whereas Minecraft's Item gets it from the item registry.
 */
open class class_1792(val id: class_2960)

class class_9331<T>(val id: String)

object class_9334 {
    @JvmField val field_49631 = class_9331<class_2561>("custom_name")
    @JvmField val field_49632 = class_9331<class_9290>("lore")
    @JvmField val field_49641 = class_9331<Boolean>("enchantment_glint_override")
}

class class_9290(val lines: List<class_2561>)

/**
 * Holds no count, unlike Minecraft's ItemStack, which carries one.
 */
class class_1799(val item: class_1792) {
    private val components = HashMap<class_9331<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> method_57379(type: class_9331<T>, value: T): T? = components.put(type, value) as T?

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: class_9331<T>): T? = components[type] as T?
}

object class_1802 {
    private fun item(path: String): class_1792 = class_7923.field_41178.register(class_2960("minecraft", path), class_1792(class_2960("minecraft", path)))

    @JvmField val field_8162 = item("air")
    @JvmField val field_8077 = item("barrier")
    @JvmField val field_8871 = item("gray_stained_glass_pane")
    @JvmField val field_8879 = item("red_stained_glass_pane")
    @JvmField val field_8581 = item("lime_stained_glass_pane")
    @JvmField val field_19055 = item("blue_wool")
    @JvmField val field_19050 = item("pink_wool")
    @JvmField val field_8106 = item("chest")
    @JvmField val field_8397 = item("sunflower")
    @JvmField val field_8287 = item("experience_bottle")
    @JvmField val field_8574 = item("potion")
    @JvmField val field_17525 = item("sweet_berries")
    @JvmField val field_8463 = item("golden_apple")
    @JvmField val field_8598 = item("enchanted_book")
    @JvmField val field_8529 = item("book")
    @JvmField val field_8137 = item("nether_star")
    @JvmField val field_8660 = item("leather_boots")
    @JvmField val field_16315 = item("bell")
    @JvmField val field_8777 = item("snowball")
    @JvmField val field_8107 = item("arrow")
    @JvmField val field_8407 = item("paper")
    @JvmField val field_8469 = item("glass_bottle")
    @JvmField val field_8264 = item("red_dye")
    @JvmField val field_8371 = item("iron_sword")
    @JvmField val field_8523 = item("iron_chestplate")
    @JvmField val field_8802 = item("diamond_sword")
    @JvmField val field_8058 = item("diamond_chestplate")
    @JvmField val field_8153 = item("feather")
    @JvmField val field_8074 = item("lily_of_the_valley")
    @JvmField val field_8207 = item("poppy")
    @JvmField val field_8183 = item("dragon_breath")
    @JvmField val field_8620 = item("iron_ingot")
    @JvmField val field_8477 = item("diamond")
    @JvmField val field_8449 = item("ender_eye")
    @JvmField val field_8892 = item("painting")
    @JvmField val field_8330 = item("pink_dye")
}
