// Stand-in for the device's SMS transport: MicroEmulator opens "sms://" connections through this
// class. It has no radio: a sent message is written to the emulator's console.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    public javax.microedition.io.Connection open(String name) throws IOException {
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            private String address;
            private String text;

            public void setAddress(String addr) {
                this.address = addr;
            }

            public void setPayloadText(String data) {
                this.text = data;
            }

            public String toString() {
                return this.address + " " + this.text;
            }
        };
    }

    public void send(Message msg) throws IOException {
        System.out.println("SMS " + msg);
    }

    public void close() throws IOException {
    }
}
