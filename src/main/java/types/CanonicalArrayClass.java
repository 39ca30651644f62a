package types;

/**
 * An array class; its fields are its elements, made per object by the store.
 */
public class CanonicalArrayClass extends CanonicalClass {
    private final Class<?> cls;

    public CanonicalArrayClass(Class<?> cls) {
        this.cls = cls;
    }

    @Override
    public String getName() { return cls.getName(); }
};
