/*
 * Defines the app's dark and light Material 3 colour schemes and the supervisor accent colours,
 * and wraps content in MaterialTheme using the scheme picked by the caller's flag.
 */
package com.fenvaria.factorymonitor.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Supervisor state accents
val SupervisorPurpleLight = Color(0xFF6533A4)
/**
 * Each accent is a Light/Dark pair by name suffix; FactoryTheme does not apply them, so users must
 * match the variant to the active scheme.
 */
val SupervisorPurpleDark = Color(0xFFD9B8FF)
val SupervisorAttentionLight = Color(0xFF7A4E00)
val SupervisorAttentionDark = Color(0xFFFFD166)

/**
 * Sets onBackground and onSurface explicitly for contrast on the dark navy surfaces.
 */
private val Dark = darkColorScheme(
    primary = Color(0xFF48A6FF),
    secondary = Color(0xFF53D18A),
    tertiary = Color(0xFFE9AA46),
    background = Color(0xFF07111F),
    surface = Color(0xFF0D1B2D),
    surfaceVariant = Color(0xFF132941),
    onBackground = Color(0xFFE6F1FF),
    onSurface = Color(0xFFE6F1FF),
    outline = Color(0xFF245D91)
)

/**
 * Unlike Dark, sets no on-colours, so text colours fall back to lightColorScheme defaults.
 */
private val Light = lightColorScheme(
    primary = Color(0xFF075EA6),
    secondary = Color(0xFF087A43),
    tertiary = Color(0xFFA95508),
    background = Color(0xFFF3F8FE),
    surface = Color(0xFFFFFFFF),
    surfaceVariant = Color(0xFFDCEBFA),
    outline = Color(0xFF4E7596)
)

@Composable
fun FactoryTheme(dark: Boolean, content: @Composable () -> Unit) {
    // The dark flag is used as given; the system setting is not read here.
    MaterialTheme(
        colorScheme = if (dark) Dark else Light,
        content = content
    )
}
