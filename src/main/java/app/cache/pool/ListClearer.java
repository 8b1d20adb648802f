package app.cache.pool;

import androidx.annotation.NonNull;

import java.util.List;

public class ListClearer implements ObjectPools.ObjectResetter {
    /**
     * Empties the list so a reused instance starts with no items; non-List objects throw
     * ClassCastException.
     */
    @Override
    public void reset(@NonNull Object object) {
        ((List)object).clear();
    }
}
