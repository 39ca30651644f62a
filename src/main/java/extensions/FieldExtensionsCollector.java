package extensions;

import canonicalizer.CanonicalObject;

import types.CanonicalField;

/**
 * Handed to BFHeapCanonicalizer.canonicalize by its caller.
 */
public interface FieldExtensionsCollector {
    /**
     * Comment   : called once for every field value the traversal stores
     * PreCond   : obj owns field, whose value in obj is value
     * PostCond  :
     */
    void visit(CanonicalObject obj, CanonicalField field, CanonicalObject value);
}
