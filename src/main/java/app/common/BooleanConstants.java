/*
 * Holds a shared boxed Boolean constant whose value is true.
 */
package app.common;

public final class BooleanConstants {
    public static final Boolean DEFAULT_TRUE = true;
}
