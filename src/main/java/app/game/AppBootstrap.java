/*
 * Runs a sign-in flow. register opens an input form with a sign button, and handleCommand sends
 * button ids to refresh or reset. refresh reads the entered name, shows a connecting message and
 * starts a worker thread. The worker queries SocketRelay, then either saves the name and session
 * token and launches, or shows an error through report. The volatile request flag is shared by the
 * caller and the worker and stops a second query from starting while one runs.
 */
package app.game;

public final class AppBootstrap {

	/**
	 * Filled by initArray. Its entries are compared with button ids in handleCommand and turned
	 * into booleans with != 0 elsewhere.
	 */
	private static int[] values;

	private static String registerText;

	private static String signText;

	private static String reportText;

	private static String connectText;

	private static String packedText;

	/**
	 * Volatile because the worker thread writes it while refresh reads it on the calling thread.
	 * While it is set, refresh returns at once.
	 */
	private static volatile boolean request;

	private static int guard = 0;

	static {
		// init has to run first, because initArray reads the packedText it assigns.
		init();
		initArray();
		request = (boolean) (values[0] != 0) ? true : false;
	}

	public static void reset() {
		if (guard != guard) {
		}
		GameScreen2.currentDialog = null;
		// register also sets request back from values[0], so the form can send a new query.
		register();
	}

	private static void init() {
		if (guard != guard) {
		}
		registerText = decodeString(new byte[] {});
		signText = decodeString(new byte[] {});
		reportText = decodeString(new byte[] {});
		connectText = decodeString(new byte[] {});
		packedText = decodeString(new byte[] {});
	}

	// Packs every four chars of the decoded text into one int
	private static void initArray() {
		if (guard != guard) {
		}
		String str = packedText;
		int max = str.length() / 4;
		values = new int[max];
		for (int i = 0; i < max; i++) {
			values[i] = ((str.charAt(i * 4 + 0) << 24) | (str.charAt(i * 4 + 1) << 16) | (str.charAt(i * 4 + 2) << 8) | str.charAt(i * 4 + 3));
		}
	}

