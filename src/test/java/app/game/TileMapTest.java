package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The path search of TileMap: over the tiles of a map and over the map graph. */
public class TileMapTest {

    // 4 x 3 tiles; flag 1 blocks. Row 1 is a wall but for its last tile.
    private static void setUpTiles() {
        TileMap.columns = 4;
        TileMap.rows = 3;
        TileMap.tileSize = 10;
        TileMap.blockedFlags = 1;
        TileMap.tiles = new byte[]{
                0, 0, 0, 0,
                1, 1, 1, 0,
                0, 0, 0, 0};
    }

    @Test
    public void tilePathGoesAroundTheWall() {
        setUpTiles();
        assertArrayEquals(new int[]{0, 1, 2, 3, 7, 11, 10, 9, 8}, TileMap.findTilePath(0, 8));
        assertEquals(8, TileMap.tileAt(5, 25));
        assertEquals(7, TileMap.nearestOpenTile(7));
        assertEquals(0, TileMap.nearestOpenTile(4));
        TileMap.tiles[7] = 1;
        assertNull(TileMap.findTilePath(0, 8));
    }

    @Test
    public void routeTakesTheFewestMaps() {
        TileMap.exits = new short[][]{{1, 2}, {0, 3}, {0, 4}, {1, 4}, {2, 3}};
        assertArrayEquals(new int[]{0, 1, 3}, TileMap.findRoute(0, 3));
        assertArrayEquals(new int[]{4}, TileMap.findRoute(4, 4));
        TileMap.exits = new short[][]{{1}, {0}, {}};
        assertNull(TileMap.findRoute(0, 2));
    }
}
