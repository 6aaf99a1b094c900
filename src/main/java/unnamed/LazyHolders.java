package unnamed;

public abstract class LazyHolders {
    /**
     * Both holders are built once, at class initialisation; only the byte passed differs.
     */
    public static final Toggle first = kotlin.a.a(new LazyFactory((byte) 4));
    public static final Toggle second = kotlin.a.a(new LazyFactory((byte) 5));
}
