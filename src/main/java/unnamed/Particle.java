/*
 * Mutable particle state with position, velocity, age and lifespan; both constructors take the
 * starting lifespan from a static int table built once when the class loads.
 */
package unnamed;

public final class Particle {
    public int x;
    public int y;
    public int velX;
    public int velY;
    public int age;
    public int life;
    private static int[] constants;
    private static String constantsSource;
    
    static {
        initStrings();
        // Runs after initStrings since it reads constantsSource.
        initConstants();
    }
    
    /**
     * Starts with the table's first entry as both lifespan and velocity; age and position keep
     * Java's default of zero.
     */
    public Particle() {
        life = constants[0];
        velX = constants[0];
        velY = constants[0];
    }
    
    /**
     * Only velocity is chosen by the caller; position and age stay zero.
     */
    public Particle(int vx, int vy) {
        life = constants[0];
        velX = vx;
        velY = vy;
    }
    
    private static void initStrings() {
        constantsSource = decodeText(new byte[]{ (byte) 40, (byte) 30, (byte) -117, (byte) 41, (byte) 0, (byte) 0 });
    }
    
    private static void initConstants() {
        String s = constantsSource;
        int n = s.length() / 4;
        constants = new int[n];
        for (int i = 0; i < n; i++) {
            // Packs four characters big-endian into one int, so characters 0, 0, 1, 2 give (1 <<
            // 8) | 2 = 258.
            constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
        }
    }
    
    private static String decodeText(byte[] data) {
        int len = data.length - 2;
        byte[] result = new byte[len];
        byte[] key = {  };
        
        for (int i = 0; i < len; i++) {
            result[i] = (byte) ((data[i] & 255 ^ (i * 13) & 255 ^ key[(i * 7 + 3) & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        
        int checksum = 0;
        for (int i = 0; i < len; i++) {
            // Rolling 16-bit checksum: for bytes 1 and 2 it goes 0*31+1 = 1, then 1*31+2 = 33.
            checksum = (checksum * 31 + (result[i] & 255)) & 65535;
        }
        
        int expected = ((data[len] & 255) << 8) | (data[len + 1] & 255);
        if (checksum != expected) {
            return "";
        }
        
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
