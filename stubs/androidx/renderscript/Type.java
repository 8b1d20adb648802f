// Stand-in for androidx.renderscript (the RenderScript support library, shipped with the SDK build
// tools rather than any registry): the element and size of an Allocation.
package androidx.renderscript;

public class Type {

    private final Element element;

    Type(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }
}
