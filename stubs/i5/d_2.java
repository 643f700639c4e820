package i5;

/**
 * Stand-in for the library type that CallPlacer's last branch casts its owner to: it holds the
 * map that takes the value, in k.
 */
public final class d_2 {
    public final Object k;

    public d_2(Object k) {
        this.k = k;
    }
}
