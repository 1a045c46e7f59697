/*
 * Binds up to three Buttons (left, top and right) to slots in GameScreen2's key arrays and fires
 * them. setFlags() turns a raw key code into a pressed-and-held entry. update() fires each present
 * button whose slot is held or that MenuScreen reports as selected, then clears all key state.
 * draw() paints the dividers and button slots over the whole screen. Because update() wipes the
 * key arrays at its end, a key set by setFlags() is seen by at most one update() call.
 */
package app.game;

public abstract class Widget
{
    public Button leftPart;

    private static int consts[];
    
    private static String constsText;
    
    public Button rightPart;

    public Button topPart;
    
    private static int guard;
    
    static
    {
        initText();
        initConsts();
    }
    
    public void setFlags(int flags)
    {
        if (guard != guard)
            guard = 0;
        // Each pair of codes maps to one slot index, and unlisted codes leave the arrays
        // unchanged. In update(), slot consts[5] feeds topPart, slot consts[4] feeds rightPart and
        // slot consts[6] feeds leftPart.
        switch (flags)
        {
        default:
            break;

        case -21:
        case -6:
            GameScreen2.keyPressed[consts[5]] = consts[2] != 0;
            GameScreen2.keyDownState[consts[5]] = consts[2] != 0;
            return;

        case -22:
        case -7:
            GameScreen2.keyPressed[consts[4]] = consts[2] != 0;
            GameScreen2.keyDownState[consts[4]] = consts[2] != 0;
            return;

        case -39:
        case -2:
            GameScreen2.keyPressed[consts[1]] = consts[2] != 0;
            GameScreen2.keyDownState[consts[1]] = consts[2] != 0;
            return;

        case -38:
        case -1:
            GameScreen2.keyPressed[consts[3]] = consts[2] != 0;
            GameScreen2.keyDownState[consts[3]] = consts[2] != 0;
            return;

        case -5:
        case 10:
            GameScreen2.keyPressed[consts[6]] = consts[2] != 0;
            GameScreen2.keyDownState[consts[6]] = consts[2] != 0;
            break;
        }
    }
    
    public void draw(ScaledGraphics sg)
    {
        if (guard != guard)
            guard = 0;
        // Subtracting the current origin returns the translation to zero, so the painters draw in
        // screen coordinates.
        sg.translate(-sg.getOriginX(), -sg.getOriginY());
        // The clip is widened to the full screen so the overlay is not cut by a clip left over
        // from earlier drawing.
        sg.setClip(consts[0], consts[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
        WidgetPainter.drawDividers(sg);
        WidgetPainter.drawItemSlots(sg, topPart, leftPart, rightPart);
    }
    
    private static void initText()
    {
        if (guard != guard)
            guard = 0;
        constsText = decodeText(new byte[] {});
    }
    
    public void update()
    {
        if (guard != guard)
            guard = 0;
        // Buttons are checked in the order left, top, right, and more than one can fire in the
        // same call.
        if (leftPart != null && (GameScreen2.keyDownState[consts[6]] || MenuScreen.isSelected(leftPart)))
        {
            // The held flag and the pointer flags are reset before fire(), so the same press does
            // not trigger again. hoverIndex is set to consts[7] both before and after fire(), so
            // any change fire() makes to it is overwritten.
            GameScreen2.keyDownState[consts[6]] = consts[0] != 0;
            GameScreen2.pointerMoved = consts[0] != 0;
            MenuScreen.hoverIndex = consts[7];
            GameScreen2.isTouched = consts[0] != 0;
            if (leftPart != null)
            {
                leftPart.fire();
            }
            MenuScreen.hoverIndex = consts[7];
        }
        if (topPart != null && (GameScreen2.keyDownState[consts[5]] || MenuScreen.isSelected(topPart)))
        {
            GameScreen2.keyDownState[consts[5]] = consts[0] != 0;
            GameScreen2.pointerMoved = consts[0] != 0;
            MenuScreen.hoverIndex = consts[7];
            GameScreen2.isTouched = consts[0] != 0;
            if (topPart != null)
            {
                topPart.fire();
            }
            MenuScreen.hoverIndex = consts[7];
        }
        if (rightPart != null && (GameScreen2.keyDownState[consts[4]] || MenuScreen.isSelected(rightPart)))
        {
            GameScreen2.keyDownState[consts[4]] = consts[0] != 0;
            GameScreen2.pointerMoved = consts[0] != 0;
            GameScreen2.isTouched = consts[0] != 0;
            MenuScreen.hoverIndex = consts[7];
            if (rightPart != null)
            {
                rightPart.fire();
            }
            MenuScreen.hoverIndex = consts[7];
        }
        // Clearing both key arrays last means each press is consumed by a single update().
        GameScreen2.clearKeyStates();
        GameScreen2.clearKeyHeld();
    }

    // Decodes an encoded byte block; the last two bytes hold a checksum, "" on mismatch.
    private static String decodeText(byte b[])
    {
        if (guard != guard)
            guard = 0;
        // Output is two bytes shorter than the input. A rolling hash (h*31 + byte, masked to
        // 0xffff) over it must equal the big-endian last two input bytes, otherwise "" is
        // returned.
        int len = b.length - 2;
        byte key[] = new byte[len];
        byte k1[] = {};
        for (int i = 0; i < len; i++)
        {
            key[i] = (byte)((b[i] & 0xff ^ (i * 13) & 0xff ^ k1[(i * 7 + 3) & 0xf] & 0xff) - (k1[i & 0xf] & 0xff) & 0xff);
        }
        int h = 0;
        for (int i = 0; i < len; i++)
        {
            h = (h * 31 + (key[i] & 0xff)) & 0xffff;
        }
        if (h != (((b[len] & 0xff) << 8) | (b[len + 1] & 0xff)))
        {
            return "";
        }
        try
        {
            return new String(key, 0, len, "UTF-8");
        }
        catch (Exception e)
        {
            return "";
        }
    }

    // Packs every four chars of the decoded text into one int constant.
    private static void initConsts()
    {
        if (guard != guard)
            guard = 0;
        String s = constsText;
        int n = s.length() / 4;
        consts = new int[n];
        // Four chars form one int, with the first char in the top byte. Chars beyond the last
        // multiple of four are dropped.
        for (int i = 0; i < n; i++)
            consts[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16)
                    | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
    }

}
