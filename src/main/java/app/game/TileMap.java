package app.game;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The current map and the map table: which map (currentSquare) and zone (mode) the player is on,
 * the map names, the kinds of maps, the tile flags of the current map, the map images, and the
 * path search: over the tiles of the current map (findTilePath) and over the map graph
 * (findPath, which also walks the player map by map). Map data from the product (names, kinds,
 * links, exits, images, tile size, flag bits) is declared and left unset.
 */
final class TileMap {

    // the current map, its zone, and the map shown before
    static short currentSquare;
    static int mode;
    static int lastTile;
    static byte mapMode;
    static byte byteType;
    static String caption;
    static String message;
    static boolean looping;

    // map names, by map id
    static String[] labels;
    // kinds of maps, as lists of map ids
    static int[] solidMaps;
    static int[] passableMaps;
    static int[] controlMaps;
    static int[] rangeMaps;
    static int[] restrictedMaps;
    static int[] safeMaps;
    static int[] townMaps;
    // map graph: the maps each exit of a map leads to, and where that exit stands
    static short[][] exits;
    static int[][] exitX;
    static int[][] exitY;

    // tiles of the current map: flags per tile, row by row
    static byte[] tiles;
    static int columns;
    static int rows;
    static int tileSize;
    static int blockedFlags;
    static int mapHeight;
    static int groundOffset;

    // images
    static Image mapImage;
    static Image background;
    static String mapImagePath;
    static String backgroundPath;
    static SyncHashtable activeState = new SyncHashtable();
    static Vector entities = new Vector();
    static int drawX;
    static int drawY;

    // A route over the map graph: the map ids from the start map to the target, and the step reached
    static final class Path {
        public int pathIndex;
        public int[] points;

        Path(int[] points) {
            this.points = points;
        }
    }

    static boolean isSolid(int square) {
        return BotCore.contains(solidMaps, square);
    }

    static boolean isPassable(int square) {
        return BotCore.contains(passableMaps, square);
    }

    static boolean isControlKey(int square) {
        return BotCore.contains(controlMaps, square);
    }

    static boolean isInRange(int square) {
        return BotCore.contains(rangeMaps, square);
    }

    static boolean isRestricted(int square) {
        return BotCore.contains(restrictedMaps, square);
    }

    static boolean isSafeMap(int square) {
        return BotCore.contains(safeMaps, square);
    }

    static boolean isTownMap(int square) {
        return BotCore.contains(townMaps, square);
    }

    // Tile index at pixel position (x, y), or -1 outside the map
    static int tileAt(int x, int y) {
        int col = x / tileSize;
        int row = y / tileSize;
        if (x < 0 || y < 0 || col >= columns || row >= rows) {
            return -1;
        }
        return row * columns + col;
    }

    static int tileCenterX(int tile) {
        return tile % columns * tileSize + tileSize / 2;
    }

    static int tileCenterY(int tile) {
        return tile / columns * tileSize + tileSize / 2;
    }

    static int tileFlags(int x, int y) {
        int tile = tileAt(x, y);
        return tile < 0 ? 0 : tiles[tile];
    }

    static boolean hasFlag(int x, int y, int flag) {
        return (tileFlags(x, y) & flag) == flag;
    }

    // Top of the tile row that holds y
    static int snapToTile(int y) {
        return y / tileSize * tileSize;
    }

    private static boolean isOpen(int tile) {
        return (tiles[tile] & blockedFlags) == 0;
    }

    // Shortest way over open tiles from one tile to another (breadth-first over the four
    // neighbours): the tile indices from start to goal, or null when the goal cannot be reached
    static int[] findTilePath(int start, int goal) {
        int count = columns * rows;
        if (start < 0 || goal < 0 || start >= count || goal >= count || !isOpen(goal)) {
            return null;
        }
        int[] from = new int[count];
        for (int i = 0; i < count; i++) {
            from[i] = -1;
        }
        int[] queue = new int[count];
        int head = 0;
        int tail = 0;
        queue[tail++] = start;
        from[start] = start;
        while (head < tail) {
            int tile = queue[head++];
            if (tile == goal) {
                break;
            }
            int col = tile % columns;
            for (int d = 0; d < 4; d++) {
                int next;
                if (d == 0) {
                    next = col > 0 ? tile - 1 : -1;
                } else if (d == 1) {
                    next = col < columns - 1 ? tile + 1 : -1;
                } else if (d == 2) {
                    next = tile - columns;
                } else {
                    next = tile + columns;
                }
                if (next >= 0 && next < count && from[next] < 0 && isOpen(next)) {
                    from[next] = tile;
                    queue[tail++] = next;
                }
            }
        }
        return tracePath(from, start, goal);
    }

    // The steps from start to end found by a breadth-first search (from[] holds each step's
    // predecessor), or null when end was not reached
    private static int[] tracePath(int[] from, int start, int end) {
        if (from[end] < 0) {
            return null;
        }
        int length = 1;
        for (int step = end; step != start; step = from[step]) {
            length++;
        }
        int[] path = new int[length];
        for (int step = end, i = length - 1; i >= 0; step = from[step], i--) {
            path[i] = step;
        }
        return path;
    }

