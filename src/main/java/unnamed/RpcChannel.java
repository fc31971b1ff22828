/*
 * Abstract channel that reports its authority and creates client calls for a method descriptor and
 * call options.
 */
package unnamed;

public abstract class RpcChannel {
    public abstract String authority();

    public abstract <RequestT, ResponseT> ClientCall<RequestT, ResponseT> newCall(MethodDescriptor<RequestT, ResponseT> methodDescriptor, CallOptions callOptions);
}
