// Stand-in for the device's SMS API (javax.wireless.messaging), which the emulator does not serve:
// only the members the program calls. A real device provides this package.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
