package types;

import canonicalizer.CanonicalObject;

/**
 * Wrapper around java's field api for object fields.
 * Supplies the canonicalizer with the info it needs to construct a graph.
 */
public abstract class CanonicalField {
    private final CanonicalClass owner;
    private final CanonicalClass type;

    public CanonicalField(CanonicalClass owner, CanonicalClass type) {
        this.owner = owner;
        this.type = type;
    }

    public abstract String getName();

    /**
     * Comment   : value of this field in 'obj'
     * PreCond   :
     * PostCond  :
     */
    public abstract Object getValue(CanonicalObject obj);

    /**
     * Prefixes with the object's class name, not the owner field's, giving e.g. "Foo.x".
     */
    public String stringRepresentation(CanonicalObject obj) {
        return obj.getCanonicalClassName() + "." + getName();
    }
};
