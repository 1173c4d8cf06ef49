// Stand-in for rxbus: an rx 1.x event bus whose subscriptions are grouped by the object that registered them.
package com.eightbitlab.rxbus

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subjects.Subject
import rx.subscriptions.CompositeSubscription

object Bus {
    val bus: Subject<Any, Any> = PublishSubject.create<Any>().toSerialized()

    private val subscriptions = HashMap<Any, CompositeSubscription>()

    /** Delivers the event to everyone observing its type right now. */
    fun send(event: Any) = bus.onNext(event)

    inline fun <reified T : Any> observe(): Observable<T> = bus.ofType(T::class.java)

    /** Unsubscribes every subscription registered under this object. */
    fun unregister(lifecycle: Any) {
        synchronized(subscriptions) { subscriptions.remove(lifecycle) }?.unsubscribe()
    }

    internal fun register(lifecycle: Any, subscription: Subscription) {
        synchronized(subscriptions) { subscriptions.getOrPut(lifecycle) { CompositeSubscription() } }.add(subscription)
    }
}

fun Subscription.registerInBus(lifecycle: Any) = Bus.register(lifecycle, this)
