/* Stand-in for the old JDK JPEG codec (gone from the JDK): encoders hand on to javax.imageio. */
package com.sun.image.codec.jpeg;

import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return image -> {
            if (!ImageIO.write(image, "jpg", out)) {
                throw new IOException("No JPEG writer for this kind of image");
            }
        };
    }
}
