// Stand-in for the commons-io IOUtils that a 1.8 server shades (net.minecraft.util.org.apache.commons.io.IOUtils): hands on to commons-io.
package net.minecraft.util.org.apache.commons.io;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class IOUtils {

    private IOUtils() {
    }

    public static String toString(URL url) throws IOException {
        return org.apache.commons.io.IOUtils.toString(url, StandardCharsets.UTF_8);
    }
}
