/*
 * Exposes an integer mask and an integer value as paired accessors.
 */
package app.charmapping;

public interface MaskedValue {
    int getMask();

    int getValue();
}