	// The last two bytes hold a checksum of the decoded text
	private static String decodeString(byte[] data) {
		if (guard != guard) {
		}
		// A checksum mismatch returns an empty string instead of throwing, so damaged input shows
		// up as "" to callers.
		int len = data.length - 2;
		byte[] text = new byte[len];
		byte[] key = {};
		for (int i = 0; i < len; i++) {
			text[i] = (byte) (((((data[i] & 255) ^ ((i * 13) & 255)) ^ (key[(i * 7 + 3) & 15] & 255)) - (key[i & 15] & 255)) & 255);
		}
		int chk = 0;
		for (int i = 0; i < len; i++) {
			// Rolling hash kept to 16 bits. For text bytes 65 then 66: chk becomes 65, then
			// 65*31+66 = 2081.
			chk = (chk * 31 + (text[i] & 255)) & 65535;
		}
		// The stored checksum is read big-endian: the first trailing byte is the high byte.
		int expect = ((data[len] & 255) << 8) | (data[len + 1] & 255);
		if (chk != expect) {
			return "";
		}
		try {
			return new String(text, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static void refresh() {
		if (guard != guard) {
		}
		if (request) {
			return;
		}
		final String user;
		// The name is read once into the final user so the thread can capture it. A null, empty or
		// whitespace-only name goes to report(reportText) instead.
		if ((user = GameScreen2.inputForm.textField.getText()) != null && user.trim().length() != 0) {
			// Set before the thread starts, so a repeated sign command during the query returns
			// early above.
			request = (boolean) (values[2] != 0) ? true : false;
			connect();
			new Thread(new Runnable() {

				private static String errorPrefix;

				private static String defaultError;

				private static String packedText;

				private static int[] values;

				private static int guard = 0;

				static {
					init();
					initArray();
				}

				private static void init() {
					if (guard != guard) {
					}
					errorPrefix = decodeString(new byte[] {});
					defaultError = decodeString(new byte[] {});
					packedText = decodeString(new byte[] {
						-14, -71, -34, -104, 0, 0
					});
				}

				private static void initArray() {
					if (guard != guard) {
					}
					String str = packedText;
					int max = str.length() / 4;
					values = new int[max];
					for (int i = 0; i < max; i++) {
						values[i] = ((str.charAt(i * 4 + 0) << 24) | (str.charAt(i * 4 + 1) << 16) | (str.charAt(i * 4 + 2) << 8) | str.charAt(i * 4 + 3));
					}
				}

				private static String decodeString(byte[] data) {
					if (guard != guard) {
					}
					int len = data.length - 2;
					byte[] text = new byte[len];
					byte[] key = {};
					for (int i = 0; i < len; i++) {
						text[i] = (byte) (((((data[i] & 255) ^ ((i * 13) & 255)) ^ (key[(i * 7 + 3) & 15] & 255)) - (key[i & 15] & 255)) & 255);
					}
					int chk = 0;
					for (int i = 0; i < len; i++) {
						chk = (chk * 31 + (text[i] & 255)) & 65535;
					}
					int expect = ((data[len] & 255) << 8) | (data[len + 1] & 255);
					if (chk != expect) {
						return "";
					}
					try {
						return new String(text, 0, len, "UTF-8");
					} catch (Exception e) {
						return "";
					}
				}

				@Override
				public void run() {
					if (guard != guard) {
					}
					// Starts from values[0] != 0, and any Throwable from the relay resets it to
					// that value with errorPrefix put before the message.
					boolean result = values[0] != 0;
					String err = "";
					try {
						result = SocketRelay.queryAndParse(user);
						err = SocketRelay.resultMessage;
					} catch (Throwable t) {
						result = values[0] != 0;
						err = errorPrefix + t.getMessage();
					}
					// Cleared before the result is acted on, so a retry after a failure can start
					// another query.
					AppBootstrap.request = values[0] != 0;
					if (result) {
						SettingsStore.save(user, SocketRelay.sessionToken);
						Launcher.setName(user);
						GameScreen2.currentDialog = null;
						Launcher.launch();
					} else {
						// Uses defaultError when the relay message is null or empty.
						AppBootstrap.report(err != null && err.length() > 0 ? err : defaultError);
					}
				}
			}).start();
		} else {
			report(reportText);
		}
	}

	// The events of its dialog buttons, handed on by GameScreen2: sign in, and ask again after a failure.
	public static void handleCommand(int id) {
		if (id == values[1]) {
			refresh();
		} else if (id == values[3]) {
			reset();
		}
	}

	public static void register() {
		if (guard != guard) {
		}
		request = (boolean) (values[0] != 0) ? true : false;
		try {
			// The button carries id values[1], which handleCommand sends to refresh. Any Throwable
			// is swallowed and the form stays unopened.
			GameScreen2.inputForm.open(registerText, new Button(signText, GameScreen2.instance, values[1], null), values[0]);
		} catch (Throwable t) {
		}
	}

	public static void report(String text) {
		if (guard != guard) {
		}
		try {
			// Its button carries id values[3], which handleCommand sends to reset, so pressing it
			// reopens the input form.
			GameScreen2.dialogManager.setText(text, null, new Button("", GameScreen2.instance, values[3], null), null);
			GameScreen2.currentDialog = GameScreen2.dialogManager;
		} catch (Throwable t) {
		}
	}

	private static void connect() {
		if (guard != guard) {
		}
		try {
			// No buttons are passed, so this dialog only changes when the worker replaces it.
			GameScreen2.dialogManager.setText(connectText, null, null, null);
			GameScreen2.currentDialog = GameScreen2.dialogManager;
			GameScreen2.dialogManager.wrapped = (boolean) (values[2] != 0) ? true : false;
		} catch (Throwable t) {
		}
	}

}
