package com.syralia.cca.lib.base.event;

/**
 * Progress of a size calculation (of a folder tree, say).
 */
public class SizeCalculator {

    public abstract static class Callback {
        public abstract void onStart();

        public abstract void onSize(long size);

        public abstract void onError();

        public abstract void onComplete();
    }
}
