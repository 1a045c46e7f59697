/*
 * Pairs a text label with a one-byte code; both fields stay publicly writable.
 */
package unnamed;

public final class LabeledCode {
    public String label;
    public byte code;
    
    public LabeledCode(String label, byte code) {
        this.label = label;
        this.code = code;
    }
}
