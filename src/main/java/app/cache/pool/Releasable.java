/*
 * Base for objects disposed through release(); GuardedRelease permits one release and throws
 * IllegalStateException on any later call.
 */
package app.cache.pool;

public abstract class Releasable {

    public Releasable(ReleaseCallback callback) {
    }

    public abstract void release();

    public static class GuardedRelease extends Releasable {
        /**
         * Read and then set by release to reject a repeat; volatile so other threads see the
         * update.
         */
        public volatile boolean released = false;

        public GuardedRelease() {
            super(null);
        }

        // Throws if this object has already been released.
        @Override
        public void release() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
            released = true;
        }
    }
}
