// Stand-in for the device's SMS API (javax.wireless.messaging), which the emulator does not serve:
// only the members the program calls. A real device provides this package.
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String data);
}
