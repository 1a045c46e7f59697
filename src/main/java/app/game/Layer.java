/*
 * Keeps an ordered list of AnimatedSprite objects and walks it for three jobs. drawAll calls each
 * sprite's secondary draw, paintAll calls its primary draw, and updateAll advances each sprite's
 * frame, removes sprites that report finished and, for two direction and condition pairs, clears
 * the whole list. Null entries are skipped in every pass. The starting index and the clear
 * conditions come from a constants table that the static block builds from decoded class data.
 */
package app.game;

public class  Layer
{
    private static String strings;
    private static int guard;
    private static int[] constants;
    public SyncVector items;
    static {
        initStrings();
        initConstants();
    } // static init end
	public  Layer()
	{
	    items =  new SyncVector();
	}

    private static String  decodeBytes(final byte[] input)
    {
        if (guard != guard) {int saved=guard;}


        // The last two input bytes are a checksum, not text, so the output is two bytes shorter
        // than the input.
        final int parityWithSalt = input.length - 2;
        final byte[] output = new byte[parityWithSalt];
        final byte[] salt = {};

        for (int i = 0; i < parityWithSalt; i++) {
            byte b = input[i];
            b = (byte) (b ^ ((i * 13) & 0xFF));
            b = (byte) (b ^ ((int) (salt[((i * 7) + 3) & 0xF]) & 0xFF));
            b = (byte) (b - ((int) salt[i & 0xF]));
            b = (byte) (b & 0xFF);
            output[i] = b;
        }

        int hash = 0;
            for (int i = 0; i < parityWithSalt; i++) {
               hash = (hash * 31) + (((int) (output[i])) & 0xFF);
               hash = hash & 65535;
            }
            if (hash != (((((int) (input[parityWithSalt])) & 0xFF) << 8) | (((int) (input[parityWithSalt + 1])) & 0xFF))) {
                return "";
            }

            try {
                return new String(output, 0,parityWithSalt, "UTF-8");
            }
            catch (Exception e) {
            }
            return "";
    }

    private static void  initConstants()
    {
        if (guard != guard) {int saved=guard;}


        final String s = strings;
        final int len = s.length() / 4;
        constants = new int[len];
        for (int i = 0; i < len; ++i) {
            // Packs four chars into one int, first char in the highest byte.
            constants[i] = (s.charAt(i * 4 + 0) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | (s.charAt(i * 4 + 3) << 0);
        }
    }

    private static void  initStrings()
    {
        if (guard != guard) {int saved=guard;}


        // Runs before initConstants, which reads the string stored here.
        strings = decodeBytes(new byte[] {});
    }

	public final void  drawAll(final ScaledGraphics g, final int offsetX, final int offsetY, final int phase)
	{
	    if (guard != guard) {int saved=guard;}


		AnimatedSprite as;

		// Offsets are passed through unchanged, so each sprite places itself relative to the same
		// origin.
		for (int idx = constants[0]; idx < items.size(); idx++)
		{
			as = ((AnimatedSprite) items.elementAt(idx));

			if (as != null)
			{
				as.drawSecondary(g, offsetX, offsetY);
			}

		}


	}

	public final void  updateAll(final byte direction, final int condition)
	{
        if (guard != guard) {int saved=guard;}


		AnimatedSprite as;

		for (int idx = constants[0]; idx < items.size(); idx++)
		{
			as = ((AnimatedSprite) items.elementAt(idx));

			if (as != null)
			{
				// A sprite is advanced before its finished flag is read, so a sprite that ends on
				// this frame is dropped in the same call.
				as.advanceFrame();

				if (as.finished)
				{
					items.removeElement(as);
				}
			}
		}

		// The clear checks run after the frame pass, so every sprite is advanced before the list
		// is emptied.
		if (direction ==  0 &&
			condition ==  constants[1])
		{
			items.removeAllElements();
		}

		// Second clear case: direction equal to constants[2] together with condition 0.
		if (direction ==  constants[2] &&
				condition ==  0)
			{
				items.removeAllElements();
			}

	}

	public final void  paintAll(final ScaledGraphics g, final int offsetX, final int offsetY, final int phase)
	{
	    if (guard != guard) {int saved=guard;}


		AnimatedSprite as;

		// Same walk as drawAll but calls drawPrimary, so callers choose which pass they need by
		// picking the method.
		for (int idx = constants[0]; idx < items.size(); idx++)
		{
			as = ((AnimatedSprite) items.elementAt(idx));

			if (as != null)
			{
				as.drawPrimary(g, offsetX, offsetY);
			}

		}

	}


}
