/*
 * Holds a fixed catalogue of cosmetic options, each pairing a display label with an aspect string
 * and the lowercase species names it applies to. It also answers two lookups for a given Pokemon:
 * getCosmeticsFor lowercases the species name and keeps the catalogue entries that list it, and
 * getForms returns the species' form names sorted. There is no mutable state, so calls need no
 * order and the results depend only on the Pokemon passed in.
 */
package com.lanmetix.pokebuilder.util

import com.cobblemon.mod.common.pokemon.Pokemon

/**
 * A singleton with no per-call state, so both lookups can be called from anywhere without setup,
 * and every caller reads the same registry.
 */
object AspectUtility {

    /**
     * Equality comes from all three fields, since this is a data class. aspectId is not unique
     * across entries; the same string, such as "color=green", appears under different labels for
     * different species. Names in species must be lowercase, because the lookup compares them
     * exactly against a lowercased species name.
     */
    data class CosmeticEntry(
        val label: String,
        val aspectId: String,
        val species: List<String>
    )

    /**
     * Entry order here is the order callers receive from getCosmeticsFor. Aspect strings take two
     * shapes: "key=value" pairs such as "tree=oak", and bare tokens such as "red-gilded-chest". A
     * species may appear in several groups; jigglypuff matches both "Ancient Style (Black)" and
     * "Microphone". The two tinkatink-line microphone labels share "cosmetic_item=music", so
     * choosing either one yields the same aspect string.
     */
    val COSMETICS_REGISTRY = listOf(
        // --- GLASSES (Squirtle) ---
        CosmeticEntry("Pointed Glasses (Sunglasses)", "cosmetic_item=black_glasses", listOf("squirtle", "wartortle", "blastoise")),
        CosmeticEntry("Round Glasses (Wise)", "cosmetic_item=wise_glasses", listOf("squirtle", "wartortle", "blastoise")),

        // --- GLASSES (Krokorok) ---
        CosmeticEntry("Sunglasses", "cosmetic_item=black_glasses", listOf("sandile", "krokorok", "krookodile")),

        // --- HATS (Pikachu) ---
        CosmeticEntry("Partner Cap", "cosmetic_item=pewter_crunchies", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Original Cap", "cosmetic_item=rage_candy_bar", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Hoenn Cap", "cosmetic_item=lava_cookie", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Sinnoh Cap", "cosmetic_item=old_gateau", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Unova Cap", "cosmetic_item=casteliacone", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Kalos Cap", "cosmetic_item=lumiose_galette", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Alola Cap", "cosmetic_item=big_malasada", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("World Cap", "cosmetic_item=smoked_tail_curry", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Captain Cap (Compass)", "cosmetic_item=compass", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Detective Cap", "cosmetic_item=leather_helmet", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Detective Prop (Cocoa)", "cosmetic_item=cocoa_beans", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Haircut (Bangs)", "cosmetic_item=shears", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Silk Scarf", "cosmetic_item=silk_scarf", listOf("pikachu", "raichu", "pichu")),
        CosmeticEntry("Sinister Tea", "cosmetic_item=sinister_tea", listOf("pikachu", "raichu", "pichu")),

        // --- FURFROU COLORS ---
        CosmeticEntry("Debutante Cut", "color=yellow", listOf("furfrou")),
        CosmeticEntry("Diamond Cut", "color=orange", listOf("furfrou")),
        CosmeticEntry("Kabuki Cut", "color=red", listOf("furfrou")),
        CosmeticEntry("Cinammon Cut", "color=brown", listOf("furfrou")),
        CosmeticEntry("Mourner Cut", "color=black", listOf("furfrou")),
        CosmeticEntry("Rocker Cut", "color=gray", listOf("furfrou")),
        CosmeticEntry("Crusader Cut", "color=light_gray", listOf("furfrou")),
        CosmeticEntry("Matron Cut", "color=magenta", listOf("furfrou")),
        CosmeticEntry("Heart Cut", "color=pink", listOf("furfrou")),
        CosmeticEntry("Lavender Cut", "color=purple", listOf("furfrou")),
        CosmeticEntry("Pharoah Cut", "color=blue", listOf("furfrou")),
        CosmeticEntry("Star Cut", "color=light_blue", listOf("furfrou")),
        CosmeticEntry("La Reine Cut", "color=cyan", listOf("furfrou")),
        CosmeticEntry("Matcha Cut", "color=green", listOf("furfrou")),
        CosmeticEntry("Dandy Cut", "color=lime", listOf("furfrou")),
        CosmeticEntry("Natural Form", "color=white", listOf("furfrou")),

        // --- ELECTRODE MELON STYLES ---
        CosmeticEntry("Melon Style", "color=green", listOf("electrode")),
        CosmeticEntry("Minecraft Melon Style", "color=lime", listOf("electrode")),

        // --- BLACK / ANCIENT ---
        CosmeticEntry("Ancient Style (Black)", "color=black", listOf("jigglypuff", "alakazam")),
        CosmeticEntry("Ancient Style (Green)", "color=green", listOf("gengar")),

        // --- SMEARGLE ---
        CosmeticEntry("Paint: Red", "color=red", listOf("smeargle")),
        CosmeticEntry("Paint: Blue", "color=blue", listOf("smeargle")),
        CosmeticEntry("Paint: Green", "color=green", listOf("smeargle")),
        CosmeticEntry("Paint: Yellow", "color=yellow", listOf("smeargle")),

        // --- DRAGONITE ---
        CosmeticEntry("Messenger Bundle", "cosmetic_item=bundle", listOf("dragonite")),

        // --- TREECKO ---
        CosmeticEntry("Twig (Stick)", "cosmetic_item=stick", listOf("treecko", "grovyle", "sceptile")),

        // --- BRAIXEN ---
        CosmeticEntry("Wand Ribbon", "cosmetic_item=silk_scarf", listOf("braixen", "delphox")),

        // --- HAWLUCHA ---
        CosmeticEntry("Mask of Leaves", "cosmetic_item=leaves", listOf("hawlucha")),

        // --- SNEASLER ---
        CosmeticEntry("Basket (Composter)", "cosmetic_item=composter", listOf("sneasler")),

        // --- TINKATINK LINE ---
        CosmeticEntry("Microphone (Jukebox)", "cosmetic_item=music", listOf("tinkatink", "tinkatuff", "tinkaton")),
        CosmeticEntry("Microphone (Note Block)", "cosmetic_item=music", listOf("tinkatink", "tinkatuff", "tinkaton")),
        CosmeticEntry("Microphone", "cosmetic_item=microphone", listOf("jigglypuff")),

        // --- DROWZEE ---
        CosmeticEntry("Pocket Watch", "cosmetic_item=pocket_watch", listOf("drowzee", "hypno")),

        // --- SUDOWOODO ---
        CosmeticEntry("Gold Armor", "cosmetic_item=gold_armor", listOf("sudowoodo")),

        // --- KRICKETOT LINE ---
        CosmeticEntry("Shears", "cosmetic_item=shears", listOf("kricketot", "kricketune")),

        // --- NOSEPASS ---
        CosmeticEntry("Compass", "cosmetic_item=compass", listOf("nosepass")),

        // --- SPOINK ---
        CosmeticEntry("Pearl", "cosmetic_item=ender_pearl", listOf("spoink")),

        // --- TIMBURR LINE (Logs) ---
        CosmeticEntry("Log: Oak", "tree=oak", listOf("timburr", "komala")),
        CosmeticEntry("Log: Spruce", "tree=spruce", listOf("timburr", "komala")),
        CosmeticEntry("Log: Birch", "tree=birch", listOf("timburr", "komala")),
        CosmeticEntry("Log: Jungle", "tree=jungle", listOf("timburr", "komala")),
        CosmeticEntry("Log: Acacia", "tree=acacia", listOf("timburr", "komala")),
        CosmeticEntry("Log: Dark Oak", "tree=dark_oak", listOf("timburr", "komala")),
        CosmeticEntry("Log: Mangrove", "tree=mangrove", listOf("timburr", "komala")),
        CosmeticEntry("Log: Cherry", "tree=cherry", listOf("timburr", "komala")),

        // --- GURDURR LINE (Metals) ---
        CosmeticEntry("Metal: Iron", "metals=iron", listOf("gurdurr")),
        CosmeticEntry("Metal: Gold", "metals=gold", listOf("gurdurr")),
        CosmeticEntry("Metal: Copper", "metals=copper", listOf("gurdurr")),
        CosmeticEntry("Metal: Netherite", "metals=netherite", listOf("gurdurr")),

        // --- CONKELDURR (Concrete Colors) ---
        CosmeticEntry("Concrete: Red", "color=red", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Blue", "color=blue", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Green", "color=green", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Yellow", "color=yellow", listOf("conkeldurr")),
        CosmeticEntry("Concrete: White", "color=white", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Black", "color=black", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Orange", "color=orange", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Purple", "color=purple", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Cyan", "color=cyan", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Pink", "color=pink", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Gray", "color=gray", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Light Gray", "color=light_gray", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Light Blue", "color=light_blue", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Lime", "color=lime", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Magenta", "color=magenta", listOf("conkeldurr")),
        CosmeticEntry("Concrete: Brown", "color=brown", listOf("conkeldurr")),

        // --- GIMMIGHOUL LINE ---
        CosmeticEntry("Chest: Red", "red-gilded-chest", listOf("gimmighoul", "gholdengo")),
        CosmeticEntry("Chest: Yellow", "yellow-gilded-chest", listOf("gimmighoul", "gholdengo")),
        CosmeticEntry("Chest: Green", "green-gilded-chest", listOf("gimmighoul", "gholdengo")),
        CosmeticEntry("Chest: Blue", "blue-gilded-chest", listOf("gimmighoul", "gholdengo")),
        CosmeticEntry("Chest: Pink", "pink-gilded-chest", listOf("gimmighoul", "gholdengo")),
        CosmeticEntry("Chest: Black", "black-gilded-chest", listOf("gimmighoul", "gholdengo")),
        CosmeticEntry("Chest: White", "white-gilded-chest", listOf("gimmighoul", "gholdengo"))
    )

    /**
     * Returns every registry entry whose species list contains this Pokemon's species, or an empty
     * list when the species is listed nowhere. For example, a Pikachu yields the 14 Pikachu-line
     * entries, from "Partner Cap" through "Sinister Tea", in registry order.
     */
    fun getCosmeticsFor(pokemon: Pokemon): List<CosmeticEntry> {
        // Kotlin's lowercase() ignores the default locale, so a name like "Pikachu" always becomes
        // "pikachu" and matches the registry's lowercase names whatever the system language is.
        val speciesName = pokemon.species.name.lowercase()
        // contains is an exact, case-sensitive string match on each entry's list, and filter scans
        // the whole registry on each call, so the result can hold several entries with equal
        // aspectId values but never reorders them.
        return COSMETICS_REGISTRY.filter { entry ->
            entry.species.contains(speciesName)
        }
    }

    /**
     * Lists the names of the forms recorded on the Pokemon's species, independent of the cosmetics
     * registry; a species with no recorded forms gives an empty list.
     */
    fun getForms(pokemon: Pokemon): List<String> {
        // sorted() uses String natural order, which is case-sensitive by character code, so names
        // beginning with an uppercase letter come before those beginning with a lowercase one;
        // duplicate names are kept.
        return pokemon.species.forms.map { it.name }.sorted()
    }
}
