/*
 * One shared instance stands for the class of null, so every null value has the same class, named
 * null.
 */
package types;

/**
 * The class of every null value.
 */
public class CanonicalNullClass extends CanonicalClass {
    private static final CanonicalNullClass INSTANCE = new CanonicalNullClass();

    private CanonicalNullClass() {}

    public static CanonicalNullClass getInstance() { return INSTANCE; }

    @Override
    public String getName() { return "null"; }
};
