/*
 * Calls View operations through access helpers, keeping one static flag per operation that drops
 * to false when the helper throws NoSuchMethodError, after which that call is skipped for the rest
 * of the process. The flags are shared across instances. On API 28 only, setViewFlags writes the
 * mViewFlags field by reflection instead.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewPropertyUtils
  extends ViewUtilsBase {

    /**
     * Each flag starts true and is never set back once cleared.
     */
    public static boolean canUseTransformMatrix = true;

    public static boolean canUseChildMatrix = true;

    public static boolean canUseLeftTopRightBottom = true;

    public static boolean canUseViewFlags = true;

    public ViewPropertyUtils() {
        super();
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (canUseLeftTopRightBottom) {
            try {
                BoundsAccess.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError unused) {
                canUseLeftTopRightBottom = false;
            }
        }
    }

    public void setViewFlags(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            // The field is looked up once per process; the fetched flag is set even when the
            // lookup fails, so a missing field isn't retried and the write below is skipped.
            if (!ViewUtilsBase.viewFlagsFieldFetched) {
                try {
                    ViewUtilsBase.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    ViewUtilsBase.viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException unused) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                ViewUtilsBase.viewFlagsFieldFetched = true;
            }
            Field field = ViewUtilsBase.viewFlagsField;
            if (field != null) {
                try {
                    int oldFlags = field.getInt(view);
                    // -13 is ~12, which clears the two visibility bits before visibility is ORed
                    // in: old flags 13 with visibility 4 give (13 & ~12) | 4 = 5.
                    ViewUtilsBase.viewFlagsField.setInt(view, visibility | (oldFlags & -13));
                } catch (IllegalAccessException unused2) {
                }
            }
        } else if (canUseViewFlags) {
            try {
                ViewFlagsAccess.setViewFlags(view, visibility);
            } catch (NoSuchMethodError unused3) {
                canUseViewFlags = false;
            }
        }
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (canUseTransformMatrix) {
            try {
                MatrixAccess.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError unused) {
                canUseTransformMatrix = false;
            }
        }
    }

    public void transformChildMatrix(ViewGroup parent, Matrix matrix) {
        if (canUseChildMatrix) {
            try {
                MatrixAccess.transformChildMatrix(parent, matrix);
            } catch (NoSuchMethodError unused) {
                canUseChildMatrix = false;
            }
        }
    }
}
