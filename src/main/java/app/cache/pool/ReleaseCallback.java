package app.cache.pool;

/**
 * What a {@link Releasable} is built with. Releasable does not keep it, so it declares no member.
 */
public interface ReleaseCallback {
}
