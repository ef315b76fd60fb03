/*
 * Holds a fixed catalogue of comma-separated image-generation prompts and a list of bundled asset
 * images, each paired with its own prompt string. The companion functions are the entry points:
 * each call builds a fresh PromptGenerator, which initializes both lists, then returns either one
 * prompt picked at random or the whole lobby list. No state is shared between calls, and both
 * properties are read-only lists, so callers need no instance and no setup order.
 */
package com.draletor.home.data.repository.local

import kotlin.Pair

class PromptGenerator {
    /**
     * Entries are tag-style phrases separated by commas, with mixed capitalization and lengths.
     * The list must stay non-empty because random() in getRandomPrompt throws
     * NoSuchElementException on an empty collection. Adding or removing entries only changes which
     * prompts can be drawn.
     */
    val prompts = listOf(
        "portrait, cinematic, wolf ears, white hair",
        "Portrait, dramatic, dragon wings, black scales",
        "portrait, ethereal, fairy wings, golden hair",
        "action-packed, urban, robotic arms, silver eyes",
        "fantasy, dreamlike, elf ears, blue hair",
        "moody, rustic, animal horns, green eyes",
        "vibrant, futuristic, cybernetic limbs, neon skin",
        "romantic, medieval, angel wings, red hair",
        "portrait, surreal, natural, mermaid tail, aquatic scales",
        "portrait, mysterious, ancient, demon horns, fiery eyes",
        "mythical, enchanted, unicorn horn, rainbow mane",
        "whimsical, galactic, star tattoos, purple hair",
        "heroic, steampunk, mechanical wings, bronze armor",
        "elegant, vintage, feathered hat, white gloves",
        "fantasy, mystical, crystal crown, glowing eyes",
        "intense, industrial, cyborg eye, metallic skin",
        "calm, serene, leafy crown, sunlit hair",
        "dark, gothic, bat wings, shadowy aura",
        "dynamic, comic book, superhero cape, bright colors",
        "futuristic, cyberpunk, neon visor, chrome skin",
        "ancient, ritualistic, tribal tattoos, earthy tones",
        "surreal, abstract, geometric patterns, pastel hues",
        "mythical, woodland, deer antlers, mossy hair",
        "romantic, ethereal, butterfly wings, lavender eyes",
        "bold, modern, neon lights, urban skyline",
        "fantastical, aquatic, coral crown, seafoam hair",
        "magical, winter, ice crown, snowy hair",
        "dramatic, high contrast, fiery eyes, smoky background",
        "dreamlike, celestial, moonlit skin, starry eyes",
        "portrait, mysterious, ancient runes, glowing symbols, dark aura",
        "eerie, haunting, ghostly figure, transparent skin",
        "Portrait, Cyberpunk Aesthetic, Neon Glow, Futuristic Cityscape, Reflective Surfaces, Dynamic Lighting, Urban Grit",
        "Portrait, Fantasy Warrior, Dragon Armor, Fiery Background, Intense Gaze, Mythical Creatures, Epic",
        "Portrait, Abstract Surrealism, Fractured Reality, Dreamlike Imagery, Bold Colors, Fluid Shapes, Ethereal Atmosphere",
        "Portrait, Noir Detective, Shadowy Alleyways, Fedora Hat, Monochrome, Smoke and Fog, Vintage Vibes",
        "Samurai, Ukiyo-e Style, Traditional Japanese Clothing, Flowing Robes, Sword, Cherry Blossoms, Historical",
        "Portrait, Steampunk, Victorian Fashion, Brass and Gears, Mechanical Wings, Sepia Tones, Industrial Revolution",
        "Portrait, Whimsical Fantasy, Giant Mushrooms, Forest Creature, Soft Pastels, Magical Glow, Innocent Wonder",
        "Portrait, Cosmic Explorer, Spacesuit, Distant Galaxies, Starscapes, Weightless Floating, Sci-fi Adventure",
        "Mystical Sorceress, Flowing Cloak, Glowing Runes, Arcane Symbols, Enchanted Forest, Dark Magic",
        "Comic Book Hero, Dynamic Pose, Bold Lines, High Contrast, Action Scene, Vibrant Colors, Superpowers",
        "Portrait, Renaissance Painting, Soft Shadows, Intricate Details, Golden Light, Historical Garb, Noble Expression",
        "Vaporwave, Neon Grids, Palm Trees, 80s Retro, Digital Sunset, Cool Tones, Surreal Vibes",
        "Viking Warrior, Battle-Scarred, Winter Landscape, Fierce Gaze, Ancient Armor, Norse Mythology",
        "Portrait, Art Deco, Geometric Patterns, Bold Lines, Metallic Sheen, Glamorous Fashion, 1920s Vibes",
        "Fairy Tale, Enchanted Garden, Talking Animals, Lush Greens, Warm Glow, Magical Realism",
        "Portrait, Futuristic Samurai, Neon Armor, Blade Reflection, Nighttime Cityscape, High Tech, Ancient Spirit",
        "Fantasy Elf, Pointed Ears, Flowing Hair, Forest Background, Ethereal Beauty, Mystical Aura",
        "Wild West Outlaw, Dusty Trail, Cowboy Hat, Revolver, Sun-Baked Landscape, Vintage Americana",
        "Portrait, Baroque Style, Dramatic Lighting, Ornate Details, Rich Fabrics, Regal Pose, European Aristocracy",
        "Cyber Gothic, Dark Techwear, LED Accents, Virtual Reality, Glowing Eyes, Dystopian Future"
    )

    val lobbyItems = listOf(
        "file:///android_asset/keanu.webp" to "portrait, man, fantasy, digital art, glowing effects, enchanted forest",
    "file:///android_asset/Elon.webp" to "portrait, future, alien",
    "file:///android_asset/ronaldo.webp" to "portrait, soccer player, flat papercut style, silhouette, clean cuts, paper, sharp edges, minimalist,color block, man",
    "file:///android_asset/morgan2.webp" to "portrait, vibrant color, light and shadow play, heaven, angle, god",
    "file:///android_asset/superman.webp" to "portrait, superman, dreamlike atmosphere, ethereal light, otherworldly textures",
    "file:///android_asset/zelda.webp" to "portrait, the legend of zelda, anime")

    companion object {
        // Picks uniformly with Kotlin's List.random() using the default Random, so consecutive
        // calls may return the same prompt. A new instance is built on every call.
        fun getRandomPrompt(): String {
            return PromptGenerator().prompts.random()
        }

        // Returns the pairs in declaration order, so index 0 is the keanu asset with its prompt.
        fun getLobbyItems(): List<Pair<String, String>> {
            return PromptGenerator().lobbyItems
        }
    }
}
