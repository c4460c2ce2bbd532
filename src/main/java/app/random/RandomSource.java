/*
 * Abstract source whose subclasses supply the Random that callers draw values from.
 */
package app.random;

import java.util.Random;

public abstract class RandomSource extends RandomProviders {

    public abstract Random getRandom();
}
