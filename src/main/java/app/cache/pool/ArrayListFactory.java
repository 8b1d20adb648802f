package app.cache.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ArrayListFactory implements ObjectPools.ObjectFactory {

    /**
     * Each call returns a new empty list, so pooled instances never share state.
     */
    @NonNull
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
