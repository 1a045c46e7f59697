/*
 * A Creature at a position, with a state and a SpriteInfo type taken from frameTypes. update
 * attaches an overlay animation (clipSource, one of GameState.frameSets) when the kind selected by
 * the creature from Creature.getInstance() matches this actor's kind, then defers to
 * Creature.update. render either passes to Creature.render or draws one icon for three special
 * kinds. Otherwise it assembles three part images from GameState.tables, placed by
 * Creature.heightData, then advances the overlay frame and draws the label. resetAnimations clears
 * the overlays of every entry in GameState.actors.
 */
package app.game2;

public final class TileActor extends Creature
{
    /**
     * Filled from intTableSource by the static initializer; supplies the indices, sizes and codes
     * used in update and render.
     */
    private static int[] intTable;
    /**
     * The same object as frameTypes[classIndex], so actors of one type share it.
     */
    public SpriteInfo frameInfo;
    private static String intTableSource;
    /**
     * Must be filled before any TileActor is built, because the constructor indexes it.
     */
    public static SpriteInfo[] frameTypes;
    private static int opaqueGuard;

    static
    {
        initSource();
        initIntTable();
    }

    /**
     * classIndex must be a valid index into frameTypes.
     */
    public TileActor(int state, int x, int y, int classIndex)
    {
        posX = x;
        posY = y;
        this.state = state;
        frameInfo = frameTypes[classIndex];
    }

