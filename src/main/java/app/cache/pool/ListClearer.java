/*
 * Glide pool resetter that empties a returned object by casting it to List; any non-list throws
 * ClassCastException.
 */
package app.cache.pool;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.List;

public class ListClearer implements FactoryPools.Resetter<Object> {
    @Override
    public void reset(@NonNull Object object) {
        ((List)object).clear();
    }
}
