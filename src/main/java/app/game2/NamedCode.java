/*
 * Pairs a text label with a byte code, both set by the constructor.
 */
package app.game2;

public final class NamedCode {
    public byte code;

    public String text;

    public NamedCode(String text, byte code) {
        this.text = text;
        this.code = code;
    }
}
