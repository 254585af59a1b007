/*
 * Callback that removes its bound song from the view model's play queue.
 */
package com.cyretor.jianyin

internal class RemoveFromQueueAction(
    private val vm: MusicViewModel,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        vm.removeFromQueue(song)
    }
}