    // The open tile nearest to the given one (breadth-first), or -1
    static int nearestOpenTile(int tile) {
        int count = columns * rows;
        if (tile < 0 || tile >= count) {
            return -1;
        }
        boolean[] seen = new boolean[count];
        int[] queue = new int[count];
        int head = 0;
        int tail = 0;
        queue[tail++] = tile;
        seen[tile] = true;
        while (head < tail) {
            int t = queue[head++];
            if (isOpen(t)) {
                return t;
            }
            int col = t % columns;
            int[] around = {col > 0 ? t - 1 : -1, col < columns - 1 ? t + 1 : -1, t - columns, t + columns};
            for (int d = 0; d < around.length; d++) {
                int next = around[d];
                if (next >= 0 && next < count && !seen[next]) {
                    seen[next] = true;
                    queue[tail++] = next;
                }
            }
        }
        return -1;
    }

    // Shortest chain of maps from one map to another over the exits (breadth-first): the map ids
    // from start to target, or null when no chain leads there
    static int[] findRoute(int start, int target) {
        int count = exits.length;
        if (start < 0 || target < 0 || start >= count || target >= count) {
            return null;
        }
        int[] from = new int[count];
        for (int i = 0; i < count; i++) {
            from[i] = -1;
        }
        int[] queue = new int[count];
        int head = 0;
        int tail = 0;
        queue[tail++] = start;
        from[start] = start;
        while (head < tail && from[target] < 0) {
            int map = queue[head++];
            short[] next = exits[map];
            for (int i = 0; next != null && i < next.length; i++) {
                int m = next[i];
                if (m >= 0 && m < count && from[m] < 0) {
                    from[m] = map;
                    queue[tail++] = m;
                }
            }
        }
        return tracePath(from, start, target);
    }

    // The exit of a map that leads to the given map, or -1
    static int exitTo(int map, int next) {
        short[] list = exits[map];
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[i] == next) {
                return i;
            }
        }
        return -1;
    }

    // Walks the player to exit number index of the current map
    static void focusEntity(int index) {
        Unit2.moveTo(exitX[currentSquare][index], exitY[currentSquare][index]);
    }

    // Travels to the target map: finds the chain of maps and takes one exit after the other,
    // waiting for each map change; the route stands in the player's currentPath meanwhile
    static void findPath(int target) {
        int[] route = findRoute(currentSquare, target);
        if (route == null) {
            return;
        }
        Unit2 player = Unit2.getInstance();
        Path path = new Path(route);
        player.currentPath = path;
        while (player.currentPath == path && path.pathIndex + 1 < path.points.length) {
            int next = path.points[path.pathIndex + 1];
            int exit = exitTo(currentSquare, next);
            if (exit < 0) {
                break;
            }
            focusEntity(exit);
            waitForNotify();
            if (currentSquare != next) {
                break;
            }
            path.pathIndex++;
        }
        if (player.currentPath == path) {
            player.currentPath = null;
        }
    }

    // Starts the travel to a map in the background
    static void startLoading(int target) {
        new Thread(new MemoryCleaner(target)).start();
    }

    // Waits until the map or zone changes, for ten seconds at most
    static void waitForNotify() {
        short square = currentSquare;
        int zone = mode;
        long end = System.currentTimeMillis() + 10000L;
        while (currentSquare == square && mode == zone && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void loadImages() {
        mapImage = GameScreen2.loadImage(mapImagePath);
        background = GameScreen2.loadImage(backgroundPath);
    }

    // Frees the world background while another screen needs the memory
    static void releaseBackground() {
        background = null;
    }

    // Loads the world background again after releaseBackground
    static void resetImages() {
        if (background == null) {
            background = GameScreen2.loadImage(backgroundPath);
        }
    }

    // Draws the ground: the background image repeated over the screen area (0, 0, width, height)
    // of a view whose top left stands at (viewX, viewY) on the map
    static void drawBackground(ScaledGraphics g, int viewX, int viewY, int width, int height) {
        Image ground = background;
        if (ground == null) {
            return;
        }
        int w = ScaledGraphics.getScaledWidth(ground);
        int h = ScaledGraphics.getScaledHeight(ground);
        int offsetX = viewX % w;
        int offsetY = viewY % h;
        if (offsetX < 0) {
            offsetX += w;
        }
        if (offsetY < 0) {
            offsetY += h;
        }
        for (int top = -offsetY; top < height; top += h) {
            for (int left = -offsetX; left < width; left += w) {
                g.drawImage(ground, left, top, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // Ends the travel in progress, at a task stop (Cleanup.resetAll): the route is dropped, which ends findPath's walk
    static void resetTileMap() {
        Unit2.getInstance().currentPath = null;
    }
}
