/*
 * Sends each session event at default priority through the "FIREBASE_APPQUALITY_SESSION" transport
 * with json encoding. The transport factory is fetched from the provider on every publish.
 */
package unnamed

class SessionEventPublisher(val transportFactoryProvider: Provider4<TransportFactory>):
    SessionPublisher {
    override fun publish(sessionEvent: SessionEvent) {
        transportFactoryProvider.get().getTransport(
            "FIREBASE_APPQUALITY_SESSION",
            Encoding("json"),
            EventTransformer(this, 13)
        ).send(
            Event(
                sessionEvent,
                Priority.DEFAULT,
                null
            )
        )
    }
}
