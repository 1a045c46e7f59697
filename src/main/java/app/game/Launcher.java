/*
 * Starts the game at most once per session: start returns if done is already set, stores
 * StringPool.joinParts() as SocketRelay.sessionToken, and either calls AppBootstrap.reset when
 * that token is empty or calls launch, which applies the session to GameMidlet and starts it. All
 * fields are static, and the shared ones are volatile. setName records a player name together with
 * hashes of it and of the token, a timestamp and the relay's session hash. The static block builds
 * the constants table first and seeds several fields from it.
 */
package app.game;

public final class Launcher {
    private static volatile int stage;
    private static volatile int nameHash;
    private static volatile long stampTime;
    private static volatile int mode;
    private static volatile int keyHash;
    private static volatile long zeroTime;
	public static volatile boolean done;
    private static volatile String currentName;
    private static int[] constants;
	private static int guard;
    private static String strings;
    static {
        initStrings();
        initConstants();
        // These lines read the constants table, so initStrings and initConstants have to run
        // before them.
        stage = constants[5];
        zeroTime =  0L;
        done = constants[1] != 0;
            currentName = null;
                    nameHash = constants[1];
                    keyHash = constants[1];
                    stampTime =  0L;
                    mode = constants[1];
    } // static init end
    public static void  tick()
    {
        if (guard != guard) {int saved=guard;}
    }

    public static int  getStage()
    {
        if (guard != guard) {int saved=guard;}

        return constants[0];

    }

    // start all the things
	public static void  start()
	{
	    if (guard != guard) {int saved=guard;}

		// already done
		if (done)
		{
			return;
		}

		// go!
		done = constants[0] != 0;
		stage = constants[0];
        // fetch a fresh session token
        SocketRelay.sessionToken = StringPool.joinParts();
        // no session: activation is offered, and the game starts only once it succeeds
        if (SocketRelay.sessionToken.length() == 0) {
            AppBootstrap.reset();
            return;
        }

        launch();

    }

    private static void  initConstants()
    {
        if (guard != guard) {int saved=guard;}
    
    
        final String s = strings;
        final int len = s.length() / 4;
        constants = new int[len];
        for (int i = 0; i < len; ++i) {
            constants[i] = (s.charAt(i * 4 + 0) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | (s.charAt(i * 4 + 3) << 0);
        }
    }

    private static void  initStrings()
    {
        if (guard != guard) {int saved=guard;}
    
        strings = decodeBytes(new byte[] {});
    }

    /**
     * Returns constants[1] for null; otherwise it starts at constants[2] and, for each char,
     * multiplies by constants[3], adds the char, and XORs in the old result shifted right unsigned
     * by constants[4].
     */
    private static int  hash(final String value)
    {
        if (guard != guard) {int saved=guard;}
                    
        if (value == null)
        {
            return constants[1];
        }

        int result = constants[2];

        for (int i = constants[1]; i < value.length(); i++)
        {
            // mixes the previous value, shifted, into the new one
            result = (result * constants[3] + value.charAt(i)) ^ (result >>> constants[4]);
        }

        return result;

    }

	public static void launch()
	{
	    if (guard != guard) {int saved=guard;}

        // failures while starting are ignored
        try {
            // applySession runs before startGame so the game starts with the token that start just
            // stored; any Throwable from either call ends launch silently, and done keeps the
            // value start gave it.
            GameMidlet.applySession(SocketRelay.sessionToken);
            GameMidlet.startGame();
        } catch (final Throwable e) {
            return;
        }


	}

    private static String  decodeBytes(final byte[] input)
    {
        if (guard != guard) {int saved=guard;}
        
    
        // Same decoding as the other classes: after unmasking, a 16-bit hash of the output must
        // match the last two input bytes, or an empty string is returned.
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
            // The stored checksum is the second-to-last byte times 256 plus the last byte, each
            // read as 0 to 255.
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

    /**
     * Reads SocketRelay.sessionToken and sessionHash at the moment of the call, so it reflects
     * whatever session start last stored.
     */
    static void  setName(final String name)
    {
        if (guard != guard) {int saved=guard;}
        
        currentName = name;
        nameHash = hash(name);
        keyHash = hash(SocketRelay.sessionToken);
        // Wall-clock milliseconds, which mark when this name was set.
        stampTime = System.currentTimeMillis();
        mode = SocketRelay.sessionHash;
        stage = constants[0];
    }

}
