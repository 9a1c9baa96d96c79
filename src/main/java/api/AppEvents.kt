/*
 * Sends a signal with no payload to every current subscriber; a subscriber that joins later does
 * not see earlier signals.
 */
package api

import io.reactivex.subjects.PublishSubject

/**
 * Tells open screens that shared settings, such as the map zoom, have changed.
 */
object AppEvents {
    val changes: PublishSubject<Unit> = PublishSubject.create()

    fun notifyChange() {
        changes.onNext(Unit)
    }
}
