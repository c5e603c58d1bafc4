/*
 * Acts as a javax.sound mixer provider whose mixer is a dynamic proxy: getLine counts each call in
 * requests and throws, so no sound device is ever opened. Tests read requests to see how many
 * tones or players asked for a line.
 */
import java.lang.reflect.Proxy;

import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A test audio device, registered in META-INF/services: it counts the requests for an audio line,
 * which every tone and the music player make, and refuses them.
 */
public class LineCounter extends MixerProvider {
    static int requests;

    /**
     * An anonymous subclass, since Mixer.Info's constructor is protected.
     */
    static final Mixer.Info INFO = new Mixer.Info("line counter", "tests", "counts line requests", "1") {
    };

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info) {
        // Only the listed Mixer methods answer; every other call returns null.
        return (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(), new Class[] { Mixer.class }, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getMixerInfo":
                    return INFO;
                case "isLineSupported":
                    return Boolean.TRUE;
                case "getMaxLines":
                    return 1;
                case "getSourceLineInfo":
                    return new Line.Info[] { new Line.Info(SourceDataLine.class) };
                case "getTargetLineInfo":
                    return new Line.Info[0];
                case "getLine":
                    // Counted before refusing, so each attempt shows up even though it fails.
                    requests++;
                    throw new LineUnavailableException("counted");
                default:
                    return null;
            }
        });
    }
}
