/*
 * Names a value-compared class by its Java class name; the store test shows that one instance
 * serves both 5 and 6.
 */
package types;

/**
 * Primitives, their boxes, String, BigInteger, BigDecimal and enums: compared by value.
 */
public class CanonicalPrimitiveClass extends CanonicalClass {
    private final Class<?> cls;

    public CanonicalPrimitiveClass(Class<?> cls) {
        this.cls = cls;
    }

    @Override
    public String getName() { return cls.getName(); }
};
