/*
 * Gives mutual exclusion per UUID: acquire blocks until the caller owns the single permit for that
 * id and returns a LockEntry, and closing the entry passes the permit on. Entries are shared
 * through the locks map with a count of holders and waiters, and an entry is removed when that
 * count reaches zero. An entry can also carry a ListenableWorker.Result set by its holder.
 */
package com.syralia.cca.module.message.work;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;

/**
 * UUID锁管理器
 * <p>
 */

public class UuidLockManager {

    /**
     * Guarded by the manager's monitor; semaphores are waited on outside it.
     */
    private final Map<UUID, LockEntry> locks = new HashMap<>();

    /**
     * Acquires and then holds a lock for the given id.
     *
     * @param uuid The {@link UUID} to lock on.
     * @return A LockEntry.
     */
    LockEntry acquire(@NonNull UUID uuid) {
        // The count is raised inside the monitor before blocking, so a concurrent release cannot
        // remove an entry this thread is about to wait on. The wait happens outside the monitor so
        // threads for other ids are not held up, and it ignores interrupts.
        LockEntry lockEntry;
        synchronized (this) {
            lockEntry = locks.get(uuid);
            if (lockEntry == null) {
                lockEntry = new LockEntry(uuid);
                locks.put(uuid, lockEntry);
            }
            lockEntry.incrementRefCount();
        }
        lockEntry.getSemaphore().acquireUninterruptibly();
        return lockEntry;
    }

    /**
     * @param uuid The {@link UUID} to unlock for.
     */

    private void release2(@NonNull UUID uuid) {
        // Lowers the count and drops the entry at zero under the monitor, then frees the permit;
        // if waiters remain, the entry stays and one of them gets the permit. Releasing an id with
        // no entry throws IllegalStateException.
        LockEntry release;

        synchronized (this) {
            release = locks.get(uuid);
            if (release == null) {
                throw new IllegalStateException("Released a lock that was already removed from use.");
            }

            int refCount = release.decrementRefCount();
            if (refCount == 0) {
                locks.remove(uuid);
            }
        }
        release.getSemaphore().release();
    }

    class LockEntry implements Closeable {
        private final UUID uuid;
        private final Semaphore semaphore;
        private int refCount;
        /**
         * Null until setResult is called.
         */
        private ListenableWorker.Result result;

        private LockEntry(@NonNull UUID uuid) {
            this.uuid = uuid;
            semaphore = new Semaphore(1);
        }

        @NonNull
        private Semaphore getSemaphore() {
            return semaphore;
        }

        private void incrementRefCount() {
            refCount++;
        }

        private int decrementRefCount() {
            refCount--;
            return refCount;
        }

        @Override
        public void close() {
            release2(uuid);
        }

        @Nullable
        ListenableWorker.Result getResult() {
            return result;
        }

        void setResult(@NonNull ListenableWorker.Result result) {
            this.result = result;
        }
    }
}
