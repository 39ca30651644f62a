/*
 * Describes an ordinary class whose instances are walked field by field. Its field list is built
 * once through the shared store and then cached.
 */
package types;

import canonicalizer.CanonicalStore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;

/**
 * A class whose objects are traversed through their instance fields.
 */
public class CanonicalReferenceClass extends CanonicalClass {
    private final Class<?> cls;
    private final CanonicalStore store;
    /**
     * Stays null until getFields first runs.
     */
    private List<CanonicalField> fields;

    public CanonicalReferenceClass(Class<?> cls, CanonicalStore store) {
        this.cls = cls;
        this.store = store;
    }

    @Override
    public String getName() { return cls.getName(); }

    /**
     * Built on the first call, not in the constructor: a field of this class's own type asks the
     * store for this class, which the store caches only after the constructor returns.
     */
    @Override
    public List<CanonicalField> getFields() {
        if (fields == null) {
            fields = new LinkedList<>();
            // Walks up from the class through its superclasses, so declared fields come before
            // inherited ones: for Point extends Shape the order is x, then y.
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Static fields belong to no object and are skipped, such as Point.count in
                    // the store test.
                    if (!Modifier.isStatic(f.getModifiers())) {
                        fields.add(store.getCanonicalField(this, f));
                    }
                }
            }
        }
        return fields;
    }
};
