package unnamed;

import com.elsania.clefs.clefs.NormalRangeProvider;
import com.elsania.clefs.clefs.ReducedRangeProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolders {
    /**
     * Both holders are built once, at class initialisation: the normal and the reduced range of
     * stave positions.
     */
    public static final Lazy first = LazyKt.lazy(NormalRangeProvider.INSTANCE);
    public static final Lazy second = LazyKt.lazy(ReducedRangeProvider.INSTANCE);
}
