/*
 * Holds text and numeric fields for one entry and turns a comma-separated, newline-delimited
 * record block into readable lines stored in script. parseScript trims each row and splits it on
 * commas. A numeric kind field selects a label from StringTable5.tradeWords, and the line is built
 * from the first field, that label, an amount formatted by MathUtils.formatThousands, another word
 * and a trailing field. Errors are caught per row, so one malformed row does not lose the others.
 */
package unnamed;

public final class ScriptParser
{
    public int cooldown;
    public int damage;
    public int range;
    public int duration;
    public int cost;
    public int priority;
    public int speed;
    public int radius;
    public String caption;
    public String label;
    public String script;
    public String hint;
    public ScheduledEvent[] actions;
    public String prefix;
    public int posX;
    public int posY;
    
    /**
     * The strings start empty so later concatenation never meets null.
     */
    public ScriptParser() {
        this.prefix = "";
        this.caption = "";
        this.label = "";
        this.script = "";
        this.hint = "";
        new SyncVector();
    }
    
    /**
     * script is reset before parsing, so each call replaces the previous result instead of adding
     * to it.
     */
    public final void parseScript(final String s) {
        final String[] rows = MathUtils.split(s, "\n");
        this.script = "";
        try {
            for (int i = ScriptParser.constants[0]; i < rows.length; ++i) {
                final String line;
                // Rows that are blank after trimming produce no output line.
                if (!(line = rows[i].trim()).equals("")) {
                    // A missing field index or a non-numeric kind throws here, and only this row
                    // is dropped.
                    try {
                        final String[] fields = MathUtils.split(line, ",");
                        String entry = fields[ScriptParser.constants[0]];
                        // Decides which tradeWords label goes between the first field and the
                        // amount. Every branch ends with the same formatted amount, the same
                        // tradeWords word and the same trailing field.
                        final int kind = Integer.parseInt(fields[ScriptParser.constants[1]]);
                        // For kind 0, as for the kind matched in the fifth branch, the label is
                        // joined to the entry with no space in front. The other branches insert a
                        // space.
                        if (kind == 0) {
                            entry = entry + StringTable5.tradeWords[ScriptParser.constants[1]] + " " + MathUtils.formatThousands(fields[ScriptParser.constants[2]]) + " " + StringTable5.tradeWords[ScriptParser.constants[0]] + " " + fields[ScriptParser.constants[3]];
                        }
                        else if (kind == ScriptParser.constants[1]) {
                            entry = entry + " " + StringTable5.tradeWords[ScriptParser.constants[2]] + " " + MathUtils.formatThousands(fields[ScriptParser.constants[2]]) + " " + StringTable5.tradeWords[ScriptParser.constants[0]] + " " + fields[ScriptParser.constants[3]];
                        }
                        else if (kind == ScriptParser.constants[2]) {
                            entry = entry + " " + StringTable5.tradeWords[ScriptParser.constants[3]] + " " + MathUtils.formatThousands(fields[ScriptParser.constants[2]]) + " " + StringTable5.tradeWords[ScriptParser.constants[0]] + " " + fields[ScriptParser.constants[3]];
                        }
                        else if (kind == ScriptParser.constants[3]) {
                            entry = entry + " " + StringTable5.tradeWords[ScriptParser.constants[4]] + " " + MathUtils.formatThousands(fields[ScriptParser.constants[2]]) + " " + StringTable5.tradeWords[ScriptParser.constants[0]] + " " + fields[ScriptParser.constants[3]];
                        }
                        else if (kind == ScriptParser.constants[4]) {
                            entry = entry + StringTable5.tradeWords[ScriptParser.constants[5]] + " " + MathUtils.formatThousands(fields[ScriptParser.constants[2]]) + " " + StringTable5.tradeWords[ScriptParser.constants[0]] + " " + fields[ScriptParser.constants[3]];
                        }
                        else if (kind == ScriptParser.constants[5]) {
                            entry = entry + " " + StringTable5.tradeWords[ScriptParser.constants[6]] + " " + MathUtils.formatThousands(fields[ScriptParser.constants[2]]) + " " + StringTable5.tradeWords[ScriptParser.constants[0]] + " " + fields[ScriptParser.constants[3]];
                        }
                        // A kind matching no branch still reaches this point, so the bare first
                        // field is added as its own line.
                        final ScriptParser scriptParser = this;
                        // Every kept row ends with "\n", including the last one.
                        scriptParser.script += entry + "\n";
                    }
                    catch (Exception ignored) {}
                }
            }
        }
        catch (Exception e) {}
    }
    
    private static int[] constants;

    private static String encodedText;

    /**
     * Same decoding and 16-bit checksum check as the other classes. A mismatch yields "", which
     * gives an empty constants array.
     */
    private static String decryptString(byte[] data) {
        int len = data.length - 2;
        byte[] plain = new byte[len];
        byte[] key = new byte[] {

        };
        for (int i = 0; i < len; i++) {
            int b = data[i] & 0xFF;
            int a = ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0x0F] & 0xFF);
            int k = key[i & 0x0F] & 0xFF;
            int v = b ^ a;
            v = v - k;
            v = v & 0xFF;
            plain[i] = (byte) v;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum = sum * 31 + (plain[i] & 0xFF);
            sum = sum & 0xFFFF;
        }
        int chk = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != chk) return "";
        try {
            return new String(plain, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initEncodedText() {
        encodedText = decryptString(new byte[] {

        });
    }

    // Packs each group of four characters into one int constant.
    private static void initConstants() {
        String s = encodedText;
        int count = s.length() / 4;
        ScriptParser.constants = new int[count];
        for (int i = 0; i < count; i++) {
        	ScriptParser.constants[i] = s.charAt(i * 4) << 24
                    | s.charAt(i * 4 + 1) << 16
                    | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }
    static {
        // The text must be decoded before initConstants packs it.
        initEncodedText();
        initConstants();
    }
}
