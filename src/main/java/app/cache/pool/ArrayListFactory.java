/*
 * Glide pool factory that supplies a new empty ArrayList whenever the pool has no spare object.
 */
package app.cache.pool;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;

public class ArrayListFactory implements FactoryPools.Factory<Object> {

    @NonNull
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
