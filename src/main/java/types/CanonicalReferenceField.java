/*
 * Adapts a reflective Field to CanonicalField so the canonicalizer can read one named field from a
 * wrapped object. The constructor makes the field accessible once, and getValue reads it from the
 * object inside the CanonicalObject.
 */
package types;

import canonicalizer.CanonicalObject;

import java.lang.reflect.Field;

import logger.MainLogger;

public class CanonicalReferenceField extends CanonicalField {
    private Field field;

    public CanonicalReferenceField(Field field, CanonicalClass owner, CanonicalClass type) {
        super(owner, type);
        this.field = field;
        // Done once here so later reads of private or protected fields in getValue succeed.
        this.field.setAccessible(true);
    }

    @Override
    public String getName() {
        return field.getName();
    }

    @Override
    public Object getValue(CanonicalObject obj) {
        // The java objects for primitives are boxed
        // (e.g. int => Integer, boolean => Boolean, etc)
        // => even primitives are here of type Object
        Object target = null;
        try {
            target = field.get(obj.getObject());
        } catch (IllegalArgumentException | IllegalAccessException e) {
            MainLogger.severe(new StringBuilder("ERROR: Object ").append(obj.toString())
                    .append(" does not have field ").append(toString()).toString());
            assert false : new StringBuilder("Object ").append(obj.toString())
                    .append(" does not have field ").append(toString()).toString();
            // With assertions enabled, the assert throws first; otherwise the process stops here,
            // so a failed read never returns to the caller.
            System.exit(1);
        }
        return target;
    }

};