    @Override
    public final void update()
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        if(clipSource == null)
        {
            // Lookup from attack slot index to kind code, intTable[2] entries long; slots not
            // assigned stay 0.
            byte[] bytes = new byte[intTable[2]];
            bytes[intTable[0]] = (byte)intTable[1];
            bytes[intTable[3]] = (byte)intTable[4];
            bytes[intTable[5]] = (byte)intTable[4];
            bytes[intTable[6]] = (byte)intTable[7];
            bytes[intTable[8]] = (byte)intTable[7];
            bytes[intTable[9]] = (byte)intTable[10];
            bytes[intTable[11]] = (byte)intTable[10];
            byte[] attackTable = bytes;

            // Attack path: turnRate within [intTable[4], intTable[7]], a positive slotIndex below
            // the table length, and that slot's kind equal to this actor's.
            if((Creature.getInstance().turnRate >= (intTable[4]))
            		&& (Creature.getInstance().turnRate <= (intTable[7]))
            		&& (Creature.getInstance().attackInfo.slotIndex > 0)
            		&& (attackTable[Creature.getInstance().attackInfo.slotIndex] == frameInfo.kind))
            {
                // With an inputHandler, an overlay is set only on its last step, when stepIndex +
                // intTable[3] equals steps.length; without one, frameSets[intTable[13]] is used at
                // once.
                if(Creature.getInstance().inputHandler != null)
                {
                    if(Creature.getInstance().inputHandler != null
                    		&& (Creature.getInstance().inputHandler.stepIndex + intTable[3] == Creature.getInstance().inputHandler.steps.length))
                    {
                        clipSource = GameState.frameSets[intTable[12]];
                        destX2 = intTable[0];
                    }
                }
                else
                {
                    clipSource = GameState.frameSets[intTable[13]];
                    destX2 = intTable[0];
                }
            }
            else
            {
                // Otherwise GameState's current kind decides. If the kinds differ, no overlay is
                // set. If they match and there is no inputHandler, intTable[13] is used. With an
                // inputHandler, intTable[12] is used on the last step and intTable[13] before it.
                GameState.refresh();
                byte currentKind = GameState.currentKind();

                if(Creature.getInstance().inputHandler != null || currentKind != frameInfo.kind)
                {
                    if(Creature.getInstance().inputHandler != null && currentKind == frameInfo.kind)
                    {
                        if(Creature.getInstance().inputHandler.stepIndex + intTable[3] == Creature.getInstance().inputHandler.steps.length)
                        {
                            clipSource = GameState.frameSets[intTable[12]];
                        }
                        else
                        {
                            clipSource = GameState.frameSets[intTable[13]];
                        }
                        destX2 = intTable[0];
                    }
                }
                else
                {
                    clipSource = GameState.frameSets[intTable[13]];
                    destX2 = intTable[0];
                }
            }
        }
        // Creature.update runs on every call, whichever branch was taken.
        super.update();
    }

    // Unpacks four chars of the source string into each int
    private static void initIntTable()
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        String text = intTableSource;
        // The count rounds down, so leftover chars past a multiple of four are ignored.
        int count = text.length() / 4;
        intTable = new int[count];

        for(int index = 0; index < count; index++)
        {
            intTable[index] = (text.charAt(index * 4) << 24) | (text.charAt(index * 4 + 1) << 16) | (text.charAt(index * 4 + 2) << 8) | (text.charAt(index * 4 + 3));
        }
    }

    /**
     * Casts each element to TileActor, so any other type in GameState.actors throws
     * ClassCastException. With clipSource cleared, the next update picks a fresh overlay.
     */
    public static void resetAnimations()
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        for(int index = intTable[0]; index < GameState.actors.size(); index++)
        {
            TileActor actor = (TileActor)GameState.actors.elementAt(index);
            actor.clipSource = null;
            actor.destX2 = intTable[1];
        }
    }

    /**
     * Must run before initIntTable, which the static block guarantees by calling it first.
     */
    private static void initSource()
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        intTableSource = decodeString(new byte[] { });
    }

    @Override
    public final void render(ScaledGraphics g)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        if(inBounds() && state != intTable[14])
        {
            if(direction != 0)
            {
                super.render(g);
                return;
            }
            if(frameInfo != null)
            {
                // Three kinds draw one fixed ImageCache2 image and return early. When this actor
                // is the one effectManager equals, a marker is drawn above the body first. The
                // first kind also prints TileMap.mapVersion over the icon.
                if(frameInfo.kind == intTable[15])
                {
                    if(Creature.getInstance().effectManager != null && Creature.getInstance().effectManager.equals(this))
                    {
                        ImageCache2.draw(g, intTable[16], posX, 
                        		(posY - bodyHeight - intTable[3]), intTable[0], intTable[17]);
                    }

                    ImageCache2.draw(g, intTable[18], posX, posY, 
                    		intTable[0], intTable[17]);
                    BitmapFont.fontKey.drawString(g, String.valueOf(TileMap.mapVersion), 
                    		posX, 
                    		(posY - intTable[7] - intTable[5] - BitmapFont.fontItalic.getHeight()), 
                    		intTable[5]);
                    return;
                }
                if(frameInfo.kind == intTable[19])
                {
                    if(Creature.getInstance().effectManager != null && Creature.getInstance().effectManager.equals(this))
                    {
                        ImageCache2.draw(g, intTable[16], posX, 
                        		(posY - bodyHeight - intTable[3]), intTable[0], intTable[17]);
                    }
                    ImageCache2.draw(g, intTable[20], posX, posY, 
                    		intTable[0], intTable[17]);
                	return;
                }
                if(frameInfo.kind == intTable[21])
                {
                    if(Creature.getInstance().effectManager != null && Creature.getInstance().effectManager.equals(this))
                    {
                        ImageCache2.draw(g, intTable[16], posX, 
                        		(posY - bodyHeight - intTable[3]), intTable[0], intTable[17]);
                    }
                    ImageCache2.draw(g, intTable[22], posX, posY, 
                    		intTable[0], intTable[17]);
                	return;
                }
                
                // For part p, heightData[animState][p] holds the table entry index, x offset and y
                // offset, at the positions intTable[0], intTable[3] and intTable[5].
                EntryTable partsTableA = GameState.tables[frameInfo.partIndexA];
                EntryTable partsTableB = GameState.tables[frameInfo.partIndexB];
                EntryTable partsTableC = GameState.tables[frameInfo.partIndexC];

                // When facing equals intTable[3], x offsets are added; otherwise they are
                // subtracted and the draw uses the extra arguments intTable[5] and intTable[23].
                if(facing == intTable[3])
                {
                    ImageCache2.draw(g, partsTableA.entries[(Creature.heightData[animState][intTable[0]][intTable[0]])].image, posX + Creature.heightData[animState][intTable[0]][intTable[3]] + partsTableA.entries[Creature.heightData[animState][intTable[0]][intTable[0]]].offsetX, posY - Creature.heightData[animState][intTable[0]][intTable[5]] + partsTableA.entries[Creature.heightData[animState][intTable[0]][intTable[0]]].offsetY, intTable[0], intTable[0]);
                    ImageCache2.draw(g, partsTableB.entries[(Creature.heightData[animState][intTable[3]][intTable[0]])].image, posX + Creature.heightData[animState][intTable[3]][intTable[3]] + partsTableB.entries[Creature.heightData[animState][intTable[3]][intTable[0]]].offsetX, posY - Creature.heightData[animState][intTable[3]][intTable[5]] + partsTableB.entries[Creature.heightData[animState][intTable[3]][intTable[0]]].offsetY, intTable[0], intTable[0]);
                    ImageCache2.draw(g, partsTableC.entries[(Creature.heightData[animState][intTable[5]][intTable[0]])].image, posX + Creature.heightData[animState][intTable[5]][intTable[3]] + partsTableC.entries[Creature.heightData[animState][intTable[5]][intTable[0]]].offsetX, posY - Creature.heightData[animState][intTable[5]][intTable[5]] + partsTableC.entries[Creature.heightData[animState][intTable[5]][intTable[0]]].offsetY, intTable[0], intTable[0]);
                }
                else
                {
                    ImageCache2.draw(g, partsTableA.entries[(Creature.heightData[animState][intTable[0]][intTable[0]])].image, (posX - Creature.heightData[animState][intTable[0]][intTable[3]] - partsTableA.entries[Creature.heightData[animState][intTable[0]][intTable[0]]].offsetX), posY - Creature.heightData[animState][intTable[0]][intTable[5]] + partsTableA.entries[Creature.heightData[animState][intTable[0]][intTable[0]]].offsetY, intTable[5], intTable[23]);
                    ImageCache2.draw(g, partsTableB.entries[(Creature.heightData[animState][intTable[3]][intTable[0]])].image, (posX - Creature.heightData[animState][intTable[3]][intTable[3]] - partsTableB.entries[Creature.heightData[animState][intTable[3]][intTable[0]]].offsetX), posY - Creature.heightData[animState][intTable[3]][intTable[5]] + partsTableB.entries[Creature.heightData[animState][intTable[3]][intTable[0]]].offsetY, intTable[5], intTable[23]);
                    ImageCache2.draw(g, partsTableC.entries[(Creature.heightData[animState][intTable[5]][intTable[0]])].image, (posX - Creature.heightData[animState][intTable[5]][intTable[3]] - partsTableC.entries[Creature.heightData[animState][intTable[5]][intTable[0]]].offsetX), posY - Creature.heightData[animState][intTable[5]][intTable[5]] + partsTableC.entries[Creature.heightData[animState][intTable[5]][intTable[0]]].offsetY, intTable[5], intTable[23]);
                }
                // The overlay is drawn only with a nonnegative destX2 and a set clipSource. destX2
                // advances on frames where MainCanvas.frameCounter is a multiple of intTable[5],
                // and wraps to intTable[0] after the last frame.
                if(destX2 >= 0)
                {
                    if(clipSource != null)
                    {
                        if(direction == 0)
                        {
                            ImageCache2.draw(g, clipSource.frames[destX2].image, posX + clipSource.frames[destX2].offsetX, posY + clipSource.frames[destX2].offsetY, intTable[0], intTable[6]);
                            if(MainCanvas.frameCounter % intTable[5] == 0)
                            {
                                destX2 += intTable[3];
                                if(destX2 >= clipSource.frames.length)
                                {
                                    destX2 = intTable[0];
                                }
                            }
                        }
                    }
                }
                // The actor that effectManager equals gets its label raised by intTable[2] plus a
                // marker image; the others use offset intTable[6].
                if(Creature.getInstance().effectManager != null && Creature.getInstance().effectManager.equals(this))
                {
                    BitmapFont.fontLarge.drawOutlined(g, frameInfo.imageKey, posX, 
                    		(posY - bodyHeight - BitmapFont.fontItalic.getHeight() - intTable[2]), intTable[5], BitmapFont.fontMedium);
                    
                    ImageCache2.draw(g, intTable[16], posX, 
                    		posY - bodyHeight - intTable[5], 
                    		intTable[0], intTable[17]);
                }
                else
                {
                    BitmapFont.fontLarge.drawOutlined(g, frameInfo.imageKey, posX, 
                    		(posY - bodyHeight - intTable[6] - BitmapFont.fontItalic.getHeight()), intTable[5], BitmapFont.fontMedium);
                }
            }
        }
    }

    // Decodes the bytes and checks them against the trailing 16-bit checksum
    private static String decodeString(byte[] encoded)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];

        byte[] key = new byte[] { };

        for(int index = 0; index < length; index++)
        {
            // XOR with (i*13)&0xFF and key[(i*7+3)&15], then subtract key[i&15], all modulo 256.
            decoded[index] = (byte)(((encoded[index] & 0xFF) ^ ((index * 13) & 0xff) ^ (key[(index * 7 + 3) & 0xf] & 0xFF)) - (key[index & 0xf] & 0xFF) & 0xff);
        }
        
        int checksum = 0;

        for(int pos = 0; pos < length; pos++)
        {
            // The hash h*31 + byte is truncated to 16 bits on each step.
            checksum = checksum * 31 + (decoded[pos] & 0xFF) & 0xffff;
        }
        
        int msb = (encoded[length] & 0xFF) << 8;
        int lsb = encoded[length + 1] & 0xFF;
        int expected = msb | lsb;
        
        // A checksum mismatch returns an empty string instead of throwing.
        if(checksum != expected)
        {
        	return "";
        }
        try
        {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch(Exception e)
        {
            return "";
        }
    }
}
