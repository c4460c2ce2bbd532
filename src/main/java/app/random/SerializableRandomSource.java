/*
 * Serializable provider subtype with no instance fields; its constructor ignores the int argument.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandomSource extends RandomProviders implements Serializable {

    public SerializableRandomSource(int unused) {}
}
