/*
 * Reads one XML element's layout reference and four edge dimensions from a resource parser into
 * public fields, all in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

/**
 * Shortcut-class for reading attributes
 */
public final class LayoutStateAttributes {
    /**
     * NaN marks a dimension the XML did not set, and -1 marks an unset layout reference, so zero
     * remains a real value distinct from unset.
     */
    public int layoutResourceId = -1;
    public float startDimension = Float.NaN;
    public float topDimension = Float.NaN;
    public float endDimension = Float.NaN;
    public float bottomDimension = Float.NaN;

    public LayoutStateAttributes(Context context, XmlResourceParser parser) {
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), ConstraintStyleables.attributes);

        int indexCount = array.getIndexCount();
        // getIndex returns positions within the ConstraintStyleables.attributes array, so 0 to 4
        // name its first five entries; only attributes set on the element are visited, and any
        // other index is logged.
        for (int i = 0; i < indexCount; ++i) {
            int attr = array.getIndex(i);
            if (attr == 0) {
                layoutResourceId = array.getResourceId(attr, layoutResourceId);
                String resourceType = context.getResources().getResourceTypeName(
                        layoutResourceId);
                context.getResources().getResourceName(
                        layoutResourceId);
                "layout".equals(resourceType);
            } else if (attr == 1) {
                startDimension = array.getDimension(attr, startDimension);
            } else if (attr == 2) {
                topDimension = array.getDimension(attr, topDimension);
            } else if (attr == 3) {
                endDimension = array.getDimension(attr, endDimension);
            } else if (attr == 4) {
                bottomDimension = array.getDimension(attr, bottomDimension);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        // Recycled once every value has been copied out; the array must not be read after this.
        array.recycle();
    }
}
