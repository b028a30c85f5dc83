/*
 * Defines a one-method Binder interface through which another process delivers an Envelope.
 * MessageReceiverStub is the receiving side: onTransact unpacks the Parcel and calls the
 * subclass's onMessageReceived. asInterface returns either the local object or a
 * MessageReceiverProxy, which packs the Envelope and sends it with transact. Both sides must write
 * and read the same interface token, transaction code and null flag in the same order.
 */
package com.syralia.cca.comp.remote.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.syralia.cca.comp.remote.bean.Envelope;

public interface MessageReceiver extends IInterface {
    void onMessageReceived(Envelope envelope) throws RemoteException;

    /**
     * A do-nothing receiver whose asBinder returns null, so it cannot be passed across processes.
     */
    public static class EmptyMessageReceiver implements MessageReceiver {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onMessageReceived(Envelope envelope) throws RemoteException {

        }
    }

    /**
     * Subclasses supply onMessageReceived; the Binder machinery calls onTransact for each incoming
     * call.
     */
    public abstract static class MessageReceiverStub extends Binder implements MessageReceiver {
        /**
         * Every descriptor literal in this file must equal this value, because
         * queryLocalInterface, enforceInterface and writeInterfaceToken match on the exact string.
         */
        private static final String DESCRIPTOR = "com.syralia.cca.comp.remote.listener.MessageReceiver";
        /**
         * Transaction code shared by the proxy's transact call and the stub's onTransact switch.
         */
        static final int TRANSACTION_onMessageReceived = 1;

        public MessageReceiverStub() {
            // Registers this object under the descriptor so queryLocalInterface in asInterface
            // finds it when caller and stub are in the same process.
            this.attachInterface(this, "com.syralia.cca.comp.remote.listener.MessageReceiver");
        }

        /**
         * Returns the local object in-process, avoiding Parcel round trips; for a binder from
         * another process it wraps it in a new proxy. A null binder gives null.
         */
        public static MessageReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.syralia.cca.comp.remote.listener.MessageReceiver");
                return (MessageReceiver) (localInterface != null && localInterface instanceof MessageReceiver ? (MessageReceiver) localInterface : new MessageReceiverStub.MessageReceiverProxy(binder));
            }
        }

        public static MessageReceiver getDefaultImpl() {
            return MessageReceiverStub.MessageReceiverProxy.sDefaultImpl;
        }

        /**
         * The default can be set only once and only to a non-null value; later calls return false
         * and leave the first one in place.
         */
        public static boolean setDefaultImpl(MessageReceiver impl) {
            if (MessageReceiverStub.MessageReceiverProxy.sDefaultImpl == null && impl != null) {
                MessageReceiverStub.MessageReceiverProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onMessageReceived:
                    data.enforceInterface("com.syralia.cca.comp.remote.listener.MessageReceiver");
                    Envelope envelope;
                    // The sender writes 1 before a non-null Envelope and 0 for null, so this flag
                    // decides whether a body follows.
                    if (data.readInt() != 0) {
                        envelope = Envelope.CREATOR.createFromParcel(data);
                    } else {
                        envelope = null;
                    }

                    this.onMessageReceived(envelope);
                    // Tells the proxy's readException that the call completed without an
                    // exception.
                    reply.writeNoException();
                    return true;
                // Answers the standard interface query with the descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.syralia.cca.comp.remote.listener.MessageReceiver");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class MessageReceiverProxy implements MessageReceiver {
            private IBinder remote;
            /**
             * Shared by all proxies; set through MessageReceiverStub.setDefaultImpl.
             */
            public static MessageReceiver sDefaultImpl;

            MessageReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.syralia.cca.comp.remote.listener.MessageReceiver";
            }

            @Override
            public void onMessageReceived(Envelope envelope) throws RemoteException {
                // Both Parcels are returned to the pool in the finally block, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // Must precede the payload because onTransact calls enforceInterface before
                    // reading anything.
                    data.writeInterfaceToken("com.syralia.cca.comp.remote.listener.MessageReceiver");
                    if (envelope != null) {
                        data.writeInt(1);
                        envelope.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // When transact reports false and a default implementation exists, the call is
                    // handed to it locally and the reply is not read.
                    if (!this.remote.transact(TRANSACTION_onMessageReceived, data, reply, 0) && MessageReceiverStub.getDefaultImpl() != null) {
                        getDefaultImpl().onMessageReceived(envelope);
                        return;
                    }

                    // Rethrows any exception the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
