package ui.theme

/**
 * The stored theme is this enum's ordinal; value is the label the drawer shows.
 */
enum class DarkThemeConfig(val value: String) {
    FOLLOW_SYSTEM("System"),
    LIGHT("Light"),
    DARK("Dark"),
}
