/*
 * Stands for one array slot as a field named by its index and read reflectively from the owning
 * array.
 */
package types;

import canonicalizer.CanonicalObject;

import java.lang.reflect.Array;

/**
 * One element of an array object, named by its index.
 */
public class CanonicalArrayField extends CanonicalField {
    private final int index;

    public CanonicalArrayField(int index, CanonicalClass owner, CanonicalClass type) {
        super(owner, type);
        this.index = index;
    }

    @Override
    public String getName() {
        return String.valueOf(index);
    }

    @Override
    public Object getValue(CanonicalObject obj) {
        // Array.get boxes primitive elements, so an int[] slot comes back as an Integer; an index
        // past the length throws.
        return Array.get(obj.getObject(), index);
    }
};
