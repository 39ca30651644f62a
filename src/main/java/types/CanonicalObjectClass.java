/*
 * One shared instance stands for java.lang.Object and takes its name from Object.class; the store
 * test shows that two plain objects stay unequal.
 */
package types;

/**
 * The class of plain java.lang.Object instances.
 */
public class CanonicalObjectClass extends CanonicalClass {
    private static final CanonicalObjectClass INSTANCE = new CanonicalObjectClass();

    private CanonicalObjectClass() {}

    public static CanonicalObjectClass getInstance() { return INSTANCE; }

    @Override
    public String getName() { return Object.class.getName(); }
};
