/*
 * Shows a form with three numeric text fields that edit AutoPlayer.cooldownMs as days, hours and
 * minutes. refreshFields splits the current cooldown into the fields, and a save command parses
 * them back and rebuilds milliseconds. Either command then returns the display to GameView and
 * sets its full-screen mode. One form is shared through getInstance, and the static block decodes
 * the labels and the number string first, because the constructor passes them to the form and its
 * fields.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsScreen2 extends Form implements CommandListener
{
	private static int[] numbers;
	private static String title;
	private static String daysLabel;
	private static String hoursLabel;
	private static String minutesLabel;
	private static String saveLabel;
	private static String cancelLabel;
	
	static private int guard;
	static private String encodedNumbers;
	
	static private SettingsScreen2 instance;

	private TextField daysField;
	private TextField hoursField;
	private TextField minutesField;

	/**
	 * Kept so commandAction can tell save apart; the cancel command is not stored, so any other
	 * command only returns to the game view.
	 */
	private Command saveCommand;


	static 
	{
		if(guard == guard)
			initStrings();
		if(guard == guard)
			initNumbers();
	}
	
	
	
	public SettingsScreen2()
	{
		super(title);
	
		// All three fields share the same size limit and input constraint from numbers.
		append(daysField = new TextField(daysLabel, "", numbers[0], numbers[1]));
		append(hoursField = new TextField(hoursLabel, "", numbers[0], numbers[1]));
		append(minutesField = new TextField(minutesLabel, "", numbers[0], numbers[1]));
		
		saveCommand = new Command(saveLabel, numbers[2], numbers[3]);
		addCommand(saveCommand);
		
		addCommand(new Command(cancelLabel, numbers[4], numbers[3]));
		
		setCommandListener(this);
	}

	@Override
	public final void commandAction(Command c, Displayable d)
	{
		if(guard == guard)
		{
			if(c == saveCommand)
			{
				// Defaults used for any field that is never parsed.
				int i1 = numbers[3]; int i2 = numbers[3]; int i3 = numbers[3];
				// One try covers all three parses, so a bad value stops the rest: with days "2"
				// and hours "x", i1 is 2 while i2 and i3 keep the default.
				try
				{
					i1 = Integer.parseInt(daysField.getString());
					i2 = Integer.parseInt(hoursField.getString());
					i3 = Integer.parseInt(minutesField.getString());
				}
				catch (Exception e) {}
				
				
				// Days times numbers[5] plus hours gives total hours, times 60 plus minutes gives
				// total minutes, then times 60000 gives milliseconds; the long literals keep the
				// math in long so large inputs do not overflow int. Example: 0 days, 1 hour, 30
				// minutes gives 90 minutes, that is 5,400,000 ms.
				AutoPlayer.cooldownMs = ((i1 * numbers[5] + i2) * 60L + i3) * 60L * 1000L;
			}
			
			// Runs for save and cancel alike, so cancel discards the typed values.
			Display.getDisplay(GameMidlet.instance).setCurrent(GameView.instance);	
			GameView.instance.setFullScreenMode(numbers[6] != 0);
		}
	}
	
	private static void initStrings()
	{
		if(guard == guard)
		{
			title = decode(new byte[]{ });

			daysLabel = decode(new byte[]{ });
			hoursLabel = decode(new byte[]{ });
			minutesLabel = decode(new byte[]{ });
			saveLabel = decode(new byte[]{ });
			cancelLabel = decode(new byte[]{ });


			encodedNumbers = decode(new byte[]{122, -70, -28, 99, -111, 54, -88, -57, -40, -32, 94, 0, 85, -12, 122, -51, -86, 106, 20, -65, -95, 102, -8, -95, -120, -48, -114, -43, -121, 41 });
		}
	}

	/**
	 * The shared form keeps whatever was last typed; refreshFields reloads the fields from the
	 * current cooldown.
	 */
	public static SettingsScreen2 getInstance()
	{
		if(instance == null)
			instance = new SettingsScreen2();
		return instance;
	}

	/**
	 * Reverses the sum built in commandAction: 5,400,000 ms gives 90 minutes, so minutes shows 30
	 * and the remaining 1 is split by numbers[5] into hours and days.
	 */
	public final void refreshFields()
	{
		if(guard == guard)
		{
			// Integer division drops any leftover seconds and milliseconds, so they are lost when
			// the fields are saved again.
			long tot_minutes = AutoPlayer.cooldownMs / (60 * 1000);

			minutesField.setString(String.valueOf(tot_minutes % 60));
			tot_minutes /= 60;

			hoursField.setString(String.valueOf(tot_minutes % numbers[5]));
			tot_minutes /= numbers[5];
			
			daysField.setString(String.valueOf(tot_minutes));
		}
	}
	
	// Packs every four chars of the decoded string into one int.
	private static void initNumbers()
	{
		if(guard == guard)
		{
			String str = encodedNumbers;
			numbers = new int[(str.length() / 4)];

			for(int i = 0; i < numbers.length; i++)
				numbers[i] = ((int) str.charAt(i*4+0) << 24) | ((int)  str.charAt(i*4+1) << 16) | ((int) str.charAt(i*4+2) << 8) | ((int) str.charAt(i*4+3));
		}
	}
	
	// Decodes the bytes; the last two bytes hold a checksum, a mismatch yields "".
	private static String decode(byte[] bytes)
	{
		int len = bytes.length - 2;
		byte[] bz = new byte[len];
		byte key[] = new byte[]{ };
		for(int i = 0; i < len; i++)
		{
			bz[i] = (byte) (((bytes[i]&0xFF) ^ ((i*13)&0xFF) ^ (key[(i*7+3)&0xF]&0xFF)) - (key[i&0xF]&0xFF));
		}

		int hash = 0;
		for(int i = 0; i < len; i++)
		{
			hash = (hash*31 + (bz[i]&0xFF)) & 0xFFFF;
		}
		if(hash != (((bytes[len]&0xFF)<<8)|(bytes[len+1]&0xFF)))
		{
			return "";
		}
	
		try
		{
			return new String(bz, 0, len, "UTF-8");
		}
		catch(Exception e1)
		{
			return "";
		}
	}
}
