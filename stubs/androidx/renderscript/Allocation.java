// Stand-in for androidx.renderscript (the RenderScript support library, shipped with the SDK build
// tools rather than any registry): a block of typed memory.
package androidx.renderscript;

public class Allocation {

    private final Type type;

    Allocation(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
