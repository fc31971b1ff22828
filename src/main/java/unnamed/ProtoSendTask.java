/*
 * Runnable that wraps the stored payload in a fresh Envelope builder and passes it, with the
 * callback, to the sender.
 */
package unnamed;

public final class ProtoSendTask implements Runnable {
    public final ProtoSender service;
    public final Payload message;
    public final SendCallback callback;

    public ProtoSendTask(ProtoSender service, Payload message, SendCallback callback) {
        this.service = service;
        this.message = message;
        this.callback = callback;
    }


    @Override
    public void run() {
        Envelope.Builder builder = Envelope.newBuilder();
        // Runs before writing to builder.instance so the payload lands on the builder's own
        // message.
        builder.copyOnWrite();
        Envelope.setPayload(builder.instance, message);
        service.send(builder, callback);
    }
}
