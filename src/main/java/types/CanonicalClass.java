package types;

import java.util.LinkedList;
import java.util.List;

/**
 * Wrapper around java's Class objects.
 * Supplies the canonicalizer with the info it needs to construct a graph.
 */
public abstract class CanonicalClass {

    /**
     * The name is the class's identity: hashCode and equals both rely on it.
     */
    public abstract String getName();

    //* ACCESS-FIELDS *//
    /**
     * Comment   : Getting the fields of this class
     * PreCond   :
     * PostCond  :
     */
    public List<CanonicalField> getFields() { return new LinkedList<>(); }

    /**
     * Comment   : Getting all the ancestor classes of this class 
     * PreCond   :
     * PostCond  :
     */
    public List<CanonicalClass> getAncestors() { return new LinkedList<>(); }
    
    /**
     * Comment   : Getting all the descendant classes of this class
     * PreCond   :
     * PostCond  :
     */
    public List<CanonicalClass> getDescendants() { return new LinkedList<>(); }

    //* STANDARD FUNC'S *//
    public boolean isNull() { return this instanceof CanonicalNullClass; }

    public boolean isPrimitive() { return this instanceof CanonicalPrimitiveClass; }

    /**
     * Comment   : Is this class the java.lang.String class?
     * PreCond   :
     * PostCond  :
     */
    public boolean isString() {
        // Only a primitive wrapper can count as a string, so java.lang.String is handled as a
        // primitive kind rather than as an object class.
        if (this instanceof CanonicalPrimitiveClass &&
                getName().equals("java.lang.String")) {
            return true;
        }
        else return false;
    }

    public boolean isObject() { return this instanceof CanonicalObjectClass; }

    public boolean isArray() { return this instanceof CanonicalArrayClass; }

    public boolean isReference() { return this instanceof CanonicalReferenceClass; }

    /**
     * Hash code based on identity hash code of class name (id. of string)
     */
    @Override
    public int hashCode() { return System.identityHashCode(getName()); }

    @Override
    public String toString() { return getName(); }

    /**
     * Compares by name only. As an overload taking CanonicalClass, it is picked only where the
     * argument's static type is CanonicalClass. A null argument throws.
     */
    public boolean equals(CanonicalClass other) {
        return this.getName().equals(other.getName());
    }
};
