/*
 * Applies one State-held scale factor equally to both axes of a graphics layer, reading the value
 * inside the layer block.
 */
package com.cyretor.jianyin

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleLayerBlock(
    private val scale: State<Float>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = scale.value
        graphicsLayer.scaleY = scale.value
    }
}
