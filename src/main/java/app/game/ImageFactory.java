package app.game;

import javax.microedition.lcdui.Image;

/** Makes an image from the bytes of an encoded image file (as kept in a record store or sent by the server). */
public final class ImageFactory {

    private ImageFactory() {
    }

    /** Returns the decoded image, or null when there are no bytes or they hold no image. */
    public static Image createImage(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
