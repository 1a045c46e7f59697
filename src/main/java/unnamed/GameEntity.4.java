/*
 * Holds a positioned, typed game object kept in the shared GameState.entities list, with a static
 * lookup by depth, a visibility test against the GameState view rectangle and attachment to an
 * owning Unit. Every comparison value and assigned value comes from the static constants table, so
 * behaviour depends on how that table is filled. attach resets timing and state and picks a
 * starting animFrame from typeId, using lookupOffset with GameScreen2.frameCounter for some types.
 * isOutOfRange reads the posX, posY, frame, typeId and state left by attach and other code.
 */
package unnamed;

public final class GameEntity extends Actor {

/**
 * Walks GameState.entities backward from index size minus constants[4] down to 0, skipping null
 * elements, and returns the first entity whose depth equals sp. With several matches the one at
 * the highest scanned index wins, and null means no match. Every element is cast to GameEntity, so
 * the list must hold only this type or null.
 */
public static GameEntity findSprite( int sp ) {
        if ( guard != guard ) {
                int unused = guard;
        }
        for ( int i = GameState.entities.size() - constants[4]; i >= 0; --i ) {
                GameEntity animal;
                if ( ( animal = ( ( GameEntity ) GameState.entities.elementAt( i ) ) ) != null ) {
                        if ( animal.depth == sp ) {
                                return animal;
                        }
                }
        }
        return null;
}

/**
 * Gives constants[4] != 0 only when every check passes and state is nonzero; any failed check, or
 * a state of 0, gives constants[1] != 0. The checks run in order: inside the view rectangle, type
 * entry present, then for non-animated entities a valid image frame and the per-type state and
 * frame rules.
 */
public final boolean isOutOfRange() {
        if ( guard != guard ) {
                int unused = guard;
        }

        if ( posX < GameState.viewX ) {
                return constants[1] != 0;
        }

        if ( posX > GameState.viewX + GameState.viewWidth ) {
                return constants[1] != 0;
        }

        if ( posY < GameState.viewY ) {
                return constants[1] != 0;
        }

        // The lower edge allows an extra constants[31] beyond the view height, so an entity just
        // below the visible area still passes.
        if ( posY > GameState.viewY + GameState.viewHeight + constants[31] ) {
                return constants[1] != 0;
        }

        // Must come before the images lookups below, which would otherwise dereference a null type
        // entry.
        if ( types[typeId] == null ) {
                return constants[1] != 0;
        }

        // Animated entities skip the frame checks entirely, so their frame may lie outside the
        // image array.
        if ( !animated ) {

                if ( frame >= types[typeId].images.length ) {
                        return constants[1] != 0;
                }

                if ( types[typeId].images[frame] == null ) {
                        return constants[1] != 0;
                }

                // For types constants[56], [57] and [59] the test is whether state equals
                // constants[8]. For type constants[68] the test is whether frame is constants[4]
                // or 0. All other types pass.
                if ( typeId != constants[56] && typeId != constants[57] && typeId != constants[59] ) {
                        if ( typeId == constants[68] && ( frame == constants[4] || frame == 0 ) ) {
                                return constants[1] != 0;
                        }
                } else if ( state == constants[8] ) {
                        return constants[1] != 0;
                }
        }

        if ( state != 0 ) {
                return constants[4] != 0;
        }

        return constants[1] != 0;
}

/**
 * Overwrites owner, the active flag, both timers, state and the animation position, so any earlier
 * values are lost on reattachment. Branches are tested in order, so a typeId listed in more than
 * one branch takes the first branch's animFrame. Types constants[66] and [67] always start at
 * constants[1].
 */
public final void attach( Unit unit ) {  //unit is owner
        if ( guard != guard ) {
                int unused = guard;
        }

        active = constants[4] != 0;
        owner = unit;
        elapsed = constants[1];
        delayTicks = constants[1];
        state = constants[3];

        if ( typeId != constants[66] && typeId != constants[67] ) {
                if ( typeId == constants[55] || typeId == constants[68] || typeId == constants[58] || typeId == constants[56] ) {
                        animFrame = constants[7];
                } else if ( typeId == constants[142] || typeId == constants[143] || typeId == constants[144] || typeId == constants[145] ) {
                        animFrame = constants[5];
                } else if ( typeId == constants[57] ) {
                        animFrame = constants[9];
                } else if ( typeId == constants[72] || typeId == constants[74] || typeId == constants[75] || typeId == constants[77]
                                || typeId == constants[76] ) {
                        animFrame = constants[3];
                } else if ( typeId == constants[73] || typeId == constants[80] || typeId == constants[88] ) {
                        animFrame = constants[2];
                } else if ( typeId == constants[87] || typeId == constants[55] || typeId == constants[57] || typeId == constants[68]
                                || typeId == constants[56] || typeId == constants[89] ) {
                        // Only here does the start frame depend on time: GameScreen2.frameCounter
                        // is reduced by lookupOffset, so entities attached on different frames
                        // start at different offsets.
                        animFrame = lookupOffset( GameScreen2.frameCounter );
                } else {
                        animFrame = constants[1];
                }
        } else {
                animFrame = constants[1];
        }

        animIndex = constants[1];
}

/**
 * Maps a counter to a start offset: step is i modulo constants[6], then a per-type table chooses a
 * constants entry. For example, with typeId equal to constants[68] and step 3, the result is
 * constants[6]. Types not listed, steps above 4 and negative steps (Java's % keeps the sign of i)
 * fall through to constants[1].
 */
private int lookupOffset( int i ) {
        if ( guard != guard ) {
                int unused = guard;
        }

        int step = i % constants[6];

        if ( typeId == constants[71] ) {
                switch ( step ) {
                        case 0:
                                return constants[6];
                        case 1:
                                return constants[7];
                        case 2:
                                return constants[9];
                        case 3:
                                return constants[8];
                        default:
                                break;
                }
        } else if ( typeId == constants[55] ) {
                switch ( step ) {
                        case 0:
                                return constants[4];
                        case 1:
                                return constants[5];
                        case 2:
                                return constants[3];
                        case 3:
                                return constants[2];
                        case 4:
                                return constants[6];
                        default:
                                break;
                }
        } else if ( typeId == constants[56] ) {
                switch ( step ) {
                        case 0:
                                return constants[1];
                        case 1:
                                return constants[5];
                        case 2:
                                return constants[3];
                        case 3:
                                return constants[2];
                        case 4:
                                return constants[6];
                        default:
                                break;
                }
        } else if ( typeId == constants[57] ) {
                switch ( step ) {
                        case 0:
                                return constants[1];
                        case 1:
                                return constants[5];
                        case 2:
                                return constants[3];
                        case 3:
                                return constants[2];
                        case 4:
                                return constants[6];
                        default:
                                break;
                }

        } else if ( typeId == constants[68] ) {
                switch ( step ) {
                        case 0:
                                return constants[5];
                        case 1:
                                return constants[3];
                        case 2:
                                return constants[2];
                        case 3:
                                return constants[6];
                        case 4:
                                return constants[7];
                        default:
                                break;
                }
        } else if ( typeId == constants[58] ) {
                switch ( step ) {
                        case 0:
                                return constants[4];
                        case 1:
                                return constants[5];
                        case 2:
                                return constants[3];
                        case 3:
                                return constants[2];
                        case 4:
                                return constants[6];
                        default:
                                break;
                }
        } else if ( typeId == constants[89] ) {
                switch ( step ) {
                        case 0:
                                return constants[6];
                        case 1:
                                return constants[7];
                        case 2:
                                return constants[9];
                        case 3:
                                return constants[8];
                        case 4:
                                return constants[10];
                        default:
                                break;
                }
        }

        return constants[1];
}


/**
 * Position compared with the GameState view rectangle in isOutOfRange.
 */
public int posX;
public int posY;
public boolean active;
public int typeId;
/**
 * Key matched by findSprite, where it is widened to int for the comparison.
 */
public short depth;
private Unit owner;
private int animFrame;
/**
 * Index into types[typeId].images; it is bounds-checked only for non-animated entities.
 */
private int frame;
private int delayTicks;
/**
 * Set to constants[3] by attach; it must be nonzero for isOutOfRange to give constants[4] != 0.
 */
public int state;

/**
 * Shared table that supplies every comparison value and assigned value in this class; it must be
 * filled before any method runs, or the first access throws.
 */
private static int[] constants;

public boolean animated;

private int animIndex;

private static int guard;

private int elapsed;

/**
 * Per-type data indexed by typeId; a null entry makes isOutOfRange give constants[1] != 0.
 */
public static MapData[] types;

private GameEntity leader;
private long time;
                                 }
