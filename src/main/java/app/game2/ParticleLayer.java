/*
 * Simulates and draws a field of small animated particles in mode 1 or mode 3 over the game world.
 * The static block decodes two image paths and a constants table, then loads both images, so
 * constants and images are set before any instance exists. The constructor lazily builds a
 * TileStrip shared by all layers of that mode and scatters particles around the view. update moves
 * them each tick and respawns or wraps those that leave, and draw renders each one through its
 * mode's strip. Positions are stored multiplied by constants[1] and divided back whenever they are
 * compared with world or screen coordinates.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class ParticleLayer extends Actor {

    // --- configuration ---
    private byte mode = (byte) constants[ 0 ];

    // --- mode state ---
    private int particleCount;
    /**
     * Holds Point objects whose fields are reused: dx is the animation cycle length, dy the
     * horizontal drift, depth the position in the cycle and scale a per-particle size or layer
     * index.
     */
    private SynchronizedVector particles;

    // --- images / sprites ---
    private static TileStrip modeOneSprite;
    /**
     * Each static strip is built on first use and then shared by all layers of the same mode.
     */
    private static TileStrip modeThreeSprite;
    private static Image smallImage;
    private static Image largeImage;
    private static String smallImagePath;
    private static String largeImagePath;

    // --- encoded data tables ---
    private static int[] constants;
    private static String intTableData;

    // -----------------------------------------------------------------------
    // Static initialiser
    // -----------------------------------------------------------------------

    static {
        initStrings();
        initIntTable();
        loadImages();
    }

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    /**
     * @param mode type of effect (1 or 3)
     * @param count number of particles
     */
    public ParticleLayer(byte mode, int count) {
        this.particleCount = constants[ 0 ];
        this.particles = new SynchronizedVector();
        this.mode = mode;

        switch (mode) {
            case 1:
                // Mode 1 ignores the count argument and always spawns constants[1] particles.
                count = constants[ 1 ];
                if (modeOneSprite == null) {
                    modeOneSprite = new TileStrip(smallImage, constants[ 2 ], constants[ 1 ]);
                }
                break;

            case 3:
                if (modeThreeSprite == null) {
                    modeThreeSprite = new TileStrip(largeImage, constants[ 3 ], constants[ 3 ]);
                }
                break;
        }
        // Every mode other than 1 keeps the caller's count; a count at or below constants[0]
        // spawns nothing.
        this.particleCount = count;

        for (int i = constants[ 0 ]; i < count; i++) {
            // Each coordinate is a world origin minus constants[4], plus a random multiple of
            // constants[3] across the screen span, then scaled by constants[1]. Snapping to steps
            // of constants[3] spaces the particles on a coarse grid.
            Point p = new Point(
                    (GameState.worldX - constants[ 4 ]
                    + TrigLookup.randomInt((MainCanvas.screenWidth + constants[ 5 ]) / constants[ 3 ])
                    * constants[ 3 ])
                    * constants[ 1 ],
                    (GameState.worldY - constants[ 4 ]
                    + TrigLookup.randomInt(MainCanvas.screenHeight / constants[ 3 ])
                    * constants[ 3 ])
                    * constants[ 1 ]);

            // Particles in the mode equal to constants[6] draw their scale from a different range
            // than the others.
            if (mode == constants[ 6 ]) {
                p.scale = TrigLookup.randomInt(constants[ 6 ]);
            } else {
                p.scale = TrigLookup.randomInt(constants[ 7 ]);
            }

            // dx = length of the animation frame cycle
            p.dx = constants[ 2 ] + (TrigLookup.randomInt(constants[ 6 ]) << constants[ 8 ]);

            // dy = horizontal drift per tick
            p.dy = TrigLookup.randomRange(constants[ 9 ], constants[ 10 ]);

            // Starting each particle at a random point in its own cycle keeps the particles from
            // animating in step.
            p.depth = TrigLookup.randomInt(p.dx);
            particles.addElement(p);
        }
    }

    // -----------------------------------------------------------------------
    // Internal helpers
    // -----------------------------------------------------------------------

    /** Respawns a particle at a random position around the visible area. */
    private void resetParticle(Point p) {
        // Only position and scale are re-randomised; dx, dy and depth carry over from the
        // particle's earlier life.
        p.x = (GameState.worldX - constants[ 4 ]
                + TrigLookup.randomInt((MainCanvas.screenWidth + constants[ 5 ])
                / constants[ 3 ]) * constants[ 3 ])
                * constants[ 1 ];

        // Unlike the constructor, the vertical start is offset by halfHeight rather than
        // constants[4], so respawned particles start from a different band than the initial
        // spread.
        p.y = (GameState.worldY - MainCanvas.halfHeight
                + TrigLookup.randomInt(MainCanvas.screenHeight / constants[ 3 ])
                * constants[ 3 ])
                * constants[ 1 ];

        if (mode == constants[ 6 ]) {
            p.scale = TrigLookup.randomInt(constants[ 6 ]);
        } else {
            p.scale = TrigLookup.randomInt(constants[ 7 ]);
        }
    }

    /**
     * Packs four chars per int, the highest first; chars beyond the last full group of four are
     * dropped.
     */
    private static void initIntTable() {
        String s = intTableData;
        int count = s.length() / 4;
        constants = new int[ count ];
        for (int i = 0; i < count; i++) {
            constants[ i ] = (s.charAt(i * 4) << 24)
                    | (s.charAt(i * 4 + 1) << 16)
                    | (s.charAt(i * 4 + 2) << 8)
                    | s.charAt(i * 4 + 3);
        }
    }

    private static String decodeString(byte[] data) {
        // The last 2 bytes hold a checksum trailer
        int payloadLen = data.length - 2;

        byte[] result = new byte[payloadLen];
        byte[] keySchedule = new byte[]{};

        // Each payload byte is reversed through a position-based XOR, a keyed XOR and a keyed
        // subtraction, then masked back to 0..255.
        for (int i = 0; i < payloadLen; i++) {
            int byte_ = data[i] & 0xFF;
            byte_ ^= ((i * 13) & 0xFF);
            byte_ ^= keySchedule[(i * 7 + 3) & 0x0F] & 0xFF;
            byte_ = (byte_ - (keySchedule[(i & 0x0F)] & 0xFF)) & 0xFF;
            result[i] = (byte) byte_;
        }

        // Verify trailing 16-bit checksum
        int checksum = 0;
        for (int i = 0; i < payloadLen; i++) {
            // Running hash: the checksum times 31 plus the byte, kept to 16 bits. For the bytes 1
            // then 2, it goes from 0 to 1 to 33.
            checksum = ((checksum * 31) + (result[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[payloadLen] & 0xFF) << 8) | (data[payloadLen + 1] & 0xFF);
        if (checksum != expected) {
            return "";
        }

        try {
            return new String(result, 0, payloadLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Must run before initIntTable, which reads intTableData, and before loadImages, which reads
     * both paths.
     */
    private static void initStrings() {
        largeImagePath = decodeString(new byte[] {});
        smallImagePath = decodeString(new byte[] {});
        intTableData   = decodeString(new byte[] {});
    }

    // -----------------------------------------------------------------------
    // Actor overrides
    // -----------------------------------------------------------------------

    /**
     * Per-tick update: advances all particles and resets them when they leave
     * the visible area.
     */
    @Override
    public final void update() {
        switch (mode) {
            case 1:
                for (int i = constants[ 0 ]; i < particleCount; i++) {
                    Point p = (Point) particles.elementAt(i);

                    // Because y is stored times constants[1], adding constants[1] moves the
                    // particle one screen pixel per tick, and the next line moves it dy pixels
                    // sideways.
                    p.y += constants[ 1 ];

                    p.x += p.dy * constants[ 1 ];

                    // depth steps through the cycle and wraps to constants[0] once it reaches dx.
                    p.depth += constants[ 10 ];
                    if (p.depth >= p.dx) {
                        p.depth = constants[ 0 ];
                    }

                    // A particle is respawned when it passes the bottom of the view minus a margin
                    // that depends on its scale, or when it drifts more than half a screen width
                    // beyond either side.
                    if (p.y / constants[ 1 ] > GameState.worldY + MainCanvas.screenHeight
                            - (constants[ 6 ] - p.scale) * constants[ 5 ]
                            || p.x / constants[ 1 ] < GameState.worldX - MainCanvas.halfWidth
                            || p.x / constants[ 1 ] > GameState.worldX + MainCanvas.screenWidth
                            + MainCanvas.halfWidth) {
                        resetParticle(p);
                    }
                }
                break;

            case 3:
                for (int i = constants[ 0 ]; i < particleCount; i++) {
                    Point p = (Point) particles.elementAt(i);

                    // Vertical speed grows with scale, so particles with a larger scale move
                    // faster.
                    p.y += (p.scale + constants[ 10 ]) * constants[ 3 ];

                    // Because + binds tighter than <<, this adds (scale + constants[10]) shifted
                    // left by constants[10].
                    p.x += p.scale + constants[ 10 ] << constants[ 10 ];

                    if (p.y / constants[ 1 ] > GameState.worldY + MainCanvas.screenHeight
                            - (constants[ 6 ] - p.scale) * constants[ 14 ]) {
                        resetParticle(p);
                    }

                    // Parallax offset built from worldX times (constants[8] - scale), so particles
                    // of different scale shift at different rates as the world scrolls.
                    int xOffset = GameState.worldX
                            * (constants[ 8 ] - p.scale)
                            * constants[ 4 ]
                            / constants[ 13 ];

                    // Horizontal exits wrap instead of respawning: a particle left of the view
                    // jumps right by screenWidth + constants[4] pixels, and the next check mirrors
                    // this on the right.
                    if (p.x / constants[ 1 ] + xOffset < GameState.worldX - constants[ 1 ]) {
                        p.x += (MainCanvas.screenWidth + constants[ 4 ]) * constants[ 1 ];
                    }
                    if (p.x / constants[ 1 ] + xOffset > GameState.worldX
                            + MainCanvas.screenWidth + constants[ 1 ]) {
                        p.x -= (MainCanvas.screenWidth + constants[ 4 ]) * constants[ 1 ];
                    }
                }
                break;
        }
    }

    /**
     * Renders all particles as a sprite row from the active TileStrip.
     */
    @Override
    public final void draw(ScaledGraphics g) {
        // Cancels any existing translation, so positions computed relative to the GameState origin
        // land in screen space.
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        // The clip spans the full screen width, starts at a top of constants[11] and extends the
        // height by constants[12].
        g.setClip(constants[ 0 ], constants[ 11 ],
                MainCanvas.screenWidth, constants[ 12 ] + MainCanvas.screenHeight);

        switch (mode) {
            case 1:
                for (int i = constants[ 0 ]; i < particleCount; i++) {
                    Point p = (Point) particles.elementAt(i);
                    // The frame index is depth divided by the frame length dx / constants[7],
                    // which splits each cycle into about constants[7] frames.
                    modeOneSprite.drawRow(
                            p.depth / (p.dx / constants[ 7 ]),
                            p.x / constants[ 1 ] - GameState.worldX,
                            p.y / constants[ 1 ] - GameState.worldY,
                            constants[ 0 ],
                            constants[ 6 ],
                            g);
                }
                break;

            case 3:
                for (int i = constants[ 0 ]; i < particleCount; i++) {
                    Point p = (Point) particles.elementAt(i);
                    // In this mode, particles with a scale of 0 or less are not drawn.
                    if (p.scale > 0) {
                        if (Scroller.instance == null) {
                            Scroller.instance = new Scroller();
                        }
                        // Same parallax formula as in update, but driven by the Scroller's scrollY
                        // rather than worldX.
                        int scroll = Scroller.instance.scrollY
                                * (constants[ 8 ] - p.scale)
                                * constants[ 4 ]
                                / constants[ 13 ] - GameState.worldX;
                        modeThreeSprite.drawRow(
                                p.scale,
                                scroll + p.x / constants[ 1 ],
                                p.y / constants[ 1 ] - GameState.worldY,
                                constants[ 8 ],
                                constants[ 0 ],
                                g);
                    }
                }
                break;
        }
    }

    /** Loads (or reloads) the particle sprite images for both modes. */
    public static void loadImages() {
        // Public, so the images can be loaded again after class initialisation.
        largeImage = MainCanvas.loadImage(largeImagePath);
        smallImage = MainCanvas.loadImage(smallImagePath);
    }
}
