/*
 * The Proxy side writes the interface token and then each argument into a Parcel, and
 * Stub.onTransact reads them back in the same order under the same transaction code, so the
 * descriptor, the codes and the argument order must agree on both sides. A receiver travels as its
 * binder and is rebuilt on the service side with MessageReceiverStub.asInterface, which lets the
 * service call back into the caller's process. Callers turn the IBinder they hold into an
 * IMessageSender with asInterface.
 */
package com.syralia.cca.comp.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.listener.MessageReceiver;

/**
 * Binder interface of MessagePushService (the ":remote" process), in the form the aidl tool
 * generates: the main process registers its MessageReceiver, sends envelopes to the WebSocket and
 * asks whether the socket is connected. Stub is the service side, Proxy the caller side.
 */
public interface IMessageSender extends IInterface {

    void registerCallback(MessageReceiver listener) throws RemoteException;

    void unregisterCallback(MessageReceiver listener) throws RemoteException;

    /**
     * A null envelope is allowed; it travels as a 0 flag with no envelope body.
     */
    void sendMessage(Envelope envelope) throws RemoteException;

    boolean isReady() throws RemoteException;

    abstract class Stub extends Binder implements IMessageSender {
        /**
         * writeInterfaceToken puts this string first in every call, and enforceInterface on the
         * Stub side rejects a call whose token differs.
         */
        private static final String DESCRIPTOR = "com.syralia.cca.comp.remote.IMessageSender";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; Proxy and Stub both use
         * these constants, so reordering them changes which method a code reaches.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it, so
            // a caller in the same process calls it directly without parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for null.
         */
        public static IMessageSender asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMessageSender) {
                return (IMessageSender) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the standard interface-descriptor query without calling any method.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    registerCallback(MessageReceiver.MessageReceiverStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(MessageReceiver.MessageReceiverStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the 1/0 flag that Proxy.sendMessage writes; only with 1 does CREATOR
                    // read an envelope from the rest of the parcel.
                    Envelope envelope = data.readInt() != 0 ? Envelope.CREATOR.createFromParcel(data) : null;
                    sendMessage(envelope);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isReady:
                    data.enforceInterface(DESCRIPTOR);
                    boolean ready = isReady();
                    // No-exception marker first, then the result, the order in which Proxy.isReady
                    // reads them back with readException and readInt.
                    reply.writeNoException();
                    reply.writeInt(ready ? 1 : 0);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMessageSender {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(MessageReceiver listener) throws RemoteException {
                transactCallback(TRANSACTION_registerCallback, listener);
            }

            @Override
            public void unregisterCallback(MessageReceiver listener) throws RemoteException {
                transactCallback(TRANSACTION_unregisterCallback, listener);
            }

            /**
             * Shared by register and unregister, which differ only in their code; a null listener
             * is sent as a null binder.
             */
            private void transactCallback(int code, MessageReceiver listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 make the call synchronous: the caller's thread waits until the
                    // service has run the method and written its reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service side wrote into the reply, otherwise
                    // returns normally.
                    reply.readException();
                } finally {
                    // The parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMessage(Envelope envelope) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (envelope != null) {
                        data.writeInt(1);
                        envelope.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isReady, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as ready, matching the 1/0 that the Stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
