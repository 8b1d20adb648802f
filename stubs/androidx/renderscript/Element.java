// Stand-in for androidx.renderscript (the RenderScript support library, shipped with the SDK build
// tools rather than any registry): the kind of one cell of an Allocation.
package androidx.renderscript;

public class Element {

    private final String dataType;
    private final int vectorSize;

    Element(String dataType, int vectorSize) {
        this.dataType = dataType;
        this.vectorSize = vectorSize;
    }

    /** Whether data of this element can be read as the other: the same element, or the same data type and vector size. */
    public boolean isCompatible(Element e) {
        if (this == e) return true;
        return e != null && dataType.equals(e.dataType) && vectorSize == e.vectorSize;
    }
}
