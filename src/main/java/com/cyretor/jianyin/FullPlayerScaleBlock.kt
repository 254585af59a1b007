/*
 * Applies one scale value to both axes of a graphics layer, so content grows and shrinks without
 * distortion.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class FullPlayerScaleBlock(
    private val scale: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = scale.value
        graphicsLayer.scaleY = scale.value
    }
}
